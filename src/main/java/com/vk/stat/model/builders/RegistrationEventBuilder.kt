/*
 * Wraps a registration item and its optional screen in a registration-type product event. setItem
 * must precede build, since event is lateinit.
 */
package com.vk.stat.model.builders

import com.vk.stat.model.save
import com.vk.stat.scheme.SchemeStat

class RegistrationEventBuilder {

    private lateinit var event: SchemeStat.EventProductMain

    fun setItem(screen: SchemeStat.EventScreen?, item: SchemeStat.TypeRegistrationItem) = apply {
        event = SchemeStat.EventProductMain(SchemeStat.EventProductMain.Type.TYPE_REGISTRATION_ITEM, screen, typeRegistrationItem = item)
    }

    fun build() = event.save()
}

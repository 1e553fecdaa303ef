/*
 * Builds an action-type product event for a screen. action must be called before build, because
 * event is lateinit and build would throw otherwise.
 */
package com.vk.stat.model.builders

import com.vk.stat.model.save
import com.vk.stat.scheme.SchemeStat

class ActionEventBuilder {

    private lateinit var event: SchemeStat.EventProductMain

    fun action(screen: SchemeStat.EventScreen, type: SchemeStat.TypeAction) = apply {
        event = SchemeStat.EventProductMain(SchemeStat.EventProductMain.Type.TYPE_ACTION, screen, typeAction = type)
    }

    fun build() = event.save()
}

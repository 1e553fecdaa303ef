/*
 * Saves a product event of the dev null type, built from its type alone.
 */
package com.vk.stat.model.builders

import com.vk.stat.model.save
import com.vk.stat.scheme.SchemeStat

class TypeDevNullEventBuilder {
    fun build() = SchemeStat.EventProductMain(SchemeStat.EventProductMain.Type.TYPE_DEV_NULL).save()
}

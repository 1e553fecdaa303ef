/*
 * Each build call saves a new view-type product event built from the type alone.
 */
package com.vk.stat.model.builders

import com.vk.stat.model.save
import com.vk.stat.scheme.SchemeStat

class ViewEventBuilder {
    fun build() = SchemeStat.EventProductMain(SchemeStat.EventProductMain.Type.TYPE_VIEW).save()
}

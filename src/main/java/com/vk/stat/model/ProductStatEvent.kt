package com.vk.stat.model

import com.vk.stat.Stat
import com.vk.stat.scheme.SchemeStat

// A product event, kept and sent apart from the benchmark ones.
class ProductStatEvent internal constructor(val event: SchemeStat.EventProductMain) : StatEvent(event)

// Saves the event through Stat, and the event state with it, so ids go on after a restart.
internal fun SchemeStat.EventProductMain.save() = Stat.save(ProductStatEvent(this), important = false, saveState = true)

/*
 * Its body is an empty JsonObject, and as a plain StatEvent rather than a ProductStatEvent it is
 * kept with the benchmark events.
 */
package com.vk.stat.model.builders

import com.google.gson.JsonObject
import com.vk.stat.Stat
import com.vk.stat.model.StatEvent

// A benchmark point: an event of the benchmark stream, with its id and time.
class BenchmarkEventBuilder {
    fun build() = Stat.save(StatEvent(JsonObject()), important = false, saveState = true)
}

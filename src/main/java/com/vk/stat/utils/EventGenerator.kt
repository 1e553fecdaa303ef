/*
 * Mutates the state it is given: lastId rises by one and lastTimestamp takes this call's time even
 * when time goes backwards. Example: with a last time of 1000 and a new time of 900, id 5 becomes
 * 6 and 900 is stored; a product event in that case also notifies the listener.
 */
package com.vk.stat.utils

import com.vk.stat.Stat
import com.vk.stat.model.ProductStatEvent
import com.vk.stat.model.StatEvent
import com.vk.stat.scheme.GsonProvider

// Writes an event out as JSON with the next id of its stream and its timestamp.
class EventGenerator {
    fun generateEvent(timestamp: Long, event: StatEvent, state: EventState, navigationListener: Stat.NavigationListener?): String {
        if (event is ProductStatEvent && timestamp < state.lastTimestamp) {
            navigationListener?.onInvalidTimestamp(event.event)
        }
        val json = GsonProvider.gson.toJsonTree(event.body).asJsonObject
        state.lastId++
        state.lastTimestamp = timestamp
        json.addProperty("id", state.lastId)
        json.addProperty("timestamp", timestamp)
        return json.toString()
    }
}

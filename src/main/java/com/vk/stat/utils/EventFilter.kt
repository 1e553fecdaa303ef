/*
 * The defaults allow every event, turn off all three kinds of network event and leave product
 * sending on. A subclass overrides only what it changes.
 */
package com.vk.stat.utils

import com.vk.stat.model.StatEvent

// Decides which events are kept and sent; a host may set its own through Stat.setEventFilter.
open class EventFilter {
    open fun isAvailable(event: StatEvent, isLoggedOut: Boolean) = true
    open fun isNetworkEventsAvailable() = false
    open fun isAudioNetworkEventsAvailable() = false
    open fun isImageNetworkEventsAvailable() = false
    open fun disallowProductEventsSend() = false
    open fun clear() {}
}

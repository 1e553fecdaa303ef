/*
 * Sends analytics events to the stats methods, one with and one without the user's token, plus
 * event tracking and app visitor tracking, all read as BooleanRequest results.
 */
package com.vk.superapp.api.internal.requests.stat

import com.vk.superapp.api.internal.requests.BooleanRequest

/** [events] is the JSON array of the events, as a string. */
class StatEventsAddRequest(events: String) : BooleanRequest("stats.addEvents") {
    init { param("events", events) }
}

/** Sent without the user's access token. */
class StatEventsAddAnonymouslyRequest(events: String) : BooleanRequest("stats.addEventsAnonymously") {
    init {
        param("events", events)
        // Passing true here is the only thing that sets this call apart from StatEventsAddRequest.
        forceRemoveAccessToken(true)
    }
}

class StatsTrackEventsRequest(events: String) : BooleanRequest("stats.trackEvents") {
    init { param("events", events) }
}

class StatsTrackVisitorRequest(appId: Long) : BooleanRequest("stats.trackVisitor") {
    init { param("app_id", appId) }
}

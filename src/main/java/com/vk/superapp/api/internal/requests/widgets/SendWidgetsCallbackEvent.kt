/*
 * Delivers a widget's callback payload for a peer; a response of 1 reads as true, anything else as
 * false.
 */
package com.vk.superapp.api.internal.requests.widgets

import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class SendWidgetsCallbackEvent(peerId: String, widgetId: Int, payload: String) : ApiRequest<Boolean>("widgets.sendCallbackEvent") {
    init {
        param("peer_id", peerId)
        param("widget_id", widgetId)
        param("payload", payload)
    }

    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

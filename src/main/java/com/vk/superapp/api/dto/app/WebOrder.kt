/*
 * Order and subscription models. parse reads fields by name from a JSONObject and throws
 * JSONException when one is missing. WebOrder and WebOrderInfo both use the integer order_id, and
 * WebOrderInfo adds the confirm_hash string.
 */
package com.vk.superapp.api.dto.app

import org.json.JSONObject

class WebOrder(val orderId: Int, val status: String) {
    companion object {
        fun parse(json: JSONObject) = WebOrder(json.getInt("order_id"), json.getString("status"))
    }
}

/** A created order; [confirmHash] confirms it. */
class WebOrderInfo(val orderId: Int, val confirmHash: String) {
    companion object {
        fun parse(json: JSONObject) = WebOrderInfo(json.getInt("order_id"), json.getString("confirm_hash"))
    }
}

/** Sent by its lower-case name. */
enum class AutoBuyStatus {
    ENABLED, DISABLED
}

class GameSubscription(val id: Int, val status: String) {
    companion object {
        fun parse(json: JSONObject) = GameSubscription(json.getInt("id"), json.getString("status"))
    }
}

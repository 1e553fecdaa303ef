/*
 * Wraps the orders.* methods for an app's subscriptions. Each request class puts its arguments
 * into named parameters in init and reads its typed result from the answer's "response" field.
 * Creating or resuming a subscription yields a CreateSubscriptionResult, whose orderId and
 * confirmHash are the arguments OrdersConfirmSubscription takes. Confirming yields the
 * subscriptionId that OrdersGetUserSubscription and OrdersCancelUserSubscription take. The result
 * classes read required keys with getInt and getString, so an answer missing one of them throws a
 * JSONException instead of giving a partial object.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/**
 * Both keys are required: parse throws a JSONException if order_id is absent or not a number, or
 * if status is absent.
 */
class ConfirmResult(val orderId: Int, val status: String) {
    companion object {
        fun parse(json: JSONObject) = ConfirmResult(json.getInt("order_id"), json.getString("status"))
    }
}

/** A created (or resumed) subscription's order; [confirmHash] confirms it. */
class CreateSubscriptionResult(val orderId: Int, val confirmHash: String) {
    companion object {
        fun parse(json: JSONObject) = CreateSubscriptionResult(json.getInt("order_id"), json.getString("confirm_hash"))
    }
}

class SubscriptionConfirmResult(val subscriptionId: Int) {
    companion object {
        fun parse(json: JSONObject) = SubscriptionConfirmResult(json.getInt("subscription_id"))
    }
}

class OrdersCancelUserSubscription(appId: Int, subscriptionId: Int) : ApiRequest<OrdersCancelUserSubscription.CancelResult>("orders.cancelUserSubscription") {
    enum class CancelResult { SUCCESS, FAIL }

    init {
        param("app_id", appId)
        param("subscription_id", subscriptionId)
    }

    /**
     * Only an integer response of exactly 1 counts as SUCCESS, and 0 or any other number gives
     * FAIL. A missing or non-numeric response throws a JSONException instead of giving FAIL.
     */
    override fun parse(answer: JSONObject) = if (answer.getInt("response") == 1) CancelResult.SUCCESS else CancelResult.FAIL
}

class OrdersConfirmSubscription(appId: Long, orderId: Int, confirmHash: String) : ApiRequest<SubscriptionConfirmResult>("orders.confirmSubscription") {
    init {
        param("app_id", appId)
        param("order_id", orderId)
        param("confirm_hash", confirmHash)
    }

    override fun parse(answer: JSONObject) = SubscriptionConfirmResult.parse(answer.getJSONObject("response"))
}

class OrdersCreateSubscription(appId: Long, itemId: String, orderId: Int?) : ApiRequest<CreateSubscriptionResult>("orders.createSubscription") {
    init {
        param("app_id", appId)
        param("item_id", itemId)
        param("order_id", orderId)
    }

    override fun parse(answer: JSONObject) = CreateSubscriptionResult.parse(answer.getJSONObject("response"))
}

class OrdersResumeSubscription(appId: Long, subscriptionId: Int, orderId: Int?) : ApiRequest<CreateSubscriptionResult>("orders.resumeSubscription") {
    init {
        param("app_id", appId)
        param("subscription_id", subscriptionId)
        param("order_id", orderId)
    }

    override fun parse(answer: JSONObject) = CreateSubscriptionResult.parse(answer.getJSONObject("response"))
}

class OrdersGetUserSubscription(appId: Long, subscriptionId: Int) : ApiRequest<GameSubscription>("orders.getUserSubscription") {
    init {
        param("app_id", appId)
        param("subscription_id", subscriptionId)
    }

    override fun parse(answer: JSONObject) = GameSubscription.parse(answer.getJSONObject("response"))
}

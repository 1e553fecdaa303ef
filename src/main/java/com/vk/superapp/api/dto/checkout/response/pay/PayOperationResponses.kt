/*
 * Builds a payment's answer in two steps: the server JSON is parsed without a pay method, and
 * PayOperationResponse then adds the method. Both keep the raw json so later code can read other
 * keys.
 */
package com.vk.superapp.api.dto.checkout.response.pay

import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import org.json.JSONObject

/** A payment's answer as the server gives it: without the pay method. */
class PayOperationNoMethodResponse(val json: JSONObject, val transactionStatus: String, val transactionId: String, val attemptsLeft: Int?) {
    companion object {
        fun parse(json: JSONObject) = PayOperationNoMethodResponse(
            json,
            json.getString("transaction_status"),
            json.getString("transaction_id"),
            if (json.isNull("attempts_left")) null else json.getInt("attempts_left")
        )
    }
}

/** A payment's answer with the method it was made by; status comes from the answer's json. */
class PayOperationResponse(
    val json: JSONObject,
    val transactionStatus: String,
    val transactionId: String,
    val method: VkCheckoutPayMethod,
    val attemptsLeft: Int?
) {
    /**
     * Read when the object is built, so a json without status makes the constructor throw.
     */
    val status: String = json.getString("status")
}

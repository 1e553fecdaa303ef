/*
 * Turns the nested maps and arrays passed from JavaScript into the wallet request JSON.
 * getIsReadyToPayRequest builds the base with one CARD method, and getPaymentDataRequest reuses
 * it, adding the tokenization, transaction and optional merchant parts. A missing required part or
 * an empty network or auth-method list makes either builder return null. createPaymentsClient
 * builds the wallet client for the environment it is given.
 */
package com.calvotor

import android.app.Activity
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the wallet API's request JSON (API version 2.0, one CARD payment method) from what
 * JavaScript passes, and its payments client.
 */
object RNGooglePayPayHelper {

    fun getIsReadyToPayRequest(allowedCardNetworks: ArrayList<Any?>, allowedCardAuthMethods: ArrayList<Any?>): JSONObject? {
        // An empty list on either side gives null rather than a card method with nothing allowed,
        // and getPaymentDataRequest passes that null on.
        if (allowedCardNetworks.isEmpty() || allowedCardAuthMethods.isEmpty()) return null
        val parameters = JSONObject()
            .put("allowedAuthMethods", JSONArray(allowedCardAuthMethods))
            .put("allowedCardNetworks", JSONArray(allowedCardNetworks))
        val cardPaymentMethod = JSONObject().put("type", "CARD").put("parameters", parameters)
        return JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
    }

    /**
     * paymentData: cardPaymentMethod {allowedCardNetworks, allowedCardAuthMethods,
     * tokenizationSpecification}, transactionInfo and an optional merchantInfo, named as in the wallet API.
     */
    fun getPaymentDataRequest(paymentData: ReadableMap): JSONObject? {
        val card = paymentData.map("cardPaymentMethod") ?: return null
        val tokenization = card.map("tokenizationSpecification") ?: return null
        val transaction = paymentData.map("transactionInfo") ?: return null
        val request = getIsReadyToPayRequest(card.list("allowedCardNetworks"), card.list("allowedCardAuthMethods")) ?: return null
        // The base request has exactly one payment method, so index 0 is the card entry that the
        // tokenization belongs on.
        request.getJSONArray("allowedPaymentMethods").getJSONObject(0).put("tokenizationSpecification", toJson(tokenization))
        request.put("transactionInfo", toJson(transaction))
        paymentData.map("merchantInfo")?.let { request.put("merchantInfo", toJson(it)) }
        return request
    }

    fun createPaymentsClient(environment: Int, activity: Activity): PaymentsClient =
        Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(environment).build())

    /**
     * Gives null for a missing key, so the ?: return null checks in getPaymentDataRequest stop on
     * it.
     */
    private fun ReadableMap.map(key: String) = if (hasKey(key)) getMap(key) else null

    /**
     * A missing key or a null array gives an empty list, which then makes getIsReadyToPayRequest
     * return null.
     */
    private fun ReadableMap.list(key: String) = (if (hasKey(key)) getArray(key)?.toArrayList() else null) ?: ArrayList()

    // Nested maps and arrays as JSON (toHashMap of a JavaOnlyMap keeps them as bridge types).
    private fun toJson(value: Any?): Any? = when (value) {
        is ReadableMap -> JSONObject(value.toHashMap().mapValues { toJson(it.value) })
        is ReadableArray -> JSONArray(value.toArrayList().map(::toJson))
        else -> value
    }
}

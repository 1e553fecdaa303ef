/*
 * Serves as the base for the checkout API requests. A subclass passes its method name and a parser
 * for the response object, then adds its own parameters in init. Payment-type subclasses call
 * body() to turn a PayOperationRequestBody into the full set of payment parameters, so every such
 * call sends the same names.
 */
package com.vk.superapp.api.internal.requests.checkout

import com.vk.superapp.api.dto.checkout.model.VkPayWalletAuthMethod
import com.vk.superapp.api.dto.checkout.request.PayOperationRequestBody
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** A checkout method: the answer's "response" object goes to [parser]; a missing one is an empty answer. */
abstract class CheckoutRequest<T : Any>(method: String, private val parser: (JSONObject) -> T) : ApiRequest<T>(method) {

    override fun parse(answer: JSONObject): T? = answer.optJSONObject("response")?.let(parser)

    /** Sends a payment body as parameters (nulls left out). */
    protected fun body(body: PayOperationRequestBody) = with(body) {
        param("method", method.name.lowercase())
        param("bind_id", bindId)
        param("card_number", cardData?.number)
        param("card_expire_date", cardData?.expireDate)
        param("card_cvc", cardData?.cvc)
        param("amount", transactionInfo.amount)
        param("currency", currency)
        param("order_id", transactionInfo.orderId)
        param("merchant_id", merchantConfiguration.merchantId)
        param("merchant_signature", merchantConfiguration.merchantSignature)
        param("wallet_to_card_charge", walletToCardCharge)
        param("new_bound", newBound)
        param("payment_token", paymentToken?.token)
        param("payment_token_type", paymentToken?.type?.name?.lowercase())
        // The auth method decides which credential goes out. A Pin sends pin with pay_token null,
        // a Token sends pay_token with pin null, and any other kind leaves both null.
        param("pin", (authMethod as? VkPayWalletAuthMethod.Pin)?.pin)
        param("pay_token", (authMethod as? VkPayWalletAuthMethod.Token)?.token)
        param("device_id", deviceId)
    }
}

/*
 * Wraps the checkout token, transaction status and payment operation methods. Each sets its own
 * parameters and leaves parsing of the response object to CheckoutRequest with the matching
 * response parser.
 */
package com.vk.superapp.api.internal.requests.checkout.pay

import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import com.vk.superapp.api.dto.checkout.request.PayOperationRequestBody
import com.vk.superapp.api.dto.checkout.response.TransactionStatusResponse
import com.vk.superapp.api.dto.checkout.response.biometric.TokenCreateResponse
import com.vk.superapp.api.dto.checkout.response.pay.PayOperationNoMethodResponse
import com.vk.superapp.api.internal.requests.checkout.CheckoutRequest
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

class TokenCreateRequest(pin: String, deviceId: String, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<TokenCreateResponse>("token.create", TokenCreateResponse::parse) {
    init {
        param("pin", pin)
        param("device_id", deviceId)
    }
}

class TransactionStatusRequest(
    method: VkCheckoutPayMethod,
    transactionId: String,
    merchantId: Int,
    config: VkPayCheckoutApiConfig
) : CheckoutRequest<TransactionStatusResponse>("transaction.status", TransactionStatusResponse::parse) {
    init {
        // The method is sent as its enum name in lower case. The transaction is named by its id
        // and merchant id together.
        param("method", method.name.lowercase())
        param("transaction_id", transactionId)
        param("merchant_id", merchantId)
    }
}

class PayOperationRequest(body: PayOperationRequestBody, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<PayOperationNoMethodResponse>("pay.operation", PayOperationNoMethodResponse::parse) {
    init {
        // All payment fields come from the body in one call, so pay.operation sends the same
        // parameter names as devtools.getMerchantSignature.
        body(body)
    }
}

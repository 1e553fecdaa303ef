/*
 * Asks the server for a merchant signature over a payment. The whole body is sent through
 * CheckoutRequest.body, and the parser reads signature from the response object, throwing if it is
 * absent.
 */
package com.vk.superapp.api.internal.requests.checkout.devtools

import com.vk.superapp.api.dto.checkout.request.PayOperationRequestBody
import com.vk.superapp.api.internal.requests.checkout.CheckoutRequest
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

/** A test merchant's signature of the payment [body], made by the server. */
class GetMerchantSignature(body: PayOperationRequestBody, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<String>("devtools.getMerchantSignature", { it.getString("signature") }) {
    init {
        body(body)
    }
}

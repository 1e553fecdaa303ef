/*
 * Creates a wallet by sending only the pin. CheckoutRequest parses the response object into a
 * VkCheckoutCreateWalletResponse.
 */
package com.vk.superapp.api.internal.requests.checkout.wallet

import com.vk.superapp.api.dto.checkout.response.VkCheckoutCreateWalletResponse
import com.vk.superapp.api.internal.requests.checkout.CheckoutRequest
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

class WalletCreateRequest(pin: String, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<VkCheckoutCreateWalletResponse>("wallet.create", VkCheckoutCreateWalletResponse::parse) {
    init {
        param("pin", pin)
    }
}

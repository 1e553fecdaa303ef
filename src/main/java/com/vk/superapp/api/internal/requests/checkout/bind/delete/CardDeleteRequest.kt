/*
 * Deletes a bound card. The card id goes out as bind_id, and CheckoutRequest parses the response
 * object into a CardDeleteResponse.
 */
package com.vk.superapp.api.internal.requests.checkout.bind.delete

import com.vk.superapp.api.dto.checkout.response.CardDeleteResponse
import com.vk.superapp.api.internal.requests.checkout.CheckoutRequest
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

class CardDeleteRequest(cardId: String, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<CardDeleteResponse>("bind.delete", CardDeleteResponse::parse) {
    init {
        param("bind_id", cardId)
    }
}

package com.vk.superapp.api.internal.requests.checkout.methods

import com.vk.superapp.api.dto.checkout.response.InitResponse
import com.vk.superapp.api.internal.requests.checkout.CheckoutRequest
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

/** The user's pay methods: bound cards and the wallet. */
class InitRequest(config: VkPayCheckoutApiConfig) : CheckoutRequest<InitResponse>("methods.init", InitResponse::parse)

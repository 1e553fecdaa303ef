package com.vk.superapp.vkpay.checkout

import com.vk.superapp.api.contract.SuperappApi
import com.vk.superapp.api.internal.checkout.dmr.DmrVkPayCheckoutApiImpl
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

/** The checkout's API, made from the host's setting; VkPayCheckout hands it to the checkout's screens. */
internal fun createVkPayCheckoutApi(useTestMerchant: Boolean): SuperappApi.VkPayCheckout =
    DmrVkPayCheckoutApiImpl(VkPayCheckoutApiConfig(useTestMerchant))

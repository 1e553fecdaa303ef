/*
 * Keeps the checkout's host settings and the API built from them.
 */
package com.vk.superapp.vkpay.checkout

import com.vk.superapp.api.contract.SuperappApi

/**
 * The checkout's entry: the host app sets [config] before the checkout screens run.
 */
object VkPayCheckout {
    /**
     * Read only when api is first used; changing it afterwards does not rebuild the API.
     */
    var config: VkPayCheckoutConfig? = null

    // The checkout's API, made from the host's config on first use
    val api: SuperappApi.VkPayCheckout by lazy { createVkPayCheckoutApi(config?.useTestMerchant ?: false) }
}

class VkPayCheckoutConfig(val userInfoProvider: UserInfoProvider?, val useTestMerchant: Boolean = false)

// The signed-in user, as the host app knows it
interface UserInfoProvider {
    val userId: Int
}

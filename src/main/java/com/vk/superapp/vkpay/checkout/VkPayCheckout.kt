package com.vk.superapp.vkpay.checkout

/**
 * The checkout's entry: the host app sets [config] before the checkout screens run.
 */
object VkPayCheckout {
    var config: VkPayCheckoutConfig? = null
}

class VkPayCheckoutConfig(val userInfoProvider: UserInfoProvider?)

// The signed-in user, as the host app knows it
interface UserInfoProvider {
    val userId: Int
}

package com.vk.superapp.api.internal.requests.checkout

/** The checkout API's setting: a test merchant gets its signature from the server before each payment. */
class VkPayCheckoutApiConfig(val useTestMerchant: Boolean)

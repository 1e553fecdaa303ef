package com.vk.superapp.api.dto.checkout.request

import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import com.vk.superapp.api.dto.checkout.model.VkExtraPaymentOptions
import com.vk.superapp.api.dto.checkout.model.VkFullCardData
import com.vk.superapp.api.dto.checkout.model.VkMerchantInfo
import com.vk.superapp.api.dto.checkout.model.VkPayWalletAuthMethod
import com.vk.superapp.api.dto.checkout.model.VkPaymentToken
import com.vk.superapp.api.dto.checkout.model.VkTransactionInfo

/** What a payment sends; each pay method fills its own fields. */
data class PayOperationRequestBody(
    val bindId: String?,
    val cardData: VkFullCardData?,
    val currency: String,
    val walletToCardCharge: Int?,
    val method: VkCheckoutPayMethod,
    val newBound: Boolean,
    val paymentToken: VkPaymentToken?,
    val transactionInfo: VkTransactionInfo,
    val merchantConfiguration: VkMerchantInfo,
    val authMethod: VkPayWalletAuthMethod?,
    val deviceId: String,
    val extraPaymentOptions: VkExtraPaymentOptions?
)

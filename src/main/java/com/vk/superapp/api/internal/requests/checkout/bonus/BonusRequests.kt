/*
 * Wraps the bonus.* checkout methods. CalculateAmountsRequest sends an amount together with the
 * pay method, currency, order and merchant. SetBonusModeRequest sends only the spend flag. Both
 * leave parsing of the response object to CheckoutRequest.
 */
package com.vk.superapp.api.internal.requests.checkout.bonus

import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import com.vk.superapp.api.dto.checkout.model.VkMerchantInfo
import com.vk.superapp.api.dto.checkout.model.VkTransactionInfo
import com.vk.superapp.api.dto.checkout.response.CalculateAmountsResponse
import com.vk.superapp.api.dto.checkout.response.SetBonusModeResponse
import com.vk.superapp.api.internal.requests.checkout.CheckoutRequest
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig

class CalculateAmountsRequest(
    amount: Int,
    payMethod: VkCheckoutPayMethod,
    transactionInfo: VkTransactionInfo,
    merchantConfiguration: VkMerchantInfo,
    config: VkPayCheckoutApiConfig
) : CheckoutRequest<CalculateAmountsResponse>("bonus.calculateAmounts", CalculateAmountsResponse::parse) {
    init {
        param("amount", amount)
        // The pay method goes out as its enum name in lower case, the same form
        // CheckoutRequest.body uses for method. Currency and order_id come from the transaction
        // info, while the amount is the separate argument.
        param("method", payMethod.name.lowercase())
        param("currency", transactionInfo.currency)
        param("order_id", transactionInfo.orderId)
        param("merchant_id", merchantConfiguration.merchantId)
    }
}

class SetBonusModeRequest(spend: Boolean, config: VkPayCheckoutApiConfig) :
    CheckoutRequest<SetBonusModeResponse>("bonus.setMode", SetBonusModeResponse::parse) {
    init {
        param("spend", spend)
    }
}

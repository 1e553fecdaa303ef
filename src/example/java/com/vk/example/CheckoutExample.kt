/*
 * Sets a VkPayCheckout config on the test merchant, then runs the checkout API's init and
 * payByCard against the local server. It prints the bound cards, the signature sent and the
 * transaction result.
 */
package com.vk.example

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.dto.checkout.model.VkExtraPaymentOptions
import com.vk.superapp.api.dto.checkout.model.VkMerchantInfo
import com.vk.superapp.api.dto.checkout.model.VkTransactionInfo
import com.vk.superapp.vkpay.checkout.VkPayCheckout
import com.vk.superapp.vkpay.checkout.VkPayCheckoutConfig

/** A25: the checkout API against the local server: the user's pay methods, then a payment by a bound card. */
fun checkoutExample() = LocalApiServer().use { server ->
    VkPayCheckout.config = VkPayCheckoutConfig(null, useTestMerchant = true)
    val api = VkPayCheckout.api
    server.respond("""{"status":"ok","title":"Coffee","bind_list":{"list":[{"bind_id":"b1","card_mask":"4111**1111","expiration_date":"12/30","card_type":"visa"}]}}""")
    val init = api.init().await()
    // The signature reply is queued ahead of the payment reply, matching the order in which
    // payByCard's requests are taken afterwards.
    server.respond("""{"signature":"sig-1"}""")
    server.respond("""{"status":"ok","transaction_status":"done","transaction_id":"tx-1"}""")
    // first() throws if the init reply listed no bound cards; the queued reply lists one, b1.
    val card = init.cardBindList.first()
    val pay = api.payByCard(card.id, VkTransactionInfo(500, "RUB", "order-1"), VkMerchantInfo(31, null), VkExtraPaymentOptions()).await()
    // Requests come back in the order they were sent: init, then the signature request, then the
    // payment. Two take calls skip the first two, so the third, the payment, yields
    // merchant_signature.
    server.take()
    server.take()
    val signature = server.take().params["merchant_signature"]
    println("A25 checkout: ${init.cardBindList.size} card(s), ${init.method::class.simpleName}; paid by ${card.cardMask} with signature $signature: ${pay.transactionId} ${pay.transactionStatus} (${pay.method})")
}

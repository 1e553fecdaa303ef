/*
 * Covers the VK Pay checkout API that createVkPayCheckoutApi builds. init maps the bound-card list
 * and the wallet block of its answer into cards and a pay method. Each pay call sends one
 * pay.operation whose params depend on the chosen method. With a test merchant, each payment first
 * asks devtools.getMerchantSignature to sign the same params and then sends them with the returned
 * signature, so two requests are recorded per payment. Requests are checked in the order they were
 * made.
 */
package com.vk.superapp.api.internal.checkout.dmr

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import com.vk.superapp.api.dto.checkout.model.VkExtraPaymentOptions
import com.vk.superapp.api.dto.checkout.model.VkInitPayMethod
import com.vk.superapp.api.dto.checkout.model.VkMerchantInfo
import com.vk.superapp.api.dto.checkout.model.VkPayWalletAuthMethod
import com.vk.superapp.api.dto.checkout.model.VkPayWithBoundCard
import com.vk.superapp.api.dto.checkout.model.VkTransactionInfo
import com.vk.superapp.vkpay.checkout.createVkPayCheckoutApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DmrVkPayCheckoutApiImplTest {

    private val server = LocalApiServer()
    /**
     * Amount 500, RUB and the order id become the amount, currency and order_id params of every
     * payment.
     */
    private val transaction = VkTransactionInfo(amount = 500, currency = "RUB", orderId = "order-1")
    /**
     * The signature is null, and with useTestMerchant false no merchant_signature param appears,
     * only merchant_id.
     */
    private val merchant = VkMerchantInfo(merchantId = 31, merchantSignature = null)
    /**
     * The shared payment answer, parsed into status, transaction status, transaction id and 2
     * attempts left.
     */
    private val paid = """{"status":"ok","transaction_status":"done","transaction_id":"tx-9","attempts_left":2}"""

    @After
    fun stop() = server.close()

    @Test
    fun initMapsCardsAndWalletThenPaysByBoundCard() {
        val api = createVkPayCheckoutApi(useTestMerchant = false)
        server.respond(
            """{"status":"ok","title":"Shop","bind_list":{"list":[{"bind_id":"b1","card_mask":"4111**1111","expiration_date":"12/30","card_type":"visa"}]},
               "wallet":{"balance":900,"bonus_balance":40,"bonus_mode_spend":true,"broker_balance":5}}"""
        )
        val init = api.init().await()
        assertEquals("/method/methods.init", server.take().path)
        // Each bind_list entry becomes a card, with expiration_date landing in expiryDate.
        assertEquals(listOf("b1", "4111**1111", "12/30", "visa"), init.cardBindList.single().run { listOf(id, cardMask, expiryDate, cardType) })
        // A wallet block yields the VkPay method with its balances, and bonus_mode_spend maps to
        // bonusSpendMode.
        val wallet = init.method as VkInitPayMethod.VkPayMethod.VkPay
        assertEquals(listOf(900, 40, 5), listOf(wallet.balance, wallet.bonusBalance, wallet.brokerBalance))
        assertTrue(wallet.bonusSpendMode)
        assertEquals("Shop", init.title)

        server.respond(paid)
        val pay = api.payByCard("b1", transaction, merchant, VkExtraPaymentOptions()).await()
        val sent = server.take()
        assertEquals("/method/pay.operation", sent.path)
        // Paying by a bound card sends method bind_id, new_bound "0" and the device id next to the
        // transaction and merchant fields.
        assertEquals(
            mapOf("method" to "bind_id", "bind_id" to "b1", "amount" to "500", "currency" to "RUB", "order_id" to "order-1",
                "merchant_id" to "31", "new_bound" to "0", "device_id" to "device-1"),
            sent.params
        )
        assertEquals(listOf("ok", "done", "tx-9", 2), listOf(pay.status, pay.transactionStatus, pay.transactionId, pay.attemptsLeft))
        assertEquals(VkCheckoutPayMethod.BIND_ID, pay.method)
    }

    @Test
    fun missingWalletGivesNoVkPayAndMissingBindListAnEmptyList() {
        server.respond("""{"status":"ok","title":"Shop"}""")
        val init = createVkPayCheckoutApi(useTestMerchant = false).init().await()
        // Without a wallet block the method is the NoVkPay singleton, so assertSame holds.
        assertSame(VkInitPayMethod.VkPayMethod.NoVkPay, init.method)
        assertTrue(init.cardBindList.isEmpty())
    }

    @Test
    fun testMerchantSignsTheBodyFirstAndTheSignedBodyIsSentWithTheChosenMethod() {
        val api = createVkPayCheckoutApi(useTestMerchant = true)
        server.respond("""{"signature":"sig-1"}""")
        server.respond(paid)
        val card = VkPayWithBoundCard(bindId = "b2", chargeAmount = 120, authMethod = VkPayWalletAuthMethod.Pin("1234"))
        val pay = api.payByWalletWithCard(card, transaction, merchant, VkExtraPaymentOptions()).await()

        val signing = server.take()
        assertEquals("/method/devtools.getMerchantSignature", signing.path)
        assertFalse(signing.params.containsKey("merchant_signature"))
        val sent = server.take()
        assertEquals("/method/pay.operation", sent.path)
        // The payment params equal the signed params plus merchant_signature, which shows the body
        // was signed before the signature was added.
        assertEquals(signing.params + ("merchant_signature" to "sig-1"), sent.params)
        // The wallet-to-card payment sends method wallet_bind_id, the card's bind id, the charge
        // 120 as wallet_to_card_charge and the Pin code as pin.
        assertEquals(listOf("wallet_bind_id", "b2", "120", "1234"), listOf("method", "bind_id", "wallet_to_card_charge", "pin").map { sent.params[it] })
        assertEquals(VkCheckoutPayMethod.WALLET_BIND_ID, pay.method)
    }

    @Test
    fun anEmptyAnswerFailsThroughSingleOrError() {
        server.respond("null")
        // A null answer leaves forgotPin with no value, which await surfaces as
        // NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { createVkPayCheckoutApi(useTestMerchant = false).forgotPin().await() }
    }
}

/*
 * Result holders for checkout calls, each carrying the answer's status next to its data. Init
 * pairs the bound cards with a wallet method, which is either VkPay with its balances or NoVkPay.
 * TransactionStatus and PayOperation have nullable 3-D Secure fields and a nullable count of
 * attempts left, any of which may be absent.
 */
package com.vk.superapp.api.dto.checkout.domain

import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import com.vk.superapp.api.dto.checkout.model.VkInitPayMethod

/** The checkout API's results; status is the answer's status ("ok" …). */
class Init(
    val status: String,
    val cardBindList: List<VkInitPayMethod.Card>,
    val method: VkInitPayMethod.VkPayMethod,
    val title: String
)

class Statused(val status: String)

class TransactionStatus(val status: String, val transactionStatus: String, val acsUrl: String?, val data3ds: String?)

class PinForgot(val status: String, val forgotId: String)

class TokenCreate(val status: String, val token: String, val creationDate: Long)

class PayOperation(
    val status: String,
    val transactionStatus: String,
    val transactionId: String,
    val method: VkCheckoutPayMethod,
    val attemptsLeft: Int?
)

class CalculateAmounts(val status: String, val amount: Int, val bonusAmount: Int)

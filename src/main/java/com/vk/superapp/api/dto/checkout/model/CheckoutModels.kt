/*
 * Checkout inputs and payment models. VkInitPayMethod is sealed, so a when over it can cover Card,
 * VkPay and NoVkPay with no else branch. VkPayWalletAuthMethod is sealed in the same way and is
 * either Pin or Token. Bound-card and new-card payments share the charge amount and the auth
 * method; they differ only in how the card is given, by bind id or by full card data.
 */
package com.vk.superapp.api.dto.checkout.model

enum class VkCheckoutPayMethod { BIND_ID, TOKEN, NEW_CARD, WALLET, WALLET_BIND_ID, WALLET_NEW_CARD }

class VkExtraPaymentOptions

class VkFullCardData(val number: String, val expireDate: String, val cvc: String)

sealed class VkInitPayMethod {
    class Card(val id: String, val cardMask: String, val expiryDate: String, val cardType: String) : VkInitPayMethod()

    sealed class VkPayMethod : VkInitPayMethod() {
        class VkPay(val balance: Int, val bonusBalance: Int, val bonusSpendMode: Boolean, val brokerBalance: Int) : VkPayMethod()

        /**
         * A single object for the no-wallet case, matched with is or by identity.
         */
        object NoVkPay : VkPayMethod()
    }
}

/** merchantSignature: none until signed (a test merchant's is fetched before paying). */
data class VkMerchantInfo(val merchantId: Int, val merchantSignature: String?)

/** How a wallet payment is authorised: by the PIN or by a token made from it. */
sealed class VkPayWalletAuthMethod {
    class Pin(val pin: String) : VkPayWalletAuthMethod()
    class Token(val token: String) : VkPayWalletAuthMethod()
}

class VkPayWithBoundCard(val bindId: String, val chargeAmount: Int, val authMethod: VkPayWalletAuthMethod)

class VkPayWithNewCard(val cardData: VkFullCardData, val chargeAmount: Int, val authMethod: VkPayWalletAuthMethod)

class VkPaymentToken(val token: String, val type: TokenType) {
    enum class TokenType { GOOGLE_PAY }
}

class VkTransactionInfo(val amount: Int, val currency: String, val orderId: String)

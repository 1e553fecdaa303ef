package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.checkout.domain.CalculateAmounts
import com.vk.superapp.api.dto.checkout.domain.Init
import com.vk.superapp.api.dto.checkout.domain.PayOperation
import com.vk.superapp.api.dto.checkout.domain.PinForgot
import com.vk.superapp.api.dto.checkout.domain.Statused
import com.vk.superapp.api.dto.checkout.domain.TokenCreate
import com.vk.superapp.api.dto.checkout.domain.TransactionStatus
import com.vk.superapp.api.dto.checkout.model.VkCheckoutPayMethod
import com.vk.superapp.api.dto.checkout.model.VkExtraPaymentOptions
import com.vk.superapp.api.dto.checkout.model.VkFullCardData
import com.vk.superapp.api.dto.checkout.model.VkMerchantInfo
import com.vk.superapp.api.dto.checkout.model.VkPayWalletAuthMethod
import com.vk.superapp.api.dto.checkout.model.VkPayWithBoundCard
import com.vk.superapp.api.dto.checkout.model.VkPayWithNewCard
import com.vk.superapp.api.dto.checkout.model.VkTransactionInfo
import io.reactivex.rxjava3.core.Single

/** The API by section; DefaultSuperappApi holds the default implementation of each section. */
interface SuperappApi {

    val app: App
    val auth: VkAuth
    val account: Account
    val advertisement: Advertisement
    val article: Article
    val storage: Storage
    val superApp: SuperApp
    val notification: Notification
    val group: Group
    val permission: Permission
    val stat: Stat
    val users: Users
    val friends: Friends
    val common: Common
    val marusia: Marusia
    val widgets: Widgets
    val identity: Identity
    val database: Database
    val settings: Settings
    val vkUtils: VkUtils
    val birthday: Birthday
    val email: Email
    val geo: Geo
    val vkRun: VkRun
    val vkPayCheckout: VkPayCheckout

    interface App {
    }

    interface VkAuth {
    }

    interface Account {
    }

    interface Advertisement {
    }

    interface Article {
    }

    interface Storage {
    }

    interface SuperApp {
    }

    interface Notification {
    }

    interface Group {
    }

    interface Permission {
    }

    interface Stat {
    }

    interface Users {
    }

    interface Friends {
    }

    interface Common {
    }

    interface Marusia {
    }

    interface Widgets {
    }

    interface Identity {
    }

    interface Database {
    }

    interface Settings {
    }

    interface VkUtils {
    }

    interface Birthday {
    }

    interface Email {
    }

    interface Geo {
    }

    interface VkRun {
    }

    interface VkPayCheckout {
        fun calculateAmounts(amount: Int, method: VkCheckoutPayMethod, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo): Single<CalculateAmounts>
        fun checkPinCode(code: String, pinForgotId: String): Single<Statused>
        fun createToken(pin: String): Single<TokenCreate>
        fun createWallet(pin: String): Single<Statused>
        fun deleteBindCard(cardId: String): Single<Statused>
        fun forgotPin(): Single<PinForgot>
        fun init(): Single<Init>
        fun payByCard(bindId: String, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByGooglePay(token: String, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByNewCard(cardData: VkFullCardData, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, addCard: Boolean, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByWallet(authMethod: VkPayWalletAuthMethod, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByWalletWithCard(vkPayWithCardData: VkPayWithBoundCard, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun payByWalletWithNewCard(vkPayWithNewCardData: VkPayWithNewCard, transactionInfo: VkTransactionInfo, merchantConfiguration: VkMerchantInfo, extraPaymentOptions: VkExtraPaymentOptions): Single<PayOperation>
        fun setBonusMode(spend: Boolean): Single<Statused>
        fun setPin(code: String, pin: String, pinForgotId: String): Single<Statused>
        fun transactionStatus(method: VkCheckoutPayMethod, transactionId: String, merchantId: Int): Single<TransactionStatus>
    }
}

/*
 * Implements the checkout API by building one request object per operation, each carrying the
 * shared config. It runs each request through SuperappApiCore.apiManager as an observable, narrows
 * it to a Single, and converts the response DTO into a domain object using the private extension
 * functions in the companion. The six pay methods differ only in which fields they fill. They all
 * go through buildPayOperation, which assembles a single PayOperationRequestBody and, for test
 * merchants, first fetches a merchant signature and writes it into that body before sending the
 * pay request.
 */
package com.vk.superapp.api.internal.checkout.dmr

import com.vk.superapp.api.contract.SuperappApi
import com.vk.superapp.api.core.SuperappApiCore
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
import com.vk.superapp.api.dto.checkout.model.VkInitPayMethod
import com.vk.superapp.api.dto.checkout.model.VkMerchantInfo
import com.vk.superapp.api.dto.checkout.model.VkPayWalletAuthMethod
import com.vk.superapp.api.dto.checkout.model.VkPayWithBoundCard
import com.vk.superapp.api.dto.checkout.model.VkPayWithNewCard
import com.vk.superapp.api.dto.checkout.model.VkPaymentToken
import com.vk.superapp.api.dto.checkout.model.VkTransactionInfo
import com.vk.superapp.api.dto.checkout.request.PayOperationRequestBody
import com.vk.superapp.api.dto.checkout.response.CalculateAmountsResponse
import com.vk.superapp.api.dto.checkout.response.CardDeleteResponse
import com.vk.superapp.api.dto.checkout.response.InitResponse
import com.vk.superapp.api.dto.checkout.response.SetBonusModeResponse
import com.vk.superapp.api.dto.checkout.response.TransactionStatusResponse
import com.vk.superapp.api.dto.checkout.response.VkCheckoutCreateWalletResponse
import com.vk.superapp.api.dto.checkout.response.biometric.TokenCreateResponse
import com.vk.superapp.api.dto.checkout.response.pay.PayOperationNoMethodResponse
import com.vk.superapp.api.dto.checkout.response.pay.PayOperationResponse
import com.vk.superapp.api.dto.checkout.response.pin.PinCheckCodeResponse
import com.vk.superapp.api.dto.checkout.response.pin.PinForgotResponse
import com.vk.superapp.api.dto.checkout.response.pin.PinSetResponse
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.requests.checkout.VkPayCheckoutApiConfig
import com.vk.superapp.api.internal.requests.checkout.bind.delete.CardDeleteRequest
import com.vk.superapp.api.internal.requests.checkout.bonus.CalculateAmountsRequest
import com.vk.superapp.api.internal.requests.checkout.bonus.SetBonusModeRequest
import com.vk.superapp.api.internal.requests.checkout.devtools.GetMerchantSignature
import com.vk.superapp.api.internal.requests.checkout.methods.InitRequest
import com.vk.superapp.api.internal.requests.checkout.pay.PayOperationRequest
import com.vk.superapp.api.internal.requests.checkout.pay.TokenCreateRequest
import com.vk.superapp.api.internal.requests.checkout.pay.TransactionStatusRequest
import com.vk.superapp.api.internal.requests.checkout.pin.PinCheckCode
import com.vk.superapp.api.internal.requests.checkout.pin.PinForgotRequest
import com.vk.superapp.api.internal.requests.checkout.pin.PinSetRequest
import com.vk.superapp.api.internal.requests.checkout.wallet.WalletCreateRequest
import io.reactivex.rxjava3.core.Single

/**
 * The constructor config is the only instance state. It is passed into every request this class
 * builds, including the signature request and the pay request, so one instance always talks to a
 * single configured checkout setup.
 */
internal open class DmrVkPayCheckoutApiImpl(private val config: VkPayCheckoutApiConfig) : SuperappApi.VkPayCheckout {
    companion object {

        /**
         * Maps the init response to the domain Init. Missing optional parts become defaults rather
         * than nulls, so callers never have to null-check the card list or the pay method.
         */
        private fun InitResponse.toInit(): Init {
            return Init(
                status = this.status,
                cardBindList = this.bindList?.list?.map {
                    VkInitPayMethod.Card(
                        id = it.bindId,
                        cardMask = it.cardMask,
                        expiryDate = it.expirationDate,
                        cardType = it.cardType
                    )
                } ?: emptyList(),
                method = this.wallet?.run {
                    VkInitPayMethod.VkPayMethod.VkPay(
                        balance = this.balance,
                        bonusBalance = this.bonusBalance,
                        bonusSpendMode = this.bonusModeSpend,
                        brokerBalance = this.brokerBalance
                    )
                } ?: VkInitPayMethod.VkPayMethod.NoVkPay,
                title = this.title
            )
        }

        /**
         * Only status is carried over. Card delete, PIN check, PIN set, wallet create and bonus
         * mode responses all collapse into the same Statused shape, so the result type alone does
         * not show which operation produced it.
         */
        private fun CardDeleteResponse.toCardDeleteStatus(): Statused {
            return Statused(status = this.status)
        }

        private fun TransactionStatusResponse.toTransactionStatus(): TransactionStatus {
            return TransactionStatus(
                status = this.status,
                transactionStatus = this.transactionStatus,
                acsUrl = this.acsUrl,
                data3ds = this.data3ds
            )
        }

        private fun PinCheckCodeResponse.toPinCheckStatus(): Statused {
            return Statused(status = this.status)
        }

        private fun PinForgotResponse.toPinForgot(): PinForgot {
            return PinForgot(
                status = this.status,
                forgotId = this.forgotId
            )
        }

        private fun PinSetResponse.toPinSetStatus(): Statused {
            return Statused(status = this.status)
        }

        private fun VkCheckoutCreateWalletResponse.toWalletCreateStatus(): Statused {
            return Statused(status = this.status)
        }

        private fun TokenCreateResponse.toTokenCreate(): TokenCreate {
            return TokenCreate(
                status = this.status,
                token = this.token,
                creationDate = this.creationDate
            )
        }

        /**
         * The no-method pay response does not include the payment method. Here the method the
         * caller used for the request is attached instead. The arguments are positional (json,
         * transactionStatus, transactionId, method, attemptsLeft), so their order must match the
         * PayOperationResponse constructor.
         */
        private fun PayOperationNoMethodResponse.toPayOperationResponse(
            method: VkCheckoutPayMethod
        ): PayOperationResponse {
            return PayOperationResponse(
                this.json,
                this.transactionStatus,
                this.transactionId,
                method,
                this.attemptsLeft
            )
        }

        private fun PayOperationResponse.toPayOperation(): PayOperation {
            return PayOperation(
                status = this.status,
                transactionStatus = this.transactionStatus,
                transactionId = this.transactionId,
                method = this.method,
                attemptsLeft = this.attemptsLeft
            )
        }

        private fun CalculateAmountsResponse.toCalculateAmounts(): CalculateAmounts {
            return CalculateAmounts(
                status = this.status,
                amount = this.amount,
                bonusAmount = this.bonusAmount
            )
        }

        private fun SetBonusModeResponse.toBonusModeStatus(): Statused {
            return Statused(
                status = this.status
            )
        }

        /**
         * Both the body and its nested merchantConfiguration are copied, so only merchantSignature
         * changes. The receiver body itself is not modified, which is why the caller has to store
         * the returned copy.
         */
        private fun PayOperationRequestBody.updateMerchantSignature(
            merchantSignature: String
        ): PayOperationRequestBody {
            return copy(
                merchantConfiguration = merchantConfiguration.copy(
                    merchantSignature = merchantSignature
                )
            )
        }

    }

    override fun calculateAmounts(
        amount: Int,
        method: VkCheckoutPayMethod,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo
    ): Single<CalculateAmounts> {
        val request = CalculateAmountsRequest(
            amount = amount,
            payMethod = method,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            config = config
        )
        // The same pattern appears in every non-pay method. singleOrError turns the observable
        // into a Single that fails if the request emits no item or more than one item. The map
        // then converts the response only on success, so errors pass through unchanged.
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toCalculateAmounts() }
    }

    override fun checkPinCode(code: String, pinForgotId: String): Single<Statused> {
        val request = PinCheckCode(
            code = code,
            pinForgotId = pinForgotId,
            config = config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toPinCheckStatus() }
    }

    override fun createToken(pin: String): Single<TokenCreate> {
        // The device id is read from the global apiConfig each time this method is called, not
        // captured once when the class is created.
        val request = TokenCreateRequest(
            pin = pin,
            deviceId = SuperappApiCore.apiConfig.deviceId.value,
            config = config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toTokenCreate() }
    }

    override fun createWallet(pin: String): Single<Statused> {
        val request = WalletCreateRequest(
            pin = pin,
            config = config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toWalletCreateStatus() }
    }

    /**
     * The arguments are positional: the card id first, then the config.
     */
    override fun deleteBindCard(cardId: String): Single<Statused> {
        val request = CardDeleteRequest(
            cardId,
            config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toCardDeleteStatus() }
    }

    override fun forgotPin(): Single<PinForgot> {
        val request = PinForgotRequest(
            config = config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toPinForgot() }
    }

    override fun init(): Single<Init> {
        // create api InitRequest
        val request = InitRequest(config)
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toInit() }
    }

    override fun payByCard(
        bindId: String,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo,
        extraPaymentOptions: VkExtraPaymentOptions
    ): Single<PayOperation> {
        // Pays with a saved card identified by bindId. No card data, wallet charge or payment
        // token is sent.
        return buildPayOperation(
            method = VkCheckoutPayMethod.BIND_ID,
            bindId = bindId,
            cardInfo = null,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            walletToCardCharge = null,
            newBound = false,
            paymentToken = null,
            extras = extraPaymentOptions
        )
    }

    override fun payByGooglePay(
        token: String,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo,
        extraPaymentOptions: VkExtraPaymentOptions
    ): Single<PayOperation> {
        // Pays with a Google Pay token. The raw token string is wrapped with the GOOGLE_PAY token
        // type, and no bindId or card data is sent.
        return buildPayOperation(
            method = VkCheckoutPayMethod.TOKEN,
            bindId = null,
            cardInfo = null,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            walletToCardCharge = null,
            newBound = false,
            paymentToken = VkPaymentToken(token, VkPaymentToken.TokenType.GOOGLE_PAY),
            extras = extraPaymentOptions

        )
    }

    override fun payByNewCard(
        cardData: VkFullCardData,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo,
        addCard: Boolean,
        extraPaymentOptions: VkExtraPaymentOptions
    ): Single<PayOperation> {
        // Pays with full card details. Of all the pay methods, only this one forwards a
        // caller-chosen newBound value: addCard decides whether the card is saved after payment.
        return buildPayOperation(
            method = VkCheckoutPayMethod.NEW_CARD,
            bindId = null,
            cardInfo = cardData,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            walletToCardCharge = null,
            newBound = addCard,
            paymentToken = null,
            extras = extraPaymentOptions
        )
    }

    override fun payByWallet(
        authMethod: VkPayWalletAuthMethod,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo,
        extraPaymentOptions: VkExtraPaymentOptions
    ): Single<PayOperation> {
        // Pays from the wallet alone. authMethod is set here, which the card-only and token paths
        // leave at its null default.
        return buildPayOperation(
            method = VkCheckoutPayMethod.WALLET,
            bindId = null,
            cardInfo = null,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            walletToCardCharge = null,
            newBound = false,
            paymentToken = null,
            authMethod = authMethod,
            extras = extraPaymentOptions
        )
    }

    override fun payByWalletWithCard(
        vkPayWithCardData: VkPayWithBoundCard,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo,
        extraPaymentOptions: VkExtraPaymentOptions
    ): Single<PayOperation> {
        // Combines the wallet with a saved card. The bindId, chargeAmount (sent as
        // walletToCardCharge) and auth method all come from the single VkPayWithBoundCard
        // argument.
        return buildPayOperation(
            method = VkCheckoutPayMethod.WALLET_BIND_ID,
            bindId = vkPayWithCardData.bindId,
            cardInfo = null,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            walletToCardCharge = vkPayWithCardData.chargeAmount,
            newBound = false,
            paymentToken = null,
            authMethod = vkPayWithCardData.authMethod,
            extras = extraPaymentOptions
        )
    }

    override fun payByWalletWithNewCard(
        vkPayWithNewCardData: VkPayWithNewCard,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo,
        extraPaymentOptions: VkExtraPaymentOptions
    ): Single<PayOperation> {
        // Combines the wallet with a new card. Unlike payByNewCard, newBound is fixed to false, so
        // this path never asks for the card to be saved.
        return buildPayOperation(
            method = VkCheckoutPayMethod.WALLET_NEW_CARD,
            bindId = null,
            cardInfo = vkPayWithNewCardData.cardData,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            walletToCardCharge = vkPayWithNewCardData.chargeAmount,
            newBound = false,
            paymentToken = null,
            authMethod = vkPayWithNewCardData.authMethod,
            extras = extraPaymentOptions
        )
    }

    /**
     * spend is sent as the requested bonus mode. The response is reduced to its status, like the
     * other Statused results.
     */
    override fun setBonusMode(spend: Boolean): Single<Statused> {
        val request = SetBonusModeRequest(
            spend = spend,
            config = config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toBonusModeStatus() }

    }

    override fun setPin(code: String, pin: String, pinForgotId: String): Single<Statused> {
        // The arguments are positional and must keep the order code, pin, pinForgotId, config.
        // pinForgotId ties this call to an earlier forgotPin result.
        val request = PinSetRequest(
            code,
            pin,
            pinForgotId,
            config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toPinSetStatus() }
    }

    /**
     * Looks up a transaction by method, transaction id and merchant id. The returned acsUrl and
     * data3ds are passed through unchanged for the caller to use.
     */
    override fun transactionStatus(
        method: VkCheckoutPayMethod,
        transactionId: String,
        merchantId: Int
    ): Single<TransactionStatus> {
        val request = TransactionStatusRequest(
            method = method,
            transactionId = transactionId,
            merchantId = merchantId,
            config = config
        )
        return request.toUiObservable(SuperappApiCore.apiManager)
            .singleOrError()
            .map { it.toTransactionStatus() }
    }

    /**
     * Each public pay method supplies only the fields its own method uses and passes null or false
     * for the rest. authMethod defaults to null, and only the three wallet paths set it. The
     * currency always comes from transactionInfo.
     */
    private fun buildPayOperation(
        method: VkCheckoutPayMethod,
        bindId: String?,
        cardInfo: VkFullCardData?,
        transactionInfo: VkTransactionInfo,
        merchantConfiguration: VkMerchantInfo,
        walletToCardCharge: Int?,
        newBound: Boolean,
        paymentToken: VkPaymentToken?,
        authMethod: VkPayWalletAuthMethod? = null,
        extras: VkExtraPaymentOptions?
    ): Single<PayOperation> {
        // This is declared var because the test-merchant branch replaces it with a signed copy.
        // The device id is read from the global apiConfig at build time.
        var requestBody = PayOperationRequestBody(
            bindId = bindId,
            cardData = cardInfo,
            currency = transactionInfo.currency,
            walletToCardCharge = walletToCardCharge,
            method = method,
            newBound = newBound,
            paymentToken = paymentToken,
            transactionInfo = transactionInfo,
            merchantConfiguration = merchantConfiguration,
            authMethod = authMethod,
            deviceId = SuperappApiCore.apiConfig.deviceId.value,
            extraPaymentOptions = extras,
        )

        // The signature request receives the body before it is signed. doOnSuccess stores the
        // signed copy before flatMap runs, and the flatMap lambda reads requestBody only when it
        // executes, so the pay request sees the signature. If the signature request fails, the
        // error ends the chain and no pay request is sent.
        return if (config.useTestMerchant) {
            // test merchants get their signature from the server before paying
            GetMerchantSignature(requestBody, config)
                .toUiObservable(SuperappApiCore.apiManager)
                .singleOrError()
                .doOnSuccess { signature ->
                    requestBody = requestBody.updateMerchantSignature(signature)
                }
                .flatMap { sendPayOperation(requestBody, method) }
        } else {
            // With a normal merchant, the body is sent with merchantConfiguration exactly as the
            // caller provided it.
            sendPayOperation(requestBody, method)
        }
    }

    private fun sendPayOperation(
        requestBody: PayOperationRequestBody,
        method: VkCheckoutPayMethod
    ): Single<PayOperation> {
        // Unlike the other methods, this one attaches the method before singleOrError. The map
        // applies to each emitted item, so the result is the same: one response tagged with the
        // request's method, then converted to PayOperation.
        return PayOperationRequest(requestBody, config)
            .toUiObservable(SuperappApiCore.apiManager)
            .map { it.toPayOperationResponse(method) }
            .singleOrError()
            .map { it.toPayOperation() }
    }
}

// Stand-in for Google Pay's wallet API (play-services-wallet, not served here): a billing service
// that answers unpaid. It is not ready to pay and its payment sheet ends cancelled, unless a test
// sets PaymentsClient.readyToPay, readyToPayError or paymentResult itself.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

object Wallet {
    /**
     * Ignores both arguments, unlike Google Pay, which binds the client to the activity and the
     * chosen environment; every client here answers from the same companion fields.
     */
    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient()

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }
}

class IsReadyToPayRequest private constructor(private val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest private constructor(private val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}

class PaymentData private constructor(private val json: String) {
    fun toJson(): String = json

    companion object {
        internal const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun fromJson(json: String) = PaymentData(json)

        @JvmStatic
        fun getFromIntent(data: Intent): PaymentData? = data.getStringExtra(EXTRA)?.let(::PaymentData)
    }
}

class PaymentsClient internal constructor() {
    /**
     * Ignores the request, which Google Pay would check against the device's saved cards;
     * readyToPayError, when set, wins over readyToPay.
     */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> =
        readyToPayError?.let { Tasks.forException(it) } ?: Tasks.forResult(readyToPay)

    /**
     * Ignores the request and shows no payment sheet; with no paymentResult set, the task ends
     * cancelled.
     */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> = paymentResult ?: Tasks.forCanceled()

    companion object {
        // Set only by a test's own call; otherwise the service answers unpaid.
        @JvmField var readyToPay = false
        @JvmField var readyToPayError: ApiException? = null
        @JvmField var paymentResult: Task<PaymentData>? = null
    }
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val STATUS = "com.google.android.gms.wallet.AutoResolveHelper.status"

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(STATUS)

    // Hands the finished task to the activity's onActivityResult under requestCode, as the payment sheet does.
    @JvmStatic
    fun resolveTask(task: Task<PaymentData>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            val resultCode = when {
                done.isCanceled -> Activity.RESULT_CANCELED
                done.isSuccessful -> Activity.RESULT_OK.also { data.putExtra(PaymentData.EXTRA, done.result.toJson()) }
                else -> RESULT_ERROR.also {
                    val status = (done.exception as? ApiException)?.status
                    data.putExtra(STATUS, status ?: Status(CommonStatusCodes.INTERNAL_ERROR, done.exception?.message))
                }
            }
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, resultCode, data)
        }
    }
}

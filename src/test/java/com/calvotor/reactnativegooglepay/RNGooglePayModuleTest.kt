/*
 * Robolectric tests of the React Native Google Pay module against a PaymentsClient whose
 * class-level answers each test sets and answerUnpaid resets. A module call needs a current
 * activity, so resume starts a Host and reports it to the React context. Results of the payment
 * request come back through Host.onActivityResult into the context, where the module listens.
 * Callbacks append their argument lists to errors and successes. The main looper is idled so
 * queued wallet tasks finish before the assertions run.
 */
package com.calvotor.reactnativegooglepay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.calvotor.RNGooglePayPayHelper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.WalletConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNGooglePayModuleTest {

    /**
     * Passes activity results on to the React context, so the module's listener receives the
     * outcome of the payment request.
     */
    class Host : Activity() {
        lateinit var reactContext: ReactApplicationContext
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            reactContext.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    private val module = RNGooglePayPackage().createNativeModules(context).single() as RNGooglePayModule
    /**
     * Each entry is the argument list of one callback invocation, in call order.
     */
    private val errors = mutableListOf<List<Any?>>()
    private val successes = mutableListOf<List<Any?>>()
    private val onError = Callback { args -> errors += args.toList() }
    private val onSuccess = Callback { args -> successes += args.toList() }

    /**
     * Card method as JavaScript would pass it; getPaymentDataRequest turns it into the CARD entry
     * of allowedPaymentMethods.
     */
    private val card = JavaOnlyMap.of(
        "allowedCardNetworks", JavaOnlyArray.of("VISA"),
        "allowedCardAuthMethods", JavaOnlyArray.of("PAN_ONLY"),
        "tokenizationSpecification", JavaOnlyMap.of("type", "PAYMENT_GATEWAY", "parameters", JavaOnlyMap.of("gateway", "g")))
    private val payment = JavaOnlyMap.of("cardPaymentMethod", card,
        "transactionInfo", JavaOnlyMap.of("totalPrice", "5.00", "currencyCode", "RUB"))

    private fun resume(): Activity {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.reactContext = context
        context.onHostResume(host)
        return host
    }

    /**
     * Sets the task the wallet hands back, starts a payment on a resumed host and idles the looper
     * so the outcome is delivered.
     */
    private fun pay(result: com.google.android.gms.tasks.Task<PaymentData>?) {
        resume()
        PaymentsClient.paymentResult = result
        module.makePayment(WalletConstants.ENVIRONMENT_TEST, payment, onError, onSuccess)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The PaymentsClient answers are shared by every test in the class, so they are put back after
     * each one.
     */
    @After
    fun answerUnpaid() {
        PaymentsClient.readyToPay = false
        PaymentsClient.readyToPayError = null
        PaymentsClient.paymentResult = null
    }

    @Test
    fun packageRegistersTheModuleWithItsEnvironments() {
        assertEquals("RNGooglePay", module.name)
        assertEquals(mapOf("PRODUCTION_KEY" to 1, "TEST_KEY" to 3), module.constants)
    }

    @Test
    fun canMakePaymentsAsksTheWalletInTheTestEnvironment() {
        resume()
        PaymentsClient.readyToPay = true
        // TEST_KEY is read from the exported constants, the way JavaScript would pass it.
        module.canMakePayments(module.constants["TEST_KEY"] as Int, JavaOnlyMap.of("cardPaymentMethod", card), onError, onSuccess)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf(true)), successes)
        assertEquals(emptyList<Any>(), errors)
    }

    @Test
    fun canMakePaymentsErrors() {
        // Four failures in order: no resumed activity yet, the unknown environment 7, a card
        // method without networks so no readiness request can be built, and a wallet error with
        // status 8.
        module.canMakePayments(WalletConstants.ENVIRONMENT_TEST, JavaOnlyMap.of("cardPaymentMethod", card), onError, onSuccess)
        resume()
        module.canMakePayments(7, JavaOnlyMap.of("cardPaymentMethod", card), onError, onSuccess)
        val noNetworks = JavaOnlyMap.of("allowedCardNetworks", JavaOnlyArray(), "allowedCardAuthMethods", JavaOnlyArray.of("PAN_ONLY"))
        module.canMakePayments(WalletConstants.ENVIRONMENT_TEST, JavaOnlyMap.of("cardPaymentMethod", noNetworks), onError, onSuccess)
        PaymentsClient.readyToPayError = ApiException(Status(8, "wallet down"))
        module.canMakePayments(WalletConstants.ENVIRONMENT_TEST, JavaOnlyMap.of("cardPaymentMethod", card), onError, onSuccess)
        shadowOf(Looper.getMainLooper()).idle()
        // Each message is the single argument of onError; the shared prefix is stripped before
        // comparing.
        assertEquals(listOf("can not check availability: no activity",
            "could not check google pay availability: no payments clien", "not ready to pay(isReadyToPayJson is null)",
            "could not check google pay availability: 8: wallet down"),
            errors.map { (it.single() as String).removePrefix("[react-native-google-pay] ") })
        assertEquals(emptyList<Any>(), successes)
    }

    @Test
    fun makePaymentHandsTheTokenToJavaScript() {
        // Only the token inside tokenizationData reaches onSuccess.
        pay(Tasks.forResult(PaymentData.fromJson("""{"paymentMethodData":{"tokenizationData":{"token":"tok-1"}}}""")))
        assertEquals(listOf(listOf("tok-1")), successes)
        assertEquals(emptyList<Any>(), errors)
    }

    @Test
    fun paymentDataRequestCarriesTheCardTokenizationAndTransaction() {
        val request = RNGooglePayPayHelper.getPaymentDataRequest(payment)!!
        val method = request.getJSONArray("allowedPaymentMethods").getJSONObject(0)
        assertEquals("CARD", method.getString("type"))
        // The card's allowedCardAuthMethods appears as allowedAuthMethods in the request
        // parameters.
        assertEquals("""{"allowedAuthMethods":["PAN_ONLY"],"allowedCardNetworks":["VISA"]}""", method.getJSONObject("parameters").toString())
        assertEquals("g", method.getJSONObject("tokenizationSpecification").getJSONObject("parameters").getString("gateway"))
        assertEquals("5.00", request.getJSONObject("transactionInfo").getString("totalPrice"))
        assertEquals(2, request.getInt("apiVersion"))
    }

    @Test
    fun makePaymentErrorsReachTheErrorCallback() {
        // Five failures, each giving a code and then a message: no activity, a payment map without
        // transactionInfo, a null wallet task, a failed task, and tokenizationData without a
        // token.
        module.makePayment(WalletConstants.ENVIRONMENT_TEST, payment, onError, onSuccess)
        resume()
        module.makePayment(WalletConstants.ENVIRONMENT_TEST, JavaOnlyMap.of("cardPaymentMethod", card), onError, onSuccess)
        pay(null)
        pay(Tasks.forException(ApiException(Status(8, "wallet down"))))
        pay(Tasks.forResult(PaymentData.fromJson("""{"paymentMethodData":{"tokenizationData":{}}}""")))
        assertEquals(listOf("NO_ACTIVITY", "WRONG_PAYMENT_DATA", "PAYMENT_RESULT_CANCELED", "PAYMENT_RESULT_ERROR", "NO_PAYMENT_RESULT_INFO"),
            errors.map { it[0] })
        // Index 3 is the failed task; its message combines the status code and the status text.
        assertEquals("[react-native-google-pay] LoadPaymentData failed. Error code: 8, message: wallet down", errors[3][1])
        assertEquals(emptyList<Any>(), successes)
    }

    @Test
    fun otherRequestCodesAreIgnored() {
        // This task never completes, so any callback could only come from the stray activity
        // result below.
        pay(TaskCompletionSource<PaymentData>().task)
        // Request code 990 is not the module's, so the canceled result must produce no callback.
        context.onActivityResult(context.currentActivity, 990, Activity.RESULT_CANCELED, null)
        assertEquals(emptyList<Any>(), errors + successes)
    }
}

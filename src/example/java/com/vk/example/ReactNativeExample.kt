/*
 * Builds a ReactApplicationContext around a Robolectric HostActivity, marks that activity resumed
 * on the context and calls two native modules the way scripts would. From RNGooglePayModule it
 * uses the constants, canMakePayments, makePayment and abort; from IsMutedModule it uses isMuted.
 * Results come back through Callback objects that print their arguments. The activity keeps the
 * context so that a payment sheet's result, delivered to onActivityResult, reaches the modules.
 */
package com.vk.example

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.calvotor.reactnativegooglepay.RNGooglePayModule
import com.calvotor.reactnativegooglepay.RNGooglePayPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.reactlibrary.IsMutedModule
import com.reactlibrary.IsMutedPackage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** React Native's part: a context with a resumed activity that routes activity results to the modules. */
object ReactNativeExample {

    /**
     * reactContext is lateinit and set just after the activity is built; a result arriving before
     * that would throw.
     */
    class HostActivity : Activity() {
        lateinit var reactContext: ReactApplicationContext

        // as ReactActivity does, through its ReactInstanceManager
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            reactContext.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    fun run() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val context = ReactApplicationContext(activity.application)
        activity.reactContext = context
        // onHostResume hands the context its current activity before any module call is made.
        context.onHostResume(activity)
        // log builds a Callback that prints the job label followed by the callback's arguments,
        // joined with commas.
        val log = { job: String -> Callback { args -> println("$job ${args.joinToString()}") } }

        // R1: the package's module and its constants
        val pay = RNGooglePayPackage().createNativeModules(context).single() as RNGooglePayModule
        println("R1 ${pay.name}: constants ${pay.constants}")
        // The cast fails if TEST_KEY is missing or not an Int; its value is passed as the first
        // argument of both payment calls.
        val test = pay.constants["TEST_KEY"] as Int

        // R2: can these cards pay? (the wallet stand-in answers unpaid)
        val card = JavaOnlyMap.of(
            "allowedCardNetworks", JavaOnlyArray.of("VISA", "MASTERCARD"),
            "allowedCardAuthMethods", JavaOnlyArray.of("PAN_ONLY", "CRYPTOGRAM_3DS"),
            "tokenizationSpecification", JavaOnlyMap.of("type", "PAYMENT_GATEWAY",
                "parameters", JavaOnlyMap.of("gateway", "example", "gatewayMerchantId", "merchant-1")))
        pay.canMakePayments(test, JavaOnlyMap.of("cardPaymentMethod", card), log("R2 error:"), log("R2 ready to pay:"))
        // idle runs work the module left on the main looper, so its callbacks print before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle()

        // R3: the payment sheet; its result comes back through onActivityResult
        val payment = JavaOnlyMap.of("cardPaymentMethod", card,
            "transactionInfo", JavaOnlyMap.of("totalPrice", "10.00", "totalPriceStatus", "FINAL", "currencyCode", "RUB"),
            "merchantInfo", JavaOnlyMap.of("merchantName", "Example"))
        pay.makePayment(test, payment, log("R3 payment error:"), log("R3 token:"))
        shadowOf(Looper.getMainLooper()).idle()
        // abort is called after the sheet has been launched and the looper idled; its two
        // callbacks print whichever outcome it reports.
        pay.abort(log("R3 abort error:"), log("R3 abort:"))

        // R4: is the device muted?
        val muted = IsMutedPackage().createNativeModules(context).single() as IsMutedModule
        muted.isMuted(log("R4 ${muted.name}: muted ="))
    }
}

/*
 * Bridges React Native to Google Pay. canMakePayments checks whether payment is possible and
 * makePayment starts a payment. Each one first rebuilds the PaymentsClient for the requested
 * environment through setEnvironment. makePayment keeps its callbacks in fields and hands the task
 * to AutoResolveHelper, whose outcome comes back through onActivityResult on the registered
 * listener. The listener routes that outcome to the stored callbacks, and on success
 * proceedPaymentData extracts the token. setEnvironment clears the stored callbacks, so any later
 * call to either method stops delivery to a makePayment still waiting. Request JSON comes from
 * RNGooglePayPayHelper.
 */
package com.calvotor.reactnativegooglepay

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.WalletConstants
import com.calvotor.RNGooglePayPayHelper
import org.json.JSONException
import org.json.JSONObject

class RNGooglePayModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext){
    /**
     * Passed to AutoResolveHelper.resolveTask and matched in onActivityResult, so this module
     * reacts only to its own payment results.
     */
    private val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

    private val TAG = "[RN]"
    private val context: ReactContext
    /**
     * Stays null until setEnvironment runs with an activity and a known environment; both React
     * methods report an error instead of calling the client while it is null.
     */
    private var paymentsClient: PaymentsClient? = null

    private val PRODUCTION_KEY = "PRODUCTION_KEY"
    private val TEST_KEY = "TEST_KEY"

    /**
     * Set by makePayment and cleared by setEnvironment; only the activity result listener and
     * proceedPaymentData read them, so a result arriving after another call reaches no callback.
     */
    private var makePaymentErrorCallback: Callback? = null
    private var makePaymentSuccessCallback: Callback? = null

    private val activityEventListener: ActivityEventListener = object:BaseActivityEventListener() {
        override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
            // Other request codes, and result codes other than the three below, produce no
            // callback.
            if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
                when (resultCode) {
                    Activity.RESULT_OK ->  {
                            val paymentData = PaymentData.getFromIntent(data!!)
                            // A cleared success callback counts as a failure too, so the error
                            // callback, if still set, gets PAYMENT_RESULT_FAILED.
                            if (makePaymentSuccessCallback == null || paymentData == null) {
                                makePaymentErrorCallback?.invoke("PAYMENT_RESULT_FAILED", "[react-native-google-pay] No payment data in the result")
                            } else {
                                proceedPaymentData(paymentData)
                            }
                        }

                    Activity.RESULT_CANCELED ->
                        makePaymentErrorCallback?.invoke("PAYMENT_RESULT_CANCELED", "[react-native-google-pay] Payment has been canceled")
                    AutoResolveHelper.RESULT_ERROR     -> {
                        val status = AutoResolveHelper.getStatusFromIntent(data)
                        // With no status in the intent, code 0 is reported.
                        val statusCode = status?.statusCode ?: 0
                        val errMsg = status?.statusMessage ?: ""
                        val msg = String.format(
                            "[react-native-google-pay] LoadPaymentData failed. Error code: %d, message: %s",
                            statusCode,
                            errMsg
                            );
                        Log.w(TAG, "[react-native-google-pay] $msg")
                        makePaymentErrorCallback?.invoke("PAYMENT_RESULT_ERROR", msg)
                    }
                }
            }
        }
    }

    init {
        context = reactContext
        // Registered once for the module's lifetime; this is the only path by which a makePayment
        // outcome reaches JavaScript.
        context.addActivityEventListener(activityEventListener)
    }

    /**
     * Exposes the two WalletConstants values under these keys, so JavaScript can pass them back as
     * the environment argument.
     */
    override fun getConstants(): Map<String, Any> {
        return mapOf(
            PRODUCTION_KEY to WalletConstants.ENVIRONMENT_PRODUCTION,
            TEST_KEY to WalletConstants.ENVIRONMENT_TEST
        )
    }

    @ReactMethod
    fun canMakePayments(environment: Int, paymentData: ReadableMap, errorCallback: Callback, successCallback: Callback) {
        // This also clears callbacks pending from an earlier makePayment; with no activity the
        // previous client is kept.
        setEnvironment(environment)
        val activity = currentActivity
        if (activity == null) {
            errorCallback.invoke("[react-native-google-pay] can not check availability: no activity");
            return
        }
        // Requires a cardPaymentMethod map holding allowedCardNetworks and allowedCardAuthMethods
        // arrays; if any is missing, a !! throws NullPointerException.
        val cardPaymentMethod = paymentData.getMap("cardPaymentMethod")
        val allowedCardNetworks = cardPaymentMethod!!.getArray("allowedCardNetworks")!!.toArrayList()
        val allowedCardAuthMethods = cardPaymentMethod.getArray("allowedCardAuthMethods")!!.toArrayList()
        val isReadyToPayJson: JSONObject? = RNGooglePayPayHelper.getIsReadyToPayRequest(allowedCardNetworks, allowedCardAuthMethods)

        if (isReadyToPayJson == null) {
            errorCallback.invoke("[react-native-google-pay] not ready to pay(isReadyToPayJson is null)");
            return
        }
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        if (request == null) {
            errorCallback.invoke("[react-native-google-pay] could not create is ready for pay request");
            return
        }
        if (paymentsClient == null) {
            errorCallback.invoke("[react-native-google-pay] could not check google pay availability: no payments clien");
            return
        }
        val readyToPayTask = paymentsClient!!.isReadyToPay(request)
        // Runs asynchronously. The success callback gets the readiness result only when it is
        // non-null. An ApiException is logged and reaches the error callback.
        readyToPayTask.addOnCompleteListener { task ->
            try {
                val result = task.getResult(ApiException::class.java)

                if (result != null)   {
                    successCallback.invoke(result);
                }
            } catch (exception: ApiException) {
                Log.w("isReadyToPay failed", exception)
                errorCallback.invoke("[react-native-google-pay] could not check google pay availability: ${exception.message}")
            }
        }
    }

    @ReactMethod
    fun makePayment(environment: Int, paymentData: ReadableMap, errorCallback: Callback, successCallback: Callback) {
        setEnvironment(environment)
        // Stored after setEnvironment, which nulls both fields; in the reverse order they would be
        // cleared at once and the result listener would reach no one.
        this.makePaymentSuccessCallback = successCallback
        this.makePaymentErrorCallback = errorCallback

        val activity = currentActivity
        if (activity == null) {
            errorCallback.invoke("NO_ACTIVITY", "[react-native-google-pay] no activity when trying to make payment");
            return
        }

        val paymentDataRequestJson = RNGooglePayPayHelper.getPaymentDataRequest(paymentData)
        if (paymentDataRequestJson == null) {
            errorCallback.invoke("WRONG_PAYMENT_DATA", "[react-native-google-pay] no activity when trying to make payment");
            return
        }
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        // A null client here means the environment was neither production nor test, and no earlier
        // call had built one.
        if (request == null || paymentsClient == null) {
            errorCallback.invoke("PAYMENT_REQUEST_ERROR", "[react-native-google-pay] could not resolve request");
            return
        }
        // The outcome does not return here; it arrives later in onActivityResult under
        // LOAD_PAYMENT_DATA_REQUEST_CODE and goes to the stored callbacks.
        AutoResolveHelper.resolveTask(
            paymentsClient!!.loadPaymentData(request),
            activity,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    /**
     * Only ENVIRONMENT_PRODUCTION and ENVIRONMENT_TEST build a client. Any other value, or having no
     * activity, keeps the previous client.
     */
    fun setEnvironment(environment: Int) {
        // Because of this, calling canMakePayments while a payment is open drops that payment's
        // result.
        this.makePaymentSuccessCallback = null
        this.makePaymentErrorCallback = null

        val activity = currentActivity
        if (activity == null) {
            return
        }
        when (environment) {
            WalletConstants.ENVIRONMENT_PRODUCTION ->
                this.paymentsClient = RNGooglePayPayHelper.createPaymentsClient(WalletConstants.ENVIRONMENT_PRODUCTION, activity)
            WalletConstants.ENVIRONMENT_TEST ->
                this.paymentsClient =  RNGooglePayPayHelper.createPaymentsClient(WalletConstants.ENVIRONMENT_TEST, activity)
        }
    }

    /**
     * Reads paymentMethodData.tokenizationData.token from the result JSON and passes only that
     * string to the success callback. A missing key or malformed JSON throws JSONException and is
     * reported as NO_PAYMENT_RESULT_INFO.
     */
    private fun proceedPaymentData(paymentData: PaymentData) {
        val paymentInfo = paymentData.toJson() ?: run {
            makePaymentErrorCallback?.invoke("NO_PAYMENT_RESULT_INFO", "[react-native-google-pay] no payment info in the result");
            return
        }
        try {
            val paymentMethodData = JSONObject(paymentInfo).getJSONObject("paymentMethodData")
            val token = paymentMethodData.getJSONObject("tokenizationData").getString("token")


            makePaymentSuccessCallback?.invoke(token);
            return
        } catch (e: JSONException) {
            makePaymentErrorCallback?.invoke("NO_PAYMENT_RESULT_INFO", "[react-native-google-pay] could not handle payment result");
            return
        }
    }

    @ReactMethod
    fun abort(errorCallback: Callback?, successCallback: Callback) {
    }
    /**
     * JavaScript looks up this module under this name.
     */
    override fun getName(): String {
        return "RNGooglePay"
    }
}

/*
 * Installs an Android keystore provider and a checkout config for user 42, then drives two payment
 * UI pieces on the main looper. VkTransactionLoader wraps a content view and shows its loader,
 * then a status, then resets, with one simulated second after each step. BiometricPromptProcessor
 * then starts an encryption prompt, which is cancelled, and then a decryption prompt, which is
 * polled for. The decryption run depends on Example having stored an IV for user 42 earlier.
 */
package com.vk.example

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.fragment.app.Fragment
import com.vk.superapp.vkpay.checkout.UserInfoProvider
import com.vk.superapp.vkpay.checkout.VkPayCheckout
import com.vk.superapp.vkpay.checkout.VkPayCheckoutConfig
import com.vk.superapp.vkpay.checkout.core.ui.views.VkTransactionLoader
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.BiometricPromptProcessor
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.BiometricPromptProcessor.BiometricAuthenticationResultProvider
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricDialogPresentation
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.AuthMode
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.BiometricResultCallback
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import java.time.Duration

/** Payment UI as an app runs it: a transaction loader around the checkout's content, and biometric prompts. */
fun payExample(activity: AppCompatActivity) {
    val mainLooper = shadowOf(Looper.getMainLooper())
    // The device's keystore is there from the start; the app tells the checkout who is signed in (user 42)
    AndroidKeyStoreProvider.install()
    VkPayCheckout.config = VkPayCheckoutConfig(object : UserInfoProvider {
        override val userId = 42
    })

    // P1: the loader hides the content, shows a status, then brings the content back
    val content = TextView(activity).apply { text = "Pay 100" }
    val loader = VkTransactionLoader(activity).apply {
        addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    activity.setContentView(loader)
    // idle runs pending main-thread work so the loader starts from its attached, laid-out state
    // before showLoader.
    mainLooper.idle()
    loader.showLoader()
    mainLooper.idleFor(Duration.ofSeconds(1))
    // Read after a simulated second, when the loader's transition has had time to run: the
    // content's alpha and the height of the loader's first child.
    val loading = "content alpha ${content.alpha}, loader ${loader.getChildAt(0).height} px high"
    loader.showStatus(VkTransactionLoader.Status(android.R.drawable.ic_dialog_info, "Paid"))
    mainLooper.idleFor(Duration.ofSeconds(1))
    // The status text is read from status_view_subtitle after the one-second wait that follows
    // showStatus.
    val status = loader.findViewById<TextView>(com.vk.superapp.vkpay.checkout.R.id.status_view_subtitle).text
    loader.resetContentView()
    mainLooper.idleFor(Duration.ofSeconds(1))
    println("P1 transaction loader: loading: $loading; status '$status'; after reset content alpha ${content.alpha}")

    // P2: an encryption prompt at once, then a decryption prompt for the IV stored for user 42 (P3)
    val fragment = Fragment()
    // commitNow adds the fragment synchronously, so startAuth receives a fragment that is already
    // attached.
    activity.supportFragmentManager.beginTransaction().add(fragment, "checkout").commitNow()
    val processor = BiometricPromptProcessor(activity)
    val outcomes = mutableListOf<String>()
    // Both outcomes append to one list, so outcomes records in order what the encryption prompt
    // reported.
    val callback = object : BiometricResultCallback<CryptoObject, BiometricAuthenticationResultProvider> {
        override fun onSuccess(result: BiometricAuthenticationResultProvider) {
            outcomes += "success"
        }

        override fun onError(errorCode: Int, message: CharSequence) {
            outcomes += "error $errorCode"
        }
    }
    val presentation = BiometricDialogPresentation("Confirm payment", "VK Pay", "Cancel")
    processor.startAuth(fragment, callback, presentation, AuthMode.ENCRYPTION)
    mainLooper.idle()
    val encryptionPrompt = ShadowBiometricPrompt.getCurrentPrompt()?.title
    // cancelCurrentSession acts as the user dismissing the prompt; idle delivers the result to the
    // callback before the decryption prompt starts.
    ShadowBiometricPrompt.cancelCurrentSession()
    mainLooper.idle()
    processor.startAuth(fragment, callback, presentation, AuthMode.DECRYPTION)
    // The decryption prompt may appear only after further work, so the looper is idled every 5 ms
    // for up to five seconds; if no prompt appears, the print reports false instead of waiting
    // forever.
    val end = System.currentTimeMillis() + 5000
    while (ShadowBiometricPrompt.getCurrentPrompt() == null && System.currentTimeMillis() < end) {
        mainLooper.idle()
        Thread.sleep(5)
    }
    println(
        "P2 biometric prompts: available ${processor.isFingerprintAuthAvailableBySystem(activity)}; " +
            "encryption prompt '$encryptionPrompt' (user cancelled: $outcomes); " +
            "decryption prompt shown: ${ShadowBiometricPrompt.getCurrentPrompt() != null}"
    )
}

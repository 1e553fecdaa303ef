/*
 * Shows the AndroidX biometric prompt with a cipher attached, so the caller gets that cipher back
 * once the user passes the check. startAuth chooses a path by mode. Encryption takes a new cipher
 * from CryptographyManagerImpl at once. Decryption first loads the current user's stored IV
 * through TokenStore and builds a decryption cipher from it. Both paths end in
 * showBiometricPrompt, which wraps the cipher in a CryptoObject and hands prompt events to a
 * BiometricAuthCallback built around the caller's callback.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric

import android.annotation.SuppressLint
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.vk.log.L
import com.vk.superapp.vkpay.checkout.VkPayCheckout
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricDialogPresentation
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.AuthMode
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.AuthenticationResultProvider
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.BiometricResultCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.crypto.Cipher

class BiometricPromptProcessor(private val context: Context) :
    BiometricProcessor<BiometricPrompt.CryptoObject, BiometricPromptProcessor.BiometricAuthenticationResultProvider> {

    private val cryptographyManager = CryptographyManagerImpl()

    /**
     * The returned Disposable is not kept, so the chain runs until it succeeds or fails.
     */
    @SuppressLint("CheckResult")
    private fun startDecryptionAuth(
        fragment: Fragment,
        callback: BiometricResultCallback<CryptoObject, in BiometricAuthenticationResultProvider>,
        presentation: BiometricDialogPresentation
    ) {
        // The IV is saved per user id, so the id is needed to find it. A missing config or
        // provider throws here on the caller's thread, before any async work starts.
        val vkId = VkPayCheckout.config?.userInfoProvider?.userId ?: error("Config must not be null")
        // The IV is read on the IO scheduler, then the cipher is built and the prompt shown on the
        // main thread. If the read fails or the IV check or the cipher throws, the error goes to
        // L::e and to the callback's onError, and no prompt appears.
        TokenStore(context, vkId)
            .getInitializationVector()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { initializationVector: ByteArray?, _: Throwable? ->
                checkNotNull(initializationVector) { "Initialization vector must be not null" }
            }
            .map { getDecryptionCipher(it) }
            .subscribe({ onDecryptionCipherReady(fragment, callback, presentation, it) }, {
                // Example: a missing IV reaches this point with the message "Initialization vector
                // must be not null".
                L.e(it)
                // The caller gets ERROR_UNABLE_TO_PROCESS with the throwable's message, or an
                // empty string when the throwable has none.
                callback.onError(BiometricPrompt.ERROR_UNABLE_TO_PROCESS, it.message.orEmpty())
            })
    }

    override fun isFingerprintAuthAvailableBySystem(context: Context): Boolean {
        // Only BIOMETRIC_SUCCESS counts as available; any other status code gives false.
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun startAuth(
        fragment: Fragment,
        callback: BiometricResultCallback<CryptoObject, in BiometricAuthenticationResultProvider>,
        dialogPresentation: BiometricDialogPresentation,
        authMode: AuthMode
    ) {
        when (authMode) {
            AuthMode.DECRYPTION -> startDecryptionAuth(fragment, callback, dialogPresentation)

            // Encryption needs no stored state, so the cipher is built and the prompt shown
            // synchronously on the calling thread.
            AuthMode.ENCRYPTION -> {
                val encryptionCipher = cryptographyManager.getInitializedCipherForEncryption()
                showBiometricPrompt(
                    fragment = fragment,
                    callback = callback,
                    cipher = encryptionCipher,
                    presentation = dialogPresentation
                )
            }
        }
    }

    private fun getDecryptionCipher(initializationVector: ByteArray?): Cipher {
        // The !! only sees a non-null IV, because the doOnEvent check earlier in the chain turns a
        // null into an error before map runs.
        return cryptographyManager.getInitializedCipherForDecryption(initializationVector!!)
    }

    private fun onDecryptionCipherReady(
        fragment: Fragment,
        callback: BiometricResultCallback<CryptoObject, in BiometricAuthenticationResultProvider>,
        presentation: BiometricDialogPresentation,
        cipher: Cipher
    ) {
        showBiometricPrompt(
            fragment = fragment,
            callback = callback,
            cipher = cipher,
            presentation = presentation
        )
    }

    private fun showBiometricPrompt(
        fragment: Fragment,
        callback: BiometricResultCallback<CryptoObject, in BiometricAuthenticationResultProvider>,
        cipher: Cipher,
        presentation: BiometricDialogPresentation
    ) {
        // Prompt callbacks are delivered on the main thread.
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        val biometricPrompt = BiometricPrompt(
            fragment,
            executor,
            BiometricAuthCallback(callback)
        )
        // All three texts come from the caller; no device-credential option is set, so the
        // negative button is the only way to cancel.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(presentation.title)
            .setSubtitle(presentation.subtitle)
            .setNegativeButtonText(presentation.negativeButtonText)
            .build()

        // The same cipher comes back in the success result's CryptoObject after the user
        // authenticates.
        biometricPrompt.authenticate(promptInfo, CryptoObject(cipher))
    }

    class BiometricAuthenticationResultProvider(
        private val result: BiometricPrompt.AuthenticationResult
    ) : AuthenticationResultProvider<CryptoObject> {
        /**
         * Every prompt here is started with a CryptoObject, which is why the result is expected to
         * carry one.
         */
        override fun getCryptoObject(): CryptoObject = result.cryptoObject!!
    }
}

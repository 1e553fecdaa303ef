/*
 * Connects the system biometric prompt to the kit's result callback.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric

import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.CryptoObject
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.BiometricPromptProcessor.BiometricAuthenticationResultProvider
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.BiometricResultCallback

// Hands the prompt's final outcome on; an unrecognised attempt keeps the prompt open and is not handed on
class BiometricAuthCallback(
    private val callback: BiometricResultCallback<CryptoObject, in BiometricAuthenticationResultProvider>
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Wraps the result so the caller can reach the prompt's crypto object, which the
        // successful authentication has authorized for use.
        callback.onSuccess(BiometricAuthenticationResultProvider(result))
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Terminal errors, including the user cancelling or pressing the negative button, arrive
        // here with the prompt's error code.
        callback.onError(errorCode, errString)
    }
}

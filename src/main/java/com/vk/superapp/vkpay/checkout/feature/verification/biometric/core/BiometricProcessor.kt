/*
 * Describes a biometric sign-in over a crypto object of type C, reporting through a callback whose
 * result type R exposes that object.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric.core

import android.content.Context
import androidx.fragment.app.Fragment

interface BiometricProcessor<C, R : BiometricProcessor.AuthenticationResultProvider<C>> {

    fun isFingerprintAuthAvailableBySystem(context: Context): Boolean

    /**
     * The callback is contravariant in R, so a callback typed for a supertype of R is also
     * accepted.
     */
    fun startAuth(
        fragment: Fragment,
        callback: BiometricResultCallback<C, in R>,
        dialogPresentation: BiometricDialogPresentation,
        authMode: AuthMode
    )

    enum class AuthMode { ENCRYPTION, DECRYPTION }

    interface AuthenticationResultProvider<C> {
        fun getCryptoObject(): C
    }

    // Gets the prompt's final outcome: a success, or an error such as a cancel
    interface BiometricResultCallback<C, R : AuthenticationResultProvider<C>> {
        fun onSuccess(result: R)

        fun onError(errorCode: Int, message: CharSequence)
    }
}

/*
 * Holds the texts the biometric prompt shows; subtitle is optional.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric.core

class BiometricDialogPresentation(
    val title: CharSequence,
    val subtitle: CharSequence?,
    val negativeButtonText: CharSequence
)

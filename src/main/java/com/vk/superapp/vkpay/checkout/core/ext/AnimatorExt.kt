/*
 * Adds an end-of-animation hook; each call adds one more listener, so two calls run both actions.
 */
package com.vk.superapp.vkpay.checkout.core.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

// Runs when the animator ends, also when it is cancelled
fun Animator.onEndAction(action: () -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = action()
    })
}

/*
 * Reassigning layoutParams makes the view request a new layout.
 */
package com.vk.superapp.vkpay.checkout.core.ext

import android.view.View

// A pixel height or ViewGroup.LayoutParams.WRAP_CONTENT / MATCH_PARENT
fun View.setHeight(height: Int) {
    layoutParams = layoutParams.also { it.height = height }
}

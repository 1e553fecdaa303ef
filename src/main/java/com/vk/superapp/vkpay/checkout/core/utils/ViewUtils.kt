/*
 * Measures how tall a view wants to be, so it can be sized before or outside layout.
 */
package com.vk.superapp.vkpay.checkout.core.utils

import android.view.View

object ViewUtils {

    // The height the view wraps its content to at its current width, whatever height it is given now
    fun getViewHeight(view: View): Int {
        // Before layout the width is 0, so the view is measured with unbounded width; wrapping
        // text then stays on fewer lines and may come out shorter.
        val widthSpec = if (view.width > 0) {
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredHeight
    }
}

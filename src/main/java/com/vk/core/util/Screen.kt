/*
 * Pixel and display helpers; dp and width read the system display metrics, not a context's.
 */
package com.vk.core.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import kotlin.math.roundToInt

object Screen {

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(8) is 22.
     */
    fun dp(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dp(dp: Int): Int = dp(dp.toFloat())

    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Anything not landscape, undefined included, counts as vertical.
     */
    fun isOrientationVertical(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /**
     * The platform's status bar height in pixels, 0 where it names none.
     */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

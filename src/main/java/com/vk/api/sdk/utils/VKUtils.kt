/*
 * Pixel helpers: dp scales by the system display density and rounds, so 10 dp at density 2.75
 * gives 28 (27.5 rounded).
 */
package com.vk.api.sdk.utils

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

object VKUtils {

    fun dp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun height(context: Context): Int = context.resources.displayMetrics.heightPixels
}

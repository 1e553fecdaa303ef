package com.vk.core.util

import android.content.res.Resources
import kotlin.math.roundToInt

object Screen {

    fun dp(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dp(dp: Int): Int = dp(dp.toFloat())

    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels
}

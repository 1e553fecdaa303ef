/*
 * Colour helpers: converting alpha to a byte, and a light-or-dark test.
 */
package com.vk.core.util

import androidx.annotation.ColorInt
import kotlin.math.roundToInt

object ColorUtils {

    /**
     * An alpha from 0..1 (clamped) as a byte 0..255.
     */
    fun byteAlpha(alpha: Float): Int = (alpha.coerceIn(0f, 1f) * 255).roundToInt()

    /**
     * Luminance exactly 0.5 counts as dark.
     */
    fun isLight(@ColorInt color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5
}

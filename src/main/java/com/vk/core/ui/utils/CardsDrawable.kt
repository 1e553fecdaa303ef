/*
 * Builds the modal bottom sheet background: a solid card with rounded top corners.
 */
package com.vk.core.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen

object CardsDrawable {

    /**
     * A card in [color] (the theme's background by default) with rounded top corners.
     */
    fun getModalBottomSheetBackground(
        context: Context,
        color: Int = context.resolveColor(android.R.attr.colorBackground)
    ): Drawable = GradientDrawable().apply {
        val radius = Screen.dp(8).toFloat()
        // GradientDrawable takes x/y radius pairs clockwise from the top-left corner, so the first
        // four values round the top corners and the zeros keep the bottom corners square.
        cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        setColor(color)
    }
}

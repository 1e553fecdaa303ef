/*
 * Gives a view a rounded outline, which can leave the bottom corners square.
 */
package com.vk.core.ui.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A rounded-rectangle outline of the view's bounds; without [roundBottom] only the top corners are round.
 */
class VkViewRoundRectOutlineProvider(
    private val radius: Float,
    private val roundBottom: Boolean = true
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // Without round bottom corners the rectangle reaches one radius below the view, out of sight.
        val bottom = if (roundBottom) view.height else view.height + radius.toInt()
        // Example: radius 16 and height 100 give a rectangle reaching 116 when the bottom corners
        // are square.
        outline.setRoundRect(0, 0, view.width, bottom, radius)
    }
}

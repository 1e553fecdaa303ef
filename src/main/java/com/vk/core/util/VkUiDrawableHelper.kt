/*
 * Builds background drawables for text fields and spinners whose fill and border colors switch
 * between a focused and a default value. The public methods only choose a drawable resource and
 * default colors from the context's theme attributes. They all pass these to
 * buildStatefulDrawable, which wraps the color pairs in ColorStateLists over the shared
 * focusStates and applies them to the mutated drawable.
 */
package com.vk.core.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.DrawableRes
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.libuilight.R

object VkUiDrawableHelper {

    private val strokeWidth = Screen.dp(0.5f)

    /**
     * Index 0 (focused) pairs with the first color and index 1 with the second in each
     * ColorStateList below. The focused set comes first because a ColorStateList uses the first
     * state set that matches, and the second set covers every other state.
     */
    private val focusStates = arrayOf(
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(0)
    )

    /**
     * By default the focused and unfocused backgrounds use the same attribute, so only the border
     * changes on focus, from the field border color to the accent color.
     */
    fun getEditTextBackgroundDrawable(
        context: Context,
        focusedBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        defBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        focusedBorderColor: Int = context.resolveColor(R.attr.vk_accent),
        defBorderColor: Int = context.resolveColor(R.attr.vk_field_border)
    ) = buildStatefulDrawable(
        context,
        R.drawable.vkui_edittext_default_bg,
        focusedBackgroundColor,
        defBackgroundColor,
        focusedBorderColor,
        defBorderColor
    )

    /**
     * Same drawable as the normal field, but the background uses the error attribute and the
     * focused border uses the destructive color. Unfocused, the border stays the ordinary field
     * border.
     */
    fun getEditTextBackgroundErrorDrawable(
        context: Context,
        focusedBackgroundColor: Int = context.resolveColor(R.attr.vk_field_error_background),
        defBackgroundColor: Int = context.resolveColor(R.attr.vk_field_error_background),
        focusedBorderColor: Int = context.resolveColor(R.attr.vk_destructive),
        defBorderColor: Int = context.resolveColor(R.attr.vk_field_border)
    ) = buildStatefulDrawable(
        context,
        R.drawable.vkui_edittext_default_bg,
        focusedBackgroundColor,
        defBackgroundColor,
        focusedBorderColor,
        defBorderColor
    )

    fun getSpinnerBackgroundDrawable(
        context: Context,
        focusedBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        defBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        focusedBorderColor: Int = context.resolveColor(R.attr.vk_accent),
        defBorderColor: Int = context.resolveColor(R.attr.vk_field_border)
    ) = buildStatefulDrawable(
        context,
        R.drawable.vkui_spinner_default_bg,
        focusedBackgroundColor,
        defBackgroundColor,
        focusedBorderColor,
        defBorderColor
    )

    /**
     * Returns null when the resource cannot be loaded. If the drawable is not a GradientDrawable,
     * it is returned without any colors applied.
     */
    private fun buildStatefulDrawable(
        context: Context,
        @DrawableRes
        drawableRes: Int,
        focusedBackgroundColor: Int,
        defBackgroundColor: Int,
        focusedBorderColor: Int,
        defBorderColor: Int
    ): Drawable? {
        val backStateList = ColorStateList(
            focusStates,
            intArrayOf(focusedBackgroundColor, defBackgroundColor)
        )

        val borderStateList = ColorStateList(
            focusStates,
            intArrayOf(focusedBorderColor, defBorderColor)
        )

        // mutate() gives this instance its own state, so setting colors here does not change other
        // drawables loaded from the same resource.
        val drawable = context.getDrawableCompat(drawableRes)?.mutate()

        if (drawable is GradientDrawable) {
            drawable.color = backStateList
            // Every stroke is Screen.dp(0.5f) wide, taken from strokeWidth.
            drawable.setStroke(strokeWidth, borderStateList)
        }

        return drawable
    }
}

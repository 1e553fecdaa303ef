/*
 * Theme helpers: read colours from the context's theme and colour the navigation bar, setting its
 * light-bar flag so that its buttons stay readable.
 */
package com.vk.palette

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.themes.NavigationBarStyle
import com.vk.core.util.ColorUtils
import com.vk.core.util.OsUtil

object VkThemeHelperBase {

    /** The colour that the context's theme sets for [attr] (0 when unset). */
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = context.resolveColor(attr)

    /**
     * Paints the navigation bar [color], with dark buttons on a light colour where the OS allows it.
     */
    fun updateNavigationBarByColor(window: Window?, @ColorInt color: Int) {
        window ?: return
        window.navigationBarColor = color
        // The light-navigation-bar flag exists from Oreo on, so older releases get only the
        // colour; a colour with luminance above 0.5 counts as light.
        if (OsUtil.isAtLeastOreo()) setLightNavigationBar(window, ColorUtils.isLight(color))
    }

    /**
     * Colours the window's navigation bar for [style] and sets its buttons dark on a light bar.
     */
    fun updateNavigationBarByStyle(window: Window, style: NavigationBarStyle) {
        val light = style == NavigationBarStyle.LIGHT
        // LIGHT gives a white bar with dark buttons, and DARK a black bar.
        window.navigationBarColor = if (light) Color.WHITE else Color.BLACK
        setLightNavigationBar(window, light)
    }

    @Suppress("DEPRECATION")
    private fun setLightNavigationBar(window: Window, light: Boolean) {
        val decor = window.decorView
        val lightFlag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // Only the light-bar bit is set or cleared; the decor view's other system UI flags are
        // kept.
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or lightFlag else decor.systemUiVisibility and lightFlag.inv()
    }
}

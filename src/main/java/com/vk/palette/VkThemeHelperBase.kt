package com.vk.palette

import android.graphics.Color
import android.view.View
import android.view.Window
import com.vk.core.ui.themes.NavigationBarStyle

object VkThemeHelperBase {

    /**
     * Colours the window's navigation bar for [style] and sets its buttons dark on a light bar.
     */
    @Suppress("DEPRECATION")
    fun updateNavigationBarByStyle(window: Window, style: NavigationBarStyle) {
        val light = style == NavigationBarStyle.LIGHT
        window.navigationBarColor = if (light) Color.WHITE else Color.BLACK
        val decorView = window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
}

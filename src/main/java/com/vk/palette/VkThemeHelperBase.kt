package com.vk.palette

import android.view.View
import android.view.Window
import androidx.annotation.ColorInt
import com.vk.core.util.ColorUtils
import com.vk.core.util.OsUtil

object VkThemeHelperBase {

    /**
     * Paints the navigation bar [color], with dark buttons on a light colour where the OS allows it.
     */
    fun updateNavigationBarByColor(window: Window?, @ColorInt color: Int) {
        window ?: return
        window.navigationBarColor = color
        if (OsUtil.isAtLeastOreo()) {
            val decor = window.decorView
            val lightFlag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            decor.systemUiVisibility =
                if (ColorUtils.isLight(color)) decor.systemUiVisibility or lightFlag else decor.systemUiVisibility and lightFlag.inv()
        }
    }
}

/*
 * VkThemeHelperBase turns LIGHT into a white bar and DARK into a black one.
 */
package com.vk.core.ui.themes

/**
 * The look of the system navigation bar under a window: light (dark buttons) or dark.
 */
enum class NavigationBarStyle {
    LIGHT,
    DARK
}

/*
 * Sets top and bottom padding, keeping left and right as they are.
 */
package com.vk.core.ui.ext

import android.view.View

fun View.updatePadding(top: Int = paddingTop, bottom: Int = paddingBottom) =
    setPadding(paddingLeft, top, paddingRight, bottom)

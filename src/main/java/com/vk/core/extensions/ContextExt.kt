/*
 * Context helpers that find the hosting activity, read a theme colour and fetch resources through
 * ContextCompat.
 */
package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The activity behind this context, unwrapping wrappers; null for an application or service context.
 */
fun Context.toActivitySafe(): Activity? {
    var context: Context? = this
    // Activity is itself a ContextWrapper, so it is checked inside the loop; the walk ends at the
    // first context that is not a wrapper.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * The colour that the theme sets for [attr], or 0 when the theme does not set it.
 */
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return values.getColor(0, 0)
    } finally {
        values.recycle()
    }
}

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

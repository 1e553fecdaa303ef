package com.vk.core.extensions

import android.view.View
import android.view.ViewGroup

fun children(viewGroup: ViewGroup): Sequence<View> = (0 until viewGroup.childCount).asSequence().map(viewGroup::getChildAt)

fun View.setGone() {
    visibility = View.GONE
}

/*
 * Small View and ViewGroup helpers: visibility and padding shortcuts, child traversal, draw and
 * layout hooks, click throttling, Back key handling and layout gravity.
 */
package com.vk.core.extensions

import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.ScrollingView

/**
 * The index range is fixed at the call, and each child is fetched only when the sequence reaches
 * it.
 */
fun children(viewGroup: ViewGroup): Sequence<View> = (0 until viewGroup.childCount).asSequence().map(viewGroup::getChildAt)

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.isGone(): Boolean = visibility == View.GONE

/**
 * False for both INVISIBLE and GONE.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setPaddingTop(top: Int) = setPadding(paddingLeft, top, paddingRight, paddingBottom)

fun View.setPaddingBottom(bottom: Int) = setPadding(paddingLeft, paddingTop, paddingRight, bottom)

/**
 * Runs [action] once, just before the next draw.
 */
fun View.runOnPreDraw(action: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener removes itself before it runs action, so action runs once even if it
            // causes another draw; returning true lets this draw go ahead.
            viewTreeObserver.removeOnPreDrawListener(this)
            action()
            return true
        }
    })
}

/**
 * Runs [action] after every layout of this view.
 */
fun View.doOnEachLayout(action: () -> Unit) {
    // The listener is never removed, and each call adds another one.
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> action() }
}

/**
 * Whether this view, or a view inside it, scrolls its own content.
 */
fun View.hasScrollingContent(): Boolean {
    // Checks this view first, then its children depth first, and stops at the first match.
    if (this is ScrollingView || this is ScrollView || this is AbsListView) return true
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            if (getChildAt(i).hasScrollingContent()) return true
        }
    }
    return false
}

/**
 * A click listener that ignores clicks coming within 400 ms of the last one it passed on.
 */
fun View.setOnClickListenerWithLock(listener: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.uptimeMillis()
        // Each call keeps its own lastClick, where 0 means no click yet; clicks at 1000, 1300 and
        // 1450 ms pass the first and the third, since 1450 − 1000 is at least 400.
        if (lastClick == 0L || now - lastClick >= 400L) {
            lastClick = now
            listener(view)
        }
    }
}

/**
 * Runs [action] when Back is released while the view has focus; [consume] says whether Back's
 * key events stop here.
 */
fun View.doOnKeyBack(consume: Boolean, action: () -> Unit) {
    setOnKeyListener { _, keyCode, event ->
        if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
        // action runs on the release only, but the press also returns consume.
        if (event.action == KeyEvent.ACTION_UP) action()
        consume
    }
}

/**
 * Sets the gravity of the view inside its FrameLayout or LinearLayout parent.
 */
fun View.setLayoutGravity(gravity: Int) {
    when (val params = layoutParams) {
        is FrameLayout.LayoutParams -> params.gravity = gravity
        is LinearLayout.LayoutParams -> params.gravity = gravity
        else -> return
    }
    requestLayout()
}

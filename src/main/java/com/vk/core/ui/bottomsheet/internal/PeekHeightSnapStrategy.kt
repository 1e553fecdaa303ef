/*
 * Example: ratio 0.4 and parent height 1000 give a 400-pixel peek; toInt drops any fraction.
 */
package com.vk.core.ui.bottomsheet.internal

/**
 * A collapsed sheet shows [ratio] of the parent's height.
 */
class PeekHeightSnapStrategy(private val ratio: Float) : ContentSnapStrategy {
    override fun peekHeight(parentHeight: Int): Int = (parentHeight * ratio).toInt()
}

/*
 * Gives a bottom sheet's collapsed height from its parent's height.
 */
package com.vk.core.ui.bottomsheet.internal

/**
 * Where a collapsed sheet rests: how much of it shows above the parent's bottom.
 */
interface ContentSnapStrategy {
    fun peekHeight(parentHeight: Int): Int
}

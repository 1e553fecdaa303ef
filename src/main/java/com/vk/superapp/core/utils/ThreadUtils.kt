/*
 * Gives the kit one helper for running work on the main thread.
 */
package com.vk.superapp.core.utils

import com.vk.core.util.UiThreadUtils

object ThreadUtils {
    // Runs the action at once on the main thread, else posts it there.
    fun runUiThread(action: () -> Unit) = UiThreadUtils.runOnMainThread(Runnable(action), 0L)
}

/*
 * Adds a log line to every crash, then keeps the earlier crash handling.
 */
package com.vk.superapp.exception

import com.vk.superapp.core.utils.WebLogger

/** Logs a crash with the app's user agent, then hands it to the handler that was the default before. */
class SuperappkitUncaughtExceptionHandler(private val userAgent: String) : Thread.UncaughtExceptionHandler {

    /**
     * Read at construction, so the instance must be created before it is installed as the default
     * handler.
     */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        WebLogger.e("Crash in ${thread.name} ($userAgent)", error)
        previous?.uncaughtException(thread, error)
    }
}

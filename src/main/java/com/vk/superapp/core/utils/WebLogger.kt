/*
 * Writes warnings and errors to logcat under one tag and also to SuperappLogger; errors go to the
 * file with their stack trace as text.
 */
package com.vk.superapp.core.utils

import android.util.Log
import com.vk.superapp.logs.SuperappLogger

/** The kit's log: logcat, and the log file when debug logging is on. */
object WebLogger {
    private const val TAG = "Superapp"

    fun w(message: String) {
        Log.w(TAG, message)
        SuperappLogger.log("W", message)
    }

    fun e(message: String, error: Throwable) {
        Log.e(TAG, message, error)
        SuperappLogger.log("E", "$message: ${Log.getStackTraceString(error)}")
    }
}

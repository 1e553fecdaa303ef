/*
 * Sends debug, warning and error messages to Logcat under one tag; errors also log the throwable's
 * stack trace.
 */
package com.vk.log

import android.util.Log

object L {

    private const val TAG = "L"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }

    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}

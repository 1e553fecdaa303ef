/*
 * Runs work and message codes on the main thread through one Handler bound to the main Looper,
 * created lazily on first use. Every post, removal and message query goes through that same
 * handler, so a Runnable or message code queued here can be found or cancelled here.
 */
package com.vk.core.util

import android.os.Handler
import android.os.Looper

object UiThreadUtils {

    fun assertNotMainThread() {
    }

    @JvmStatic
    fun sendEmptyMessage(what: Int): Boolean {
        return handler.sendEmptyMessage(what)
    }

    @JvmStatic
    fun removeMessage(what: Int) {
        handler.removeMessages(what)
    }

    @JvmStatic
    fun hasMessage(what: Int): Boolean {
        return handler.hasMessages(what)
    }

    @JvmStatic
    fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    @JvmStatic
    fun runOnMainThread(runnable: Runnable, delay: Long) {
        // Runs inline only when the caller is already on the main thread and asks for no delay; a
        // zero delay from any other thread still goes through the handler queue.
        if (isMainThread() && delay == 0L)
            runnable.run()
        else
            handler.postDelayed(runnable, delay)
    }

    @JvmStatic
    fun postOnMainThread(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun postOnMainThread(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }

    @JvmStatic
    fun postOnMainThread(action: () -> Unit) {
        handler.post(action)
    }

    @JvmStatic
    fun removeOnMainThreadCallbacksAndMessages(runnable: Runnable?) {
        // On an Android Handler, passing null removes every pending callback and message,
        // including ones queued by other callers of this object.
        handler.removeCallbacksAndMessages(runnable)
    }

    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    // Rethrows the given exception on the main thread
    @JvmStatic
    fun postExceptionToMainThread(t: Throwable) {
        postOnMainThread(Runnable { throw t }, 0L)
    }

    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}

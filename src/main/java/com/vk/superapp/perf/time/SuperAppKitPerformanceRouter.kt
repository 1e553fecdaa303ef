/*
 * Measures how long kit startup spans take and logs each result as a warning line.
 */
package com.vk.superapp.perf.time

import android.content.Context
import android.os.SystemClock
import com.vk.superapp.core.utils.WebLogger

object SuperAppKitPerformanceRouter {

    /** Times one span, from begin to end. */
    class TimeTracker(private val name: String) {
        @Volatile
        private var start = 0L

        fun begin() {
            // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
            start = SystemClock.elapsedRealtime()
        }

        fun end(context: Context) {
            // Measures from the last begin, so begin must run first; calling end twice logs two
            // durations, the second longer.
            val durationMs = SystemClock.elapsedRealtime() - start
            WebLogger.w("${context.packageName}: $name took $durationMs ms")
        }
    }

    private val initTracker = TimeTracker("SuperappKit.init")

    /** The kit's init span; the same tracker on every call, so begin and end pair. */
    fun initTimeTracker() = initTracker
}

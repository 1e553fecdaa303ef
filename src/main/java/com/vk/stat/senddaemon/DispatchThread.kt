/*
 * Wraps a single-thread scheduler whose daemon thread runs posted tasks one at a time after their
 * delays, without keeping the process alive.
 */
package com.vk.stat.senddaemon

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class DispatchThread {

    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "VKStatsDispatchThread").apply { isDaemon = true } }

    fun post(task: Runnable, delayMs: Long) {
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS)
    }
}

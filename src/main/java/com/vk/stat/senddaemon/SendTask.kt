/*
 * A Runnable that carries a send callback, an importance flag and a delay. execute posts it to its
 * DispatchThread after delayMs, and does nothing while no thread is set.
 */
package com.vk.stat.senddaemon

/**
 * Внутреннее представление задачи
 */
abstract class SendTask internal constructor(
    val important: Boolean,
    val delayMs: Long,
    val sender: (Boolean) -> Unit
) : Runnable {

    internal var dispatchThread: DispatchThread? = null

    fun execute() {
        dispatchThread?.post(this, delayMs)
    }
}

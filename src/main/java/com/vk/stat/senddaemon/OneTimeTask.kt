/*
 * Calls the sender once with its importance flag and never posts itself again.
 */
package com.vk.stat.senddaemon

class OneTimeTask(important: Boolean, delayMs: Long, sender: (Boolean) -> Unit) : SendTask(important, delayMs, sender) {
    override fun run() = sender(important)
}

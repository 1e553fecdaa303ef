/*
 * The finally block reposts the task even when the sender throws, so one failed send does not end
 * the recurrence.
 */
package com.vk.stat.senddaemon

// Sends, then posts itself again after its delay.
class RecurringSendTask(important: Boolean, delayMs: Long, sender: (Boolean) -> Unit) : SendTask(important, delayMs, sender) {
    override fun run() {
        try {
            sender(important)
        } finally {
            execute()
        }
    }
}

/*
 * One call takes a whole batch, so the single Boolean answers for all of its strings together.
 */
package com.vk.stat.send

// The host's way to send stored events (JSON strings); true when they were delivered.
interface EventSender {
    fun send(data: List<String>): Boolean
}

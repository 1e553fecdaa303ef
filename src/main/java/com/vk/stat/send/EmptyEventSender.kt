/*
 * Every call returns false whatever data holds, even when the list is empty.
 */
package com.vk.stat.send

// The sender when the host gives none: it delivers nothing, so the events stay stored.
class EmptyEventSender : EventSender {
    override fun send(data: List<String>) = false
}

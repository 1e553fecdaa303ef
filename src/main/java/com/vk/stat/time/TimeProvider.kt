/*
 * Supplies the current time in milliseconds, so another source can replace the system clock.
 */
package com.vk.stat.time

interface TimeProvider {
    fun currentTimeMs(): Long
}

/*
 * Returns wall-clock milliseconds since the epoch, so the value moves whenever the device clock is
 * changed.
 */
package com.vk.stat.time

class DefaultTimeProvider : TimeProvider {
    override fun currentTimeMs() = System.currentTimeMillis()
}

/*
 * DEFAULT is seven days, 604,800,000 ms, and @JvmField exposes it to Java as a plain static field.
 */
package com.vk.stat.strategy

import java.util.concurrent.TimeUnit

// Stored events older than maxAgeMs are obsolete: removed even when sending fails.
class ObsoleteEventsStrategy(val maxAgeMs: Long) {
    companion object {
        @JvmField
        val DEFAULT = ObsoleteEventsStrategy(TimeUnit.DAYS.toMillis(7))
    }
}

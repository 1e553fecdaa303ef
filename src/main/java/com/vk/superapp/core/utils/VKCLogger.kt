/*
 * Forwards each throwable unchanged to L.e.
 */
package com.vk.superapp.core.utils

import com.vk.log.L

/** The library's error log. */
object VKCLogger {
    fun e(throwable: Throwable) = L.e(throwable)
}

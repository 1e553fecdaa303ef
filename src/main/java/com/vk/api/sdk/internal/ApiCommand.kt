/*
 * Commands can chain by calling other commands' execute with the same manager.
 */
package com.vk.api.sdk.internal

import com.vk.api.sdk.VKApiManager

/** One call to the API; execute runs it on the calling thread and returns the parsed answer. */
abstract class ApiCommand<T> {
    abstract fun execute(manager: VKApiManager): T
}

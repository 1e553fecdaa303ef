/*
 * An API call's outcome: success with the result, or fail with the exception.
 */
package com.vk.api.sdk

interface VKApiCallback<T> {
    fun success(result: T)
    fun fail(error: Exception)
}

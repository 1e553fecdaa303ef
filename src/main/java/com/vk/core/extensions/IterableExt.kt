/*
 * An iteration helper that keeps going past elements whose action fails.
 */
package com.vk.core.extensions

/** Runs [action] on each element; one that throws goes to [onError] and the rest still run. */
inline fun <T> Iterable<T>.forEachSafe(onError: (Throwable) -> Unit, action: (T) -> Unit) {
    for (element in this) {
        try {
            action(element)
        } catch (e: Throwable) {
            onError(e)
        }
    }
}

package com.vk.core.util

/**
 * A lazy value with no locking, for values read on one thread.
 */
fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

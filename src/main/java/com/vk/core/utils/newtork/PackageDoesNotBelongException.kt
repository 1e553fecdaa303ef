package com.vk.core.utils.newtork

/**
 * The system refused the network callback because the calling package does not match the app's uid.
 */
class PackageDoesNotBelongException(cause: SecurityException) : RuntimeException(cause)

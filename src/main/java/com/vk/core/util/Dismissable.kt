/*
 * A one-call contract for closing something that was shown.
 */
package com.vk.core.util

/**
 * Something shown that its owner can close.
 */
interface Dismissable {
    fun dismiss()
}

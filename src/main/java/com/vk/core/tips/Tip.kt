/*
 * A shown tip, reduced to the one call that closes it.
 */
package com.vk.core.tips

/**
 * A tip shown over the activity content, closed by its owner.
 */
interface Tip {
    fun dismiss()
}

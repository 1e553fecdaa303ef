/*
 * One EventState per stream, chosen by isProduct; restoreState gives null while none has been
 * saved.
 */
package com.vk.stat.storage.state

import com.vk.stat.utils.EventState

interface EventStateStorage {
    fun restoreState(isProduct: Boolean): EventState?
    fun saveState(state: EventState, isProduct: Boolean)
}

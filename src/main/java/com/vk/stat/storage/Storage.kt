/*
 * Contract behind sending: restore hands out a batch, and remove deletes exactly that batch
 * afterwards. isProduct picks the product stream or the benchmark stream. StorageData defaults to
 * null data and empty id lists.
 */
package com.vk.stat.storage

// Keeps events until they are sent. force narrows a call to the important events.
interface Storage {
    fun save(important: Boolean, isProduct: Boolean, data: String)
    fun restore(force: Boolean, isProduct: Boolean): StorageData?
    fun remove(force: Boolean, isProduct: Boolean, data: StorageData)
    fun removeAll(force: Boolean, isProduct: Boolean)
    fun clear()

    // Events to send (data, under indexes), and the obsolete ones to remove unsent.
    class StorageData(
        val data: List<String>? = null,
        val indexes: List<Long> = emptyList(),
        val obsoleteIndexes: List<Long> = emptyList()
    )
}

/*
 * Plain Gson keeps the Kotlin field names, so an EventState is written with the keys lastId and
 * lastTimestamp.
 */
package com.vk.stat.scheme

import com.google.gson.Gson

// Gson for what Stat keeps for itself (the event states): written and read back as they are.
object GsonCreatorPersistence {
    fun create(): Gson = Gson()
}

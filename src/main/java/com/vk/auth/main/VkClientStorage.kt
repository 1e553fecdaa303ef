/*
 * Keeps small string values in the app's private preferences. VkClientStorage builds on it, saving
 * the profile as JSON and a migration flag as text.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.superapp.api.dto.account.ProfileShortInfo
import org.json.JSONObject

/** Strings kept on the device, in the app's preferences. */
open class VkKeyValueStorage(context: Context) {

    /**
     * The same preferences file that VkClientAuthLib.setBadAccessTokenRemoved writes to.
     */
    private val preferences = context.getSharedPreferences("vk_client_auth", Context.MODE_PRIVATE)

    open fun get(key: String): String? = preferences.getString(key, null)

    open fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()
}

/** The signed-in user's data, in the key-value storage. */
class VkClientStorage(private val storage: VkKeyValueStorage) {

    /**
     * Stored as one JSON object with user_id, first_name and last_name; each save overwrites the
     * previous one.
     */
    fun saveProfileInfo(info: ProfileShortInfo) = storage.put(
        "__VkConnect_Profile__",
        JSONObject().put("user_id", info.userId).put("first_name", info.firstName).put("last_name", info.lastName).toString()
    )

    /** Whether the user went through the migration sheet (it is then shown only when forced). */
    fun setMigrationWasCompleted(completed: Boolean) = storage.put("__VkConnect_MigrationCompleted__", completed.toString())

    /**
     * A missing key reads as false, because null.toBoolean() is false; only "true", in any case,
     * reads as true.
     */
    fun wasMigrationCompleted() = storage.get("__VkConnect_MigrationCompleted__").toBoolean()
}

/*
 * Three storage calls, each naming the app and the global flag: reading values for given keys,
 * listing key names a page at a time, and writing one value. The two reads return the raw
 * "response" array for the caller to parse.
 */
package com.vk.superapp.api.internal.requests.storage

import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONArray
import org.json.JSONObject

// An app's key-value storage: the user's own, or shared by all users when global.

class StorageGet(keys: Array<String>, appId: Long, global: Boolean) : ApiRequest<JSONArray>("storage.get") {
    init {
        // The array goes as a List, so param receives a list of keys.
        param("keys", keys.asList())
        param("app_id", appId)
        param("global", global)
    }

    override fun parse(answer: JSONObject): JSONArray = answer.getJSONArray("response")
}

class StorageGetKeys(appId: Long, global: Boolean, offset: Int, count: Int) : ApiRequest<JSONArray>("storage.getKeys") {
    init {
        param("app_id", appId)
        param("global", global)
        param("offset", offset)
        param("count", count)
    }

    override fun parse(answer: JSONObject): JSONArray = answer.getJSONArray("response")
}

class StorageSet(key: String, value: String, appId: Long, global: Boolean) : ApiRequest<Boolean>("storage.set") {
    init {
        param("key", key)
        param("value", value)
        param("app_id", appId)
        param("global", global)
    }

    /**
     * True only for a response of exactly 1.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

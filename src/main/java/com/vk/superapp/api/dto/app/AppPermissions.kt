/*
 * Builds the permission list from the JSON "permissions" array in array order; a missing array
 * throws JSONException.
 */
package com.vk.superapp.api.dto.app

import org.json.JSONObject

/** The device permissions the user gave the app, by name. */
class AppPermissions(val permissions: List<String>) {
    companion object {
        fun parse(json: JSONObject) = json.getJSONArray("permissions").let { a -> AppPermissions(List(a.length()) { a.getString(it) }) }
    }
}

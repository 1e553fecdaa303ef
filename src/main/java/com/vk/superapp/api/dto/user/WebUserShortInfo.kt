/*
 * Parses a user's id and names from required keys, so a missing key throws.
 */
package com.vk.superapp.api.dto.user

import org.json.JSONObject

class WebUserShortInfo(val id: Long, val firstName: String, val lastName: String) {
    companion object {
        fun parse(json: JSONObject) = WebUserShortInfo(json.getLong("id"), json.getString("first_name"), json.getString("last_name"))
    }
}

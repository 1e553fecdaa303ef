/*
 * Reads the birthday as a raw string and leaves any date parsing to callers.
 */
package com.vk.superapp.api.dto.birthday

import org.json.JSONObject

/** The user's birthday as the API gives it. */
class SuperAppBirthdayResponse(val birthday: String) {
    companion object {
        fun parse(json: JSONObject) = SuperAppBirthdayResponse(json.getString("birthday"))
    }
}

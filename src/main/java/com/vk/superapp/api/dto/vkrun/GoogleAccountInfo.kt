/*
 * Writes the account to JSON, and since JSONObject.put with a null value removes the key, null
 * fields are left out.
 */
package com.vk.superapp.api.dto.vkrun

import org.json.JSONObject

/** The Google account the steps were read from. */
class GoogleAccountInfo(val id: String?, val email: String?) {
    companion object {
        fun toJson(info: GoogleAccountInfo): JSONObject = JSONObject().put("id", info.id).put("email", info.email)
    }
}

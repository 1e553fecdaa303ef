/*
 * Parses a mailbox answer, and a missing or empty email becomes null through optString's empty
 * default and ifEmpty.
 */
package com.vk.superapp.api.dto.email

import org.json.JSONObject

/** Whether the mailbox can be (or was) created, and its address when there is one. */
class EmailCreationResponse(val status: Boolean, val email: String?) {
    companion object {
        fun parse(json: JSONObject) = EmailCreationResponse(json.getBoolean("status"), json.optString("email").ifEmpty { null })
    }
}

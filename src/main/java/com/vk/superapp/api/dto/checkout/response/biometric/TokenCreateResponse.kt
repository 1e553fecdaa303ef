/*
 * Reads a pay-token answer whose status, token and creation_date are all required, so any missing
 * key throws JSONException.
 */
package com.vk.superapp.api.dto.checkout.response.biometric

import org.json.JSONObject

/** A pay token made from the PIN (kept behind biometrics); creationDate in seconds. */
class TokenCreateResponse(val status: String, val token: String, val creationDate: Long) {
    companion object {
        fun parse(json: JSONObject) = TokenCreateResponse(json.getString("status"), json.getString("token"), json.getLong("creation_date"))
    }
}

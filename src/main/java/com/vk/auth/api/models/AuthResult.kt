/*
 * parse reads user_id, access_token and secret; a secret that is missing or empty becomes null.
 */
package com.vk.auth.api.models

import org.json.JSONObject

/** A signed-in session: the user id and the access token (with its secret, if any). */
class AuthResult(val uid: Long, val accessToken: String, val secret: String?) {
    companion object {
        fun parse(json: JSONObject) =
            AuthResult(json.getLong("user_id"), json.getString("access_token"), json.optString("secret").ifEmpty { null })
    }
}

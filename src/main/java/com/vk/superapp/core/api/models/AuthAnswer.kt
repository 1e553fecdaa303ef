package com.vk.superapp.core.api.models

import org.json.JSONObject

/** An OAuth error answer: its type ("error"), description and the details some types carry. */
class AuthAnswer(json: JSONObject) {
    val errorType: String = json.optString("error")
    val errorDescription: String? = json.optString("error_description").ifEmpty { null }
    val email: String? = json.optString("email").ifEmpty { null }
    val sid: String = json.optString("sid")
    val userId: Long = json.optLong("user_id")
    val restoreRequestId: Long = json.optLong("restore_request_id")
    val restoreHash: String? = json.optString("restore_hash").ifEmpty { null }
}

/*
 * Reads an OAuth error answer into fields, turning missing text into empty or null and missing
 * numbers into 0.
 */
package com.vk.superapp.core.api.models

import org.json.JSONObject

/**
 * An OAuth error answer: its kind ("error", e.g. invalid_client, need_validation), its type ("error_type", else the
 * kind), description and the details some types carry.
 */
class AuthAnswer(json: JSONObject) {
    val error: String = json.optString("error")
    /**
     * Falls back to error when error_type is absent, so {"error":"need_validation"} gives
     * errorType need_validation.
     */
    val errorType: String = json.optString("error_type").ifEmpty { error }
    val errorDescription: String? = json.optString("error_description").ifEmpty { null }
    val email: String? = json.optString("email").ifEmpty { null }
    val sid: String = json.optString("sid")
    val userId: Long = json.optLong("user_id")
    val restoreRequestId: Long = json.optLong("restore_request_id")
    val restoreHash: String? = json.optString("restore_hash").ifEmpty { null }
    val accessToken: String = json.optString("access_token")
    /**
     * Empty pieces are dropped, so a missing field or "phone,,name" yields no blank entries, and
     * "phone,name" gives two fields.
     */
    val signUpFields: List<SignUpField> = json.optString("signup_fields").split(',').filter { it.isNotEmpty() }.map(::SignUpField)
}

/** A field the sign-up still needs (e.g. "phone", "name"). */
class SignUpField(val name: String)

/** What is known of an incomplete sign-up's fields. */
class SignUpIncompleteFieldsModel

/** A banned user's session and the ban's text. */
class BanInfo(val accessToken: String, val message: String?)

/*
 * Parses group records from API answers: a full group, a short id-and-name form and the messaging
 * permission. Every key they read is required, so a missing one throws.
 */
package com.vk.superapp.api.dto.group

import org.json.JSONObject

class WebGroup(val id: Long, val name: String, val screenName: String) {
    companion object {
        fun parse(json: JSONObject) = WebGroup(json.getLong("id"), json.getString("name"), json.getString("screen_name"))
    }
}

class WebGroupShortInfo(val id: Long, val name: String) {
    companion object {
        fun parse(json: JSONObject) = WebGroupShortInfo(json.getLong("id"), json.getString("name"))
    }
}

/** Whether the group may send messages to the user. */
class WebGroupMessageStatus(val isAllowed: Boolean) {
    companion object {
        fun parse(json: JSONObject) = WebGroupMessageStatus(json.getBoolean("is_allowed"))
    }
}

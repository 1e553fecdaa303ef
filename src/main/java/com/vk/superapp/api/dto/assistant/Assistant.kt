/*
 * Assistant models, each parsed from one required string field of a JSONObject ("text", "name" or
 * "type"). A missing field throws JSONException, so callers of parse must handle that exception.
 */
package com.vk.superapp.api.dto.assistant

import org.json.JSONObject

/** A phrase the assistant suggests saying. */
class AssistantSuggest(val text: String) {
    companion object {
        fun parse(json: JSONObject) = AssistantSuggest(json.getString("text"))
    }
}

class MarusiaBackendCommand(val name: String) {
    companion object {
        fun parse(json: JSONObject) = MarusiaBackendCommand(json.getString("name"))
    }
}

class MarusiaServerType(val type: String) {
    companion object {
        fun parse(json: JSONObject) = MarusiaServerType(json.getString("type"))
    }
}

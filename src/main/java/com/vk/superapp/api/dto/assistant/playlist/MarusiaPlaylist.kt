/*
 * A playlist parsed from JSON, where both id and title are required strings.
 */
package com.vk.superapp.api.dto.assistant.playlist

import org.json.JSONObject

class MarusiaPlaylist(val id: String, val title: String) {
    companion object {
        fun parse(json: JSONObject) = MarusiaPlaylist(json.getString("id"), json.getString("title"))
    }
}

/*
 * Builds the voice assistant API calls: fetching a playlist, the backend commands, the suggestions
 * and the server type as DTOs, fetching the onboarding and capabilities as raw JSON, and reporting
 * processed commands. List answers are built element by element from the "response" array.
 */
package com.vk.superapp.api.internal.requests.marusia

import com.vk.superapp.api.dto.assistant.AssistantSuggest
import com.vk.superapp.api.dto.assistant.MarusiaBackendCommand
import com.vk.superapp.api.dto.assistant.MarusiaServerType
import com.vk.superapp.api.dto.assistant.playlist.MarusiaPlaylist
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONArray
import org.json.JSONObject

class MarusiaGetPlaylist(playlistId: String) : ApiRequest<MarusiaPlaylist>("marusia.getPlaylist") {
    init {
        param("playlist_id", playlistId)
    }

    override fun parse(answer: JSONObject) = MarusiaPlaylist.parse(answer.getJSONObject("response"))
}

class MarusiaGetBackendCommands : ApiRequest<List<MarusiaBackendCommand>>("marusia.getBackendCommands") {
    /**
     * Builds one MarusiaBackendCommand per array element, in order; an element that is not an
     * object throws.
     */
    override fun parse(answer: JSONObject) =
        answer.getJSONArray("response").let { a -> List(a.length()) { MarusiaBackendCommand.parse(a.getJSONObject(it)) } }
}

class MarusiaGetSuggests : ApiRequest<List<AssistantSuggest>>("marusia.getSuggests") {
    /**
     * Uses the same element-by-element build as the backend commands.
     */
    override fun parse(answer: JSONObject) =
        answer.getJSONArray("response").let { a -> List(a.length()) { AssistantSuggest.parse(a.getJSONObject(it)) } }
}

class MarusiaGetServerType : ApiRequest<MarusiaServerType>("marusia.getServerType") {
    override fun parse(answer: JSONObject) = MarusiaServerType.parse(answer.getJSONObject("response"))
}

/** The onboarding's content, as the API gives it. */
class MarusiaGetOnboarding : ApiRequest<JSONObject>("marusia.getOnboarding") {
    override fun parse(answer: JSONObject): JSONObject = answer.getJSONObject("response")
}

/** What the assistant can do with the given speech synthesis, as the API gives it. */
class MarusiaGetCapabilities(ttsType: String) : ApiRequest<JSONObject>("marusia.getCapabilities") {
    init {
        param("tts_type", ttsType)
    }

    override fun parse(answer: JSONObject): JSONObject = answer.getJSONObject("response")
}

/** commands goes as a JSON array of arrays, its nesting kept. */
class MarusiaProcessCommands(phraseId: String, commands: List<List<Int>>) : ApiRequest<Boolean>("marusia.processCommands") {
    init {
        param("phrase_id", phraseId)
        param("commands", JSONArray(commands))
    }

    /**
     * True only for a response of exactly 1; any other number gives false.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

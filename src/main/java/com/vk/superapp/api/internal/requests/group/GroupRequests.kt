/*
 * Builds the group API calls: looking a group up, checking and joining membership, leaving, and
 * the app-to-group messaging flow of allowing messages, checking whether they are allowed and
 * sending a payload. The yes/no calls extend BooleanRequest and leave parsing to it; the others
 * read the "response" field into a DTO.
 */
package com.vk.superapp.api.internal.requests.group

import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupMessageStatus
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.internal.requests.BooleanRequest
import org.json.JSONObject

/**
 * Calls the same method as GroupsGetById, but parses the answer into the lighter
 * WebGroupShortInfo.
 */
class GroupsGetByIdShortInfo(groupId: Long) : ApiRequest<WebGroupShortInfo>("groups.getById") {
    init { param("group_id", groupId) }

    /**
     * groups.getById answers with an array; only its first element is read, so an empty array
     * throws.
     */
    override fun parse(answer: JSONObject) = WebGroupShortInfo.parse(answer.getJSONArray("response").getJSONObject(0))
}

class GroupsAllowMessages(appId: Long, groupId: Long, intents: List<AppIntent>, key: String?) : BooleanRequest("groups.allowMessages") {
    init {
        param("app_id", appId)
        param("group_id", groupId)
        // Intents go by enum name in lower case, so an intent named FOO_BAR goes as "foo_bar".
        param("intents", intents.map { it.name.lowercase() })
        param("key", key)
    }
}

class GroupsGetById(groupId: Long) : ApiRequest<WebGroup>("groups.getById") {
    init { param("group_id", groupId) }

    /**
     * As with the short info, only the array's first element is read.
     */
    override fun parse(answer: JSONObject) = WebGroup.parse(answer.getJSONArray("response").getJSONObject(0))
}

class GroupsIsMember(groupId: Long, userId: Long) : BooleanRequest("groups.isMember") {
    init {
        param("group_id", groupId)
        param("user_id", userId)
    }
}

class GroupsIsMessagesAllowed(appId: Long, groupId: Long, userId: Long, intents: List<AppIntent>) :
    ApiRequest<WebGroupMessageStatus>("groups.isMessagesAllowed") {
    init {
        param("app_id", appId)
        param("group_id", groupId)
        param("user_id", userId)
        // Intents are sent as lower-cased enum names, the same form GroupsAllowMessages sends.
        param("intents", intents.map { it.name.lowercase() })
    }

    override fun parse(answer: JSONObject) = WebGroupMessageStatus.parse(answer.getJSONObject("response"))
}

class GroupsJoin(groupId: Long, unsure: Boolean, refer: String?, videoId: Int, ownerId: Long, inviteCode: String?) : BooleanRequest("groups.join") {
    init {
        param("group_id", groupId)
        param("unsure", unsure)
        param("refer", refer)
        param("video_id", videoId)
        param("owner_id", ownerId)
        param("invite_code", inviteCode)
    }
}

class GroupsLeave(groupId: Long) : BooleanRequest("groups.leave") {
    init { param("group_id", groupId) }
}

class GroupsSendPayload(appId: Long, groupId: Long, payload: String, time: Long) : BooleanRequest("groups.sendPayload") {
    init {
        param("app_id", appId)
        param("group_id", groupId)
        param("payload", payload)
        param("time", time)
    }
}

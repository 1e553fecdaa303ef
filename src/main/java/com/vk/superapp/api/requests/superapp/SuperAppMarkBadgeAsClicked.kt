/*
 * Marks a menu badge, found by its uid, as clicked.
 */
package com.vk.superapp.api.requests.superapp

import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class SuperAppMarkBadgeAsClicked(uid: String) : ApiRequest<BadgeInfo>("superApp.markBadgeAsClicked") {
    init {
        param("uid", uid)
    }

    /**
     * A missing or non-object response gives null; otherwise the badge's uid and counter are read
     * back.
     */
    override fun parse(answer: JSONObject) = answer.optJSONObject("response")?.let { BadgeInfo(it.getString("uid"), it.getInt("counter")) }
}

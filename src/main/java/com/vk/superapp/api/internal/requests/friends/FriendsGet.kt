/*
 * Fetches one page of friends: count entries starting at offset.
 */
package com.vk.superapp.api.internal.requests.friends

import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class FriendsGet(count: Int, offset: Int) : ApiRequest<List<WebUserShortInfo>>("friends.get") {
    init {
        param("count", count)
        param("offset", offset)
    }

    /**
     * Builds one WebUserShortInfo per array element, in server order; an empty array gives an
     * empty list.
     */
    override fun parse(answer: JSONObject) =
        answer.getJSONArray("response").let { a -> List(a.length()) { WebUserShortInfo.parse(a.getJSONObject(it)) } }
}

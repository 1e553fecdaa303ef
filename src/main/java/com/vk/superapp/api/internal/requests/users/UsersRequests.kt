/*
 * Looks users up by id and runs the account-restore user search. Both parse results into
 * WebUserShortInfo: a plain list for the lookup and a VkList for the search.
 */
package com.vk.superapp.api.internal.requests.users

import com.vk.superapp.api.VkGender
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class UsersGetByIdShortInfo(userIds: List<Long>) : ApiRequest<List<WebUserShortInfo>>("users.get") {
    /**
     * All ids go in one call, as a single list parameter.
     */
    init { param("user_ids", userIds) }

    override fun parse(answer: JSONObject) = answer.getJSONArray("response").let { a -> List(a.length()) { WebUserShortInfo.parse(a.getJSONObject(it)) } }
}

/** Searches users for an account's restoring; [gender] goes as sex 0 (any), 1 (female) or 2 (male). */
class UsersRestoreSearch(
    query: String?,
    limit: Int,
    offset: Int,
    countryId: Int,
    cityId: Int,
    gender: VkGender,
    ageFrom: Int,
    ageTo: Int,
    relationsStatus: VkRelation
) : ApiRequest<VkList<WebUserShortInfo>>("users.restoreSearch") {
    init {
        param("q", query)
        param("limit", limit)
        param("offset", offset)
        param("country_id", countryId)
        param("city_id", cityId)
        param("sex", gender.value)
        param("age_from", ageFrom)
        param("age_to", ageTo)
        // The relationship status goes by its code.
        param("status", relationsStatus.code)
    }

    /**
     * VkList.parse reads the response object and hands each item to WebUserShortInfo::parse.
     */
    override fun parse(answer: JSONObject) = VkList.parse(answer.getJSONObject("response"), WebUserShortInfo::parse)
}

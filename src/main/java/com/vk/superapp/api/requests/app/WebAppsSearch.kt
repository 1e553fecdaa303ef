/*
 * Runs the mini app search with text, filter names and paging, optionally without the user's
 * token, and parses the response object.
 */
package com.vk.superapp.api.requests.app

import com.vk.superapp.api.dto.app.AppsSearchResponse
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** Searches the apps; [unauthorized] sends no access token. */
class WebAppsSearch(query: String, filters: Collection<String>, offset: Int, count: Int, unauthorized: Boolean = false) :
    ApiRequest<AppsSearchResponse>("apps.search") {
    init {
        param("q", query)
        // filters goes as a collection, one entry per filter name.
        param("filters", filters)
        param("offset", offset)
        param("count", count)
        forceRemoveAccessToken(unauthorized)
    }

    override fun parse(answer: JSONObject) = AppsSearchResponse.parse(answer.getJSONObject("response"))
}

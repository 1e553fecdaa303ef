/*
 * Fetches the explore widgets and hands back the raw "response" object, leaving its parsing to the
 * caller.
 */
package com.vk.superapp.api.internal.requests.explore

import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** The widgets to show, as the API gives them. */
class ExploreGetWidgetsTest : ApiRequest<JSONObject>("explore.getWidgetsTest") {
    override fun parse(answer: JSONObject): JSONObject = answer.getJSONObject("response")
}

/*
 * Fetches the app advertising configuration and parses the "response" object into
 * AdvertisementConfig.
 */
package com.vk.superapp.api.requests.app

import com.vk.superapp.api.dto.app.AdvertisementConfig
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class AppsGetAdvertisementConfig : ApiRequest<AdvertisementConfig>("apps.getAdvertisementConfig") {
    override fun parse(answer: JSONObject) = AdvertisementConfig.parse(answer.getJSONObject("response"))
}

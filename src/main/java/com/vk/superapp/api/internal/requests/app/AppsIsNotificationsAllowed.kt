/*
 * Asks whether the app may send notifications. is_allowed must be a boolean inside the response
 * object, or parsing throws.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class AppsIsNotificationsAllowed(appId: Long) : ApiRequest<Boolean>("apps.isNotificationsAllowed") {
    init { param("app_id", appId) }

    override fun parse(answer: JSONObject) = answer.getJSONObject("response").getBoolean("is_allowed")
}

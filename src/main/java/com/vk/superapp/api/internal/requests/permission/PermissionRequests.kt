/*
 * Reads an app's device permissions and records a newly given one. The write goes through
 * BooleanRequest; the read parses the "response" object into AppPermissions.
 */
package com.vk.superapp.api.internal.requests.permission

import com.vk.superapp.api.dto.app.AppPermissions
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.internal.requests.BooleanRequest
import org.json.JSONObject

/**
 * Reads the permissions stored for the app appId.
 */
class AppsGetDevicePermissionsRequest(appId: Long) : ApiRequest<AppPermissions>("apps.getDevicePermissions") {
    init { param("app_id", appId) }

    override fun parse(answer: JSONObject) = AppPermissions.parse(answer.getJSONObject("response"))
}

/** Records that the user gave the app the device permission [name]. */
class AppsSetDevicePermissionsRequest(appId: Long, name: String) : BooleanRequest("apps.setDevicePermissions") {
    init {
        param("app_id", appId)
        param("name", name)
    }
}

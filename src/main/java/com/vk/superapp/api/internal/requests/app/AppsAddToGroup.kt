/*
 * Adds an app to a group. should_send_push goes as 1 or 0, and the answer is read as a
 * BooleanRequest.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.internal.requests.BooleanRequest

class AppsAddToGroup(appId: Long, groupId: Long, shouldSendPush: Boolean) : BooleanRequest("apps.addToGroup") {
    init {
        param("app_id", appId)
        param("group_id", groupId)
        param("should_send_push", shouldSendPush)
    }
}

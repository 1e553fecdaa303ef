/*
 * Builds the app notification calls: allowing or denying an app's notifications, counting new
 * ones, paging through them, and hiding by query.
 */
package com.vk.superapp.api.internal.requests.notification

import com.vk.superapp.api.dto.notification.AppsNotificationsGetResponse
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.internal.requests.BooleanRequest
import org.json.JSONObject

class AppsAllowNotifications(appId: Long) : BooleanRequest("apps.allowNotifications") {
    init { param("app_id", appId) }
}

class AppsDenyNotifications(appId: Long) : BooleanRequest("apps.denyNotifications") {
    init { param("app_id", appId) }
}

class AppsNewNotificationsCountGet : ApiRequest<Int>("apps.getNewNotificationsCount") {
    /**
     * The count sits inside the response object under "count", not as the bare response.
     */
    override fun parse(answer: JSONObject) = answer.getJSONObject("response").getInt("count")
}

/**
 * All five parameters are sent as given, with nextFrom and startTime possibly null.
 */
class AppsNotificationsGet(nextFrom: String?, count: Int, markAsViewedBeforeTime: Int, markAsViewedAfter: Boolean, startTime: Int?) :
    ApiRequest<AppsNotificationsGetResponse>("apps.getNotifications") {
    init {
        param("next_from", nextFrom)
        param("count", count)
        param("mark_as_viewed_before_time", markAsViewedBeforeTime)
        param("mark_as_viewed_after", markAsViewedAfter)
        param("start_time", startTime)
    }

    override fun parse(answer: JSONObject) = AppsNotificationsGetResponse.parse(answer.getJSONObject("response"))
}

class NotificationsHide(query: String?) : BooleanRequest("notifications.hide") {
    init { param("query", query) }
}

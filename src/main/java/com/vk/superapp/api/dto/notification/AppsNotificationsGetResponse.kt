/*
 * Parses a page of app notifications.
 */
package com.vk.superapp.api.dto.notification

import org.json.JSONObject

/** A page of notifications; [nextFrom] asks for the next page (null on the last one). */
class AppsNotificationsGetResponse(val count: Int, val nextFrom: String?, val items: List<Item>) {

    class Item(val id: String, val title: String)

    companion object {
        fun parse(json: JSONObject): AppsNotificationsGetResponse {
            val items = json.getJSONArray("items")
            return AppsNotificationsGetResponse(
                json.getInt("count"),
                json.optString("next_from").ifEmpty { null },
                List(items.length()) { items.getJSONObject(it).let { item -> Item(item.getString("id"), item.getString("title")) } }
            )
        }
    }
}

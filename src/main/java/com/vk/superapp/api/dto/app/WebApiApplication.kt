/*
 * Models for app-related API answers. Each parse reads named fields from an org.json JSONObject
 * with the strict get* getters, so a missing field throws JSONException and never falls back to a
 * default. List answers go through VkList.parse, which is given the item's parse as a function
 * reference. AppsSearchResponse keeps both the count and the items it gets back, while GamesPage
 * keeps only the items. ResolvingResult nests one application under the "app" key.
 */
package com.vk.superapp.api.dto.app

import com.vk.superapp.api.dto.common.VkList
import org.json.JSONObject

class WebApiApplication(val id: Long, val title: String) {
    companion object {
        fun parse(json: JSONObject) = WebApiApplication(json.getLong("id"), json.getString("title"))
    }
}

class AppsSearchResponse(val count: Int, val apps: List<WebApiApplication>) {
    companion object {
        /**
         * count is copied from the list result as is, not worked out from apps.size, so the two
         * can differ.
         */
        fun parse(json: JSONObject) = VkList.parse(json, WebApiApplication::parse).let { AppsSearchResponse(it.count, it.items) }
    }
}

class AppsSection(val id: String, val title: String) {
    companion object {
        fun parse(json: JSONObject) = AppsSection(json.getString("id"), json.getString("title"))
    }
}

class GamesPage(val sections: List<AppsSection>) {
    companion object {
        fun parse(json: JSONObject) = GamesPage(VkList.parse(json, AppsSection::parse).items)
    }
}

class WebAppActivities(val id: Long, val title: String) {
    companion object {
        fun parse(json: JSONObject) = WebAppActivities(json.getLong("id"), json.getString("title"))
    }
}

class WebAppEmbeddedUrl(val viewUrl: String) {
    companion object {
        fun parse(json: JSONObject) = WebAppEmbeddedUrl(json.getString("view_url"))
    }
}

/** The application that a link leads to. */
class ResolvingResult(val app: WebApiApplication) {
    companion object {
        /**
         * Throws if "app" is absent, so no result is ever built without an application.
         */
        fun parse(json: JSONObject) = ResolvingResult(WebApiApplication.parse(json.getJSONObject("app")))
    }
}

class AddToMainScreenSuggestion(val needShow: Boolean) {
    companion object {
        fun parse(json: JSONObject) = AddToMainScreenSuggestion(json.getBoolean("need_show"))
    }
}

/** When the add-to-main-screen suggestion was shown; sent by its lower-case name. */
enum class AppLifecycleEvent {
    OPEN, CLOSE
}

class AppsSecretHash(val hash: String) {
    companion object {
        fun parse(json: JSONObject) = AppsSecretHash(json.getString("hash"))
    }
}

class AdvertisementConfig(val slotId: Int) {
    companion object {
        fun parse(json: JSONObject) = AdvertisementConfig(json.getInt("slot_id"))
    }
}

class WebGameLeaderboard(val userId: Long, val score: Int) {
    companion object {
        fun parse(json: JSONObject) = WebGameLeaderboard(json.getLong("user_id"), json.getInt("score"))
    }
}

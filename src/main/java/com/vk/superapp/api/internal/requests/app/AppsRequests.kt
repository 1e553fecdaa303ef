/*
 * Requests for the apps methods, one class per method. Each constructor registers its parameters
 * through param, so null optional ones are left out of the form, and each parse override reads
 * what sits under response. Calls that answer only success extend BooleanRequest. List calls parse
 * the count/items page through VkList and keep just the items, so the count is dropped.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.dto.app.AddToMainScreenSuggestion
import com.vk.superapp.api.dto.app.AppLifecycleEvent
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.GamesPage
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppActivities
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebOrder
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.api.dto.common.VkList
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.internal.requests.BooleanRequest
import org.json.JSONObject

class AppsCreateOrder(appId: Long, itemId: String, orderId: Int?) : ApiRequest<WebOrderInfo>("apps.createOrder") {
    init {
        param("app_id", appId)
        param("item_id", itemId)
        // orderId is nullable, so it is sent only when given.
        param("order_id", orderId)
    }

    /**
     * Unlike most account calls, a missing response object throws here instead of giving null.
     */
    override fun parse(answer: JSONObject) = WebOrderInfo.parse(answer.getJSONObject("response"))
}

/** [scopes] comma-joined; answers each scope with whether the app may use it. */
class AppsGetCheckAllowedScopes(appId: Long, scopes: String) : ApiRequest<Map<String, Boolean>>("apps.getCheckAllowedScopes") {
    init {
        param("app_id", appId)
        param("scopes", scopes)
    }

    /**
     * Every key of the response becomes a map entry, and a value that is not a boolean throws.
     */
    override fun parse(answer: JSONObject) =
        answer.getJSONObject("response").let { json -> json.keys().asSequence().associateWith { json.getBoolean(it) } }
}

class AppsConfirmOrder(appId: Long, orderId: Int, confirmHash: String, autoBuyStatus: AutoBuyStatus) :
    ApiRequest<ConfirmResult>("apps.confirmOrder") {
    init {
        param("app_id", appId)
        param("order_id", orderId)
        param("confirm_hash", confirmHash)
        // The enum constant is sent as its name in lower case.
        param("auto_buy_status", autoBuyStatus.name.lowercase())
    }

    override fun parse(answer: JSONObject) = ConfirmResult.parse(answer.getJSONObject("response"))
}

/**
 * type and item are each left out when null, while orderId always goes.
 */
class AppsBuyItem(appId: Long, type: String?, item: String?, orderId: Int) : ApiRequest<WebOrder>("apps.buyItem") {
    init {
        param("app_id", appId)
        param("type", type)
        param("item", item)
        param("order_id", orderId)
    }

    override fun parse(answer: JSONObject) = WebOrder.parse(answer.getJSONObject("response"))
}

class AppsAddToMenu(appId: Long) : BooleanRequest("apps.addToMenu") {
    init { param("app_id", appId) }
}

/** The scopes of type [name], each with its description. */
class AppsGetScopes(name: String) : ApiRequest<Map<String, String>>("apps.getScopes") {
    init { param("name", name) }

    /**
     * Works like the scope check, but each value is read as a string.
     */
    override fun parse(answer: JSONObject) =
        answer.getJSONObject("response").let { json -> json.keys().asSequence().associateWith { json.getString(it) } }
}

class AppsRemoveFromMenu(appId: Long) : BooleanRequest("apps.removeFromMenu") {
    init { param("app_id", appId) }
}

/** An invitation to the app for [userIds], or a request with a message to one user. */
class AppsSendRequest private constructor(appId: Long, type: String) : BooleanRequest("apps.sendRequest") {
    init {
        param("app_id", appId)
        param("type", type)
    }

    constructor(appId: Long, userIds: List<Long>) : this(appId, "invite") {
        // The ids go comma-joined, so [1, 2, 3] is sent as 1,2,3.
        param("user_ids", userIds)
    }

    /**
     * The single-user form: user_id, message and key follow app_id and type.
     */
    constructor(appId: Long, userTo: Long, message: String, requestKey: String) : this(appId, "request") {
        param("user_id", userTo)
        param("message", message)
        param("key", requestKey)
    }
}

class AppsGet(appId: Long, ref: String?) : ApiRequest<WebApiApplication>("apps.get") {
    init {
        param("app_id", appId)
        param("ref", ref)
    }

    override fun parse(answer: JSONObject) = WebApiApplication.parse(answer.getJSONObject("response"))
}

/**
 * Only platform may be absent. count, offset and app_id are always sent.
 */
class AppsGetRecommendations(platform: String?, count: Int, offset: Int, appId: Int) :
    ApiRequest<List<WebApiApplication>>("apps.getRecommendations") {
    init {
        param("platform", platform)
        param("count", count)
        param("offset", offset)
        param("app_id", appId)
    }

    override fun parse(answer: JSONObject) = VkList.parse(answer.getJSONObject("response"), WebApiApplication::parse).items
}

/**
 * With platform null, no platform parameter is sent.
 */
class AppsClearRecents(platform: String?) : BooleanRequest("apps.clearRecents") {
    init { param("platform", platform) }
}

/**
 * The preview comes back as the raw response object for the caller to read.
 */
class AppWidgetGetPreview(groupId: Long, appId: Long, code: String, type: String) : ApiRequest<JSONObject>("appWidgets.getPreview") {
    init {
        param("group_id", groupId)
        param("app_id", appId)
        param("code", code)
        param("type", type)
    }

    override fun parse(answer: JSONObject): JSONObject = answer.getJSONObject("response")
}

class AppUninstall(appId: Long) : BooleanRequest("apps.uninstall") {
    init { param("app_id", appId) }
}

class AppsNeedShowAddToMainScreen(appId: Long) : ApiRequest<AddToMainScreenSuggestion>("apps.needShowAddToMainScreen") {
    init { param("app_id", appId) }

    override fun parse(answer: JSONObject) = AddToMainScreenSuggestion.parse(answer.getJSONObject("response"))
}

class AppsAddToMainScreenDeviceShown(appId: Long, event: AppLifecycleEvent) : BooleanRequest("apps.addToMainScreenDeviceShown") {
    init {
        param("app_id", appId)
        // event goes as its lowercased enum name, like auto_buy_status in AppsConfirmOrder.
        param("event", event.name.lowercase())
    }
}

class AppsConfirmPolicy(appId: Long) : BooleanRequest("apps.confirmPolicy") {
    init { param("app_id", appId) }
}

class AppsRemove(appId: Long) : BooleanRequest("apps.remove") {
    init { param("app_id", appId) }
}

/**
 * Takes no parameters, and the activities arrive as a count/items page.
 */
class AppsGetCatalogActivities : ApiRequest<List<WebAppActivities>>("apps.getCatalogActivities") {
    override fun parse(answer: JSONObject) = VkList.parse(answer.getJSONObject("response"), WebAppActivities::parse).items
}

/**
 * owner_id is always sent, and ref only when not null.
 */
class AppsGetEmbeddedUrl(appId: Long, url: String, ownerId: Long, ref: String?) : ApiRequest<WebAppEmbeddedUrl>("apps.getEmbeddedUrl") {
    init {
        param("app_id", appId)
        param("url", url)
        param("owner_id", ownerId)
        param("ref", ref)
    }

    override fun parse(answer: JSONObject) = WebAppEmbeddedUrl.parse(answer.getJSONObject("response"))
}

/** The apps' sections; without [limit] and [offset] the server picks them. [unauthorized] sends no access token. */
class AppsGetVKApps(
    interfaceId: String?,
    limit: Int? = null,
    offset: Int? = null,
    lat: Double,
    lng: Double,
    unauthorized: Boolean = false
) : ApiRequest<List<AppsSection>>("apps.getVKApps") {
    init {
        param("interface_id", interfaceId)
        param("limit", limit)
        param("offset", offset)
        // lat and lng are always sent as the text of their Double values, for example 55.75.
        param("lat", lat)
        param("lng", lng)
        // Applied in init, so with unauthorized true, execute sends no access token even when the
        // manager has one.
        forceRemoveAccessToken(unauthorized)
    }

    override fun parse(answer: JSONObject) = VkList.parse(answer.getJSONObject("response"), AppsSection::parse).items
}

class AppsSetGameIsInstalled(appId: Long, trackCode: String?) : BooleanRequest("apps.setGameIsInstalled") {
    init {
        param("app_id", appId)
        // trackCode is optional and left out when null.
        param("track_code", trackCode)
    }
}

/**
 * offset and count page through the friends. The parsed page keeps only its items, so the total is
 * lost.
 */
class AppsGetFriendsList(appId: Long, offset: Int, count: Int) : ApiRequest<List<WebUserShortInfo>>("apps.getFriendsList") {
    init {
        param("app_id", appId)
        param("offset", offset)
        param("count", count)
    }

    override fun parse(answer: JSONObject) = VkList.parse(answer.getJSONObject("response"), WebUserShortInfo::parse).items
}

/**
 * A single section comes back as one object, not as a list.
 */
class AppsGetGamesSection(sectionId: String, offset: Int, count: Int) : ApiRequest<AppsSection>("apps.getGamesSection") {
    init {
        param("section_id", sectionId)
        param("offset", offset)
        param("count", count)
    }

    override fun parse(answer: JSONObject) = AppsSection.parse(answer.getJSONObject("response"))
}

class AppsGetGamesMainPage : ApiRequest<GamesPage>("apps.getGamesMainPage") {
    override fun parse(answer: JSONObject) = GamesPage.parse(answer.getJSONObject("response"))
}

class AppsGetLeaderboardByApp(appId: Long, global: Int, userResult: Int) : ApiRequest<List<WebGameLeaderboard>>("apps.getLeaderboardByApp") {
    init {
        param("app_id", appId)
        param("global", global)
        param("user_result", userResult)
    }

    override fun parse(answer: JSONObject) = VkList.parse(answer.getJSONObject("response"), WebGameLeaderboard::parse).items
}

class AppsGetSecretHash(appId: Long, requestId: String?) : ApiRequest<AppsSecretHash>("apps.getSecretHash") {
    init {
        param("app_id", appId)
        // request_id is left out when null, and then only app_id is sent.
        param("request_id", requestId)
    }

    override fun parse(answer: JSONObject) = AppsSecretHash.parse(answer.getJSONObject("response"))
}

/*
 * Account and identity calls, each posting an app or user id and parsing the response. Most use
 * optJSONObject, so an answer without an object under response gives null. toUiObservable delivers
 * that null as completion with no item.
 */
package com.vk.superapp.api.internal.requests.account

import com.vk.superapp.api.dto.account.AccountSignedResponse
import com.vk.superapp.api.dto.account.ProfileNavigationInfo
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class AccountGetEmail(appId: Long) : ApiRequest<AccountSignedResponse>("account.getEmail") {
    init {
        param("app_id", appId)
    }

    /**
     * email and sign come together, so a response object lacking either throws.
     */
    override fun parse(answer: JSONObject) =
        answer.optJSONObject("response")?.let { AccountSignedResponse(it.getString("email"), it.getString("sign")) }
}

class AccountGetPhoneNumber(appId: Long) : ApiRequest<AccountSignedResponse>("account.getPhoneNumber") {
    init {
        param("app_id", appId)
    }

    override fun parse(answer: JSONObject) =
        answer.optJSONObject("response")?.let { AccountSignedResponse(it.getString("phone_number"), it.getString("sign")) }
}

class AccountGetProfileNavigationInfo : ApiRequest<ProfileNavigationInfo>("account.getProfileNavigationInfo") {
    /**
     * Only the section names are kept, in the server's order.
     */
    override fun parse(answer: JSONObject) = answer.optJSONObject("response")?.getJSONArray("sections")?.let { sections ->
        ProfileNavigationInfo(List(sections.length()) { sections.getString(it) })
    }
}

class NeedServicePolicyRequest(appId: Long) : ApiRequest<Boolean>("account.needServicePolicy") {
    init {
        param("app_id", appId)
    }

    /**
     * The response is a number, and only 1 gives true.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

/** The user's record as the API answers it. */
class UsersGetInfoJson(userId: Long) : ApiRequest<JSONObject>("users.get") {
    init {
        param("user_ids", userId)
    }

    /**
     * Takes the first element of the response array, so an empty array gives null.
     */
    override fun parse(answer: JSONObject): JSONObject? = answer.getJSONArray("response").optJSONObject(0)
}

class IdentityGetCardRequest : ApiRequest<WebIdentityCardData>("identity.getCard") {
    override fun parse(answer: JSONObject) = answer.optJSONObject("response")?.let { WebIdentityCardData.parse(it) }
}

class AccountGetProfileShortInfo : ApiRequest<ProfileShortInfo>("account.getProfileShortInfo") {
    /**
     * A present response must hold user_id and both names, or parsing throws.
     */
    override fun parse(answer: JSONObject) = answer.optJSONObject("response")?.let {
        ProfileShortInfo(it.getLong("user_id"), it.getString("first_name"), it.getString("last_name"))
    }
}

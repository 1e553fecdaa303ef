/*
 * Requests an OAuth token for an app from an authorize address that the caller gives.
 */
package com.vk.superapp.api.internal.requests

import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.WebAuthAnswer
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/** Authorizes an app for the signed-in user at [url]; the token is read from the answer's [tokenKey]. */
class WebAuthApiCommand(private val url: String, args: VkGetOauthTokenArgs, private val tokenKey: String) :
    ApiRequest<WebAuthAnswer>("authorize") {
    init {
        param("client_id", args.clientId)
        param("scope", args.scope)
        param("redirect_uri", args.redirectUri)
        param("response_type", "token")
    }

    /**
     * The caller's full url replaces the API address, so method plays no part in where the form
     * goes.
     */
    override fun url(manager: VKApiManager): HttpUrl = url.toHttpUrl()

    /**
     * Errors come as an OAuth-style error string, not in the API's error envelope.
     */
    override fun checkError(answer: JSONObject): JSONObject {
        if (answer.optString("error").isEmpty()) return answer
        throw AuthExceptions.fromAnswer(answer)
    }

    /**
     * The token key depends on the caller, and user_id is required next to it.
     */
    override fun parse(answer: JSONObject) = WebAuthAnswer(answer.getString(tokenKey), answer.getLong("user_id"))
}

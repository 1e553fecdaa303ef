/*
 * Base of requests to OAuth endpoints, which live on their own host.
 */
package com.vk.superapp.api.internal

import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.exceptions.AuthExceptions
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/**
 * A call to an OAuth endpoint: https://{host}/{path}, sent without the manager's access token; the
 * answer has no envelope and an error answer ("error": type) becomes one of [AuthExceptions].
 */
abstract class OAuthRequest<T : Any>(private val host: String, path: String) : ApiRequest<T>(path) {

    init {
        // Set in the constructor, so no OAuth request carries the user's access token.
        forceRemoveAccessToken(true)
    }

    override fun url(manager: VKApiManager): HttpUrl = "https://$host/$method".toHttpUrl()

    override fun checkError(answer: JSONObject): JSONObject {
        // Any non-empty error string turns the answer into an AuthExceptions subclass, and an
        // answer without error goes on to parse.
        if (answer.optString("error").isEmpty()) return answer
        throw AuthExceptions.fromAnswer(answer)
    }
}

/*
 * Builder is the only way to create this request. fromUrl fixes the base URL, the with calls may
 * come in any order, and build passes the latest values they set.
 */
package com.vk.superapp.api.internal.requests.common

import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.internal.ApiRequest
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/** A caller's own API call: method [method] under the base [url], with [params]; the result is the whole answer. */
class CustomApiRequest private constructor(private val url: String, method: String, params: Map<String, String>?) :
    ApiRequest<JSONObject>(method) {

    init {
        params?.forEach { (name, value) -> param(name, value) }
    }

    /**
     * Does not use manager. It parses the given base with toHttpUrl, which throws
     * IllegalArgumentException if the base is not a valid HTTP or HTTPS URL, and then appends the
     * method name as one more path segment.
     */
    override fun url(manager: VKApiManager): HttpUrl = url.toHttpUrl().newBuilder().addPathSegment(method).build()

    override fun parse(answer: JSONObject) = answer

    class Builder private constructor(private val url: String) {
        /**
         * Starts empty, so calling build without withMethodName passes an empty method name.
         */
        private var method = ""
        private var params: Map<String, String>? = null

        fun withMethodName(method: String) = apply { this.method = method }

        fun withParams(params: Map<String, String>?) = apply { this.params = params }

        fun build() = CustomApiRequest(url, method, params)

        companion object {
            fun fromUrl(url: String) = Builder(url)
        }
    }
}

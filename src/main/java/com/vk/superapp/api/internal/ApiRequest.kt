/*
 * Base of the API calls. Subclasses add parameters in their constructors, and execute builds the
 * form, posts it synchronously through the manager's OkHttp client, and hands the JSON answer to
 * checkError and then to parse. Subclasses change the address by overriding url and the error
 * handling by overriding checkError. The parameters and token are per-request state, so set a
 * request up fully before it runs.
 */
package com.vk.superapp.api.internal

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.internal.extensions.toUiObservable
import io.reactivex.rxjava3.core.Single
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject

/**
 * An API method call: [method] with its [params], posted as a form to https://{host}/method/{method}
 * with the access token; the JSON answer goes through [checkError], then [parse] (null = empty).
 */
abstract class ApiRequest<T : Any>(val method: String) : ApiCommand<T?>() {

    /**
     * LinkedHashMap keeps parameters in the order they were added, and a repeated name overwrites
     * the earlier value.
     */
    private val params = LinkedHashMap<String, String>()
    private var token: String? = null
    private var removeAccessToken = false

    /** Adds a parameter unless null: Booleans as 1/0, collections comma-joined. */
    protected fun param(name: String, value: Any?) {
        params[name] = when (value) {
            // A null value returns before the map is touched, so optional parameters are simply
            // left out.
            null -> return
            is Boolean -> if (value) "1" else "0"
            is Collection<*> -> value.joinToString(",")
            else -> value.toString()
        }
    }

    fun toUiSingle(): Single<T> = toUiObservable().singleOrError()

    /** Sends this request with [token] instead of the manager's (a null token keeps the manager's). */
    fun overrideAuth(token: String?, secret: String?): ApiRequest<T> = apply { this.token = token }

    fun setSuperappToken(token: String) = param("super_app_token", token)

    /** With true, the request goes without any access token. */
    fun forceRemoveAccessToken(flag: Boolean) {
        removeAccessToken = flag
    }

    override fun execute(manager: VKApiManager): T? {
        val form = FormBody.Builder()
        params.forEach { (name, value) -> form.add(name, value) }
        (token ?: manager.accessToken)?.takeUnless { removeAccessToken }?.let { form.add("access_token", it) }
        val request = Request.Builder().url(url(manager)).post(form.build()).build()
        // The call blocks the calling thread, and use closes the response once its body is read.
        val answer = manager.config.okHttpProvider.client.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        return parse(checkError(answer))
    }

    protected open fun url(manager: VKApiManager): HttpUrl = "https://${manager.config.host}/method/$method".toHttpUrl()

    /** An answer with "error": {error_code, error_msg} becomes a [VKApiException]. */
    protected open fun checkError(answer: JSONObject): JSONObject {
        val error = answer.optJSONObject("error") ?: return answer
        throw VKApiException(error.optInt("error_code"), error.optString("error_msg"))
    }

    protected abstract fun parse(answer: JSONObject): T?
}

/*
 * Runs geo service calls over the API manager's own OkHttp client rather than the usual API method
 * pipeline. A subclass supplies the JSON body and a parser for the raw bytes, and execute ties
 * them to one synchronous POST.
 */
package com.vk.superapp.api.internal.requests.geo

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.dto.geo.GeoServicesConfig
import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * A geo service call: [body] posted as JSON to https://{host}/{service}/{version}, the host from
 * GeoServicesConfig or else the API host; an empty answer gives null.
 */
abstract class GeoRequest<T : Any>(private val service: String, private val version: GeoServicesMethodVersion) : ApiCommand<T?>() {

    /**
     * Called once per execute, while the request is built; its toString is the posted body.
     */
    protected abstract fun body(): JSONObject

    /**
     * Only ever given a non-empty byte array.
     */
    protected abstract fun parse(answer: ByteArray): T

    override fun execute(manager: VKApiManager): T? {
        val host = GeoServicesConfig.host?.host ?: manager.config.host
        val request = Request.Builder().url("https://$host/$service/${version.value}")
            .post(body().toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response on every path, the thrown error included; a non-2xx status
        // throws IOException naming the service and code, e.g. "matrix answered 503".
        return manager.config.okHttpProvider.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("$service answered ${response.code}")
            response.body!!.bytes().takeIf { it.isNotEmpty() }?.let(::parse)
        }
    }
}

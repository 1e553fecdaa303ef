/*
 * Resolves a link to the application behind it through apps.resolveByUrl.
 */
package com.vk.superapp.api.internal

import com.vk.superapp.api.dto.app.ResolvingResult
import com.vk.superapp.api.internal.extensions.toUiObservable
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

object WebLinkUtils {

    /** Asks the API which application [url] leads to. */
    fun resolveAppByUrl(url: String, ref: String?): Observable<ResolvingResult> = AppsResolveByUrl(url, ref).toUiObservable()

    private class AppsResolveByUrl(url: String, ref: String?) : ApiRequest<ResolvingResult>("apps.resolveByUrl") {
        init {
            param("url", url)
            param("ref", ref)
        }

        // The result sits under response, and a missing response object throws.
        override fun parse(answer: JSONObject) = ResolvingResult.parse(answer.getJSONObject("response"))
    }
}

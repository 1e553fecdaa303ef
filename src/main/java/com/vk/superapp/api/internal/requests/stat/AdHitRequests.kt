/*
 * Sends ad pixel hits, for conversions and for retargeting, each with the pixel code and event
 * name taken from the matching SuperappApi params.
 */
package com.vk.superapp.api.internal.requests.stat

import com.vk.superapp.api.contract.SuperappApi
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

class ConversionHitRequest(params: SuperappApi.Advertisement.ConversionHitParams) : ApiRequest<Boolean>("ads.conversionHit") {
    init {
        param("pixel_code", params.pixelCode)
        param("event", params.event)
    }

    /**
     * True only when the response is exactly 1.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

class RetargetingHitRequest(params: SuperappApi.Advertisement.RetargetingHitParams) : ApiRequest<Boolean>("ads.retargetingHit") {
    init {
        param("pixel_code", params.pixelCode)
        param("event", params.event)
    }

    /**
     * Uses the same rule as the conversion hit.
     */
    override fun parse(answer: JSONObject) = answer.getInt("response") == 1
}

/*
 * Requests a route from the geo "directions" service. It posts the DirectionsRequest's own JSON
 * and parses the UTF-8 answer into a DirectionsResponse.
 */
package com.vk.superapp.api.internal.requests.geo.directions

import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.directions.DirectionsRequest
import com.vk.superapp.api.dto.geo.directions.DirectionsResponse
import com.vk.superapp.api.internal.requests.geo.GeoRequest
import org.json.JSONObject

class GetDirections(private val request: DirectionsRequest, version: GeoServicesMethodVersion.DirectionsVersion) :
    GeoRequest<DirectionsResponse>("directions", version) {

    /**
     * The body is whatever toJson builds; this class adds no fields.
     */
    override fun body() = request.toJson()

    override fun parse(answer: ByteArray) = DirectionsResponse.parse(JSONObject(answer.decodeToString()))
}

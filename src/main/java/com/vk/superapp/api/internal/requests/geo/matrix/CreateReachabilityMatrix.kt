/*
 * Requests a reachability matrix from the geo "matrix" service. The ReachabilityMatrixRequest
 * serialises itself as the body, and the UTF-8 answer is parsed as a JSON object.
 */
package com.vk.superapp.api.internal.requests.geo.matrix

import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixRequest
import com.vk.superapp.api.dto.geo.matrix.ReachabilityMatrixResponse
import com.vk.superapp.api.internal.requests.geo.GeoRequest
import org.json.JSONObject

class CreateReachabilityMatrix(private val request: ReachabilityMatrixRequest, version: GeoServicesMethodVersion.ReachabilityMatrixVersion) :
    GeoRequest<ReachabilityMatrixResponse>("matrix", version) {

    /**
     * No fields are added beyond the request's own JSON.
     */
    override fun body() = request.toJson()

    override fun parse(answer: ByteArray) = ReachabilityMatrixResponse.parse(JSONObject(answer.decodeToString()))
}

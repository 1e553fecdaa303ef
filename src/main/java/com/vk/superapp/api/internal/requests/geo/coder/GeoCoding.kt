/*
 * Geocoding in both directions shares one request: the same JSON body and parser, with only the
 * service path differing, "geocode" for addresses and "reverse_geocode" for points.
 */
package com.vk.superapp.api.internal.requests.geo.coder

import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.coder.GeoCoderExtra
import com.vk.superapp.api.dto.geo.coder.GeoCodingResponse
import com.vk.superapp.api.internal.requests.geo.GeoRequest
import org.json.JSONObject

/** Sends the query with the extra settings that are given. */
open class GeoCoding(service: String, version: GeoServicesMethodVersion, private val query: String, private val extra: GeoCoderExtra) :
    GeoRequest<GeoCodingResponse>(service, version) {

    /**
     * putOpt leaves out lang and limit when they are null; with both unset, the body holds only
     * the query.
     */
    override fun body(): JSONObject = JSONObject().put("query", query).putOpt("lang", extra.lang).putOpt("limit", extra.limit)

    /**
     * The bytes are decoded as UTF-8 and must form a JSON object, or the JSONObject constructor
     * throws.
     */
    override fun parse(answer: ByteArray) = GeoCodingResponse.parse(JSONObject(answer.decodeToString()))
}

/** From an address to places. */
class DirectGeoCoding(version: GeoServicesMethodVersion.DirectGeoCodingVersion, query: String, extra: GeoCoderExtra) :
    GeoCoding("geocode", version, query, extra)

/** From a point ("lat,lon") to places. */
class ReverseGeoCoding(version: GeoServicesMethodVersion.ReverseGeoCodingVersion, query: String, extra: GeoCoderExtra) :
    GeoCoding("reverse_geocode", version, query, extra)

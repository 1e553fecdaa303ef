/*
 * Asks the geo "static_map" service for a map image, sending the centre point, the image size and
 * the zoom, and keeps the answer as raw bytes.
 */
package com.vk.superapp.api.internal.requests.geo.staticmap

import com.vk.superapp.api.dto.geo.GeoServicesMethodVersion
import com.vk.superapp.api.dto.geo.Position
import com.vk.superapp.api.dto.geo.staticmap.StaticMapExtra
import com.vk.superapp.api.dto.geo.staticmap.StaticMapResponse
import com.vk.superapp.api.internal.requests.geo.GeoRequest
import org.json.JSONObject

/** A PNG map centred on [position]. */
class StaticMapPng(private val position: Position, private val extra: StaticMapExtra, version: GeoServicesMethodVersion.StaticMapVersion) :
    GeoRequest<StaticMapResponse>("static_map", version) {

    /**
     * position goes as its own nested JSON object, next to the three values from extra.
     */
    override fun body(): JSONObject =
        JSONObject().put("position", position.toJson()).put("width", extra.width).put("height", extra.height).put("zoom", extra.zoom)

    /**
     * The image bytes are wrapped without any decoding.
     */
    override fun parse(answer: ByteArray) = StaticMapResponse(answer)
}

/*
 * A coordinate pair that converts to and from the lat/lon JSON objects the geo requests and
 * answers use.
 */
package com.vk.superapp.api.dto.geo

import org.json.JSONArray
import org.json.JSONObject

class Position(val lat: Double, val lon: Double) {

    fun toJson(): JSONObject = JSONObject().put("lat", lat).put("lon", lon)

    companion object {
        fun parse(json: JSONObject) = Position(json.getDouble("lat"), json.getDouble("lon"))

        fun toJson(positions: List<Position>) = JSONArray(positions.map { it.toJson() })
    }
}

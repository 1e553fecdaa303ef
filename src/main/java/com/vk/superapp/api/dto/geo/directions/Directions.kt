/*
 * Builds the route request body from ordered points and reads the route's distance and duration
 * back, and both of those answer keys are required.
 */
package com.vk.superapp.api.dto.geo.directions

import com.vk.superapp.api.dto.geo.Position
import org.json.JSONObject

/** A route through points, in their order. */
class DirectionsRequest(val points: List<Position>) {
    fun toJson(): JSONObject = JSONObject().put("points", Position.toJson(points))
}

/** The route's length (metres) and time (seconds). */
class DirectionsResponse(val distance: Double, val duration: Double) {
    companion object {
        fun parse(json: JSONObject) = DirectionsResponse(json.getDouble("distance"), json.getDouble("duration"))
    }
}

/*
 * Sends source and target point lists and reads back a matrix of travel durations.
 */
package com.vk.superapp.api.dto.geo.matrix

import com.vk.superapp.api.dto.geo.Position
import org.json.JSONObject

/** Travel from each source to each target. */
class ReachabilityMatrixRequest(val sources: List<Position>, val targets: List<Position>) {
    fun toJson(): JSONObject = JSONObject().put("sources", Position.toJson(sources)).put("targets", Position.toJson(targets))
}

/** durations[source][target], in seconds. */
class ReachabilityMatrixResponse(val durations: List<List<Double>>) {
    companion object {
        /**
         * Rows keep the server's order and each row keeps its own length, so nothing here checks
         * for one row per source or one column per target.
         */
        fun parse(json: JSONObject) = json.getJSONArray("durations").let { rows ->
            ReachabilityMatrixResponse(List(rows.length()) { r -> rows.getJSONArray(r).let { row -> List(row.length()) { row.getDouble(it) } } })
        }
    }
}

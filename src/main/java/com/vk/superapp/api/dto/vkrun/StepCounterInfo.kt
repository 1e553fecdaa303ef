/*
 * Converts daily step records between objects and the JSON the step calls use.
 */
package com.vk.superapp.api.dto.vkrun

import org.json.JSONArray
import org.json.JSONObject

/** One day's steps: date is the day's start in ms; the manual figures are the ones the user entered. */
class StepCounterInfo(
    val date: Long,
    val steps: Int,
    val distanceKm: Float,
    val manualSteps: Int,
    val manualDistanceKm: Float
) {
    companion object {
        /** The days as JSON; the manual figures only when [withManual]. */
        fun stepsToJson(list: List<StepCounterInfo>, withManual: Boolean) = JSONArray(list.map {
            // distance is written from distanceKm unchanged, so the JSON figure is in kilometres.
            JSONObject().put("date", it.date).put("steps", it.steps).put("distance", it.distanceKm).apply {
                if (withManual) put("manual_steps", it.manualSteps).put("manual_distance", it.manualDistanceKm)
            }
        })

        /**
         * The manual figures are optional and read as 0 when missing. distance arrives as a double
         * and is narrowed to Float.
         */
        fun parse(json: JSONObject) = StepCounterInfo(
            json.getLong("date"), json.getInt("steps"), json.getDouble("distance").toFloat(),
            json.optInt("manual_steps"), json.optDouble("manual_distance", 0.0).toFloat()
        )
    }
}

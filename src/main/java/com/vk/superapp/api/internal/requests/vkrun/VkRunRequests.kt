/*
 * Uploads step counts to the vkRun methods: a batch of days through import, or one day's totals
 * through setSteps. Each call returns the figures the server kept.
 */
package com.vk.superapp.api.internal.requests.vkrun

import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject

/** Sends the days' steps (the manual figures only when canSendManualData); the answer is the days as stored. */
class VkRunImport(list: List<StepCounterInfo>, source: String, canSendManualData: Boolean) : ApiRequest<List<StepCounterInfo>>("vkRun.import") {
    init {
        param("steps", StepCounterInfo.stepsToJson(list, canSendManualData))
        param("source", source)
        param("can_send_manual_data", canSendManualData)
    }

    override fun parse(answer: JSONObject) =
        answer.optJSONArray("response")?.let { a -> List(a.length()) { StepCounterInfo.parse(a.getJSONObject(it)) } }
}

class VkRunSetSteps(steps: Int, distanceKm: Float, manualSteps: Int, manualDistanceKm: Float, source: String, canSendManualData: Boolean) :
    ApiRequest<VkRunSetSteps.VkRunStepsResponse>("vkRun.setSteps") {
    init {
        param("steps", steps)
        param("distance", distanceKm)
        param("manual_steps", manualSteps)
        param("manual_distance", manualDistanceKm)
        param("source", source)
        param("can_send_manual_data", canSendManualData)
    }

    override fun parse(answer: JSONObject) =
        answer.optJSONObject("response")?.let { VkRunStepsResponse(it.getInt("steps"), it.getDouble("distance").toFloat()) }

    /** The day's steps and distance as stored. */
    class VkRunStepsResponse(val steps: Int, val distanceKm: Float)
}

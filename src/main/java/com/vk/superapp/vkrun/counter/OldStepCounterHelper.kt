/*
 * Reads the window by day, folds all the days into one entry and sends it with setSteps. The
 * server's answer becomes the stored list, with the local manual figures kept.
 */
package com.vk.superapp.vkrun.counter

import android.content.Context
import android.content.Intent
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.vkrun.SyncStepsReason

/** The counter without the monthly sync: it sends one day, today unless the caller names the window, as that day's total. */
object OldStepCounterHelper : StepCounterInterface by StepCounterHelper {

    override fun updateSteps(
        context: Context,
        syncStepsReason: SyncStepsReason,
        startTime: Long?,
        endTime: Long?,
        errorCallback: ((intent: Intent?, exception: Exception) -> Unit)?,
        stepsSuccessfullySentCallback: ((stepsThisPeriod: String, stepsTotal: String) -> Unit)?,
    ) {
        // Example: with no times given at 15:00, the window runs from today's 00:00 to 15:00.
        val end = endTime ?: System.currentTimeMillis()
        val start = startTime ?: TimeUtils.getStartOfDay(end)
        // The wrapping lambda is needed because errorCallback may be null while readSteps takes a
        // non-null callback.
        StepCounterHelper.readSteps(context, start, end, StepCounterHelper.StepsReadFormat.DAY, { intent, e -> errorCallback?.invoke(intent, e) }) { days ->
            val day = StepCounterInfo(
                TimeUtils.getStartOfDay(start),
                days.sumOf { it.steps },
                days.sumOf { it.distanceKm.toDouble() }.toFloat(),
                days.sumOf { it.manualSteps },
                days.sumOf { it.manualDistanceKm.toDouble() }.toFloat()
            )
            val canSendManualData = StepCounterHelper.canSendManualData()
            // The server's steps and distance replace the local sums, while the manual values stay
            // local. For example, read days of 3000 and 4000 steps are sent as 7000; distances are
            // summed as Double before narrowing, to limit rounding.
            val request = superappApi.vkRun
                .setSteps(day.steps, day.distanceKm, day.manualSteps, day.manualDistanceKm, StepCounterHelper.SOURCE, canSendManualData)
                .map { listOf(StepCounterInfo(day.date, it.steps, it.distanceKm, day.manualSteps, day.manualDistanceKm)) }
            StepCounterHelper.send(syncStepsReason, days, request, errorCallback, stepsSuccessfullySentCallback)
        }
    }
}

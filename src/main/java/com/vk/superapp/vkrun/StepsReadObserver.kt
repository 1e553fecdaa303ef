/*
 * Declares the observer StepCounterHelper notifies after reading steps locally and after the
 * server stores them, plus the reason a sync reports.
 */
package com.vk.superapp.vkrun

import com.vk.superapp.api.dto.vkrun.GoogleAccountInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo

/** Told of the steps a counter read on the device and of the days the server stored. */
interface StepsReadObserver {
    fun onLocalStepsUpdated(stepsInfoList: List<StepCounterInfo>, googleAccountInfo: GoogleAccountInfo)

    fun onServerStepsUpdated(list: MutableList<StepCounterInfo>) = Unit
}

/** Why the steps are sent to the server. */
enum class SyncStepsReason { BRIDGE_EVENT }

/*
 * Defines the contract for step counting: availability checks, syncing steps for a given reason
 * and optional time window, starting recording, and a set of observers of step reads.
 */
package com.vk.superapp.vkrun.counter

import android.content.Context
import android.content.Intent
import com.vk.superapp.vkrun.StepsReadObserver
import com.vk.superapp.vkrun.SyncStepsReason

interface StepCounterInterface {
    fun isVkRunAvailable(context: Context?): Boolean
    fun isGoogleServicesAvailable(context: Context): Boolean
    /**
     * startTime and endTime default to null, both callbacks are optional, and the success callback
     * receives both step counts as strings.
     */
    fun updateSteps(
        context: Context,
        syncStepsReason: SyncStepsReason,
        startTime: Long? = null,
        endTime: Long? = null,
        errorCallback: ((intent: Intent?, exception: Exception) -> Unit)? = null,
        stepsSuccessfullySentCallback: ((stepsThisPeriod: String, stepsTotal: String) -> Unit)? = null,
    )
    fun startRecording(context: Context)

    fun addObserver(observer: StepsReadObserver)
    fun removeObserver(observer: StepsReadObserver)
    fun hasObserver(observer: StepsReadObserver): Boolean
}

/*
 * Answers a mini app's request for step counts. It rejects apps outside a fixed id list and
 * devices without Google services, turns an optional date into a time range, and then asks
 * StepCounterManager to update steps, after requesting permissions first if needed. The steps
 * arrive asynchronously: the command registers itself as a StepsReadObserver, and
 * onLocalStepsUpdated sends the GET_STEPS result and unregisters. A finished sync is reported as a
 * separate event. Activity results are passed to VkRunPermissionHelper so that its permission and
 * sign-in flows can complete.
 */
package com.vk.superapp.browser.internal.commands.vkrun

import android.content.Intent

import androidx.fragment.app.Fragment

import com.vk.superapp.api.dto.vkrun.GoogleAccountInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.commands.VkUiBaseCommand
import com.vk.superapp.browser.internal.utils.VkAppsErrors
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.vkrun.StepsReadObserver
import com.vk.superapp.vkrun.SyncStepsReason
import com.vk.superapp.vkrun.VkRunPermissionHelper
import com.vk.superapp.vkrun.counter.StepCounterManager

import org.json.JSONArray
import org.json.JSONObject

internal class VkUiGetStepsCommand(private val fragment: Fragment) : VkUiBaseCommand(), StepsReadObserver {
    /**
     * The `!!` throws if the fragment has no activity when the command is constructed.
     */
    private val hostActivity = fragment.lifecycleActivity!!

    /**
     * The last requested range; the permission-grant callback in trySendSteps reads these fields
     * rather than its own parameters.
     */
    private var fromTime: Long? = null
    private var toTime: Long? = null

    override fun execute(data: String?) {
        val appId = bridge?.presenter?.appId
        if (appId !in stepsAppIds) {
            bridge?.sendEventFailed(JsApiMethodType.GET_STEPS, VkAppsErrors.Client.ACCESS_DENIED)
            return
        }

        if (!StepCounterManager.isGoogleServicesAvailable(hostActivity)) {
            bridge?.sendEventFailed(JsApiMethodType.GET_STEPS, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            return
        }

        // A malformed data string makes the JSONObject constructor throw; when there is no data,
        // the range defaults to yesterday's midnight through now.
        val jsonObj = data?.let(::JSONObject)
        val date = jsonObj?.let { TimeUtils.parseDate(it.optString(KEY_DATE)) }

        date?.let {
            fromTime = TimeUtils.getStartOfDay(it)
            // Today's end bound is clamped to now, so that only a future date fails the check below.
            toTime = TimeUtils.getEndOfDay(it).coerceAtMost(System.currentTimeMillis())
        } ?: run {
            fromTime = TimeUtils.getYesterdayMidnight()
            toTime = System.currentTimeMillis()
        }

        // Only a future date fails here. For example, a date of tomorrow gives a fromTime at
        // tomorrow's start of day, which lies after now, so the request fails with INVALID_PARAMS.
        if (fromTime?.let { it > System.currentTimeMillis() } == true ||
            toTime?.let { it > System.currentTimeMillis() } == true
        ) {
            bridge?.sendEventFailed(JsApiMethodType.GET_STEPS, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }

        trySendSteps(fromTime, toTime)
    }

    internal fun trySendSteps(fromDate: Long?, toDate: Long?) {
        if (VkRunPermissionHelper.hasPermissions(hostActivity)) {
            sendSteps(fromDate, toDate)
        } else {
            // On grant, recording starts before the read, and the range comes from the fromTime
            // and toTime fields, not from fromDate and toDate.
            VkRunPermissionHelper.requestPermissions(
                fragment = fragment,
                onGranted = {
                    fragment.lifecycleActivity?.let {
                        StepCounterManager.startRecording(it)
                        sendSteps(fromTime, toTime)
                    }
                },
                onDenied = {
                    bridge?.sendEventFailed(JsApiMethodType.GET_STEPS, VkAppsErrors.Client.USER_DENIED)
                }
            )
        }
    }

    private fun sendSteps(fromDate: Long?, toDate: Long?) {
        // The check avoids registering this command a second time when sendSteps runs again, for
        // example after a sign-in retry.
        if (!StepCounterManager.hasObserver(this)) {
            StepCounterManager.addObserver(this)
        }

        // The step values do not come through these callbacks; they reach onLocalStepsUpdated
        // through the observer. The callbacks only report errors and sync completion.
        StepCounterManager.updateSteps(
            context = hostActivity,
            syncStepsReason = SyncStepsReason.BRIDGE_EVENT,
            startTime = fromDate,
            endTime = toDate,
            errorCallback = { intent, exception ->
                bridge?.sendEventFailed(JsApiMethodType.GET_STEPS, VkAppsErrors.Client.UNKNOWN_ERROR, exception.message)
                // An intent, when given, lets the user sign in and retry
                intent?.let {
                    VkRunPermissionHelper.requestAuthFromUser(
                        fragment = fragment,
                        intent = it,
                        onGranted = { trySendSteps(fromDate, toDate) },
                        onDenied = {
                            bridge?.sendEventFailed(JsApiMethodType.GET_STEPS, VkAppsErrors.Client.USER_DENIED)
                        }
                    )
                }
            },
            stepsSuccessfullySentCallback = { from, to ->
                val jsonObj = JSONObject().apply {
                    // The bounds are the ones the manager reports back, and they are sent as a
                    // STEPS_SYNC_COMPLETED event, separate from the GET_STEPS result.
                    put("from_date", from)
                    put("to_date", to)
                }
                bridge?.sendEventData(JsApiEvent.STEPS_SYNC_COMPLETED, jsonObj)
            }
        )
    }

    override fun onLocalStepsUpdated(
        stepsInfoList: List<StepCounterInfo>,
        googleAccountInfo: GoogleAccountInfo
    ) {
        // A missing feature provider counts as unavailable.
        val manualStepsDetectionAvailable = superappBrowserFeatures?.manualStepsDetectionFeature?.isFeatureAvailable() == true
        val stepsJsonArray: JSONArray = StepCounterInfo.stepsToJson(stepsInfoList, manualStepsDetectionAvailable)
        val googleAccountInfoJsonObj = GoogleAccountInfo.toJson(googleAccountInfo)

        bridge?.sendEventSuccess(
            JsApiMethodType.GET_STEPS,
            JSONObject().apply {
                put("steps_list", stepsJsonArray)
                put("google_account", googleAccountInfoJsonObj)
            }
        )

        // Removing the observer after the first local update gives one GET_STEPS success per
        // request; a later request adds the observer again in sendSteps.
        StepCounterManager.removeObserver(this)
    }

    override fun onServerStepsUpdated(list: MutableList<StepCounterInfo>) {
        // Keeps the interface's default behavior; server updates are not forwarded to the bridge.
        super.onServerStepsUpdated(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper receives every result, together with the host activity, after the base class
        // has handled it.
        VkRunPermissionHelper.onActivityResult(hostActivity, requestCode, resultCode, data)
    }

    companion object {
        /**
         * Key in the request JSON whose string is parsed by TimeUtils.parseDate.
         */
        private const val KEY_DATE = "date"

        // Mini apps that are allowed to read steps
        private val stepsAppIds = listOf(
            VkUiAppIds.APP_ID_STEPS.value,
            VkUiAppIds.APP_ID_HEALTH_STAGE.value,
            VkUiAppIds.APP_ID_HEALTH.value,
            VkUiAppIds.APP_ID_STEPS_STAGE.value
        )
    }
}

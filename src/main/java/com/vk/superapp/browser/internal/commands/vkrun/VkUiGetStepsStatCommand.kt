/*
 * Answers the GET_STEPS_STAT bridge request. It checks the calling app, Google services and the
 * payload, then parses a date range and an aggregation format and widens the range to whole
 * periods. Steps are then read through StepCounterHelper, with this command registered as a
 * StepsReadObserver, so success arrives later in onLocalStepsUpdated. If permissions are missing
 * they are requested first, and the granted callback reads the stored fields, so parseRequest must
 * run before trySendSteps. Activity results are passed to VkRunPermissionHelper.
 */
package com.vk.superapp.browser.internal.commands.vkrun

import android.content.Intent
import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.api.dto.vkrun.GoogleAccountInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.commands.VkUiBaseCommand
import com.vk.superapp.browser.internal.utils.VkAppsErrors
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.vkrun.StepsReadObserver
import com.vk.superapp.vkrun.VkRunPermissionHelper
import com.vk.superapp.vkrun.counter.StepCounterHelper
import com.vk.superapp.vkrun.counter.StepCounterHelper.StepsReadFormat
import org.json.JSONObject

@Suppress("SpreadOperator")
internal class VkUiGetStepsStatCommand(
    private val fragment: Fragment
) : VkUiBaseCommand(), StepsReadObserver {

    /**
     * The double-bang throws if the fragment is not attached to an activity when the command is
     * built.
     */
    private val activity: FragmentActivity = fragment.lifecycleActivity!!

    private var readFormat: StepsReadFormat = StepsReadFormat.DAY
    private var fromTime = 0L
    private var toTime = 0L

    /**
     * A missing key makes getString throw JSONException, which execute reports as MISSING_PARAMS.
     * A date that TimeUtils cannot parse becomes 0, which execute later rejects as INVALID_PARAMS.
     */
    private fun parseRequest(data: String) {
        val json = JSONObject(data)
        fromTime = TimeUtils.parseDate(json.getString("from_date")) ?: 0L
        // Move the end bound to the last millisecond of that day
        toTime = TimeUtils.parseDate(json.getString("to_date"))?.plus(86_399_999L) ?: 0L
        val format = json.getString("format")
        readFormat = StepsReadFormat.findByValue(format)

        // An end bound on today would be 23:59:59.999, later than now, and would fail the future
        // check in execute. It is clamped to the current time instead.
        if (DateUtils.isToday(toTime)) {
            toTime = System.currentTimeMillis()
        }
    }

    /**
     * Widens both bounds to the enclosing week, month or year, so partial periods are read whole.
     * DAY and any other format leave the bounds as parsed.
     */
    private fun alignToFormat(readFormat: StepsReadFormat) {
        when (readFormat) {
            StepsReadFormat.WEEK -> {
                fromTime = TimeUtils.getStartOfWeek(fromTime)
                toTime = TimeUtils.getEndOfWeek(toTime)
            }
            StepsReadFormat.MONTH -> {
                fromTime = TimeUtils.getStartOfMonth(fromTime)
                toTime = TimeUtils.getEndOfMonth(toTime)
            }
            StepsReadFormat.YEAR -> {
                fromTime = TimeUtils.getStartOfYear(fromTime)
                toTime = TimeUtils.getEndOfYear(toTime)
            }
            else -> Unit
        }
    }

    override fun execute(data: String?) {
        // A null bridge, presenter or appId gives a null lookup. Null is not in appIds, so the
        // request is refused as ACCESS_DENIED.
        if (appIds.contains(bridge?.presenter?.appId).not()) {
            bridge?.sendEventFailed(
                event = JsApiMethodType.GET_STEPS_STAT,
                errorType = VkAppsErrors.Client.ACCESS_DENIED
            )
            return
        }

        if (!StepCounterHelper.isGoogleServicesAvailable(activity)) {
            bridge?.sendEventFailed(
                event = JsApiMethodType.GET_STEPS_STAT,
                errorType = VkAppsErrors.Client.UNSUPPORTED_PLATFORM
            )
            return
        }

        if (data.isNullOrEmpty()) {
            bridge?.sendEventFailed(
                event = JsApiMethodType.GET_STEPS_STAT,
                errorType = VkAppsErrors.Client.MISSING_PARAMS
            )
            return
        }

        try {
            parseRequest(data)

            // Runs on the unaligned range. The period end set by alignToFormat may still lie in
            // the future.
            if (fromTime > System.currentTimeMillis() || toTime > System.currentTimeMillis()) {
                bridge?.sendEventFailed(
                    event = JsApiMethodType.GET_STEPS_STAT,
                    errorType = VkAppsErrors.Client.INVALID_PARAMS
                )
                return
            }

            // Zero marks a date that failed to parse in parseRequest.
            if (fromTime == 0L || toTime == 0L) {
                bridge?.sendEventFailed(
                    event = JsApiMethodType.GET_STEPS_STAT,
                    errorType = VkAppsErrors.Client.INVALID_PARAMS
                )
                return
            }

            // Alignment comes after validation and before reading, so the reader gets whole-period
            // bounds.
            alignToFormat(readFormat)

            trySendSteps(fromTime, toTime, readFormat)
        } catch (ex: Exception) {
            // Any exception here, including a JSON key lookup or a format lookup, is reported as
            // MISSING_PARAMS.
            bridge?.sendEventFailed(
                event = JsApiMethodType.GET_STEPS_STAT,
                errorType = VkAppsErrors.Client.MISSING_PARAMS
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        VkRunPermissionHelper.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onLocalStepsUpdated(stepsInfoList: List<StepCounterInfo>, googleAccountInfo: GoogleAccountInfo) {
        // Stays false when the features bridge or the flag is absent.
        val manualStepsDetectionAvailable = superappBrowserFeatures?.manualStepsDetectionFeature?.isFeatureAvailable() == true

        val stepsList = StepCounterInfo.stepsToJson(stepsInfoList, manualStepsDetectionAvailable)

        bridge?.sendEventSuccess(JsApiMethodType.GET_STEPS_STAT, JSONObject().apply {
            put("steps_list", stepsList)
            put(
                "google_account",
                GoogleAccountInfo.toJson(googleAccountInfo)
            )
        })

        // Unregistering keeps later step updates from sending more events for this finished
        // request.
        StepCounterHelper.removeObserver(this)
    }

    /**
     * The parameters are used only on the already-permitted path. The grant callback reads the
     * fields through this, which hold the same parsed and aligned values.
     */
    private fun trySendSteps(fromTime: Long, toTime: Long, readFormat: StepsReadFormat) {
        if (VkRunPermissionHelper.hasPermissions(activity).not()) {
            VkRunPermissionHelper.requestPermissions(
                fragment = fragment,
                onGranted = {
                    fragment.lifecycleActivity?.also {
                        // Recording is started once permission is granted, before the first read.
                        StepCounterHelper.startRecording(it)
                        sendSteps(this.fromTime, this.toTime, this.readFormat)
                    }
                },
                onDenied = {
                    bridge?.sendEventFailed(
                        event = JsApiMethodType.GET_STEPS_STAT,
                        errorType = VkAppsErrors.Client.USER_DENIED
                    )
                }
            )
        } else {
            // This repeats the zero check from execute as a guard for direct retries.
            if (fromTime != 0L && toTime != 0L) {
                sendSteps(fromTime, toTime, readFormat)
            }
        }
    }

    private fun sendSteps(fromTime: Long, toTime: Long, readFormat: StepsReadFormat) {
        // The check stops duplicate registration when sendSteps runs again after an auth retry.
        if (StepCounterHelper.hasObserver(this).not()) {
            StepCounterHelper.addObserver(this)
        }

        // On error, UNKNOWN_ERROR is sent first. If an intent comes with the error, the user is
        // asked to authorize, and on grant trySendSteps retries the same range, so the page may
        // then also receive a success event.
        StepCounterHelper.updateStepsWithoutBackend(
            activity = activity,
            startTime = fromTime,
            endTime = toTime,
            readFormat = readFormat,
            onError = { intent, exception ->
                bridge?.sendEventFailed(
                    event = JsApiMethodType.GET_STEPS_STAT,
                    errorType = VkAppsErrors.Client.UNKNOWN_ERROR,
                    errorMessage = exception.message
                )

                intent?.let { requestIntent ->
                    VkRunPermissionHelper.requestAuthFromUser(
                        fragment = fragment,
                        intent = requestIntent,
                        onGranted = {
                            trySendSteps(fromTime, toTime, readFormat)
                        },
                        onDenied = {
                            bridge?.sendEventFailed(
                                JsApiMethodType.GET_STEPS_STAT,
                                VkAppsErrors.Client.USER_DENIED
                            )
                        }
                    )
                }
            }
        )
    }

    companion object {
        /**
         * Only these mini-app ids may call this method. Any other caller is refused in execute.
         */
        private val appIds = listOf(
            VkUiAppIds.APP_ID_STEPS.value,
            VkUiAppIds.APP_ID_HEALTH_STAGE.value,
            VkUiAppIds.APP_ID_HEALTH.value,
            VkUiAppIds.APP_ID_STEPS_STAGE.value
        )
    }
}

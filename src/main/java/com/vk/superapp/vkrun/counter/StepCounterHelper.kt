/*
 * Drives step syncing. readSteps queries Fit history for step and distance deltas, groups them
 * into period buckets, notifies the observers and passes the list on. send then runs the server
 * request and reports to the observers, analytics and the caller's callbacks. updateSteps chains
 * the two, while updateStepsWithoutBackend stops after reading. Observers stay in one shared set
 * for the object's lifetime until removed.
 */
package com.vk.superapp.vkrun.counter

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.vk.superapp.api.dto.vkrun.GoogleAccountInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.vkrun.StepsReadObserver
import com.vk.superapp.vkrun.SyncStepsReason
import com.vk.superapp.vkrun.VkRunPermissionHelper
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/**
 * Reads steps and distance from Google Fit, day by day (or by week, month, year), tells the observers,
 * and sends the days to the server in one import: a month unless the caller names the window.
 */
object StepCounterHelper : StepCounterInterface {

    enum class StepsReadFormat {
        DAY, WEEK, MONTH, YEAR;

        companion object {
            /** "day", "week", "month" or "year"; anything else throws. */
            fun findByValue(value: String) = valueOf(value.uppercase())
        }
    }

    internal const val SOURCE = "google_fit"
    /**
     * Fit's stream name for entries the user typed in, which count as manual.
     */
    private const val USER_INPUT_STREAM = "user_input"
    private const val SYNC_DAYS = 30L

    /**
     * Insertion-ordered and duplicate-free: adding an observer twice keeps one entry, and
     * notifications go out in the order observers were added.
     */
    private val observers = LinkedHashSet<StepsReadObserver>()

    override fun isVkRunAvailable(context: Context?) = context != null && isGoogleServicesAvailable(context)

    /** Google Play services is installed on the device. */
    override fun isGoogleServicesAvailable(context: Context) =
        runCatching { context.packageManager.getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0) }.isSuccess

    override fun updateSteps(
        context: Context,
        syncStepsReason: SyncStepsReason,
        startTime: Long?,
        endTime: Long?,
        errorCallback: ((intent: Intent?, exception: Exception) -> Unit)?,
        stepsSuccessfullySentCallback: ((stepsThisPeriod: String, stepsTotal: String) -> Unit)?,
    ) {
        val end = endTime ?: System.currentTimeMillis()
        // Example: an end at 15:00 gives a start at 00:00 thirty days earlier, so the thirty
        // previous days plus today are read, up to 31 entries.
        val start = startTime ?: TimeUtils.getStartOfDay(end - TimeUnit.DAYS.toMillis(SYNC_DAYS))
        // Sends the whole list in one importSteps request once reading succeeds; a read failure
        // never reaches the server.
        readSteps(context, start, end, StepsReadFormat.DAY, { intent, e -> errorCallback?.invoke(intent, e) }) { days ->
            send(syncStepsReason, days, superappApi.vkRun.importSteps(days, SOURCE, canSendManualData()), errorCallback, stepsSuccessfullySentCallback)
        }
    }

    /** Reads the window and tells the observers, without sending anything to the server. */
    fun updateStepsWithoutBackend(
        activity: Context,
        startTime: Long,
        endTime: Long,
        readFormat: StepsReadFormat,
        onError: (intent: Intent?, exception: Exception) -> Unit
    ) = readSteps(activity, startTime, endTime, readFormat, onError) {}

    override fun startRecording(context: Context) {
        // Uses the same Fit-extended account that readSteps reads with, so recording and reading
        // share one grant.
        val fit = Fitness.getRecordingClient(context, GoogleSignIn.getAccountForExtension(context, VkRunPermissionHelper.fitnessOptions))
        fit.subscribe(DataType.TYPE_STEP_COUNT_DELTA)
        fit.subscribe(DataType.TYPE_DISTANCE_DELTA)
    }

    override fun addObserver(observer: StepsReadObserver) {
        observers += observer
    }

    override fun removeObserver(observer: StepsReadObserver) {
        observers -= observer
    }

    override fun hasObserver(observer: StepsReadObserver) = observer in observers

    /**
     * False when features were never set, when the feature is absent, or when it reports off; it
     * is checked on every call, so a change takes effect at the next sync.
     */
    internal fun canSendManualData() = superappBrowserFeatures?.manualStepsDetectionFeature?.isFeatureAvailable() == true

    /**
     * Reads [start, end) in periods of [format] and tells the observers. A missing Fit grant comes to
     * [onError] with the sign-in intent that asks for it.
     */
    internal fun readSteps(
        context: Context,
        start: Long,
        end: Long,
        format: StepsReadFormat,
        onError: (Intent?, Exception) -> Unit,
        onRead: (List<StepCounterInfo>) -> Unit
    ) {
        // The account carries the fitness options; if they were never granted, the read fails and
        // the failure listener builds a sign-in intent.
        val account = GoogleSignIn.getAccountForExtension(context, VkRunPermissionHelper.fitnessOptions)
        val request = DataReadRequest.Builder()
            .read(DataType.TYPE_STEP_COUNT_DELTA)
            .read(DataType.TYPE_DISTANCE_DELTA)
            .setTimeRange(start, end, TimeUnit.MILLISECONDS)
            .build()
        Fitness.getHistoryClient(context, account).readData(request)
            .addOnSuccessListener { response ->
                val steps = response.getDataSet(DataType.TYPE_STEP_COUNT_DELTA).dataPoints
                val distance = response.getDataSet(DataType.TYPE_DISTANCE_DELTA).dataPoints
                // Buckets are the distinct period starts that have any point, in ascending order;
                // a period with no points gets no entry, so a day without steps or distance is
                // skipped.
                val periods = (steps + distance).map { periodStart(it, format) }.distinct().sorted()
                val list = periods.map { period ->
                    val stepsIn = steps.filter { periodStart(it, format) == period }
                    val metresIn = distance.filter { periodStart(it, format) == period }
                    // Example: distance points of 2500 m and 1500 m give 4.0 km. The manual
                    // figures count only user_input points, which are also included in the totals.
                    StepCounterInfo(
                        period,
                        stepsIn.sumOf { it.getValue(Field.FIELD_STEPS).asInt() },
                        metresIn.sumOf { it.getValue(Field.FIELD_DISTANCE).asFloat().toDouble() }.toFloat() / 1000,
                        stepsIn.filter(::isManual).sumOf { it.getValue(Field.FIELD_STEPS).asInt() },
                        metresIn.filter(::isManual).sumOf { it.getValue(Field.FIELD_DISTANCE).asFloat().toDouble() }.toFloat() / 1000
                    )
                }
                val accountInfo = GoogleAccountInfo(account.id, account.email)
                // The set is copied first so an observer may add or remove observers while being
                // notified; observers hear before onRead runs.
                observers.toList().forEach { it.onLocalStepsUpdated(list, accountInfo) }
                onRead(list)
            }
            .addOnFailureListener { e ->
                val signIn = (e as? ApiException)?.takeIf { it.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED }?.let {
                    // Only a SIGN_IN_REQUIRED ApiException gets a sign-in intent asking for the
                    // fitness options; any other failure passes a null intent.
                    GoogleSignIn.getClient(
                        context,
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).addExtension(VkRunPermissionHelper.fitnessOptions).build()
                    ).signInIntent
                }
                onError(signIn, e)
            }
    }

    /** Sends what was read; the observers get the days the server stored, the analytics the sync. */
    internal fun send(
        reason: SyncStepsReason,
        read: List<StepCounterInfo>,
        request: Single<List<StepCounterInfo>>,
        errorCallback: ((intent: Intent?, exception: Exception) -> Unit)?,
        sentCallback: ((stepsThisPeriod: String, stepsTotal: String) -> Unit)?
    ) {
        request.subscribe({ stored ->
            observers.toList().forEach { it.onServerStepsUpdated(stored.toMutableList()) }
            StepCounterManager.trackStepsSync(SuperappAnalyticsBridge.VkRunSyncEvent(reason, true))
            // Example: read days of 3000 and 4000 steps, with the server storing 6500, give
            // ("7000", "6500").
            sentCallback?.invoke(read.sumOf { it.steps }.toString(), stored.sumOf { it.steps }.toString())
        }, { e ->
            StepCounterManager.trackStepsSync(SuperappAnalyticsBridge.VkRunSyncEvent(reason, false))
            // Failures always pass a null intent; a Throwable that is not an Exception is wrapped
            // so the callback type fits.
            errorCallback?.invoke(null, e as? Exception ?: Exception(e))
        })
    }

    /**
     * Checks the point's original source stream, not the merged one, against the user_input
     * stream.
     */
    private fun isManual(point: DataPoint) = point.originalDataSource.streamName == USER_INPUT_STREAM

    /**
     * Buckets by the point's start time in the device's zone, so a point crossing midnight counts
     * wholly in the earlier day.
     */
    private fun periodStart(point: DataPoint, format: StepsReadFormat): Long {
        val time = point.getStartTime(TimeUnit.MILLISECONDS)
        return when (format) {
            StepsReadFormat.DAY -> TimeUtils.getStartOfDay(time)
            StepsReadFormat.WEEK -> TimeUtils.getStartOfWeek(time)
            StepsReadFormat.MONTH -> TimeUtils.getStartOfMonth(time)
            StepsReadFormat.YEAR -> TimeUtils.getStartOfYear(time)
        }
    }
}

/*
 * Gates step tracking behind two grants: the Android activity-recognition runtime permission,
 * which is needed only from Android Q, and Google Fit read access. requestPermissions asks for the
 * runtime permission first and only then moves on to the Fit request, reporting each outcome to
 * analytics. Fit and re-auth requests are started for a result, so their callbacks are parked in
 * pendingOnGranted and pendingOnDenied and fired by handleAuthResult once the host forwards
 * onActivityResult. All state lives in one object, so only one pair of pending callbacks is kept,
 * and a new request overwrites the previous pair.
 */
package com.vk.superapp.vkrun

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.vk.permission.PermissionHelper
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.superappAnalytics
import com.vk.superapp.bridges.superappBrowserFeatures

object VkRunPermissionHelper {

    /**
     * The same options are used both to check for and to request Fit access, so changing them
     * changes what counts as granted.
     */
    val fitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .build()

    /**
     * onActivityResult uses these codes to tell the Fit permission flow from the re-auth intent
     * flow, so the fragment's results must reach it with the codes unchanged.
     */
    private const val RC_FIT = 114
    private const val RC_FIT_AUTH = 115

    /**
     * Once 5 re-auth launches have happened without a granted result, requestAuthFromUser answers
     * denied at once.
     */
    private const val MAX_COUNT_OF_AUTH_REQUEST = 5

    /**
     * Incremented on each re-auth launch and reset to 0 only by a granted result in
     * handleAuthResult.
     */
    private var authRequestCount = 0
    /**
     * These callbacks belong to the request awaiting an activity result and are cleared after each
     * handled result, so one result never fires them twice.
     */
    private var pendingOnGranted: (() -> Unit)? = null
    private var pendingOnDenied: (() -> Unit)? = null

    /**
     * Below Android Q the runtime half is always true, so only Fit access decides the result.
     */
    fun hasPermissions(context: Context) =
        hasFitnessPermissions(context, fitnessOptions) && hasActivityRecognitionPermission(context)

    /**
     * The host must forward results of the fragment that started the request; otherwise the
     * pending callbacks never fire.
     */
    fun onActivityResult(context: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            RC_FIT -> {
                // For RC_FIT the result code is ignored and the grant is re-checked against the
                // current account.
                val permissionsIsGranted = hasPermissions(context)
                handleAuthResult(permissionsIsGranted)

                val analyticsPermissions = listOf(
                    SuperappAnalyticsBridge.VkRunPermissionItem(
                        item = SuperappAnalyticsBridge.VkRunPermissionItem.VkRunPermission.GOOGLE_FIT,
                        isGranted = permissionsIsGranted
                    )
                )

                superappAnalytics.trackVkRunPermissions(analyticsPermissions)
            }
            // For the re-auth intent only RESULT_OK counts as granted.
            RC_FIT_AUTH -> handleAuthResult(resultCode == Activity.RESULT_OK)
        }
    }

    fun requestPermissions(fragment: Fragment, onGranted: () -> Unit, onDenied: () -> Unit) {
        // If the fragment is not attached to an activity, this returns without calling either
        // callback.
        val activity = fragment.lifecycleActivity ?: return
        if (!hasActivityRecognitionPermission(activity)) {
            // Runs once activity recognition is granted: it logs the grant, then continues to the
            // Fit step with the caller's callbacks.
            val callback = {
                val analyticsPermissions = listOf(
                    SuperappAnalyticsBridge.VkRunPermissionItem(
                        item = SuperappAnalyticsBridge.VkRunPermissionItem.VkRunPermission.ACTIVITY_RECOGNITION,
                        isGranted = true
                    )
                )

                superappAnalytics.trackVkRunPermissions(analyticsPermissions)

                requestFitPermissions(
                    context = activity,
                    fragment = fragment,
                    onGranted = onGranted,
                    onDenied = onDenied
                )
            }

            val androidPermissions = mutableListOf<String>()
            var titleResId = 0

            // Below Android Q the list stays empty and titleResId stays 0, so the callback runs
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                androidPermissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
                titleResId = R.string.vk_permissions_vkrun_activity_recognition
            }

            if (androidPermissions.isNotEmpty() && titleResId != 0) {
                PermissionHelper.checkAndRequestPermissionsWithCallback(
                    fragment.lifecycleActivity,
                    androidPermissions.toTypedArray(),
                    titleResId,
                    titleResId,
                    callback,
                    {
                        // Denial of the runtime permission ends the chain: Fit access is not
                        // requested and onDenied is called.
                        val analyticsPermissions = listOf(
                            SuperappAnalyticsBridge.VkRunPermissionItem(
                                item = SuperappAnalyticsBridge.VkRunPermissionItem.VkRunPermission.ACTIVITY_RECOGNITION,
                                isGranted = false
                            )
                        )

                        superappAnalytics.trackVkRunPermissions(analyticsPermissions)
                        onDenied()
                    }
                )
            } else {
                callback()
            }
        } else {
            // The runtime permission is already held, so the flow goes straight to the Fit step
            // without logging it.
            requestFitPermissions(activity, fragment, onGranted, onDenied)
        }
    }

    fun requestAuthFromUser(fragment: Fragment, intent: Intent, onGranted: () -> Unit, onDenied: () -> Unit) {
        // A skipped request is answered as denied at once; the callbacks of a request still in
        // progress stay in place for its result.
        if (authRequestCount >= MAX_COUNT_OF_AUTH_REQUEST || !fragment.isAdded || fragment.lifecycleActivity == null) {
            onDenied()
            return
        }
        // Stored before launching, so the RC_FIT_AUTH result can reach them through
        // handleAuthResult.
        pendingOnGranted = onGranted
        pendingOnDenied = onDenied
        authRequestCount++
        fragment.startActivityForResult(intent, RC_FIT_AUTH)
    }

    private fun requestFitPermissions(context: Context, fragment: Fragment, onGranted: () -> Unit, onDenied: () -> Unit) {
        // If Fit access already exists, onGranted runs synchronously; otherwise the callbacks wait
        // for the RC_FIT result.
        if (!hasFitnessPermissions(context, fitnessOptions)) {
            pendingOnGranted = onGranted
            pendingOnDenied = onDenied

            // Without an attached activity no request is launched, and the stored callbacks stay
            // until a later result or request replaces them.
            if (fragment.lifecycleActivity != null) {
                val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)

                GoogleSignIn.requestPermissions(
                    fragment,
                    RC_FIT,
                    account,
                    fitnessOptions
                )
            }
        } else {
            onGranted()
        }
    }

    private fun handleAuthResult(result: Boolean) {
        if (result) {
            // A granted result from either flow resets the counter; for example, after four
            // re-auth launches, one grant allows five more.
            authRequestCount = 0
            pendingOnGranted?.invoke()
        } else {
            pendingOnDenied?.invoke()
        }
        pendingOnGranted = null
        pendingOnDenied = null
    }

    private fun hasActivityRecognitionPermission(context: Context) =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * With the googleAccountPermissionFeature flag on, the account is looked up by the email and
     * Fit activity-read scopes rather than by the Fit options; either way, the final check is
     * against fitnessOptions.
     */
    private fun hasFitnessPermissions(context: Context, fitnessOptions: FitnessOptions): Boolean {
        val isNewGooglePermission =
            superappBrowserFeatures?.googleAccountPermissionFeature?.isFeatureAvailable() == true

        val googleSignInAccount = if (isNewGooglePermission) {
            GoogleSignIn.getAccountForScopes(
                context,
                Scope(Scopes.EMAIL),
                Scope("https://www.googleapis.com/auth/fitness.activity.read")
            )
        } else {
            GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        }

        return GoogleSignIn.hasPermissions(googleSignInAccount, fitnessOptions)
    }
}

/*
 * Checks a set of runtime permissions, asks for them if needed, and reports the outcome through
 * onGranted or onDenied. When Android suggests a rationale, a dialog explains it first; refusing
 * that dialog or cancelling it counts as a denial. The request goes through the activity's result
 * registry. A denial with no rationale left offers a dialog that opens the app's settings page,
 * and onDenied runs in either case.
 */
package com.vk.permission

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.vkrun.R

/** Runtime permissions: asked with a rationale when Android suggests one, with a way to the settings once denied for good. */
object PermissionHelper {

    fun checkAndRequestPermissionsWithCallback(
        activity: FragmentActivity?,
        permissions: Array<String>,
        rationaleRes: Int,
        settingsRes: Int,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        // A null activity calls neither callback.
        activity ?: return
        // An empty permission array passes this check and is granted at once.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        val request = { request(activity, permissions, settingsRes, onGranted, onDenied) }
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            AlertDialog.Builder(activity)
                .setMessage(rationaleRes)
                .setPositiveButton(android.R.string.ok) { _, _ -> request() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> onDenied() }
                .setOnCancelListener { onDenied() }
                .show()
        } else {
            request()
        }
    }

    private fun request(
        activity: FragmentActivity,
        permissions: Array<String>,
        settingsRes: Int,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // This registry call takes no lifecycle owner, so the launcher unregisters itself on its
        // first result.
        launcher = activity.activityResultRegistry.register(KEY, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            // An empty result counts as a denial.
            if (result.isNotEmpty() && result.values.all { it }) {
                onGranted()
                return@register
            }
            // Denied without a rationale to show: Android won't ask again, only the settings can grant it
            if (permissions.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
                AlertDialog.Builder(activity)
                    .setMessage(settingsRes)
                    .setPositiveButton(R.string.vk_permissions_settings) { _, _ ->
                        activity.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                        )
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            // Runs after any denial, whether or not the settings dialog was shown.
            onDenied()
        }
        launcher.launch(permissions)
    }

    private const val KEY = "vk_permission_request"
}

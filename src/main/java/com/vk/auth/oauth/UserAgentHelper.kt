/*
 * Builds the app's user agent from its package info and the device's build fields.
 */
package com.vk.auth.oauth

import android.content.Context
import android.os.Build

/** The app's user agent: "label/version (Android release; SDK n; maker model)". */
object UserAgentHelper {
    fun getUserAgent(context: Context): String {
        // versionName may be null, which gives "label/null".
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val label = context.applicationInfo.loadLabel(context.packageManager)
        return "$label/${info.versionName} (Android ${Build.VERSION.RELEASE}; SDK ${Build.VERSION.SDK_INT}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }
}

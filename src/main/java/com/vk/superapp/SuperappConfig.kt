/*
 * Values are fixed at construction, and logging is off by default. ApiProvider.provide reads
 * SuperappApiCore.apiManager on each call instead of keeping a reference, so it returns whatever
 * manager that core holds at the time of the call.
 */
package com.vk.superapp

import android.app.Application
import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.core.SuperappApiCore
import java.io.File

/** The kit's own settings: the app, the API layer's hosts and client, where logs go. */
class SuperappConfig(
    val appContext: Application,
    val appInfo: AppInfo,
    val apiSettings: SuperappApiCore.Settings,
    val externalDir: File,
    val debugConfig: DebugConfig = DebugConfig(enableLogging = false)
) {
    class AppInfo(val appId: String, val appVersion: String)

    class DebugConfig(val enableLogging: Boolean)

    /** The API manager the kit's commands run with. */
    class ApiProvider {
        fun provide(): VKApiManager = SuperappApiCore.apiManager
    }

    val apiProvider = ApiProvider()
}

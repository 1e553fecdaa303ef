/*
 * Builds a SuperappKitConfig from the core, auth and analytics configs, pointed at the local
 * server and local legal pages, and initializes SuperappKit. It then runs a users request through
 * SuperappKit.execute and builds external bridges with a custom endpoint. init must come before
 * execute. execute returns before its callback runs, so the result is polled.
 */
package com.vk.example

import androidx.appcompat.app.AppCompatActivity
import com.vk.api.sdk.VKApiCallback
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.superapp.SuperappConfig
import com.vk.superapp.SuperappKit
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.SuperappKitConfig
import com.vk.superapp.analytics.SuperappAnalyticsConfig
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.idleUntil
import com.vk.superapp.api.internal.requests.users.UsersGetByIdShortInfo
import com.vk.superapp.bridges.superappAnalytics
import java.io.File

/** The host app's start: the kit set up for the local API server, started once, a command run through it. */
fun kitExample(activity: AppCompatActivity) = LocalApiServer().use { server ->
    val app = activity.application
    // The core config enables logging and uses the app's files directory, and the line printed
    // after init is read from superapp.log there.
    val config = SuperappKitConfig(
        SuperappConfig(app, SuperappConfig.AppInfo("7", "1.0"), SuperappApiCore.debugConfig(), app.filesDir, SuperappConfig.DebugConfig(enableLogging = true)),
        VkClientAuthLibConfig(app, VkClientAuthLibConfig.AuthModelData("client-secret"), VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy"), "localhost"),
        SuperappAnalyticsConfig(trackerId = "tracker-1")
    )
    SuperappKit.init(config, SuperappKitCommon.BridgesCore())
    println("K1 init: initialized ${SuperappKit.isInitialized()}, analytics ${superappAnalytics.javaClass.simpleName}, log ${File(app.filesDir, "superapp.log").readLines().first()}")

    // Both success and fail set answer, to the joined names or to the exception, so the wait below
    // ends on failure too.
    var answer: Any? = null
    server.respond("""[{"id":5,"first_name":"Ann","last_name":"Lee"}]""")
    SuperappKit.execute(UsersGetByIdShortInfo(listOf(5L)), object : VKApiCallback<List<WebUserShortInfo>?> {
        override fun success(result: List<WebUserShortInfo>?) {
            answer = result?.joinToString { "${it.firstName} ${it.lastName}" }
        }

        override fun fail(error: Exception) {
            answer = error
        }
    })
    idleUntil { answer != null }
    // take returns the recorded users request, whose path is printed next to the names.
    println("K2 execute: ${server.take().path} answered on the main thread: $answer")

    // The builder starts from the same config; withApiEndpoint sets what bridges.api reports from
    // getEndpoint.
    val bridges = SuperappKit.ExternalBridgesBuilder(config).withApiEndpoint("api.example.org").build()
    println("K3 bridges: auth ${bridges.auth.javaClass.simpleName}, analytics ${bridges.analytics.javaClass.simpleName}, API endpoint ${bridges.api.getEndpoint()}")
}

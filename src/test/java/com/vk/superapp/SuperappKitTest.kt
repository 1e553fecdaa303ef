/*
 * Exercises SuperappKit's one-time initialization, its API call helpers and its external bridges
 * builder. The k-numbered names together with NAME_ASCENDING fix the run order that the kit's
 * shared state depends on. config() builds the app, auth and analytics configs that both the kit
 * and the builder take. Tracking is disabled unless a test passes its own analytics config.
 */
package com.vk.superapp

import android.os.Looper
import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.internal.ApiCommand
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.superapp.analytics.MyTrackerAnalytics
import com.vk.superapp.analytics.StubSuperappAnalytics
import com.vk.superapp.analytics.SuperappAnalyticsConfig
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.idleUntil
import com.vk.superapp.bridges.DefaultSuperappApiBridge
import com.vk.superapp.bridges.DefaultVkConnectAuthBridge
import com.vk.superapp.bridges.SuperappLinksBridge
import com.vk.superapp.bridges.SuperappLocationBridge
import com.vk.superapp.bridges.SuperappSvgQrBridge
import com.vk.superapp.exception.SuperappkitUncaughtExceptionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

// The kit starts once per process: k1 starts it, the others run on it
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SuperappKitTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun config(analytics: SuperappAnalyticsConfig = SuperappAnalyticsConfig(null, trackingDisabled = true)) = SuperappKitConfig(
        SuperappConfig(app, SuperappConfig.AppInfo("7", "1.0"), SuperappApiCore.debugConfig(), app.filesDir),
        VkClientAuthLibConfig(app, VkClientAuthLibConfig.AuthModelData("client-secret"), VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy"), "localhost"),
        analytics
    )

    /**
     * An ApiCommand whose execute returns or throws whatever answer does, without using the
     * manager.
     */
    private class Command(val answer: () -> String) : ApiCommand<String>() {
        override fun execute(manager: com.vk.api.sdk.VKApiManager) = answer()
    }

    @Test
    fun k1_initOnce() {
        val server = LocalApiServer()
        // The endpoint is the local server's host and port with /v2 appended.
        val endpoint = "localhost:${server.server.port}/v2"
        SuperappKit.init(config(), SuperappKitCommon.BridgesCore(), SuperappKit.ExternalBridgesBuilder(config()).withApiEndpoint(endpoint).build())
        assertTrue(SuperappKit.isInitialized())
        // Init hands the app context on to the auth library's API config.
        assertSame(app, VkClientAuthLib.apiConfig.appContext)
        assertEquals(endpoint, SuperappApiCore.apiConfig.host)
        // Init installs the kit's uncaught exception handler as the process default.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is SuperappkitUncaughtExceptionHandler)
        // The toggles are set up and synced on the SAK_init thread, then stored on the device
        val stored = app.getSharedPreferences("features", 0)
        idleUntil { stored.contains("monthly_steps_sync") }
        // A second init throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { SuperappKit.init(config(), SuperappKitCommon.BridgesCore()) }
        server.close()
    }

    @Test
    fun k2_executeOnMainThreadAndSync() {
        var result: Any? = null
        val callback = object : VKApiCallback<String> {
            override fun success(result: String) = keep(result)
            override fun fail(error: Exception) = keep(error)
            // Both callbacks must run on the main looper; otherwise the assertion in keep fails.
            private fun keep(value: Any) {
                assertSame(Looper.getMainLooper(), Looper.myLooper())
                result = value
            }
        }
        SuperappKit.execute(Command { Thread.currentThread().name }, callback)
        idleUntil { result != null }
        // The command ran on an RxJava cached-scheduler thread, whose names start with
        // RxCachedThreadScheduler.
        assertTrue(result.toString(), (result as String).startsWith("RxCachedThreadScheduler"))
        result = null
        SuperappKit.execute(Command { throw NotImplementedError("later") }, callback)
        idleUntil { result != null }
        // The thrown error reaches fail wrapped, as the cause of the delivered exception.
        assertTrue((result as Exception).cause is NotImplementedError)

        assertEquals("now", SuperappKit.executeSync(Command { "now" }))
        // executeSync returns the command's value directly and lets its IOException out with the
        // same type.
        assertThrows(IOException::class.java) { SuperappKit.executeSync(Command { throw IOException("offline") }) }
    }

    @Test
    fun k3_bridgesBuilder() {
        val links = object : SuperappLinksBridge {}
        val svg = object : SuperappSvgQrBridge {}
        val location = object : SuperappLocationBridge {}
        val bridges = SuperappKit.ExternalBridgesBuilder(config()).withLinksBridge(links).withSvgBridge(svg)
            .withLocationBridge(location).withApiEndpoint("api.local").build()
        assertSame(links, bridges.links)
        assertSame(svg, bridges.svgQr)
        assertSame(location, bridges.location)
        // Bridges that are not set get defaults: auth becomes DefaultVkConnectAuthBridge, and
        // analytics becomes the stub while tracking is disabled.
        assertTrue(bridges.auth is DefaultVkConnectAuthBridge)
        assertEquals("api.local", (bridges.api as DefaultSuperappApiBridge).getEndpoint())
        assertSame(StubSuperappAnalytics, bridges.analytics)

        // With a tracker id and tracking enabled, a tracking analytics bridge is built instead of
        // the stub.
        val tracked = SuperappKit.ExternalBridgesBuilder(config(SuperappAnalyticsConfig("tracker-1"))).build()
        assertTrue(tracked.analytics is MyTrackerAnalytics)
        // Tracking enabled with no tracker id makes the builder constructor itself throw.
        assertThrows(IllegalStateException::class.java) { SuperappKit.ExternalBridgesBuilder(config(SuperappAnalyticsConfig(null))) }
    }
}

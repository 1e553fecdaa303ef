/*
 * Holds the kit's global setup. init stores the config, initializes SuperappApiCore from its
 * settings, replaces the host with a non-empty endpoint from the api bridge, and publishes the api
 * and analytics bridges to the shared superappApi and superappAnalytics before it marks the kit
 * initialized. initFeatures publishes the browser features and does not depend on init. config is
 * lateinit, so reading it, or calling clearWebCache, before init throws.
 */
package com.vk.superapp

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAdBridge
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappApiBridge
import com.vk.superapp.bridges.SuperappAuthBridge
import com.vk.superapp.bridges.SuperappBrowserFeatures
import com.vk.superapp.bridges.SuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.SuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.SuperappLinksBridge
import com.vk.superapp.bridges.SuperappLocationBridge
import com.vk.superapp.bridges.SuperappLottieBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.SuperappShortcutBridge
import com.vk.superapp.bridges.SuperappSvgQrBridge
import com.vk.superapp.bridges.internal.SuperappInternalUiBridge
import com.vk.superapp.bridges.superappAnalytics
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappBrowserFeatures
import java.util.concurrent.FutureTask

/** The kit's state: its config, the API layer set up from it, and the bridges it serves. */
object SuperappKitCommon {

    lateinit var config: SuperappConfig
        private set

    /**
     * Volatile, so a thread that reads true also sees the config and bridges written before the
     * flag.
     */
    @Volatile
    private var initialized = false

    fun isInitialized() = initialized

    fun init(config: SuperappConfig, bridges: BridgesCore, externalBridges: ExternalBridges) {
        this.config = config
        SuperappApiCore.init(config.apiSettings)
        // Only a non-empty endpoint replaces the host; otherwise the host set from apiSettings
        // stays.
        externalBridges.api.getEndpoint().takeIf { it.isNotEmpty() }?.let { SuperappApiCore.apiConfig.host = it }
        superappApi = externalBridges.api.api
        superappAnalytics = externalBridges.analytics
        // Set last, so isInitialized turns true only after the config and bridges are in place.
        initialized = true
    }

    fun initFeatures(bridges: FeaturesBridges) {
        superappBrowserFeatures = bridges.browserFeatures
    }

    /** Clears the WebViews' cache on the main thread, waiting for it from another thread. */
    fun clearWebCache() {
        val task = FutureTask { WebView(config.appContext).clearCache(true) }
        // On the main thread the task runs inline, because posting it and then blocking on get
        // there would never finish. A WebView has to be created on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else Handler(Looper.getMainLooper()).post(task)
        // Blocks until the task has run, and rethrows any failure of the clear as an
        // ExecutionException.
        task.get()
    }

    /** The host's core services; the kit calls none of them yet. */
    class BridgesCore

    class FeaturesBridges(val browserFeatures: SuperappBrowserFeatures?)

    class ExternalBridges(
        val auth: SuperappAuthBridge,
        val api: SuperappApiBridge,
        val googlePayTapAndPay: SuperappGooglePayTapAndPayBridge,
        val googlePayTransactions: SuperappGooglePayTransactionsBridge,
        val analytics: SuperappAnalyticsBridge,
        val internalUi: SuperappInternalUiBridge,
        val links: SuperappLinksBridge,
        val svgQr: SuperappSvgQrBridge,
        val location: SuperappLocationBridge,
        val ad: SuperappAdBridge,
        val shortcut: SuperappShortcutBridge,
        val lottie: SuperappLottieBridge,
        val purchases: SuperappPurchasesBridge
    )
}

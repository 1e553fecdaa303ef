/*
 * SuperappKit sets up the superapp SDK once and is its entry point for API calls. Init passes the
 * config and bridges to SuperappKitCommon and the auth library, then starts logging and session
 * stats and installs a process-wide uncaught-exception handler. It then hands the anonymous
 * feature-toggle setup to a dedicated single thread. The short init overload gets its external
 * bridges from ExternalBridgesBuilder, where each bridge keeps a default unless a with* call
 * replaced it. Execute runs executeSync on the io scheduler and passes the result or the error to
 * an optional callback on the main thread.
 */
package com.vk.superapp

import android.app.Application

import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.UserAgentHelper
import com.vk.superapp.analytics.MyTrackerAnalytics
import com.vk.superapp.analytics.StubSuperappAnalytics
import com.vk.superapp.bridges.DefaultSuperappAdBridge
import com.vk.superapp.bridges.DefaultSuperappApiBridge
import com.vk.superapp.bridges.DefaultSuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.DefaultSuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.DefaultSuperappLinksBridge
import com.vk.superapp.bridges.DefaultSuperappLocationBridge
import com.vk.superapp.bridges.DefaultSuperappLottieBridge
import com.vk.superapp.bridges.DefaultSuperappPurchasesBridge
import com.vk.superapp.bridges.DefaultSuperappShortcutBridge
import com.vk.superapp.bridges.DefaultSuperappSvgQrBridge
import com.vk.superapp.bridges.DefaultVkConnectAuthBridge
import com.vk.superapp.bridges.SuperappAdBridge
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappApiBridge
import com.vk.superapp.bridges.SuperappAuthBridge
import com.vk.superapp.bridges.SuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.SuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.SuperappLinksBridge
import com.vk.superapp.bridges.SuperappLocationBridge
import com.vk.superapp.bridges.SuperappLottieBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.SuperappShortcutBridge
import com.vk.superapp.bridges.SuperappSvgQrBridge
import com.vk.superapp.bridges.internal.DefaultSuperappInternalUiBridge
import com.vk.superapp.bridges.internal.SuperappInternalUiBridge
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.exception.SuperappkitUncaughtExceptionHandler
import com.vk.superapp.logs.SuperappLogger
import com.vk.superapp.perf.time.SuperAppKitPerformanceRouter
import com.vk.superapp.stats.SuperappSessionStat
import com.vk.superapp.toggles.SakFeatureUpdateSource
import com.vk.superapp.toggles.SakFeatures
import com.vk.toggle.anonymous.AnonymousFeatureManager
import com.vk.toggle.internal.ToggleManager
import com.vk.toggle.internal.storage.FeatureRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public object SuperappKit {

    /**
     * Created on first use inside init; its single thread, named by SUPERAPP_INIT_THREAD, runs
     * submitted tasks one at a time in submission order.
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor {
            Thread(it, SUPERAPP_INIT_THREAD)
        }
    }

    /**
     * Assigned only on the init thread, hence Volatile; reading it before initFeatureManager has
     * assigned it throws UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var featureManager: AnonymousFeatureManager

    /**
     * Очистка кеша webview
     */
    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    public fun clearWebCache() {
        SuperappKitCommon.clearWebCache()
    }

    @JvmStatic
    public fun init(config: SuperappKitConfig, bridges: SuperappKitCommon.BridgesCore) {
        // The ExternalBridgesBuilder constructor throws IllegalStateException when analytics is
        // enabled without a tracker id, and this happens before the already-initialized check
        // runs.
        init(config, bridges, ExternalBridgesBuilder(config).build())
    }

    @JvmStatic
    public fun initFeatures(bridges: SuperappKitCommon.FeaturesBridges) {
        SuperappKitCommon.initFeatures(bridges)
    }

    /**
     * @return true если инициализация уже внутри пакета приложения прошла успешно, если инициализация не была выполнена просят проинициализировать суперап с помощью метода init
     */
    @JvmStatic
    public fun isInitialized(): Boolean = SuperappKitCommon.isInitialized()

    /**
     * The Disposable from subscribe is not kept, so the request cannot be cancelled and runs to
     * the end even if the caller is gone. With a null callback, the result or error is dropped.
     */
    public fun <T> execute(
        request: ApiCommand<T>,
        callback: VKApiCallback<in T>? = null
    ) {
        Observable.fromCallable { executeRequest(request) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifySuccess(callback, it)
            }, {
                notifyFailure(callback, it)
            })
    }

    @Throws(VKApiException::class, IOException::class, InterruptedException::class)
    public fun <T> executeSync(request: ApiCommand<T>): T {
        // Blocks the calling thread; the API manager is taken from SuperappKitCommon.config's
        // apiProvider on every call.
        return request.execute(SuperappKitCommon.config.apiProvider.provide())
    }

    @JvmStatic
    public fun init(
        config: SuperappKitConfig,
        bridges: SuperappKitCommon.BridgesCore,
        externalBridges: SuperappKitCommon.ExternalBridges
    ) {
        // The outer check makes a plain second call fail fast with IllegalStateException. The
        // repeated check inside the lock covers two threads that both passed the outer check: the
        // later one only logs a warning and returns.
        check(!isInitialized()) { "SuperappKit was already initialized!" }
        synchronized(this) {
            if (isInitialized()) {
                WebLogger.w("SuperappKit was already initialized!")
                return
            }
            // The timer covers only the synchronous steps; end runs right after the feature task
            // is queued, not after it finishes.
            SuperAppKitPerformanceRouter.initTimeTracker().begin()

            // SuperappKitCommon and the auth library are set up before the logger, session stats
            // and exception handler, which all read values from the same config.
            SuperappKitCommon.init(config.superappConfig, bridges, externalBridges)
            VkClientAuthLib.init(config.authConfig)

            // Throws ClassCastException when the auth config's appContext is not an Application
            // instance.
            val appContext = config.authConfig.appContext as Application
            SuperappLogger.initLogger(
                appContext,
                config.superappConfig.appInfo.appId,
                config.superappConfig.appInfo.appVersion,
                config.superappConfig.externalDir,
                config.superappConfig.debugConfig.enableLogging
            )
            SuperappSessionStat.initSession(appContext, config.superappConfig.appInfo)
            // Replaces the JVM-wide default handler, and the user agent it reports is computed
            // once, here.
            Thread.setDefaultUncaughtExceptionHandler(SuperappkitUncaughtExceptionHandler(UserAgentHelper.getUserAgent(appContext)))
            // Feature storage and sync run off the calling thread, so init returns without waiting
            // for them.
            executor.execute {
                initFeatureManager(externalBridges, appContext)
            }
            SuperAppKitPerformanceRouter.initTimeTracker().end(appContext)
        }
    }

    private fun initFeatureManager(
        externalBridges: SuperappKitCommon.ExternalBridges,
        appContext: Application
    ) {
        // The login state is read once, when the task runs; a later login does not reach this
        // ToggleManager config.
        val isLoggedIn = externalBridges.auth.isLoggedIn()
        featureManager = AnonymousFeatureManager()
        // The repository is built only when ToggleManager first reads storageDb, and it gets its
        // own single-thread executor from this factory.
        val storageDb = lazy {
            FeatureRepository.createDefault(appContext) {
                Executors.newSingleThreadExecutor()
            }
        }
        val sakFeatures = SakFeatures(featureManager)
        val params = ToggleManager.Config(storageDb,
            isLoggedIn,
            featuresProvider = sakFeatures,
            featureUpdateSourceProvider = { SakFeatureUpdateSource() }
        )
        featureManager.init(params)
        // Sync is attempted only when the manager reports that it can sync; otherwise init ends
        // with whatever state init(params) loaded.
        if (featureManager.canSync()) {
            featureManager.sync()
        }
    }

    /**
     * Lets the async path in execute run the exact same code as a direct executeSync call.
     */
    private fun <T> executeRequest(request: ApiCommand<T>): T {
        return executeSync(request)
    }

    private fun <T> notifySuccess(
        callback: VKApiCallback<in T>?,
        value: T
    ) {
        callback?.success(value)
    }

    private fun <T> notifyFailure(
        callback: VKApiCallback<in T>?,
        error: Throwable
    ) {
        // An Error or another non-Exception Throwable is wrapped so the callback always receives
        // an Exception; for example, an OutOfMemoryError arrives as an Exception whose cause is
        // that error.
        callback?.fail((error as? Exception) ?: Exception(error))
    }

    /**
     * Each with* call replaces one default and returns the builder for chaining. The purchases
     * bridge has no setter, so it always stays DefaultSuperappPurchasesBridge. The analytics
     * bridge is fixed in the constructor from config.analyticsConfig.
     */
    public class ExternalBridgesBuilder(config: SuperappKitConfig) {

        private var authBridge: SuperappAuthBridge = DefaultVkConnectAuthBridge()
        private var apiBridge: SuperappApiBridge = DefaultSuperappApiBridge()
        private var googlePayTapAndPayBridge: SuperappGooglePayTapAndPayBridge = DefaultSuperappGooglePayTapAndPayBridge()
        private var googlePayTransactionsBridge: SuperappGooglePayTransactionsBridge =
            DefaultSuperappGooglePayTransactionsBridge()
        private val analyticsBridge: SuperappAnalyticsBridge
        private var internalUiBridge: SuperappInternalUiBridge = DefaultSuperappInternalUiBridge()
        private var linksBridge: SuperappLinksBridge = DefaultSuperappLinksBridge()
        private var locationBridge: SuperappLocationBridge = DefaultSuperappLocationBridge()
        private var purchasesBridge: SuperappPurchasesBridge = DefaultSuperappPurchasesBridge()
        private var svgQrBridge: SuperappSvgQrBridge = DefaultSuperappSvgQrBridge()
        private var adBridge: SuperappAdBridge = DefaultSuperappAdBridge()
        private var shortcutBridge: SuperappShortcutBridge = DefaultSuperappShortcutBridge()
        /**
         * build passes this to setEndpoint whether or not withApiEndpoint was called.
         */
        private var apiEndpoint: String = ""
        private var lottieBridge: SuperappLottieBridge = DefaultSuperappLottieBridge()

        init {
            val analyticsParams = config.analyticsConfig
            // trackingDisabled is tested first, so a null trackerId is accepted when tracking is
            // off. When tracking is on, a null id throws IllegalStateException through error, and
            // any other id produces MyTrackerAnalytics.
            this.analyticsBridge = when {
                analyticsParams.trackingDisabled -> {
                    StubSuperappAnalytics
                }
                analyticsParams.trackerId == null -> {
                    error("You should either provide MyTracker ID or disable analytics via disableMyTrackerAnalytics()")
                }
                else -> MyTrackerAnalytics(analyticsParams)
            }
        }

        public fun withAuth(auth: SuperappAuthBridge) = apply {
            this.authBridge = auth
        }

        public fun withApi(api: SuperappApiBridge) = apply {
            this.apiBridge = api
        }

        public fun withGooglePayTapAndPay(googlePayTapAndPay: SuperappGooglePayTapAndPayBridge) =
            apply {
                this.googlePayTapAndPayBridge = googlePayTapAndPay
            }

        public fun withGooglePayTransactions(googlePayTransactions: SuperappGooglePayTransactionsBridge) =
            apply {
                this.googlePayTransactionsBridge = googlePayTransactions
            }

        public fun withInternalUi(internalUi: SuperappInternalUiBridge) = apply {
            this.internalUiBridge = internalUi
        }

        public fun withLinksBridge(linksBridge: SuperappLinksBridge) = apply {
            this.linksBridge = linksBridge
        }

        public fun withLocationBridge(locationBridge: SuperappLocationBridge) = apply {
            this.locationBridge = locationBridge
        }

        public fun withSvgBridge(svgQrBridge: SuperappSvgQrBridge) = apply {
            this.svgQrBridge = svgQrBridge
        }

        public fun withAdBridge(adBridge: SuperappAdBridge) = apply {
            this.adBridge = adBridge
        }

        public fun withApiEndpoint(apiEndpoint: String) = apply {
            this.apiEndpoint = apiEndpoint
        }

        public fun withShortcutBridge(shortcutBridge: SuperappShortcutBridge) = apply {
            this.shortcutBridge = shortcutBridge
        }

        public fun withLottieBridge(lottieBridge: SuperappLottieBridge) = apply {
            this.lottieBridge = lottieBridge
        }

        public fun build(): SuperappKitCommon.ExternalBridges {
            // Calls setEndpoint on the chosen apiBridge each time build runs, so a custom bridge
            // given through withApi is changed too.
            apiBridge.setEndpoint(apiEndpoint)
            // The arguments are positional and must follow the ExternalBridges constructor order;
            // note that svgQrBridge comes before locationBridge here, unlike the field order.
            return SuperappKitCommon.ExternalBridges(
                authBridge,
                apiBridge,
                googlePayTapAndPayBridge,
                googlePayTransactionsBridge,
                analyticsBridge,
                internalUiBridge,
                linksBridge,
                svgQrBridge,
                locationBridge,
                adBridge,
                shortcutBridge,
                lottieBridge,
                purchasesBridge
            )
        }
    }
}

/**
 * Thread name for the executor that builds the feature manager.
 */
private const val SUPERAPP_INIT_THREAD = "SAK_init"

/*
 * Records statistics events and sends them in batches, keeping product events and all other
 * (benchmark) events as two separate streams, each with its own EventState and send interval. save
 * filters and timestamps an event on the caller's thread. It then serialises the event on the
 * single action thread and writes it to storage. A send daemon runs tasks that call
 * flushEventsAsync. That queues flushEvents on the action thread, which hands off to the send
 * executor; the executor sends a restored batch through the EventSender, then waits on the action
 * thread to remove sent or obsolete rows. Until initialize sets settings, isEnable is false, so
 * saving, flushing and starting the daemon do nothing.
 */
package com.vk.stat

import android.content.Context
import android.os.Looper
import android.util.Log
import com.vk.stat.model.ProductStatEvent
import com.vk.stat.model.StatEvent
import com.vk.stat.model.builders.BenchmarkEventBuilder
import com.vk.stat.model.builders.ClickEventBuilder
import com.vk.stat.model.builders.NavigationEventBuilder
import com.vk.stat.model.builders.RegistrationEventBuilder
import com.vk.stat.model.builders.SakNavigationDashboardEventBuilder
import com.vk.stat.model.builders.TypeDevNullEventBuilder
import com.vk.stat.model.builders.ViewEventBuilder
import com.vk.stat.model.builders.VkBridgeEventBuilder
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.send.EmptyEventSender
import com.vk.stat.send.EventSender
import com.vk.stat.senddaemon.OneTimeTask
import com.vk.stat.senddaemon.RealSendDaemon
import com.vk.stat.senddaemon.RecurringSendTask
import com.vk.stat.senddaemon.SendDaemon
import com.vk.stat.senddaemon.SendTask
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.storage.Storage
import com.vk.stat.storage.state.EventStateStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.time.DefaultTimeProvider
import com.vk.stat.time.TimeProvider
import com.vk.stat.utils.EventFilter
import com.vk.stat.utils.EventGenerator
import com.vk.stat.utils.EventState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.JvmStatic

@Suppress("NOTHING_TO_INLINE", "unused")
object Stat {

    const val TAG = "Stat"

    /**
     * Null until initialize. isEnable checks it, and save and sendStoredEvents dereference it with
     * !!, relying on that check having passed earlier.
     */
    internal var settings: Settings? = null

    /**
     * Only read inside initialize, so setTestSettings must be called before initialize to get the
     * empty send daemon.
     */
    private var testSettings: TestSettings? = null

    /**
     * Set to the same DatabaseStorage instance as storage; it persists and restores the two
     * EventState values.
     */
    private var eventStateStorage: EventStateStorage? = null

    /**
     * Null before initialize, so flush and important saves queue no task then.
     */
    private var sendDaemon: SendDaemon? = null

    private var storage: Storage? = null

    private var navigationListener: NavigationListener? = null

    /**
     * Written by callers and read by flushEvents on the action thread; while true, flushEvents
     * returns before sending or deleting anything, so events keep piling up in storage.
     */
    @Volatile
    private var netSendingDisabled: Boolean = false

    /**
     * restoreState replaces this reference rather than updating its value, so it is volatile to
     * make the new reference visible to other threads.
     */
    @Volatile
    internal var state: AtomicReference<EventState> = AtomicReference(EventState())

    @Volatile
    internal var stateBenchmark: AtomicReference<EventState> = AtomicReference(EventState())

    /**
     * Built lazily with whatever threadPoolFactory holds at first use; initialize sets the factory
     * before restoreState submits the first task, so the settings factory is used unless an action
     * task ran earlier.
     */
    private val actionThread by lazy {
        threadPoolFactory("VKStatsActionThread")
    }
    /**
     * A separate thread, so a slow network send does not block saves queued on the action thread.
     */
    private val sendExecutor by lazy {
        threadPoolFactory("VKStatsSendThread")
    }

    private val eventGenerator = EventGenerator()

    private val DEFAULT_SINGLE_THREAD_POOL_FACTORY: (String) -> ExecutorService = { threadName ->
        Executors.newSingleThreadExecutor {
            Thread(it, threadName)
        }
    }

    /**
     * Replaced by settings.singleThreadPoolFactory in initialize.
     */
    internal var threadPoolFactory: (String) -> ExecutorService = DEFAULT_SINGLE_THREAD_POOL_FACTORY

    @JvmName("actionThreadExecutor")
    private fun getActionThread() = actionThread

    /**
     * Swapped as a whole by setEventFilter and read from the caller, action and send threads.
     */
    @Volatile
    private var eventFilter = EventFilter()

    @JvmStatic
    fun startSendDaemon() {
        Log.i(TAG, "startSendDaemon")
        if (isEnable()) {
            sendDaemon?.let { daemon ->
                if (!daemon.isStarted()) {
                    daemon.start()
                }
            }
        }
    }

    fun benchmarkEventBuilder() = BenchmarkEventBuilder()

    /**
     * Runs on the calling thread, not the action thread; removeStoredEvents calls it from the send
     * thread when a removal times out.
     */
    fun clear() {
        eventFilter.clear()
        storage?.clear()
    }

    fun clickEventBuilder() = ClickEventBuilder()

    fun devNullBuilder() = TypeDevNullEventBuilder()

    fun deviceInfo() = settings?.deviceInfoProvider?.invoke()

    /**
     * The queued task flushes the product stream first, then the other stream, passing on the
     * force flag the daemon supplies.
     */
    fun flush() {
        Log.i(TAG, "flush all stored events!")
        sendDaemon?.addTask(
            OneTimeTask(false, 0L) { force ->
                flushEventsAsync(true, force)
                flushEventsAsync(false, force)
            }
        )
    }

    /**
     * Order matters: the storage and thread factory come first, then settings enables isEnable,
     * and restoreState is queued before the daemon starts, so the state restore runs ahead of any
     * flush on the action thread.
     */
    fun initialize(context: Context, settings: Settings) {
        Log.i(TAG, "initialize stat engine")

        DatabaseStorage(
            context,
            settings.obsoleteEventsStrategyProvider,
            debugLogEnabledProvider = settings.debugLogEnabledProvider
        ).also {
            storage = it
            eventStateStorage = it
        }

        threadPoolFactory = settings.singleThreadPoolFactory

        this.settings = settings
        // Both branches restore the state; only the real daemon gets the two recurring tasks,
        // whose delays are copied from settings at this point.
        sendDaemon =
            if (testSettings?.unitTestStats == true) {
                restoreState()
                SendDaemon.EmptySendDaemon()
            } else {
                restoreState()
                RealSendDaemon(
                    arrayListOf<SendTask>(
                        /**
                         * Recurring send task
                         * Отдельно проверяет и отправляет основные события
                         */
                        RecurringSendTask(
                            false,
                            settings.sendProductDelayMs
                        ) { flushEventsAsync(isProduct = true, force = it) },
                        /**
                         * Recurring send task
                         * Отдельно проверяет и отправляет второстепенные события
                         */
                        RecurringSendTask(
                            false,
                            settings.sendBenchmarkDelayMs
                        ) { flushEventsAsync(false, it) }
                    )
                )
            }

        // Called after settings is assigned, since startSendDaemon checks isEnable.
        startSendDaemon()
    }

    fun isAudioNetworkEventsAvailable(): Boolean = eventFilter.isAudioNetworkEventsAvailable()

    fun isEnable(): Boolean = settings != null

    fun isImageNetworkEventsAvailable(): Boolean = eventFilter.isImageNetworkEventsAvailable()

    fun isNetworkEventsAvailable(): Boolean = eventFilter.isNetworkEventsAvailable()

    fun navigationEventBuilder() = NavigationEventBuilder()

    /**
     * Only stops sending; events are still saved while disabled.
     */
    fun netSendingEnabled(enabled: Boolean) {
        netSendingDisabled = !enabled
    }

    fun registrationEventBuilder() = RegistrationEventBuilder()

    /**
     * Each stream is restored on its own, so a failure in one is logged and replaced by a fresh
     * EventState without losing the other; with no eventStateStorage, both start fresh.
     */
    internal fun restoreState() {
        getActionThread().submit {
            try {
                state = AtomicReference(
                    eventStateStorage?.restoreState(true) ?: EventState()
                )
            } catch (e: Throwable) {
                Log.w(TAG, e)
                state = AtomicReference(EventState())
            }

            try {
                stateBenchmark = AtomicReference(
                    eventStateStorage?.restoreState(false) ?: EventState()
                )
            } catch (e: Throwable) {
                Log.w(TAG, e)
                stateBenchmark = AtomicReference(EventState())
            }
        }
    }

    fun sakNavigationDashboardEventBuilder() = SakNavigationDashboardEventBuilder()

    /**
     * delayedTimestamp, when given, replaces the current time. With saveState, the state save is
     * queued after this event's save task, so it runs once that save has finished.
     */
    internal fun save(
        event: StatEvent,
        important: Boolean,
        saveState: Boolean = false,
        delayedTimestamp: Long? = null
    ) {
        val available =
            if (!isEnable()) {
                false
            } else {
                // The filter gets the negated logged-in flag: a logged-in user gives false, and a
                // missing provider gives true.
                eventFilter.isAvailable(event, settings?.loggedInStateProvider?.invoke()?.not() ?: true)
            }

        if (!available) return

        // The stream and the state used are chosen by event type alone.
        val isProduct = event is ProductStatEvent
        val timestamp = delayedTimestamp ?: settings!!.timeProvider.currentTimeMs()
        // Runs on the action thread, so saves, state restores and removals happen one at a time in
        // submit order. The timestamp above is taken on the caller's thread, so queue delay does
        // not shift the event time; the state is read in the task, after any queued restore.
        val executeSaveFuture = getActionThread().submit {
            saveEvent(timestamp, event, getState(isProduct).get(), important, isProduct)
        }

        // Нельзя дожадиться сохранения если занимаемся отрисовкой
        if (event.storeImmediately) {
            // A main-thread call is only reported through logOrFailProvider; the wait below still
            // happens.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                settings?.logOrFailProvider?.invoke(IllegalStateException("You are on main thread"))
            }
            try {
                // Waits at most 2000 ms. Timeouts and errors are swallowed, and the queued save
                // still runs later.
                executeSaveFuture.get(2000, TimeUnit.MILLISECONDS)
            } catch (e: Throwable) {
            }
        }
        if (saveState) {
            saveState()
        }
    }

    /**
     * Product state is saved before the other stream's state, and each failure is logged on its
     * own.
     */
    internal fun saveState() {
        getActionThread().submit {
            try {
                eventStateStorage?.saveState(
                    state.get(), true
                )
            } catch (e: Throwable) {
                Log.w(javaClass.simpleName, e)
            }

            try {
                eventStateStorage?.saveState(
                    stateBenchmark.get(), false
                )
            } catch (e: Throwable) {
                Log.w(TAG, e)
            }
        }
    }

    fun setEventFilter(filter: EventFilter) {
        this.eventFilter = filter
    }

    fun setNavigationListener(navigationListener: NavigationListener) {
        this.navigationListener = navigationListener
    }

    fun setTestSettings(testSettings: TestSettings) {
        this.testSettings = testSettings
    }

    /**
     * Before initialize, each call returns a new DefaultTimeProvider.
     */
    fun timeProvider() = settings?.timeProvider ?: DefaultTimeProvider()

    fun viewEventBuilder() = ViewEventBuilder()

    fun vkBridgeBuilder() = VkBridgeEventBuilder()

    private fun getState(isProduct: Boolean): AtomicReference<EventState> =
        if (isProduct) {
            state
        } else {
            stateBenchmark
        }

    /**
     * Runs on the action thread. When the generator returns no data, nothing is stored and no
     * flush is queued.
     */
    private fun saveEvent(
        timestamp: Long,
        event: StatEvent,
        state: EventState,
        important: Boolean,
        isProduct: Boolean
    ) {
        val data = eventGenerator.generateEvent(timestamp, event, state, navigationListener)
        if (data.isEmpty()) {
            return
        }
        storage?.save(important, isProduct, data)
        // Saved data is logged for product events, or for any event while network events are not
        // available.
        if (isProduct || !eventFilter.isNetworkEventsAvailable()) {
            Log.i(
                TAG,
                "save data=$data length=" + data.length / 1024 + " kB"
            )
        }
        // An important event queues a flush of the product stream only, even when the event itself
        // is not a product event.
        if (important) {
            sendDaemon?.addTask(
                OneTimeTask(true, 0L) {
                    flushEventsAsync(true, it)
                }
            )
        }
    }

    /**
     * Does nothing before initialize; queuing on the action thread puts the flush behind any saves
     * already submitted.
     */
    private fun flushEventsAsync(isProduct: Boolean, force: Boolean) {
        if (!isEnable()) return
        getActionThread().submit { flushEvents(isProduct, force) }
    }

    /**
     * Checks run in order: no storage or sending disabled leaves everything stored; a disallowed
     * product send deletes product events unsent. Errors are logged and not rethrown, so the
     * executor keeps running.
     */
    private fun flushEvents(isProduct: Boolean, force: Boolean) {
        try {
            if (storage == null) return
            if (netSendingDisabled) {
                return
            }
            if (isProduct && eventFilter.disallowProductEventsSend()) {
                storage?.removeAll(force, isProduct)
                return
            }
            sendStoredEventsAsync(force, isProduct)
        } catch (e: Throwable) {
            Log.e(TAG, "restore events error=" + e.toString())
        }
    }

    /**
     * Called from the send thread and blocks up to 10 000 ms for the removal on the action thread.
     * On timeout it clears the filter and all storage; any other exception goes to the catch in
     * sendStoredEvents.
     */
    private fun removeStoredEvents(
        force: Boolean,
        isProduct: Boolean,
        data: Storage.StorageData
    ) {
        try {
            getActionThread().submit { removeStoredData(force, isProduct, data) }.get(10_000L, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            clear()
        }
    }

    private fun sendStoredEventsAsync(force: Boolean, isProduct: Boolean) {
        sendExecutor.execute { sendStoredEvents(force, isProduct) }
    }

    /**
     * There are three cases. A sent batch removes everything restored; a failed send removes only
     * the obsolete indexes; an empty batch still removes what restore returned.
     */
    private fun sendStoredEvents(force: Boolean, isProduct: Boolean) {
        try {
            storage?.restore(force, isProduct)?.let {
                if (!it.data.isNullOrEmpty()) {
                    // send returns whether the batch went out, and removal happens only after it
                    // returns.
                    val sent = settings!!.eventSender.send(it.data)
                    if (sent) {
                        removeStoredEvents(force, isProduct, it)
                        if (isProduct || !eventFilter.isNetworkEventsAvailable()) {
                            Log.i(
                                TAG,
                                "send events=" + it.indexes?.size + ", DATA=" + it.data.joinToString(",")
                            )
                        }
                    } else {
                        // Если не удалось отправить, то удалить следует только устаревшие
                        removeStoredEvents(force, isProduct, Storage.StorageData(obsoleteIndexes = it.obsoleteIndexes))
                    }
                } else {
                    removeStoredEvents(force, isProduct, it)
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Send events error=" + e.toString())
        }
    }

    private fun removeStoredData(force: Boolean, isProduct: Boolean, data: Storage.StorageData) {
        storage?.remove(force, isProduct, data)
    }

    class Settings(
        val isDebug: Boolean = false,
        val loggedInStateProvider: () -> Boolean = { false },
        val deviceInfoProvider: (() -> SchemeStat.DeviceInfoItem)? = null,
        val eventSender: EventSender = EmptyEventSender(),
        val timeProvider: TimeProvider = DefaultTimeProvider(),
        val debugLogEnabledProvider: () -> Boolean = { false },
        val singleThreadPoolFactory: (String) -> ExecutorService = DEFAULT_SINGLE_THREAD_POOL_FACTORY,
        val logOrFailProvider: ((Throwable) -> Unit)? = null,
        val obsoleteEventsStrategyProvider: () -> ObsoleteEventsStrategy = { ObsoleteEventsStrategy.DEFAULT }
    ) {
        // 10 s in debug, otherwise 120 s, which is 120 000 ms. The value is copied into the
        // recurring task in initialize, so later changes do not reach that task.
        var sendProductDelayMs = TimeUnit.SECONDS.toMillis(
            if (isDebug) {
                10
            } else {
                120
            }
        )
        var sendBenchmarkDelayMs = TimeUnit.SECONDS.toMillis(
            if (isDebug) {
                8
            } else {
                45
            }
        )

        // Sets both streams to 1000 ms. It must run before initialize to affect the send tasks.
        fun sendImmediate() {
            sendProductDelayMs = TimeUnit.SECONDS.toMillis(1L)
            sendBenchmarkDelayMs = TimeUnit.SECONDS.toMillis(1L)
        }
    }

    /**
     * unitTestStats makes initialize use the empty send daemon; unitTestUiTracking is not read in
     * this object.
     */
    data class TestSettings(
        val unitTestStats: Boolean = false,
        val unitTestUiTracking: Boolean = false
    )

    /**
     * Handed to EventGenerator with each saved event; it may be null when no listener was set.
     */
    interface NavigationListener {
        fun onInvalidTimestamp(event: SchemeStat.EventProductMain)
    }
}

/*
 * Tests Stat's event pipeline against its real database storage. Builders save events. flush hands
 * them to an EventSender and clears them only when the sender returns true. An EventFilter or
 * missing settings can stop saving or sending. StatThread is Stat's pool, so saves happen on the
 * calling thread and can be checked at once, while the effects of flush are polled for with
 * waitFor.
 */
package com.vk.stat

import com.google.gson.JsonParser
import com.vk.stat.model.StatEvent
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.send.EventSender
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.utils.EventFilter
import com.vk.stat.utils.EventState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StatTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The sender may be called on another thread, so a thread-safe list is used and delivered is
     * volatile.
     */
    private val sent = CopyOnWriteArrayList<String>()
    @Volatile
    private var delivered = true
    private val storage by lazy { DatabaseStorage(app, { ObsoleteEventsStrategy.DEFAULT }, { false }) }

    /**
     * isProduct selects product events (the default) or the other kind, such as benchmark events.
     */
    private fun stored(isProduct: Boolean = true) = storage.restore(false, isProduct)?.data.orEmpty()

    /**
     * Polls every 10 ms and fails the test once 5 s have passed.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Before
    fun initialize() {
        Stat.setEventFilter(EventFilter())
        startStat(app, object : EventSender {
            // Records every batch it is given and returns delivered as the send result.
            override fun send(data: List<String>) = delivered.also { sent.addAll(data) }
        })
    }

    @Test
    fun savesFlushesThroughTheSenderAndClears() {
        Stat.clickEventBuilder().build()
        assertEquals(1, stored().size)

        delivered = false
        Stat.flush()
        waitFor { sent.isNotEmpty() }
        // The sender got the event but reported failure, so the event stays stored.
        assertEquals(1, stored().size)

        delivered = true
        sent.clear()
        Stat.flush()
        waitFor { stored().isEmpty() }
        // After a successful send the storage is empty, and the single string sent is the click
        // event's JSON.
        assertTrue(sent.single().startsWith("{\"type\":\"type_click\""))

        Stat.benchmarkEventBuilder().build()
        // A benchmark event is saved with the non-product events, apart from product ones.
        assertEquals(1, stored(isProduct = false).size)
        Stat.clear()
        // After clear, restore gives null rather than an empty batch.
        assertNull(storage.restore(false, false))
    }

    @Test
    fun bridgeEventsAreSavedUnderMiniAppOrGame() {
        Stat.vkBridgeBuilder().setItem(SchemeStat.TypeVkBridge("VKWebAppInit"), isHtmlGame = false).build()
        Stat.vkBridgeBuilder().setItem(SchemeStat.TypeVkBridge("VKWebAppInit"), isHtmlGame = true).build()

        val events = stored().map { JsonParser.parseString(it).asJsonObject }
        assertEquals(listOf("mini_app", "game"), events.map { it["screen"].asString })
        assertEquals("VKWebAppInit", events[1]["type_action"].asJsonObject["type_vk_bridge"].asJsonObject["method"].asString)
    }

    @Test
    fun filterAndSettingsDecideWhatIsKeptAndSent() {
        Stat.setEventFilter(object : EventFilter() {
            // Nothing is stored below, so the view event was checked with isLoggedOut true.
            override fun isAvailable(event: StatEvent, isLoggedOut: Boolean) = !isLoggedOut
        })
        Stat.viewEventBuilder().build()
        assertTrue(stored().isEmpty())

        Stat.setEventFilter(EventFilter())
        val settings = Stat.settings
        // With no settings the event is not saved, and the settings are put back before checking.
        Stat.settings = null
        Stat.viewEventBuilder().build()
        Stat.settings = settings
        assertTrue(stored().isEmpty())

        Stat.setEventFilter(object : EventFilter() {
            // Product events are still saved, but flush drops them without calling the sender.
            override fun disallowProductEventsSend() = true
        })
        Stat.viewEventBuilder().build()
        assertEquals(1, stored().size)
        Stat.flush()
        waitFor { stored().isEmpty() }
        assertTrue(sent.isEmpty())
    }

    @Test
    fun stateIsRestoredOrStartsFresh() {
        // A saved state with lastId 41 gives the next event after initialize the id 42.
        storage.saveState(EventState(lastId = 41), true)
        initialize()
        Stat.clickEventBuilder().build()
        assertEquals(42, JsonParser.parseString(stored().single()).asJsonObject["id"].asLong)

        // After the stored state is corrupted, initialize starts over at lastId 0 instead of
        // failing.
        storage.writableDatabase.execSQL("UPDATE states SET data = 'broken'")
        initialize()
        assertEquals(0, Stat.state.get().lastId)
    }

    @Test
    fun eventsSavedRightAfterInitializeKeepTheirIdsRising() {
        // While holding, the tasks that initialize and the first three builds hand to StatThread
        // are queued and then run in order. The last three builds run inline, and the ids must
        // still come out as 1 to 6.
        StatThread.holding {
            initialize()
            repeat(3) { Stat.clickEventBuilder().build() }
        }
        repeat(3) { Stat.clickEventBuilder().build() }
        assertEquals((1L..6L).toList(), stored().map { JsonParser.parseString(it).asJsonObject["id"].asLong })
    }

    /** Stat's threads in tests: each task runs at once on the caller's thread, or, while [holding], queued until it ends. */
    object StatThread : AbstractExecutorService() {
        /**
         * Non-null only while holding runs; it is volatile so that an execute on another thread
         * sees it.
         */
        @Volatile
        private var held: MutableList<Runnable>? = null

        fun holding(block: () -> Unit) {
            held = mutableListOf()
            try {
                block()
            } finally {
                // held is cleared before the queued tasks run, so anything they post runs inline
                // instead of being added to a list no one drains.
                held!!.also { held = null }.forEach(Runnable::run)
            }
        }

        override fun execute(command: Runnable) {
            // Queues the task while holding; otherwise it runs on the caller's thread.
            held?.add(command) ?: command.run()
        }

        override fun shutdown() = Unit
        override fun shutdownNow() = emptyList<Runnable>()
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
    }

    companion object {
        // Starts Stat as a host does, with saves run on the caller's thread so tests see them at once.
        fun startStat(context: android.content.Context, sender: EventSender) {
            // The factory returns StatThread, so every single-thread pool Stat asks for is this
            // one executor.
            Stat.initialize(context, Stat.Settings(eventSender = sender, singleThreadPoolFactory = { StatThread }))
            // Wipes whatever earlier tests stored.
            Stat.clear()
        }
    }
}

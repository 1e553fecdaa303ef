/*
 * Runs StepCounterManager against a LocalApiServer and the FitDevice history. It checks that the
 * counter is chosen by the monthlyStepsSync feature when the manager is built, that an observer
 * added twice is notified once, and that a bridge-triggered sync is tracked. Each sync reads
 * today's local steps, posts them to the endpoint that counter uses, and passes the local and
 * server totals to the success callback. Features are reset and the server closed after each test.
 */
package com.vk.superapp.vkrun

import androidx.fragment.app.FragmentActivity
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.dto.vkrun.GoogleAccountInfo
import com.vk.superapp.api.dto.vkrun.StepCounterInfo
import com.vk.superapp.api.idleUntil
import com.vk.superapp.bridges.SuperappAnalyticsBridge.VkRunSyncEvent
import com.vk.superapp.bridges.SuperappBrowserFeatures
import com.vk.superapp.bridges.superappAnalytics
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.vkrun.counter.StepCounterManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StepCounterManagerTest {
    private val server = LocalApiServer()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Assigning the global superappAnalytics sends the manager's events to this recorder.
     */
    private val analytics = RecordingAnalytics().also { superappAnalytics = it }

    private class Observer : StepsReadObserver {
        var local = 0
        val server = mutableListOf<StepCounterInfo>()
        override fun onLocalStepsUpdated(stepsInfoList: List<StepCounterInfo>, googleAccountInfo: GoogleAccountInfo) = local++.let {}
        override fun onServerStepsUpdated(list: MutableList<StepCounterInfo>) = server.addAll(list).let {}
    }

    @After
    fun stop() {
        SuperappKitCommon.initFeatures(SuperappKitCommon.FeaturesBridges(null))
        server.close()
    }

    // The manager picks its counter when made: a fresh one per feature setting
    private fun managerWith(monthlySync: Boolean): StepCounterManager {
        // Forces StepCounterManager's class to initialise here, before the features below are
        // installed.
        StepCounterManager.hashCode()
        SuperappKitCommon.initFeatures(SuperappKitCommon.FeaturesBridges(object : SuperappBrowserFeatures {
            override val monthlyStepsSync = SuperappBrowserFeatures.Feature { monthlySync }
        }))
        // A new instance is built through the non-public constructor for each call, so each
        // manager reads the feature set just above.
        return StepCounterManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }

    private fun sync(manager: StepCounterManager): Pair<String, String> {
        var sent: Pair<String, String>? = null
        manager.updateSteps(activity, SyncStepsReason.BRIDGE_EVENT, stepsSuccessfullySentCallback = { period, total -> sent = period to total })
        // sync holds the local total first and the server's total second, as strings. idleUntil
        // waits because the callback arrives only after the server has answered.
        idleUntil { sent != null }
        return sent!!
    }

    @Test
    fun counterChosenByFeatureObserversAddedOnceSyncTracked() {
        FitDevice.setUp(RuntimeEnvironment.getApplication())
        val today = TimeUtils.getStartOfDay(System.currentTimeMillis())
        FitDevice.walk(today, 700, 500f)
        val observer = Observer()

        val monthly = managerWith(monthlySync = true)
        monthly.addObserver(observer)
        monthly.addObserver(observer)
        // The monthly counter is given a list of days, and the daily one below a single object.
        // The reply's steps become the second value sync returns.
        server.respond("""[{"date":$today,"steps":900,"distance":0.7}]""")
        assertEquals("700" to "900", sync(monthly))
        assertEquals("/method/vkRun.import", server.take().path)
        assertEquals(1, observer.local)
        assertEquals(listOf(900), observer.server.map { it.steps })
        assertTrue(VkRunSyncEvent(SyncStepsReason.BRIDGE_EVENT, true) in analytics.syncs)

        val daily = managerWith(monthlySync = false)
        server.respond("""{"steps":1000,"distance":0.8}""")
        assertEquals("700" to "1000", sync(daily))
        assertEquals("/method/vkRun.setSteps", server.take().path)
        // The observer was added to the monthly manager and removed through the daily one, yet
        // monthly no longer has it. This shows that the observer set is shared between instances.
        daily.removeObserver(observer)
        assertFalse(monthly.hasObserver(observer))
    }
}

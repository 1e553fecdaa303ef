/*
 * Drives VkBrowserFragment inside a Robolectric activity and calls its JavaScript bridge directly,
 * reading each reply from the last JavaScript the WebView evaluated. FitDevice is set up before
 * every test and fed walks at given times. getSteps and getStepsStat then report those walks per
 * day or per week. After each bridge call, idle runs the main looper's queued tasks before the
 * reply is read. The steps and health app ids get data, while app 99 gets ACCESS_DENIED.
 */
package com.vk.superapp.browser

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.browser.internal.bridges.VkBrowserJsBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.vkrun.FitDevice
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class VkBrowserStepsTest {
    // The steps read go on to the API host, which doesn't answer: these tests look at the page's events
    private val server = LocalApiServer()
    /**
     * One hour in milliseconds, since walk times are given as offsets from a midnight.
     */
    private val hour = 3_600_000L

    @Before
    fun device() = FitDevice.setUp(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.close()

    private class Page(val bridge: VkBrowserJsBridge, val web: WebView) {
        // Keeps the text between "{detail: " and the closing "}))" of the dispatched script, which
        // is the event's JSON.
        fun lastEvent() = JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("{detail: ").removeSuffix("}))"))
        // Also asserts that the event came from GET_STEPS_STAT, printing the whole event if not,
        // before returning the error type.
        fun lastError(): String = lastEvent().also { assertEquals(it.toString(), "GET_STEPS_STAT", it.getString("method")) }
            .getJSONObject("error").getString("type")
    }

    /**
     * Each call builds a new activity and fragment, and commitNow attaches the fragment at once so
     * its view can be read on the next line.
     */
    private fun open(appId: Long): Page {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VkBrowserFragment().apply { arguments = VkBrowserFragment.createArgs("https://apps.local/steps", appId) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.requireView() as WebView
        assertEquals("https://apps.local/steps", shadowOf(web).lastLoadedUrl)
        // The bridge is the object registered on the WebView under VkBrowserJsBridge.NAME.
        return Page(shadowOf(web).getJavascriptInterface(VkBrowserJsBridge.NAME) as VkBrowserJsBridge, web)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Dates reach the bridge as yyyy-MM-dd strings in the US locale.
     */
    private fun day(time: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time)

    @Test
    fun allowedAppGetsItsStepsOthersAreDenied() {
        val yesterday = TimeUtils.getYesterdayMidnight()
        // Walks at 1:00 and 3:00 yesterday give 1200 and 300 steps. The walk 30 hours after
        // yesterday's midnight falls on today and is left out.
        FitDevice.walk(yesterday + hour, 1200, 900f)
        FitDevice.walk(yesterday + 3 * hour, 300, 200f, entered = true)
        FitDevice.walk(yesterday + 30 * hour, 5000, 4000f)

        val page = open(VkUiAppIds.APP_ID_STEPS.value)
        page.bridge.getSteps(JSONObject().put("date", day(yesterday)).toString())
        idle()
        val event = page.lastEvent()
        assertEquals("GET_STEPS", event.getString("method"))
        val days = event.getJSONObject("data").getJSONArray("steps_list")
        assertEquals(1, days.length())
        assertEquals(yesterday, days.getJSONObject(0).getLong("date"))
        // 1200 plus the entered 300 gives 1500, and no separate manual_steps field is reported for
        // the entered walk.
        assertEquals(1500, days.getJSONObject(0).getInt("steps"))
        assertFalse(days.getJSONObject(0).has("manual_steps"))
        assertEquals("runner@example.com", event.getJSONObject("data").getJSONObject("google_account").getString("email"))

        // today's steps, up to now
        val today = TimeUtils.getStartOfDay(System.currentTimeMillis())
        FitDevice.walk(today, 700, 500f)
        page.bridge.getSteps(JSONObject().put("date", day(today)).toString())
        idle()
        // Asking for today returns today's midnight as the day's date.
        assertEquals(today, page.lastEvent().getJSONObject("data").getJSONArray("steps_list").getJSONObject(0).getLong("date"))

        // A second page for app 99, reading the same device data, gets an error instead of steps.
        val other = open(99L)
        other.bridge.getSteps("{}")
        idle()
        assertEquals("ACCESS_DENIED", other.lastEvent().getJSONObject("error").getString("type"))
    }

    @Test
    fun statAlignsWeeksAndRejectsBadParams() {
        val monday = TimeUtils.parseDate("2024-05-06")!!
        // Tuesday before from_date, Sunday, the next Sunday after to_date, the Monday after
        listOf(30, 150, 320, 340).forEachIndexed { i, h -> FitDevice.walk(monday + h * hour, 1000 shl i, 800f) }

        val page = open(VkUiAppIds.APP_ID_HEALTH.value)
        page.bridge.getStepsStat("""{"from_date":"2024-05-08","to_date":"2024-05-15","format":"week"}""")
        idle()
        val event = page.lastEvent()
        assertEquals("GET_STEPS_STAT", event.getString("method"))
        val weeks = event.getJSONObject("data").getJSONArray("steps_list")
        // Each week is dated by its Monday's midnight and spans whole weeks around the two dates.
        // The first week sums 1000 and 2000 to 3000 even though the Tuesday precedes from_date.
        // The second keeps the 4000 from the Sunday past to_date. The 8000 on the third Monday is
        // left out.
        assertEquals(listOf(monday to 3000, monday + 7 * 24 * hour to 4000),
            List(weeks.length()) { weeks.getJSONObject(it).getLong("date") to weeks.getJSONObject(it).getInt("steps") })

        // A day after now, used below for a range wholly in the future.
        val tomorrow = day(System.currentTimeMillis() + 24 * hour)
        // Null data or a missing to_date gives MISSING_PARAMS. A from_date not in yyyy-MM-dd form,
        // or a range in the future, gives INVALID_PARAMS.
        listOf(
            null to "MISSING_PARAMS",
            """{"from_date":"2024-05-08","format":"day"}""" to "MISSING_PARAMS",
            """{"from_date":"May 8","to_date":"2024-05-15","format":"week"}""" to "INVALID_PARAMS",
            """{"from_date":"$tomorrow","to_date":"$tomorrow","format":"day"}""" to "INVALID_PARAMS"
        ).forEach { (data, error) ->
            page.bridge.getStepsStat(data)
            idle()
            // The data string serves as the failure message, naming the case that failed.
            assertEquals(data, error, page.lastError())
        }
    }
}

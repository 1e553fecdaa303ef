/*
 * Runs a mini app's steps features end to end under Robolectric. It records two walks of yesterday
 * in FitDevice, turns on manual step detection and monthly sync, opens the steps app in a browser
 * fragment and calls its JavaScript bridge directly. Answers reach the page as evaluated
 * JavaScript, which lastEvent cuts down to the event's detail, while LocalApiServer answers and
 * records the API requests. After steps and weekly stats, it signs out of Fit, lets the stats call
 * start sign-in, grants it and delivers the result back to the activity.
 */
package com.vk.example

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.fitness.Fitness
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.idleUntil
import com.vk.superapp.bridges.SuperappBrowserFeatures
import com.vk.superapp.browser.internal.bridges.VkBrowserJsBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.vkrun.FitDevice
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

/** A mini app's page in the browser asks for its steps and weekly stats; the phone's Fit history and the API host are stood in. */
fun vkRunExample(activity: AppCompatActivity) = LocalApiServer().use { server ->
    val hour = 3_600_000L
    val yesterday = TimeUtils.getYesterdayMidnight()
    FitDevice.setUp(activity.application)
    // With hour at 3,600,000 ms, the walks fall at 09:00 and 18:00 of yesterday, and only the
    // second is marked as entered.
    FitDevice.walk(yesterday + 9 * hour, 4200, 3100f)
    FitDevice.walk(yesterday + 18 * hour, 800, 600f, entered = true)
    SuperappKitCommon.initFeatures(SuperappKitCommon.FeaturesBridges(object : SuperappBrowserFeatures {
        override val manualStepsDetectionFeature = SuperappBrowserFeatures.Feature { true }
        override val monthlyStepsSync = SuperappBrowserFeatures.Feature { true }
    }))

    val fragment = VkBrowserFragment().apply { arguments = VkBrowserFragment.createArgs("https://apps.local/steps", VkUiAppIds.APP_ID_STEPS.value) }
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    val web = fragment.requireView() as WebView
    val bridge = shadowOf(web).getJavascriptInterface(VkBrowserJsBridge.NAME) as VkBrowserJsBridge
    // For a script ending in ({detail: X})) this leaves X; substringAfter keeps the whole text
    // when "{detail: " is not in it.
    val lastEvent = { shadowOf(web).lastEvaluatedJavascript.substringAfter("{detail: ").removeSuffix("}))") }
    val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday)

    server.respond("""[{"date":$yesterday,"steps":5000,"distance":3.7}]""")
    bridge.getSteps("""{"date":"$date"}""")
    shadowOf(Looper.getMainLooper()).idle()
    println("V1 get steps: the page got ${lastEvent()}")
    // take gives the recorded request of the monthly counter, whose steps parameter and path are
    // printed below.
    val sent = server.take()
    idleUntil { "STEPS_SYNC_COMPLETED" in lastEvent() }
    println("V4 step counter: the monthly counter sent ${sent.params["steps"]} to ${sent.path}, then the page got ${lastEvent()}")

    bridge.getStepsStat("""{"from_date":"$date","to_date":"$date","format":"week"}""")
    shadowOf(Looper.getMainLooper()).idle()
    println("V2 steps stat: the week of $date: ${lastEvent()}")

    FitDevice.signOut(activity.application)
    bridge.getStepsStat("""{"from_date":"$date","to_date":"$date","format":"day"}""")
    val signIn = shadowOf(activity).peekNextStartedActivityForResult().intent
    FitDevice.signIn(activity.application)
    shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null)
    shadowOf(Looper.getMainLooper()).idle()
    println("V3 permissions: Google sign-in (${signIn.component?.className}) granted Fit, recording ${Fitness.recording.size} data types; the page got ${lastEvent()}")
}

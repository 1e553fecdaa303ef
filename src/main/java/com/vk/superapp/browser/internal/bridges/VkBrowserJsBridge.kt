/*
 * Connects a mini app's web page to native commands. The page's calls come in through the
 * annotated methods, move to the main thread, and go to one cached command per method. The command
 * answers through the send helpers, which dispatch a DOM event back into the page. The fragment
 * that creates the bridge forwards activity results to it, and those reach only the command that
 * ran last.
 */
package com.vk.superapp.browser.internal.bridges

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.commands.VkUiBaseCommand
import com.vk.superapp.browser.internal.commands.vkrun.VkUiGetStepsCommand
import com.vk.superapp.browser.internal.commands.vkrun.VkUiGetStepsStatCommand
import com.vk.superapp.browser.internal.utils.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject

/**
 * The page's side of the browser: the page calls `window.AndroidBridge.getSteps(json)` and
 * `getStepsStat(json)`, and gets each answer as a "vkbridge" event whose detail is
 * {"method": name, "data": {...}} on success, {"method": name, "error": {"type": ..., "message": ...}}
 * on failure, or {"event": name, "data": {...}} unasked.
 */
class VkBrowserJsBridge(
    private val fragment: Fragment,
    private val webView: WebView,
    val presenter: Presenter?
) {
    /** The mini app the page belongs to. */
    class Presenter(val appId: Long)

    /**
     * Each command is created on its method's first call and then reused, so any state a command
     * keeps between calls survives. This map and lastCommand are touched only inside run, on the
     * main thread.
     */
    private val commands = HashMap<JsApiMethodType, VkUiBaseCommand>()
    private var lastCommand: VkUiBaseCommand? = null

    /**
     * WebView calls these on its own background thread, not the main thread; the JSON text may be
     * null.
     */
    @JavascriptInterface
    fun getSteps(data: String?) = run(JsApiMethodType.GET_STEPS, data)

    @JavascriptInterface
    fun getStepsStat(data: String?) = run(JsApiMethodType.GET_STEPS_STAT, data)

    /** Hands the result to the command that ran last: only its permission or sign-in request can be pending. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lastCommand?.onActivityResult(requestCode, resultCode, data)
    }

    fun sendEventSuccess(method: JsApiMethodType, data: JSONObject) =
        send(JSONObject().put("method", method.name).put("data", data))

    /**
     * JSONObject.put drops the key when given null, so a null errorMessage yields an error object
     * with only its type, e.g. {"type":"ACCESS_DENIED"}.
     */
    fun sendEventFailed(event: JsApiMethodType, errorType: VkAppsErrors.Client, errorMessage: String? = null) =
        send(JSONObject().put("method", event.name).put("error", JSONObject().put("type", errorType.name).put("message", errorMessage)))

    fun sendEventData(event: JsApiEvent, data: JSONObject) = send(JSONObject().put("event", event.name).put("data", data))

    // The page calls in on a WebView thread; commands run on the main thread, one per kind, kept for repeated calls
    private fun run(method: JsApiMethodType, data: String?) = ThreadUtils.runUiThread {
        val command = commands.getOrPut(method) {
            when (method) {
                JsApiMethodType.GET_STEPS -> VkUiGetStepsCommand(fragment)
                JsApiMethodType.GET_STEPS_STAT -> VkUiGetStepsStatCommand(fragment)
            }.also { it.bridge = this }
        }
        lastCommand = command
        command.execute(data)
    }

    /**
     * evaluateJavascript must run on the main thread. The event's JSON text is also a valid JS
     * object literal, so it goes straight into the script.
     */
    private fun send(event: JSONObject) = ThreadUtils.runUiThread {
        webView.evaluateJavascript("window.dispatchEvent(new CustomEvent('vkbridge', {detail: $event}))", null)
    }

    companion object {
        const val NAME = "AndroidBridge"
    }
}

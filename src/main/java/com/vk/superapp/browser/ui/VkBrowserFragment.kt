/*
 * Builds the WebView in code rather than from a layout, wires a fresh JS bridge to it, and loads
 * the URL from its arguments. The bridge lives as long as the view and receives the fragment's
 * activity results.
 */
package com.vk.superapp.browser.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.bridges.VkBrowserJsBridge

/** A web page in a WebView, with the JS bridge that runs the page's calls; its args name the URL and the mini app. */
open class VkBrowserFragment : Fragment() {

    private var bridge: VkBrowserJsBridge? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when the fragment has no arguments, so it must be created with the Bundle from
        // createArgs.
        val args = requireArguments()
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // Checked with containsKey because getLong returns 0 for a missing key; without an app
            // id the bridge gets no presenter.
            val presenter = if (args.containsKey(KEY_APP_ID)) VkBrowserJsBridge.Presenter(args.getLong(KEY_APP_ID)) else null
            bridge = VkBrowserJsBridge(this@VkBrowserFragment, this, presenter).also { addJavascriptInterface(it, VkBrowserJsBridge.NAME) }
            loadUrl(args.getString(KEY_URL).orEmpty())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the view is gone, activity results are no longer forwarded.
        bridge = null
    }

    @Deprecated("Fragment results of startActivityForResult, which the sign-in and permission requests use")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        bridge?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_APP_ID = "app_id"

        fun createArgs(url: String, appId: Long? = null) = Bundle().apply {
            putString(KEY_URL, url)
            // A null appId leaves the key out, which onCreateView reads as "no mini app".
            appId?.let { putLong(KEY_APP_ID, it) }
        }
    }
}

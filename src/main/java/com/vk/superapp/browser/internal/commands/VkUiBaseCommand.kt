/*
 * Base of the page calls the JS bridge dispatches; the bridge sets bridge before the first execute
 * and always calls execute on the main thread.
 */
package com.vk.superapp.browser.internal.commands

import android.content.Intent
import com.vk.superapp.browser.internal.bridges.VkBrowserJsBridge

/** A call of the page, run by the JS bridge, which answers through [bridge]. */
abstract class VkUiBaseCommand {
    var bridge: VkBrowserJsBridge? = null

    abstract fun execute(data: String?)

    /** Results of the activities the command started. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}

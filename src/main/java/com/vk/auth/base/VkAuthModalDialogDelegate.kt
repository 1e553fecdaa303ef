/*
 * Keeps the registration funnel in step with a modal dialog: showing the dialog proceeds to
 * eventName, and dismissing it returns from that screen.
 */
package com.vk.auth.base

import android.app.Activity
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.scheme.SchemeStat

/** What a modal auth dialog does around itself: the funnel is on [eventName] while it shows; closing it also closes the host when [needDismissHost]. */
class VkAuthModalDialogDelegate(private val eventName: SchemeStat.EventScreen, private val needDismissHost: Boolean) {

    fun onShow() = RegistrationFunnelsTracker.onScreenProceed(null, eventName, null, false)

    fun onDismiss(host: Activity) {
        RegistrationFunnelsTracker.onScreenReturn(eventName, null)
        // Runs after the funnel return has been recorded, so the host activity is finished only
        // once tracking is done.
        if (needDismissHost) host.finish()
    }
}

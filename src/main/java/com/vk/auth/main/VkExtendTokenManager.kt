/*
 * Keeps one pending callback for a token extension. extendSilentToken stores it and opens the
 * ask-password sheet, and the sheet's outcome comes back through onSilentTokenExtended or
 * onSilentTokenExtendCancelled.
 */
package com.vk.auth.main

import androidx.fragment.app.FragmentActivity
import com.vk.auth.ui.password.askpassword.VkAskPasswordBottomSheetFragment
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken

/** Extends a silent token that needs the user's password: the ask-password sheet asks for it and reports back here. */
object VkExtendTokenManager {

    interface SilentTokenCallback {
        fun onTokenExtendSuccess(authExtendedSilentToken: VkAuthExtendedSilentToken)
        fun onTokenExtendCancel()
    }

    /**
     * One request at a time: a new extendSilentToken replaces a callback that is still waiting.
     */
    private var silentTokenCallback: SilentTokenCallback? = null

    fun extendSilentToken(activity: FragmentActivity, silentAuthInfo: SilentAuthInfo, callback: SilentTokenCallback) {
        silentTokenCallback = callback
        val data = VkExtendSilentTokenData(silentAuthInfo)
        // In the auth activity its router opens the sheet (and logs the funnel event).
        clientAuthRouterOf(activity)?.openAskPassword(data) ?: VkAskPasswordBottomSheetFragment()
            .apply { arguments = VkAskPasswordBottomSheetFragment.createArgs(data) }
            .show(activity.supportFragmentManager, "ASK_PASSWORD")
    }

    /**
     * Each outcome takes the callback, so a second report for the same request reaches no one.
     */
    internal fun onSilentTokenExtended(token: VkAuthExtendedSilentToken) = takeCallback()?.onTokenExtendSuccess(token)

    internal fun onSilentTokenExtendCancelled() = takeCallback()?.onTokenExtendCancel()

    /**
     * Returns the stored callback and clears the field in the same step.
     */
    private fun takeCallback() = silentTokenCallback.also { silentTokenCallback = null }
}

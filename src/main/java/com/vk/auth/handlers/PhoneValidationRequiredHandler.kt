/*
 * Handles a phone-confirmation demand raised during auth. It reuses the answer's sid to send the
 * code and ask for it, then hands the state built from the code to runAuth.
 */
package com.vk.auth.handlers

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.vk.auth.common.R
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.states.VkAuthState

/** An auth that needs the user's phone confirmed: the code is sent and asked for, then the auth runs with it. */
class PhoneValidationRequiredHandler(
    private val activity: FragmentActivity,
    private val runAuth: (VkAuthState, VkAuthMetaInfo) -> Unit
) {
    /** onValidated runs once the auth with the code has started. */
    fun onPhoneValidationRequired(exception: AuthExceptions.PhoneValidationRequiredException, authMetaInfo: VkAuthMetaInfo, onValidated: () -> Unit) {
        val sid = exception.answer.sid
        // A failure to send the code only shows a network-error toast. Neither runAuth nor
        // onValidated is called.
        requestValidationCode(activity, sid, { Toast.makeText(activity, R.string.vk_auth_load_network_error, Toast.LENGTH_SHORT).show() }) { code ->
            runAuth(VkAuthState.byPhoneValidation(sid, code), authMetaInfo)
            // Called right after runAuth returns, not after the auth finishes. If the dialog is
            // cancelled, it never runs.
            onValidated()
        }
    }
}

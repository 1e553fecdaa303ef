/*
 * Asks the user to confirm an auth in a dialog. Exactly one of the two callbacks runs for each
 * button press or cancellation.
 */
package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.common.R
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.superapp.api.exceptions.AuthExceptions

/** An auth the user must confirm for this app: a dialog with the server's text; OK confirms, cancel or back doesn't. */
class VkInstallConfirmationRequiredHandler(private val activity: FragmentActivity) {

    fun onInstallConfirmationRequired(
        exception: AuthExceptions.InstallConfirmationRequiredException,
        @Suppress("UNUSED_PARAMETER") authMetaInfo: VkAuthMetaInfo,
        onSuccessConfirm: () -> Unit,
        onHandledError: () -> Unit
    ) {
        // When the server gives no description, a generic error string is shown.
        VkBaseAlertDialog.Builder(activity)
            .setMessage(exception.answer.errorDescription ?: activity.getString(R.string.vk_auth_error))
            .setPositiveButton(R.string.ok) { _, _ -> onSuccessConfirm() }
            .setNegativeButton(R.string.vk_auth_remove_cancel) { _, _ -> onHandledError() }
            .setOnCancelListener { onHandledError() }
            .show()
    }
}

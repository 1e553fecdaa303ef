/*
 * Shows an alert with the phone in its message and one OK button; the delegate's onShow runs
 * before the dialog is built, and its onDismiss gets the same activity once the dialog closes.
 */
package com.vk.auth.unavailable

import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.common.R
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog

/** Tells that the account behind [phone] can't be used; the delegate does the rest around it. */
class UnavailableAccountModal(private val phone: String, private val delegate: VkAuthModalDialogDelegate) {

    fun open(activity: FragmentActivity) {
        delegate.onShow()
        VkBaseAlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.vk_auth_account_unavailable, phone))
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { delegate.onDismiss(activity) }
            .show()
    }
}

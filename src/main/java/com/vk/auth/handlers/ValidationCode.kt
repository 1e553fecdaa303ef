/*
 * Provides the dialog for entering a validation code. requestValidationCode first has the code
 * sent for a sid, with no phone, and opens the dialog only once sending succeeds.
 */
package com.vk.auth.handlers

import android.content.Context
import android.widget.EditText
import com.vk.auth.common.R
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.disposables.Disposable

/** Has the validation code for sid sent to the user, then asks for it in a dialog; onCode gets what was typed. */
internal fun requestValidationCode(context: Context, sid: String, onError: (Throwable) -> Unit, onCode: (String) -> Unit): Disposable =
    superappApi.auth.validatePhone(sid, null, false, false, true, false).subscribe({ askValidationCode(context, onCode) }, onError)

/** Asks for the code that was sent, in a dialog; onCode gets what was typed. */
internal fun askValidationCode(context: Context, onCode: (String) -> Unit) {
    // The input is created in code and read only when OK is pressed.
    val input = EditText(context)
    // Cancel closes the dialog without calling onCode, so the flow waiting for the code simply
    // never continues.
    VkBaseAlertDialog.Builder(context)
        .setTitle(R.string.vk_auth_enter_code)
        .setView(input)
        .setPositiveButton(R.string.ok) { _, _ -> onCode(input.text.toString()) }
        .setNegativeButton(R.string.vk_auth_remove_cancel, null)
        .show()
}

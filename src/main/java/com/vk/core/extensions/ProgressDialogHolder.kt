/*
 * show() posts a runnable that builds the dialog after the delay; dismiss() removes that runnable
 * if it has not run yet and closes any dialog already shown. The holder disposes the stream only
 * when the user cancels the dialog.
 */
package com.vk.core.extensions

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import androidx.annotation.StringRes
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A progress dialog that appears only after a delay, so fast work shows none. Cancelling it
 * disposes [disposable], the stream it waits for.
 */
@Suppress("DEPRECATION")
class ProgressDialogHolder(
    private val activity: Activity,
    private val handler: Handler,
    @StringRes private val strRes: Int,
    private val cancelable: Boolean,
    private val cancelByClick: Boolean
) {
    /**
     * Set this before the dialog can appear; it is read only in the cancel listener.
     */
    var disposable: Disposable? = null

    private var dialog: ProgressDialog? = null

    private val showDialog = Runnable {
        dialog = ProgressDialog(activity).apply {
            setMessage(activity.getString(strRes))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelByClick)
            setOnCancelListener { disposable?.dispose() }
            show()
        }
    }

    fun show(delay: Long) {
        handler.postDelayed(showDialog, delay)
    }

    /**
     * May be called from any thread; the dialog is closed on the handler's thread.
     */
    fun dismiss() {
        handler.removeCallbacks(showDialog)
        // Closing is posted to the handler, so a dialog that an already run runnable created is
        // still closed; nulling it makes a second dismiss do nothing.
        handler.post {
            dialog?.dismiss()
            dialog = null
        }
    }
}

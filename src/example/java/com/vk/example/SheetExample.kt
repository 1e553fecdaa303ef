/*
 * Drives a modal bottom sheet through its life under Robolectric: it builds the dialog with a
 * title, two buttons and a long text body, shows it, reads the sheet view's top before and after
 * asking for state 3, and closes it with the positive button. Each step that posts work is
 * followed by settle, which runs the main looper's queued tasks for one second, so layout results
 * can be read right after.
 */
package com.vk.example

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vk.core.ui.R
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** C8: the app opens a modal bottom sheet over its activity, expands it and closes it with a button. */
fun sheetExample(activity: AppCompatActivity) {
    val settle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    var clicked = "no"
    val dialog = ModalBottomSheetDialog(activity, R.style.ModalBottomSheetDialogTheme)
    dialog.setOwnerActivity(activity)
    dialog.toolbarTitle = "Delivery"
    dialog.setPositiveButton("Confirm", { clicked = "confirm" }, null)
    dialog.setNegativeButton("Later", { clicked = "later" })
    // Forty lines of text make the body tall, so the sheet has room to move when its state
    // changes.
    dialog.setContentView(TextView(activity).apply { text = "Address line\n".repeat(40) }, null)
    dialog.show()
    settle()
    val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
    val collapsedTop = sheet.top
    dialog.setBehaviorState(3)
    settle()
    val expandedTop = sheet.top
    dialog.positiveButton.performClick()
    settle()
    println("C8 bottom sheet '${dialog.toolbarTitle}': collapsed at y $collapsedTop, expanded at y $expandedTop, the $clicked button closed it: ${!dialog.isShowing}")
}

/*
 * Shows the same text tip several ways under Robolectric and records, through onDismissListener,
 * the reason each window closed. The first is a dialog closed with Back, the second a view in its
 * own window closed by a tap, and the third has a 3000 ms timer that the 4-second idle lets fire.
 * It then builds a plain view of the tip and a companion dialog, prints the collected reasons with
 * both checks, and dismisses the companion last.
 */
package com.vk.example

import android.graphics.RectF
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vk.core.tips.R
import com.vk.core.tips.TipTextWindow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** C7: tips beside an anchor (screen coordinates), shown each way an app shows them. */
fun tipsExample(activity: AppCompatActivity) {
    val looper = shadowOf(Looper.getMainLooper())
    val anchor = RectF(40f, 150f, 240f, 230f)
    val reasons = mutableListOf<Int>()
    fun tip(delay: Long? = null) =
        TipTextWindow(activity, "New", "Tap here to pay", dismissDelayTimeMs = delay, onDismissListener = { reasons += it })

    val dialog = tip().show(activity, anchor)
    looper.idle()
    dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

    tip().showAsView(activity, anchor)
    looper.idle()
    val root = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last()
    // An ACTION_UP at (10, 10) lands outside the anchor rect, which starts at x 40 and y 150.
    root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))

    tip(delay = 3000).showWithAllowTouch(activity, { anchor })
    looper.idleFor(Duration.ofSeconds(4))

    val simple = tip().getAsSimpleView(activity, anchor)
    val companion = TipTextWindow.show(activity, "Hi", rect = anchor)
    looper.idle()
    println(
        "C7 tips: closed with reasons $reasons (Back, outer tap, 3 s timer); simple view " +
            "on a ${simple.background.javaClass.simpleName} saying '${simple.findViewById<TextView>(R.id.description).text}'; " +
            "companion dialog showing ${companion.isShowing}"
    )
    companion.dismiss()
}

/*
 * Tests the tip window shown as a dialog, as a view inside the activity content and as a separate
 * window. Each tip records dismiss reasons and target or outer clicks into lists, so tests check
 * why it closed and which listener fired.
 */
package com.vk.core.tips

import android.graphics.RectF
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.vk.core.tips.TipTextWindow.Companion.DISMISS_REASON_BACK_CLICK
import com.vk.core.tips.TipTextWindow.Companion.DISMISS_REASON_OUT_CLICK
import com.vk.core.tips.TipTextWindow.Companion.DISMISS_REASON_TARGET_CLICK
import com.vk.core.tips.TipTextWindow.Companion.DISMISS_TIME_EXPIRED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TipTextWindowTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val looper = shadowOf(Looper.getMainLooper())
    private val reasons = mutableListOf<Int>()
    private val clicked = mutableListOf<String>()

    // The anchor in screen coordinates; the screen is 320 x 470 px.
    private fun anchor(top: Float) = RectF(40f, top, 240f, top + 80f)

    private fun tip(gravity: Int? = null, delay: Long? = null) = TipTextWindow(
        activity, "Title", "Text",
        gravity = gravity,
        dismissDelayTimeMs = delay,
        targetClickListener = { clicked += "target" },
        outClickListener = { clicked += "out" },
        onDismissListener = { reasons += it }
    )

    private fun up(view: View, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))

    @Test
    fun c7DialogShowsOnceWithItsTextsAndReportsWhyItClosed() {
        val tip = tip()
        val dialog = tip.show(activity, anchor(150f))
        looper.idle()

        assertTrue(dialog.isShowing)
        assertEquals(TipTextWindow.STATE_SHOWN, tip.showState)
        assertEquals("Title", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Text", dialog.findViewById<TextView>(R.id.description)!!.text.toString())
        // A tip already shown cannot be shown again, even in another mode.
        assertThrows(IllegalStateException::class.java) { tip.showAsDialog(activity, anchor(150f)) }

        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(dialog.isShowing)
        assertEquals(listOf(DISMISS_REASON_BACK_CLICK), reasons)
    }

    @Test
    fun theTipGoesWhereThereIsMoreRoomUnlessAGravityIsGiven() {
        // Returns left, top, right and bottom of the bubble background on screen, dismissing the
        // dialog afterwards.
        fun bubble(gravity: Int?, anchor: RectF): IntArray {
            val dialog: AlertDialog = tip(gravity).show(activity, anchor)
            looper.idle()
            val bg = dialog.findViewById<View>(R.id.bg)!!
            val location = IntArray(2).also { bg.getLocationOnScreen(it) }
            dialog.dismiss()
            return intArrayOf(location[0], location[1], location[0] + bg.width, location[1] + bg.height)
        }
        // An anchor at 360 leaves 360 px above and 30 below, so the bubble goes above and ends by
        // y 360.
        assertTrue(bubble(null, anchor(360f))[3] <= 360)
        // An anchor at 100 leaves 100 px above and 290 below, so the bubble goes below, starting
        // at or after the anchor's bottom edge at 180.
        assertTrue(bubble(null, anchor(100f))[1] >= 180)
        assertTrue(bubble(Gravity.RIGHT, anchor(200f))[0] >= 240)
        // A given gravity wins: TOP puts the bubble above even though there is more room below.
        assertTrue(bubble(Gravity.TOP, anchor(100f))[3] <= 100)
    }

    @Test
    fun aTipInTheContentClosesItselfAfterItsDelay() {
        tip(delay = 3000).showWithAllowTouch(activity, { anchor(150f) })
        looper.idle()
        looper.idleFor(Duration.ofMillis(2999))
        // The view with id anchor is the tip in the content; at 2999 ms it is still there and at
        // 3000 ms it is gone.
        assertNotNull(activity.findViewById(R.id.anchor))

        looper.idleFor(Duration.ofMillis(1))
        assertNull(activity.findViewById(R.id.anchor))
        assertEquals(listOf(DISMISS_TIME_EXPIRED), reasons)
    }

    @Test
    fun aWindowTipClosesOnAnOuterTapOrATapOnItsTarget() {
        // The shadow window manager lists views added as windows, so the newest tip is the last
        // one.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        tip().showAsView(activity, anchor(150f))
        looper.idle()
        val first = windows.views.last()
        // anchor(150f) spans x 40 to 240 and y 150 to 230, so (10, 10) is outside it and this
        // outer tap closes the first tip.
        up(first, 10f, 10f)
        assertFalse(first.isAttachedToWindow)

        tip().showAsView(activity, anchor(150f), dismissAfterClickOnOuterView = false)
        looper.idle()
        val second = windows.views.last()
        up(second, 10f, 10f)
        assertTrue(second.isAttachedToWindow)
        // (100, 180) lies inside that anchor, so this tap closes the second tip with the target
        // reason.
        up(second, 100f, 180f)
        assertFalse(second.isAttachedToWindow)

        // Three taps give only two reasons, so the outer tap that left the second tip open
        // reported no dismissal.
        assertEquals(listOf(DISMISS_REASON_OUT_CLICK, DISMISS_REASON_TARGET_CLICK), reasons)
        assertEquals(listOf("out", "target"), clicked)
    }
}

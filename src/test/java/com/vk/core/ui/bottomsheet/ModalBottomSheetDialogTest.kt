/*
 * Tests the modal bottom sheet dialog's layout, state changes and the ways it can close. `show`
 * builds each dialog, records cancel and dismiss callbacks into the shared `events` list, applies
 * the test's setup before the content is set, then shows and settles it. Because every dialog in a
 * test shares `events`, its final value also proves earlier dialogs sent no callbacks.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ModalBottomSheetDialogTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private val events = mutableListOf<String>()

    /**
     * Sixty lines of text give content tall enough to test expanding.
     */
    private fun longText() = TextView(activity).apply { text = "line\n".repeat(60) }

    /**
     * Setup runs before setContentView, so options such as wrapNonScrollableContent already hold
     * when the content is attached.
     */
    private fun show(content: View = longText(), setUp: ModalBottomSheetDialog.() -> Unit = {}): ModalBottomSheetDialog {
        val dialog = ModalBottomSheetDialog(activity, R.style.ModalBottomSheetDialogTheme)
        dialog.setOwnerActivity(activity)
        dialog.setOnCancelListener { events += "cancel" }
        dialog.setOnDismissListener { events += "dismiss" }
        dialog.setUp()
        dialog.setContentView(content, null)
        dialog.show()
        settle()
        return dialog
    }

    /**
     * Advances the main looper one simulated second so sheet animations finish.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private val ModalBottomSheetDialog.sheet: View get() = findViewById(R.id.design_bottom_sheet)!!

    /**
     * A fast drag: down 30 px inside the sheet's top, ten moves of 40 px 10 ms apart (400 px in
     * 100 ms), then up at 110 ms, all sent to the sheet's parent coordinator.
     */
    private fun ModalBottomSheetDialog.swipeDown() {
        val coordinator = sheet.parent as View
        val start = SystemClock.uptimeMillis()
        val x = sheet.width / 2f
        var y = sheet.top + 30f
        coordinator.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) {
            y += 40f
            coordinator.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        coordinator.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun ModalBottomSheetDialog.touchOutside() {
        findViewById<View>(R.id.touch_outside)!!.performClick()
        settle()
    }

    @Test
    fun opensWithToolbarAndButtonsThenExpandsCollapsesAndHidesOnSwipeDown() {
        val content = longText()
        val dialog = show(content) {
            maxWidth = 200
            toolbarTitle = "Order"
            setPositiveButton("Pay", {}, null)
            setNegativeButton("Later", {})
        }
        assertTrue(dialog.isShowing)
        assertTrue(content.isShown)
        assertEquals("Order", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertTrue(dialog.positiveButton.isShown)
        assertTrue(dialog.findViewById<View>(R.id.negative_button)!!.isShown)
        assertEquals(200, dialog.sheet.width)
        val height = dialog.window!!.decorView.height
        // It opens collapsed with its top at half the window height.
        assertEquals(height / 2, dialog.sheet.top)

        dialog.setBehaviorState(3)
        settle()
        // State 3 raises the top to 0 and state 4 returns it to half height.
        assertEquals(0, dialog.sheet.top)
        dialog.setBehaviorState(4)
        settle()
        assertEquals(height / 2, dialog.sheet.top)

        dialog.swipeDown()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("cancel", "dismiss"), events)
    }

    @Test
    fun swipeDownLeavesTheSheetWhenNotCancellableOnSwipe() {
        val dialog = show { setCancelableOnSwipe(false) }
        val top = dialog.sheet.top
        dialog.swipeDown()
        assertTrue(dialog.isShowing)
        assertEquals(top, dialog.sheet.top)
        // With swipe cancelling off, the sheet stays at the same top and no callback fires.
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun cancelBehaviorStateDefaultsToHiddenAndClosesOnTheStateSet() {
        val dialog = ModalBottomSheetDialog(activity, 0)
        assertEquals(5, dialog.cancelBehaviorState)
        dialog.cancelBehaviorState = 0
        // The default is 5 and assigning 0 is ignored, leaving 5.
        assertEquals(5, dialog.cancelBehaviorState)

        val closesCollapsed = show {
            cancelBehaviorState = 4
            expandedOnAppear = true
        }
        // expandedOnAppear opens it with the top at 0; reaching state 4, now the cancel state,
        // cancels and dismisses it.
        assertEquals(0, closesCollapsed.sheet.top)
        closesCollapsed.setBehaviorState(4)
        settle()
        assertFalse(closesCollapsed.isShowing)
        assertEquals(listOf("cancel", "dismiss"), events)
    }

    @Test
    fun buttonsCallTheirListenersAndDismissOnlyWhenCancelableByButtonClicks() {
        val clicks = mutableListOf<Int>()
        val dialog = show { setPositiveButton("Pay", { clicks += it }, null) }
        assertFalse(dialog.findViewById<View>(R.id.negative_button)!!.isShown)
        dialog.positiveButton.performClick()
        settle()
        assertFalse(dialog.isShowing)
        // A button click dismisses without cancel, so only "dismiss" is recorded.
        assertEquals(listOf("dismiss"), events)

        val kept = show {
            cancelableByButtonClicks = false
            setNegativeButton("Later", { clicks += it })
        }
        kept.findViewById<View>(R.id.negative_button)!!.performClick()
        settle()
        assertTrue(kept.isShowing)
        // Listeners get the DialogInterface button constants, and with cancelableByButtonClicks
        // off the negative click still calls its listener but leaves the dialog open.
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks)
    }

    @Test
    fun touchOutsideCancelsUnlessTurnedOffOrNotCancelable() {
        val kept = show { setCanceledOnTouchOutside(false) }
        kept.touchOutside()
        val notCancelable = show { setCancelable(false) }
        notCancelable.touchOutside()
        // Either turning off touch-outside cancelling or making the dialog not cancelable keeps it
        // open on an outside touch.
        assertTrue(kept.isShowing && notCancelable.isShowing)

        val dialog = show()
        dialog.touchOutside()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("cancel", "dismiss"), events)
    }

    @Test
    fun contentWithoutScrollingIsWrappedInNestedScrollViewUnlessTurnedOff() {
        val text = longText()
        show(text)
        // Content that does not scroll by itself is wrapped, a RecyclerView is not, and the flag
        // turns wrapping off.
        assertTrue(text.parent is NestedScrollView)

        val list = RecyclerView(activity)
        show(list)
        assertFalse(list.parent is NestedScrollView)

        val unwrapped = longText()
        show(unwrapped) { wrapNonScrollableContent = false }
        assertFalse(unwrapped.parent is NestedScrollView)
    }
}

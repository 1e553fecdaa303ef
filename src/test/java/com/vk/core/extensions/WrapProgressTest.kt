/*
 * Checks that wrapProgress shows a progress dialog only after a 300 ms delay, hides it when the
 * stream completes, fails or is disposed, disposes the stream when the dialog is cancelled, and
 * leaves the stream untouched for a non-activity context. Time is stepped with the main looper's
 * idleFor.
 */
package com.vk.core.extensions

import android.app.Dialog
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WrapProgressTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Returns the latest dialog after asserting it is visible.
     */
    private fun shownDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    @Test
    fun dialogAppearsAfterTheDelayAndGoesOnEveryEnd() {
        val completing = PublishSubject.create<Int>()
        completing.wrapProgress(activity).test()
        idle(299)
        assertNull(ShadowDialog.getLatestDialog())
        // Nothing at 299 ms and a dialog at 300 ms pins the delay to exactly 300 ms.
        idle(1)
        val first = shownDialog()
        completing.onComplete()
        // Zero-length idling runs pending main-thread work without moving time forward.
        idle(0)
        assertFalse(first.isShowing)

        val failing = SingleSubject.create<Int>()
        failing.wrapProgress(activity).test()
        idle(300)
        val second = shownDialog()
        failing.onError(IllegalStateException())
        idle(0)
        assertFalse(second.isShowing)

        val disposed = PublishSubject.create<Int>().wrapProgress(activity).test()
        idle(300)
        val third = shownDialog()
        disposed.dispose()
        idle(0)
        assertFalse(third.isShowing)
    }

    @Test
    fun fastWorkShowsNoDialogAndCancelDisposesTheStream() {
        val fast = SingleSubject.create<Int>()
        fast.wrapProgress(activity).test()
        idle(100)
        fast.onSuccess(1)
        // The single finished at 100 ms, before the delay, so no dialog appears even after waiting
        // past 300 ms.
        idle(300)
        assertNull(ShadowDialog.getLatestDialog())

        val slow = PublishSubject.create<Int>()
        slow.wrapProgress(activity).test()
        idle(300)
        shownDialog().cancel()
        idle(0)
        // Cancelling the dialog disposes the subscription, so the subject has no observers left.
        assertFalse(slow.hasObservers())
    }

    @Test
    fun nonActivityContextPassesTheStreamThrough() {
        val source = PublishSubject.create<Int>()
        // An application context gets the same instance back, while an activity gets a wrapped
        // stream.
        assertSame(source, source.wrapProgress(RuntimeEnvironment.getApplication()))
        assertNotSame(source, source.wrapProgress(activity))
    }
}

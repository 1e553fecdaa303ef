/*
 * Checks the Rx extensions with deterministic time: the reduce test moves the Robolectric system
 * clock, the error window test steps a TestScheduler, and the disposal test drives a real activity
 * and view.
 */
package com.vk.core.extensions

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RxExtTest {

    @Test
    fun reduceEmitsFirstItemAtOnceThenOneSumPerWindow() {
        val values = PublishSubject.create<Int>()
        // Sums items per one-second window and emits the sums as Double values.
        val sums = values.reduce(1, TimeUnit.SECONDS) { sum, next -> sum + next }.test()
        ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS)
        values.onNext(5)
        // Trace: 5 is emitted at once; 1 and 2 come 100 and 400 ms later and are held; 3 comes
        // 1200 ms after the 5, past the window, and 1 + 2 + 3 = 6 is emitted.
        for ((after, value) in listOf(100L to 1, 300L to 2, 800L to 3)) {
            ShadowSystemClock.advanceBy(after, TimeUnit.MILLISECONDS)
            values.onNext(value)
        }
        sums.assertValues(5.0, 6.0)
    }

    @Test
    fun windowErrorHoldsAnErrorInsideTheWindowOnly() {
        val scheduler = TestScheduler()
        val source = PublishSubject.create<Int>()
        val early = source.windowError(1, TimeUnit.SECONDS, scheduler).test()
        source.onNext(1)
        // An error within one second of subscribing is held back while earlier values still pass,
        // and is delivered only when the window ends.
        source.onError(IllegalStateException("early"))
        early.assertValues(1).assertNoErrors()
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        early.assertError(IllegalStateException::class.java)

        val late = PublishSubject.create<Int>()
        val observer = late.windowError(1, TimeUnit.SECONDS, scheduler).test()
        // After the window has passed, an error reaches the observer at once.
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        late.onError(IllegalArgumentException("late"))
        observer.assertError(IllegalArgumentException::class.java)
    }

    @Test
    fun blockingGetWithNullGivesNullOnErrorOrEmpty() {
        // The first item is taken; an error or an empty source gives null instead of throwing.
        assertEquals(7, Observable.just(7, 8).blockingGetWithNull())
        assertNull(Observable.error<Int>(IllegalStateException()).blockingGetWithNull())
        assertNull(Observable.empty<Int>().blockingGetWithNull())
    }

    @Test
    fun disposalsFollowTheOwnerAndTheView() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val untilDestroy = Disposable.empty().disposeOnDestroy(activity)
        val view = View(activity)
        val untilDetach = Disposable.empty().disposeOnDetach(view)
        val container = FrameLayout(activity).apply { addView(view) }
        activity.setContentView(container)
        assertFalse(untilDetach.isDisposed)
        // Removing the view from its attached parent disposes the view-bound disposable.
        container.removeView(view)
        assertTrue(untilDetach.isDisposed)

        assertFalse(untilDestroy.isDisposed)
        controller.destroy()
        assertTrue(untilDestroy.isDisposed)
        // Registering against an already destroyed activity disposes at once.
        assertTrue(Disposable.empty().disposeOnDestroy(activity).isDisposed)
    }
}

/*
 * Checks how UiThreadUtils runs work on the Android main looper under Robolectric. The test body
 * itself runs on that looper's thread. Posted tasks stay queued until the test advances the looper
 * with idleFor, so each assertion reads the list or flag either before or after that point.
 */
package com.vk.core.util

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UiThreadUtilsTest {

    @Test
    fun runsInlineOnlyOnTheMainThreadWithoutDelay() {
        val ran = mutableListOf<String>()
        // A zero delay on the main thread runs the task at once, before the call returns.
        UiThreadUtils.runOnMainThread(Runnable { ran += "inline" }, 0L)
        assertEquals(listOf("inline"), ran)

        UiThreadUtils.runOnMainThread(Runnable { ran += "delayed" }, 100L)
        // The zero-delay call comes from a worker thread, so it is queued rather than run inline,
        // and ran still holds one entry after join.
        val worker = Thread { UiThreadUtils.runOnMainThread(Runnable { ran += "from worker" }, 0L) }
        worker.start()
        worker.join()
        assertEquals(listOf("inline"), ran)

        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        // Idling for 100 ms first runs the worker's task, which was due at once, and then the one
        // due at 100 ms.
        assertEquals(listOf("inline", "from worker", "delayed"), ran)
    }

    @Test
    fun removedCallbacksDoNotRun() {
        var ran = false
        val task = Runnable { ran = true }
        UiThreadUtils.postOnMainThread(task, 50L)
        // The task is removed before its 50 ms pass, so idling up to that time never runs it.
        UiThreadUtils.removeCallbacks(task)
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        assertFalse(ran)

        // Messages are keyed by their what code, here 7.
        UiThreadUtils.sendEmptyMessage(7)
        assertTrue(UiThreadUtils.hasMessage(7))
        UiThreadUtils.removeMessage(7)
        assertFalse(UiThreadUtils.hasMessage(7))
    }
}

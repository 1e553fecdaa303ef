/*
 * Exercises core helpers on Robolectric's main looper, moving its clock forward explicitly so the
 * timed behaviour shows. It covers network state right after init, the reduce and windowError
 * stream helpers, the delayed progress dialog of wrapProgress and the edit-text background
 * drawable. Each step prints what it observed.
 */
package com.vk.example

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.vk.core.extensions.blockingGetWithNull
import com.vk.core.extensions.reduce
import com.vk.core.extensions.windowError
import com.vk.core.extensions.wrapProgress
import com.vk.core.util.VkUiDrawableHelper
import com.vk.core.utils.newtork.NetworkManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Core helpers as an app uses them: network state, stream helpers, a progress dialog, field backgrounds. */
fun coreExample(activity: AppCompatActivity) {
    // The shadow looper moves the main thread's clock forward, which the dialog delay and the
    // field checks below rely on.
    val mainLooper = shadowOf(Looper.getMainLooper())

    // C6: the library's start hands the network manager the app's context
    NetworkManager.init(activity.applicationContext)
    println("C6 network: connected ${NetworkManager.isConnected()}, state ${NetworkManager.state().statName} until the first link callback")

    // C3: a fold emitting at most once a second, and an error held back for its 100 ms window
    mainLooper.idleFor(Duration.ofSeconds(1))
    // toList collects every emission of the timed fold, so sums shows how many windows the three
    // items fell into, with each window's total; for example, one window gives 4 + 5 + 6 = 15.
    val sums = Observable.just(4, 5, 6).reduce(1, TimeUnit.SECONDS) { sum, next -> sum + next }.toList().blockingGet()
    val started = System.nanoTime()
    // started is taken just before subscribing, so the printed milliseconds show how long
    // windowError held the error back before blockingGetWithNull returned.
    val failed = Observable.error<Int>(IOException("offline")).windowError(100, TimeUnit.MILLISECONDS).blockingGetWithNull()
    println("C3 rx: 4, 5, 6 within a second emit $sums; an early error gives $failed after ${(System.nanoTime() - started) / 1_000_000} ms")

    // C4: slow work gets a progress dialog after 300 ms, gone when the work ends
    val work = PublishSubject.create<String>()
    work.wrapProgress(activity).subscribe()
    // Advancing exactly 300 ms reaches the dialog's delay while the subject is still open, so the
    // latest dialog should be the progress one.
    mainLooper.idleFor(Duration.ofMillis(300))
    val shown = ShadowDialog.getLatestDialog()?.isShowing
    // Completing the subject ends the work; idle then runs whatever the completion left on the
    // main thread before the dialog is checked again.
    work.onComplete()
    mainLooper.idle()
    println("C4 progress: dialog shown after 300 ms: $shown, after the work ends: ${ShadowDialog.getLatestDialog()?.isShowing}")

    // C5: an edit text gets the theme's field background
    val field = EditText(activity).apply { background = VkUiDrawableHelper.getEditTextBackgroundDrawable(activity) }
    // The cast assumes the helper returns a GradientDrawable; color may be null, and then the fill
    // prints as 0.
    val fill = (field.background as GradientDrawable).color?.defaultColor
    println("C5 field background: ${field.background.javaClass.simpleName}, fill #${Integer.toHexString(fill ?: 0)}")
}

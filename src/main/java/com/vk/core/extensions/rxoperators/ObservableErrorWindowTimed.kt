/*
 * The window's end is taken from scheduler.now at each subscription, so every subscriber gets its
 * own window.
 */
package com.vk.core.extensions.rxoperators

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit

/**
 * Opens a window of [duration] at each subscription. An error that the source sends inside the
 * window is held back until the window closes; items, completion and later errors pass at once.
 */
class ObservableErrorWindowTimed<T>(
    private val source: Observable<T>,
    private val duration: Long,
    private val timeUnit: TimeUnit,
    private val scheduler: Scheduler
) : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        val windowEnd = scheduler.now(timeUnit) + duration
        source.onErrorResumeNext { e ->
            val left = windowEnd - scheduler.now(timeUnit)
            val error = Observable.error<T>(e)
            // delay with delayError true holds back the error itself: with a 500 ms window, an
            // error at 200 ms arrives at about 500 ms, and one at 700 ms arrives at once.
            if (left > 0) error.delay(left, timeUnit, scheduler, true) else error
        }.subscribe(observer)
    }
}

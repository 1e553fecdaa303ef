/*
 * Extension helpers for RxJava 3 and Android: disposal that tolerates null, filtering by type, a
 * time-throttled numeric reducer, subscriptions that log errors, progress dialogs tied to a
 * subscription's lifetime, and disposal bound to a lifecycle, a view's detach or a Future. The
 * functions are independent of each other. The only mutable state is inside reduce, whose counters
 * are captured once per call and shared by every subscriber of the chain it returns.
 */
package com.vk.core.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.annotation.CheckResult
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.extensions.rxoperators.ObservableErrorWindowTimed
import com.vk.extensions.R
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

@CheckResult
fun Disposable?.isAlive(): Boolean = this != null && !isDisposed

@CheckResult
infix operator fun CompositeDisposable?.plusAssign(disposable: Disposable?) {
    // A null composite or a null disposable is silently ignored, so `composite += maybeNull` never
    // throws.
    if (disposable != null && this != null) {
        add(disposable)
    }
}

fun Disposable.addTo(disposables: CompositeDisposable): Disposable = apply { disposables.add(this) }

@SuppressLint("CheckResult")
fun Disposable?.safeDispose() {
    this?.dispose()
}

@CheckResult
inline fun <reified T> Observable<*>.filterIsInstance() = filter { t -> t is T }.map { t -> t as T }

@CheckResult
inline fun <reified T> Observable<*>.filterIsInstanceOf(): Observable<T> = filter { t -> t is T } as Observable<T>

@CheckResult
fun <T> Observable<T>.filterIsInstanceOf(vararg instances: Class<*>): Observable<T> = filter { data -> instances.all { it.isInstance(data) } }

fun <T : Any> T.toObservable(): Observable<T> = Observable.just(this)

inline fun <T : Any> T.toSingle(): Single<T> = Single.just(this)

inline fun <T : Any> T?.toMaybe(): Maybe<T> {
    return if (this == null) Maybe.empty() else Maybe.just(this)
}

// Accumulates values with [reducer] and emits the accumulated value at most once per [timeout].
fun <N : Number> Observable<N>.reduce(
    timeout: Long, unit: TimeUnit,
    reducer: (sum: Double, next: N) -> Double
): Observable<Double> {
    // These counters are created once per reduce call, not per subscription.
    var lastTime = 0L
    var accumulated = 0.0
    var mapValue = 0.0
    return this
        .filter {
            // An accumulated value of exactly 0.0 counts as a fresh window, so the next value
            // seeds the sum without calling the reducer.
            accumulated = if (accumulated == 0.0) it.toDouble() else reducer(accumulated, it)
            val upTime = SystemClock.uptimeMillis()
            // Example with a 500 ms timeout and summing: 2 at uptime 10000 is emitted at once,
            // since lastTime is 0; 3 at 10100 is held; 4 at 10600 (500 is not < 500) emits 7.
            val withinTimeout = upTime - lastTime < unit.toMillis(timeout)
            if (!withinTimeout) {
                lastTime = SystemClock.uptimeMillis()
                // Copied before the reset because map runs after filter and reads mapValue.
                mapValue = accumulated
                accumulated = 0.0
            }
            !withinTimeout
        }
        .map { mapValue }
}

@SuppressLint("CheckResult")
fun <T> Observable<T>.subscribeSuccess(consumer: (t: T) -> Unit) = subscribe({ consumer(it) }, { logThrowable(it) })

@SuppressLint("CheckResult")
fun <T> Single<T>.subscribeSuccess(consumer: (t: T) -> Unit) = subscribe({ consumer(it) }, { logThrowable(it) })

/**
 * Same as addTo, but goes through the plusAssign above.
 */
fun Disposable.bind(composite: CompositeDisposable) = apply { composite += this }

fun <T> Observable<T>.windowError(
    duration: Long, timeUnit: TimeUnit,
    scheduler: Scheduler = Schedulers.computation()
): Observable<T> {
    // onAssembly lets global RxJava assembly hooks wrap this custom operator, as they do built-in
    // ones.
    return RxJavaPlugins.onAssembly(
        ObservableErrorWindowTimed(
            this,
            duration, timeUnit,
            scheduler
        )
    )
}

/**
 * If context is null or toActivitySafe yields null, the stream is returned unchanged and no dialog
 * is involved.
 */
@SuppressLint("CheckResult")
@JvmOverloads
fun <T> Observable<T>.wrapProgress(
    context: Context?,
    delay: Long = 300,
    @StringRes strRes: Int = R.string.rx_loading,
    cancelable: Boolean = true,
    cancelByClick: Boolean = false
): Observable<T> = context?.toActivitySafe()?.let {
    // Bound to the main looper whatever thread the subscription happens on.
    val handler = Handler(Looper.getMainLooper())
    val holder = ProgressDialogHolder(it, handler, strRes, cancelable, cancelByClick)
    // The holder gets the upstream disposable before show(delay); complete, error and dispose each
    // call dismiss.
    doOnSubscribe { holder.disposable = it; holder.show(delay) }
        .doOnComplete { holder.dismiss() }
        .doOnError { holder.dismiss() }
        .doOnDispose { holder.dismiss() }
} ?: this

/**
 * Single variant: success replaces completion as a dismissal trigger.
 */
@SuppressLint("CheckResult")
@JvmOverloads
fun <T> Single<T>.wrapProgress(
    context: Context?,
    delay: Long = 300,
    @StringRes strRes: Int = R.string.rx_loading,
    cancelable: Boolean = true,
    cancelByClick: Boolean = false
): Single<T> = context?.toActivitySafe()?.let {
    val handler = Handler(Looper.getMainLooper())
    val holder = ProgressDialogHolder(it, handler, strRes, cancelable, cancelByClick)
    doOnSubscribe { holder.disposable = it; holder.show(delay) }
        .doOnSuccess { holder.dismiss() }
        .doOnError { holder.dismiss() }
        .doOnDispose { holder.dismiss() }
} ?: this

/**
 * Blocks until the first item and returns null on error, on empty completion or on interruption.
 */
fun <T> Observable<T>.blockingGetWithNull(): T? = try {
    blockingFirst()
} catch (t: Throwable) {
    null
}

fun <D : Disposable> D.disposeOnDestroy(lifecycleOwner: LifecycleOwner): D = apply {
    // An owner that is already destroyed will never send ON_DESTROY, so the disposable is disposed
    // immediately.
    if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose()
            }
        })
    } else {
        dispose()
    }
}

fun Disposable.disposeOnDetach(view: View): Disposable = apply {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            // The listener removes itself so it runs once; the first detach disposes, even if the
            // view is attached again later.
            view.removeOnAttachStateChangeListener(this)
            dispose()
        }
    })
}

fun Future<*>.bind(disposable: CompositeDisposable) {
    disposable.add(object : Disposable {
        // A finished or cancelled future reports itself as disposed to the composite.
        override fun isDisposed(): Boolean = isCancelled || isDone
        override fun dispose() {
            // Passing true interrupts the task if it is already running.
            cancel(true)
        }
    })
}

/**
 * Shared error sink for both subscribeSuccess variants, logged under the tag "RxExt".
 */
private fun logThrowable(t: Throwable) = Log.e("RxExt", t.message, t)

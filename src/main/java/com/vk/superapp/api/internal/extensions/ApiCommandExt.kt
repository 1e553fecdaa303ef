package com.vk.superapp.api.internal.extensions

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs the command on the io scheduler when subscribed and delivers on the main thread: its answer,
 * nothing when the answer is empty (null), or its error.
 */
fun <T : Any> ApiCommand<out T?>.toUiObservable(manager: VKApiManager = SuperappApiCore.apiManager): Observable<T> =
    Maybe.fromCallable<T> { execute(manager) }
        .toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

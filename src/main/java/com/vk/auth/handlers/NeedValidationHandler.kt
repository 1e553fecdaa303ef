/*
 * Retries a username and password login once a second-factor code is supplied. If there are no
 * credentials, the handler fails immediately with the original answer. Otherwise it sends the
 * code, asks for it, signs in again, and passes the result to every AuthLib callback.
 */
package com.vk.auth.handlers

import android.content.Context
import com.vk.auth.base.authorize
import com.vk.auth.base.finishedByModel
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A login that needs a second factor: the code is sent and asked for, then the same login runs again with it; its
 * success reaches the AuthLib callbacks, any failure onError.
 */
class NeedValidationHandler(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") authMetaInfo: VkAuthMetaInfo,
    private val onError: (Throwable) -> Unit
) {
    fun handleNeedValidationError(answer: AuthAnswer, authState: VkAuthState, disposables: CompositeDisposable) {
        // Without credentials there is nothing to repeat, so the answer is wrapped as a
        // DetailedAuthException and nothing is sent.
        val credentials = authState.authCredentials ?: return onError(AuthExceptions.DetailedAuthException(answer))
        disposables.add(requestValidationCode(context, answer.sid, onError) { code ->
            val withCode = VkAuthState.byUsernamePassword(credentials.username, credentials.password.orEmpty(), code)
            // The retry is added to the same disposables, so clearing them cancels both the code
            // request and the new login.
            disposables.add(authorize(withCode).finishedByModel().subscribe({ result -> AuthLib.forEachCallback { it.onAuth(result) } }, onError))
        })
    }
}

/*
 * Holds the shared auth flow for screens: authorize sends the state to the API, finishedByModel
 * lets the sign-up model finish each success, and subscribeAuth runs both with the screen locked
 * and hands results to an observer. A presenter keeps its view only between attachView and
 * detachView; detaching clears the disposables, ending running auths, and their unlock finds no
 * view. Router, strategy and stat sender are read anew on each use, so a change in AuthLib's
 * config applies to later calls. BasePasswordAuthPresenter adds field marking on a failed login.
 */
package com.vk.auth.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthActionsDelegate
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthStatSender
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Signs in with the state through the API. */
internal fun authorize(authState: VkAuthState): Observable<AuthResult> {
    val model = AuthLibBridge.signUpModel
    // The auth scope and the libverify and cookies flags come from the current sign-up model.
    return superappApi.auth.auth(authState, null, model.libverifyInfo.useLibverify, model.scopeForAuth, model.isNeedCookiesForService())
}

/** Lets the auth model finish each successful auth (credentials, profile) before it is passed on. */
internal fun Observable<AuthResult>.finishedByModel(): Observable<AuthResult> =
    flatMap { result -> AuthLibBridge.signUpModel.afterSuccessAuth(result).map { result } }

/** A screen's logic: its view while attached, the router and strategy of the current AuthLib config, and the auths it runs. */
abstract class BaseAuthPresenter<V : AuthView> : VkAuthActionsDelegate {

    protected val appContext: Context get() = VkClientAuthLib.apiConfig.appContext

    protected var view: V? = null
        private set

    protected val authRouter: SignUpRouter get() = AuthLib.signUpRouter

    /**
     * Falls back to the client stat sender when the bridge has none.
     */
    protected val statSender: AuthStatSender get() = AuthLibBridge.authStatSender ?: VkClientAuthStatSender

    protected val disposables = CompositeDisposable()

    open fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.LANDING

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
        // clear disposes running auths but leaves the container usable, so a reattached view can
        // start new ones.
        disposables.clear()
    }

    /** True when the result was this presenter's. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    protected fun getString(@StringRes res: Int): String = appContext.getString(res)

    /** Opens a link (e.g. of the legal notes) in the browser. */
    fun openLink(url: String) = authRouter.activity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun runAuth(authState: VkAuthState, authMetaInfo: VkAuthMetaInfo) = doAuth(authState, metaInfo = authMetaInfo)

    /**
     * Without an observer the presenter's own one is used, and without meta info the source is
     * BY_LOGIN.
     */
    protected fun doAuth(authState: VkAuthState, observer: BaseAuthObserver? = null, metaInfo: VkAuthMetaInfo? = null) =
        subscribeAuth(authorize(authState), authState, observer ?: PresenterAuthObserver(metaInfo ?: VkAuthMetaInfo(source = SilentAuthSource.BY_LOGIN)))

    /** Runs an auth with the screen locked; the observer turns its result into routes and messages. */
    protected fun subscribeAuth(auth: Observable<AuthResult>, authState: VkAuthState, observer: BaseAuthObserver) {
        // The state is set before subscription, so the observer has it by the time any result
        // arrives.
        observer.authState = authState
        // The screen is locked when the auth starts and unlocked on success, error or disposal,
        // each time through whatever view is attached then.
        disposables.add(
            auth.finishedByModel()
                .doOnSubscribe { view?.setUiLocked(true) }
                .doFinally { view?.setUiLocked(false) }
                .subscribeWith(observer)
        )
    }

    /** An auth's observer with this screen's view, the current config's router and strategy, and its disposables. */
    open inner class PresenterAuthObserver(metaInfo: VkAuthMetaInfo) : BaseAuthObserver(
        authRouter.activity(), { view }, { AuthLib.signUpStrategy }, this@BaseAuthPresenter, { authRouter }, metaInfo, disposables
    )
}

/** A login/password screen's logic: a failed login also marks the fields. */
abstract class BasePasswordAuthPresenter<V : LoginView> : FacebookAuthPresenter<V>() {

    abstract fun onForgetPasswordClick()

    abstract fun showIncorrectLoginError()

    inner class BasePasswordPresenterAuthObserver : PresenterAuthObserver(VkAuthMetaInfo(source = SilentAuthSource.BY_LOGIN)) {
        // Runs the base handling first, then lets the screen mark its login fields.
        override fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer) {
            super.onIncorrectLoginData(authState, answer)
            showIncorrectLoginError()
        }
    }
}

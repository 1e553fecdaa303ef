/*
 * Runs a silent-token login for an activity and reports the outcome through an overridable
 * callback object. authUser or startAuth builds the auth request and subscribeAuth subscribes to
 * it; the subscription lives in a CompositeDisposable owned by the caller. On failure, handleError
 * picks a recovery path: extend a partial token and restart, ask the migration callback for a
 * password, or delegate to an internal handler that may resubscribe. These retries reuse the same
 * disposable, so disposing it stops them. Any error can also trigger a user reload.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.client.R
import com.vk.auth.handlers.VkInternalErrorHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkExtendTokenManager
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.extensions.addTo
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException

class VkSilentAuthHandler(
    private val activity: FragmentActivity,
    internal val callback: VkSilentAuthHandlerCallback
) {

    /**
     * Set only through setMigrationCallback; while it is null, a password-required error produces
     * no callback beyond the internal error hook and the reload check.
     */
    private var migrationCallback: VkcMigrationCallback? = null

    /**
     * Created on first use. It handles errors that none of the explicit branches in handleError
     * match.
     */
    private val internalErrorHandler: VkInternalErrorHandler by lazy {
        VkInternalErrorHandler(activity) {}
    }
    private var internalCallback: VkSilentAuthHandlerInternalCallback? = null

    internal fun setInternalCallback(internalCallback: VkSilentAuthHandlerInternalCallback) {
        this.internalCallback = internalCallback
    }

    internal fun setMigrationCallback(migrationCallback: VkcMigrationCallback) {
        this.migrationCallback = migrationCallback
    }

    /**
     * Also called again after a partial token is extended, with the same compositeDisposable, so a
     * retry respects an earlier dispose.
     */
    internal fun startAuth(
        silentAuthInfo: SilentAuthInfo,
        authMetaInfo: VkAuthMetaInfo,
        compositeDisposable: CompositeDisposable
    ) {
        val authObservable =
            AuthHelper.auth(activity, VkAuthState.empty(), silentAuthInfo, authMetaInfo)
        subscribeAuth(silentAuthInfo, authObservable, authMetaInfo, compositeDisposable)
    }

    @Deprecated("Please path the VkAuthMetaInfo using overloaded method")
    fun authUser(
        silentAuthInfo: SilentAuthInfo,
        modifiedUser: VkFastLoginModifiedUser?
    ): Disposable {
        return authUser(
            silentAuthInfo,
            VkAuthMetaInfo(modifiedUser, null, null, SilentAuthSource.INTERNAL)
        )
    }

    /**
     * The returned disposable is the one that every retry adds its subscription to. Disposing it
     * cancels the current request and makes later restarts end in onAuthProcessError instead of
     * subscribing.
     */
    fun authUser(silentAuthInfo: SilentAuthInfo, authMetaInfo: VkAuthMetaInfo): Disposable {
        val compositeDisposable = CompositeDisposable()
        startAuth(silentAuthInfo, authMetaInfo, compositeDisposable)
        return compositeDisposable
    }

    internal fun subscribeAuth(
        silentAuthInfo: SilentAuthInfo,
        authObservable: Observable<AuthResult>,
        authMetaInfo: VkAuthMetaInfo,
        compositeDisposable: CompositeDisposable
    ) {
        // A retry can arrive after the caller disposed the container. Subscribing then would add
        // to a dead container, so the failure is reported instead.
        if (compositeDisposable.isDisposed) {
            callback.onAuthProcessError()
            return
        }

        // A non-null wrapper from the callback replaces the default progress handling, so
        // onShowProgress and onHideProgress are then not called. Disposing hides the progress too.
        val wrappedAuthObservable = callback.wrapProgress(activity, authObservable)
            ?: authObservable
                .doOnSubscribe(::showProgress)
                .doOnTerminate(::hideProgress)
                .doOnDispose(::hideProgress)

        // Success and error are both handled here; errors may lead back into subscribeAuth with a
        // new observable.
        wrappedAuthObservable.subscribe({ authResult ->
            notifyAuthResult(authResult)
        }, { error ->
            handleError(silentAuthInfo, authMetaInfo, compositeDisposable, error)
        }).addTo(compositeDisposable)
    }

    private fun showProgress(disposable: Disposable) {
        callback.onShowProgress()
    }

    private fun hideProgress() {
        callback.onHideProgress()
    }

    /**
     * Global AuthLib listeners are notified before this handler's own onSuccess.
     */
    private fun notifyAuthResult(authResult: AuthResult) {
        AuthLib.forEachCallback {
            it.onAuth(authResult)
        }
        callback.onSuccess(authResult)
    }

    private fun handleError(
        silentAuthInfo: SilentAuthInfo,
        authMetaInfo: VkAuthMetaInfo,
        compositeDisposable: CompositeDisposable,
        error: Throwable
    ) {
        // The internal callback sees every error before any branch runs.
        internalCallback?.onError(error)
        // For exchange failures, an IOException cause is reported as a network error with a fixed
        // message. Any other cause uses the exception message, or a generic string when that
        // message is null. onAuthProcessError follows in both cases.
        if (error is AuthExceptions.ExchangeSilentTokenException) {
            val cause = error.cause
            if (cause is IOException) {
                callback.onNetworkError(
                    cause,
                    activity.getString(R.string.vk_auth_load_network_error)
                )
            } else {
                callback.onExchangeSilentTokenError(
                    error.message ?: activity.getString(R.string.vk_auth_error)
                )
            }
            callback.onAuthProcessError()
        } else if (error is AuthExceptions.PartialTokenException) {
            // A partial token is extended and the whole auth is restarted with the new token, uuid
            // and expiry copied into silentAuthInfo. Only a cancelled extension reports
            // onAuthProcessError.
            VkExtendTokenManager.extendSilentToken(activity, silentAuthInfo, object : VkExtendTokenManager.SilentTokenCallback {
                override fun onTokenExtendSuccess(authExtendedSilentToken: VkAuthExtendedSilentToken) {
                    startAuth(
                        silentAuthInfo.copy(
                            silentToken = authExtendedSilentToken.silentToken,
                            silentTokenUuid = authExtendedSilentToken.silentTokenUuid,
                            silentTokenExpireTime = authExtendedSilentToken.expireTime
                        ),
                        authMetaInfo,
                        compositeDisposable
                    )
                }

                override fun onTokenExtendCancel() {
                    callback.onAuthProcessError()
                }
            })
        } else if (error is AuthExceptions.PasswordValidationRequiredException) {
            // No onAuthProcessError is raised here. The flow is handed to the migration callback
            // with the error's sid.
            migrationCallback?.onPasswordRequired(error.sid)
        } else if (!internalErrorHandler.handleInternalError(
                error,
                authMetaInfo,
                { notifyAuthResult(it) },
                { callback.onAuthProcessError() },
                { result: Observable<AuthResult> ->
                    subscribeAuth(silentAuthInfo, result, authMetaInfo, compositeDisposable)
                }
            )
        ) {
            // Reached only when the internal handler returns false. Its lambdas otherwise route a
            // success to notifyAuthResult, a failure to onAuthProcessError, and a replacement
            // observable back through subscribeAuth.
            callback.onAuthProcessError()
            callback.onCommonError(error, VkAuthErrorsUtils.getDetailedError(activity, error).text)
        }

        // Reload the user unless the account can no longer be used
        val shouldReloadUser =
            if (error is AuthExceptions.ExchangeSilentTokenException) {
                // For exchange failures, the reload depends only on the exception's
                // silentTokenWasUsed flag.
                error.silentTokenWasUsed
            } else {
                error !is AuthExceptions.DeactivatedUserException &&
                    error !is AuthExceptions.BannedUserException
            }

        // This check runs after every branch above, including the token-extension and password
        // branches.
        if (shouldReloadUser) {
            callback.reloadUser()
        }
    }

    /**
     * Every hook is a no-op by default. Because wrapProgress returns null unless overridden, the
     * default progress hooks are used.
     */
    open class VkSilentAuthHandlerCallback {

        open fun wrapProgress(context: Context, observable: Observable<AuthResult>): Observable<AuthResult>? = null

        open fun onSuccess(authResult: AuthResult) {}

        open fun onAuthProcessError() {}

        open fun onExchangeSilentTokenError(errorMessage: String) {}

        open fun onNetworkError(error: IOException, errorMessage: String) {}

        open fun onCommonError(error: Throwable, errorMessage: String) {}

        open fun reloadUser() {}

        open fun onShowProgress() {}

        open fun onHideProgress() {}
    }

    /**
     * Set through setInternalCallback and receives every error passed to handleError.
     */
    interface VkSilentAuthHandlerInternalCallback {

        fun onError(error: Throwable)
    }

    /**
     * Receives the sid when the server requires password validation.
     */
    interface VkcMigrationCallback {
        fun onPasswordRequired(sid: String)
    }
}

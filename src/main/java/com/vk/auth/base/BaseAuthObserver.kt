/*
 * Turns the outcomes reported through SimpleAuthObserver callbacks into user-facing actions:
 * navigation through the AuthRouter, messages or dialogs on the AuthView, and removal of stored
 * credentials or users that proved invalid. The view, router and sign-up strategy come from
 * providers read on every access, so each callback uses whatever they return at that moment, and a
 * null view silently drops the message. Validation errors go to a NeedValidationHandler that
 * shares the injected CompositeDisposable. Successful results pass to the superclass first and
 * then to AuthLib callbacks.
 */
package com.vk.auth.base

import android.content.Context
import androidx.annotation.StringRes
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.handlers.NeedValidationHandler
import com.vk.auth.handlers.PhoneValidationRequiredHandler
import com.vk.auth.handlers.VkInstallConfirmationRequiredHandler
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthRouter
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.VkAuthActionsDelegate
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Open so subclasses can override single outcomes, such as validatePhone, while keeping the rest
 * of the handling.
 */
open class BaseAuthObserver(context: Context,
                            private val authViewProvider: () -> AuthView?,
                            private val signUpStrategyProvider: () -> SignUpStrategy,
                            private val authActionsDelegate: VkAuthActionsDelegate,
                            private val authRouterProvider: () -> AuthRouter,
                            private val authMetaInfo: VkAuthMetaInfo,
                            // Passed to NeedValidationHandler for its subscriptions
                            private val disposables: CompositeDisposable = CompositeDisposable()
) : SimpleAuthObserver() {

    /**
     * Strings and user-store deletions use the application context, while the validation handler
     * receives the context as passed.
     */
    private val appContext = context.applicationContext

    /**
     * The error callback reads authView when an error occurs, not when the handler is built.
     */
    private val needValidationHandler = NeedValidationHandler(context, authMetaInfo, { authView?.showError(it) })

    /**
     * Not cached: every use calls the provider again.
     */
    private val authRouter: AuthRouter
        get() = authRouterProvider()

    private val authView: AuthView?
        get() = authViewProvider()

    override fun onBan(banInfo: BanInfo) {
        authRouter.openBanScreen(banInfo)
    }

    override fun onEmailSignUpRequired(exception: AuthExceptions.EmailSignUpRequiredException) {
        val data = VkEmailRequiredData.fromException(
                exception,
                AuthLibBridge.signUpModel.emailAdsAcceptance,
                authMetaInfo
        )
        authRouter.openEnterEmail(data)
    }

    override fun onExchangeSilentTokenError(message: String?) {
        // A non-null message is shown as given. Without one, a generic error toast is shown
        // instead.
        message?.let { authView?.showErrorMessage(it) } ?: run { authView?.showErrorToast(resolveString(R.string.vk_auth_error)) }
    }

    /**
     * Credentials that just failed are deleted from the credentials manager, if one exists, so
     * they are not offered again.
     */
    override fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer) {
        authState.authCredentials?.let {
            AuthLibBridge.getCredentialsManager()?.delete(it)
        }

        // Only the listed error types get a dedicated string. Any other type yields null and falls
        // through to the description.
        val reasonId = when (answer.errorType) {
            "too_much_tries" -> R.string.vk_auth_sign_up_flood
            "wrong_otp", "otp_format_is_incorrect" -> R.string.vk_auth_wrong_code
            "facebook_email_used", "facebook_email_already_registered" -> R.string.vk_auth_external_email_used
            else -> null
        }

        // Fallback chain: "wrong_otp" gives the wrong-code string; an unknown type with
        // description "Bad" gives "Bad"; an unknown type with a blank or missing description gives
        // the network error string.
        val message = reasonId?.let { resolveString(it) }
                ?: answer.errorDescription?.takeIf { it.isNotBlank() }
                ?: resolveString(R.string.vk_auth_log_in_network_error)

        // For the two Facebook email cases, confirming the dialog opens the login and password
        // screen with true and the answer's email, or "" when it is null.
        if (answer.errorType == "facebook_email_used" ||
                answer.errorType == "facebook_email_already_registered") {
            authView?.showDialog(
                    title = resolveString(R.string.vk_auth_error),
                    description = message,
                    yesLabel = resolveString(R.string.ok),
                    yesListener = { authRouter.openEnterLoginPassword(true, answer.email.orEmpty()) },
                    cancelable = true
            )

        } else {
            authView?.showErrorMessage(message)
        }
    }

    override fun onInstallConfirmationRequired(exception: AuthExceptions.InstallConfirmationRequiredException) {
        // The same activity is passed to the handler and finished when the handler reports a
        // handled error. A successful confirmation needs no further step.
        val activity = authRouter.activity()
        VkInstallConfirmationRequiredHandler(activity).onInstallConfirmationRequired(
                exception = exception,
                authMetaInfo = authMetaInfo,
                onSuccessConfirm = {
                    // Nothing to do
                },
                onHandledError = { activity.finish() }
        )
    }

    override fun onInvalidExchangeToken(authAnswer: AuthAnswer) {
        // The stored user with this id is removed before the invalid-session message is shown.
        AuthLibBridge.usersStore?.delete(appContext, authAnswer.userId)
        authView?.showErrorMessage(resolveString(R.string.vk_auth_sign_up_invalid_session))
    }

    override fun onInvalidRequest(authState: VkAuthState, answer: AuthAnswer) {
        // Only "cancel_by_owner_needed" opens the restore flow, carrying the request id and hash.
        // Every other invalid request is handled as incorrect login data.
        if (answer.errorType == "cancel_by_owner_needed") {
            authRouter.openRestore(
                    restoreReason = RestoreReason.CancelByOwner(answer.restoreRequestId, answer.restoreHash)
            )
        } else {
            onIncorrectLoginData(authState, answer)
        }
    }

    override fun onNeedSignUp(signUpFields: List<SignUpField>, sid: String, signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?) {
        signUpStrategyProvider().onNeedSignUpOnAuth(
            signUpFields = signUpFields,
            sid = sid,
            signUpIncompleteFieldsModel = signUpIncompleteFieldsModel,
            authActionsDelegate = authActionsDelegate
        )
    }

    override fun onNeedValidation(answer: AuthAnswer, authState: VkAuthState) {
        // Any subscriptions the handler adds go into the shared disposables, so their lifetime
        // follows whoever clears that container.
        needValidationHandler.handleNeedValidationError(answer, authState, disposables)
    }

    override fun onNetworkError() {
        authView?.showErrorToast(resolveString(R.string.vk_auth_load_network_error))
    }

    override fun onPhoneValidationRequired(exception: AuthExceptions.PhoneValidationRequiredException) {
        // Passes runAuth as the handler's way to run authentication again.
        PhoneValidationRequiredHandler(
                authRouter.activity(),
                authActionsDelegate::runAuth
        ).onPhoneValidationRequired(
                exception,
                authMetaInfo,
                {
                    // Nothing to do
                }
        )
    }

    override fun onUserDeactivated(accessToken: String, authCredentials: VkAuthCredentials?) {
        authRouter.openPassport(accessToken, authCredentials)
    }

    /**
     * Calls the sign-up model with the sid, null, false and the libverify flag. If a stat sender
     * exists, it is told of each emitted result and of any error, and the error still reaches the
     * subscriber.
     */
    protected open fun validatePhone(sid: String): Observable<VkAuthValidatePhoneResult> {
        val signUpModel = AuthLibBridge.signUpModel
        val statSender = AuthLibBridge.authStatSender

        return signUpModel
                .validatePhone(sid, null, false, signUpModel.libverifyInfo.useLibverify)
                .doOnNext { statSender?.onValidatePhoneSuccess() }
                .doOnError { statSender?.onValidatePhoneError(it) }
    }

    override fun onNext(authResult: AuthResult) {
        // The superclass handles the result before the library callbacks are notified.
        super.onNext(authResult)
        AuthLib.forEachCallback { it.onAuth(authResult) }
    }

    private fun resolveString(@StringRes res: Int): String = appContext.getString(res)

}

/*
 * Sorts the outcome of one auth request into a hook per kind of failure. A subclass sets authState
 * before subscribing and overrides only the hooks it cares about. Every hook, and onNext and
 * onComplete, does nothing by default, so a success, or a failure whose hook is not overridden,
 * passes unnoticed. onError checks the typed exceptions first and then the error string of the
 * server's answer, so the order of its branches decides which hook a failure reaches.
 */
package com.vk.auth.base

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import io.reactivex.rxjava3.observers.DisposableObserver

/** Follows one auth: sorts each failure into the callback of its kind. */
abstract class SimpleAuthObserver : DisposableObserver<AuthResult>() {

    /** The state the auth was started with (set before subscribing). */
    internal var authState: VkAuthState = VkAuthState.empty()

    /**
     * Does nothing, so a subclass has to override it to see the AuthResult of a success.
     */
    override fun onNext(authResult: AuthResult) = Unit

    override fun onComplete() = Unit

    /**
     * The answer is non-null only for a DetailedAuthException. The typed cases come first, so they
     * never reach the error-string checks below. For example, an answer with error "need_signup"
     * goes to onNeedSignUp with the answer's fields and sid and no incomplete-fields model, while
     * an unknown error such as "foo" falls to onIncorrectLoginData.
     */
    override fun onError(e: Throwable) {
        val answer = (e as? AuthExceptions.DetailedAuthException)?.answer
        when {
            e is AuthExceptions.PhoneValidationRequiredException -> onPhoneValidationRequired(e)
            e is AuthExceptions.EmailSignUpRequiredException -> onEmailSignUpRequired(e)
            e is AuthExceptions.InstallConfirmationRequiredException -> onInstallConfirmationRequired(e)
            e is AuthExceptions.BannedUserException -> onBan(BanInfo(e.answer.accessToken, e.answer.errorDescription))
            // Passes the credentials of the state the auth began with. These are null when
            // authState was left at its empty default.
            e is AuthExceptions.DeactivatedUserException -> onUserDeactivated(e.answer.accessToken, authState.authCredentials)
            e is AuthExceptions.ExchangeSilentTokenException -> onExchangeSilentTokenError(e.answer.errorDescription)
            answer == null -> onNetworkError() // an IOException, or an answer that isn't an auth error
            answer.error == "need_validation" -> onNeedValidation(answer, authState)
            answer.error == "need_signup" -> onNeedSignUp(answer.signUpFields, answer.sid, null)
            answer.error == "invalid_request" -> onInvalidRequest(authState, answer)
            answer.error == "invalid_token" -> onInvalidExchangeToken(answer)
            else -> onIncorrectLoginData(authState, answer)
        }
    }

    /**
     * The hooks below all default to doing nothing, so a failure whose hook is not overridden is
     * dropped silently.
     */
    open fun onBan(banInfo: BanInfo) = Unit

    open fun onEmailSignUpRequired(exception: AuthExceptions.EmailSignUpRequiredException) = Unit

    open fun onExchangeSilentTokenError(message: String?) = Unit

    open fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer) = Unit

    open fun onInstallConfirmationRequired(exception: AuthExceptions.InstallConfirmationRequiredException) = Unit

    open fun onInvalidExchangeToken(authAnswer: AuthAnswer) = Unit

    open fun onInvalidRequest(authState: VkAuthState, answer: AuthAnswer) = Unit

    open fun onNeedSignUp(signUpFields: List<SignUpField>, sid: String, signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?) = Unit

    open fun onNeedValidation(answer: AuthAnswer, authState: VkAuthState) = Unit

    open fun onNetworkError() = Unit

    open fun onPhoneValidationRequired(exception: AuthExceptions.PhoneValidationRequiredException) = Unit

    open fun onUserDeactivated(accessToken: String, authCredentials: VkAuthCredentials?) = Unit
}

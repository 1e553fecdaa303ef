/*
 * Maps OAuth error answers to typed exceptions. fromAnswer wraps the JSON in an AuthAnswer and
 * picks a subclass by its errorType, so callers catch the case they handle and read the answer
 * from it. Each message is the error description, or the error type when there is no description.
 */
package com.vk.superapp.api.exceptions

import com.vk.superapp.core.api.models.AuthAnswer
import org.json.JSONObject

/** The errors of the OAuth calls; each keeps the [AuthAnswer] it came from. */
object AuthExceptions {

    open class DetailedAuthException(val answer: AuthAnswer, cause: Throwable? = null) :
        Exception(answer.errorDescription ?: answer.errorType, cause)

    class PhoneValidationRequiredException(answer: AuthAnswer) : DetailedAuthException(answer)
    class EmailSignUpRequiredException(answer: AuthAnswer) : DetailedAuthException(answer)
    class InstallConfirmationRequiredException(answer: AuthAnswer) : DetailedAuthException(answer)
    class PartialTokenException(answer: AuthAnswer) : DetailedAuthException(answer)
    class PasswordValidationRequiredException(answer: AuthAnswer) : DetailedAuthException(answer) {
        val sid: String = answer.sid
    }
    class DeactivatedUserException(answer: AuthAnswer) : DetailedAuthException(answer)
    class BannedUserException(answer: AuthAnswer) : DetailedAuthException(answer)

    /** A failed silent-token exchange: the server's answer, or a network failure as the cause. */
    class ExchangeSilentTokenException(answer: AuthAnswer, cause: Throwable?, val silentTokenWasUsed: Boolean) :
        DetailedAuthException(answer, cause)

    /**
     * Unknown error types fall back to the base DetailedAuthException, so a new server error still
     * throws, just without a specific subclass. For example, user_banned yields
     * BannedUserException. Only exchange_silent_token_failed reads a further key,
     * silent_token_was_used, which is false when absent.
     */
    fun fromAnswer(json: JSONObject): DetailedAuthException {
        val answer = AuthAnswer(json)
        return when (answer.errorType) {
            "phone_validation_required" -> PhoneValidationRequiredException(answer)
            "email_sign_up_required" -> EmailSignUpRequiredException(answer)
            "install_confirmation_required" -> InstallConfirmationRequiredException(answer)
            "partial_token" -> PartialTokenException(answer)
            "password_validation_required" -> PasswordValidationRequiredException(answer)
            "user_deactivated" -> DeactivatedUserException(answer)
            "user_banned" -> BannedUserException(answer)
            "exchange_silent_token_failed" -> ExchangeSilentTokenException(answer, null, json.optBoolean("silent_token_was_used"))
            else -> DetailedAuthException(answer)
        }
    }
}

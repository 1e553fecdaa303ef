/*
 * Maps any Throwable to a message for the user, taking the first case that matches in a fixed
 * order.
 */
package com.vk.auth.utils

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.auth.client.R
import com.vk.superapp.api.exceptions.AuthExceptions
import java.io.IOException

object VkAuthErrorsUtils {

    /** What to tell the user about an error. */
    class DetailedError(val text: String)

    /** A network failure (anywhere in the causes), else the server's own message, else a generic one. */
    fun getDetailedError(context: Context, error: Throwable) = DetailedError(
        when {
            /**
             * Walks the error and its causes until a null cause, so an IOException wrapped at any
             * depth counts, and it wins over the API cases below.
             */
            generateSequence(error) { it.cause }.any { it is IOException } -> context.getString(R.string.vk_auth_load_network_error)
            /**
             * A null description falls through to the generic text, as does a null VKApiException
             * message.
             */
            error is AuthExceptions.DetailedAuthException -> error.answer.errorDescription
            error is VKApiException -> error.message
            else -> null
        } ?: context.getString(R.string.vk_auth_error)
    )
}

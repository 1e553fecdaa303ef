/*
 * Claims only deactivated and banned errors, and returns false for anything else so the caller
 * handles it. If the activity exposes a client auth router, the matching ban or passport screen
 * opens and the auth ends at once. Otherwise a dialog shows the detailed message, and the auth
 * ends when that dialog is dismissed.
 */
package com.vk.auth.handlers

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.clientAuthRouterOf
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.core.api.models.BanInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Handles the auth errors that the user must be told of in the activity: a deactivated or banned account gets
 * a dialog with the server's message; closing it ends the auth ([onDialogClosed], then onError). In the auth
 * activity, its router opens the passport or ban page instead, and the auth ends (onError).
 */
class VkInternalErrorHandler(private val activity: FragmentActivity, private val onDialogClosed: () -> Unit) {

    /** False when the error is not one of these. */
    fun handleInternalError(
        error: Throwable,
        authMetaInfo: VkAuthMetaInfo,
        onSuccess: (AuthResult) -> Unit,
        onError: () -> Unit,
        onRetry: (Observable<AuthResult>) -> Unit
    ): Boolean {
        // Returning false tells the caller the error was not handled here.
        if (error !is AuthExceptions.DeactivatedUserException && error !is AuthExceptions.BannedUserException) return false
        // In the auth activity its router opens the ban or passport page instead of the dialog.
        clientAuthRouterOf(activity)?.let { router ->
            val answer = (error as AuthExceptions.DetailedAuthException).answer
            // Both kinds are read as DetailedAuthException to reach the answer's token. A ban also
            // passes its description to the ban screen.
            if (error is AuthExceptions.BannedUserException) router.openBanScreen(BanInfo(answer.accessToken, answer.errorDescription))
            else router.openPassport(answer.accessToken, null)
            // On this route onDialogClosed is not called, because no dialog was shown.
            onError()
            return true
        }
        // The text comes from VkAuthErrorsUtils rather than straight from the answer.
        AlertDialog.Builder(activity)
            .setMessage(VkAuthErrorsUtils.getDetailedError(activity, error).text)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener {
                // Dismissal covers OK, back and a tap outside. The order is always onDialogClosed
                // and then onError.
                onDialogClosed()
                onError()
            }
            .show()
        return true
    }
}

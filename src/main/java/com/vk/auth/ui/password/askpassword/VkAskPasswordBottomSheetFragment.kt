/*
 * The sheet reads its VkAskPasswordData from its arguments, so createArgs must fill them before
 * the sheet is shown. onViewCreated names the asked user in the title and passes the typed
 * password to submit, which picks the request by the data's kind and keeps one Disposable for it.
 * Success closes the sheet and passes the result on; failure leaves it open with a toast, so the
 * user can retry. onDismiss disposes the request and, for a silent token, reports a cancel unless
 * the extension succeeded.
 */
package com.vk.auth.ui.password.askpassword

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.finishedByModel
import com.vk.auth.client.R
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkExtendTokenManager
import com.vk.auth.ui.VkAuthBottomSheetFragment
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Asks the user's password for what its [VkAskPasswordData] names: a sign-in or a partial token ends in a session
 * (told to the AuthLib callbacks); an extended silent token goes to VkExtendTokenManager, and closing the sheet
 * before that cancels the extension.
 */
open class VkAskPasswordBottomSheetFragment : VkAuthBottomSheetFragment() {

    override val layoutId = R.layout.vk_ask_password_fragment

    /**
     * Re-read and cast on every access, so it throws when the arguments are missing or hold
     * another type.
     */
    private val data get() = requireArguments().getSerializable(KEY_DATA) as VkAskPasswordData
    private var disposable: Disposable? = null
    /**
     * Set only by a successful silent token extension, so that onDismiss can tell this dismissal
     * from a cancel.
     */
    private var tokenExtended = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Login kinds show the login, the silent token kind shows first and last name such as "Ann
        // Lee", and any other kind shows an empty name.
        val who = when (val data = data) {
            is VkAskPasswordForLoginData -> data.login
            is VkcMigrationPasswordForLoginData -> data.login
            is VkExtendSilentTokenData -> "${data.silentAuthInfo.firstName} ${data.silentAuthInfo.lastName}"
            else -> ""
        }
        view.findViewById<TextView>(R.id.title).text = getString(R.string.vk_ask_password_title, who)
        val password = view.findViewById<EditText>(R.id.password)
        view.findViewById<View>(R.id.continue_button).setOnClickListener { submit(password.text.toString()) }
    }

    private fun submit(password: String) {
        // Each tap restarts the request; disposing the previous one first leaves a single request
        // in flight.
        disposable?.dispose()
        // A kind without a branch here yields no request, so tapping does nothing.
        disposable = when (val data = data) {
            is VkExtendSilentTokenData -> with(data.silentAuthInfo) {
                superappApi.auth.extendSilentToken(silentToken, password, silentTokenUuid, emptyList(), emptyList())
            }.subscribe({
                // The flag is set before dismiss(), so the dismissal is not reported as a cancel.
                tokenExtended = true
                dismiss()
                VkExtendTokenManager.onSilentTokenExtended(it)
            }, ::showError)
            is VkExtendPartialTokenData -> signIn(superappApi.auth.extendPartialToken(data.partialToken, password, data.extendHash))
            is VkAskPasswordForLoginData -> signIn(data.login, password)
            is VkcMigrationPasswordForLoginData -> signIn(data.login, password)
            else -> null
        }
    }

    private fun signIn(login: String, password: String) =
        signIn(superappApi.auth.auth(VkAuthState.byUsernamePassword(login, password, null), null, false, null, false))

    /**
     * On success the order is fixed: dismiss, then the onSignedIn hook, then every AuthLib
     * callback, so a subclass's step runs before the callbacks hear of the session.
     */
    private fun signIn(auth: Observable<AuthResult>) = auth.finishedByModel()
        .subscribe({ result ->
            dismiss()
            onSignedIn()
            AuthLib.forEachCallback { it.onAuth(result) }
        }, ::showError)

    /** After a sign-in by password, before the AuthLib callbacks hear of it. */
    protected open fun onSignedIn() = Unit

    /**
     * The text comes from VkAuthErrorsUtils.getDetailedError, and the sheet stays open.
     */
    private fun showError(error: Throwable) =
        Toast.makeText(requireContext(), VkAuthErrorsUtils.getDetailedError(requireContext(), error).text, Toast.LENGTH_LONG).show()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposable?.dispose()
        // Only the silent token kind has a cancel to report; the other kinds just drop their
        // request.
        if (data is VkExtendSilentTokenData && !tokenExtended) VkExtendTokenManager.onSilentTokenExtendCancelled()
    }

    companion object {
        private const val KEY_DATA = "askPasswordData"

        fun createArgs(askPasswordData: VkAskPasswordData): Bundle? = Bundle(1).apply { putSerializable(KEY_DATA, askPasswordData) }
    }
}

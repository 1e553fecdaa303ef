/*
 * Drives the login-and-password screen: it holds the typed login and password, keeps the login
 * button locked while either is blank, and runs the username/password sign-in through the base
 * presenter's doAuth. The first time a view is attached, it asks the optional credentials loader
 * for saved accounts. A picked account needs the user's confirmation in a dialog before it is
 * used. The same account can also come back through onActivityResult under the class's own request
 * code. Keyboard open and close events switch the OAuth buttons off and on, and the keyboard is
 * raised only when no OAuth services are offered.
 */
package com.vk.auth.init.loginpass

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender.Element
import com.vk.auth.main.AuthStatSender.Screen
import com.vk.auth.main.AuthStatSender.Status
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.VkOAuthService
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.utils.VKCLogger

internal open class EnterLoginPasswordPresenter(
    private val credentialsLoader: VkCredentialsManager.Loader?
) : BasePasswordAuthPresenter<LoginPassView>() {

    companion object {
        private const val RC_USER_CREDENTIALS = 16843
    }

    /**
     * Makes the saved-credentials selector run only on the first attachView of this presenter
     * instance. Later attaches, for example after the view is recreated, skip it.
     */
    private var storedCredentialsChecked: Boolean = false

    /**
     * Each assignment only re-checks the button lock and does not refill the view, so typed text
     * is never written back into the field.
     */
    var login: String = ""
        set(value) {
            field = value
            refreshView(false)
        }

    var password: String = ""
        set(value) {
            field = value
            refreshView(false)
        }

    /**
     * The login button is locked while either value is blank. For example, login "a" with password
     * "  " stays locked. fill is true only from attachView, to restore both fields into a new
     * view.
     */
    private fun refreshView(fill: Boolean) {
        if (fill) {
            view?.fillLoginAndPassword(login, password)
        }
        view?.setLoginButtonLocked(login.isBlank() || password.isBlank())
    }

    /**
     * Any throwable raised while showing the confirmation dialog is logged and swallowed, so the
     * screen stays as it is. Confirming signs in with the account; denying or cancelling falls
     * back to tryToShowKeyboard.
     */
    private fun askUserForCredentials(credentials: VkAuthCredentials) {
        try {
            view?.showUserConfirmCredentialDialog(
                onConfirmAction = { loginWithCredentials(credentials) },
                onDenyOrCancelAction = ::tryToShowKeyboard
            )
        } catch (e: Throwable) {
            VKCLogger.e(e)
        }
    }

    private fun tryToShowKeyboard() {
        if (oauthDelegate.availableOauthServices.isEmpty()) {
            view?.showLoginKeyboard()
        }
    }

    /**
     * A null password is sent as an empty string, and the meta info marks the source as BY_LOGIN.
     * The account is written into the view's fields only; the login and password properties keep
     * their old values.
     */
    private fun loginWithCredentials(credentials: VkAuthCredentials) {
        val metaInfo = VkAuthMetaInfo(source = SilentAuthSource.BY_LOGIN)
        view?.fillLoginAndPassword(credentials.username, credentials.password)
        doAuth(
            authState = VkAuthState.byUsernamePassword(
                credentials.username,
                credentials.password ?: "",
                null
            ),
            metaInfo = metaInfo
        )
    }

    override fun getAuthScreen(): Screen {
        return Screen.LOGIN_PASSWORD
    }

    /**
     * The own request code is always consumed with true, even when the result was cancelled or had
     * no data. If the loader is null or extracts nothing, no sign-in happens. Other codes go to
     * the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == RC_USER_CREDENTIALS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                credentialsLoader?.extractCredentialsFromActivityResult(data)?.let(::loginWithCredentials)
            } else {
                if (oauthDelegate.availableOauthServices.isEmpty()) {
                    view?.showLoginKeyboard()
                }
            }
            return true
        }
        return super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFBLoginClick(fragment: Fragment) {
        super.onFBLoginClick(fragment)
        statSender.onClick(getAuthScreen(), Status.LOGIN, Element.FACEBOOK_LOGIN_BUTTON)
    }

    /**
     * The restore flow is opened with the current login and a null track.
     */
    override fun onForgetPasswordClick() {
        authRouter.openRestore(
            restoreReason = RestoreReason.ForgetPassword(
                login = login,
                track = null
            )
        )
        statSender.onClick(getAuthScreen(), Status.LOGIN, Element.FORGOT_PASSWORD_BUTTON)
    }

    fun onKeyboardClose() {
        view?.setOAuthVisible(true)
    }

    fun onKeyboardOpen() {
        view?.setOAuthVisible(false)
    }

    fun onLoginClick() {
        val authState = VkAuthState.byUsernamePassword(
            login,
            password,
            null
        )
        doAuth(
            authState,
            BasePasswordPresenterAuthObserver()
        )
        statSender.onClick(getAuthScreen(), Status.LOGIN, Element.LOGIN_BUTTON)
    }

    fun onOauthClick(service: VkOAuthService) {
        AuthLibBridge.oAuthManager.handleOAuthLogin(service, appContext, null)
    }

    override fun showIncorrectLoginError() {
        view?.showIncorrectLoginError()
    }

    /**
     * super.attachView must run first so that view is set before refreshView and the loader
     * callbacks use it. The OAuth buttons are shown at the end, as if the keyboard were closed.
     */
    override fun attachView(view: LoginPassView) {
        super.attachView(view)
        refreshView(true)

        if (!storedCredentialsChecked) {
            credentialsLoader?.showCredentialsSelector(
                requestCode = RC_USER_CREDENTIALS,
                onResultCallback = ::askUserForCredentials,
                onErrorCallback = { e ->
                    VKCLogger.e(e)
                    tryToShowKeyboard()
                }
            )
            // The flag is set as soon as the selector is requested, whatever its outcome, so a
            // failed lookup is not retried on a later attach.
            storedCredentialsChecked = true
        }

        view.setOAuthServices(oauthDelegate.availableOauthServices)
        onKeyboardClose()
    }

}

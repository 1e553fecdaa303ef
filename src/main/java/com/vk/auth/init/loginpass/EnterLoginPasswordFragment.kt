/*
 * Shows the login and password screen. The fields push every edit into the presenter, the buttons
 * and OAuth services call it, and the keyboard's visibility reaches it through window insets. The
 * presenter answers through the LoginPassView methods below. When a credentials manager is
 * configured, the presenter gets a Loader for this fragment, and the picker's result comes back
 * through onActivityResult, which the presenter sees first.
 */
package com.vk.auth.init.loginpass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.stat.scheme.SchemeStat

/** The login/password screen; the keyboard's showing and hiding reach the presenter. */
internal class EnterLoginPasswordFragment : LandingFragment<EnterLoginPasswordPresenter>(), LoginPassView {

    companion object {
        private const val LOGIN = "LOGIN"

        /**
         * The login is passed in the arguments and becomes the presenter's starting login.
         */
        fun create(login: String) = EnterLoginPasswordFragment().apply { arguments = bundleOf(LOGIN to login) }
    }

    private lateinit var loginInput: EditText
    private lateinit var passwordInput: EditText
    private lateinit var forgotPassword: View
    private lateinit var oauthContainer: VkOAuthContainerView

    override val eventScreen: SchemeStat.EventScreen
        get() = SchemeStat.EventScreen.HAVE_ACCOUNT_CREDENTIALS

    override fun createPresenter(savedInstanceState: Bundle?) =
        EnterLoginPasswordPresenter(AuthLibBridge.getCredentialsManager()?.let { VkCredentialsManager.Loader(this) }).apply {
            // Falls back to an empty login when no arguments are present.
            login = arguments?.getString(LOGIN).orEmpty()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_enter_login_password_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginInput = view.findViewById(R.id.login_input)
        passwordInput = view.findViewById(R.id.password_input)
        forgotPassword = view.findViewById(R.id.forgot_password)
        oauthContainer = view.findViewById(R.id.login_oauth_container)
        // Updating on every change keeps the presenter's login and password equal to the fields.
        loginInput.doAfterTextChanged { presenter.login = it.toString() }
        passwordInput.doAfterTextChanged { presenter.password = it.toString() }
        continueButton?.setOnClickListenerWithLock { presenter.onLoginClick() }
        forgotPassword.setOnClickListener { presenter.onForgetPasswordClick() }
        oauthContainer.setOAuthServiceClickListener {
            // Facebook sign-in also needs the fragment itself. Every other service is passed only
            // by its enum value.
            if (it == VkOAuthService.FB) presenter.onFBLoginClick(this) else presenter.onOauthClick(it)
        }
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) presenter.onKeyboardOpen() else presenter.onKeyboardClose()
            // Returning the insets unconsumed lets the child views still apply them.
            insets
        }
        // The presenter is attached last, after every lateinit field is bound, since the view
        // methods read those fields.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The presenter gets the first claim on results, such as the credential picker's. Only
        // unclaimed results reach super.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun fillLoginAndPassword(login: String, password: String?) {
        loginInput.setText(login)
        // A null password leaves the field empty.
        passwordInput.setText(password)
    }

    override fun setLoginButtonLocked(lock: Boolean) {
        continueButton?.isEnabled = !lock
    }

    override fun setUiLocked(lock: Boolean) {
        // The continue button is left out here. setLoginButtonLocked controls it separately.
        listOf(loginInput, passwordInput, forgotPassword, oauthContainer).forEach { it.isEnabled = !lock }
    }

    override fun setOAuthServices(services: List<VkOAuthService>) = oauthContainer.setOAuthServices(services)

    override fun setOAuthVisible(visible: Boolean) {
        oauthContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showIncorrectLoginError() {
        // The error is attached to the password field, which puts the message next to what is most
        // likely wrong.
        passwordInput.error = getString(R.string.vk_auth_incorrect_login)
    }

    override fun showLoginKeyboard() {
        // The field must have focus before showSoftInput, or the keyboard has no target.
        loginInput.requestFocus()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(loginInput, 0)
    }

    /**
     * Cancelling with back or by tapping outside counts as a refusal, so exactly one action runs.
     */
    override fun showUserConfirmCredentialDialog(onConfirmAction: () -> Unit, onDenyOrCancelAction: () -> Unit) {
        VkBaseAlertDialog.Builder(requireContext())
            .setMessage(R.string.vk_auth_use_saved_login)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirmAction() }
            .setNegativeButton(R.string.vk_auth_remove_cancel) { _, _ -> onDenyOrCancelAction() }
            .setOnCancelListener { onDenyOrCancelAction() }
            .show()
    }
}

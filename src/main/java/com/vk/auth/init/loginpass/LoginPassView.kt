/*
 * Lists what the login-and-password presenter asks its screen to do: OAuth buttons, keyboard, the
 * login error and the saved-account confirmation dialog.
 */
package com.vk.auth.init.loginpass

import com.vk.auth.base.LoginView
import com.vk.auth.oauth.VkOAuthService

interface LoginPassView : LoginView {
    fun setOAuthServices(services: List<VkOAuthService>)
    fun setOAuthVisible(visible: Boolean)
    fun showIncorrectLoginError()
    fun showLoginKeyboard()
    fun showUserConfirmCredentialDialog(onConfirmAction: () -> Unit, onDenyOrCancelAction: () -> Unit)

}

/*
 * The contract presenters use to drive an auth screen; LoginView adds filling the fields and
 * locking the login button.
 */
package com.vk.auth.base

/** What an auth screen shows: errors, a yes/no dialog, and its controls locked while an auth runs. */
interface AuthView {
    /** In a dialog. */
    fun showErrorMessage(message: String)

    fun showErrorToast(message: String)

    fun showError(error: Throwable)

    fun showDialog(title: String, description: String, yesLabel: String, yesListener: () -> Unit, cancelable: Boolean)

    /**
     * True while a request runs, false once it ends.
     */
    fun setUiLocked(lock: Boolean)
}

/** A screen with a login and a password. */
interface LoginView : AuthView {
    fun fillLoginAndPassword(login: String, password: String?)

    fun setLoginButtonLocked(lock: Boolean)
}

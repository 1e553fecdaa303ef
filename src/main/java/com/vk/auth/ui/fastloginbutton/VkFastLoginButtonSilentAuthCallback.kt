/*
 * Adapts silent-auth handler callbacks to the fast-login button. All three error callbacks show
 * the given message as a toast. A reload request refreshes the presenter without a loader, and
 * auth requests are wrapped with progress bound to the given context.
 */
package com.vk.auth.ui.fastloginbutton

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import com.vk.core.extensions.wrapProgress
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

internal class VkFastLoginButtonSilentAuthCallback(
    private val view: VkFastLoginButtonContract.View,
    private val presenter: VkFastLoginButtonContract.Presenter
) : VkSilentAuthHandler.VkSilentAuthHandlerCallback() {

    override fun onCommonError(error: Throwable, errorMessage: String) {
        view.showErrorToast(errorMessage)
    }

    override fun onExchangeSilentTokenError(errorMessage: String) {
        view.showErrorToast(errorMessage)
    }

    override fun onNetworkError(error: IOException, errorMessage: String) {
        view.showErrorToast(errorMessage)
    }

    override fun reloadUser() {
        // Passing false refreshes the cached user without showing the button's progress.
        presenter.reload(false)
    }

    override fun wrapProgress(context: Context, observable: Observable<AuthResult>): Observable<AuthResult> {
        return observable.wrapProgress(context)
    }

}

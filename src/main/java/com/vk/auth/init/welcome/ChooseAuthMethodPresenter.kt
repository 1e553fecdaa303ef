/*
 * Drives the first auth screen. On attach it shows the OAuth services the delegate offers. The
 * presenter then routes to OAuth, sign-up or password login.
 */
package com.vk.auth.init.welcome

import com.vk.auth.base.AuthView
import com.vk.auth.base.FacebookAuthPresenter
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthService

/** The choose-method screen: the external services offered. */
internal interface ChooseAuthMethodView : AuthView {
    fun setOAuthServices(services: List<VkOAuthService>)
}

/** Choose-method: sign in through an external service, sign up, or log in with a password. */
internal class ChooseAuthMethodPresenter : FacebookAuthPresenter<ChooseAuthMethodView>() {

    override fun attachView(view: ChooseAuthMethodView) {
        super.attachView(view)
        // The freshly attached view is used directly rather than the nullable view property.
        view.setOAuthServices(oauthDelegate.availableOauthServices)
    }

    /**
     * The OAuth login goes through the shared manager on the app context.
     */
    fun onOauthClick(service: VkOAuthService) = AuthLibBridge.oAuthManager.handleOAuthLogin(service, appContext, null)

    fun onSignUpClick() = authRouter.openEnterPhone()

    /**
     * Opens password login with an empty login.
     */
    fun onLoginClick() = authRouter.openEnterLoginPassword(false, "")
}

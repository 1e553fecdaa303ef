/*
 * Adds Facebook login to an auth presenter. A click starts the Facebook model's login with a
 * listener, activity results are passed to that model before the base handling, and a received
 * token becomes an external-service auth state handed to doAuth. The OAuth delegate and the
 * listener are both created on first use.
 */
package com.vk.auth.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.vk.auth.common.R
import com.vk.auth.main.AuthModel
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.OauthPresenterDelegate
import com.vk.auth.oauth.VkOAuthGoal
import com.vk.superapp.api.states.VkAuthState

abstract class FacebookAuthPresenter<V : AuthView> : BaseAuthPresenter<V>() {

    protected val oauthDelegate: OauthPresenterDelegate by lazy { OauthPresenterDelegate(appContext) }
    private val facebookTokenListener by lazy { FacebookTokenListener() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The Facebook model sees every activity result, but only the superclass decides the
        // return value.
        oauthDelegate.facebookModel.onActivityResult(requestCode, resultCode, data)
        return super.onActivityResult(requestCode, resultCode, data)
    }

    open fun onFBLoginClick(fragment: Fragment) {
        oauthDelegate.facebookModel.loginWithFacebook(fragment, facebookTokenListener)
    }

    private inner class FacebookTokenListener : AuthModel.FacebookTokenListener {
        override fun onTokenFail() {
            // A token failure shows a generic error if a view is attached.
            view?.showErrorMessage(getString(R.string.vk_auth_error))
        }

        override fun onTokenGotten(token: String) {
            // The token is wrapped as a "facebook" external-service state, with meta info marking
            // an OAuth sign-in.
            doAuth(
                    authState = VkAuthState.byExternalService("facebook", token),
                    metaInfo = VkAuthMetaInfo(
                            externalOauthService = "facebook",
                            externalOauthGoal = VkOAuthGoal.AUTH,
                            source = SilentAuthSource.BY_OAUTH
                    )
            )
        }
    }

}

/*
 * Picks a screen's external sign-in options from the auth model's Facebook model.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthModel

/** A screen's external sign-in: the host's Facebook model (from the auth model, else none) and the services offered. */
class OauthPresenterDelegate(@Suppress("UNUSED_PARAMETER") context: Context) {

    /**
     * When the auth model gives none, DUMMY stands in, so callers never check for null.
     */
    val facebookModel: AuthModel.FacebookModel = AuthLibBridge.signUpModel.createFacebookModel() ?: AuthModel.FacebookModel.DUMMY

    /**
     * Facebook is the only service offered here, and only when its model reports that it is
     * enabled.
     */
    val availableOauthServices: List<VkOAuthService> =
        if (facebookModel.isFacebookAuthEnabled()) listOf(VkOAuthService.FB) else emptyList()
}

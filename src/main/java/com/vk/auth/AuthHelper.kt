/*
 * Signs in silently: the API checks the silent token and its uuid for the given auth state, and
 * finishedByModel lets the sign-up model finish the session before subscribers get the AuthResult.
 */
package com.vk.auth

import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.finishedByModel
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable

object AuthHelper {

    /** Exchanges the user's silent token for a session, which the auth model then takes on (credentials, profile). */
    fun auth(activity: FragmentActivity, authState: VkAuthState, silentAuthInfo: SilentAuthInfo, authMetaInfo: VkAuthMetaInfo): Observable<AuthResult> =
        superappApi.auth.checkSilentToken(authState, silentAuthInfo.silentToken, silentAuthInfo.silentTokenUuid, null)
            .finishedByModel()
}

/*
 * Defines the pieces one auth flow is set up with. The sign-up data survives recreation by writing
 * its one field, the phone. The router opens screens, the strategy decides where a needed sign-up
 * goes, and the actions delegate lets a handler start an auth again.
 */
package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel

/** Told of each successful auth (see AuthLib.addAuthCallback). */
interface AuthCallback {
    fun onAuth(authResult: AuthResult)
}

/** What one auth flow runs with: the sign-up state kept across recreation, its router and its strategy. */
class AuthConfig(val dataHolder: SignUpDataHolder, val router: SignUpRouter, val strategy: SignUpStrategy)

/** The sign-up state AuthLib.saveState keeps in the saved state. */
class SignUpDataHolder : Serializer.StreamParcelableAdapter() {

    /** The phone the sign-up goes on with, once entered. */
    var phone: String? = null

    /**
     * The phone may be null. readString on the other side gets the same value back.
     */
    override fun serializeTo(s: Serializer) = s.writeString(phone)

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<SignUpDataHolder>() {
            // The holder is rebuilt with its phone, so the sign-up keeps the number across process
            // death.
            override fun createFromSerializer(s: Serializer) = SignUpDataHolder().apply { phone = s.readString() }

            override fun newArray(size: Int): Array<SignUpDataHolder?> = arrayOfNulls(size)
        }
    }
}

/** Opens the sign-up screens, besides the auth ones. */
interface SignUpRouter : AuthRouter {
    fun openEnterPhone()
}

/** Decides where an auth that needs a sign-up goes. */
fun interface SignUpStrategy {
    fun onNeedSignUpOnAuth(
        signUpFields: List<SignUpField>,
        sid: String,
        signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
        authActionsDelegate: VkAuthActionsDelegate
    )
}

/** Starts an auth again, e.g. with a validation code. */
interface VkAuthActionsDelegate {
    fun runAuth(authState: VkAuthState, authMetaInfo: VkAuthMetaInfo)
}

package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import com.vk.core.serialize.Serializer

/** Told of each successful auth (see AuthLib.addAuthCallback). */
interface AuthCallback {
    fun onAuth(authResult: AuthResult)
}

/** What one auth flow runs with: the sign-up state kept across recreation, its router and its strategy. */
class AuthConfig(val dataHolder: SignUpDataHolder, val router: SignUpRouter, val strategy: SignUpStrategy)

/** The sign-up state AuthLib.saveState keeps in the saved state. */
class SignUpDataHolder : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) = Unit

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<SignUpDataHolder>() {
            override fun createFromSerializer(s: Serializer) = SignUpDataHolder()

            override fun newArray(size: Int): Array<SignUpDataHolder?> = arrayOfNulls(size)
        }
    }
}

/** Opens the sign-up screens. */
interface SignUpRouter

/** Decides where an auth that needs a sign-up goes. */
interface SignUpStrategy

/*
 * Holds shared state for the auth screens as process-wide fields. Each must be set before any
 * screen reads it.
 */
package com.vk.auth.internal

import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.UsersStore
import com.vk.auth.oauth.VkOAuthManager

/**
 * What the auth screens share: the model they sign up through, the saved passwords and the host's saved users
 * (all set by VkClientAuthLib.init), the stat sender and the external sign-in.
 */
object AuthLibBridge {

    /**
     * Reading this before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var signUpModel: AuthModel

    var authStatSender: AuthStatSender? = null

    internal var credentialsManager: VkCredentialsManager? = null

    fun getCredentialsManager() = credentialsManager

    var usersStore: UsersStore? = null

    /**
     * A single manager is created with the object and shared by every screen.
     */
    val oAuthManager = VkOAuthManager()
}

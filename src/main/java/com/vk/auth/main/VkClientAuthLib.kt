/*
 * Holds the library's process-wide state. init stores the config, builds the storage, UI manager
 * and auth model from it, and hands the model, a credentials manager and the users store to
 * AuthLibBridge, where the screens find them. Every getter and property here reads that state, so
 * init must run first; before it, the lateinit fields throw UninitializedPropertyAccessException.
 */
package com.vk.auth.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthService
import com.vk.superapp.api.core.SuperappApiCore

/** The auth library's start in the host app: init takes its config and builds the model, storage and UI manager. */
object VkClientAuthLib {

    /** The config given to init. */
    lateinit var apiConfig: VkClientAuthLibConfig
        /**
         * Only init sets it; a second init replaces the config and everything built from it.
         */
        private set

    private lateinit var model: VkClientAuthModel
    private lateinit var storage: VkClientStorage
    private lateinit var uiManager: VkClientAuthUiManager

    fun init(config: VkClientAuthLibConfig) {
        apiConfig = config
        storage = VkClientStorage(config.keyValueStorage)
        uiManager = VkClientAuthUiManager(config.appContext)
        model = VkClientAuthModel(config.appContext, config.authModelData)
        // The same model instance is returned by getAuthModel and read by the screens through
        // AuthLibBridge.
        AuthLibBridge.signUpModel = model
        AuthLibBridge.credentialsManager = VkCredentialsManager(config.appContext)
        // May be null; the auth activity then skips the "continue as" screen.
        AuthLibBridge.usersStore = config.usersStore
    }

    /**
     * These read apiConfig on every access, so they follow the latest init.
     */
    val legalInfo: VkClientLegalInfo get() = apiConfig.legalInfo

    val vkUiHost: String get() = apiConfig.vkUiHost

    val vkSilentAuthInfoProvider get() = apiConfig.silentAuthInfoProvider

    val isNeedCookiesForService: Boolean get() = apiConfig.isNeedCookiesForService

    val isExternalService: Boolean get() = apiConfig.isExternalService

    /** Starts the sign-in with an external service: its web page (the address in [args]) opens in the browser. */
    fun onLoginServiceClicked(service: VkOAuthService, args: Bundle) {
        // Without a url in args, the click opens nothing.
        val url = args.getString(VkOAuthService.KEY_URL) ?: return
        // NEW_TASK is needed because the application context, not an activity, starts the browser.
        apiConfig.appContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getAuthModel() = model

    fun getClientStorage() = storage

    fun getAuthUiManager() = uiManager

    fun isLoggedIn() = SuperappApiCore.isLoggedIn()

    /** Records that a new session replaced the old token (after a successful auth). */
    fun setBadAccessTokenRemoved(context: Context) =
        context.getSharedPreferences("vk_client_auth", Context.MODE_PRIVATE).edit().putBoolean("bad_access_token_removed", true).apply()
}

/*
 * Holds one process-wide auth configuration and a list of auth callbacks. init stores the config
 * and restores funnel-tracker and stat-sender state from the saved bundle. saveState writes that
 * state back, plus the current config's data holder, so the two work as a pair across recreation.
 * Reading authConfig, or the holder, router and strategy taken from it, before init or after a
 * matching release throws IllegalStateException.
 */
package com.vk.auth.main

import android.content.Context
import android.os.Bundle
import com.vk.auth.internal.AuthLibBridge
import com.vk.core.extensions.forEachSafe
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.superapp.core.utils.VKCLogger
import java.util.concurrent.CopyOnWriteArrayList

object AuthLib {

    private val callbacks = CopyOnWriteArrayList<AuthCallback>()
    private var currentConfig: AuthConfig? = null

    fun addAuthCallback(callback: AuthCallback): Boolean {
        return callbacks.add(callback)
    }

    /**
     * Callbacks run newest-first on a reversed copy, with VKCLogger::e handed to forEachSafe.
     */
    fun forEachCallback(action: (AuthCallback) -> Unit) = callbacks.reversed().forEachSafe(VKCLogger::e, action)

    val authConfig: AuthConfig
        get() = currentConfig ?: throw IllegalStateException("Auth lib wasn't initialized")

    internal val signUpDataHolder: SignUpDataHolder
        get() = authConfig.dataHolder

    internal val signUpRouter: SignUpRouter
        get() = authConfig.router

    internal val signUpStrategy: SignUpStrategy
        get() = authConfig.strategy

    fun init(context: Context, config: AuthConfig, savedState: Bundle?) {
        currentConfig = config
        RegistrationFunnelsTracker.init(context, savedState)
        AuthLibBridge.authStatSender?.restoreState(savedState)
    }

    @Deprecated("Use release(configToRelease: SignUpConfig) instead")
    fun release() {
        currentConfig = null
    }

    /**
     * Clears only when the given config equals the current one, so releasing a config that update
     * has already replaced keeps the newer one.
     */
    fun release(configToRelease: AuthConfig) {
        if (configToRelease == currentConfig) {
            currentConfig = null
        }
    }

    fun removeAuthCallback(callback: AuthCallback): Boolean {
        return callbacks.remove(callback)
    }

    fun saveState(outState: Bundle) {
        RegistrationFunnelsTracker.saveState(outState)
        AuthLibBridge.authStatSender?.saveState(outState)
        currentConfig?.let {
            outState.putParcelable("___VkAuthLib_SignUpDataHolder___", it.dataHolder)
        }
    }

    /**
     * Swaps the config only; unlike init, tracker and stat-sender state are left untouched.
     */
    fun update(config: AuthConfig) {
        currentConfig = config
    }

}

/*
 * Hosts the auth flow in a single container view. onCreate builds a router and a config, registers
 * them with AuthLib before the activity's own state is restored, and picks the first screen.
 * onDestroy undoes that registration, so the config doesn't outlive the activity.
 */
package com.vk.auth.main

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.init.welcome.ChooseAuthMethodFragment
import com.vk.auth.internal.AuthLibBridge

/**
 * The auth activity: it sets AuthLib's config with its router, shows the landing ("continue as" when the host has
 * saved users, else choose-method) and closes once an auth succeeds.
 */
open class VkClientAuthActivity : AppCompatActivity() {

    private lateinit var authConfig: AuthConfig

    private val finishOnAuth = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AuthLib is set up before super.onCreate, so fragments that the framework restores from
        // savedInstanceState already find the config and its router.
        authConfig = createAuthConfig(createAuthRouter())
        AuthLib.init(this, authConfig, savedInstanceState)
        // finishOnAuth closes the activity after any successful auth; onDestroy removes this same
        // object.
        AuthLib.addAuthCallback(finishOnAuth)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.vk_auth_container })
        // Only on a fresh start: after recreation the fragment manager restores the screen that
        // was shown, and a replace here would drop it.
        if (savedInstanceState == null) {
            // With no usersStore set, the list is empty and the choose-method screen opens.
            val hasUsers = AuthLibBridge.usersStore?.getUsers(this).orEmpty().isNotEmpty()
            supportFragmentManager.beginTransaction()
                .replace(R.id.vk_auth_container, if (hasUsers) ExchangeLoginFragment() else ChooseAuthMethodFragment())
                .commit()
        }
    }

    /** The one place the router is made: it opens the flow's screens in the container. */
    protected open fun createAuthRouter() = VkClientDefaultAuthRouter(this, supportFragmentManager, R.id.vk_auth_container, false)

    companion object {
        /** A config whose sign-ups (auths that need one) go on at the router's phone entry. */
        internal fun createAuthConfig(router: VkClientDefaultAuthRouter) = AuthConfig(SignUpDataHolder(), router) { _, sid, _, _ ->
            router.openEnterPhone(sid, null, null, null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // AuthLib's state goes into the same bundle that onCreate later passes back to
        // AuthLib.init.
        AuthLib.saveState(outState)
    }

    override fun onDestroy() {
        // Undoes onCreate's registration in the reverse order.
        AuthLib.removeAuthCallback(finishOnAuth)
        AuthLib.release(authConfig)
        super.onDestroy()
    }
}

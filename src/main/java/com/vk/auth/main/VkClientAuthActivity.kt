package com.vk.auth.main

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.init.welcome.ChooseAuthMethodFragment
import com.vk.auth.internal.AuthLibBridge
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel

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
        val router = createAuthRouter()
        val strategy = object : SignUpStrategy {
            override fun onNeedSignUpOnAuth(
                signUpFields: List<SignUpField>,
                sid: String,
                signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
                authActionsDelegate: VkAuthActionsDelegate
            ) = router.openEnterPhone(sid, null, null, null)
        }
        authConfig = AuthConfig(SignUpDataHolder(), router, strategy)
        AuthLib.init(this, authConfig, savedInstanceState)
        AuthLib.addAuthCallback(finishOnAuth)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.vk_auth_container })
        if (savedInstanceState == null) {
            val hasUsers = AuthLibBridge.usersStore?.getUsers(this).orEmpty().isNotEmpty()
            supportFragmentManager.beginTransaction()
                .replace(R.id.vk_auth_container, if (hasUsers) ExchangeLoginFragment() else ChooseAuthMethodFragment())
                .commit()
        }
    }

    /** The one place the router is made: it opens the flow's screens in the container. */
    protected open fun createAuthRouter() = VkClientDefaultAuthRouter(this, supportFragmentManager, R.id.vk_auth_container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AuthLib.saveState(outState)
    }

    override fun onDestroy() {
        AuthLib.removeAuthCallback(finishOnAuth)
        AuthLib.release(authConfig)
        super.onDestroy()
    }
}

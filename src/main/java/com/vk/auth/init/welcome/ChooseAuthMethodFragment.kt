/*
 * Shows the start screen, which offers OAuth buttons plus sign-up and login buttons, and passes
 * every click to ChooseAuthMethodPresenter. Its bottom spacing is set from the screen height and
 * recomputed on every configuration change. Inside onViewCreated the order matters: both lateinit
 * views must be found before applyBottomMargins reads them, and the presenter is attached last,
 * once the listeners are in place.
 */
package com.vk.auth.init.welcome

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.vk.api.sdk.utils.VKUtils
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.stat.scheme.SchemeStat

internal open class ChooseAuthMethodFragment : LandingFragment<ChooseAuthMethodPresenter>(), ChooseAuthMethodView {

    private lateinit var oauthContainer: VkOAuthContainerView
    private lateinit var signUpButton: View

    override val eventScreen: SchemeStat.EventScreen get() {
        return SchemeStat.EventScreen.START
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyBottomMargins()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.vk_auth_choose_auth_method_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        oauthContainer = view.findViewById(R.id.choose_auth_method_oauth_container)
        // Facebook is sent through onFBLoginClick with this fragment passed along. Every other
        // service goes to onOauthClick.
        oauthContainer.setOAuthServiceClickListener {
            if (it == VkOAuthService.FB) {
                presenter.onFBLoginClick(this)
            } else {
                presenter.onOauthClick(it)
            }
        }
        view.fitsSystemWindows = false

        signUpButton = view.findViewById(R.id.sign_up_button)
        signUpButton.setOnClickListener(this::handleSignUpClick)

        val loginButton = view.findViewById<View>(R.id.login_button)
        loginButton.setOnClickListener(this::handleLoginClick)

        applyBottomMargins()
        presenter.attachView(this)
    }

    override fun setOAuthServices(services: List<VkOAuthService>) {
        oauthContainer.setOAuthServices(services)
    }

    /**
     * Locking disables only the OAuth container; the sign-up and login buttons keep responding.
     */
    override fun setUiLocked(lock: Boolean) {
        oauthContainer.isEnabled = !lock
    }

    // Bottom margin is a fixed fraction of the screen height
    private fun applyBottomMargins() {
        // The margin scales with the screen height and truncates toward zero; a height of 1000 px
        // gives a margin of 128 px. The same value is applied to both views, and requestLayout
        // makes it take effect.
        val height = VKUtils.height(requireContext())
        val margin = (height * 0.12893553223388307).toInt()

        (oauthContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = margin
        oauthContainer.requestLayout()

        (signUpButton.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin = margin
        signUpButton.requestLayout()
    }

    private fun handleSignUpClick(view: View) {
        presenter.onSignUpClick()
    }

    private fun handleLoginClick(view: View) {
        presenter.onLoginClick()
    }

    override fun createPresenter(savedInstanceState: Bundle?): ChooseAuthMethodPresenter {
        return ChooseAuthMethodPresenter()
    }
}

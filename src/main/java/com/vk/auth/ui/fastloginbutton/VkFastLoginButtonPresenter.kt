/*
 * Presenter behind a fast-login button. When the view first attaches, it refreshes the cached
 * silent-auth users and shows the first one; on later attaches it shows the stored state again. A
 * continue click logs a funnel event, then does one of three things: starts external VK OAuth from
 * remote config, authenticates the found user directly once terms are shown, or opens the
 * fast-login dialog. Two disposables hold the in-flight cache refresh and the remote-config
 * request. A new request disposes the earlier one, and detachView disposes both.
 */
package com.vk.auth.ui.fastloginbutton

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.CachedSilentAuthInfoProvider
import com.vk.superapp.api.dto.auth.VkConnectRemoteConfig
import com.vk.core.extensions.wrapProgress
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.disposables.Disposable

internal class VkFastLoginButtonPresenter(
    private val context: Context,
    internal val view: VkFastLoginButtonContract.View
) : VkFastLoginButtonContract.Presenter {

    /**
     * Built in init from the hosting activity. Its callback sends errors to the view and reload
     * requests back to this presenter.
     */
    private val silentAuthHandler: VkSilentAuthHandler

    private var loadDisposable: Disposable? = null
    private var remoteConfigDisposable: Disposable? = null

    /**
     * Stays Unknown until the first cache refresh finishes. After that it is always
     * LoadedSilentUser, whose user may be null.
     */
    private var state: VkFastLoginButtonState = VkFastLoginButtonState.Unknown
    private var termsAreShown: Boolean = false
    /**
     * Tells "refresh finished but no user found" apart from "not loaded yet", so onContinueClick
     * can pick the right funnel event.
     */
    private var silentUserLoaded: Boolean = false

    internal val silentAuthInfoProvider: CachedSilentAuthInfoProvider = VkClientAuthLib.vkSilentAuthInfoProvider

    init {
        // Unwrap the context until the hosting FragmentActivity is found
        var activityContext = context
        // Stops at the first FragmentActivity or at the first context that is not a
        // ContextWrapper. For example, a ContextThemeWrapper around an activity is unwrapped in
        // one step.
        while (activityContext !is FragmentActivity && activityContext is ContextWrapper) {
            activityContext = activityContext.baseContext
        }
        // Throws NullPointerException if the chain holds no FragmentActivity, so the context must
        // come from such an activity.
        val activity = (activityContext as? FragmentActivity)!!
        silentAuthHandler = VkSilentAuthHandler(activity, VkFastLoginButtonSilentAuthCallback(view, this))
    }

    override fun attachView() {
        RegistrationFunnel.onFastLoginButtonShow()
        // Only the first attach triggers a load. Re-attaching just pushes the stored state to the
        // view again.
        if (state == VkFastLoginButtonState.Unknown) {
            loadSilentUser(true)
        } else {
            updateState(state)
        }
    }

    override fun detachView() {
        loadDisposable?.dispose()
        remoteConfigDisposable?.dispose()
    }

    override fun getCurrentUser(): SilentAuthInfo? {
        return (state as? VkFastLoginButtonState.LoadedSilentUser)?.user
    }

    override fun onContinueClick() {
        val user = getCurrentUser()

        when {
            user != null -> RegistrationFunnel.onFastLoginButtonUserFoundClicked()
            silentUserLoaded -> RegistrationFunnel.onFastLoginButtonUserNotFoundClicked()
            else -> RegistrationFunnel.onFastLoginButtonClicked()
        }

        when {
            // The external-service check wins even when a silent user was found.
            VkClientAuthLib.isExternalService -> startExternalLogin()
            // Direct auth happens only after terms were shown. Otherwise the dialog opens with the
            // user, who may be null.
            user != null && termsAreShown -> {
                silentAuthHandler.authUser(user, VkAuthMetaInfo(source = SilentAuthSource.BUTTON))
            }
            else -> {
                view.showFastLoginDialog(user)
            }
        }
    }

    override fun reload(showLoader: Boolean) {
        loadSilentUser(showLoader)
    }

    override fun setTermsAreShown(shown: Boolean) {
        termsAreShown = shown
    }

    private fun loadSilentUser(showLoader: Boolean) {
        // Disposing both pending requests keeps a stale callback from overwriting state or
        // toggling progress.
        remoteConfigDisposable?.dispose()
        loadDisposable?.dispose()
        if (showLoader) view.showProgress(true)

        // The callback runs after the refresh. Only the first cached user is used, and an empty or
        // null list gives a null user.
        loadDisposable = silentAuthInfoProvider.updateCache {
            if (showLoader) view.showProgress(false)
            val user = silentAuthInfoProvider.cachedUsers?.firstOrNull()
            if (user != null) {
                RegistrationFunnel.onFastLoginButtonUserFound()
            } else {
                RegistrationFunnel.onFastLoginButtonUserNotFound()
            }
            silentUserLoaded = true
            updateState(VkFastLoginButtonState.LoadedSilentUser(user))
        }
    }

    private fun startExternalLogin() {
        val model = VkClientAuthLib.getAuthModel()
        remoteConfigDisposable?.dispose()
        // Success opens external login with the config's URL template. Errors are logged and shown
        // as a detailed error toast.
        remoteConfigDisposable = model.vkConnectRemoteConfig
            .wrapProgress(context)
            .subscribe(
                { config -> openExternalLogin(config) },
                { error -> showLoginError(error) }
            )
    }

    private fun updateState(state: VkFastLoginButtonState) {
        this.state = state
        // Only LoadedSilentUser reaches the view. Unknown just updates the field.
        if (state != VkFastLoginButtonState.Unknown && state is VkFastLoginButtonState.LoadedSilentUser) {
            view.showUser(state.user)
        }
    }

    private fun showLoginError(error: Throwable) {
        VKCLogger.e(error)
        view.showErrorToast(VkAuthErrorsUtils.getDetailedError(context, error).text)
    }

    private fun openExternalLogin(config: VkConnectRemoteConfig) {
        VkClientAuthLib.onLoginServiceClicked(VkOAuthService.VK, VkOAuthService.createVkArgs(config.externalAuthUrlTemplate))
    }

}

/*
 * Splits the fast login button into a View that only displays what it is told and a Presenter that
 * owns loading, reloading and the click.
 */
package com.vk.auth.ui.fastloginbutton

import com.vk.silentauth.SilentAuthInfo

interface VkFastLoginButtonContract {

    interface View {
        fun showErrorToast(message: String)
        fun showFastLoginDialog(user: SilentAuthInfo?)
        fun showProgress(show: Boolean)
        fun showUser(user: SilentAuthInfo?)
    }

    interface Presenter {
        fun attachView()
        fun detachView()
        fun getCurrentUser(): SilentAuthInfo?
        fun onContinueClick()
        fun reload(showLoader: Boolean)
        fun setTermsAreShown(shown: Boolean)
    }
}

/** What the button knows of the device's silent user: nothing yet, or the lookup's result (null: none found). */
internal sealed class VkFastLoginButtonState {
    /**
     * Unknown comes before any lookup, while LoadedSilentUser with a null user means a lookup
     * finished and found no user.
     */
    object Unknown : VkFastLoginButtonState()
    class LoadedSilentUser(val user: SilentAuthInfo?) : VkFastLoginButtonState()
}

package com.vk.auth.main

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.init.welcome.ChooseAuthMethodFragment
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.api.models.BanInfo

/**
 * The auth activity's plain router: it opens the screens the library holds (choose-method, login/password) in the
 * container, on the back stack; phone entry, ban, email, restore and passport have no screen here and open nothing.
 */
open class AuthScreensRouter(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) : SignUpRouter {

    override fun activity() = activity

    override fun openLanding() = open(ChooseAuthMethodFragment())

    override fun openEnterLoginPassword(fillLogin: Boolean, login: String) =
        open(EnterLoginPasswordFragment.create(if (fillLogin) login else ""))

    override fun openEnterPhone() = Unit

    override fun openBanScreen(banInfo: BanInfo) = Unit

    override fun openEnterEmail(data: VkEmailRequiredData) = Unit

    override fun openRestore(restoreReason: RestoreReason) = Unit

    override fun openPassport(accessToken: String, authCredentials: VkAuthCredentials?) = Unit

    private fun open(fragment: Fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit()
    }
}

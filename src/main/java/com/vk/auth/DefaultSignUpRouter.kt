/*
 * Routes auth and sign-up screens as OpenInfo values through one open method. Fixed screens (login
 * and password, phone entry, the email page) build their OpenInfo here, while ban, passport,
 * restore and support screens get theirs from subclass factories. open then uses the info's flags
 * to decide whether the fragment is a dialog or goes in the container, and whether the back stack
 * is cleared or grown. Phone entry runs through two open hooks, so a subclass can change either
 * the OpenInfo or how it is opened.
 */
package com.vk.auth

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vk.auth.enterphone.EnterPhoneFragment
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.main.AuthLib
import com.vk.auth.main.OpenInfo
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SupportReason
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.stat.scheme.SchemeStat.RegistrationFieldItem
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.api.models.BanInfo

/**
 * Opens the auth and sign-up screens in the activity: in its fragment container, on the back stack or as its root,
 * and dialog fragments as dialogs. What the web pages (ban, passport, restore, support) are comes from the subclass;
 * the email step's page is opened here.
 */
abstract class DefaultSignUpRouter(
    val activity: FragmentActivity,
    val fragmentManager: FragmentManager,
    @param:IdRes private val fragmentContainerId: Int
) : SignUpRouter {

    /** The sign-up fields entered so far, for the registration funnel. */
    protected val trackingFields: ArrayList<RegistrationFieldItem>?
        get() = AuthLib.signUpDataHolder.phone?.let { arrayListOf(RegistrationFieldItem(RegistrationFieldItem.Name.PHONE_NUMBER, "", "", it)) }

    override fun activity() = activity

    /**
     * With fillLogin false the screen starts with an empty login, whatever login is passed.
     */
    override fun openEnterLoginPassword(fillLogin: Boolean, login: String) =
        open(OpenInfo(EnterLoginPasswordFragment.create(if (fillLogin) login else ""), "LOGIN_PASSWORD"))

    /**
     * The no-argument route starts a new sign-up with nothing filled in.
     */
    override fun openEnterPhone() = openEnterPhone(null, null, null, null)

    /** Phone entry for the sign-up of session [sid] (none: a new one), filled with the country and phone given. */
    fun openEnterPhone(sid: String?, preFillCountry: Country?, preFillPhoneWithoutCode: String?, authMetaInfo: VkAuthMetaInfo?) =
        openEnterPhoneInternal(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo)

    protected open fun openEnterPhoneInternal(sid: String?, preFillCountry: Country?, preFillPhoneWithoutCode: String?, authMetaInfo: VkAuthMetaInfo?) =
        open(createEnterPhoneSignUpOpenInfo(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo))

    protected open fun createEnterPhoneSignUpOpenInfo(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ): OpenInfo = OpenInfo(EnterPhoneFragment(), "ENTER_PHONE", EnterPhoneFragment.createArgs(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo))

    override fun openBanScreen(banInfo: BanInfo) = open(createBanScreenOpenInfo(banInfo))

    override fun openPassport(accessToken: String, authCredentials: VkAuthCredentials?) = open(createPassportOpenInfo(accessToken, authCredentials))

    override fun openRestore(restoreReason: RestoreReason) = open(createRestoreOpenInfo(restoreReason))

    fun openSupport(supportReason: SupportReason) = open(createSupportOpenInfo(supportReason))

    /** The email step is a page of the auth web host, for the session that asked for it. */
    override fun openEnterEmail(data: VkEmailRequiredData) =
        open(OpenInfo(VkAuthBrowserFragment(), "ENTER_EMAIL", VkAuthBrowserFragment.createArgsForEmail(data.sid)))

    protected abstract fun createBanScreenOpenInfo(banInfo: BanInfo): OpenInfo

    protected abstract fun createPassportOpenInfo(accessToken: String?, authCredentials: VkAuthCredentials?): OpenInfo

    protected abstract fun createRestoreOpenInfo(restoreReason: RestoreReason): OpenInfo

    protected abstract fun createSupportOpenInfo(supportReason: SupportReason): OpenInfo

    /** The fragment gets the info's args (if any); a root screen clears the back stack, any other goes on it. */
    fun open(openInfo: OpenInfo) {
        val fragment = openInfo.fragment
        // Args are set only when the info has them, so a fragment created with its own arguments
        // keeps them.
        openInfo.args?.let { fragment.arguments = it }
        // A screen not meant for the container must be a DialogFragment, or the cast throws; it is
        // shown by its tag and skips the back stack steps below.
        if (!openInfo.addToContainer) return (fragment as DialogFragment).show(fragmentManager, openInfo.tag)
        // Popping every entry before the replace leaves the root screen as the only one, so Back
        // cannot return to earlier screens.
        if (openInfo.makeAsRoot) fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Root screens stay off the back stack, and any other screen goes on it under its tag, so
        // Back restores the previous one; commit is asynchronous, so the fragment is not yet
        // attached when open returns.
        fragmentManager.beginTransaction()
            .replace(fragmentContainerId, fragment, openInfo.tag)
            .apply { if (!openInfo.makeAsRoot) addToBackStack(openInfo.tag) }
            .commit()
    }
}

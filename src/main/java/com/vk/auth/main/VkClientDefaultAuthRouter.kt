/*
 * Decides which screen each auth step shows for the client app and opens it. Most steps build an
 * OpenInfo (fragment, tag, arguments and placement flags) in a create method and hand it to the
 * inherited open. The public open methods first record a RegistrationFunnel event where one
 * applies. Web-based steps reuse browser fragments whose URLs are built from
 * VkClientAuthLib.vkUiHost, while the unavailable-account modal and the avatar picker bypass
 * OpenInfo. The isEnterPhoneScreenDisabled flag can turn phone entry into closing the activity.
 */
package com.vk.auth.main

import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.vk.auth.DefaultSignUpRouter
import com.vk.auth.avatarpicker.AuthAvatarPickerActivity
import com.vk.auth.base.VkAuthModalDialogDelegate
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.oauth.VkOAuthGoal
import com.vk.auth.ui.VkAuthBottomSheetFragment
import com.vk.auth.ui.migration.VkMigrationScreenBottomSheetFragment
import com.vk.auth.ui.odnoklassniki.VkAccountMigrationUnavailableFragment
import com.vk.auth.ui.password.askpassword.VkAskPasswordBottomSheetFragment
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordForLoginData
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment
import com.vk.auth.unavailable.UnavailableAccountModal
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.scheme.SchemeStat
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo

/**
 * Cтандартный preset для открытия экранов авторизации в sdk авторизации.
 *
 * @param activity контекст, который отвечает за открытие экранов
 * @param fragmentManager фрагмент менеджер активити [activity]
 * @param fragmentContainerId контейнер, куда необходимо добавлять фрагменты в [activity]
 * @param isEnterPhoneScreenDisabled флаг отключения экрана ввода номера телефона.
 */
open class VkClientDefaultAuthRouter(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    @IdRes fragmentContainerId: Int,
    private val isEnterPhoneScreenDisabled: Boolean
) : DefaultSignUpRouter(activity, fragmentManager, fragmentContainerId), VkClientAuthRouter {

    /**
     * Dismisses the dialog of every DialogFragment currently in this manager. Plain fragments and
     * fragments in child managers are left alone, and a DialogFragment without a dialog is skipped
     * by the safe call.
     */
    override fun cancelDialogs() {
        fragmentManager.fragments.forEach {
            (it as? DialogFragment)
                ?.dialog
                ?.dismiss()
        }
    }

    /**
     * Subclasses may override this to supply a different screen; openAccountMigrationUnavailable
     * opens whatever it returns after logging its funnel event.
     */
    protected open fun createAccountMigrationUnavailableInfo(): OpenInfo {
        @Suppress("DEPRECATION")
        return OpenInfo(
            fragment = VkAccountMigrationUnavailableFragment(),
            tag = "UNAVAILABLE_MIGRATION"
        )
    }

    protected open fun createAskPasswordOpenInfo(askPasswordData: VkAskPasswordData): OpenInfo {
        val fragment: VkAuthBottomSheetFragment
        val args: Bundle?
        if (askPasswordData is VkcMigrationPasswordForLoginData) {
            fragment = VkcMigrationPasswordBottomSheetFragment()
            args = VkcMigrationPasswordBottomSheetFragment.createArgs(askPasswordData)
        } else {
            fragment = VkAskPasswordBottomSheetFragment()
            args = VkAskPasswordBottomSheetFragment.createArgs(askPasswordData)
        }
        return OpenInfo(
            fragment = fragment,
            makeAsRoot = false,
            tag = "ASK_PASSWORD",
            args = args
        )
    }

    override fun createBanScreenOpenInfo(banInfo: BanInfo): OpenInfo = OpenInfo(
        fragment = VkAuthBrowserFragment(),
        tag = "BANNED",
        args = VkAuthBrowserFragment.createArgsForBanedUser(banInfo)
    )

    /**
     * Starts from the base OpenInfo and edits it in place. A WIDGET_OAUTH goal swaps in the
     * migration bottom sheet in phone-only mode. Any other goal, including a null authMetaInfo,
     * keeps the base screen but marks it as root.
     */
    override fun createEnterPhoneSignUpOpenInfo(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ): OpenInfo = super.createEnterPhoneSignUpOpenInfo(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo).also { openInfo ->
        if (authMetaInfo?.externalOauthGoal == VkOAuthGoal.WIDGET_OAUTH) {
            val fragment = VkMigrationScreenBottomSheetFragment.Builder()
                .setEnterPhoneOnly(true)
                .setSkipAuthCancel(true)
                .setKillHostOnCancel(true)
                .setValidatePhoneSid(sid)
                .setAuthMetaInfo(authMetaInfo)
                .serPreFillPhoneWithoutCode(preFillCountry, preFillPhoneWithoutCode)
                .create()
            openInfo.fragment = fragment
            openInfo.addToContainer = false
            // Args are taken from the fragment the builder made, so the OpenInfo no longer carries
            // the base screen's arguments.
            openInfo.args = fragment.arguments
        } else {
            openInfo.makeAsRoot = true
        }
    }

    override fun createPassportOpenInfo(
        accessToken: String?,
        authCredentials: VkAuthCredentials?
    ): OpenInfo {
        return OpenInfo(
            fragment = VkAuthBrowserFragment(),
            tag = "PASSPORT",
            args = VkAuthBrowserFragment.createArgsForPassport(accessToken, authCredentials, true)
        )
    }

    /**
     * The restore URL is resolved against vkUiHost when this is called, and the login is passed
     * beside it as a separate argument.
     */
    override fun createRestoreOpenInfo(restoreReason: RestoreReason): OpenInfo {
        return OpenInfo(
            fragment = VkAuthBrowserFragment(),
            tag = "RESTORE",
            args = VkAuthBrowserFragment.createArgsForRestore(
                url = restoreReason.getUri(VkClientAuthLib.vkUiHost).toString(),
                login = restoreReason.login
            )
        )
    }

    /**
     * Support uses the general VkBrowserFragment rather than VkAuthBrowserFragment, and passes it
     * only the resolved URL.
     */
    override fun createSupportOpenInfo(supportReason: SupportReason): OpenInfo {
        return OpenInfo(
            fragment = VkBrowserFragment(),
            tag = "SUPPORT",
            args = VkBrowserFragment.createArgs(supportReason.getUri(VkClientAuthLib.vkUiHost).toString())
        )
    }

    override fun openAccountMigrationUnavailable() {
        RegistrationFunnel.vkcMigrationPhoneLinkedError()
        open(createAccountMigrationUnavailableInfo())
    }

    override fun openAccountUnavailable(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String) {
        val delegate = VkAuthModalDialogDelegate(
            eventName = SchemeStat.EventScreen.HAVE_ACCOUNT_SUPPORT,
            needDismissHost = true
        )
        // The modal is opened directly on the activity instead of through open, so no OpenInfo,
        // tag or fragment container is involved.
        UnavailableAccountModal(phone, delegate).open(activity)
    }

    override fun openAskPassword(askPasswordData: VkAskPasswordData) {
        // Each listed data type records its own funnel event before the screen opens. Used as a
        // statement, this when needs no else, so any other subtype opens without an event.
        when (askPasswordData) {
            is VkExtendPartialTokenData -> RegistrationFunnel.onProceedToPartialExpandEnterPassword()
            is VkExtendSilentTokenData -> RegistrationFunnel.onProceedToPartialSilentExpandPassword()
            is VkAskPasswordForLoginData -> RegistrationFunnel.onProceedToRegistrationEmailPassword(trackingFields)
            is VkcMigrationPasswordForLoginData -> RegistrationFunnel.vkcMigrationPasswordScreen()
        }
        open(createAskPasswordOpenInfo(askPasswordData))
    }

    override fun openAvatarPicker(fragment: Fragment, requestCode: Int) {
        // Started from the given fragment, so the picked result returns to that fragment's
        // onActivityResult with the same requestCode.
        fragment.startActivityForResult(Intent(activity, AuthAvatarPickerActivity::class.java), requestCode)
    }

    override fun openEnterPhoneInternal(sid: String?, preFillCountry: Country?, preFillPhoneWithoutCode: String?, authMetaInfo: VkAuthMetaInfo?) {
        // Closes the activity instead of showing phone entry when the screen is disabled and no
        // external OAuth service is set. For example, with the flag true and authMetaInfo null the
        // activity finishes. With the flag true and a service present, or with the flag false, the
        // base screen opens.
        if (isEnterPhoneScreenDisabled && authMetaInfo?.externalOauthService == null) {
            activity.finish()
        } else {
            super.openEnterPhoneInternal(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo)
        }
    }

    override fun openLanding() {
        // There is no separate landing screen here; landing goes through openEnterPhone.
        openEnterPhone()
    }
}

/*
 * Shows the fast login as a bottom sheet whose behaviour comes from its arguments: Builder writes
 * them, and onCreate, onViewCreated, onCompleted and onCancel read them. In phone-entry mode
 * outside the auth activity, the sheet installs its own AuthLib config, whose router opens screens
 * inside the sheet, and releases it in onDestroy; inside the auth activity, that activity's config
 * stays in place. A successful auth reported by AuthLib, or the view's continue-without-data
 * choice, goes through onCompleted.
 */
package com.vk.auth.ui.fastlogin

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.vk.auth.api.models.AuthResult
import com.vk.auth.client.R
import com.vk.auth.enterphone.EnterPhoneFragment
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthConfig
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientDefaultAuthRouter
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkAuthBottomSheetFragment

/**
 * The fast login as a bottom sheet: a toolbar that closes it and a [VkFastLoginView]. A successful auth completes
 * it (and closes it, unless the Builder says otherwise); cancelling it may finish the host activity.
 */
open class VkFastLoginBottomSheetFragment : VkAuthBottomSheetFragment() {

    override val layoutId = R.layout.vk_fast_login_bottomsheet_fragment

    protected lateinit var toolbar: Toolbar
    protected lateinit var fastLoginView: VkFastLoginView

    /**
     * Registered from onCreate to onDestroy, so an auth that finishes while the view is being
     * recreated still reaches onCompleted.
     */
    private val authCallback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) = onCompleted()
    }

    /** Phone entry's own config, set outside the auth activity (which keeps its own) for the sheet's lifetime. */
    private var phoneEntryConfig: AuthConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthLib.addAuthCallback(authCallback)
        // A missing key reads as false, so the sheet shows the fast login view unless the Builder
        // enabled phone entry.
        if (requireArguments().getBoolean("enterPhoneOnly") && activity !is VkClientAuthActivity) {
            // This router opens screens in the sheet's own child container, not in the activity.
            val router = VkClientDefaultAuthRouter(requireActivity(), childFragmentManager, R.id.enter_phone_container, false)
            // AuthLib.update makes this config current, and createAuthConfig sends sign-ups to the
            // router's phone entry.
            phoneEntryConfig = VkClientAuthActivity.createAuthConfig(router).also(AuthLib::update)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.vk_icon_cancel_24)
        // dismiss, unlike back or a tap outside, doesn't go through onCancel, so the toolbar's
        // close never finishes the host.
        toolbar.setNavigationOnClickListener { dismiss() }
        fastLoginView = view.findViewById(R.id.fast_login_view)
        fastLoginView.setCallback(object : VkFastLoginView.FastLoginViewCallback {
            // Continuing without data completes the sheet the same way a successful auth does.
            override fun onContinueWithNoDataClick() = onCompleted()
        })
        // In phone-entry mode the phone entry, with the Builder's sid, phone and meta info, stands in its place
        val args = requireArguments()
        // Without phone-entry mode, the fast login view stays as the content.
        if (!args.getBoolean("enterPhoneOnly")) return
        fastLoginView.isVisible = false
        // On recreation the child fragment manager restores the phone entry, so it is added only
        // once.
        if (savedInstanceState == null) {
            val phoneEntry = EnterPhoneFragment().apply {
                // preFillCountry holds an ISO code that is turned back into a Country; missing
                // args pass null.
                arguments = EnterPhoneFragment.createArgs(
                    args.getString("validatePhoneSid"), args.getString("preFillCountry")?.let(::Country),
                    args.getString("preFillPhoneWithoutCode"), args.getParcelable("authMetaInfo")
                )
            }
            childFragmentManager.beginTransaction().replace(R.id.enter_phone_container, phoneEntry).commit()
        }
    }

    open fun onCompleted() {
        // The key defaults to true here, so the sheet dismisses unless the Builder set it to
        // false.
        if (requireArguments().getBoolean(KEY_DISMISS_ON_COMPLETE, true)) dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel (back or a tap outside) reaches here; the flag defaults to false, so the
        // host stays unless the Builder asked otherwise.
        if (requireArguments().getBoolean(KEY_KILL_HOST_ON_CANCEL)) requireActivity().finish()
    }

    override fun onDestroy() {
        // Undoes onCreate: removes the callback, and releases a config only if this sheet
        // installed one.
        AuthLib.removeAuthCallback(authCallback)
        phoneEntryConfig?.let(AuthLib::release)
        super.onDestroy()
    }

    /** Builds the sheet's args; show() shows it once under a tag. */
    open class Builder {
        /**
         * Every setter writes into this one bundle, so a later call with the same key overwrites
         * the earlier value; createArgs copies it, so one Builder can make several sheets.
         */
        private val args = Bundle()

        /**
         * Applies set to args and returns this Builder for chaining.
         */
        private fun put(set: Bundle.() -> Unit) = apply { args.set() }

        open fun setDismissOnComplete(dismissOnComplete: Boolean) = put { putBoolean(KEY_DISMISS_ON_COMPLETE, dismissOnComplete) }

        open fun setEnterPhoneOnly(enabled: Boolean) = put { putBoolean("enterPhoneOnly", enabled) }

        open fun setEmailAvailable(enabled: Boolean, loginSource: String?) = put {
            putBoolean("emailAvailable", enabled)
            putString("loginSource", loginSource)
        }

        open fun setSberIdMode(enabled: Boolean) = put { putBoolean("sberIdMode", enabled) }

        open fun setSecondaryAuth(secondaryAuthService: VkOAuthService?) = put { putSerializable("secondaryAuth", secondaryAuthService) }

        /**
         * The list is copied into an ArrayList, which is Serializable.
         */
        open fun setLoginServices(loginServices: List<VkOAuthService>) = put { putSerializable("loginServices", ArrayList(loginServices)) }

        fun setSkipAuthCancel(skipAuthCancel: Boolean) = put { putBoolean("skipAuthCancel", skipAuthCancel) }

        fun setKillHostOnCancel(killHostOnCancel: Boolean) = put { putBoolean(KEY_KILL_HOST_ON_CANCEL, killHostOnCancel) }

        fun setValidatePhoneSid(sid: String?) = put { putString("validatePhoneSid", sid) }

        fun setAuthMetaInfo(authMetaInfo: VkAuthMetaInfo) = put { putParcelable("authMetaInfo", authMetaInfo) }

        /**
         * Only the country's ISO code is stored; onViewCreated builds a Country from it again.
         */
        fun serPreFillPhoneWithoutCode(country: Country?, phoneWithoutCode: String?) = put {
            putString("preFillCountry", country?.isoCode)
            putString("preFillPhoneWithoutCode", phoneWithoutCode)
        }

        /** The args set so far, in a bundle with room for [newArgsCount] more. */
        open fun createArgs(newArgsCount: Int) = Bundle(args.size() + newArgsCount).apply { putAll(args) }

        /**
         * A fragment under the tag that isn't of this type counts as none, and show then adds a
         * new one.
         */
        open fun findFragment(fm: FragmentManager, tag: String?) = fm.findFragmentByTag(tag) as? VkFastLoginBottomSheetFragment

        /**
         * A subclass can return its own type here, and create and show then build that type.
         */
        open fun createEmptyFragment() = VkFastLoginBottomSheetFragment()

        /**
         * With newArgsCount 0, the bundle holds just the Builder's args.
         */
        open fun create(): VkFastLoginBottomSheetFragment = createEmptyFragment().apply { arguments = createArgs(newArgsCount = 0) }

        /** The sheet already shown under [tag], else a new one, shown. */
        open fun show(fm: FragmentManager, tag: String?): VkFastLoginBottomSheetFragment? =
            findFragment(fm, tag) ?: create().also { it.show(fm, tag) }
    }

    /**
     * Keys shared by the Builder's setters and the fragment's reads.
     */
    private companion object {
        const val KEY_DISMISS_ON_COMPLETE = "dismissOnComplete"
        const val KEY_KILL_HOST_ON_CANCEL = "killHostOnCancel"
    }
}

/*
 * Bottom sheet that reuses the fast-login sheet for a migration screen. The Builder writes phone,
 * name, phone mask and the linked flag into the fragment arguments. onCreate reads them back, and
 * onViewCreated passes them to fastLoginView. onViewCreated also sets up the cancel toolbar, a
 * title with the app name, and a top shadow tied to the scroll position. Completing the screen
 * stores a migration-completed flag in client storage. Builder.show checks that flag and returns
 * null without showing unless force is set.
 */
package com.vk.auth.ui.migration

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vk.auth.client.R
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.palette.VkThemeHelperBase

open class VkMigrationScreenBottomSheetFragment : VkFastLoginBottomSheetFragment() {

    protected var phone: String? = null
    protected var name: String? = null
    protected var phoneMask: String? = null

    /**
     * The true default is always overwritten in onCreate, which reads false when the argument is
     * missing.
     */
    protected var isVkConnectLinked = true

    override var layoutId = R.layout.vk_migration_bottomsheet_fragment

    protected lateinit var titleView: TextView
    protected lateinit var shadow: ImageView
    protected lateinit var scrollView: NestedScrollView

    override fun getTheme(): Int = R.style.VkMigrationScreenBottomSheetTheme

    override fun onCompleted() {
        // The flag is stored before the parent completes, so later Builder.show calls without
        // force return null.
        VkClientAuthLib.getClientStorage().setMigrationWasCompleted(true)
        super.onCompleted()
    }

    /**
     * Replaces the parent's expansion handling with no action.
     */
    override fun onExpanded() {
        /* empty */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phone = arguments?.getString("phone")
        name = arguments?.getString("name")
        phoneMask = arguments?.getString("phoneMask")
        // Missing arguments or a missing key both give false.
        isVkConnectLinked = arguments?.getBoolean("isVkConnectLinked", false) ?: false
    }

    override fun onDestroyView() {
        // Clears the listener set in onViewCreated, which refers to shadow, before the view is
        // destroyed.
        scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        titleView = view.findViewById(R.id.title)
        shadow = view.findViewById(R.id.migration_shadow)
        scrollView = view.findViewById(R.id.migration_scroll_view)

        val icon = AppCompatResources.getDrawable(requireContext(), R.drawable.vk_icon_cancel_24)?.apply {
            // mutate keeps the tint from reaching other drawables loaded from the same resource.
            mutate()
            DrawableCompat.setTint(this, VkThemeHelperBase.resolveColor(requireContext(), R.attr.vk_icon_outline_medium))
        }
        toolbar.setNavigationIcon(icon)
        toolbar.setNavigationOnClickListener { dismiss() }

        val app = VkClientAuthLib.getAuthUiManager().getUiInfo().appName
        titleView.text = getString(R.string.vk_connect_migration_title_vkid, app)

        // A user is provided only when a phone was passed. Name and mask may still be null.
        phone?.let {
            fastLoginView.provideUser(it, name, phoneMask)
        }
        // In this mode, the continue-without-data callback below finishes the flow through
        // onCompleted.
        if (isVkConnectLinked) {
            fastLoginView.setNoNeedData()
        }
        fastLoginView.setCallback(object : VkFastLoginView.FastLoginViewCallback {
            override fun onContinueWithNoDataClick() {
                onCompleted()
            }
        })

        // canScrollVertically(-1) is false at the top, so the shadow starts hidden there.
        if (!scrollView.canScrollVertically(-1)) {
            shadow.visibility = View.GONE
        } else {
            shadow.visibility = View.VISIBLE
        }

        // scrollY 0 means the view is at the top and the shadow is hidden. Any positive offset
        // shows it.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            shadow.visibility = if (scrollY <= 0) View.GONE else View.VISIBLE
        })
    }

    open class Builder : VkFastLoginBottomSheetFragment.Builder() {

        private var phone: String? = null
        private var name: String? = null
        private var phoneMask: String? = null
        private var vkConnectLinked: Boolean? = null

        /**
         * When true, show ignores the stored migration-completed flag.
         */
        private var force = false

        /**
         * Shows dialog even if it's already been shown earlier.
         */
        fun force(force: Boolean): Builder {
            this.force = force
            return this
        }

        /**
         * Sets user data to be shown in bottom sheet.
         *
         * @param phone user phone.
         * @param name user name.
         * @param phoneMask user phone mask.
         */
        open fun setUser(phone: String, name: String?, phoneMask: String? = null): Builder {
            this.phone = phone
            this.name = name
            this.phoneMask = phoneMask
            return this
        }

        open fun setVkConnectLinked(isVkConnectLinked: Boolean): Builder {
            vkConnectLinked = isVkConnectLinked
            return this
        }

        /**
         * These overrides only narrow the return type, so chained calls can still reach setUser
         * and setVkConnectLinked.
         */
        override fun setDismissOnComplete(dismissOnComplete: Boolean): Builder {
            super.setDismissOnComplete(dismissOnComplete)
            return this
        }

        override fun setEnterPhoneOnly(enabled: Boolean): Builder {
            super.setEnterPhoneOnly(enabled)
            return this
        }

        override fun setEmailAvailable(enabled: Boolean, loginSource: String?): Builder {
            super.setEmailAvailable(enabled, loginSource)
            return this
        }

        override fun setSberIdMode(enabled: Boolean): Builder {
            super.setSberIdMode(enabled)
            return this
        }

        override fun setSecondaryAuth(secondaryAuthService: VkOAuthService?): Builder {
            super.setSecondaryAuth(secondaryAuthService)
            return this
        }

        override fun setLoginServices(loginServices: List<VkOAuthService>): Builder {
            super.setLoginServices(loginServices)
            return this
        }

        override fun createArgs(newArgsCount: Int): Bundle {
            // Reserves four extra slots for the keys written below. The keys must match those read
            // in onCreate.
            val args = super.createArgs(newArgsCount = newArgsCount + 4)
            // If setVkConnectLinked was never called, the value falls back to the login state at
            // the time the args are built.
            args.putBoolean("isVkConnectLinked", vkConnectLinked ?: VkClientAuthLib.isLoggedIn())
            args.putString("phone", phone)
            args.putString("name", name)
            args.putString("phoneMask", phoneMask)
            return args
        }

        override fun findFragment(fm: FragmentManager, tag: String?): VkFastLoginBottomSheetFragment? {
            val fragment: Fragment? = fm.findFragmentByTag(tag)
            // A fragment under the same tag but of another type counts as not found.
            return if (fragment is VkMigrationScreenBottomSheetFragment) fragment else null
        }

        override fun createEmptyFragment() = VkMigrationScreenBottomSheetFragment()

        override fun show(fm: FragmentManager, tag: String?): VkMigrationScreenBottomSheetFragment? {
            // force=true always shows. Otherwise the sheet shows only if migration was never
            // completed.
            return if (force || !VkClientAuthLib.getClientStorage().wasMigrationCompleted()) {
                super.show(fm, tag) as VkMigrationScreenBottomSheetFragment
            } else null
        }

        override fun create(): VkMigrationScreenBottomSheetFragment {
            // The cast throws ClassCastException if the parent returns a different fragment type.
            return super.create() as VkMigrationScreenBottomSheetFragment
        }

    }
}

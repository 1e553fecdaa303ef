/*
 * Shows one user above a continue button: the user given to provideUser, or else the first user
 * cached by the silent auth provider. Every state change goes through update(), which rewrites the
 * text and enables the button. A click either only reports to the callback in no-data mode, or
 * builds a VkSilentAuthHandler for the silent user that turns its errors into toasts and its
 * password requests into the migration password sheet. The pending auth's Disposable is kept, so a
 * new click or leaving the window disposes it.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.vk.auth.client.R
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment
import com.vk.core.extensions.toActivitySafe
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException

/**
 * The fast login's content: the user and a continue button. Continuing signs the device's silent user in (the
 * result reaches the AuthLib callbacks); when no data is needed it goes to the callback instead.
 */
class VkFastLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Its one method has an empty default body, so an implementation overrides it only when it
     * needs the no-data click.
     */
    interface FastLoginViewCallback {
        fun onContinueWithNoDataClick() {}
    }

    private val userView = TextView(context)
    private val continueButton = Button(context)
    private var callback: FastLoginViewCallback? = null
    private var providedUser: String? = null
    private var noNeedData = false
    private var authDisposable: Disposable? = null

    /**
     * Read from the provider's cache on every access, so it is null when the cache is null or
     * empty, and it can change between update() and a later click.
     */
    private val silentUser get() = VkClientAuthLib.vkSilentAuthInfoProvider.cachedUsers?.firstOrNull()

    init {
        orientation = VERTICAL
        continueButton.setText(R.string.vk_fast_login_continue)
        continueButton.setOnClickListener { onContinueClick() }
        addView(userView)
        addView(continueButton)
        update()
    }

    /** Shows this user instead of the silent one; the mask, when given, stands for the phone. */
    fun provideUser(phone: String, name: String?, phoneMask: String?) {
        // The mask, when present, replaces the phone rather than joining it, and a null name is
        // dropped: name Ann, phone P and no mask give "Ann\nP"; no name with mask M gives just
        // "M".
        providedUser = listOfNotNull(name, phoneMask ?: phone).joinToString("\n")
        update()
    }

    fun setNoNeedData() {
        noNeedData = true
        update()
    }

    fun setCallback(callback: FastLoginViewCallback) {
        this.callback = callback
    }

    private fun update() {
        // A provided user always wins; otherwise the silent user's full name and phone go on two
        // lines, and with neither the text is null.
        userView.text = providedUser ?: silentUser?.let { "${VkSilentAuthUiInfo(it, null, 0, null).getFullName()}\n${it.phone}" }
        // Evaluated only when update() runs, so a silent user cached later does not enable the
        // button by itself.
        continueButton.isEnabled = noNeedData || silentUser != null
    }

    private fun onContinueClick() {
        if (noNeedData) {
            callback?.onContinueWithNoDataClick()
            return
        }
        // The click acts on the silent user even when provideUser set the displayed text; if the
        // cache has emptied since, the click does nothing.
        val user = silentUser ?: return
        // Precondition: the view must sit in a FragmentActivity, because the password sheet needs
        // its fragment manager; otherwise this cast throws.
        val activity = context.toActivitySafe() as FragmentActivity
        val handler = VkSilentAuthHandler(activity, object : VkSilentAuthHandler.VkSilentAuthHandlerCallback() {
            override fun onExchangeSilentTokenError(errorMessage: String) = toast(errorMessage)
            override fun onNetworkError(error: IOException, errorMessage: String) = toast(errorMessage)
            override fun onCommonError(error: Throwable, errorMessage: String) = toast(errorMessage)
        })
        // A silent auth that needs the password asks for it in the activity, with the user's phone as the login
        handler.setMigrationCallback(object : VkSilentAuthHandler.VkcMigrationCallback {
            override fun onPasswordRequired(sid: String) = VkcMigrationPasswordBottomSheetFragment()
                .apply { arguments = VkcMigrationPasswordBottomSheetFragment.createArgs(VkcMigrationPasswordForLoginData(user.phone)) }
                .show(activity.supportFragmentManager, "ASK_PASSWORD")
        })
        // Disposing the previous attempt first keeps at most one silent auth running for this
        // view.
        authDisposable?.dispose()
        authDisposable = handler.authUser(user, VkAuthMetaInfo(source = SilentAuthSource.INTERNAL))
    }

    private fun toast(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    override fun onDetachedFromWindow() {
        // Keeps a pending auth from showing toasts or sheets after the view has left the window.
        authDisposable?.dispose()
        super.onDetachedFromWindow()
    }
}

/*
 * Implements the contract's View: clicks and attach/detach go to VkFastLoginButtonPresenter, and
 * the show methods set the label, the terms, the loader and the dialog. The view keeps no state of
 * its own, so what it displays follows the last of those calls.
 */
package com.vk.auth.ui.fastloginbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.vk.auth.client.R
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.auth.ui.fastlogin.VkSilentAuthUiInfo
import com.vk.core.extensions.toActivitySafe
import com.vk.silentauth.SilentAuthInfo

/**
 * The fast login button, in a FragmentActivity: "Continue as <name>" with the terms below it when the device has a
 * silent user, else "Sign in with VK". Its presenter loads the user when it is first attached to a window.
 */
class VkFastLoginButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), VkFastLoginButtonContract.View {

    private val button = Button(context)
    private val progress = ProgressBar(context)
    private val terms = TextView(context)
    /**
     * Created with this view during construction, before the init block has added the child views.
     */
    private val presenter: VkFastLoginButtonContract.Presenter = VkFastLoginButtonPresenter(context, this)

    init {
        orientation = VERTICAL
        button.setText(R.string.vk_fast_login_sign_in)
        button.setOnClickListener { presenter.onContinueClick() }
        terms.setText(R.string.vk_fast_login_terms)
        progress.isVisible = false
        terms.isVisible = false
        addView(button)
        addView(progress)
        addView(terms)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach comes after super, so the presenter starts only once the view is in a window;
        // detach mirrors this and runs before super.
        presenter.attachView()
    }

    override fun onDetachedFromWindow() {
        presenter.detachView()
        super.onDetachedFromWindow()
    }

    override fun showErrorToast(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    /**
     * Must be hosted in a FragmentActivity, because the cast throws otherwise.
     */
    override fun showFastLoginDialog(user: SilentAuthInfo?) {
        // With no user the sheet asks for the phone
        VkFastLoginBottomSheetFragment.Builder().setEnterPhoneOnly(user == null).show((context.toActivitySafe() as FragmentActivity).supportFragmentManager, "VK_FAST_LOGIN")
    }

    override fun showProgress(show: Boolean) {
        progress.isVisible = show
        // Progress and button swap places; the terms keep their own visibility.
        button.isVisible = !show
    }

    override fun showUser(user: SilentAuthInfo?) {
        // With a user, the label becomes the continue-as text holding VkSilentAuthUiInfo's full
        // name; a null user restores the sign-in text, so losing the user resets the label.
        button.text = user?.let { context.getString(R.string.vk_fast_login_continue_as, VkSilentAuthUiInfo(it, null, 0, null).getFullName()) }
            ?: context.getString(R.string.vk_fast_login_sign_in)
        terms.isVisible = user != null
        // Keeps the presenter's record of shown terms equal to the visibility set just above.
        presenter.setTermsAreShown(user != null)
    }
}

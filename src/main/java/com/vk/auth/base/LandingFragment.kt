/*
 * Implements AuthView with alert dialogs and toasts for the auth screens built on it. The
 * presenter is made in onCreate, before any view exists, so it is ready when onViewCreated runs.
 * The continue button stays null in layouts without that id.
 */
package com.vk.auth.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.vk.auth.common.R
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.scheme.SchemeStat
import java.io.IOException

/**
 * An auth screen with its presenter (created in onCreate) and its continue button (id continue_button, if the
 * layout has one); showing it moves the registration funnel to its eventScreen.
 */
abstract class LandingFragment<P : BaseAuthPresenter<*>> : Fragment(), AuthView {

    abstract val eventScreen: SchemeStat.EventScreen

    protected lateinit var presenter: P

    protected var continueButton: TextView? = null

    abstract fun createPresenter(savedInstanceState: Bundle?): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so reading it before onCreate throws.
        presenter = createPresenter(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueButton = view.findViewById(R.id.continue_button)
        RegistrationFunnelsTracker.onScreenProceed(null, eventScreen, null, false)
    }

    override fun showErrorMessage(message: String) {
        VkBaseAlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }

    override fun showErrorToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    /**
     * An IOException, such as a failed connection, shows the network error text; any other error
     * shows its own message, or the generic text when it has none.
     */
    override fun showError(error: Throwable) = showErrorMessage(
        if (error is IOException) getString(R.string.vk_auth_load_network_error) else error.message ?: getString(R.string.vk_auth_error)
    )

    /**
     * The dialog's only button is the yes button, which runs yesListener.
     */
    override fun showDialog(title: String, description: String, yesLabel: String, yesListener: () -> Unit, cancelable: Boolean) {
        VkBaseAlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(yesLabel) { _, _ -> yesListener() }
            .setCancelable(cancelable)
            .show()
    }
}

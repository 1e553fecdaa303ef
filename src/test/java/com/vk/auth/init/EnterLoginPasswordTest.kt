/*
 * Robolectric tests of the login and password screen, reached by clicking the login button when
 * the screens helper is created. They cover when continue is enabled and the request a login
 * sends. They also cover restore after a forgotten password, login with a credential picked from
 * the saved ones, and hiding the external sign-in buttons while the keyboard is open.
 */
package com.vk.auth.init

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.auth.api.credentials.Credential
import com.vk.auth.common.R
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.main.AuthScreens
import com.vk.auth.main.RestoreReason
import com.vk.superapp.api.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnterLoginPasswordTest {

    private val screens = AuthScreens().apply { click(R.id.login_button) }

    @After
    fun stop() = screens.close()

    private val button get() = screens.view<View>(R.id.continue_button)

    private fun type(id: Int, text: String) = screens.view<EditText>(id).setText(text)

    @Test
    fun buttonIsLockedWhileBlankAndLoginSendsTheCredentials() {
        // Continue stays disabled while either field is blank, and a password of only spaces still
        // counts as blank.
        assertFalse(button.isEnabled)
        type(R.id.login_input, "ann")
        type(R.id.password_input, "  ")
        assertFalse(button.isEnabled)
        type(R.id.password_input, "secret")
        assertTrue(button.isEnabled)

        // The queued answer makes the login succeed, so the activity finishes.
        screens.answerSession(5)
        screens.click(R.id.continue_button)
        val sent = screens.server.take()
        assertEquals(listOf("password", "ann", "secret"), listOf("grant_type", "username", "password").map(sent.params::get))
        idleUntil { screens.activity.isFinishing }
    }

    @Test
    fun forgotPasswordOpensRestoreWithTheLogin() {
        type(R.id.login_input, "ann")
        screens.recordRoutes()
        screens.click(R.id.forgot_password)
        // The restore reason is ForgetPassword and carries the login typed so far.
        val reason = screens.routes.named("openRestore").single().single() as RestoreReason.ForgetPassword
        assertEquals("ann", reason.login)
    }

    @Test
    fun savedCredentialsChosenInThePickerLogIn() {
        val credential = Credential.Builder("saved@mail").setPassword("pw").build()
        screens.answerSession(6)
        // Simulates the picker returning a credential: its id and password are sent as username
        // and password, and the id fills the login field.
        @Suppress("DEPRECATION")
        screens.screen()!!.onActivityResult(16843, Activity.RESULT_OK, Intent().putExtra(Credential.EXTRA_KEY, credential))
        val sent = screens.server.take()
        assertEquals(listOf("saved@mail", "pw"), listOf(sent.params["username"], sent.params["password"]))
        assertEquals("saved@mail", screens.view<EditText>(R.id.login_input).text.toString())
    }

    @Test
    fun theKeyboardHidesTheOAuthButtons() {
        val root = (screens.screen() as EnterLoginPasswordFragment).requireView()
        val oauth = screens.view<View>(R.id.login_oauth_container)
        // Dispatches insets with the IME marked shown or hidden, as the system does when the
        // keyboard opens or closes.
        fun keyboard(shown: Boolean) =
            ViewCompat.dispatchApplyWindowInsets(root, WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), shown).build())
        keyboard(true)
        assertEquals(View.GONE, oauth.visibility)
        keyboard(false)
        assertEquals(View.VISIBLE, oauth.visibility)
    }
}

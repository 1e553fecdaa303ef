/*
 * Robolectric tests of the welcome screen with external sign-in buttons, login and sign up. The
 * screen size is pinned so the margins computed from the screen height come out as fixed values.
 * screens supplies the activity, a recording router, a scripted server and the token that the
 * external sign-in button receives.
 */
package com.vk.auth.init

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.auth.common.R
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.init.welcome.ChooseAuthMethodFragment
import com.vk.auth.main.AuthScreens
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.superapp.api.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp-mdpi")
class ChooseAuthMethodFragmentTest {

    private val screens = AuthScreens()

    @After
    fun stop() = screens.close()

    /**
     * Container of the external sign-in buttons; its first child is the button tested here.
     */
    private val oauth get() = screens.view<VkOAuthContainerView>(R.id.choose_auth_method_oauth_container)

    @Test
    fun buttonsReachThePresenterAndMarginsComeFromTheScreenHeight() {
        assertTrue(screens.screen() is ChooseAuthMethodFragment)
        assertEquals("FB", (oauth.getChildAt(0) as TextView).text)
        // At this screen size both margins take the same height-based value.
        assertEquals(82, (oauth.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        assertEquals(82, (screens.view<View>(R.id.sign_up_button).layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin)

        screens.click(R.id.login_button)
        assertTrue(screens.screen() is EnterLoginPasswordFragment)
        // The test returns to the welcome screen before recording starts, so only the sign up
        // route is captured.
        screens.activity.supportFragmentManager.popBackStackImmediate()
        screens.recordRoutes()
        screens.click(R.id.sign_up_button)
        // openEnterPhone is called with no arguments.
        assertEquals(listOf(emptyList<Any>()), screens.routes.named("openEnterPhone"))
    }

    @Test
    fun lockDisablesOnlyTheOAuthButtons() {
        (screens.screen() as ChooseAuthMethodFragment).setUiLocked(true)
        // Locking affects only the external sign-in buttons; login and sign up stay enabled.
        assertFalse(oauth.getChildAt(0).isEnabled)
        assertTrue(screens.view<View>(R.id.sign_up_button).isEnabled && screens.view<View>(R.id.login_button).isEnabled)
    }

    @Test
    fun aFacebookTokenBecomesAnAuthByExternalService() {
        // The session answer is queued before the click so the token exchange succeeds.
        screens.answerSession(5)
        oauth.getChildAt(0).performClick()
        val sent = screens.server.take()
        assertEquals("/token/token", sent.path)
        // The button's token goes out as an external_service grant that names its service.
        assertEquals(listOf("external_service", "facebook", "fb-token"), listOf("grant_type", "service", "external_token").map(sent.params::get))
        idleUntil { screens.activity.isFinishing }
    }

    @Test
    fun noFacebookTokenShowsTheError() {
        // Without a token the screen shows the generic error and sends no request.
        screens.facebookToken = null
        oauth.getChildAt(0).performClick()
        screens.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screens.activity.getString(R.string.vk_auth_error), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(0, screens.server.server.requestCount)
    }
}

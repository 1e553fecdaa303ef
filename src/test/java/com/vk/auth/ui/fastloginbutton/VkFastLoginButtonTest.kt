/*
 * Drives the fast-login button and its presenter against a local API server and a fake provider
 * app that can hold silent users. Each test calls `start`, then queues server replies in the order
 * the requests will happen. A fake view records dialogs and user updates as strings, so tests
 * assert the exact order of view calls, while `server.take()` hands back recorded requests in
 * order for checking paths and parameters.
 */
package com.vk.auth.ui.fastloginbutton

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.gson.JsonParser
import com.vk.auth.client.R
import com.vk.auth.enterphone.EnterPhoneFragment
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.enterCode
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.SilentAuthProviderApp
import com.vk.silentauth.client.SilentAuthProviderApp.Companion.ann
import com.vk.stat.StatTest
import com.vk.stat.send.EmptyEventSender
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VkFastLoginButtonTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, activity and record
     * of view calls.
     */
    private val server = LocalApiServer()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Entries read "dialog <first name>", "user <first name>" or "toast <message>"; progress calls
     * are ignored and never appear.
     */
    private val shown = mutableListOf<String>()
    private val view = object : VkFastLoginButtonContract.View {
        override fun showErrorToast(message: String) { shown += "toast $message" }
        override fun showFastLoginDialog(user: SilentAuthInfo?) { shown += "dialog ${user?.firstName}" }
        override fun showProgress(show: Boolean) = Unit
        override fun showUser(user: SilentAuthInfo?) { shown += "user ${user?.firstName}" }
    }

    @After
    fun stop() = server.close()

    /**
     * Every test calls this first; `externalService` is true only in the test that expects a
     * remote page instead of silent sign-in.
     */
    private fun start(externalService: Boolean = false, vararg users: SilentAuthInfo) {
        StatTest.startStat(activity, EmptyEventSender())
        val data = VkClientAuthLibConfig.AuthModelData("client-secret", ignoreSuccessAuth = true)
        VkClientAuthLib.init(VkClientAuthLibConfig(activity, data, VkClientLegalInfo("https://t", "https://p"), "localhost", isExternalService = externalService))
        SilentAuthProviderApp.install("com.vk.provider", *users)
    }

    /**
     * Queues one reply listing the fake provider's package, answering the provider lookup each
     * load performs.
     */
    private fun respondProviders() = server.respond("""[{"package_name":"com.vk.provider"}]""")

    /**
     * The reply is queued before attachView so the load it starts is answered; the call blocks
     * until the view gets its first showUser call.
     */
    private fun loadedPresenter() = VkFastLoginButtonPresenter(activity, view).apply {
        respondProviders()
        attachView()
        idleUntil { shown.any { it.startsWith("user") } }
    }

    @Test
    fun theButtonLoadsTheSilentUserOnceAndSignsItInOnClick() {
        start(false, ann)
        respondProviders()
        val fastLogin = VkFastLoginButton(activity)
        val button = fastLogin.getChildAt(0) as Button
        activity.setContentView(fastLogin)
        // After the label loads, detaching and reattaching the button must not load again, so the
        // request count stays at one.
        idleUntil { button.text.startsWith("Continue") }
        activity.setContentView(View(activity))
        activity.setContentView(fastLogin)
        assertEquals(listOf("Continue as Ann Lee", 1), listOf(button.text, server.server.requestCount))

        var signedIn = 0L
        val callback = object : AuthCallback {
            override fun onAuth(authResult: AuthResult) { signedIn = authResult.uid }
        }
        AuthLib.addAuthCallback(callback)
        // Queued before the click so the token exchange it triggers is answered, signing in as
        // user 5.
        server.answer("""{"user_id":5,"access_token":"token-5"}""")
        button.performClick()
        idleUntil { signedIn == 5L }
        AuthLib.removeAuthCallback(callback)
        assertEquals("/method/auth.getSilentAuthProviders", server.take().path)
        // The first request was the provider lookup; the second carries the installed user's
        // silent token.
        assertEquals("silent-5", server.take().params["silent_token"])
    }

    @Test
    fun withNoUserTheButtonOpensThePhoneEntryThatSignsInWithTheCode() {
        start()
        respondProviders()
        val fastLogin = VkFastLoginButton(activity)
        val button = fastLogin.getChildAt(0) as Button
        activity.setContentView(fastLogin)
        idleUntil { button.isVisible }
        button.performClick()
        // Runs pending main-thread work so the bottom sheet transaction is committed before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("VK_FAST_LOGIN") as VkFastLoginBottomSheetFragment
        val phoneEntry = sheet.childFragmentManager.findFragmentById(R.id.enter_phone_container) as EnterPhoneFragment
        // With no silent user the sheet hides its fast-login view, leaving only the phone entry.
        assertFalse(sheet.requireView().findViewById<View>(R.id.fast_login_view).isVisible)

        // in the host's own activity: the phone, then the code, signs in and closes the sheet
        var signedIn = 0L
        val callback = object : AuthCallback {
            override fun onAuth(authResult: AuthResult) { signedIn = authResult.uid }
        }
        AuthLib.addAuthCallback(callback)
        phoneEntry.requireView().findViewById<EditText>(R.id.phone_input).setText("+12025550100")
        server.respond("""{"sid":"sid-2"}""")
        phoneEntry.requireView().findViewById<View>(R.id.continue_button).performClick()
        server.answer("""{"user_id":9,"access_token":"token-9"}""")
        enterCode("1234")
        idleUntil { signedIn == 9L && activity.supportFragmentManager.findFragmentByTag("VK_FAST_LOGIN") == null }
        AuthLib.removeAuthCallback(callback)
        // Skips the provider lookup; the next two requests are phone validation and the code
        // check, which sends back the sid the validation returned.
        server.take()
        assertEquals("+12025550100", server.take().params["phone"])
        assertEquals(listOf("sid-2", "1234"), server.take().params.let { listOf(it["sid"], it["code"]) })
    }

    @Test
    fun eachClickLogsTheFunnelEventOfTheLookupState() {
        start()
        val presenter = VkFastLoginButtonPresenter(activity, view)
        // Clicked before attachView, so before any lookup has run; this logs the start-button
        // click and still opens the dialog with no user.
        presenter.onContinueClick()
        respondProviders()
        presenter.attachView()
        idleUntil { "user null" in shown }
        presenter.onContinueClick()
        // Adds a user so the reload finds one; the next click then logs the user-button click.
        SilentAuthProviderApp.users = listOf(ann)
        respondProviders()
        presenter.reload(false)
        idleUntil { "user Ann" in shown }
        presenter.onContinueClick()

        // Reads stored statistics events back, takes each event type and keeps only the click
        // events, so other funnel events do not affect the comparison.
        val clicks = DatabaseStorage(activity, { ObsoleteEventsStrategy.DEFAULT }, { false }).use { it.restore(false, true) }?.data.orEmpty()
            .map { JsonParser.parseString(it).asJsonObject.getAsJsonObject("type_registration_item")["event_type"].asString }
            .filter { it.endsWith("click") }
        assertEquals(listOf("one_tap_start_button_click", "one_tap_empty_button_click", "one_tap_user_button_click"), clicks)
        // Each click opens the dialog with whichever user the last lookup found, null before any
        // user exists.
        assertEquals(listOf("dialog null", "user null", "dialog null", "user Ann", "dialog Ann"), shown)
    }

    @Test
    fun anExternalServiceOpensTheRemoteConfigsPageEvenWithASilentUser() {
        start(true, ann)
        val presenter = loadedPresenter()
        server.respond("""{"external_auth_url_template":"https://localhost/vk-auth"}""")
        // Terms are marked shown so the click goes past the dialog stage that the last test
        // exercises.
        presenter.setTermsAreShown(true)
        presenter.onContinueClick()
        var opened: Intent? = null
        idleUntil { shadowOf(activity.application).nextStartedActivity?.also { opened = it } != null }
        assertEquals(listOf(Intent.ACTION_VIEW, "https://localhost/vk-auth"), listOf(opened!!.action, opened!!.dataString))
        server.take()
        assertEquals("/method/auth.getVkConnectRemoteConfig", server.take().path)
    }

    @Test
    fun directSilentAuthWaitsForTheTermsToBeShown() {
        start(false, ann)
        val presenter = loadedPresenter()
        presenter.onContinueClick()
        // Without shown terms the click only opens the dialog and sends nothing beyond the
        // provider lookup.
        assertEquals("dialog Ann", shown.last())
        assertEquals(1, server.server.requestCount)

        server.answer("""{"user_id":5,"access_token":"token-5"}""")
        presenter.setTermsAreShown(true)
        presenter.onContinueClick()
        server.take()
        assertEquals("/oauth/exchange_silent_token", server.take().path)
        // Once the terms are shown the click exchanges the silent token directly; the last view
        // call is still the earlier dialog, so no new one opened.
        assertEquals("dialog Ann", shown.last())
    }
}

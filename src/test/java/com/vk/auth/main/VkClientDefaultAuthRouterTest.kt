/*
 * Checks VkClientDefaultAuthRouter by opening screens and inspecting the fragment manager. Web
 * screens are found by tag and read through their WebView's last loaded URL, full screens through
 * the auth container, and sheets and dialogs by tag or as the latest dialog. Several tests go on
 * to fill in the opened screen against the local server. They then wait for the activity to
 * finish, which marks a completed sign-in. A fresh AuthScreens is built for each test instance and
 * closed in stop().
 */
package com.vk.auth.main

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.vk.auth.avatarpicker.AuthAvatarPickerActivity
import com.vk.auth.common.R
import com.vk.auth.enterphone.EnterPhoneFragment
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.handlers.VkInternalErrorHandler
import com.vk.auth.init.welcome.ChooseAuthMethodFragment
import com.vk.auth.oauth.VkOAuthGoal
import com.vk.auth.ui.migration.VkMigrationScreenBottomSheetFragment
import com.vk.auth.ui.odnoklassniki.VkAccountMigrationUnavailableFragment
import com.vk.auth.ui.password.askpassword.VkAskPasswordBottomSheetFragment
import com.vk.auth.ui.password.askpassword.VkAskPasswordForLoginData
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.silentauth.SilentAuthInfo
import com.vk.stat.StatTest
import com.vk.stat.send.EmptyEventSender
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.idleUntil
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.BanInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VkClientDefaultAuthRouterTest {

    private val screens = AuthScreens()
    private val activity = screens.activity
    private val fm = activity.supportFragmentManager
    /**
     * The cast expects the config in place once the activity is up to hold the default router.
     */
    private val router = AuthLib.authConfig.router as VkClientDefaultAuthRouter

    @After
    fun stop() = screens.close()

    /**
     * Idles first so the transaction that adds the fragment has run. Throws if no fragment has the
     * tag.
     */
    private fun shown(tag: String): Fragment = screens.idle().let { fm.findFragmentByTag(tag)!! }

    /**
     * Web screens have a bare WebView as their root, so the root is cast and its last loaded URL
     * is read.
     */
    private fun url(tag: String) = shadowOf(shown(tag).requireView() as WebView).lastLoadedUrl

    private fun inContainer() = screens.idle().let { fm.findFragmentById(R.id.vk_auth_container) }

    @Test
    fun eachOpenShowsItsScreenWithItsArgs() {
        router.openBanScreen(BanInfo("ban-token", "Banned"))
        // Each web route builds a URL on the configured host with its arguments as query
        // parameters; for example, the ban token goes in as access_token.
        assertEquals("https://localhost/blocked?access_token=ban-token", url("BANNED"))
        router.openPassport("pass-token", VkAuthCredentials("ann", "pw"))
        assertEquals("https://localhost/passport?access_token=pass-token&login=ann", url("PASSPORT"))
        router.openRestore(RestoreReason.CancelByOwner(12, "hash-1"))
        assertEquals("https://localhost/restore?request_id=12&hash=hash-1", url("RESTORE"))
        router.openRestore(RestoreReason.ForgetPassword("ann", "track-1"))
        // The two restore reasons produce different queries: a request id and hash, or a track and
        // login.
        assertEquals("https://localhost/restore?track=track-1&login=ann", url("RESTORE"))
        router.openSupport(SupportReason("spam"))
        assertEquals("https://localhost/support?subject=spam", url("SUPPORT"))
        router.openAccountMigrationUnavailable()
        assertTrue(inContainer() is VkAccountMigrationUnavailableFragment)
        // All six opens so far were pushed onto the back stack.
        assertEquals(6, fm.backStackEntryCount)

        router.openLanding()
        assertTrue(inContainer() is EnterPhoneFragment)
        // openLanding clears the back stack and puts phone entry in the container.
        assertEquals(0, fm.backStackEntryCount)
        router.openEnterLoginPassword(true, "ann@mail")
        assertEquals("ann@mail", inContainer()!!.requireView().findViewById<EditText>(R.id.login_input).text.toString())
        router.openAvatarPicker(inContainer()!!, 7)
        // The avatar picker is started as a separate activity for result, not as a fragment.
        assertEquals(AuthAvatarPickerActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        router.openAskPassword(VkAskPasswordForLoginData("ann@mail"))
        val ask = shown("ASK_PASSWORD") as VkAskPasswordBottomSheetFragment
        assertTrue(ask.requireDialog().isShowing)
        assertEquals("ann@mail", (ask.requireArguments().getSerializable("askPasswordData") as VkAskPasswordForLoginData).login)
        router.openAskPassword(VkcMigrationPasswordForLoginData("bob@mail"))
        // Both ask-password kinds share the ASK_PASSWORD tag but get different sheet classes. The
        // migration sheet puts its login into the title.
        val migration = shown("ASK_PASSWORD") as VkcMigrationPasswordBottomSheetFragment
        assertTrue(migration.requireView().findViewById<TextView>(com.vk.auth.client.R.id.title).text.contains("bob@mail"))

        router.openAccountUnavailable(VkAuthProfileInfo(), "+15550100", "spam")
        val modal = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(modal.findViewById<TextView>(android.R.id.message)!!.text.contains("+15550100"))
        modal.dismiss()
        screens.idle()
        // Dismissing the account-unavailable dialog finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun disabledPhoneEntryFinishesTheActivityUnlessAnExternalServiceSignsIn() {
        // The last argument turns phone entry off. A sign-in from an external OAuth service still
        // gets the phone screen, while opening landing finishes the activity.
        val disabled = VkClientDefaultAuthRouter(activity, fm, R.id.vk_auth_container, true)
        disabled.openEnterPhone(null, null, null, VkAuthMetaInfo(externalOauthService = "facebook", source = SilentAuthSource.BY_OAUTH))
        assertTrue(inContainer() is EnterPhoneFragment)
        assertFalse(activity.isFinishing)
        disabled.openLanding()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun widgetOAuthOpensTheMigrationSheetInsteadOfPhoneEntry() {
        val widget = VkAuthMetaInfo(externalOauthGoal = VkOAuthGoal.WIDGET_OAUTH, source = SilentAuthSource.BY_OAUTH)
        // WIDGET_OAUTH sends phone entry into a migration bottom sheet, which keeps the sid in its
        // arguments and sets enterPhoneOnly. The container meanwhile shows the auth-method choice.
        router.openEnterPhone("sid-1", Country("US"), "2025550100", widget)
        val sheet = shown("ENTER_PHONE") as VkMigrationScreenBottomSheetFragment
        assertTrue(sheet.requireDialog().isShowing)
        assertEquals("sid-1", sheet.requireArguments().getString("validatePhoneSid"))
        assertTrue(sheet.requireArguments().getBoolean("enterPhoneOnly"))
        assertTrue(inContainer() is ChooseAuthMethodFragment)

        // the sheet shows phone entry with the given phone, and continuing validates it for the given sid
        val phoneEntry = sheet.childFragmentManager.findFragmentById(R.id.enter_phone_container)!!.requireView()
        assertEquals("2025550100", phoneEntry.findViewById<EditText>(R.id.phone_input).text.toString())
        screens.server.respond("""{"sid":"sid-2"}""")
        phoneEntry.findViewById<View>(R.id.continue_button).performClick()
        // The validation request pairs the given sid with the number in international form: US
        // plus 2025550100 becomes +12025550100.
        assertEquals(listOf("sid-1", "+12025550100"), screens.server.take().params.let { listOf(it["sid"], it["phone"]) })
    }

    @Test
    fun phoneEntryValidatesThePhoneAndSignsInWithTheCode() {
        router.openEnterPhone("sid-1", Country("US"), "2025550100", null)
        // The validation reply carries a new sid, which the later code sign-in must use.
        screens.server.respond("""{"sid":"sid-2"}""")
        screens.click(R.id.continue_button)
        val validation = screens.server.take()
        assertEquals(listOf("sid-1", "+12025550100"), listOf(validation.params["sid"], validation.params["phone"]))

        // The session and profile replies are queued before the code is entered, since confirming
        // the code sends the auth request.
        screens.answerSession(9)
        enterCode("1234")
        screens.idle()
        val auth = screens.server.take()
        // The grant uses the sid from the validation reply, not the one passed to openEnterPhone.
        assertEquals(listOf("phone_validation", "sid-2", "1234"), listOf("grant_type", "sid", "code").map(auth.params::get))
        idleUntil { activity.isFinishing }
    }

    @Test
    fun theMigrationPasswordSignsInAndCompletesTheMigration() {
        // Reset first, so the final assertion shows that the password sign-in set the flag.
        VkClientAuthLib.getClientStorage().setMigrationWasCompleted(false)
        router.openAskPassword(VkcMigrationPasswordForLoginData("bob@mail"))
        val sheet = shown("ASK_PASSWORD").requireView()
        sheet.findViewById<EditText>(com.vk.auth.client.R.id.password).setText("secret")
        screens.answerSession(8)
        sheet.findViewById<View>(com.vk.auth.client.R.id.continue_button).performClick()
        // The login from the data and the typed password are sent as username and password.
        assertEquals(listOf("bob@mail", "secret"), screens.server.take().params.let { listOf(it["username"], it["password"]) })
        idleUntil { activity.isFinishing }
        assertTrue(VkClientAuthLib.getClientStorage().wasMigrationCompleted())
    }

    @Test
    fun eachAskPasswordKindLogsItsFunnelEvent() {
        // Stats start with a sender that sends nothing, so events stay in the database to be read
        // back. The funnel is reset and begins with a landing event.
        StatTest.startStat(activity, EmptyEventSender())
        RegistrationFunnelsTracker.reset()
        RegistrationFunnel.onStartWithLanding()
        // This phone is what the login-password sheet reports in its funnel fields.
        AuthLib.signUpDataHolder.phone = "+15550100"
        val silentUser = SilentAuthInfo(7, "silent-7", "uuid-7", 1_900_000_000, "Kim", "Park", null, "+15550177")
        // The four calls below each log one event, in this order: partial-token data, the
        // silent-token extension, login data and migration data. Together with start, these are
        // the five expected screens.
        router.openAskPassword(VkExtendPartialTokenData("partial", "hash"))
        VkExtendTokenManager.extendSilentToken(activity, silentUser, object : VkExtendTokenManager.SilentTokenCallback {
            override fun onTokenExtendSuccess(authExtendedSilentToken: VkAuthExtendedSilentToken) = Unit
            override fun onTokenExtendCancel() = Unit
        })
        router.openAskPassword(VkAskPasswordForLoginData("ann@mail"))
        router.openAskPassword(VkcMigrationPasswordForLoginData("bob@mail"))
        screens.idle()

        // Events are read back from the stats database as JSON strings and parsed.
        val events = DatabaseStorage(activity, { ObsoleteEventsStrategy.DEFAULT }, { false }).use { it.restore(false, true) }?.data.orEmpty()
            .map { JsonParser.parseString(it).asJsonObject }
        val screensLogged = events.map { it["screen"].asString }
        assertEquals(
            listOf("start", "partial_expand_enter_password", "partial_silent_expand_password", "registration_email_password", "vkc_account_link_password"),
            screensLogged
        )
        // The fourth event comes from the login-data sheet. It has exactly one field, the phone
        // set above.
        val fields = events[3].getAsJsonObject("type_registration_item").getAsJsonArray("fields").single().asJsonObject
        assertEquals("phone_number" to "+15550100", fields["name"].asString to fields["value"].asString)
    }

    @Test
    fun cancelDialogsDismissesOnlyDialogFragments() {
        router.openEnterLoginPassword(false, "")
        router.openAskPassword(VkAskPasswordForLoginData("ann@mail"))
        val ask = shown("ASK_PASSWORD") as DialogFragment
        // Only dialog fragments are dismissed, so the login-password screen beneath stays visible.
        router.cancelDialogs()
        screens.idle()
        assertFalse(ask.dialog?.isShowing ?: false)
        assertTrue(shown("LOGIN_PASSWORD").isVisible)
    }

    @Test
    fun aBannedAccountInTheAuthActivityOpensTheBanPage() {
        var ended = false
        val banned = AuthExceptions.BannedUserException(AuthAnswer(JSONObject("""{"error":"banned","access_token":"ban-token"}""")))
        // Handling the banned error opens the ban page with the token from the error body and
        // calls the fourth lambda, which ends the flow. The call returns true.
        assertTrue(VkInternalErrorHandler(activity) {}.handleInternalError(banned, VkAuthMetaInfo(source = SilentAuthSource.INTERNAL), {}, { ended = true }, {}))
        assertEquals("https://localhost/blocked?access_token=ban-token", url("BANNED"))
        assertTrue(ended)
    }
}

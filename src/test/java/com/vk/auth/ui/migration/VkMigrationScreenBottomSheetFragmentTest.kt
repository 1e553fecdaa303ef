/*
 * Exercises the migration bottom sheet through its Builder: what a shown sheet displays, how
 * completing stores the migration flag and removes the sheet, phone-only sign-in through
 * validation and code entry, skipping a completed migration unless forced, and which argument keys
 * the setters fill.
 */
package com.vk.auth.ui.migration

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.client.R
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.enterCode
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.stat.StatTest
import com.vk.stat.send.EmptyEventSender
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VkMigrationScreenBottomSheetFragmentTest {

    private val server = LocalApiServer()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fm = activity.supportFragmentManager

    /**
     * Runs after the server and activity exist, because Kotlin runs property initialisers and init
     * blocks in declaration order; JUnit repeats this for each test's new instance.
     */
    init {
        StatTest.startStat(activity, EmptyEventSender())
        val data = VkClientAuthLibConfig.AuthModelData("client-secret")
        VkClientAuthLib.init(VkClientAuthLibConfig(activity, data, VkClientLegalInfo("https://t", "https://p"), "localhost"))
    }

    @After
    fun stop() = server.close()

    /**
     * Runs queued main-thread work so fragment transactions and layout finish before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSheetShowsTheUserAndCompletingStoresTheFlag() {
        // `show` returns null when it skips the sheet, as the third test shows, so the `!!`
        // expects the sheet to be shown here.
        val sheet = VkMigrationScreenBottomSheetFragment.Builder().setUser("+15550100", "Ann Lee").setVkConnectLinked(true).show(fm, "migration")!!
        idle()
        val view = sheet.requireView()
        assertEquals("Sign in to Superapp kit with VK ID", view.findViewById<TextView>(R.id.title).text)
        val fastLogin = view.findViewById<VkFastLoginView>(R.id.fast_login_view)
        // The first child shows the name and phone on two lines; the second is the continue button
        // clicked next.
        assertEquals("Ann Lee\n+15550100", (fastLogin.getChildAt(0) as TextView).text)

        (fastLogin.getChildAt(1) as Button).performClick()
        idle()
        // Completing both stores the flag in client storage and removes the sheet by its tag.
        assertTrue(VkClientAuthLib.getClientStorage().wasMigrationCompleted())
        assertNull(fm.findFragmentByTag("migration"))
    }

    @Test
    fun inAPlainHostActivityThePhoneEntrySignsInWithTheCodeAndCompletes() {
        // Clears the flag, since a completed migration would make the builder skip showing the
        // sheet.
        VkClientAuthLib.getClientStorage().setMigrationWasCompleted(false)
        var signedIn = 0L
        val callback = object : AuthCallback {
            override fun onAuth(authResult: AuthResult) { signedIn = authResult.uid }
        }
        AuthLib.addAuthCallback(callback)
        // Phone-only mode with a preset validation sid and a prefilled country and national
        // number; the recorded request below shows them joined with the country prefix.
        val sheet = VkMigrationScreenBottomSheetFragment.Builder().setEnterPhoneOnly(true).setValidatePhoneSid("sid-1")
            .serPreFillPhoneWithoutCode(Country("US"), "2025550100").show(fm, "migration")!!
        idle()
        val continueButton = sheet.childFragmentManager.findFragmentById(R.id.enter_phone_container)!!.requireView().findViewById<View>(R.id.continue_button)

        // a wrong answer shows its message; then the phone, and the code, sign in
        server.answer("""{"error":{"error_code":100,"error_msg":"Invalid phone"}}""")
        // This click gets the queued error reply, whose message must appear in an alert dialog
        // that is dismissed before retrying.
        continueButton.performClick()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == "Invalid phone" }
        ShadowDialog.getLatestDialog().dismiss()
        // The remaining replies are queued in the order of the retry: validation with a new sid,
        // then the token exchange, then a reply with the user's names.
        server.respond("""{"sid":"sid-2"}""")
        continueButton.performClick()
        server.answer("""{"user_id":9,"access_token":"token-9"}""")
        server.respond("""{"user_id":9,"first_name":"Ann","last_name":"Lee"}""")
        enterCode("1234")
        idleUntil { signedIn == 9L && fm.findFragmentByTag("migration") == null }
        AuthLib.removeAuthCallback(callback)
        assertTrue(VkClientAuthLib.getClientStorage().wasMigrationCompleted())
        // Skips the failed first attempt; the retry still sends the preset sid, and the code check
        // sends the new one.
        server.take()
        assertEquals(listOf("sid-1", "+12025550100"), server.take().params.let { listOf(it["sid"], it["phone"]) })
        assertEquals(listOf("sid-2", "1234"), server.take().params.let { listOf(it["sid"], it["code"]) })
    }

    @Test
    fun aCompletedMigrationIsShownOnlyWhenForced() {
        VkClientAuthLib.getClientStorage().setMigrationWasCompleted(true)
        assertNull(VkMigrationScreenBottomSheetFragment.Builder().show(fm, "migration"))
        idle()
        assertNull(fm.findFragmentByTag("migration"))

        VkMigrationScreenBottomSheetFragment.Builder().force(true).show(fm, "migration")
        idle()
        assertTrue(fm.findFragmentByTag("migration")!!.isAdded)
    }

    @Test
    fun theArgsCarryTheUserAndTheLinkedFlag() {
        val args = VkMigrationScreenBottomSheetFragment.Builder().setUser("+15550100", "Ann", "+1 *** 0100").create().requireArguments()
        // The default passed to getBoolean is true, so reading false proves the builder wrote
        // false when the linked flag was not set.
        assertEquals(listOf("+15550100", "Ann", "+1 *** 0100", false), listOf(args.getString("phone"), args.getString("name"), args.getString("phoneMask"), args.getBoolean("isVkConnectLinked", true)))
        assertTrue(VkMigrationScreenBottomSheetFragment.Builder().setVkConnectLinked(true).create().requireArguments().getBoolean("isVkConnectLinked"))
    }
}

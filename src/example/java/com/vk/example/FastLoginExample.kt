/*
 * Starts VkClientAuthLib and installs a provider app that holds a silent user, then drives
 * VkFastLoginButton. It waits until the button names the found user, taps it to sign in against
 * the local server and waits for the auth callback. It also round-trips VkSilentAuthUiInfo through
 * a Parcel. It then shows the migration sheet, completes it through the fast-login view's button
 * and tries to show it a second time. Every wait polls the main looper, so each queued reply must
 * be in place before the action that consumes it.
 */
package com.vk.example

import android.os.Looper
import android.os.Parcel
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.auth.ui.fastlogin.VkSilentAuthUiInfo
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import com.vk.auth.ui.migration.VkMigrationScreenBottomSheetFragment
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.SilentAuthProviderApp
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.idleUntil
import org.robolectric.Shadows.shadowOf

/**
 * Fast login (U9-U12): the host's activity shows the fast login button, which finds the silent user of a provider
 * app on the device and signs it in on the local server; then the migration sheet shows once.
 */
fun fastLoginExample(activity: AppCompatActivity) = LocalApiServer().use { server ->
    val idleUntil = { done: () -> Boolean -> while (!done()) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(2) } }
    val legalInfo = VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy")
    VkClientAuthLib.init(VkClientAuthLibConfig(activity.application, VkClientAuthLibConfig.AuthModelData("client-secret"), legalInfo, "localhost"))
    val user = SilentAuthInfo(7, "silent-7", "uuid-7", 1_900_000_000, "Kim", "Park", null, "+15550177")
    SilentAuthProviderApp.install("com.vk.provider", user)

    // Queued before the button exists, so the first request the button makes is answered with the
    // installed provider's package name.
    server.respond("""[{"package_name":"com.vk.provider"}]""")
    val fastLogin = VkFastLoginButton(activity)
    val button = fastLogin.getChildAt(0) as Button
    activity.setContentView(fastLogin)
    // The wait ends only when the text starts with Continue, which the print takes as the
    // provider's user having been found.
    idleUntil { button.text.startsWith("Continue") }
    println("U11 fast login button: the provider app's user was found, the button reads '${button.text}'")

    // This is a var so the anonymous callback can assign it, and the wait below polls it until it
    // is non-null.
    var signedIn: AuthResult? = null
    AuthLib.addAuthCallback(object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { signedIn = authResult }
    })
    server.answer("""{"user_id":7,"access_token":"token-7"}""")
    server.respond("""{"user_id":7,"first_name":"Kim","last_name":"Park"}""")
    button.performClick()
    idleUntil { signedIn != null }
    println("U9 silent auth: the tap exchanged silent-7 for ${signedIn!!.accessToken}, logged in ${VkClientAuthLib.isLoggedIn()}")

    val parcel = Parcel.obtain()
    VkSilentAuthUiInfo(user, null, 0, null).writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    println("U10 silent-auth UI info through a parcel: ${VkSilentAuthUiInfo.CREATOR.createFromParcel(parcel).getFullName()}")
    parcel.recycle()

    val fm = activity.supportFragmentManager
    // show returns the sheet for this first showing; the !! throws if it returned null.
    val sheet = VkMigrationScreenBottomSheetFragment.Builder().setUser(user.phone, "Kim Park").show(fm, "migration")!!
    idleUntil { sheet.isResumed }
    val title = sheet.requireView().findViewById<TextView>(com.vk.auth.client.R.id.title).text
    val content = sheet.requireView().findViewById<VkFastLoginView>(com.vk.auth.client.R.id.fast_login_view)
    (content.getChildAt(1) as Button).performClick()
    idleUntil { fm.findFragmentByTag("migration") == null }
    // The second show's result is printed only as null or not, to report whether the sheet appears
    // again after completion.
    val again = VkMigrationScreenBottomSheetFragment.Builder().show(fm, "migration")
    println("U12 migration sheet: '$title' for ${(content.getChildAt(0) as TextView).text.lines().first()}, completed ${VkClientAuthLib.getClientStorage().wasMigrationCompleted()}, shown again: ${again != null}")
}

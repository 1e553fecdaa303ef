/*
 * Starts VkClientAuthLib with a mutable list of saved users and swaps in a sign-up model whose
 * Facebook login returns a fixed token. It then opens VkClientAuthActivity three times. With one
 * saved user, the activity shows continue-as. Once the list is cleared, it shows the method
 * chooser, whose first service signs in through Facebook. The third activity signs in by login and
 * password, first with a rejected password that raises a dialog. Each sign-in queues its replies
 * through session and is checked through signedIn.
 */
package com.vk.example

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.vk.auth.common.R
import com.vk.auth.init.exchange.UserItem
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthModel
import com.vk.auth.main.UsersStore
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientAuthModel
import com.vk.auth.main.VkClientLegalInfo
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.idleUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The auth screens (U2-U6): the host starts the library with its saved users and Facebook model, then opens VkClientAuthActivity. */
fun screensExample(app: Application) = LocalApiServer().use { server ->
    val users = mutableListOf(UserItem(5, "Ann", "exchange-5"))
    val data = VkClientAuthLibConfig.AuthModelData("client-secret")
    val store = object : UsersStore {
        // getUsers hands out a copy, so clearing users later changes what the next activity sees
        // but not a list already returned.
        override fun getUsers(context: android.content.Context) = users.toList()
        override fun delete(context: android.content.Context, userId: Long) {
            users.removeAll { it.userId == userId }
        }
    }
    VkClientAuthLib.init(VkClientAuthLibConfig(app, data, VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy"), "localhost", usersStore = store))
    // Set right after init and before any activity is built, so every activity below uses this
    // model.
    AuthLibBridge.signUpModel = object : VkClientAuthModel(app, data) {
        override fun createFacebookModel() = object : AuthModel.FacebookModel {
            override fun isFacebookAuthEnabled() = true
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) = Unit
            // Calls the listener at once with fb-token, so the Facebook branch completes without
            // any real login.
            override fun loginWithFacebook(fragment: Fragment, facebookTokenListener: AuthModel.FacebookTokenListener) =
                facebookTokenListener.onTokenGotten("fb-token")
        }
    }
    // Queues the two replies one sign-in consumes: the token for userId, then the profile.
    fun session(userId: Long) {
        server.answer("""{"user_id":$userId,"access_token":"token-$userId"}""")
        server.respond("""{"user_id":$userId,"first_name":"Ann","last_name":"Lee"}""")
    }
    // The sign-in request's parameters, once the activity closed after it (and the profile request after it)
    fun signedIn(activity: VkClientAuthActivity) = server.take().params.also { idleUntil { activity.isFinishing }; server.take() }

    var activity = Robolectric.buildActivity(VkClientAuthActivity::class.java).setup().get()
    // view reads activity at each call, so it follows the reassignments below.
    fun <V : android.view.View> view(id: Int): V = activity.findViewById(id)
    // The label is read before the click, while continue-as is still showing.
    val label = view<TextView>(R.id.continue_button).text
    session(5)
    view<TextView>(R.id.continue_button).performClick()
    val exchange = signedIn(activity)
    println("U3 continue as: one saved user, button '$label'; continue signs in user ${exchange["user_id"]} by ${exchange["exchange_token"]}, activity closed")

    // With no saved users left, the next activity shows the method chooser instead of continue-as.
    users.clear()
    activity = Robolectric.buildActivity(VkClientAuthActivity::class.java).setup().get()
    val oauth = view<android.view.ViewGroup>(R.id.choose_auth_method_oauth_container)
    println("U2 choose method: no saved users, so choose-method shows with the services ${(oauth.getChildAt(0) as TextView).text}")
    session(6)
    oauth.getChildAt(0).performClick()
    val facebook = signedIn(activity)
    println("U6 facebook: the host's token ${facebook["external_token"]} went as an auth by ${facebook["grant_type"]} ${facebook["service"]}, activity closed")

    activity = Robolectric.buildActivity(VkClientAuthActivity::class.java).setup().get()
    view<TextView>(R.id.login_button).performClick()
    // The login screen only exists once the main looper has run after the tap, so the wait polls
    // for the login field.
    idleUntil { activity.findViewById<EditText>(R.id.login_input) != null }
    view<EditText>(R.id.login_input).setText("ann@mail")
    view<EditText>(R.id.password_input).setText("wrong")
    // Only an error reply is queued, since a rejected login is followed by no profile request.
    server.answer("""{"error":"invalid_client","error_description":"Wrong password"}""")
    val before = ShadowDialog.getLatestDialog()
    view<TextView>(R.id.continue_button).performClick()
    // The identity check against the dialog seen before the click waits for a new dialog, not just
    // any dialog.
    idleUntil { ShadowDialog.getLatestDialog() !== before }
    val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text
    println("U5 observer: a rejected login shows '$message' (${server.take().params["username"]})")
    view<EditText>(R.id.password_input).setText("secret")
    session(7)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one click at a time
    view<TextView>(R.id.continue_button).performClick()
    // The rejected request was already taken for the U5 print, so signedIn reads the second,
    // accepted attempt.
    println("U4 login/password: login sent ${signedIn(activity)["username"]}, signed in, activity closed")
}

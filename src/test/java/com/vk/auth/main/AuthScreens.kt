/*
 * Builds the host side for auth UI tests. Each AuthScreens points the client library at its own
 * LocalApiServer and gives it a users store backed by a mutable list. It also swaps in a sign-up
 * model whose external login answers at once from facebookToken, and a credentials manager that
 * only records deletions. The activity property is initialised after the init block because
 * initialisers run in textual order, so the activity starts with everything in place. recorder
 * builds proxies that log calls into a Calls list, and recordRoutes swaps the router for one of
 * them. close stops the server.
 */
package com.vk.auth.main

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.auth.common.R
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.init.exchange.UserItem
import com.vk.auth.internal.AuthLibBridge
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.idleUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable
import java.lang.reflect.Proxy

/** Calls made on a recorder: each method's name and arguments. */
class Calls : ArrayList<Pair<String, List<Any?>>>() {
    /**
     * Returns the argument lists of every recorded call to that method, oldest first.
     */
    fun named(name: String) = filter { it.first == name }.map { it.second }
}

/** An implementation of the interface that records every call; activity() answers the given activity. */
inline fun <reified T> recorder(calls: Calls, activity: FragmentActivity? = null): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        if (method.name == "activity") activity else null.also { calls += method.name to args.orEmpty().toList() }
    } as T

/** Types the code into the validation code dialog once it shows, and confirms it. */
fun enterCode(code: String) {
    // Waits because the dialog appears only after queued main-thread work. The text field is the
    // first child of the dialog's custom view frame.
    idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    (dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(code)
    // Clicking the positive button submits the typed code.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
}

/** The host's part: the library on a local server with saved users, a Facebook model and a recording password manager; the auth activity. */
class AuthScreens(users: List<UserItem> = emptyList(), var facebookToken: String? = "fb-token") : Closeable {
    /**
     * Each harness has its own server, and tests queue replies on it in the order the requests
     * will be made.
     */
    val server = LocalApiServer()
    /**
     * A copy, so the store can delete from it without touching the caller's list.
     */
    val users = users.toMutableList()
    val deletedCredentials = mutableListOf<VkAuthCredentials>()
    /**
     * Filled only after recordRoutes, by both the recorder router and the sign-up strategy, which
     * logs signUp with its sid.
     */
    val routes = Calls()

    init {
        val app = RuntimeEnvironment.getApplication()
        val data = VkClientAuthLibConfig.AuthModelData("client-secret")
        val store = object : UsersStore {
            // Hands out a copy, so later deletions do not change a list the library already holds.
            override fun getUsers(context: Context) = this@AuthScreens.users.toList()
            override fun delete(context: Context, userId: Long) {
                this@AuthScreens.users.removeAll { it.userId == userId }
            }
        }
        VkClientAuthLib.init(VkClientAuthLibConfig(app, data, VkClientLegalInfo("https://localhost/terms", "https://localhost/privacy"), "localhost", usersStore = store))
        AuthLibBridge.signUpModel = object : VkClientAuthModel(app, data) {
            override fun createFacebookModel() = object : AuthModel.FacebookModel {
                override fun isFacebookAuthEnabled() = true
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
                // Answers at once: a non-null token goes to onTokenGotten and null to onTokenFail,
                // so a test flips the var to take either path.
                override fun loginWithFacebook(fragment: Fragment, facebookTokenListener: AuthModel.FacebookTokenListener) =
                    facebookToken?.let(facebookTokenListener::onTokenGotten) ?: facebookTokenListener.onTokenFail()
            }
        }
        AuthLibBridge.credentialsManager = object : VkCredentialsManager(app) {
            override fun delete(credentials: VkAuthCredentials) {
                // Records instead of deleting, so tests can assert which credentials were dropped.
                deletedCredentials += credentials
            }
        }
    }

    val activity: VkClientAuthActivity = Robolectric.buildActivity(VkClientAuthActivity::class.java).setup().get()

    /** From now on the routes are recorded instead of opened. */
    fun recordRoutes() = AuthLib.update(AuthConfig(SignUpDataHolder(), recorder(routes, activity), SignUpStrategy { _, sid, _, _ -> routes += "signUp" to listOf(sid) }))

    /**
     * Drains the main looper first, so pending fragment transactions are applied before the
     * container is read.
     */
    fun screen(): Fragment? = idle().let { activity.supportFragmentManager.findFragmentById(R.id.vk_auth_container) }

    /**
     * Throws if no fragment is in the container.
     */
    fun <V : View> view(id: Int): V = screen()!!.requireView().findViewById(id)

    /**
     * Idles after the click so the screen it leads to is already in place.
     */
    fun click(id: Int) = view<View>(id).performClick().also { idle() }

    /** Queues a session, then the profile it loads. */
    fun answerSession(userId: Long) {
        // The session reply is queued before the profile reply that its sign-in triggers. The
        // token is derived from the id, so userId 9 gives token-9.
        server.answer("""{"user_id":$userId,"access_token":"token-$userId"}""")
        server.respond("""{"user_id":$userId,"first_name":"Ann","last_name":"Lee"}""")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()


    override fun close() {
        server.close()
        // Clears the users store that init handed to the library, so the next harness starts
        // without it.
        AuthLibBridge.usersStore = null
    }
}

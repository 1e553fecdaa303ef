/*
 * Drives VkSilentAuthHandler for the SilentAuthProviderApp fixture user against a LocalApiServer.
 * The callback logs every event as a string, so each test checks the exact order of progress,
 * result, error and reload events. The library runs with ignoreSuccessAuth, so a success sends no
 * request beyond the exchange. A test queues replies, calls authUser or subscribeAuth, and waits
 * with idleUntil for a closing event. It then checks the log, the requests taken and any dialog or
 * sheet shown.
 */
package com.vk.auth.ui.fastlogin

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.client.R
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.silentauth.client.SilentAuthProviderApp
import com.vk.silentauth.client.SilentAuthProviderApp.Companion.ann
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.idleUntil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class VkSilentAuthHandlerTest {

    private val server = LocalApiServer()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val handler = VkSilentAuthHandler(activity, object : VkSilentAuthHandler.VkSilentAuthHandlerCallback() {
        override fun onSuccess(authResult: AuthResult) { events += "success ${authResult.uid}" }
        override fun onAuthProcessError() { events += "process error" }
        override fun onExchangeSilentTokenError(errorMessage: String) { events += "exchange: $errorMessage" }
        override fun onNetworkError(error: IOException, errorMessage: String) { events += "network: $errorMessage" }
        override fun onCommonError(error: Throwable, errorMessage: String) { events += "common: $errorMessage" }
        override fun reloadUser() { events += "reload" }
        override fun onShowProgress() { events += "progress" }
        override fun onHideProgress() { events += "hidden" }
    })

    init {
        val data = VkClientAuthLibConfig.AuthModelData("client-secret", ignoreSuccessAuth = true)
        // ignoreSuccessAuth keeps success from setting a token or fetching a profile, so the
        // success test sees only the exchange request.
        VkClientAuthLib.init(VkClientAuthLibConfig(activity.application, data, VkClientLegalInfo("https://t", "https://p"), "localhost"))
    }

    @After
    fun stop() = server.close()

    private fun auth() = handler.authUser(ann, VkAuthMetaInfo(source = SilentAuthSource.INTERNAL))

    /**
     * Queues a session whose token is derived from uid, so 5 gives token-5.
     */
    private fun session(uid: Int) = server.answer("""{"user_id":$uid,"access_token":"token-$uid"}""")

    @Test
    fun successReachesTheAuthLibCallbacksThenOnSuccess() {
        val callback = object : AuthCallback {
            override fun onAuth(authResult: AuthResult) { events += "auth lib ${authResult.uid}" }
        }
        AuthLib.addAuthCallback(callback)
        session(5)
        auth()
        // On success, hidden is logged last, so waiting for it means the flow is over.
        idleUntil { "hidden" in events }
        AuthLib.removeAuthCallback(callback)

        // AuthLib callbacks run before the handler's own onSuccess, and the progress is hidden
        // after both.
        assertEquals(listOf("progress", "auth lib 5", "success 5", "hidden"), events)
        val sent = server.take()
        assertEquals("/oauth/exchange_silent_token", sent.path)
        // The exchange sends the fixture's silent token and uuid.
        assertEquals(listOf("silent-5", "uuid-5"), listOf(sent.params["silent_token"], sent.params["uuid"]))
    }

    @Test
    fun disposingHidesTheProgressAndADisposedCompositeReportsAProcessErrorAndSubscribesNothing() {
        val pending = CompositeDisposable()
        // Disposing the composite cancels the auth that never completes, and the progress it
        // showed is still hidden.
        handler.subscribeAuth(ann, Observable.never(), VkAuthMetaInfo(source = SilentAuthSource.INTERNAL), pending)
        pending.dispose()
        assertEquals(listOf("progress", "hidden"), events)

        events.clear()
        var subscribed = false
        // An already disposed composite refuses the subscription. The handler shows no progress,
        // reports a process error and never subscribes to the source.
        handler.subscribeAuth(ann, Observable.never<AuthResult>().doOnSubscribe { subscribed = true }, VkAuthMetaInfo(source = SilentAuthSource.INTERNAL), pending)
        assertEquals(listOf("process error"), events)
        assertEquals(false, subscribed)
    }

    @Test
    fun exchangeFailuresEndTheFlowAndReloadOnlyAUsedToken() {
        // DISCONNECT_AT_START makes the request fail at the socket. This is reported as a network
        // error with the load-error string, then a process error, and no reload follows.
        server.server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        auth()
        idleUntil { "process error" in events }
        assertEquals(listOf("progress", "hidden", "network: ${activity.getString(R.string.vk_auth_load_network_error)}", "process error"), events)

        events.clear()
        // An error flagged silent_token_was_used passes its description to
        // onExchangeSilentTokenError, then ends the flow and reloads the user. drop(2) skips
        // progress and hidden.
        server.answer("""{"error":"exchange_silent_token_failed","error_description":"Token used","silent_token_was_used":true}""")
        auth()
        idleUntil { "reload" in events }
        assertEquals(listOf("exchange: Token used", "process error", "reload"), events.drop(2))
    }

    @Test
    fun aPartialTokenIsExtendedWithThePasswordAndTheAuthRestarts() {
        // Three replies in order: the exchange fails with partial_token, the extension returns a
        // new silent token, and the retried exchange gets a session.
        server.answer("""{"error":"partial_token"}""")
        server.answer("""{"silent_token":"silent-6","silent_token_uuid":"uuid-6","expire_time":99}""")
        session(6)
        auth()
        idleUntil { "reload" in events }
        // After reload is logged, the main looper is drained so that the password sheet is
        // showing.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.password).setText("secret")
        sheet.findViewById<View>(R.id.continue_button).performClick()
        idleUntil { "success 6" in events }

        // The first request is the exchange with the old token, the second the extension with the
        // typed password, and the third the retry with the token the extension returned.
        assertEquals("silent-5", server.take().params["silent_token"])
        val extend = server.take()
        assertEquals(listOf("/oauth/extend_silent_token", "silent-5", "secret"), listOf(extend.path, extend.params["silent_token"], extend.params["password"]))
        assertEquals("silent-6", server.take().params["silent_token"])
    }

    @Test
    fun aRequiredPasswordGoesToTheMigrationCallbackOnly() {
        // With a migration callback set, password_validation_required goes to onPasswordRequired
        // with its sid instead of any error callback, and reload follows.
        handler.setMigrationCallback(object : VkSilentAuthHandler.VkcMigrationCallback {
            override fun onPasswordRequired(sid: String) { events += "password $sid" }
        })
        server.answer("""{"error":"password_validation_required","sid":"sid-1"}""")
        auth()
        idleUntil { "reload" in events }
        assertEquals(listOf("progress", "hidden", "password sid-1", "reload"), events)
    }

    @Test
    fun aRequiredPasswordInTheFastLoginViewAsksItInTheActivityAndSignsIn() {
        // A provider app is installed and the provider list request is answered with it, so the
        // cache update finds the fixture user for the fast-login view.
        SilentAuthProviderApp.install("com.vk.provider", ann)
        server.respond("""[{"package_name":"com.vk.provider"}]""")
        var loaded = false
        VkClientAuthLib.vkSilentAuthInfoProvider.updateCache { loaded = true }
        idleUntil { loaded }
        val fastLogin = VkFastLoginView(activity)
        activity.setContentView(fastLogin)
        var signedIn = 0L
        val callback = object : AuthCallback {
            override fun onAuth(authResult: AuthResult) { signedIn = authResult.uid }
        }
        AuthLib.addAuthCallback(callback)

        server.answer("""{"error":"password_validation_required","sid":"sid-1"}""")
        // Clicking the view's second child starts the silent auth that the queued error answers.
        fastLogin.getChildAt(1).performClick()
        // Without a migration callback, the required password opens the ASK_PASSWORD sheet in this
        // activity, titled with the user's phone.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("ASK_PASSWORD")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("ASK_PASSWORD")!!.requireView()
        assertTrue(sheet.findViewById<TextView>(R.id.title).text.contains("+15550100"))
        sheet.findViewById<EditText>(R.id.password).setText("secret")
        session(5)
        sheet.findViewById<View>(R.id.continue_button).performClick()
        idleUntil { signedIn == 5L }
        AuthLib.removeAuthCallback(callback)
        // The first two requests are the provider list and the failed exchange. The third is the
        // password login.
        server.take()
        server.take()
        assertEquals(listOf("+15550100", "secret"), server.take().params.let { listOf(it["username"], it["password"]) })
    }

    @Test
    fun blockedUsersAreToldAndNotReloadedWhileOtherErrorsAreCommon() {
        // user_banned shows its description in a dialog. After the dialog is dismissed, the flow
        // ends with a process error and no reload.
        server.answer("""{"error":"user_banned","error_description":"Banned"}""")
        auth()
        idleUntil { "hidden" in events }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Banned", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("progress", "hidden", "process error"), events)

        events.clear()
        // Any other error is common: its description reaches onCommonError after the process
        // error, and the user is then reloaded.
        server.answer("""{"error":"invalid_client","error_description":"Bad client"}""")
        auth()
        idleUntil { "reload" in events }
        assertEquals(listOf("progress", "hidden", "process error", "common: Bad client", "reload"), events)
    }
}

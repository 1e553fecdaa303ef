/*
 * Robolectric tests of how BaseAuthObserver reacts to login outcomes. Each fail call turns a
 * server error answer into an exception and passes it to a fresh observer whose auth state is a
 * username and password login. It then idles the screens so routes, dialogs and requests settle.
 * Calls to the view and to the action delegate are captured in shown and actions, and routes in
 * screens.routes after recordRoutes. Dialogs are driven through the latest Robolectric dialog, and
 * enterCode plays the server side of a code confirmation.
 */
package com.vk.auth.base

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.init.exchange.UserItem
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthScreens
import com.vk.auth.main.Calls
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthActionsDelegate
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.recorder
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.idleUntil
import com.vk.superapp.api.states.VkAuthState
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaseAuthObserverTest {

    /**
     * A single stored user, so the tests can see it being dropped.
     */
    private val screens = AuthScreens(listOf(UserItem(1, "Ann", "exchange-1")))
    private val shown = Calls()
    private val actions = Calls()

    @After
    fun stop() = screens.close()

    /**
     * A new observer per failure, so no observer state carries over between the answers of one
     * test.
     */
    private fun observer() = BaseAuthObserver(
        screens.activity, { recorder<AuthView>(shown) }, { AuthLib.authConfig.strategy }, recorder<VkAuthActionsDelegate>(actions),
        { AuthLib.authConfig.router }, VkAuthMetaInfo(source = SilentAuthSource.BY_LOGIN)
    ).apply { authState = VkAuthState.byUsernamePassword("ann", "pw", null) }

    private fun fail(answer: String) = fail(AuthExceptions.fromAnswer(JSONObject(answer)))

    private fun fail(error: Throwable) = observer().onError(error).also { screens.idle() }

    private fun string(id: Int) = screens.activity.getString(id)

    /**
     * Searches the view tree depth first for the first EditText and returns null when there is
     * none.
     */
    private fun View.editText(): EditText? =
        this as? EditText ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Idling after the click lets the button's action finish before the test goes on.
     */
    private fun press(button: Int) = latestDialog().getButton(button).performClick().also { screens.idle() }

    /** Answers the code request for sid, types the code and confirms it (after queueing [answers]). */
    private fun enterCode(sid: String, code: String, answers: () -> Unit = {}) {
        screens.server.respond("""{"sid":"$sid"}""")
        assertEquals(sid, screens.server.take().params["sid"])
        // The code dialog shows only after the request is answered, so the test waits for it.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        latestDialog().window!!.decorView.editText()!!.setText(code)
        // Answers are queued before the press so they are in place when confirming sends the next
        // request.
        answers()
        press(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun eachFailureReachesItsRoute() {
        screens.recordRoutes()
        // Five answers, one per route: ban, email sign up, restore, passport and sign up.
        fail("""{"error":"user_banned","access_token":"t1"}""")
        fail("""{"error":"email_sign_up_required","sid":"s1"}""")
        fail("""{"error":"invalid_request","error_type":"cancel_by_owner_needed","restore_request_id":3}""")
        fail("""{"error":"user_deactivated","access_token":"t2"}""")
        fail("""{"error":"need_signup","sid":"s2","signup_fields":"phone"}""")
        assertEquals(listOf("openBanScreen", "openEnterEmail", "openRestore", "openPassport", "signUp"), screens.routes.map { it.first })
        // restore_request_id reaches the restore reason as a Long.
        assertEquals(3L, (screens.routes[2].second[0] as RestoreReason.CancelByOwner).restoreRequestId)
        // The passport route gets the answer's token and the credentials from the observer's auth
        // state.
        assertEquals(listOf("t2", "ann"), screens.routes[3].second.let { listOf(it[0], (it[1] as VkAuthCredentials).username) })
        assertEquals("s2", screens.routes[4].second[0])
    }

    @Test
    fun anEmailRequiredAnswerOpensTheEmailPageWithItsSid() {
        fail("""{"error":"email_sign_up_required","sid":"s5"}""")
        val page = screens.activity.supportFragmentManager.findFragmentByTag("ENTER_EMAIL")!!
        assertEquals("https://localhost/email?sid=s5", shadowOf(page.requireView() as WebView).lastLoadedUrl)
    }

    @Test
    fun loginFailuresShowTheirMessageAndDropTheSavedCredentials() {
        // Too many tries, a wrong code, a described client error, an invalid token and a network
        // failure.
        fail("""{"error":"invalid_client","error_type":"too_much_tries"}""")
        fail("""{"error":"invalid_request","error_type":"wrong_otp"}""")
        fail("""{"error":"invalid_client","error_description":"Bad password"}""")
        fail("""{"error":"invalid_token","user_id":1}""")
        fail(IOException())
        // A description from the server is shown as given instead of a resource string.
        val messages = listOf(R.string.vk_auth_sign_up_flood, R.string.vk_auth_wrong_code).map(::string) +
            listOf("Bad password", string(R.string.vk_auth_sign_up_invalid_session))
        assertEquals(messages, shown.named("showErrorMessage").map { it[0] })
        // Only the network failure goes to a toast rather than to a message.
        assertEquals(listOf(string(R.string.vk_auth_load_network_error)), shown.named("showErrorToast").map { it[0] })
        // Three of the answers drop the saved login credentials, and the stored user list ends up
        // empty.
        assertEquals(listOf("ann", "ann", "ann"), screens.deletedCredentials.map { it.username })
        assertTrue(screens.users.isEmpty())
    }

    @Test
    fun anEmailTakenByFacebookOffersTheLoginWithIt() {
        screens.recordRoutes()
        fail("""{"error":"invalid_client","error_type":"facebook_email_used","email":"ann@mail"}""")
        // The fourth argument of showDialog is the action that accepts logging in with the
        // reported email.
        @Suppress("UNCHECKED_CAST")
        (shown.named("showDialog").single()[3] as () -> Unit)()
        assertEquals(listOf(listOf(true, "ann@mail")), screens.routes.named("openEnterLoginPassword"))
    }

    @Test
    fun validationAsksForTheCodeAndSignsInWithIt() {
        fail("""{"error":"need_validation","sid":"s3"}""")
        // The queued session answer lets the confirmation succeed, so the activity finishes.
        enterCode("s3", "123") { screens.answerSession(5) }
        // The confirmation repeats the login with the typed code.
        assertEquals(listOf("ann", "123"), screens.server.take().params.let { listOf(it["username"], it["code"]) })
        idleUntil { screens.activity.isFinishing }
    }

    @Test
    fun phoneValidationRunsTheAuthWithTheCode() {
        fail("""{"error":"phone_validation_required","sid":"s4"}""")
        enterCode("s4", "456")
        // Phone validation goes through the delegate's runAuth, with a state built from the sid
        // and the code.
        val state = actions.named("runAuth").single()[0] as VkAuthState
        assertEquals(mapOf("grant_type" to "phone_validation", "sid" to "s4", "code" to "456"), state.params)
    }

    @Test
    fun declinedInstallConfirmationClosesTheActivity() {
        fail("""{"error":"install_confirmation_required","error_description":"Allow the app?"}""")
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(screens.activity.isFinishing)
    }

    @Test
    fun successReachesTheAuthLibCallbacks() {
        val told = mutableListOf<Long>()
        val callback = object : AuthCallback {
            override fun onAuth(authResult: AuthResult) {
                told += authResult.uid
            }
        }
        // AuthLib keeps its callbacks beyond this test, so this one is removed before the
        // assertions.
        AuthLib.addAuthCallback(callback)
        observer().onNext(AuthResult(7, "token-7", null))
        AuthLib.removeAuthCallback(callback)
        assertEquals(listOf(7L), told)
        assertTrue(screens.activity.isFinishing)
    }
}

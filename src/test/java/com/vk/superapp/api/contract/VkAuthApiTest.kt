/*
 * Covers the VkAuth section, whose calls go to three kinds of endpoint: API methods under /method,
 * the password grant under /token and the OAuth exchanges under /oauth. Token and OAuth answers
 * are queued with answer, so they arrive as bare JSON. The shared session body gives user 5 with
 * its token and secret. The tests also check how failures map: an OAuth error body, a closed
 * server and an API error each surface through await as a distinct exception type.
 */
package com.vk.superapp.api.contract

import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthExceptions
import com.vk.superapp.api.internal.requests.auth.AuthValidatePhoneCancel
import com.vk.superapp.api.states.VkAuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class VkAuthApiTest {

    private val server = LocalApiServer()
    private val api = DefaultSuperappApi.VkAuth()
    /**
     * Every successful auth call here parses this into uid 5, accessToken and secret.
     */
    private val session = """{"user_id":5,"access_token":"token-5","secret":"s5"}"""

    @After
    fun stop() = server.close()

    @Test
    fun getVkConnectConfigAsksForTheAppsConfig() {
        server.respond("""{"external_auth_url_template":"https://auth/{service}"}""")

        // The configured app id is 7 here, which is why client_id is "7" in the requests below.
        assertEquals("https://auth/{service}", api.getVkConnectConfig(SuperappApiCore.apiAppId).await().externalAuthUrlTemplate)
        val sent = server.take()
        assertEquals("/method/auth.getVkConnectRemoteConfig", sent.path)
        assertEquals("7", sent.params["app_id"])
    }

    @Test
    fun authByPasswordGoesToTheTokenHostAndItsErrorsBecomeAuthExceptions() {
        server.answer(session)
        val state = VkAuthState.byUsernamePassword("ann", "pw", null)

        // The last four arguments are the trusted hash, libverify support, scope and receive
        // cookies. Their true and false go out as "1" and "0", next to the client id and secret.
        val result = api.auth(state, "hash", true, "friends", false).await()
        assertEquals(listOf(5L, "token-5", "s5"), listOf(result.uid, result.accessToken, result.secret))
        val sent = server.take()
        assertEquals("/token/token", sent.path)
        assertEquals(
            mapOf("grant_type" to "password", "username" to "ann", "password" to "pw", "client_id" to "7", "client_secret" to "app-secret",
                "trusted_hash" to "hash", "libverify_support" to "1", "scope" to "friends", "receive_cookies" to "0"),
            sent.params
        )

        // A body with error password_validation_required and a sid becomes
        // PasswordValidationRequiredException carrying that sid.
        server.answer("""{"error":"password_validation_required","sid":"sid-1"}""")
        val error = assertThrows(AuthExceptions.PasswordValidationRequiredException::class.java) {
            api.auth(state, null, false, null, false).await()
        }
        assertEquals("sid-1", error.sid)
    }

    @Test
    fun authByExchangeToken() {
        server.answer(session)

        assertEquals(5L, api.authByExchangeToken(5, "exchange-1").await().uid)
        val sent = server.take()
        assertEquals("/oauth/auth_by_exchange_token", sent.path)
        assertEquals(mapOf("client_id" to "7", "user_id" to "5", "exchange_token" to "exchange-1"), sent.params)
    }

    @Test
    fun checkSilentTokenAndItsNetworkFailure() {
        server.answer(session)

        assertEquals("token-5", api.checkSilentToken(VkAuthState.empty(), "silent-1", "uuid-1", null).await().accessToken)
        val sent = server.take()
        assertEquals("/oauth/exchange_silent_token", sent.path)
        assertEquals(
            mapOf("client_id" to "7", "client_secret" to "app-secret", "silent_token" to "silent-1", "uuid" to "uuid-1"),
            sent.params
        )

        // Closing the server makes the next request fail at the connection rather than with an
        // answer.
        server.close() // the host is unreachable now
        val error = assertThrows(AuthExceptions.ExchangeSilentTokenException::class.java) {
            api.checkSilentToken(VkAuthState.empty(), "silent-1", "uuid-1", "sid").await()
        }
        // The failure is wrapped: the IOException becomes the cause, and silentTokenWasUsed stays
        // false.
        assertTrue(error.cause is IOException)
        assertFalse(error.silentTokenWasUsed)
    }

    @Test
    fun validatePhoneCancelKeepsTheAccessTokenThatForceRemoveDrops() {
        SuperappApiCore.apiManager.setCredentials("user-token", null)
        server.respond("""{"sid":"sid-2"}""")
        server.respond("1")

        assertEquals("sid-2", api.validatePhone("sid-1", "+100", false, true, true, false).await().sid)
        // validatePhone goes without the stored token even though credentials are set.
        assertEquals(null, server.take().params["access_token"])

        // validatePhoneCancel gives no value, so toSingleDefault(Unit) turns its completion into
        // Unit for await. The lambda lets the same call be repeated below.
        val cancel = { api.validatePhoneCancel("sid-2", AuthValidatePhoneCancel.Reason.CANCELED_BY_USER).toSingleDefault(Unit).await() }
        assertEquals(Unit, cancel())
        val sent = server.take()
        assertEquals("/method/auth.validatePhoneCancel", sent.path)
        assertEquals(mapOf("sid" to "sid-2", "reason" to "canceled_by_user", "access_token" to "user-token"), sent.params)
        // An error object under error makes the call raise VKApiException instead of completing.
        server.answer("""{"error":{"error_code":5,"error_msg":"User authorization failed"}}""")
        assertThrows(VKApiException::class.java) { cancel() }
    }
}

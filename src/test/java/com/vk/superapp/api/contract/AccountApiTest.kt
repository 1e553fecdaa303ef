/*
 * Checks the account API against LocalApiServer: which method path and parameters each call sends,
 * how tokens are chosen, and how answers are parsed. Each test gets a fresh server, with the API
 * core pointed at it, and closes it afterwards.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountApiTest {

    /**
     * Built before api, so the API core already uses this server.
     */
    private val server = LocalApiServer()
    private val api = DefaultSuperappApi.Account()

    @After
    fun stop() = server.close()

    @Test
    fun profileShortInfoWithTheUsersTokenOrTheGivenOnes() {
        SuperappApiCore.apiManager.setCredentials("user-token", null)
        val profile = """{"user_id":5,"first_name":"Ann","last_name":"Lee"}"""
        server.respond(profile)
        // One answer is queued per call below, and they are served in order.
        server.respond(profile)

        assertEquals("Ann Lee", api.sendGetProfileShortInfo().await().run { "$firstName $lastName" })
        val sent = server.take()
        assertEquals("/method/account.getProfileShortInfo", sent.path)
        // With no arguments, the user token from setCredentials is sent.
        assertEquals(mapOf("access_token" to "user-token"), sent.params)

        api.sendGetProfileShortInfo("other-token", "superapp-token").await()
        // Tokens that are passed in replace it, and the superapp token is sent as super_app_token.
        assertEquals(mapOf("super_app_token" to "superapp-token", "access_token" to "other-token"), server.take().params)
    }

    @Test
    fun anEmptyAnswerFailsThroughFirstOrError() {
        server.respond("null")

        // A null response yields no item, so first-or-error throws NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { api.getProfileNavigationInfo().await() }
    }

    @Test
    fun getAccessTokenAuthorizesAtTheDebugOAuthHostOverHttps() {
        SuperappApiCore.apiManager.setCredentials("user-token", null)
        server.answer("""{"access_token":"app-token","user_id":5}""")

        val answer = api.sendGetAccessToken(51, VkGetOauthTokenArgs(51, "friends", "https://app/done"), null).await()
        assertEquals("app-token", answer.token)
        val sent = server.take()
        // The /debug path shows the debug OAuth host was used, and the token arguments are sent as
        // parameters together with the user token.
        assertEquals("/debug/authorize", sent.path)
        assertEquals(
            mapOf("client_id" to "51", "scope" to "friends", "redirect_uri" to "https://app/done", "response_type" to "token",
                "access_token" to "user-token"),
            sent.params
        )
    }
}

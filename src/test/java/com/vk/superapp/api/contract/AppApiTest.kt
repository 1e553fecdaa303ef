/*
 * Checks the App section of DefaultSuperappApi against LocalApiServer. Four canned answers are
 * queued up front, and each call takes the next one. server.take hands back the recorded requests
 * in the same order, so each call's path and params are checked right after it. The stored
 * credentials make the token appear as access_token on the authorized calls.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppApiTest {

    private val server = LocalApiServer()
    private val api = DefaultSuperappApi.App()

    @After
    fun stop() = server.close()

    @Test
    fun appRequestsSendTheirParamsAndParseTheAnswer() {
        // Sets the token once for the whole test, so every authorized call below sends it as
        // access_token.
        SuperappApiCore.apiManager.setCredentials("token-1", null)
        server.respond("""{"order_id":31,"confirm_hash":"h-1"}""")
        server.respond("""{"friends":true,"wall":false}""")
        server.respond("1")
        server.respond("""{"count":9,"items":[{"id":5,"title":"Game"}]}""")

        // The null third argument sends nothing, so only app_id, item_id and the token appear.
        val order = api.sendAppCreateOrder(5, "item-1", null).await()
        assertEquals(31 to "h-1", order.orderId to order.confirmHash)
        assertEquals(mapOf("app_id" to "5", "item_id" to "item-1", "access_token" to "token-1"), server.take().params)

        val scopes = api.sendAppsGetCheckAllowedScopes(5, listOf("friends", "wall")).await()
        assertEquals(mapOf("friends" to true, "wall" to false), scopes)
        // The scope list is joined with commas: friends and wall give "friends,wall".
        assertEquals("friends,wall", server.take().params["scopes"])

        // The plain 1 answer parses as true.
        assertEquals(true, api.sendAppInviteRequest(5, listOf(1L, 2L)).await())
        val invite = server.take()
        assertEquals("/method/apps.sendRequest", invite.path)
        assertEquals(mapOf("app_id" to "5", "type" to "invite", "user_ids" to "1,2", "access_token" to "token-1"), invite.params)

        // the unauthorized search goes without the access token
        val found = api.sendAppsSearchUnauthorized("ga", listOf("games"), 0, 10).await()
        assertEquals(listOf(9, 5L, "Game"), listOf(found.count, found.apps[0].id, found.apps[0].title))
        assertEquals(mapOf("q" to "ga", "filters" to "games", "offset" to "0", "count" to "10"), server.take().params)
    }
}

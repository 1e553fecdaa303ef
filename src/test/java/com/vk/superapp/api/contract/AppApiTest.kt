package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.requests.app.AppsCreateOrder
import com.vk.superapp.api.internal.requests.app.AppsGetCheckAllowedScopes
import com.vk.superapp.api.internal.requests.app.AppsSendRequest
import com.vk.superapp.api.requests.app.WebAppsSearch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppApiTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun appRequestsSendTheirParamsAndParseTheAnswer() {
        SuperappApiCore.apiManager.setCredentials("token-1", null)
        server.respond("""{"order_id":31,"confirm_hash":"h-1"}""")
        server.respond("""{"friends":true,"wall":false}""")
        server.respond("1")
        server.respond("""{"count":9,"items":[{"id":5,"title":"Game"}]}""")

        val order = AppsCreateOrder(5, "item-1", null).toUiObservable().await()
        assertEquals(31 to "h-1", order.orderId to order.confirmHash)
        assertEquals(mapOf("app_id" to "5", "item_id" to "item-1", "access_token" to "token-1"), server.take().params)

        val scopes = AppsGetCheckAllowedScopes(appId = 5, scopes = listOf("friends", "wall").joinToString(",")).toUiObservable().await()
        assertEquals(mapOf("friends" to true, "wall" to false), scopes)
        assertEquals("friends,wall", server.take().params["scopes"])

        assertEquals(true, AppsSendRequest(5, listOf(1L, 2L)).toUiObservable().await())
        val invite = server.take()
        assertEquals("/method/apps.sendRequest", invite.path)
        assertEquals(mapOf("app_id" to "5", "type" to "invite", "user_ids" to "1,2", "access_token" to "token-1"), invite.params)

        // the unauthorized search goes without the access token
        val found = WebAppsSearch("ga", listOf("games"), 0, 10, true).toUiObservable().await()
        assertEquals(listOf(9, 5L, "Game"), listOf(found.count, found.apps[0].id, found.apps[0].title))
        assertEquals(mapOf("q" to "ga", "filters" to "games", "offset" to "0", "count" to "10"), server.take().params)
    }
}

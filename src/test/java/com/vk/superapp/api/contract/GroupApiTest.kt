/*
 * Checks groups.isMessagesAllowed through the Group section. The intents list is sent as
 * comma-joined lowercase names, so default and newsletter give "default,newsletter". The queued
 * answer's is_allowed flag is parsed into isAllowed.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.dto.app.AppIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupApiTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun isMessagesAllowedSendsTheIntentsAndParsesTheStatus() {
        server.respond("""{"is_allowed":true}""")

        // The numeric ids 7, 20 and 30 go out as app_id, group_id and user_id.
        assertTrue(DefaultSuperappApi.Group().sendGroupsIsMessagesAllowed(7, 20, 30, listOf(AppIntent.DEFAULT, AppIntent.NEWSLETTER)).await().isAllowed)
        val sent = server.take()
        assertEquals("/method/groups.isMessagesAllowed", sent.path)
        assertEquals(mapOf("app_id" to "7", "group_id" to "20", "user_id" to "30", "intents" to "default,newsletter"), sent.params)
    }
}

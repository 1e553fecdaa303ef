/*
 * Checks apps.getNotifications. The call's null arguments are left out of the request, and true is
 * sent as "1". An answer that carries only count and items gives a null nextFrom.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationApiTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun getNotificationsSendsThePagingAndParsesThePage() {
        server.respond("""{"count":1,"items":[{"id":"n1","title":"Hello"}]}""")

        // Of the five arguments, only count 20, the time 1000 and the flag reach the request,
        // because the two nulls add nothing.
        val page = DefaultSuperappApi.Notification().getNotifications(null, 20, 1000, true, null).await()
        // Ids and titles are concatenated into one list, so this expects exactly one item.
        assertEquals(listOf("n1", "Hello"), page.items.map { it.id } + page.items.map { it.title })
        assertNull(page.nextFrom)
        val sent = server.take()
        assertEquals("/method/apps.getNotifications", sent.path)
        assertEquals(mapOf("count" to "20", "mark_as_viewed_before_time" to "1000", "mark_as_viewed_after" to "1"), sent.params)
    }
}

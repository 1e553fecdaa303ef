/*
 * Checks that stats events go out both ways. The regular call adds the stored token as
 * access_token. The anonymous call sends the events string alone even though credentials are set.
 * Both answers are 1, read as true.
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
class StatApiTest {

    private val server = LocalApiServer()
    private val api = DefaultSuperappApi.Stat()

    @After
    fun stop() = server.close()

    @Test
    fun eventsGoWithTheTokenAndAnonymouslyWithout() {
        // Setting the token first is what makes the difference between the two calls visible.
        SuperappApiCore.apiManager.setCredentials("token-1", null)
        server.respond("1")
        server.respond("1")

        assertEquals(true, api.sendStatEventsAddRequest("[{}]").await())
        val sent = server.take()
        assertEquals("/method/stats.addEvents", sent.path)
        assertEquals(mapOf("events" to "[{}]", "access_token" to "token-1"), sent.params)
        assertEquals(true, api.sendStatEventsAnonymouslyAddRequest("[{}]").await())
        assertEquals(mapOf("events" to "[{}]"), server.take().params)
    }
}

package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.requests.stat.StatEventsAddAnonymouslyRequest
import com.vk.superapp.api.internal.requests.stat.StatEventsAddRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatApiTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun eventsGoWithTheTokenAndAnonymouslyWithout() {
        SuperappApiCore.apiManager.setCredentials("token-1", null)
        server.respond("1")
        server.respond("1")

        assertEquals(true, StatEventsAddRequest("[{}]").toUiObservable().await())
        val sent = server.take()
        assertEquals("/method/stats.addEvents", sent.path)
        assertEquals(mapOf("events" to "[{}]", "access_token" to "token-1"), sent.params)
        assertEquals(true, StatEventsAddAnonymouslyRequest("[{}]").toUiObservable(SuperappApiCore.apiManager).await())
        assertEquals(mapOf("events" to "[{}]"), server.take().params)
    }
}

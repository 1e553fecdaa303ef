/*
 * Each test queues LocalApiServer answers and makes its calls. It then reads the recorded requests
 * back in call order and compares each one's method path and form params with what the call should
 * send. The parsed answers are checked against the queued JSON.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Article, Storage and SuperApp sections. */
@RunWith(RobolectricTestRunner::class)
class ContentApiTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun articleGetByLink() {
        server.respond("""[{"id":3,"owner_id":-1,"title":"News"}]""")

        // The answer is a list, and single() fails the test if the parse gives anything but one
        // article.
        val article = DefaultSuperappApi.Article().sendArticleGetByLink("https://site/@news").await().single()
        assertEquals(listOf(3L, -1L, "News"), listOf(article.id, article.ownerId, article.title))
        val sent = server.take()
        assertEquals("/method/articles.getByLink", sent.path)
        assertEquals(mapOf("links" to "https://site/@news"), sent.params)
    }

    @Test
    fun storageSetThenGet() {
        val storage = DefaultSuperappApi.Storage()
        server.respond("1")
        server.respond("""[{"key":"a","value":"1"}]""")

        // The flag true is sent as global "1" and the numeric app id as "51"; the answer 1 reads
        // as true.
        assertTrue(storage.sendStorageSet("a", "1", 51, true).await())
        assertEquals(mapOf("key" to "a", "value" to "1", "app_id" to "51", "global" to "1"), server.take().params)
        // The keys go out comma-joined, and the answer comes back as a JSONArray whose first
        // object holds the stored value.
        assertEquals("1", storage.sendStorageGet(arrayOf("a", "b"), 51, false).await().getJSONObject(0).getString("value"))
        val sent = server.take()
        assertEquals("/method/storage.get", sent.path)
        assertEquals(mapOf("keys" to "a,b", "app_id" to "51", "global" to "0"), sent.params)
    }

    @Test
    fun superAppMarkBadgeAsClicked() {
        server.respond("""{"uid":"menu-1","counter":0}""")

        // Only the uid is sent, and the answer's counter of 0 is parsed into the result.
        assertEquals(0, DefaultSuperappApi.SuperApp().sendSuperAppMarkBadgeAsClicked("menu-1").await().counter)
        val sent = server.take()
        assertEquals("/method/superApp.markBadgeAsClicked", sent.path)
        assertEquals(mapOf("uid" to "menu-1"), sent.params)
    }
}

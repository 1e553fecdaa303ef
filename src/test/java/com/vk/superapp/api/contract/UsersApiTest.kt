/*
 * Checks users.restoreSearch. The restore token given to the call is sent as access_token in place
 * of the stored token-1. The enum filters are sent as numbers, FEMALE and SINGLE each as "1". The
 * queued answer's count and first item are parsed into the result.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.VkGender
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UsersApiTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun restoreSearchGoesWithTheGivenTokenAndParsesTheList() {
        // Stored only so the test can show that it is not the token that gets sent.
        SuperappApiCore.apiManager.setCredentials("token-1", null)
        server.respond("""{"count":12,"items":[{"id":4,"first_name":"Ann","last_name":"Lee"}]}""")

        val found = DefaultSuperappApi.Users()
            .sendSearchRestoreUsers("restore-token", "Ann", 10, 0, 1, 2, VkGender.FEMALE, 20, 30, VkRelation.SINGLE).await()
        assertEquals(listOf(12, 4L, "Ann", "Lee"), listOf(found.count, found.items[0].id, found.items[0].firstName, found.items[0].lastName))
        val sent = server.take()
        assertEquals("/method/users.restoreSearch", sent.path)
        assertEquals(
            mapOf(
                "q" to "Ann", "limit" to "10", "offset" to "0", "country_id" to "1", "city_id" to "2", "sex" to "1",
                "age_from" to "20", "age_to" to "30", "status" to "1", "access_token" to "restore-token"
            ),
            sent.params
        )
    }
}

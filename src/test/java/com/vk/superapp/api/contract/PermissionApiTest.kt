/*
 * Checks the Permission section. Setting a device permission sends the app id and the permission
 * name and reads the answer 1 as true. Reading the permissions back parses the array from the
 * second queued answer. Requests are taken in call order.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionApiTest {

    private val server = LocalApiServer()
    private val api = DefaultSuperappApi.Permission()

    @After
    fun stop() = server.close()

    @Test
    fun devicePermissionsAreSetAndRead() {
        server.respond("1")
        server.respond("""{"permissions":["location"]}""")

        assertEquals(true, api.sendAppsSetDevicePermissionsRequest(7, "location").await())
        assertEquals(mapOf("app_id" to "7", "name" to "location"), server.take().params)
        assertEquals(listOf("location"), api.sendAppsGetDevicePermissionsRequest(7).await().permissions)
        // Only the path is checked for the read, so its app id isn't compared.
        assertEquals("/method/apps.getDevicePermissions", server.take().path)
    }
}

package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.internal.extensions.toUiObservable
import com.vk.superapp.api.internal.requests.permission.AppsGetDevicePermissionsRequest
import com.vk.superapp.api.internal.requests.permission.AppsSetDevicePermissionsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionApiTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun devicePermissionsAreSetAndRead() {
        server.respond("1")
        server.respond("""{"permissions":["location"]}""")

        assertEquals(true, AppsSetDevicePermissionsRequest(7, "location").toUiObservable().await())
        assertEquals(mapOf("app_id" to "7", "name" to "location"), server.take().params)
        assertEquals(listOf("location"), AppsGetDevicePermissionsRequest(7).toUiObservable().await().permissions)
        assertEquals("/method/apps.getDevicePermissions", server.take().path)
    }
}

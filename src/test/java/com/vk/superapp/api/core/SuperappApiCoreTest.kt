/*
 * Checks that an answer carrying an error object fails the call with a VKApiException whose code
 * and message come from error_code and error_msg. The error body is queued with answer, so it
 * arrives without a response wrapper around it.
 */
package com.vk.superapp.api.core

import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.contract.DefaultSuperappApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuperappApiCoreTest {

    private val server = LocalApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun anApiErrorAnswerBecomesVkApiException() {
        server.answer("""{"error":{"error_code":5,"error_msg":"User authorization failed"}}""")

        val error = assertThrows(VKApiException::class.java) { DefaultSuperappApi.Group().sendGroupsLeave(1).await() }
        assertEquals(5, error.code)
        assertEquals("User authorization failed", error.message)
    }
}

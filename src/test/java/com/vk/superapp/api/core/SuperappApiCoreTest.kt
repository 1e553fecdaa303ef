package com.vk.superapp.api.core

import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.internal.ApiRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuperappApiCoreTest {

    private val server = LocalApiServer()

    private class TitleGet(id: Long, flag: Boolean) : ApiRequest<String>("titles.get") {
        init {
            param("id", id)
            param("flag", flag)
        }

        override fun parse(answer: JSONObject): String = answer.getJSONObject("response").getString("title")
    }

    @After
    fun stop() = server.close()

    @Test
    fun methodAndParamsReachTheServerWithTheToken() {
        SuperappApiCore.apiManager.setCredentials("token-1", null)
        server.respond("""{"title":"Hello"}""")

        assertEquals("Hello", TitleGet(42, true).toUiSingle().await())
        val sent = server.take()
        assertEquals("/method/titles.get", sent.path)
        assertEquals(mapOf("id" to "42", "flag" to "1", "access_token" to "token-1"), sent.params)
    }

    @Test
    fun anApiErrorAnswerBecomesVkApiException() {
        server.answer("""{"error":{"error_code":5,"error_msg":"User authorization failed"}}""")

        val error = assertThrows(VKApiException::class.java) { TitleGet(1, false).toUiSingle().await() }
        assertEquals(5, error.code)
        assertEquals("User authorization failed", error.message)
    }
}

/*
 * Checks the advertisement API against LocalApiServer. It covers the conversion-hit call's method
 * and parameters, and the banner request, which goes to the configured ad URL and returns the raw
 * body. It also checks that disposing a pending banner request cancels the call without reporting
 * to RxJava's global error handler.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.LocalApiServer
import com.vk.superapp.api.await
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.idleUntil
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdvertisementApiTest {

    private val server = LocalApiServer()
    private val api = DefaultSuperappApi.Advertisement()

    @After
    fun stop() = server.close()

    @Test
    fun conversionHit() {
        server.respond("1")

        assertTrue(api.sendConversionHitRequest(SuperappApi.Advertisement.ConversionHitParams("pixel-1", "purchase")).await())
        val sent = server.take()
        assertEquals("/method/ads.conversionHit", sent.path)
        // The pixel code and event name are sent as pixel_code and event.
        assertEquals(mapOf("pixel_code" to "pixel-1", "event" to "purchase"), sent.params)
    }

    @Test
    fun requestBannerAppendsEveryParameterAndDeliversTheBody() {
        server.answer("<banner id=3/>")

        assertEquals("<banner id=3/>", api.sendRequestBanner(mapOf("a" to "1 2", "slot" to "2")).await())
        // Read from MockWebServer directly, because take() keys parameters by name and would keep
        // only one slot.
        val sent = server.server.takeRequest()
        // Parameters are appended after the ad URL's own slot=1, with the space encoded as %20,
        // and the second slot is added rather than replacing the first.
        assertEquals("/ads?slot=1&a=1%202&slot=2", sent.path)

        // disposed before an answer: the call is cancelled and its failure reaches no error handler
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        // NO_RESPONSE leaves the connection open without answering, so the call stays pending.
        server.server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val banner = api.sendRequestBanner(emptyMap()).subscribe({}, {})
        // Waits until the request has arrived, so that dispose cancels a call already in flight.
        server.server.takeRequest()
        banner.dispose()
        // Waits for OkHttp to finish the cancelled call before the errors are checked.
        idleUntil { SuperappApiCore.apiConfig.okHttpProvider.client.dispatcher.runningCallsCount() == 0 }
        // Resets the global handler before asserting, so a failing assertion cannot leave it
        // installed for other tests.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), errors)
    }
}

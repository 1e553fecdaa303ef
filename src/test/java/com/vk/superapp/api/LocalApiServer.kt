/*
 * Gives API tests an HTTPS server on localhost that the API core is pointed at. Helpers queue
 * answers, read back each request's path and parameters, and wait on RxJava results by pumping the
 * Robolectric main looper. Creating a LocalApiServer starts the server and re-initializes
 * SuperappApiCore, so it must exist before the API objects under test make calls; close shuts it
 * down. Tests queue an answer, make the call, await it and then take the request.
 */
package com.vk.superapp.api

import android.os.Looper
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The API host's stand-in: an https MockWebServer with a test certificate. Starting it points
 * SuperappApiCore's settings (every host, the OkHttp client that trusts the certificate) at it.
 */
class LocalApiServer : Closeable {

    /** A request the server got: its path (no query) and its query and form parameters. */
    class Sent(val path: String, val params: Map<String, String>, val body: String)

    val server = MockWebServer()

    init {
        /**
         * The certificate names localhost, so hostname checks pass for the host below.
         */
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.start()
        /**
         * The client's only root is this one certificate.
         */
        val trusted = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
        /**
         * Every host setting shares this host and port and differs only by path, so tests tell
         * hosts apart by the request path, such as /debug/authorize.
         */
        val host = "localhost:${server.port}"
        SuperappApiCore.init(
            SuperappApiCore.Settings(
                appId = 7, appSecret = "app-secret",
                apiHost = host, oauthHost = "$host/oauth", oauthTokenHost = "$host/token", debugOAuthHost = "$host/debug",
                adUrl = "https://$host/ads?slot=1",
                okHttpClient = OkHttpClient.Builder().sslSocketFactory(trusted.sslSocketFactory(), trusted.trustManager).build(),
                deviceId = lazy { "device-1" }
            )
        )
    }

    /** Queues an answer body, as is. */
    fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    /** Queues an API answer {"response": [response]}. */
    fun respond(response: String) = answer("""{"response":$response}""")

    fun take(): Sent {
        // Waits up to 5 s for the next request, in arrival order; null means nothing arrived, and
        // the test fails.
        val request = server.takeRequest(5, TimeUnit.SECONDS) ?: error("nothing reached the server")
        val body = request.body.readUtf8()
        val url = request.requestUrl!!
        // For a repeated query name, queryParameter gives the first value, so the map keeps only
        // that one.
        val query = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
        // A body is parsed only when the Content-Type is a url-encoded form; any other body adds
        // no parameters but is still kept in body.
        val form = if (request.getHeader("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) {
            body.split('&').filter { it.isNotEmpty() }.associate {
                // Appending an empty string lets a pair with no '=' still destructure. For
                // example, a=1%202 gives a and 1 2, while flag gives flag and an empty value.
                val (name, value) = (it.split('=', limit = 2) + "")
                decode(name) to decode(value)
            }
        } else emptyMap()
        // In query + form, form values replace query values that have the same name.
        return Sent(url.encodedPath, query + form, body)
    }

    override fun close() = server.shutdown()

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
}

/** Waits (idling the main looper, where answers are delivered) for the value or throws the error. */
fun <T : Any> Single<T>.await(): T {
    // RxJava may deliver on another thread, so the result is kept in an AtomicReference.
    val result = AtomicReference<Result<T>>()
    subscribe({ result.set(Result.success(it)) }, { result.set(Result.failure(it)) })
    idleUntil { result.get() != null }
    return result.get().getOrThrow()
}

/** Runs the main looper until [done] holds; fails after 10 s. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "not done in time" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
}

/**
 * Takes the first item; an Observable that completes empty fails with NoSuchElementException.
 */
fun <T : Any> Observable<T>.await(): T = firstOrError().await()

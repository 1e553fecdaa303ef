/*
 * Checks the AuthLib singleton. Callbacks are called newest first, and one that throws does not
 * stop the rest. A config can only be read between init and the release of that same config.
 */
package com.vk.auth.main

import android.os.Bundle
import com.vk.auth.api.models.AuthResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthLibTest {

    /**
     * Each call builds a new config, so assertSame can tell two of them apart. Its recorder router
     * and empty sign-up strategy open nothing.
     */
    private fun config() = AuthConfig(SignUpDataHolder(), recorder(Calls()), SignUpStrategy { _, _, _, _ -> })

    private fun callback(action: () -> Unit) = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) = action()
    }

    /**
     * Clears any config an earlier test left behind, because AuthLib holds process-wide state that
     * would otherwise decide the first assertion.
     */
    @Suppress("DEPRECATION")
    @Before
    fun clear() = AuthLib.release()

    @Test
    fun callbacksRunNewestFirstAndAThrowingOneDoesNotStopTheRest() {
        val order = mutableListOf<String>()
        val callbacks = listOf(callback { order += "first" }, callback { error("broken") }, callback { order += "last" })
        callbacks.forEach(AuthLib::addAuthCallback)
        try {
            AuthLib.forEachCallback { it.onAuth(AuthResult(5, "token", null)) }
        } finally {
            // Unregistered in finally because the registry outlives the test, and a failure inside
            // would otherwise leak callbacks into later tests.
            callbacks.forEach(AuthLib::removeAuthCallback)
        }
        assertEquals(listOf("last", "first"), order)
    }

    @Test
    fun configIsReadAfterInitAndReleasingAStaleOneKeepsTheNewer() {
        assertThrows(IllegalStateException::class.java) { AuthLib.authConfig }
        val old = config()
        val newer = config()
        AuthLib.init(RuntimeEnvironment.getApplication(), old, null)
        AuthLib.update(newer)
        // Releasing the config that update replaced changes nothing. Only releasing the current
        // one clears it, as the final assertion shows.
        AuthLib.release(old)
        assertSame(newer, AuthLib.authConfig)
        assertTrue(Bundle().also(AuthLib::saveState).containsKey("___VkAuthLib_SignUpDataHolder___"))

        AuthLib.release(newer)
        assertThrows(IllegalStateException::class.java) { AuthLib.authConfig }
    }
}

/*
 * Checks that TokenStore keeps the encrypted token and its IV per user id. A new instance for the
 * same id reads back what an earlier one wrote. Clearing one user leaves another user's entries
 * intact.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenStoreTest {

    @Test
    fun keepsTokenAndIvPerUserAndClearsOnlyItsOwn() {
        val context = RuntimeEnvironment.getApplication()
        val first = TokenStore(context, 42)
        val second = TokenStore(context, 7)
        first.saveEncryptedData("secret-42", "AQID").blockingAwait()
        second.saveEncryptedData("secret-7", "BAU=").blockingAwait()

        val reopened = TokenStore(context, 42)
        assertEquals("secret-42", reopened.getEncryptedData().blockingGet())
        // The IV is saved as Base64 text and returned decoded, which these byte arrays check.
        assertArrayEquals(byteArrayOf(1, 2, 3), reopened.getInitializationVector().blockingGet())

        reopened.clearSaved().blockingAwait()
        // Rx refuses the missing values, so both reads end in an error rather than a value
        first.getInitializationVector().test().await().assertError(NullPointerException::class.java)
        first.getEncryptedData().test().await().assertError(NullPointerException::class.java)
        assertEquals("secret-7", second.getEncryptedData().blockingGet())
        assertArrayEquals(byteArrayOf(4, 5), second.getInitializationVector().blockingGet())

        // Every call runs on the shared IO scheduler and starts no worker pool of its own
        val evictors = { Thread.getAllStackTraces().keys.count { it.name.startsWith("RxCachedWorkerPoolEvictor") } }
        // Counting evictor threads before and after three reads shows that the reads add no thread
        // of that name.
        val before = evictors()
        repeat(3) { second.getEncryptedData().blockingGet() }
        assertEquals(before, evictors())
    }
}

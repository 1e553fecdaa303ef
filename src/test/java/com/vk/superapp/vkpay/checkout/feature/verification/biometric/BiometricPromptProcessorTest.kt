/*
 * Checks that BiometricPromptProcessor opens the androidx biometric prompt with a cipher for the
 * signed-in user, and that the decryption prompt reuses the IV saved in TokenStore. Before each
 * test the AndroidKeyStore provider is installed, so key generation and ciphers work off-device.
 * VkPayCheckout.config is global, so it is cleared after each test. Error codes that reach the
 * callback are collected in order, so each test can assert how many arrived and which ones.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.util.Base64
import androidkeystore.AndroidKeyStoreProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.vk.superapp.api.idleUntil
import com.vk.superapp.vkpay.checkout.UserInfoProvider
import com.vk.superapp.vkpay.checkout.VkPayCheckout
import com.vk.superapp.vkpay.checkout.VkPayCheckoutConfig
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.BiometricPromptProcessor.BiometricAuthenticationResultProvider
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricDialogPresentation
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.AuthMode
import com.vk.superapp.vkpay.checkout.feature.verification.biometric.core.BiometricProcessor.BiometricResultCallback
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLog
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class BiometricPromptProcessorTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragment = Fragment()
    private val processor = BiometricPromptProcessor(activity)
    private val presentation = BiometricDialogPresentation("Confirm payment", null, "Cancel")
    /**
     * onSuccess does nothing because no test completes an authentication. Only errors are
     * recorded.
     */
    private val errors = mutableListOf<Int>()
    private val callback = object : BiometricResultCallback<CryptoObject, BiometricAuthenticationResultProvider> {
        override fun onSuccess(result: BiometricAuthenticationResultProvider) = Unit
        override fun onError(errorCode: Int, message: CharSequence) {
            errors += errorCode
        }
    }

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        // commitNow attaches the fragment synchronously, so it is already hosted when a test
        // starts the prompt on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "checkout").commitNow()
    }

    @After
    fun tearDown() {
        VkPayCheckout.config = null
    }

    private fun signIn(userId: Int) {
        VkPayCheckout.config = VkPayCheckoutConfig(object : UserInfoProvider {
            override val userId = userId
        })
    }

    private fun start(mode: AuthMode) = processor.startAuth(fragment, callback, presentation, mode)

    // The cipher the shown prompt unlocks (the platform prompt does not hand it back under Robolectric)
    private fun promptCipher(): Cipher {
        val model = ViewModelProvider(activity)[BiometricViewModel::class.java]
        // getCryptoObject is not public, so reflection opens it. ViewModelProvider returns the
        // activity's existing BiometricViewModel rather than creating a new one.
        val getter = BiometricViewModel::class.java.getDeclaredMethod("getCryptoObject").apply { isAccessible = true }
        return (getter.invoke(model) as CryptoObject).cipher!!
    }

    @Test
    fun encryptionPromptAtOnceAndDecryptionPromptWithTheStoredIv() {
        signIn(42)
        start(AuthMode.ENCRYPTION)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Confirm payment", ShadowBiometricPrompt.getCurrentPrompt()?.title)
        val encryption = promptCipher()
        val token = encryption.doFinal("vk-pay-token".toByteArray())
        TokenStore(activity, 42).saveEncryptedData(
            Base64.encodeToString(token, Base64.DEFAULT), Base64.encodeToString(encryption.iv, Base64.DEFAULT)
        ).blockingAwait()
        // Cancelling ends the session and reaches the callback as exactly one error, as the next
        // assertion checks.
        ShadowBiometricPrompt.cancelCurrentSession()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, errors.size)

        start(AuthMode.DECRYPTION)
        // Unlike the encryption prompt, the decryption prompt appears only after the IV has been
        // read, so the test waits for it instead of idling once.
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        val decryption = promptCipher()
        // Equal IVs show that the decryption cipher was built from the stored IV. This is what
        // lets doFinal recover the original text.
        assertArrayEquals(encryption.iv, decryption.iv)
        assertEquals("vk-pay-token", String(decryption.doFinal(token)))
    }

    @Test
    fun decryptionWithoutIvOrUserShowsNoPromptAndReportsTheError() {
        // With no config there is no user, so startAuth throws at once instead of reporting
        // through the callback.
        assertThrows(IllegalStateException::class.java) { start(AuthMode.DECRYPTION) }

        signIn(7)
        start(AuthMode.DECRYPTION)
        // User 7 has nothing stored, so the failure is logged under tag L after the store read.
        // Waiting for that log keeps the checks from running before it.
        idleUntil { ShadowLog.getLogsForTag("L").isNotEmpty() }
        assertEquals(1, ShadowLog.getLogsForTag("L").size)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        assertEquals(listOf(BiometricPrompt.ERROR_UNABLE_TO_PROCESS), errors)
    }

    @Test
    fun availabilityComesFromBiometricManager() {
        assertTrue(processor.isFingerprintAuthAvailableBySystem(activity))
        // The shadow's flag is what BiometricManager reports, so the processor's answer follows
        // it.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        assertFalse(processor.isFingerprintAuthAvailableBySystem(activity))
    }
}

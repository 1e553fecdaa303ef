/*
 * Supplies AES-GCM ciphers bound to a single keystore key, so the biometric prompt can authorize
 * them for encrypting or decrypting data.
 */
package com.vk.superapp.vkpay.checkout.feature.verification.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * One AES key in the device keystore, made on first use and usable only after the user authenticates.
 * The encryption cipher makes a fresh IV (Cipher.iv), which is stored beside the data for decryption.
 */
class CryptographyManagerImpl {

    fun getInitializedCipherForEncryption(): Cipher {
        // No IV is passed, so the keystore generates a random one for this encryption.
        return getCipher().apply { init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey()) }
    }

    fun getInitializedCipherForDecryption(iv: ByteArray): Cipher {
        return getCipher().apply {
            // The IV must be the one Cipher.iv gave at encryption, and the tag length must match,
            // or decryption fails with an exception.
            init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), GCMParameterSpec(TAG_LENGTH_BITS, iv))
        }
    }

    private fun getCipher(): Cipher = Cipher.getInstance(TRANSFORMATION)

    private fun getOrCreateSecretKey(): SecretKey {
        // AndroidKeyStore must be loaded, with null, before keys can be read from it.
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_NAME, null) as SecretKey?)?.let { return it }

        // Reached only when no key exists yet. The key requires user authentication, so each
        // cipher must go through the biometric prompt before it is used.
        val spec = KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(KEY_SIZE_BITS)
            .setUserAuthenticationRequired(true)
            .build()
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            .apply { init(spec) }
            .generateKey()
    }

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val KEY_NAME = "vk_pay_checkout_biometric_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_SIZE_BITS = 256
        const val TAG_LENGTH_BITS = 128
    }
}

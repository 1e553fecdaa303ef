// Stand-in for the device keystore's JCA provider "AndroidKeyStore", which exists only on a device.
// AES keys made by KeyGenerator.init(KeyGenParameterSpec) are kept in memory under the spec's alias and
// read back through KeyStore; ciphers for them come from the JVM's own providers. The spec's limits
// (purposes, user authentication) are not enforced. Hosts call install() at start, as a device's runtime does.
package androidkeystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider(NAME, "1.0", "Device keystore stand-in") {

    private val secretKeys = ConcurrentHashMap<String, SecretKey>()

    init {
        putService(service("KeyStore", NAME, Store::class.java) { Store(secretKeys) })
        putService(service("KeyGenerator", "AES", AesKeyGenerator::class.java) { AesKeyGenerator(secretKeys) })
    }

    private fun service(type: String, algorithm: String, spi: Class<*>, create: () -> Any) =
        object : Service(this, type, algorithm, spi.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = create()
        }

    private class AesKeyGenerator(private val keys: MutableMap<String, SecretKey>) : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec ?: throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            random?.let { this.random = it }
        }

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("KeyGenParameterSpec required")

        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "Not initialised" }
            val bits = if (spec.keySize > 0) spec.keySize else DEFAULT_AES_BITS
            // The key bytes sit in a plain SecretKeySpec, so getEncoded returns them. This differs
            // from the device keystore, whose keys never expose their material.
            val key = SecretKeySpec(ByteArray(bits / 8).also(random::nextBytes), "AES")
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    // Holds secret keys only: there are no certificates, and entries come from the key generator
    private class Store(private val keys: MutableMap<String, SecretKey>) : KeyStoreSpi() {
        /**
         * The stream and password are ignored here, while the device keystore's load throws
         * IllegalArgumentException for a non-null stream.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Every write throws, so importing a key through KeyStore.setEntry fails here, although
         * the device keystore accepts imported keys with KeyProtection.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = unsupported()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = unsupported()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = unsupported()
        override fun engineStore(stream: OutputStream?, password: CharArray?) = unsupported()

        private fun unsupported(): Nothing = throw UnsupportedOperationException("Keys come from KeyGenerator")
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        private const val DEFAULT_AES_BITS = 128

        // A fresh, empty device keystore
        fun install() {
            Security.removeProvider(NAME)
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}

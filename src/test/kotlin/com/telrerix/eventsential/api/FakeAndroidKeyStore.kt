/*
 * Registers an in-memory JCA provider named AndroidKeyStore that offers a KeyStore and an RSA
 * KeyPairGenerator, both backed by one map from alias to key pair. Generator takes the alias from
 * the KeyPairGeneratorSpec passed to initialize, then makes an ordinary 2048-bit RSA pair and
 * records it under that alias. Store answers getKey with the pair's private key and getCertificate
 * with a certificate wrapping the public key. So initialize must come before generateKeyPair, and
 * install must run before app code asks for the provider.
 */
package com.telrerix.eventsential.api

import android.security.KeyPairGeneratorSpec
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * Test stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric lacks: an
 * in-memory key store whose RSA key pairs are made by KeyPairGenerator("RSA", "AndroidKeyStore")
 * with a KeyPairGeneratorSpec, as api/system/KeyStoreManager does. Call [install] before the app
 * stores a session.
 */
object FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
    /**
     * The map sits in the object rather than in the SPI classes because the JCA creates a new SPI
     * instance on every getInstance call, and all of them must see the same entries. It is
     * synchronized so that calls from different threads share one consistent map.
     */
    private val pairs = Collections.synchronizedMap(HashMap<String, KeyPair>())

    init {
        // These entries map JCA service types to SPI class names. The framework creates the
        // classes by reflection, which is why Store and Generator are public nested classes with
        // no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyPairGenerator.RSA", Generator::class.java.name)
    }

    fun install() {
        // Checking by name means repeated installs, one per class rule, add the provider only
        // once.
        if (Security.getProvider(name) == null) Security.addProvider(this)
    }

    /**
     * Store needs something to return as a certificate: this one carries the generated public key
     * through getPublicKey and getEncoded.
     */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "PublicKeyCertificate"
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = pairs[alias]?.private
        /**
         * Returns a chain of one certificate, or null when the alias is unknown.
         */
        override fun engineGetCertificateChain(alias: String) = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = pairs[alias]?.let { PublicKeyCertificate(it.public) }
        override fun engineGetCreationDate(alias: String) = Date()
        /**
         * Entries only ever come from Generator, so importing a key or certificate throws.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        /**
         * Deleting an alias removes the pair for every Store instance, since they all share the
         * map.
         */
        override fun engineDeleteEntry(alias: String) { pairs.remove(alias) }
        /**
         * The keys are copied to a list first, so the enumeration does not walk the live
         * synchronized map.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(pairs.keys.toList())
        override fun engineContainsAlias(alias: String) = pairs.containsKey(alias)
        override fun engineSize() = pairs.size
        override fun engineIsKeyEntry(alias: String) = pairs.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is persisted, so store and load do nothing and entries last only as long as the
         * process.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null

        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec type other than KeyPairGeneratorSpec throws ClassCastException here. The
            // alias is what links the generated pair to a Store entry.
            alias = (params as KeyPairGeneratorSpec).keystoreAlias
        }
        override fun generateKeyPair(): KeyPair {
            // This getInstance call names no provider, so it resolves to the first registered RSA
            // provider. addProvider appends this provider last, so that is a regular RSA
            // implementation rather than this Generator.
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            // alias!! throws if initialize was not first called with a spec.
            pairs[alias!!] = pair
            return pair
        }
    }
}

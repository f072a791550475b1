/*
 * Encrypts and decrypts strings with an RSA key pair held in the Android keystore under one alias,
 * and exchanges ciphertext as Base64 text. encryptString may create the pair on first use through
 * getKeyPair and generateKeyPair. decryptString never creates one, so without a stored pair it
 * yields null. Blank input and every caught failure also yield null and are logged rather than
 * thrown. Callers share the single companion instance.
 */
package com.telrerix.eventsential.api.system

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.ArrayList
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal
import timber.log.Timber

/**
 * Provides methods for encrypting and decrypting strings
 */

internal class KeyStoreManager private constructor() {

    companion object {
        private const val ALIAS = "EventsentialKeyAlias"
        private const val CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        private const val PROVIDER = "AndroidKeyStore"

        val instance = KeyStoreManager()
    }

    /**
     * Warning! May return null!!
     */
    fun encryptString(ctx: Context, cleartext: String?): String? {
        try {
            if (cleartext == null || cleartext.isBlank()) {
                return null
            }

            // Generation is allowed here; the public key, the pair's second element, does the
            // encrypting.
            val keys = getKeyPair(ctx, true)

            if (keys == null) {
                Timber.e("Unable to retrieve keys")
                return null
            }

            val input = Cipher.getInstance(CIPHER_TRANSFORMATION)
            input.init(Cipher.ENCRYPT_MODE, keys.second)
            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, input)

            // With PKCS#1 padding the whole plaintext must fit in one RSA block, which is the key
            // size less 11 bytes. close() runs the cipher's final step, so the output bytes are
            // read only after it.
            cipherOutputStream.write(cleartext.toByteArray(charset("UTF-8")))
            cipherOutputStream.flush()
            cipherOutputStream.close()

            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            Timber.e(e, "Failed to encrypt string")
        }

        return null
    }

    fun decryptString(ctx: Context, cipherText: String?): String? {
        try {
            if (cipherText == null || cipherText.isBlank()) {
                return null
            }

            // Passes false because a newly generated pair could not decrypt text made with an
            // earlier one.
            val keys = getKeyPair(ctx, false)

            if (keys == null) {
                Timber.e("Unable to retrieve private key")
                return null
            }

            val input = Cipher.getInstance(CIPHER_TRANSFORMATION)
            input.init(Cipher.DECRYPT_MODE, keys.first)
            val cipherInputStream = CipherInputStream(ByteArrayInputStream(
                    Base64.decode(cipherText, Base64.DEFAULT)), input)
            // Collects decrypted bytes one at a time until read() returns -1, then copies them
            // into an array for decoding.
            val values = ArrayList<Byte>()

            var nextByte = cipherInputStream.read()

            while (nextByte != -1) {
                values.add(nextByte.toByte())
                nextByte = cipherInputStream.read()
            }

            cipherInputStream.close()

            val bytes = ByteArray(values.size)

            for (i in bytes.indices)
            { bytes[i] = values[i] }

            return String(bytes, 0, bytes.size, charset("UTF-8"))
        } catch (e: Exception) {
            Timber.e(e, "Failed to decrypt string")
        }

        return null
    }

    private fun getKeyPair(ctx: Context, generateIfNecessary: Boolean): androidx.core.util.Pair<PrivateKey, PublicKey>? {
        try {
            val keyStore = KeyStore.getInstance(PROVIDER)
            keyStore.load(null)

            // Recurses once with generation off, so a failed generation cannot loop. With no alias
            // present, getKey returns null and the cast throws, which the catch turns into null.
            if (!keyStore.containsAlias(ALIAS) && generateIfNecessary) {
                generateKeyPair(ctx)
                return getKeyPair(ctx, false)
            }

            val pk = keyStore.getKey(ALIAS, null) as PrivateKey
            val pub = keyStore.getCertificate(ALIAS)?.publicKey

            // The pair holds the private key first and the public key second, matching the
            // elements the two public methods read.
            if (pub != null) {
                return androidx.core.util.Pair(pk, pub)
            }

            Timber.e("Failed to load key pair.")

        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to load key pair")
        }

        return null
    }

    private fun generateKeyPair(ctx: Context) {
        try {
            // Describes a self-signed certificate for the alias; getKeyPair later reads the public
            // key back from this certificate.
            val algoSpec = KeyPairGeneratorSpec.Builder(ctx)
                    .setAlias(ALIAS)
                    .setSubject(X500Principal("CN=user, O=Results Direct, C=US"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(Date(2017, 1, 1))
                    .setEndDate(Date(2099, 12, 31))
                    .build()

            val keyPairGenerator = KeyPairGenerator.getInstance("RSA", PROVIDER)
            keyPairGenerator.initialize(algoSpec)
            // The returned pair is not kept, because the keys stay in the keystore under ALIAS and
            // are reloaded by getKeyPair.
            keyPairGenerator.generateKeyPair()
        } catch (e: Exception) {
            Timber.e(e, "Failed to generate key pair")
        }
    }
}

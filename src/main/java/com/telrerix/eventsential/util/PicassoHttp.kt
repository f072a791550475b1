/*
 * Creates one shared Picasso whose images download through a dedicated OkHttp client. The init
 * block builds that client with TLSSocketFactory (when a default X509 trust manager is found) and
 * a User-Agent network interceptor, then writes the built Picasso into the companion's mInstance.
 * getInstance runs that init only while mInstance is null and discards the constructed object
 * itself.
 */
package com.telrerix.eventsential.util

import android.content.Context
import com.jakewharton.picasso.OkHttp3Downloader
import com.telrerix.eventsential.api.ef.ApiCore
import com.telrerix.eventsential.api.system.TLSSocketFactory
import com.squareup.picasso.Picasso
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Managed access to a Picasso instance.
 */
internal class PicassoHttp private constructor(ctx: Context) {

    init {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()

        // Apply the TLSSocketFactory to the HTTP client used by image requests
        // when a default trust manager is available.
        try {
            getX509TrustManager()?.let { trustManager ->
                builder.sslSocketFactory(TLSSocketFactory(), trustManager)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to set socket factory on Picasso OkHttpClient builder")
        }

        // The header value is the API's user agent followed by " OkHttp3".
        builder.networkInterceptors().add(OkHttp3UserAgentInterceptor(ApiCore.getUserAgent(ctx) + " OkHttp3"))

        val client: OkHttpClient = builder.build()
        mInstance = Picasso.Builder(ctx)
            .loggingEnabled(debug)
            .downloader(OkHttp3Downloader(client))
            .listener { _, uri, exception ->
                Timber.e(exception, "Image load failed ($uri)")
            }
            .build()
    }

    /**
     * Looks up the platform's default X509 trust manager.
     */
    private fun getX509TrustManager() : X509TrustManager? {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )

            // A null KeyStore makes the factory use the system's default trusted certificate
            // authorities.
            trustManagerFactory.init(null as KeyStore?)

            return trustManagerFactory.trustManagers[0] as X509TrustManager
        } catch (e : NoSuchAlgorithmException) {
            Timber.e(e, "No trust manager available")
        } catch (e : KeyStoreException) {
            Timber.e(e, "No trust manager available")
        }
        return null
    }

    companion object {
        private const val debug = false
        private var mInstance : Picasso? = null

        fun getInstance(ctx: Context) : Picasso? {
            if (mInstance == null) {
                // Called only for its side effect, since init assigns mInstance.
                PicassoHttp(ctx)
            }
            return mInstance
        }
    }

}

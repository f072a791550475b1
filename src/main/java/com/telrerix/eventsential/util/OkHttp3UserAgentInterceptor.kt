/*
 * An OkHttp interceptor that rebuilds each outgoing request with the given User-Agent value,
 * replacing any existing one, and passes it down the chain.
 */
package com.telrerix.eventsential.util

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the app's User-Agent header on every request of an OkHttp client.
 */
internal class OkHttp3UserAgentInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}

/*
 * Sends JSON requests to a fixed REST base path and wraps each outcome in a NetworkResponse. The
 * public calls build a URL with getHlApiUrl and pass it to doAPIRequest. doAPIRequest first renews
 * the given token through HLAuthenticationManager.instance.validateSession, then opens an
 * HttpURLConnection and sets the key, token and JSON headers. It writes a body if one is given,
 * reads the reply as UTF-8 text through readStream and readByteStream, and maps the status code to
 * success or failure. No state is kept between calls, and each request opens and disconnects its
 * own connection.
 */
package com.telrerix.eventsential.api.hl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.api.ef.ApiCore
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.model.HLAuthToken
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale
import timber.log.Timber

object HLApiCore {
    //Status code reported when the app lacks the INTERNET permission.
    private const val CONNECTION_FAILED = -996

    /**
     * Unlike getUserProfile, this call requires a token and names the GET method explicitly.
     */
    fun getMyProfile(ctx: Context, iamKey: String, token: HLAuthToken): NetworkResponse<String> {
        val url = getHlApiUrl("Contacts/GetWhoAmI", null)
        return doAPIRequest(ctx, url, "GET", iamKey, token, null)
    }

    fun getUserProfile(ctx: Context, iamKey: String, contactKey: String, token: HLAuthToken?): NetworkResponse<String> {
        // getHlApiUrl strips the leading ampersand, so the query becomes "contactKey=" followed by
        // the key as given.
        val url = getHlApiUrl("Contacts/GetContact", "&contactKey=" + contactKey)
        // A null request method leaves HttpURLConnection on its default method, GET.
        return doAPIRequest(ctx, url, null, iamKey, token, null)
    }

    private fun doAPIRequest(
        ctx: Context,
        url: URL?,
        requestMethod: String?,
        iamKey: String,
        steVarToken: HLAuthToken?,
        postContent: String?
    ): NetworkResponse<String> {
        // A null URL, which getHlApiUrl returns for a blank endpoint or a malformed string, throws
        // IllegalArgumentException instead of producing a failure response.
        require(url != null) { "Cannot perform network request: URL is required." }

        //Without the INTERNET permission no request can be made.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return FailureNetworkResponse(CONNECTION_FAILED)
        }

        //Renew the auth token first if it has expired.
        var token = if (steVarToken == null) {
            null
        } else {
            HLAuthenticationManager.instance.validateSession(ctx, steVarToken)
        }
        // ====================================================================
        // Make the actual HTTP request here
        var body: String? = null
        // -1 means no status was received. It remains when the connection cannot be opened or a
        // step throws, and it lands in the failure branch below.
        var status = -1
        var errorMessage: String? = null

        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to open connection for API request")
        }

        if (connection != null) {
            try {
                // A blank key sends no key header at all; otherwise surrounding whitespace is
                // trimmed off.
                if (!iamKey.isBlank()) {
                    connection.setRequestProperty("HLIAMKey", iamKey.trim())
                }

                if (token?.token != null) {
                    connection.setRequestProperty("HLAuthToken", token.token)
                    Timber.v("Including token with auth request")
                }

                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))
                connection.setDoInput(true)
                connection.setUseCaches(false)

                // Upper-casing with Locale.US keeps locale rules, such as the Turkish dotless i,
                // from altering the verb.
                if (requestMethod != null && !requestMethod.isBlank()) {
                    connection.requestMethod = requestMethod.uppercase(Locale.US)
                }

                // Fixed-length streaming needs the exact byte count, so the length comes from the
                // UTF-8 bytes and not from the characters. For example, "é" is one character but
                // two bytes.
                if (postContent != null && !postContent.isBlank()) {
                    connection.setDoOutput(true)
                    connection.setRequestProperty("Content-Type", "application/json")
                    val postBytes = postContent.toByteArray(Charset.forName("UTF-8"))
                    connection.setFixedLengthStreamingMode(postBytes.size)
                    val out = OutputStreamWriter(connection.getOutputStream(), "UTF-8")
                    out.write(postContent)
                    out.flush()
                    out.close()
                }

                // A status of 400 or above skips all reading, so such failures return only their
                // code.
                status = connection.getResponseCode()
                Timber.v("Status code: $status")
                if (status < 400) {
                    //Read the response body.
                    if (connection.getInputStream() != null) {
                        val `is` = BufferedInputStream(connection.getInputStream())
                        body = readStream(`is`, "UTF-8")
                        `is`.close()
                        Timber.v("Response body: $body")
                    }
                    // Text from the error stream is only logged below and never returned to the
                    // caller.
                    if (connection.errorStream != null) {
                        val `is` = BufferedInputStream(connection.getErrorStream())
                        val error = readStream(`is`, "UTF-8")
                        errorMessage = error
                        `is`.close()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception caught while attempting to open connection for API request")
                // The status is reset even when the code was already read, so a failure while
                // reading the body reports failure and never success with a partial body.
                status = -1
            } finally {
                try {
                    // Disconnecting in finally releases the connection whether or not reading
                    // succeeded.
                    connection.disconnect()
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught while attempting to terminate API request connection")
                }
            }
        }

        if (!errorMessage.isNullOrBlank()) {
            Timber.e("Error response: " + errorMessage)
        }

        // ====================================================================
        // Process the response
        when (status) {
            // Only these four codes count as success, so 203 or any 3xx is a failure. A blank body
            // gives success without data.
            200, 201, 202, 204 ->
                try {
                    if (!body.isNullOrBlank()) {
                        return NetworkResponse(true, status, body)
                    }
                    return NetworkResponse(true)
                } catch (e: Exception) {
                    Timber.w(e, "Request returned OK, but couldn't parse the response")
                    return FailureNetworkResponse(status)
                }
            // A 401 is logged with the URL but returns the same failure shape as the other codes.
            401 -> {
                //Failed to authenticate
                Timber.e("INVALID CREDENTIALS for request: $url")
                return FailureNetworkResponse(status)
            }

            else -> {
                Timber.e("Received unknown status code ($status); request failed.")
                return FailureNetworkResponse(status)
            }
        }
    }

    /**
     * For ("Contacts/GetContact", "&contactKey=42"), the leading '&' is dropped and the result is
     * the base path plus "Contacts/GetContact?contactKey=42". A blank endpoint or a malformed
     * string gives null.
     */
    private fun getHlApiUrl(endpointPath: String?, params: String?): URL? {
        var url: URL? = null
        if (!endpointPath.isNullOrBlank()) {
            var strUrl = "https://api.connectedcommunity.org/api/v2.0/" + endpointPath
            if (!params.isNullOrBlank()) {
                strUrl += "?" + if (params.startsWith("&")) params.substring(1) else params
            }

            try {
                url = URL(strUrl)
            } catch (e: Exception) {
                Timber.e("Malformed URL")
            }
        }
        return url
    }

    @Throws(IOException::class)
    private fun readStream(inputStream: InputStream, encoding: String): String {
        // The whole stream is decoded at once, so a multibyte character split across 1024-byte
        // chunks is not broken.
        val bytes = readByteStream(inputStream)
        val charset = Charset.forName(encoding)
        return kotlin.text.String(bytes, charset)
    }

    @Throws(IOException::class)
    private fun readByteStream(inputStream: InputStream): ByteArray {
        val buf = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var amtRead: Int
        amtRead = inputStream.read(buffer)
        while (amtRead != -1) {
            buf.write(buffer, 0, amtRead)
            amtRead = inputStream.read(buffer)
        }
        return buf.toByteArray()
    }
}

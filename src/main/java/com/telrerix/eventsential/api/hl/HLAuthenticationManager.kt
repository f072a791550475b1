/*
 * Obtains and renews login tokens for the same REST service and stores them per provider. getToken
 * checks its arguments and calls the login endpoint with the username and password URL-encoded. It
 * takes the "Token" field from the JSON reply, wraps it in an HLAuthToken stamped with the current
 * time and saves it through HLUserDataManager.setAuthToken. validateSession returns a token
 * unchanged while it is under 22 hours old; otherwise it reads the stored credentials and calls
 * getToken. Both methods hold one ReentrantLock, which lets validateSession call getToken on the
 * same thread without deadlocking, and callers reach the class only through the shared instance.
 */
package com.telrerix.eventsential.api.hl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.model.HLAccountInfo
import com.telrerix.eventsential.model.HLAuthToken
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject
import timber.log.Timber

class HLAuthenticationManager private constructor() {

    //Serializes token acquisition and session validation.
    private val lock = ReentrantLock(false)

    /**
     * Bad arguments throw IllegalArgumentException before the lock is taken. A missing INTERNET
     * permission, network errors, non-success statuses and replies without a Token field all
     * return null instead.
     */
    fun getToken(ctx: Context, iamKey: String?, provider: String?, creds: HLAccountInfo?): HLAuthToken? {
        if (creds == null || !creds.isValid()) {
            throw IllegalArgumentException("Credentials are required.")
        } else if (iamKey == null) {
            throw IllegalArgumentException("An IAMKey is required.")
        } else if (provider == null) {
            throw IllegalArgumentException("A provider code is required.")
        } else if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return null
        } else {
            try {
                lock.lock()
                // Encoding keeps characters such as '&' or '=' from splitting the query; for
                // example, "a&b" becomes "a%26b".
                val strUrl = "https://api.connectedcommunity.org/api/v2.0/Authentication/GetLogin?username=" +
                        URLEncoder.encode(creds.username, "UTF-8") + "&password=" + URLEncoder.encode(creds.password, "UTF-8")
                val url = URL(strUrl)
                var conn: HttpURLConnection? = null
                var body: String? = null
                var status = -1
                try {
                    conn = url.openConnection() as HttpURLConnection
                    conn!!.setRequestProperty("Accept", "application/json")
                    conn!!.setRequestProperty("HLIAMKey", iamKey)
                    conn!!.setRequestProperty("User-Agent", ctx.getString(R.string.UserAgentString))
                    conn!!.setUseCaches(false)
                    conn!!.setDoInput(true)

                    //Read the response body.
                    val `is` = BufferedInputStream(conn!!.getInputStream())
                    body = readStream(`is`, "UTF-8")
                    status = conn!!.getResponseCode()
                    `is`.close()
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught while attempting to open connection to obtain new auth token")
                } finally {
                    if (conn != null) {
                        conn!!.disconnect()
                    }
                }

                // ====================================================================
                // Process the response
                val response: NetworkResponse<String> = if (body == null) {
                    //If body parsed to null, the response is a failure regardless of status code
                    FailureNetworkResponse(status)
                } else {
                    when (status) {
                        200, 201, 202, 204 ->
                            try {
                                // A non-empty body becomes the response data. An empty body gives
                                // success without data, which the token check below treats as no
                                // token.
                                if (body.length ?: 0 > 0) {
                                    NetworkResponse(true, status, body)
                                } else {
                                    NetworkResponse(true)
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Request returned OK, but couldn't parse the response")
                                FailureNetworkResponse(status)
                            }

                        else -> {
                            Timber.e("Received unknown status code (" + status + "); request failed.")
                            FailureNetworkResponse(status)
                        }
                    }
                }

                // Only a successful response carrying data is parsed; everything else falls
                // through and returns null.
                if (response.success && response.data != null) {
                    try {
                        val json = JSONObject(response.data as String)
                        val token: HLAuthToken
                        if (json.has("Token")) {
                            val authTokenStr = json.getString("Token")
                            // Stamping the current time sets the age that validateSession later
                            // compares against to decide on renewal.
                            token = HLAuthToken(authTokenStr, iamKey, provider, Date())
                            //Save the token for this provider.
                            HLUserDataManager.setAuthToken(ctx, provider, token)
                            Timber.v("Acquired token successfully")
                            return token
                        } else {
                            Timber.e("Token request succeeded, but response was invalid")
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Token request succeeded, but failed to parse server response")
                    }
                }
                return null;
            } catch (e: Exception) {
                Timber.e(e, "Token acquisition failed")
                return null
            } finally {
                // Unlocking in finally releases the lock on every return path, including early
                // nulls.
                lock.unlock()
            }
        }
    }

    //If the token in memory is more than 22 hours old, create a new one to replace it.
    fun validateSession(ctx: Context, token: HLAuthToken): HLAuthToken? {
        // Returns the same token, a new one, or null. Null comes back when the provider is blank,
        // no credentials are stored or renewal fails; getToken's IllegalArgumentException for
        // missing credentials is caught here and becomes null.
        try {
            lock.lock()
            // -----------------------------------------------------------------------------
            if (token.provider.isNullOrBlank()) {
                return null
            }

            val tokDate = token.createdOn.getTime()
            // 79200000 ms is 22 × 3600 × 1000. A token made 21 hours ago is newer than now minus
            // 22 hours and is returned as is, while one made 23 hours ago is renewed. Because of
            // >=, a token exactly 22 hours old is kept.
            val yesterDate = Date().getTime() - 79200000 //22 hours in ms
            if (tokDate >= yesterDate) {
                return token
            } else {
                //Token is more than 22 hrs old; time to create a new one.
                val creds = HLUserDataManager.getCredentials(ctx, token.provider)
                // The renewed token keeps the old token's key and provider.
                return getToken(ctx, token.iamKey, token.provider, creds)
            }
        } catch (e: Exception) {
            Timber.e(e, "Token acquisition failed")
            return null
        } finally {
            lock.unlock()
        }
    }

    @Throws(IOException::class)
    private fun readStream(inputStream: InputStream, encoding: String): String {
        // Decoding waits until the full stream is read, so multibyte characters split across
        // chunks stay whole.
        val bytes = readByteStream(inputStream)
        val charset = Charset.forName(encoding)
        return String(bytes, charset)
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

    /**
     * The private constructor makes this the only instance, so every caller shares one lock.
     */
    companion object {

        //Singleton instance
        val instance = HLAuthenticationManager()
    }
}

/*
 * Sends HTTPS requests to a JSON API and wraps each outcome in a NetworkResponse, either as raw
 * body text (doGet, doPost) or as a value that an ApiParser builds while the response streams in
 * (doParsedGet, doParsedPost). All four open the connection through getSecureConnection and set
 * the same headers: a JSON Accept type, an optional bearer token, the package name, the API and
 * app versions, the installation id and a user agent. getESAPIVersion, getAppVersion and
 * getUserAgent work out those values on first use and then return them from fields of the object.
 * Network and parsing failures are logged and reported through the returned status code rather
 * than thrown. Only a null URL or a missing event or organization id throws
 * IllegalArgumentException.
 */
package com.telrerix.eventsential.api.ef

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.JsonReader
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.BuildConfig
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.ApiParser
import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.OrganizationApiParser
import com.telrerix.eventsential.api.ef.parser.SimpleApiParser
import com.telrerix.eventsential.api.system.TLSSocketFactory
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.URL
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection
import timber.log.Timber

/**
 * Holds the three cached values in fields that are filled lazily on first use and then reused for
 * as long as the process lives.
 */
object ApiCore {

    //Use a single, shared user agent string
    private var userAgent: String? = null

    //Singleton-style cached API version
    private var apiVersion = 0

    //Singleton-style cached app version string
    private var appVersion = ""

    /**
     * The URL must use https, because the cast to HttpsURLConnection throws for any other
     * connection type. If installing TLSSocketFactory fails, the error is only logged, and the
     * connection keeps its default socket factory instead of failing the request.
     */
    fun getSecureConnection(url: URL) : HttpsURLConnection {
        val conn = url.openConnection() as HttpsURLConnection
        try {
            conn.sslSocketFactory = TLSSocketFactory()
        } catch (e: Exception) {
            Timber.e(e, "Failed to set custom SSL socket factory on request")
        }
        return conn
    }

    /**
     * Returns the body as text for any status code, so callers can read error bodies as well.
     * Success means a status from 200 to 299. Every other status, and every exception, yields a
     * non-success response.
     */
    fun doGet(ctx: Context, url: URL?, authToken: String? = null): NetworkResponse<String> {

        // Only a null URL throws. Every later problem is reported through the response.
        if (url == null) {
            throw IllegalArgumentException("Cannot perform network request: URL is required.")
        }

        //Prevent execution if the INTERNET permission is not granted
        if (ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return FailureNetworkResponse(Constants.SC_OS_PERMISSION_BLOCKED)
        }

        // These are declared outside the try so that the code after the catch can still build the
        // result. If no status is ever read, responseCode stays at Constants.SC_OFFLINE, and
        // resultStr stays null if no body was read.
        var conn: HttpsURLConnection? = null
        var resultStr: String? = null
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null

        try {

            //Open a secure connection
            conn = ApiCore.getSecureConnection(url)

            //Setup the request
            conn.doInput = true
            conn.setRequestProperty("Accept", "application/json")
            if (!authToken.isNullOrBlank()) {
                conn.setRequestProperty("Authorization", "Bearer $authToken")
            }
            // Every call sends the same set of identifying headers. The version values come from
            // the cached getters further down in this object.
            conn.setRequestProperty("X-Palermo-Client", ctx.packageName)
            conn.setRequestProperty("X-Palermo-Api", ApiCore.getESAPIVersion().toString())
            conn.setRequestProperty("X-Palermo-AppVersion", ApiCore.getAppVersion())
            conn.setRequestProperty("X-Palermo-Installation",
                SettingsManager.getInstallationId(ctx))
            conn.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            //Retry getResponseCode() once if it throws an IOException
            try {
                // Reading responseCode is what actually sends the request. A second IOException
                // from the retry is not caught here and falls through to the outer catch.
                responseCode = conn.responseCode
            } catch (ex: IOException) {
                responseCode = conn.responseCode
            }

            //Save the response message
            responseMessage = conn.responseMessage

            // For a status of 400 or more, HttpURLConnection raises an IOException when
            // inputStream is read. The error stream is therefore used when one exists. Without
            // one, reading inputStream throws, the catch logs it, and the result keeps the status
            // code with a null body.
            if (responseCode >= 400 && conn.errorStream != null) {
                //There was an error
                BufferedInputStream(conn.errorStream).use { resultStr = readStream(it, "UTF-8") }
            } else if (conn.inputStream != null) {
                //No error: use the standard result stream
                BufferedInputStream(conn.inputStream).use { resultStr = readStream(it, "UTF-8") }
            }

            conn.disconnect()
        }
        catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to execute HTTP GET " +
                    "(status code $responseCode, URL = $url)")
            conn?.disconnect()
        }

        // For example, a 404 with an error body gives NetworkResponse(false, 404, body), and a 204
        // gives SuccessNetworkResponse(204, body).
        if (responseCode in 200 until 300) {
            return SuccessNetworkResponse(responseCode, resultStr)
        } else {
            Timber.e("Request failed ($responseCode, $responseMessage), URL = $url")
            return NetworkResponse(false, responseCode, resultStr)
        }
    }

    /**
     * Works like doGet but can also send a JSON body and choose the HTTP method. requestMethod is
     * compared without case: "delete" selects DELETE, "put" selects PUT, and anything else,
     * including null or "patch", selects POST.
     */
    fun doPost(
        ctx: Context,
        url: URL?,
        authToken: String?,
        postContent: String?,
        requestMethod: String? = "post",
        extraHeaders: HashMap<String,String>? = null
    ): NetworkResponse<String> {

        if (url == null) {
            throw IllegalArgumentException("Cannot perform network request: URL is required.")
        }

        //Prevent execution if the INTERNET permission is not granted
        if (ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return FailureNetworkResponse(Constants.SC_OS_PERMISSION_BLOCKED)
        }

        var conn: HttpsURLConnection? = null
        var resultStr: String? = null
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null

        try {

            //Open a secure connection
            conn = ApiCore.getSecureConnection(url)

            //Setup the request
            conn.doInput = true
            conn.setRequestProperty("Accept", "application/json")
            if (!authToken.isNullOrBlank()) {
                conn.setRequestProperty("Authorization", "Bearer $authToken")
            }
            conn.setRequestProperty("X-Palermo-Client", ctx.packageName)
            conn.setRequestProperty("X-Palermo-Api", ApiCore.getESAPIVersion().toString())
            conn.setRequestProperty("X-Palermo-AppVersion", ApiCore.getAppVersion())
            conn.setRequestProperty("X-Palermo-Installation",
                SettingsManager.getInstallationId(ctx))
            conn.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            // setRequestProperty replaces any earlier value for the same key, so an extra header
            // such as Accept overrides the default set above. Entries with a blank key are
            // skipped.
            if (extraHeaders != null && extraHeaders.isNotEmpty()) {
                for ((key, value) in extraHeaders) {
                    if (key.isBlank()) {
                        continue
                    }
                    conn.setRequestProperty(key, value)
                }
            }

            // Only PUT and POST set doOutput, which the connection needs before a body can be
            // written to its output stream.
            if (requestMethod.equals("delete", ignoreCase = true)) {
                conn.requestMethod = "DELETE"
            } else if (requestMethod.equals("put", ignoreCase = true)) {
                conn.requestMethod = "PUT"
                conn.doOutput = true
            } else {
                conn.requestMethod = "POST"
                conn.doOutput = true
            }

            // A null or blank postContent sends no body and no Content-Type header.
            if (!postContent.isNullOrBlank()) {
                conn.setRequestProperty("Content-Type", "application/json")
                val postByteArray = postContent.toByteArray(charset("UTF-8"))
                // The fixed length has to be the UTF-8 byte count, not the character count. For
                // example, "é" is 1 character but 2 bytes, so {"n":"é"} is 9 characters but
                // declares 10 bytes.
                conn.setFixedLengthStreamingMode(postByteArray.size)
                val postWriter = OutputStreamWriter(conn.outputStream, "UTF-8")
                postWriter.write(postContent)
                postWriter.flush()
                // The body has to be fully written and closed before responseCode is read, because
                // reading the status completes the request.
                postWriter.close()
            }

            //Retry getResponseCode() once if it throws an IOException
            try {
                responseCode = conn.responseCode
            } catch (ex: IOException) {
                responseCode = conn.responseCode
            }

            //Save the response message
            responseMessage = conn.responseMessage

            if (responseCode >= 400 && conn.errorStream != null) {
                //There was an error
                BufferedInputStream(conn.errorStream).use { resultStr = readStream(it, "UTF-8") }
            } else if (conn.inputStream != null) {
                //No error: use the standard result stream
                BufferedInputStream(conn.inputStream).use { resultStr = readStream(it, "UTF-8") }
            }

            conn.disconnect()
        }
        catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to execute HTTP POST " +
                    "(status code $responseCode, URL = $url)")
            conn?.disconnect()
        }

        // The same rule as in doGet applies: only a status from 200 to 299 counts as success, and
        // the raw body is passed along either way.
        if (responseCode in 200 until 300) {
            return SuccessNetworkResponse(responseCode, resultStr)
        } else {
            Timber.e("Request failed ($responseCode, $responseMessage), URL = $url")
            return NetworkResponse(false, responseCode, resultStr)
        }
    }

    /**
     * Executes a GET request to the specified URL and returns a parsed object representing the
     * contents in the response, if the request was successful.
     */
    fun <T> doParsedGet(
        ctx: Context,
        url: URL,
        authToken: String?,
        parser: ApiParser<T>,
        eventId: Long? = null,
        orgId: Long? = null
    ) : NetworkResponse<T> {

        //eventId is only required in cases where an EventApiParser is being used
        if (eventId == null && parser is EventApiParser) {
            // This check and the orgId check below run before any network access, so a missing id
            // fails fast even while offline.
            throw IllegalArgumentException("eventId is required when using an EventApiParser")
        }
        //orgId is only required in cases where an OrganizationApiParser is being used
        if (orgId == null && parser is OrganizationApiParser) {
            throw IllegalArgumentException("orgId is required when using an OrganizationApiParser")
        }

        //Prep vars for use in the block below
        var parsedObject: T? = null
        var connection: HttpsURLConnection? = null
        var reader: JsonReader? = null
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null

        //Dedicate a specific try-catch block around parsing the JSON input stream
        try {

            //Execute the request
            connection = ApiCore.getSecureConnection(url)
            connection.doInput = true
            connection.setRequestProperty("Accept", "application/json")
            if (!authToken.isNullOrBlank()) {
                connection.setRequestProperty("Authorization", "Bearer $authToken")
            }
            connection.setRequestProperty("X-Palermo-Client", ctx.packageName)
            connection.setRequestProperty("X-Palermo-Api", ApiCore.getESAPIVersion().toString())
            connection.setRequestProperty("X-Palermo-AppVersion", ApiCore.getAppVersion())
            connection.setRequestProperty("X-Palermo-Installation",
                SettingsManager.getInstallationId(ctx))
            connection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            // Reading connection.inputStream sends the GET request. For a status of 400 or more it
            // throws, and the catch below handles that, so the status is still read in the second
            // block.
            reader = JsonReader(InputStreamReader(connection.inputStream))
            // Chooses the parser call from its type. An event parser gets eventId, an organization
            // parser gets orgId, and anything else is cast to SimpleApiParser. A parser that is
            // none of these throws ClassCastException, which the catch logs, leaving parsedObject
            // null.
            parsedObject = if (parser is EventApiParser && eventId != null) {
                parser.readJsonStream(reader, eventId)
            } else if (parser is OrganizationApiParser && orgId != null) {
                parser.readJsonStream(reader, orgId)
            } else {
                if (eventId != null) {
                    Timber.e("An eventId was supplied to doParsedGet() but the parser was not " +
                            "an instance of EventApiParser!")
                }
                if (orgId != null) {
                    Timber.e("An orgId was supplied to doParsedGet() but the parser was not " +
                            "an instance of OrganizationApiParser!")
                }
                (parser as SimpleApiParser).readJsonStream(reader)
            }

        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to " +
                    "capture ${parser.description} input stream")
        }

        //Dedicate a specific try-catch block to handling what happens after the input stream closes
        try {
            // This runs whether or not parsing succeeded, so the status code is collected even
            // when the body could not be parsed. Each step is null-safe, because the connection
            // may never have opened.
            reader?.close()
            connection?.disconnect()
            if (connection != null) {
                //Retry getResponseCode() once if it throws an IOException
                try {
                    responseCode = connection.responseCode
                } catch (ex: IOException) {
                    responseCode = connection.responseCode
                }

                //Save the response message
                responseMessage = connection.responseMessage
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while closing ${parser.description} connection")
        }

        // A null result is always a failure, even with a 2xx status. For example, a 200 response
        // whose JSON the parser rejects returns FailureNetworkResponse(200). Only statuses of 300
        // or more are logged here.
        if (parsedObject == null) {
            //Even if the InputStream said it was a success, there was a problem
            if (responseCode >= 300) {
                Timber.e("Request to get ${parser.description} " +
                        "failed ($responseCode, $responseMessage)")
            }
            return FailureNetworkResponse(responseCode)
        }

        // A parsed object is returned only together with a 2xx status. Otherwise the object is
        // dropped and only the code is returned.
        return if (responseCode in 200 until 300) {
            NetworkResponse(true, responseCode, parsedObject)
        } else {
            Timber.e("Request to get ${parser.description} " +
                    "failed ($responseCode, $responseMessage)")
            FailureNetworkResponse(responseCode)
        }
    }

    /**
     * Handles a post/put/delete request and returns the parsed object from the response, if the
     * request was successful.
     */
    fun <T> doParsedPost(
        ctx: Context,
        url: URL,
        authToken: String?,
        postContent: String?,
        requestMethod: String = "post",
        parser: ApiParser<T>,
        eventId: Long? = null,
        orgId: Long? = null
    ) : NetworkResponse<T> {

        //eventId is only required in cases where an EventApiParser is being used
        if (eventId == null && parser is EventApiParser) {
            throw IllegalArgumentException("eventId is required when using an EventApiParser")
        }
        //orgId is only required in cases where an OrganizationApiParser is being used
        if (orgId == null && parser is OrganizationApiParser) {
            throw IllegalArgumentException("orgId is required when using an OrganizationApiParser")
        }

        //Prevent execution if the INTERNET permission is not granted
        if (ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return FailureNetworkResponse(Constants.SC_OS_PERMISSION_BLOCKED)
        }

        //Prep vars for use in the block below
        var parsedObject: T? = null
        var connection: HttpsURLConnection? = null
        var reader: JsonReader? = null
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null

        //Dedicate a specific try-catch block around parsing the JSON input stream
        try {

            //Execute the request
            connection = ApiCore.getSecureConnection(url)
            connection.doInput = true
            connection.setRequestProperty("Accept", "application/json")
            if (!authToken.isNullOrBlank()) {
                connection.setRequestProperty("Authorization", "Bearer $authToken")
            }
            connection.setRequestProperty("X-Palermo-Client", ctx.packageName)
            connection.setRequestProperty("X-Palermo-Api", ApiCore.getESAPIVersion().toString())
            connection.setRequestProperty("X-Palermo-AppVersion", ApiCore.getAppVersion())
            connection.setRequestProperty("X-Palermo-Installation",
                SettingsManager.getInstallationId(ctx))
            connection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            if (requestMethod.equals("delete", ignoreCase = true)) {
                connection.requestMethod = "DELETE"
            } else if (requestMethod.equals("put", ignoreCase = true)) {
                connection.requestMethod = "PUT"
                connection.doOutput = true
            } else {
                connection.requestMethod = "POST"
                connection.doOutput = true
            }

            // As in doPost, the body is sent only when it is not blank, and its length is declared
            // in UTF-8 bytes.
            if (!postContent.isNullOrBlank()) {
                connection.setRequestProperty("Content-Type", "application/json")
                val postByteArray = postContent.toByteArray(charset("UTF-8"))
                connection.setFixedLengthStreamingMode(postByteArray.size)
                val postWriter = OutputStreamWriter(connection.outputStream, "UTF-8")
                postWriter.write(postContent)
                postWriter.flush()
                postWriter.close()
            }

            // Opening the input stream after the body has been written finishes the request and
            // starts the parse.
            reader = JsonReader(InputStreamReader(connection.inputStream))
            parsedObject = if (parser is EventApiParser && eventId != null) {
                parser.readJsonStream(reader, eventId)
            } else if (parser is OrganizationApiParser && orgId != null) {
                parser.readJsonStream(reader, orgId)
            } else {
                if (eventId != null) {
                    Timber.e("An eventId was supplied to doParsedPost() but the parser was " +
                            "not an instance of EventApiParser!")
                }
                if (orgId != null) {
                    Timber.e("An orgId was supplied to doParsedPost() but the parser was " +
                            "not an instance of OrganizationApiParser!")
                }
                (parser as SimpleApiParser).readJsonStream(reader)
            }

        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to " +
                    "capture ${parser.description} input stream")
        }

        //Dedicate a specific try-catch block to handling what happens after the input stream closes
        try {
            reader?.close()
            connection?.disconnect()
            if (connection != null) {
                //Retry getResponseCode() once if it throws an IOException
                try {
                    responseCode = connection.responseCode
                } catch (ex: IOException) {
                    responseCode = connection.responseCode
                }

                //Save the response message
                responseMessage = connection.responseMessage
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while closing ${parser.description} connection")
        }

        // The log wording differs from doParsedGet, but the outcome rules are the same. A null
        // object is a failure whatever the status, and a non-null object is returned only with a
        // 2xx status.
        if (parsedObject == null) {
            //Even if the InputStream said it was a success, there was a problem
            if (responseCode >= 300) {
                Timber.e("Request to post ${parser.description} " +
                        "failed ($responseCode, $responseMessage)")
            }
            return FailureNetworkResponse(responseCode)
        }

        return if (responseCode in 200 until 300) {
            NetworkResponse(true, responseCode, parsedObject)
        } else {
            Timber.e("Request to post ${parser.description} " +
                    "failed ($responseCode, $responseMessage)")
            FailureNetworkResponse(responseCode)
        }
    }

    /**
     * Gets the integer representation of the ESAPI version (version year followed by "1000")
     */
    val ESAPIVersion: Int @JvmName("esapiVersion") get() = getESAPIVersion()

    /**
     * A value of 0 means "not yet computed". If the computation throws, 0 is returned and the
     * computation is tried again on the next call.
     */
    fun getESAPIVersion() : Int {

        if (apiVersion > 0) {
            return apiVersion
        }

        try {
            // Only the first character of the version code is used. Its digit is added to 2018, and
            // "1000" is then appended as text, not added as a number. A digit d therefore gives
            // the value (2018 + d) followed by 1000.
            val versionTens = Integer.valueOf(BuildConfig.VERSION_CODE.toString().first().digitToInt() + 2018)
            // For example, a version code that starts with 3 gives versionTens 2021, the text
            // "20211000", and 20211000. A code that starts with 0 gives 20181000.
            apiVersion = Integer.valueOf("${versionTens}1000")
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to generate version number!")
        }

        return apiVersion
    }

    /**
     * A blank value counts as not yet cached, so a blank VERSION_NAME is looked up again on every
     * call.
     */
    fun getAppVersion() : String {
        if (appVersion.isNotBlank()) {
            return appVersion
        }

        try {
            // replace removes every lowercase "v" anywhere in the name, not just a leading one.
            // For example, "v2.3" becomes "2.3".
            appVersion = BuildConfig.VERSION_NAME.replace("v", "")
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to generate version string!")
        }

        return appVersion
    }

    /**
     * The first Context passed in fixes the string for the rest of the process, and later Contexts
     * are ignored once it is cached.
     */
    fun getUserAgent(ctx: Context) : String {
        if (userAgent != null) {
            return userAgent!!
        }
        var version = "unknown"
        try {
            // A failed lookup or a null versionName throws inside the try, so version falls back
            // to "unknown".
            version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName!!
        }
        catch (ignore: Exception) {
            //Version is unknown - use default
        }

        // Fills the placeholders in the resource template. Any placeholder missing from the
        // template is skipped, and any text that is not a listed placeholder is left as it is. The
        // scale is the screen density as a float, for example "2.625".
        userAgent = ctx.getString(R.string.UserAgentString)
            .replace("[appName]", ctx.getString(R.string.app_name))
            .replace("[appVersion]", version)
            .replace("[packageId]", ctx.packageName)
            .replace("[deviceModel]", Build.MODEL)
            .replace("[androidVersion]", Build.VERSION.SDK_INT.toString())
            .replace("[scale]", ctx.resources.displayMetrics.density.toString())

        Timber.i("Generated user agent string: $userAgent")

        return userAgent!!
    }

    /**
     * Any read or decode failure returns an empty string rather than throwing, so callers get ""
     * instead of null once a stream was opened.
     */
    private fun readStream(inputStream: InputStream, charsetName: String): String {
        return try {
            val bytes = readByteStream(inputStream)
            String(bytes, Charset.forName(charsetName))
        } catch (e: Exception) {
            Timber.e(e, "Failed to read byte stream for the specified charset")
            ""
        }
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1. A short read only
     * means another pass through the loop.
     */
    private fun readByteStream(inputStream: InputStream): ByteArray {
        val result = ByteArrayOutputStream()
        var length: Int
        val buffer = ByteArray(1024)
        length = inputStream.read(buffer)
        while (length != -1) {
            result.write(buffer, 0, length)
            length = inputStream.read(buffer)
        }
        return result.toByteArray()
    }

}

// The APIs that open their own connections read the app version as a property.
val ApiCore.appVersion: String get() = getAppVersion()

/*
 * Fetches an event's directory entries over HTTPS and parses the streamed JSON reply with
 * DirectoryParser into a DirectoryEntrySetDto. It returns a failure result early when the INTERNET
 * permission is missing or the URL is malformed. Otherwise it sets the common client headers,
 * reads and parses the stream, and closes the reader and connection before it reads the status.
 */
package com.telrerix.eventsential.api.ef

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.JsonReader
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.DirectoryParser
import com.telrerix.eventsential.api.ef.parser.dto.DirectoryEntrySetDto
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import timber.log.Timber

object DirectoryApi {

    fun getEventDirectory(
        ctx: Context, authToken: String?, eventId: Long, lastVersion: String?, explicitUrl: String?
    ): NetworkResponse<DirectoryEntrySetDto> {
        // -996 signals a missing INTERNET permission
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return FailureNetworkResponse(Constants.SC_OS_PERMISSION_BLOCKED)
        }

        var suffixUrl = explicitUrl
        // A non-blank explicitUrl is used as given. Otherwise eventId 42 and lastVersion "v7" give
        // API_ROOT + "/Directory/42?lastVersion=v7".
        if (suffixUrl == null || suffixUrl.isBlank()) {
            suffixUrl = ctx.getString(R.string.API_ROOT) + "/Directory/$eventId"
            if (lastVersion != null && lastVersion.isNotBlank()) suffixUrl += "?lastVersion=$lastVersion"
        }

        val url: URL
        // A malformed URL is caught here and becomes a failure result instead of being thrown to
        // the caller.
        try {
            url = URL(suffixUrl)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        var responseObj: Any? = null
        // This stays at the offline code when no connection is ever created, and that code is what
        // the failure result carries.
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null
        var input: JsonReader? = null
        var http: HttpsURLConnection? = null
        var response: NetworkResponse<DirectoryEntrySetDto>

        try {
            http = ApiCore.getSecureConnection(url)
            http.doInput = true
            http.setRequestProperty("Accept", "application/json")
            // The token is optional: a null or blank token sends the request with no Authorization
            // header.
            if (authToken != null && authToken.isNotBlank()) http.setRequestProperty("Authorization", "Bearer $authToken")
            http.setRequestProperty("X-Palermo-Client", ctx.packageName)
            http.setRequestProperty("X-Palermo-Api", ApiCore.getESAPIVersion().toString())
            http.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
            http.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
            http.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            // For an error status, reading inputStream throws. The catch below logs it and
            // responseObj stays null.
            input = JsonReader(InputStreamReader(http.inputStream))
            val parser = DirectoryParser()
            responseObj = parser.readJsonStream(input)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to capture social directory input stream")
        } finally {
            try {
                input?.close()
                if (http != null) {
                    http.disconnect()
                    // The first read of the response code can fail with an IOException; read it once more
                    responseCode = try {
                        http.responseCode
                    } catch (e: IOException) {
                        http.responseCode
                    }
                    responseMessage = http.responseMessage
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception caught while closing social directory connection")
            }
        }

        // Success needs both a parsed body and a 2xx status. A null body fails even on 200, and
        // every failure is logged with the status and message.
        if (responseObj != null && 200 <= responseCode && responseCode < 300) {
            @Suppress("UNCHECKED_CAST")
            response = NetworkResponse(true, responseCode, responseObj as DirectoryEntrySetDto)
        } else {
            Timber.e("Request to fetch social directory failed ($responseCode, $responseMessage)")
            response = FailureNetworkResponse(responseCode)
        }

        return response
    }
}

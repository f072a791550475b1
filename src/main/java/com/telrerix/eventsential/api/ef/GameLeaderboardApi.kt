/*
 * Fetches one event's gamification leaderboard over HTTPS and wraps the parsed result in a
 * NetworkResponse. The method builds the URL from the API root string resource and opens the
 * connection through ApiCore. It then sets JSON and client-identification headers and streams the
 * body into GameLeaderboardParser, reading the status code only during teardown. A success
 * response needs both a parsed body and a 2xx code.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import android.util.JsonReader
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.GameLeaderboardParser
import com.telrerix.eventsential.api.ef.parser.dto.GameLeaderboardDataDto
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import timber.log.Timber

/**
 * Methods for interacting with the gamification leaderboard data endpoint of the
 * Event Flow API.
 */
object GameLeaderboardApi {

    /** Fetches the current leaderboard data for the given event. */
    fun getGameLeaderboardData(
        ctx: Context,
        authToken: String?,
        eventId: Long
    ): NetworkResponse<GameLeaderboardDataDto> {

        // The event ID becomes a path segment, so an ID of 42 gives API_ROOT followed by
        // /gamification/leaderboard/42.
        val urlString = ctx.getString(R.string.API_ROOT) + "/gamification/leaderboard/$eventId"

        var url: URL
        try {
            url = URL(urlString)
        } catch (ex: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        var response: GameLeaderboardDataDto? = null
        var connection: HttpsURLConnection? = null
        var reader: JsonReader? = null
        // Stays at Constants.SC_OFFLINE when no connection object is ever obtained, so the failure
        // response then carries that code instead of an HTTP status.
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null

        // Attempt to capture the data input stream
        try {
            // Setup
            connection = ApiCore.getSecureConnection(url)
            connection.doInput = true
            connection.setRequestProperty("Accept", "application/json")

            // A null, empty or whitespace-only token sends the request with no Authorization
            // header at all, rather than an empty bearer value.
            if (!authToken.isNullOrBlank()) {
                connection.setRequestProperty("Authorization", "Bearer $authToken")
            }

            connection.setRequestProperty("X-Palermo-Client", ctx.packageName)
            connection.setRequestProperty("X-Palermo-Api", ApiCore.ESAPIVersion.toString())
            connection.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
            connection.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
            connection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            // Read data as JSON and parse result
            reader = JsonReader(InputStreamReader(connection.inputStream))
            response = GameLeaderboardParser().readJsonStream(reader)
        } catch (ex: Exception) {
            // Any failure while connecting, reading or parsing leaves response null; the status
            // code is still collected in the finally block.
            Timber.e(ex, "Exception caught while attempting to capture game leaderboard data input stream")
        } finally {
            // Tear down / disconnect
            try {
                reader?.close()

                if (connection != null) {
                    connection.disconnect()

                    // If reading the code throws IOException it is read once more; a second
                    // failure escapes to the outer catch and responseCode keeps its previous
                    // value.
                    try {
                        responseCode = connection.responseCode
                    } catch (ex: IOException) {
                        responseCode = connection.responseCode
                    }

                    responseMessage = connection.responseMessage
                }
            } catch (ex: Exception) {
                Timber.e(ex, "Exception caught while closing game leaderboard data connection")
            }
        }

        // A null body is checked before the status. A 404, for example, makes
        // connection.inputStream throw, so this branch returns FailureNetworkResponse(404).
        if (response == null) {
            return FailureNetworkResponse(responseCode)
        }

        return if (responseCode in 200..299) {
            NetworkResponse(true, responseCode, response)
        } else {
            Timber.e("Request to fetch game leaderboard data failed ($responseCode, $responseMessage)")
            FailureNetworkResponse(responseCode)
        }
    }

}

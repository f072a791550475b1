/*
 * Fetches contact profiles for an organization from the API over HTTPS: either the caller's known
 * contacts, or a search by query and type. Both methods follow the same sequence. They build the
 * URL from the API_ROOT string resource, open a connection through ApiCore, set the bearer token
 * and client headers, and stream the JSON body into OrgContactsParser. After the finally block
 * closes the reader and records the status, the parsed list counts as success only when it exists
 * and the status is 2xx.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import android.util.JsonReader
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.OrgContactsParser
import com.telrerix.eventsential.greendao.TenantSocialProfile
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import timber.log.Timber

object UserLookupApi {

    /**
     * Returns a NetworkResponse carrying the parsed profiles; every exception from the request or
     * parsing is logged and turned into a failure response with the recorded status rather than
     * thrown to the caller.
     */
    fun getMyKnownContacts(ctx:Context, authToken: String, orgId: Long) : NetworkResponse<List<TenantSocialProfile>> {
        try {
            val apiUrl = ctx.getString(R.string.API_ROOT)
            val knownContactsUrl = URL("$apiUrl/Contacts/Known/$orgId")

            var connection: HttpsURLConnection? = null
            // Stays at SC_OFFLINE when no connection was obtained, so callers can tell an
            // unreachable server apart from an HTTP error status.
            var code: Int = Constants.SC_OFFLINE
            var msg: String? = null
            var jsonReader: JsonReader? = null
            var profileList: List<TenantSocialProfile>? = null
            try {
                connection = ApiCore.getSecureConnection(knownContactsUrl)
                connection.doInput = true
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Authorization", "Bearer $authToken")
                connection.setRequestProperty("X-Palermo-Client", ctx.packageName)
                connection.setRequestProperty("X-Palermo-Api", ApiCore.ESAPIVersion.toString())
                connection.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
                connection.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
                connection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

                // Reading inputStream is what sends the request; for an error status
                // HttpURLConnection throws here, so profileList stays null and the catch below
                // logs it.
                jsonReader = JsonReader(InputStreamReader(connection.inputStream))

                profileList = OrgContactsParser().readJsonStream(jsonReader)
            } catch (ex: Exception) {
                Timber.e(ex, "Exception caught while attempting to capture known contacts input stream")
            } finally {
                try {
                    jsonReader?.close()
                    // The status is read here, after the body was consumed or failed, so it is
                    // recorded whether or not parsing succeeded.
                    connection?.let { conn ->
                        conn.disconnect()
                        // the first read of the status can throw on some responses, so read it once more
                        code = try {
                            conn.responseCode
                        } catch (ex: IOException) {
                            conn.responseCode
                        }
                        msg = conn.responseMessage
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Exception caught while closing known contacts connection")
                }
            }

            // Example: a 404 makes inputStream throw, profileList stays null and the result is
            // FailureNetworkResponse(404); if getSecureConnection threw, connection is null and
            // the code stays SC_OFFLINE.
            if (profileList != null) {
                // A parsed list is still rejected when the status is outside 200..299.
                return if (code in 200..299) {
                    NetworkResponse(true, code, profileList)
                } else {
                    Timber.e("Request to fetch known contacts failed ($code, $msg)")
                    FailureNetworkResponse(code)
                }
            } else {
                return FailureNetworkResponse(code)
            }
        } catch (ex: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
    }

    /**
     * Same request flow as getMyKnownContacts, with the search type placed in the path and the
     * query in the query string.
     */
    fun searchForUsers(ctx: Context, authToken: String, orgId: Long, query: String, searchType: String?) : NetworkResponse<List<TenantSocialProfile>> {
        // With ignoreCase true, "messaging" or "DIRECTORY" also match; a null searchType matches
        // neither.
        val isMessaging = searchType.equals("Messaging", true)
        val isDirectory = searchType.equals("Directory", true)
        // Any non-null type other than the two known ones is refused locally with 400 and no
        // request is made; a null type passes this check.
        if (searchType != null && !isMessaging && !isDirectory) {
            Timber.e("Unrecognized contact search type: $searchType")
            return FailureNetworkResponse(400)
        }

        try {
            val apiUrl = ctx.getString(R.string.API_ROOT)
            val userSearchUrl = URL("$apiUrl/Contacts/Search/$searchType/$orgId?query=$query")

            var connection: HttpsURLConnection? = null
            var code: Int = Constants.SC_OFFLINE
            var msg: String? = null
            var jsonReader: JsonReader? = null
            var profileList: List<TenantSocialProfile>? = null
            try {
                connection = ApiCore.getSecureConnection(userSearchUrl)
                connection.doInput = true
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Authorization", "Bearer $authToken")
                connection.setRequestProperty("X-Palermo-Client", ctx.packageName)
                connection.setRequestProperty("X-Palermo-Api", ApiCore.ESAPIVersion.toString())
                connection.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
                connection.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
                connection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

                jsonReader = JsonReader(InputStreamReader(connection.inputStream))

                profileList = OrgContactsParser().readJsonStream(jsonReader)
            } catch (ex: Exception) {
                Timber.e(ex, "Exception caught while attempting to capture user search input stream")
            } finally {
                try {
                    jsonReader?.close()
                    connection?.let { conn ->
                        conn.disconnect()
                        // the first read of the status can throw on some responses, so read it once more
                        code = try {
                            conn.responseCode
                        } catch (ex: IOException) {
                            conn.responseCode
                        }
                        msg = conn.responseMessage
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Exception caught while closing user search connection")
                }
            }

            // As in getMyKnownContacts, success needs both a parsed list and a 2xx status.
            if (profileList != null) {
                return if (code in 200..299) {
                    NetworkResponse(true, code, profileList)
                } else {
                    Timber.e("Request to perform user search failed ($code, $msg)")
                    FailureNetworkResponse(code)
                }
            } else {
                return FailureNetworkResponse(code)
            }
        } catch (ex: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
    }
}

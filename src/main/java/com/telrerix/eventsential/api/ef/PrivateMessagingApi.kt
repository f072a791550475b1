package com.telrerix.eventsential.api.ef

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.JsonReader

import androidx.core.content.ContextCompat

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.MessagesParser
import com.telrerix.eventsential.api.ef.parser.dto.ConversationSetDto
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager

import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object PrivateMessagingApi {
    /**
     * Get Private Messages stored on server.
     * @param ctx
     * @param authToken
     * @param orgId use for organization-related user messaging, mutually-exclusive from eventId
     * @param eventId use for event-related user messaging, mutually-exclusive from orgId
     * @param otherUserId fetch only the conversation between the logged in user and this user
     * @param since optional boundary to get only messages after it, mutually-exclusive from olderThan
     * @param olderThan optional boundary to get only messages before it, mutually-exclusive from since
     * @param explicitUrl optional URL to request instead of building one from the other parameters
     * @return message dtos
     */
	fun getMessages(ctx: Context, authToken: String, orgId: Long?, eventId: Long?, otherUserId: String?,
					since: Long?, olderThan: Long?, explicitUrl: String?): NetworkResponse<ConversationSetDto> {
        // check network permissions
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            return FailureNetworkResponse(Constants.SC_OS_PERMISSION_BLOCKED) // network permission denied
        }

        // sanity checks
		require(!(orgId != null && eventId != null)) { "orgId and eventId are mutually-exclusive." }
        require(!(since != null && olderThan != null)) { "since and olderThan are mutually-exclusive." }

        // build url
        val urlStr = StringBuilder()
        val url: URL
        try {
			// An explicit URL bypasses every other parameter, including otherUserId and the
			// since/olderThan bounds.
			if (!explicitUrl.isNullOrBlank()) {
				url = URL(explicitUrl)
			} else {
				urlStr.append(ctx.getString(R.string.API_ROOT))
				// With no org or event the base is "/Messages/All" with no trailing slash, so any
				// appended segment joins directly onto "All".
				if (orgId == null && eventId == null) {
					urlStr.append("/Messages/All")
				} else if (eventId != null) {
					urlStr.append("/Messages/") // event messaging
				} else {
					urlStr.append("/Organizations/Messages/") // org messaging
				}
				if (!otherUserId.isNullOrBlank()) {
					// With a thread and eventId 5 this gives
					// ".../Messages/Thread/5/<otherUserId>"; with orgId 7 and no event it gives
					// ".../Organizations/Messages/Thread/7/<otherUserId>".
					urlStr.append("Thread/")
					if (eventId != null) {
						urlStr.append(eventId.toString())
					} else {
						// When both ids are null, orgId.toString() appends the text "null" to the
						// path.
						urlStr.append(orgId.toString())
					}
					urlStr.append("/").append(otherUserId)
				} else if (eventId != null) {
					urlStr.append("Event/").append(eventId.toString())
				} else if (orgId != null) {
					urlStr.append(orgId.toString())
				}
				// Zero and negative bounds are treated as absent, so no query parameter is added
				// for them.
				if (since != null && since > 0) {
					urlStr.append("?since=").append(since.toString())
				} else if (olderThan != null && olderThan > 0) {
					urlStr.append("?olderThan=").append(olderThan.toString())
				}
				url = URL(urlStr.toString())
			}
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // open connection
        var response: NetworkResponse<ConversationSetDto>
        var responseCode = Constants.SC_OFFLINE										// used when no response code could be read
        var responseMessage: String? = null
        var urlConnection: HttpsURLConnection? = null				// initialize the connection
        var reader: JsonReader? = null								// streaming JSON reader

        // perform request
        var resp: ConversationSetDto?
		try {
			try {
				// init connection variable used in closing the connection
				urlConnection = ApiCore.getSecureConnection(url)
				urlConnection.doInput = true
				urlConnection.setRequestProperty("Accept", "application/json")
				// Unlike the organization content request, the bearer header is always set, even
				// when the token is blank.
				urlConnection.setRequestProperty("Authorization", "Bearer $authToken")
				urlConnection.setRequestProperty("X-Palermo-Client", ctx.packageName)
				urlConnection.setRequestProperty("X-Palermo-Api", ApiCore.ESAPIVersion.toString())
				urlConnection.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
				urlConnection.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
				urlConnection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

				// grab the stream of JSON data
				reader = JsonReader(InputStreamReader(urlConnection.inputStream))

				// loop over our JSON response using streaming parser technique
				resp = MessagesParser().readJsonStream(reader)
			} catch (e: java.lang.Exception) {
				Timber.e(e, "Exception caught while attempting to capture messages input stream")
				resp = null
			}
			try {
				reader?.close()
				urlConnection?.let {
					it.disconnect()
					responseCode = try {
						it.responseCode					// HTTP status code
					} catch (ex: IOException) {
						// retry once
						it.responseCode
					}
					responseMessage = it.responseMessage	// optional
				}
			} catch (ex: java.lang.Exception) {
				Timber.e(ex, "Exception caught while closing messages connection")
			}
		} catch (throwable: Throwable) {
			try {
				reader?.close()
				urlConnection?.let {
					it.disconnect()
					responseCode = try {
						it.responseCode					// HTTP status code
					} catch (ex: IOException) {
						// retry once
						it.responseCode
					}
					responseMessage = it.responseMessage	// optional
				}
			} catch (ex: java.lang.Exception) {
				Timber.e(ex, "Exception caught while closing messages connection")
			}
			throw throwable
		}

        // check response code
        if (resp != null && responseCode in HttpURLConnection.HTTP_OK until HttpURLConnection.HTTP_MULT_CHOICE) {
            response = NetworkResponse(success = true, data = resp, statusCode = responseCode)
        } else {
            Timber.e("Request to fetch user messages failed ($responseCode, $responseMessage)")
            response = FailureNetworkResponse(responseCode)
        }

        return response
    }

    /**
     * Send a Private Message to another user on behalf of the user.
     * @param ctx
     * @param authToken
     * @param messageId a unique identifier for the message
     * @param orgId organization the message belongs to; orgId or eventId is required
     * @param eventId event the message belongs to, used when orgId is null
     * @param recipientUserId the recipient user id
     * @param content the message text
     * @return result
     */
    fun sendMessage(ctx: Context, authToken: String, messageId: String, orgId: Long?, eventId: Long?,
					recipientUserId: String, content: String): NetworkResponse<String> {
        // At least one scope is required; when both are given, only organizationID is sent and the
        // event id is dropped.
        require(!(orgId == null && eventId == null)) { "An organization ID or event ID is required." }

        // build url
        val url: URL
        try {
            val urlStr: String = ctx.getString(R.string.API_ROOT) + "/Messages/Send"
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // assemble json body
        val body: JSONObject
        try {
            body = JSONObject()
            body.put("id", messageId)

            // set org or event
            if (orgId != null) {
                body.put("organizationID", orgId)
            } else {
                body.put("eventID", eventId)
            }

            // set recipient
            body.put("receiverUserID", recipientUserId)

            // set message content
            body.put("content", content)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doPost(ctx, url, authToken, body.toString(), "post")
    }
}

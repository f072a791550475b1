/*
 * Talks to the Help endpoints of the API: it downloads help-article categories for an event or
 * organization, submits a contact request, and reports uploaded attachment URLs against a help
 * request ID. getAppTips performs its own GET with the same connection lifecycle as the
 * leaderboard call and parses through AppTipsParser. The two submission methods only assemble a
 * JSON body and hand it to ApiCore.doPost. sendHelpRequest describes each attachment only by file
 * extension and content type, while notifyAPIOfHelpRequestFileUploads sends the actual file URLs
 * with a help request ID.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import android.util.JsonReader
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.AppTipsParser
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.model.AppTipCategory
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.FileAttachment
import com.telrerix.eventsential.util.SettingsManager
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Methods for interacting with the Event Flow API as it pertains to the in-app Help section.
 */
object HelpApi {

    /**
     * Fetches help articles from the API for the event or organization in context.
     * At least one of the IDs must be given; the event ID takes precedence when both are.
     */
    fun getAppTips(ctx: Context, orgId: Long?, eventId: Long?): NetworkResponse<List<AppTipCategory>> {

        // With neither ID given, the call returns before any network work, using the default
        // failure code.
        if (orgId == null && eventId == null) {
            Timber.e("Unable to fetch app tips: no org or event specified")
            return FailureNetworkResponse()
        }

        var urlString = ctx.getString(R.string.API_ROOT) + "/Help/Articles"
        // With eventId 5 and orgId 3 the query is ?context=event&id=5; only a null eventId falls
        // back to the organization context.
        urlString += if (eventId != null) {
            "?context=event&id=$eventId"
        } else {
            "?context=organization&id=$orgId"
        }

        var url: URL
        try {
            url = URL(urlString)
        } catch (ex: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        var response: List<AppTipCategory>? = null
        var connection: HttpsURLConnection? = null
        var reader: JsonReader? = null
        // Remains Constants.SC_OFFLINE unless a connection was obtained and its status could be
        // read in the finally block.
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null

        // Attempt to capture the data input stream
        try {
            // Setup
            connection = ApiCore.getSecureConnection(url)
            connection.doInput = true
            connection.setRequestProperty("Accept", "application/json")

            // Unlike the leaderboard call, no Authorization header is set; only
            // client-identification headers are sent.
            connection.setRequestProperty("X-Palermo-Client", ctx.packageName)
            connection.setRequestProperty("X-Palermo-Api", ApiCore.ESAPIVersion.toString())
            connection.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
            connection.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
            connection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            // Read data as JSON and parse result
            reader = JsonReader(InputStreamReader(connection.inputStream))
            response = AppTipsParser().readJsonStream(reader)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to capture app tips input stream")
        } finally {
            // Tear down / disconnect
            try {
                reader?.close()

                if (connection != null) {
                    connection.disconnect()

                    try {
                        // On IOException the code is read a second time; if that also throws, the
                        // outer catch logs it and responseCode is left unchanged.
                        responseCode = connection.responseCode
                    } catch (ex: IOException) {
                        responseCode = connection.responseCode
                    }

                    responseMessage = connection.responseMessage
                }
            } catch (ex: Exception) {
                Timber.e(ex, "Exception caught while closing app tips connection")
            }
        }

        // A failed read or parse returns failure with whatever status was captured, even a 2xx
        // one.
        if (response == null) {
            return FailureNetworkResponse(responseCode)
        }

        return if (responseCode in 200..299) {
            NetworkResponse(true, responseCode, response)
        } else {
            Timber.e("Request to fetch app tips failed ($responseCode, $responseMessage)")
            FailureNetworkResponse(responseCode)
        }
    }

    /** Submits a help request to the API. */
    fun sendHelpRequest(
        ctx: Context,
        tenant: Tenant?,
        event: Event?,
        subject: String,
        message: String,
        givenName: String?,
        familyName: String?,
        emailAddress: String?,
        deviceInfo: String,
        attachments: List<FileAttachment>
    ): NetworkResponse<String> {

        val urlString = ctx.getString(R.string.API_ROOT) + "/Help/Contact"
        // A MalformedURLException here is not caught, so it propagates to the caller instead of
        // becoming a FailureNetworkResponse.
        val url = URL(urlString)

        val uploadUrlRequests = JSONArray()

        // One request object is built per attachment, in list order; an empty list still sends an
        // empty UploadUrlRequests array.
        for (attachment in attachments) {
            val uploadUrlRequest = JSONObject()
            uploadUrlRequest.put("FileExtension", attachment.fileExtension)
            uploadUrlRequest.put("ContentType", attachment.contentType)

            uploadUrlRequests.put(uploadUrlRequest)
        }

        val data = JSONObject()
        try {
            // JSONObject.put with a null value removes the key, so a missing given name, family
            // name or email address is left out of the body rather than sent as null.
            data.put("GivenName", givenName)
            data.put("FamilyName", familyName)
            data.put("EmailAddress", emailAddress)
            data.put("Subject", subject)
            data.put("Message", message)
            data.put("DeviceInfo", deviceInfo)

            // The organization and event name/ID pairs are each added only when that object is
            // given, independently of each other.
            if (tenant != null) {
                data.put("SelectedOrganization", tenant.name)
                data.put("SelectedOrganizationId", tenant.id)
            }

            if (event != null) {
                data.put("SelectedEvent", event.name)
                data.put("SelectedEventId", event.id)
            }

            data.put("UploadUrlRequests", uploadUrlRequests)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // Only a failure while assembling the JSON is turned into a failure response here; sending
        // the request and interpreting the reply are left to ApiCore.doPost.
        return ApiCore.doPost(ctx, url, null, data.toString())
    }

    /** Notifies the API that one or more file attachments have been uploaded. */
    fun notifyAPIOfHelpRequestFileUploads(ctx: Context, helpRequestId: String, fileUrls: List<String>): NetworkResponse<String> {

        val urlString = ctx.getString(R.string.API_ROOT) + "/Help/Attachments"
        val url = URL(urlString)

        val fileUrlsJson = JSONArray()

        // URLs are copied in order with no de-duplication, so repeated entries are sent repeatedly
        // and an empty list yields an empty FileUrls array.
        for (fileUrl in fileUrls) {
            fileUrlsJson.put(fileUrl)
        }

        val data = JSONObject()
        try {
            data.put("HelpRequestId", helpRequestId)
            data.put("FileUrls", fileUrlsJson)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, null, data.toString())
    }

}

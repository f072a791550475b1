/*
 * Builds and sends the contactless requests to the API rooted at R.string.API_ROOT: it records
 * interactions, syncs event-bag items, and reads and updates exhibitor leads. The write calls turn
 * local greenDAO entities into a JSON body and pass it with the bearer token to ApiCore.doPost,
 * and the bag read goes through ApiCore.doGet. The lead read opens its own HTTPS connection
 * instead and streams the reply through ExhibitorLeadsParser. The three methods that take
 * explicitUrl use it verbatim when it is non-blank and otherwise build the path from eventId. No
 * state is kept between calls.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import android.util.JsonReader
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.ExhibitorLeadsParser
import com.telrerix.eventsential.api.ef.parser.dto.ExhibitorLeadSetDto
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.EventBagItem
import com.telrerix.eventsential.greendao.ExhibitorLead
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object ContactlessApi {

    @Throws(MalformedURLException::class, JSONException::class)
    fun sendContactlessInteractions(
        ctx: Context, authToken: String, eventId: Long, interactions: List<ContactlessInteraction>
    ): NetworkResponse<String> {
        val baseCrud = ctx.getString(R.string.API_ROOT) + "/Contactless"
        val url = URL("$baseCrud/record/$eventId")

        // The pattern writes a literal Z, so the zone is set to UTC below to make that suffix
        // true. A new formatter is made for each call rather than shared.
        val iso8601 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        iso8601.timeZone = TimeZone.getTimeZone("UTC")

        val interactionsJson = JSONArray()
        for (ca in interactions) {
            val jsonInteraction = JSONObject()
            jsonInteraction.put("id", ca.id)
            // JSONObject.NULL sends a missing optional field as an explicit JSON null, so every
            // key appears in each interaction object.
            jsonInteraction.put("activeItemID", ca.activeItemId ?: JSONObject.NULL)
            jsonInteraction.put("otherItemID", ca.otherItemId ?: JSONObject.NULL)
            jsonInteraction.put("otherUserID", ca.otherUserId ?: JSONObject.NULL)
            jsonInteraction.put("otherEmailHash", ca.otherEmailHash ?: JSONObject.NULL)
            jsonInteraction.put("type", ca.type ?: JSONObject.NULL)
            jsonInteraction.put("medium", ca.medium ?: JSONObject.NULL)
            jsonInteraction.put("notes", ca.notes ?: JSONObject.NULL)
            jsonInteraction.put("occurredOn", iso8601.format(ca.occurredOn))
            interactionsJson.put(jsonInteraction)
        }

        val requestBody = JSONObject()
        // Only attaching the array is guarded here. A JSONException thrown while building an
        // interaction above reaches the caller, as the @Throws declares.
        try {
            requestBody.put("interactions", interactionsJson)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, requestBody.toString())
    }

    @Throws(MalformedURLException::class, JSONException::class)
    fun updateEventBag(
        ctx: Context, authToken: String, eventId: Long, lastVersion: String?, editedItems: List<EventBagItem>
    ): NetworkResponse<String> {
        var urlStr = ctx.getString(R.string.API_ROOT) + "/Contactless/bag/$eventId"
        // lastVersion goes in the query, so eventId 42 and lastVersion "v7" give API_ROOT +
        // "/Contactless/bag/42?lastVersion=v7". A null or blank value sends no parameter.
        if (lastVersion != null && lastVersion.isNotBlank()) urlStr += "?lastVersion=$lastVersion"
        val url = URL(urlStr)

        val updatesArrayJson = JSONArray()
        for (ebi in editedItems) {
            val jsonEbi = JSONObject()
            jsonEbi.put("id", ebi.id)
            // With org.json, putting a null notes value removes the key instead of writing null,
            // so such an item is sent without notes.
            jsonEbi.put("notes", ebi.notes)
            jsonEbi.put("isActive", ebi.isActive)
            updatesArrayJson.put(jsonEbi)
        }

        val bodyJson = JSONObject()
        try {
            bodyJson.put("updates", updatesArrayJson)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, bodyJson.toString())
    }

    @Throws(MalformedURLException::class)
    fun getMoreEventBagItems(
        ctx: Context, authToken: String, eventId: Long, lastVersion: String?, explicitUrl: String?
    ): NetworkResponse<String> {
        // A non-blank explicitUrl is used exactly as given, so lastVersion is ignored whenever one
        // is supplied.
        var suffixUrl = explicitUrl
        if (suffixUrl == null || suffixUrl.isBlank()) {
            suffixUrl = ctx.getString(R.string.API_ROOT) + "/Contactless/bag/$eventId"
            if (lastVersion != null && lastVersion.isNotBlank()) suffixUrl += "?lastVersion=$lastVersion"
        }

        val url = URL(suffixUrl)
        return ApiCore.doGet(ctx, url, authToken)
    }

    @Throws(MalformedURLException::class)
    fun getExhibitorLeads(
        ctx: Context, authToken: String, eventId: Long, exhibitorId: Long, lastVersion: String?, explicitUrl: String?
    ): NetworkResponse<ExhibitorLeadSetDto> {
        var urlStr = explicitUrl
        if (urlStr == null || urlStr.isBlank()) {
            // exhibitorId is always the first query parameter, so lastVersion is appended with &
            // rather than ?, for example API_ROOT +
            // "/Contactless/leads/42?exhibitorId=7&lastVersion=v7".
            urlStr = ctx.getString(R.string.API_ROOT) + "/Contactless/leads/" + eventId + "?exhibitorId=" + exhibitorId
            if (lastVersion != null && lastVersion.isNotBlank()) urlStr += "&lastVersion=$lastVersion"
        }

        val url = URL(urlStr)
        var response: NetworkResponse<ExhibitorLeadSetDto>
        var input: JsonReader? = null
        var responseObj: Any? = null
        // This stays at SC_OFFLINE if no connection object is ever obtained, so the failure result
        // then reports the offline code.
        var responseCode = Constants.SC_OFFLINE
        var responseMessage: String? = null
        var conn: HttpsURLConnection? = null

        try {
            conn = ApiCore.getSecureConnection(url)
            conn.doInput = true
            conn.setRequestProperty("Authorization", "Bearer $authToken")
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("X-Palermo-Client", ctx.packageName)
            conn.setRequestProperty("X-Palermo-Api", ApiCore.getESAPIVersion().toString())
            conn.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
            conn.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
            conn.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            // For an error status, reading inputStream throws. The catch below logs it and
            // responseObj stays null.
            input = JsonReader(InputStreamReader(conn.inputStream))
            val parser = ExhibitorLeadsParser()
            // The parser receives eventId along with the stream.
            responseObj = parser.readJsonStream(eventId, input)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to capture exhibitor leads input stream")
        } finally {
            try {
                input?.close()
                if (conn != null) {
                    conn.disconnect()
                    // The first read of the response code can fail with an IOException; read it once more
                    responseCode = try {
                        conn.responseCode
                    } catch (e: IOException) {
                        conn.responseCode
                    }
                    responseMessage = conn.responseMessage
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception caught while closing exhibitor leads connection")
            }
        }

        // A null parse result fails even on a 2xx status. A parsed body with a non-2xx status also
        // fails, but only that case logs the status and message.
        if (responseObj == null) {
            response = FailureNetworkResponse(responseCode)
        } else if (200 <= responseCode && responseCode < 300) {
            @Suppress("UNCHECKED_CAST")
            response = NetworkResponse(true, responseCode, responseObj as ExhibitorLeadSetDto?)
        } else {
            Timber.e("Request to fetch exhibitor leads failed ($responseCode, $responseMessage)")
            response = FailureNetworkResponse(responseCode)
        }

        return response
    }

    @Throws(MalformedURLException::class, JSONException::class)
    fun updateExhibitorLeads(
        ctx: Context,
        authToken: String,
        eventId: Long,
        exhibitorId: Long,
        lastVersion: String?,
        explicitUrl: String?,
        modifiedLeads: List<ExhibitorLead>
    ): NetworkResponse<String> {
        // Unlike the lead read, this request keeps lastVersion and exhibitorId out of the URL and
        // sends them in the body.
        val suffixUrl = if (explicitUrl != null && explicitUrl.isNotBlank()) {
            explicitUrl
        } else {
            ctx.getString(R.string.API_ROOT) + "/Contactless/leads/$eventId"
        }

        val url = URL(suffixUrl)

        val updatesArrayJson = JSONArray()
        for (el in modifiedLeads) {
            val jsonEl = JSONObject()
            jsonEl.put("id", el.id)
            jsonEl.put("notes", el.notes)
            updatesArrayJson.put(jsonEl)
        }

        val bodyJson = JSONObject()
        // No local catch here, so a JSONException from building the body reaches the caller.
        bodyJson.put("updates", updatesArrayJson)
        // A null lastVersion makes put remove the key, so the body then carries only updates and
        // exhibitorID.
        bodyJson.put("lastVersion", lastVersion)
        bodyJson.put("exhibitorID", exhibitorId)

        return ApiCore.doPost(ctx, url, authToken, bodyJson.toString())
    }
}

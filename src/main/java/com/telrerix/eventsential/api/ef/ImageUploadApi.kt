package com.telrerix.eventsential.api.ef

import android.content.Context

import com.telrerix.eventsential.R

import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Requests the upload URLs used for profile and timeline images.
 */
object ImageUploadApi {

    /**
     * Request the upload URL for a profile image.
     */
    fun getProfileImageUploadUrl(
        ctx: Context,
        authToken: String,
        extension: String,
        contentType: String
    ): NetworkResponse<String> {
        val url: URL
        try {
            // extension and contentType are concatenated into the query without URL encoding. A
            // value containing '&', '=' or a space would therefore change or break the request.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Profile/ImageUploadUrl?extension=" + extension + "&contentType=" + contentType)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(
            ctx,
            url,
            authToken
        )
    }

    /**
     * Request the upload URL for a timeline photo.
     */
    fun getTimelineImageUploadUrl(
        ctx: Context,
        authToken: String,
        eventId: Long,
        extension: String,
        contentType: String
    ): NetworkResponse<String> {
        // An eventId of 0 or a blank extension or content type throws IllegalArgumentException,
        // which is not converted to a FailureNetworkResponse like the other errors.
        if (eventId == 0L || extension.isBlank() || contentType.isBlank()) {
            throw IllegalArgumentException("All parameters are required.")
        }

        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/Timeline/PhotoUploadUrl")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        val obj = JSONObject()
        try {
            // Here the parameters travel in a JSON POST body, while the profile variant above puts
            // them in the GET query string.
            obj.put("eventID", eventId)
            obj.put("extension", extension)
            obj.put("contentType", contentType)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // The response body is returned as a raw String for the caller to interpret.
        return ApiCore.doPost(
            ctx,
            url,
            authToken,
            obj.toString(),
            "post"
        )
    }

}

/*
 * Builds requests for the profile endpoints under the API_ROOT string resource and hands them to
 * ApiCore to send. Each method first builds its URL. A MalformedURLException is logged and
 * returned as a FailureNetworkResponse instead of being thrown. Write methods put their arguments
 * into a JSONObject, and its string form becomes the request body. A JSON assembly error takes the
 * same failure path. The email methods reject blank addresses before doing any URL work.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object ProfileManagementApi {

    /**
     * Get details of the profile associated with an authToken.
     */
    fun getMyProfile(ctx: Context, authToken: String): NetworkResponse<String> {
        val url: URL
        try {
            // updateMyProfile uses this same URL, so the two differ only in call: a GET with no
            // body here, a POST with a JSON body there.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Profile")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Update the profile associated with the authToken.
     * Sends emailAddress, givenName, familyName, title, organization, websiteURL, phoneNumber, bio,
     * pictureURL and version.
     */
    fun updateMyProfile(
        ctx: Context, authToken: String, emailAddress: String, givenName: String, familyName: String,
        title: String?, company: String?, websiteUrl: String?, phoneNumber: String?, bio: String?, pictureUrl: String?,
        version: String?
    )
            : NetworkResponse<String> {
        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/Profile")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
        val `object` = JSONObject()
        try {
            `object`.put("emailAddress", emailAddress)
            `object`.put("givenName", givenName)
            `object`.put("familyName", familyName)
            // With org.json, putting a null value removes the key, so null optional fields are
            // left out of the body rather than sent as JSON null.
            `object`.put("title", title)
            // The company parameter is sent under the "organization" key.
            `object`.put("organization", company)
            `object`.put("websiteURL", websiteUrl)
            `object`.put("phoneNumber", phoneNumber)
            `object`.put("bio", bio)
            `object`.put("pictureURL", pictureUrl)
            `object`.put("version", version)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, `object`.toString())
    }

    fun addEmailAddress(ctx: Context, authToken: String, emailAddress: String): NetworkResponse<String> {
        // Blank covers empty and whitespace-only input, such as "  ". This throws to the caller
        // instead of returning a failure response, so callers must catch it.
        if (emailAddress.isBlank()) {
            throw IllegalArgumentException("Email address is required")
        }
        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/Profile/Email")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
        val `object` = JSONObject()
        try {
            `object`.put("emailAddress", emailAddress)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, `object`.toString())
    }

    fun deleteEmailAddress(ctx: Context, authToken: String, emailAddress: String): NetworkResponse<String> {
        if (emailAddress.isBlank()) {
            throw IllegalArgumentException("Email address is required")
        }
        val url: URL
        try {
            url = URL(
                ctx.getString(R.string.API_ROOT) + "/Profile/Email?emailAddress=" +
                        URLEncoder.encode(emailAddress, "UTF-8")
            )
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
        // The body is null, so the address reaches the server only through the query parameter
        // built above.
        return ApiCore.doPost(ctx, url, authToken, null, "delete")
    }

}

package com.telrerix.eventsential.api.ef

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.JsonReader

import androidx.core.content.ContextCompat

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.TimelineParser
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostSetDto
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager

import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object TimelineApi {
    /**
     * Loads one page of timeline posts for an event, optionally narrowed to an event item and
     * positioned by a cursor. The result carries data only when a body was parsed and the status
     * is 2xx.
     */
    fun getTimeline(
        ctx: Context,
        authToken: String?,
        eventId: Long,
        eventItemId: Long?,
        cursor: Long?,
        olderThanCursor: Boolean?,
        explicitUrl: String?
    ): NetworkResponse<TimelinePostSetDto> {
        // The permission is checked before any URL is built, so no request is attempted when it is
        // missing.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.INTERNET) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return FailureNetworkResponse(Constants.SC_OS_PERMISSION_BLOCKED)
        }

        // determine URL
        val url: URL
        url = try {
            // A non-blank explicitUrl is used as is, and eventId, eventItemId, cursor and
            // olderThanCursor are then ignored.
            if (explicitUrl.isNullOrBlank()) {
                val sb = StringBuilder()
                    .append(ctx.getString(R.string.API_ROOT))
                    .append("/Timeline/")
                // A null olderThanCursor is treated the same as false and requests updates.
                if (olderThanCursor == true) {
                    // load posts older than the cursor
                    sb.append("Older/")
                } else {
                    // load updates
                    sb.append("Updates/")
                }
                sb.append(eventId)
                // place cursor in URL
                var hasCursor = false
                // A null, zero or negative cursor is left out, so the request asks for the newest
                // set instead of one relative to a cursor.
                if (cursor != null && cursor > 0) {
                    sb.append("?cursor=").append(cursor.toString())
                    hasCursor = true
                }
                // place filter if needed
                if (eventItemId != null && eventItemId > 0) {
                    if (hasCursor) {
                        sb.append("&")
                    } else {
                        sb.append("?")
                    }
                    sb.append("itemId=").append(eventItemId.toString())
                }
                URL(sb.toString())
            } else {
                URL(explicitUrl)
            }
        } catch (e: MalformedURLException) {
            Timber.e(e, "Can't update timeline; invalid url")
            return FailureNetworkResponse()
        }

        // execute request
        var code = Constants.SC_OFFLINE
        // code and msg are filled only in the finally block, after the body has been read or the
        // read has failed.
        var msg: String? = null
        var con: HttpsURLConnection? = null
        var `in`: JsonReader? = null
        var result: TimelinePostSetDto? = null
        try {
            con = ApiCore.getSecureConnection(url)
            con.doInput = true
            con.setRequestProperty("Accept", "application/json")
            // A null or blank token sends the request without an Authorization header instead of
            // sending an empty bearer value.
            if (!authToken.isNullOrBlank()) {
                con.setRequestProperty("Authorization", "Bearer " + authToken)
            }
            con.setRequestProperty("X-Palermo-Client", ctx.packageName)
            con.setRequestProperty("X-Palermo-Api", ApiCore.ESAPIVersion.toString())
            con.setRequestProperty("X-Palermo-AppVersion", ApiCore.getAppVersion())
            con.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
            con.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

            // The reader wraps the connection's input stream; closing it in the finally block also
            // releases that stream before the connection is disconnected.
            `in` = JsonReader(InputStreamReader(con.getInputStream()))
            val parser = TimelineParser()
            result = parser.readJsonStream(`in`)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to capture social timeline input stream")
        } finally {
            // close connection
            try {
                if (`in` != null) {
                    `in`.close()
                }
                if (con != null) {
                    con.disconnect()
                    try {
                        // A second IOException from this retry is caught by the outer handler
                        // below, so code can stay at -999 while msg stays null.
                        code = con.getResponseCode()
                    } catch (ex: IOException) {
                        // try again
                        code = con.getResponseCode()
                    }
                    msg = con.getResponseMessage()
                }
            } catch (ex: Exception) {
                Timber.e(ex, "Exception caught while closing social timeline connection")
            }
        }

        // process response
        if (result == null) {
            return FailureNetworkResponse(code)
        }
        // Only the 200 to 299 range counts as success; any other code with a parsed body is logged
        // and returned as a failure.
        return if (code in 200..299) {
            NetworkResponse(
                success = true,
                statusCode = code,
                data = result
            )
        } else {
            Timber.e("Request to fetch social timeline failed ($code, $msg)")
            FailureNetworkResponse(code)
        }
    }

    /**
     * Fetches social stats for an event item.
     *
     * @param ctx
     * Android app context.
     * @param authToken
     * authentication token for a User's current session.
     * @param eventItemId
     * ID of event item to fetch stats for.
     *
     * @return
     * NetworkResponse for request.
     */
    fun getEventItemSocialStats(
        ctx: Context,
        authToken: String?,
        eventItemId: Long
    ): NetworkResponse<String?> {
        // verify input
        if (eventItemId == 0L) {
            throw IllegalArgumentException("EventItemID is required.")
        }

        // build out URL
        val url: URL
        url = try {
            URL(ctx.getString(R.string.API_ROOT) + "/Timeline/Item/" + eventItemId + "/Counts")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Post to social timeline.
     *
     * @param ctx
     * Android application context
     * @param authToken
     * authentication token for a User's current session.
     * @param id
     * unique ID for the post.
     * @param eventId
     * ID of event to post to.
     * @param content
     * body of post.
     * @param photoAssetId
     * (OPTIONAL) ID of photo to use as the post image.
     * @param eventItemId
     * (OPTIONAL) ID of the EventItem this post is related to.
     *
     * @return
     * NetworkResponse for request.
     */
    fun postToTimeline(
        ctx: Context,
        authToken: String,
        id: String,
        eventId: Long,
        content: String,
        photoAssetId: Long?,
        eventItemId: Long?
    ): NetworkResponse<String?> {
        // build out URL
        val url: URL
        url = try {
            URL(ctx.getString(R.string.API_ROOT) + "/Timeline")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // build out JSON data to send
        val json = JSONObject()
        try {
            json.put("id", id)
            json.put("eventID", eventId)
            json.put("content", content)
            // A zero ID is treated like a missing one, and both are sent as an explicit JSON null
            // instead of leaving the key out.
            if (photoAssetId != null && photoAssetId != 0L) {
                json.put("photoAssetID", photoAssetId)
            } else {
                json.put("photoAssetID", JSONObject.NULL)
            }
            // The same rule applies here: zero or null becomes an explicit JSON null for
            // eventItemID.
            if (eventItemId != null && eventItemId != 0L) {
                json.put("eventItemID", eventItemId)
            } else {
                json.put("eventItemID", JSONObject.NULL)
            }
        } catch (ex: JSONException) {
            Timber.e(ex, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // execute request
        return ApiCore.doPost(ctx, url, authToken, json.toString(), "post")
    }

    /**
     * Post comment to social timeline post.
     *
     * @param ctx
     * Android application context
     * @param authToken
     * authentication token for a User's current session.
     * @param id
     * unique ID for the comment.
     * @param postId
     * ID of timeline post (social post) to add comment to.
     * @param content
     * body of comment.
     *
     * @return
     * NetworkResponse for request.
     */
    fun postTimelineComment(
        ctx: Context,
        authToken: String,
        id: String,
        postId: String,
        content: String
    ): NetworkResponse<String?> {
        // build out URL
        val url: URL
        url = try {
            URL(ctx.getString(R.string.API_ROOT) + "/Timeline/Comment")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // build out JSON data to send
        val json = JSONObject()
        try {
            json.put("id", id)
            json.put("postID", postId)
            json.put("content", content)
        } catch (ex: JSONException) {
            Timber.e(ex, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // execute request
        return ApiCore.doPost(ctx, url, authToken, json.toString(), "post")
    }

    /**
     * Execute the like social timeline post call.
     *
     * @param ctx
     * Android application context
     * @param authToken
     * authentication token for a User's current session.
     * @param postId
     * ID of timeline post (social post) to like.
     *
     * @return
     * NetworkResponse for request.
     */
    fun likeTimelinePost(
        ctx: Context,
        authToken: String,
        postId: String
    ): NetworkResponse<String?> {
        // build out URL
        val url: URL
        url = try {
            // postId is appended to the path without encoding, so it must already be valid in a
            // URL path.
            URL(ctx.getString(R.string.API_ROOT) + "/Timeline/Like/" + postId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // execute request
        return ApiCore.doPost(ctx, url, authToken, null, "put")
    }

    /**
     * Execute the unlike social timeline post call.
     *
     * @param ctx
     * Android application context
     * @param authToken
     * authentication token for a User's current session.
     * @param postId
     * ID of timeline post (social post) to unlike.
     *
     * @return
     * NetworkResponse for request.
     */
    fun unlikeTimelinePost(
        ctx: Context,
        authToken: String,
        postId: String
    ): NetworkResponse<String?> {
        // build out URL
        val url: URL
        url = try {
            URL(ctx.getString(R.string.API_ROOT) + "/Timeline/Like/" + postId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // execute request
        return ApiCore.doPost(ctx, url, authToken, null, "delete")
    }

    /**
     * Report offensive social timeline post.
     *
     * @param ctx
     * Android application context
     * @param authToken
     * authentication token for a User's current session.
     * @param postId
     * ID of timeline post (social post) to report.
     * @param reason
     * textual reason for the report.
     *
     * @return
     * NetworkResponse for request.
     */
    fun reportTimelinePost(
        ctx: Context,
        authToken: String,
        postId: String,
        reason: String
    ): NetworkResponse<String?> {
        // build out URL
        val url: URL
        url = try {
            URL(ctx.getString(R.string.API_ROOT) + "/Timeline/Report/Post")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // build out JSON data to send
        val json = JSONObject()
        try {
            json.put("postID", postId)
            json.put("reason", reason)
        } catch (ex: JSONException) {
            Timber.e(ex, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // execute request
        return ApiCore.doPost(ctx, url, authToken, json.toString(), "post")
    }

    /**
     * Report offensive social timeline comment.
     *
     * @param ctx
     * Android application context
     * @param authToken
     * authentication token for a User's current session.
     * @param commentId
     * ID of timeline post comment (social post comment) to report.
     * @param reason
     * textual reason for the report.
     *
     * @return
     * NetworkResponse for request.
     */
    fun reportTimelineComment(
        ctx: Context,
        authToken: String,
        commentId: String,
        reason: String
    ): NetworkResponse<String?> {
        // build out URL
        val url: URL
        url = try {
            URL(ctx.getString(R.string.API_ROOT) + "/Timeline/Report/Comment")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // build out JSON data to send
        val json = JSONObject()
        try {
            json.put("commentID", commentId)
            json.put("reason", reason)
        } catch (ex: JSONException) {
            Timber.e(ex, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // execute request
        return ApiCore.doPost(ctx, url, authToken, json.toString(), "post")
    }
}

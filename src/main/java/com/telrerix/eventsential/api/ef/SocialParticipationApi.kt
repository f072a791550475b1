package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.FavoritePerson
import com.telrerix.eventsential.greendao.MutedUser
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Stateless wrappers for social participation endpoints; failures to build the URL or JSON body
 * return FailureNetworkResponse without sending anything.
 */
object SocialParticipationApi {

    /**
     * Get social participation settings of the authenticated user for an event.
     */
    fun getSocialParticipation(ctx: Context, authToken: String, eventId: Long): NetworkResponse<String> {
        val url: URL

        try {
            // The event id is appended as a path segment, so event 42 gives
            // ".../SocialParticipation/Options/42"; reads and updates share this URL.
            url = URL(ctx.getString(R.string.API_ROOT) + "/SocialParticipation/Options/" + eventId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Update the social participation settings of the authenticated user for an event.
     * Sends:
     * - boolean directoryOption --> opt in status of user to appear in the event directory
     * - boolean messagingOption --> opt in status of user to be able to send/receive messages
     * - boolean showEmail
     * - String version
     */
    fun updateSocialParticipation(
        ctx: Context, authToken: String, eventId: Long, directoryOptIn: Boolean, messagingOptIn: Boolean,
        showEmail: Boolean, version: String
    ): NetworkResponse<String> {
        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/SocialParticipation/Options/" + eventId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
        val `object` = JSONObject()
        try {
            `object`.put("directoryOption", directoryOptIn)
            `object`.put("messagingOption", messagingOptIn)
            `object`.put("showEmail", showEmail)
            `object`.put("version", version)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // The update is a POST to the same URL the getter reads from.
        return ApiCore.doPost(ctx, url, authToken, `object`.toString())
    }

    /**
     * Get people that have been muted by this user in social participation features.
     */
    fun getSocialMutedUsers(ctx: Context, authToken: String): NetworkResponse<String> {
        val url: URL

        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/SocialParticipation/Muted")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Mute/unmute users for the authenticated user's account in social participation functionality.
     * Each entry of mutedUsers contains:
     * - userID
     * - boolean isActive -> false to unmute, true otherwise.
     * - updatedOn -> time of the mute/unmute action.
     */
    fun updateSocialMutedUsers(ctx: Context, authToken: String, muteList: List<MutedUser>): NetworkResponse<String> {
        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/SocialParticipation/Muted")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
        val `object` = JSONObject()
        val array = JSONArray()
        try {
            // The pattern puts a literal Z after the time, and the formatter is set to UTC so
            // the times match that label. Locale.US keeps
            // the digits ASCII in every device locale. A new formatter is made on each call
            // because SimpleDateFormat is not thread-safe.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")

            // An empty list still sends {"mutedUsers": []}.
            for (mu in muteList) {
                val muteItem = JSONObject()
                muteItem.put("userID", mu.userId)
                // isActive false asks the server to unmute that user; true mutes.
                muteItem.put("isActive", mu.isActive)
                // updatedOn must not be null, or format() throws; that exception is not a
                // JSONException, so it is not caught here.
                muteItem.put("updatedOn", format.format(mu.updatedOn))
                array.put(muteItem)
            }
            `object`.put("mutedUsers", array)

        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }
        // The whole list goes in a single request sent with method "put".
        return ApiCore.doPost(ctx, url, authToken, `object`.toString(), "put")
    }

    /**
     * Get favorite people marked by this user in social participation features.
     */
    fun getSocialFavoritePeople(ctx: Context, authToken: String): NetworkResponse<String> {
        val url: URL

        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/SocialParticipation/Favorites")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Mark/Unmark favorite people for the authenticated user's account.
     * Each entry of favoritePeople contains:
     * - String emailHash --> the favorite person's hashed email address.
     * - boolean isActive -> false to unfavorite user, true otherwise.
     * - updatedOn -> time of the favorite/unfavorite action.
     */
    fun updateSocialFavoritePeople(
        ctx: Context,
        authToken: String, favoriteList: List<FavoritePerson>
    ): NetworkResponse<String> {
        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/SocialParticipation/Favorites")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        val `object` = JSONObject()
        val array = JSONArray()
        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")

            // Each item names the person by emailHash rather than by user id. An empty list sends
            // {"favoritePeople": []}.
            for (mu in favoriteList) {
                val muteItem = JSONObject()
                muteItem.put("emailHash", mu.emailHash)
                muteItem.put("isActive", mu.isActive)
                // As with muted users, a null updatedOn throws past the JSONException handler.
                muteItem.put("updatedOn", format.format(mu.updatedOn))

                array.put(muteItem)
            }
            `object`.put("favoritePeople", array)

        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // Favorites use the same "put" convention as the muted users update.
        return ApiCore.doPost(ctx, url, authToken, `object`.toString(), "put")
    }

}

/*
 * Reports the events and organizations the user selected by posting their IDs as one JSON object
 * through ApiCore.doPost, and returns whatever that call responds.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

object UserSelectionsApi {
    fun notifyAPIOfSelectedEventsAndOrgs(ctx: Context, authToken: String, selectedEventIds: List<Long>, selectedOrgIds: List<Long>): NetworkResponse<String> {
        try {
            val apiUrl = ctx.getString(R.string.API_ROOT)
            val postUrl = URL("$apiUrl/SocialParticipation/SelectEvents")

            // For example, events [3, 7] and no organizations give
            // {"eventIDs":[3,7],"organizationIDs":[]}; empty lists still send empty arrays.
            val body = JSONObject()
            val eventIds = JSONArray()
            for (id in selectedEventIds)
                eventIds.put(id)

            val orgIds = JSONArray()
            for (id in selectedOrgIds)
                orgIds.put(id)

            // A JSON assembly error ends the call before any request is made, with a failure
            // response that carries no status code.
            try {
                body.put("eventIDs", eventIds)
                body.put("organizationIDs", orgIds)
            } catch (ex: Exception) {
                Timber.e(ex, "Exception caught while attempting to assemble JSON body")
                return FailureNetworkResponse()
            }

            return ApiCore.doPost(ctx, postUrl, authToken, body.toString())

        } catch (ex: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }
    }

}

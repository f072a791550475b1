package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.URL
import org.json.JSONObject
import timber.log.Timber

/**
 * An object for calling Exhibitor endpoints through Eventsential flows.
 */
object ExhibitorsApi {

    /**
     * Sends exhibitor contact request by specified exhibitor ID.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   exhibitorId     Exhibitor's ID
     * @param   comments        Request comments
     *
     * @return  NetworkResponse object (success flag will be set if request succeeds).
     *
     */
    fun sendExhibitorContactRequest(ctx: Context, authToken: String, exhibitorId: Long, comments: String?): NetworkResponse<String> {

        // Built outside any try, so a MalformedURLException is thrown to the caller instead of
        // becoming a FailureNetworkResponse.
        val url = URL("${ctx.getString(R.string.API_ROOT)}/Exhibitors/Contact")

        val body: JSONObject = JSONObject()
        try {
            body.put("itemID", exhibitorId)
            // When comments is null, org.json's put removes the key, so the body carries only
            // itemID rather than "comments": null.
            body.put("comments", comments)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doPost(ctx, url, authToken, body.toString())

    }

    /**
     * Sends exhibitor 'view' event impression by specified exhibitor ID.
     *
     * @param   ctx             App context, for string resources
     * @param   authToken       Auth token
     * @param   exhibitorId     Exhibitor's ID
     *
     * @return  NetworkResponse object (success flag will be set if request succeeds).
     *
     */
    fun sendExhibitorViewEvent(ctx: Context, authToken: String, exhibitorId: Long): NetworkResponse<String> {

        // Also unguarded: an invalid API_ROOT throws here and does not return a failure response.
        val url = URL("${ctx.getString(R.string.API_ROOT)}/Exhibitors/View/$exhibitorId")

        // The view impression is a POST with no body; the exhibitor is identified only by the
        // path.
        return ApiCore.doPost(ctx, url, authToken, null)

    }

}

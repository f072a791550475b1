/*
 * Sends an exhibitor-view analytics event for the signed-in user and writes a verbose log line
 * only when the event succeeds. When no usable token exists, no request is made. A failure
 * response stands in for the request, and failures produce no log and return nothing.
 */
package com.telrerix.eventsential.fragment.events

import androidx.fragment.app.FragmentActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.ExhibitorsApi
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.model.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/*
 * Sends the exhibitor view event; without an auth token a failure response (-998) is used instead.
 */
internal suspend fun logExhibitorView(ctx: FragmentActivity, exhibitorId: Long) {
    val token = EFAccountManager.getToken(ctx, false)
    val authToken = token?.authToken

    // isNullOrBlank covers both a missing token object and an empty auth token string.
    val response: NetworkResponse<String> = if(!authToken.isNullOrBlank()){
        ExhibitorsApi.sendExhibitorViewEvent(ctx, authToken, exhibitorId)
    } else {
        FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
    }

    // The success check and log run on the main dispatcher. The request runs in whatever context
    // the caller used.
    withContext (Dispatchers.Main) {
        if(response.success) {
            Timber.v("Logged exhibitor view event successfully")
        }
    }
}

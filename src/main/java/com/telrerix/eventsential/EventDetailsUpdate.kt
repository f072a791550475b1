/*
 * Applies the result of an event-details request. On success it parses the full event into the
 * app, swaps in the fresh copy if that event is selected, sends three update broadcasts and clears
 * the event's in-progress mark. On failure it broadcasts a failed load, attaching a reason for 401
 * and 403 when progress is being shown. In every path the optional task id is marked finished
 * last, after all broadcasts.
 */
package com.telrerix.eventsential

import android.os.Bundle

import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.NetworkResponse

import java.net.HttpURLConnection
import java.util.UUID

import org.json.JSONObject

import timber.log.Timber

internal class EventDetailsUpdate(private val resp: NetworkResponse<String>,
                                  private val app: EFApp,
                                  private val eventId: Long,
                                  private val notifyProgress: Boolean,
                                  private val taskId: UUID?) {

    fun run() {
        if (resp.success && resp.data != null) {
            try {
                val jsonObj = JSONObject(resp.data!!)
                val backgroundEvent = app.parseFullEvent(jsonObj)

                //In case they viewed it while it was updating, we have to update the UI with those results
                if (backgroundEvent != null && app.selectedEvent != null && backgroundEvent.id == app.selectedEvent?.id) {
                    app.selectedEvent = backgroundEvent
                }

                // A single parse refreshes three listener groups: details, alerts and the update
                // stream.
                app.sendUpdateBroadcast("RD_Palermo_EventDetailsUpdated", null, eventId, true)
                app.sendUpdateBroadcast("RD_Palermo_AlertsUpdated", null, eventId, true)
                app.sendUpdateBroadcast("RD_Palermo_UpdateStreamUpdated", null, eventId, true)

                app.rebuildNavMenu = true
                EFAccountManager.updateExhibitorLeads(app.applicationContext, eventId)

                // The id is removed only after parsing and broadcasting succeed. If anything above
                // throws, the id stays in currentlyUpdatingEvents.
                app.currentlyUpdatingEvents.remove(eventId)

            }
            catch (e: Exception) {
                Timber.e(e,"Exception caught while fetching event list")

                // notifyProgress picks who hears the failure: EventLoaded when a load is being
                // shown, otherwise EventDetailsUpdated.
                if (notifyProgress) {
                    app.sendUpdateBroadcast("RD_Palermo_EventLoaded", null, eventId, false)
                }
                else {
                    app.sendUpdateBroadcast("RD_Palermo_EventDetailsUpdated", null, eventId, false)
                }
            }
        }
        else {

            if (notifyProgress) {
                // Only the progress path attaches a Reason: 401 gives LoginRequired and 403 gives
                // AuthFailed. Any other code gives no reason, including a success response whose
                // body was null.
                when(resp.statusCode) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        val bundle = Bundle()
                        bundle.putString("Reason", "LoginRequired")
                        app.sendUpdateBroadcast("RD_Palermo_EventLoaded", null, eventId, false, bundle)
                    }
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        val bundle = Bundle()
                        bundle.putString("Reason", "AuthFailed")
                        app.sendUpdateBroadcast("RD_Palermo_EventLoaded", null, eventId, false, bundle)
                    }
                    else -> app.sendUpdateBroadcast("RD_Palermo_EventLoaded", null, eventId, false)
                }
            }
            else {
                app.sendUpdateBroadcast("RD_Palermo_EventDetailsUpdated", null, eventId, false)
            }

            // If removing the id throws, the list is replaced with an empty ArrayList. That also
            // drops every other event's in-progress mark.
            try {
                app.currentlyUpdatingEvents.remove(eventId)
            }
            catch (e: Exception) {
                Timber.e("Exception caught while attempting to remove the event from currentlyUpdatingEvents; clearing all values")
                app.currentlyUpdatingEvents = ArrayList()
            }

        }

        // A null taskId means the fetch was not tracked as a task, so nothing is reported.
        if (taskId != null) {
            app.updateTaskFinished(taskId)
        }
    }

}

/*
 * Parses one event's announcements response, passes the array to the app, then broadcasts the
 * outcome.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.NetworkResponse

import org.json.JSONObject

import timber.log.Timber

internal class EventAnnouncementsUpdate(private val resp: NetworkResponse<String>,
                                        private val app: EFApp,
                                        private val eventId: Long) {

    fun run() {
        try {
            if (resp.success) {
                val jsonObj = JSONObject(resp.data!!)
                val data = jsonObj.getJSONArray("announcements")
                app.parseEventAnnouncements(eventId, data)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse event announcements response")
        }
        // This broadcast is sent even when parsing threw, so listeners always hear back. The flag
        // reports network success, not parse success.
        app.sendUpdateBroadcast("RD_Palermo_AlertsUpdated", null, eventId, resp.success)
    }
}

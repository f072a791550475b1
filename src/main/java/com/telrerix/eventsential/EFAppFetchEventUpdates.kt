package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.EventsApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Fetches the update stream for an event from the server and hands the
 * response to [EFApp.parseEventUpdateData] on the main thread.
 *
 * Uses the preview endpoint when in preview mode with a non-blank event code,
 * otherwise the regular updates endpoint.
 *
 * On success broadcasts `RD_Palermo_UpdateStreamUpdated`; on failure
 * broadcasts both `RD_Palermo_EventLoaded` and `RD_Palermo_UpdateStreamUpdated`
 * marked as unsuccessful.
 */
suspend fun EFApp.fetchEventUpdates(
    isPreview: Boolean,
    eventCode: String?,
    lastVersion: String,
    url: String,
    catchUpFrom: Int,
    caughtUpThrough: String,
    eventId: Long
) {
    // Preview needs a non-blank event code; a null or blank code falls back to the regular updates
    // endpoint keyed by event ID.
    val d = if (isPreview && eventCode != null && !eventCode.isBlank())
        EventsApi.getPreviewEventUpdates(applicationContext, esAuthToken, eventCode, lastVersion, url, catchUpFrom, caughtUpThrough) else
        EventsApi.getUpdates(applicationContext, esAuthToken, eventId, lastVersion, url, catchUpFrom, caughtUpThrough)
    // Parsing and broadcasts run on the main thread; the network call above stays on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        if (d.success && d.data != null) {
            try {
                Timber.v("UpdatesDownloadTask beginning to parse string response as JSON")
                // No parsing happens here; the response data is used as is, so these log lines
                // only bracket the handoff.
                val jsonData = d.data!!
                Timber.v("UpdatesDownloadTask finished parsing string response as JSON")

                // parse the event update data
                parseEventUpdateData(eventId, isPreview, eventCode, jsonData)

                // send broadcast saying we've updated the event's data
                sendUpdateBroadcast("RD_Palermo_UpdateStreamUpdated", null, eventId, true)
            } catch (e: Exception) {
                // A parse failure is reported like a download failure, so listeners see the same
                // two unsuccessful broadcasts either way.
                Timber.e(e, "Exception caught while fetching update stream for event $eventId")

                sendUpdateBroadcast("RD_Palermo_EventLoaded", null, eventId, false)
                sendUpdateBroadcast("RD_Palermo_UpdateStreamUpdated", null, eventId, false)
            }
        } else {
            // EventLoaded is sent as well so screens waiting for the event to load stop waiting.
            sendUpdateBroadcast("RD_Palermo_EventLoaded", null, eventId, false)
            sendUpdateBroadcast("RD_Palermo_UpdateStreamUpdated", null, eventId, false)
        }
    }
}

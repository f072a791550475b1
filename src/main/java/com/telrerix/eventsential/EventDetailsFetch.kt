/*
 * Fetches full event data from the events API and hands the raw response to EventDetailsUpdate on
 * the main dispatcher. It uses the preview endpoint when a code is given.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.EventsApi

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EventDetailsFetch(private val preview: Boolean,
                                 private val eventCode: String?,
                                 private val app: EFApp,
                                 private val lastVersion: String?,
                                 private val catchUpFrom: Int?,
                                 private val caughtUpThrough: String?,
                                 private val eventId: Long,
                                 private val notifyProgress: Boolean,
                                 private val taskId: UUID?) {

    suspend fun run() {

        // The preview-by-code path is taken only when preview is set and eventCode is non-blank. A
        // null or blank code falls back to fetching by the numeric eventId.
        val response = if (preview && !eventCode.isNullOrBlank()) {
            EventsApi.getPreviewEvent(app.applicationContext, app.esAuthToken, eventCode, lastVersion, catchUpFrom, caughtUpThrough)
        }
        else {
            EventsApi.getEvent(app.applicationContext, app.esAuthToken, eventId, lastVersion, catchUpFrom, caughtUpThrough)
        }
        // The request runs in the caller's context. The update, which changes shared app fields
        // and sends broadcasts, is switched onto Main.
        withContext(Dispatchers.Main) {
            val eventUpdate = EventDetailsUpdate(response, app, eventId, notifyProgress, taskId)
            eventUpdate.run()
        }
    }
}

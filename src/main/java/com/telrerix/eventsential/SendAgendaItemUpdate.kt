/*
 * Builds a JSON body for one agenda item's interest level and sends it through
 * EventAgendaApi.updateAgendaItem. It then switches to the main dispatcher so that
 * handleAgendaItemUpdateResponse processes the reply with the same kind and item ID.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.EventAgendaApi

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import timber.log.Timber

internal suspend fun EFApp.sendAgendaItemUpdate(
  updatedOn: Date,
  agendaItemId: Long,
  interestLevel: Int,
  eventId: Long,
  version: String,
  authToken: String,
  kind: String
) {
  val json = JSONObject()

  // If building the body throws, the error is logged and whatever fields were already added are
  // still sent.
  try {
    // The timezone is forced to UTC before formatting, so the literal 'Z' is correct. For example,
    // a local 09:30:00 at UTC+2 is written as 07:30:00Z.
    val isoDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    isoDateFormatter.timeZone = TimeZone.getTimeZone("UTC")
    val strUpdatedOn = isoDateFormatter.format(updatedOn)
    // All values here are non-null, so putOpt adds every key.
    json.putOpt("agendaItemID", agendaItemId)
    json.putOpt("interestLevel", interestLevel)
    json.putOpt("eventID", eventId)
    json.putOpt("version", version)
    json.putOpt("updatedOn", strUpdatedOn)
  } catch (e: Exception) {
    Timber.e(e, "Error creating JSON request for agenda update")
  }

  val data = json.toString()
  val response = EventAgendaApi.updateAgendaItem(this, authToken, data)

  // The reply handler runs on the main dispatcher, after the network call has returned.
  withContext(Dispatchers.Main) {
    handleAgendaItemUpdateResponse(response, kind, agendaItemId)
  }
}

/*
 * Serialises an appointment's times, text fields, active flag, event and version into JSON, then
 * dispatches on updateType. "createOrUpdate" posts that body, and "delete" sends only the client
 * identifier. Any other value yields a FailureNetworkResponse without a network call. The reply
 * always goes to handleAppointmentUpdateResponse on the main dispatcher.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.EventAgendaApi
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import timber.log.Timber

internal suspend fun EFApp.sendAppointmentUpdate(
  startTime: Date,
  endTime: Date,
  updatedOn: Date,
  apiId: Long?,
  clientIdentifier: UUID,
  location: String?,
  name: String?,
  aboutContent: String?,
  isActive: Boolean?,
  eventId: Long,
  version: String,
  updateType: String,
  authToken: String,
  expectResponse: Boolean
) {
  // This is a mutable copy because the delete branch overrides the caller's choice.
  var shouldExpectResponse = expectResponse
  val json = JSONObject()

  // If any put or format call throws, the partly built body is still sent.
  try {
    val isoDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    isoDateFormatter.timeZone = TimeZone.getTimeZone("UTC")
    val strStartTime = isoDateFormatter.format(startTime)
    val strEndTime = isoDateFormatter.format(endTime)
    val strUpdatedOn = isoDateFormatter.format(updatedOn)
    // An ID of 0 is sent as null
    json.put("appointmentID", if (apiId != null && apiId == 0L) null else apiId)
    json.put("clientIdentifier", clientIdentifier.toString())
    json.put("startTime", strStartTime)
    json.put("endTime", strEndTime)
    // JSONObject.put with a null value drops the key. A null or zero appointmentID, and any null
    // location, name, aboutContent or isActive, is therefore absent from the body rather than sent
    // as JSON null.
    json.put("location", location)
    json.put("name", name)
    json.put("aboutContent", aboutContent)
    json.put("isActive", isActive)
    json.put("eventID", eventId)
    json.put("updatedOn", strUpdatedOn)
    json.put("version", version)
  } catch (e: Exception) {
    Timber.e(e, "Error creating JSON request for appointment update")
  }

  val data = json.toString()

  val response: NetworkResponse<String>
  when (updateType) {
    "createOrUpdate" -> response = EventAgendaApi.createOrUpdateAppointment(applicationContext, authToken, data)
    "delete" -> {
      // A delete's reply is never applied to local data, whatever the caller passed.
      shouldExpectResponse = false
      response = EventAgendaApi.deleteAppointment(applicationContext, authToken, clientIdentifier)
    }
    else -> response = FailureNetworkResponse()
  }

  // An unknown updateType also reaches the handler, which takes its failure path.
  withContext(Dispatchers.Main) {
    handleAppointmentUpdateResponse(response, shouldExpectResponse, clientIdentifier)
  }
}

/*
 * Handles the reply to an appointment create, update or delete. A successful body is applied only
 * when the caller expects one. It is passed as kind "appointment", keyed by client identifier with
 * no agenda item ID. Failures log the body's "errors" object when it parses.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.NetworkResponse

import java.util.UUID

import org.json.JSONObject

import timber.log.Timber

internal suspend fun EFApp.handleAppointmentUpdateResponse(
  resp: NetworkResponse<String>,
  expectResponse: Boolean,
  clientIdentifier: UUID
) {
  if (resp.success) {
    // A delete always arrives here with this flag false, so its body is ignored.
    if (expectResponse) {
      updateDataFromAgendaUpdate(resp.data as String, "appointment", null, clientIdentifier)
    }
  } else {
    Timber.e("Appointment update failed")

    try {
      val response = JSONObject(resp.data as String).optJSONObject("errors")

      if (response != null) {
        Timber.e("Errors: $response")
      }
    } catch (e: Exception) {
      Timber.w("Couldn't get error information from response")
    }
  }
}

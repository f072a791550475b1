/*
 * Handles the server's reply to an agenda item update: a successful body goes to
 * updateDataFromAgendaUpdate with the kind, item ID and a null client identifier, and a failure is
 * only logged.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.NetworkResponse

import org.json.JSONObject

import timber.log.Timber

internal suspend fun EFApp.handleAgendaItemUpdateResponse(
  resp: NetworkResponse<String>,
  kind: String,
  agendaItemId: Long
) {
  if (resp.success) {
    updateDataFromAgendaUpdate(resp.data as String, kind, agendaItemId, null)
  } else {
    Timber.e("Agenda item update failed")

    // The failure body may be null or not JSON, so parsing is guarded and any exception just
    // produces a warning.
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

/*
 * Passes a successful agenda reconciliation reply to updateDataFromReconciliation for the given
 * event.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.model.AgendaResponse

import timber.log.Timber

internal suspend fun EFApp.handleReconcileAgendaResponse(
  resp: NetworkResponse<AgendaResponse>,
  eventId: Long
) {
  if (resp.success) {
    val response = resp.data

    // A success flag with null data is treated like a failure: both paths log the same error and
    // apply nothing.
    if (response != null) {
      Timber.d("Agenda reconciliation was successful! Processing response...")
      updateDataFromReconciliation(response, eventId)
    } else {
      Timber.e("Agenda reconciliation failed")
    }
  } else {
    Timber.e("Agenda reconciliation failed")
  }
}

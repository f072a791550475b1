/*
 * Runs after contactless interactions for an event have been posted. A successful reply calls
 * updateEventBag with the context, event ID and lastVersion, and a failure is only logged.
 */
package com.telrerix.eventsential

import android.content.Context

import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.greendao.ContactlessInteraction

import timber.log.Timber

internal suspend fun EFApp.handleContactlessInteractionsResponse(
  resp: NetworkResponse<String>,
  items: List<ContactlessInteraction>,
  eventId: Long,
  ctx: Context,
  lastVersion: String
) {
  if (resp.success) {
    // items is used only for the count in this message.
    Timber.v("Finished sending ${items.size} contactless interactions for event $eventId. Updating event bag...")
    updateEventBag(ctx, eventId, lastVersion)
  } else {
    Timber.e("Failed to send contactless interactions for event $eventId")
  }
}

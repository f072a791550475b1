/*
 * Pushes one event's bag items and version string to the server and logs whether it worked.
 */
package com.telrerix.eventsential

import android.content.Context
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.EventBagItem
import timber.log.Timber

fun updateEventBagCoroutine(
    ctx: Context,
    eventId: Long,
    lastVersion: String,
    items: MutableList<EventBagItem>
) {

    // This is a plain blocking call on the caller's thread, and the response is not returned, so
    // the log line is its only trace.
    val response = EFAccountManager
        .updateEventBag(
            ctx,
            eventId,
            lastVersion,
            items)

    if (response.success)
        Timber.v("Finished updating event bag for event $eventId")
    else
        Timber.v("Failed to update event bag for event $eventId")

}

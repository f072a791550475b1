/*
 * Requests one event's messages through the account manager, then broadcasts the messages action
 * with that request's success flag for the same event id.
 */
package com.telrerix.eventsential

import android.content.Context

import com.telrerix.eventsential.api.ef.EFAccountManager

internal class EventMessagesFetch(private val context: Context,
                                  private val eventId: Long,
                                  private val app: EFApp) {
    fun run() {
        val pullResponse = EFAccountManager.getMessagesForEvent(context, eventId )
        app.sendUpdateBroadcast("RD_Palermo_Messages", null, eventId, pullResponse.success)
    }
}

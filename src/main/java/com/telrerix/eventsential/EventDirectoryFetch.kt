/*
 * Pulls one event's directory through the account manager, passing null as its third argument,
 * then broadcasts the directory action carrying only the pull's success flag.
 */
package com.telrerix.eventsential

import android.content.Context

import com.telrerix.eventsential.api.ef.EFAccountManager

internal class EventDirectoryFetch(private val context: Context,
                                   private val eventId: Long,
                                   private val app: EFApp) {
    fun run() {
        val response = EFAccountManager.pullEventDirectoryFromAPI(context, eventId, null)
        app.sendUpdateBroadcast("RD_Palermo_Directory", null, eventId, response.success)
    }
}

/*
 * Pulls one event's timeline through the account manager and broadcasts the timeline action with
 * the pull's success flag.
 */
package com.telrerix.eventsential

import android.content.Context

import com.telrerix.eventsential.api.ef.EFAccountManager

internal class EventTimelineFetch(private val context: Context,
                                  private val eventId: Long,
                                  private val eventItemId: Long?,
                                  private val cursor: Long?,
                                  private val olderThanCursor: Boolean?,
                                  private val explicitUrl: String?,
                                  private val markAffectedSnapshotsAsOutdated: Boolean,
                                  private val app: EFApp) {
    /**
     * Every constructor argument is forwarded unchanged to pullTimelineFromAPI. The broadcast
     * carries only the event id and success, not the cursor or item, so listeners cannot tell
     * which slice loaded.
     */
    fun run() {
        val pullResponse = EFAccountManager.pullTimelineFromAPI(context, eventId, eventItemId, cursor, olderThanCursor, explicitUrl, markAffectedSnapshotsAsOutdated)
        app.sendUpdateBroadcast("RD_Palermo_Timeline", null, eventId, pullResponse.success)
    }
}

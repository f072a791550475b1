/*
 * Fetches game leaderboard data for an event, logs the outcome and broadcasts it through the app.
 */
package com.telrerix.eventsential

import android.content.Context
import com.telrerix.eventsential.api.ef.EFAccountManager
import timber.log.Timber

fun updateGameLeaderboardCoroutine(
    ctx: Context,
    eventId: Long,
    app: EFApp
) {

    val response = EFAccountManager
        .fetchGameLeaderboardData(
            ctx,
            eventId)

    if (response.success)
        Timber.v("Finished updating game leaderboard data for event $eventId")

    else
        Timber.v("Failed to update game leaderboard data for event $eventId")

    // The broadcast goes out on both success and failure and carries the success flag, so
    // listeners can tell the two apart.
    app.sendUpdateBroadcast(
        "RD_Palermo_GameLeaderboardUpdated",
        null,
        eventId,
        response.success)

}

/*
 * Pulls an event's timeline from the API, starting at the optional cursor, then reloads the post
 * on the main thread once that call returns.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import com.telrerix.eventsential.api.ef.EFAccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TimelinePostDetailFragment.fetchTimelinePosts(ctx: Context, eventId: Long, cursor: Long?) {
        EFAccountManager.pullTimelineFromAPI(ctx, eventId, null, cursor,false, null, true)

        withContext(Dispatchers.Main) {
            loadPost()
        }
    }

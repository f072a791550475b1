/*
 * Pulls a page of timeline posts for an event and applies it to the fragment on the main thread.
 * The loadType selects both the API flags (older page or new-activity check) and how the result is
 * merged: a full reload from the stored snapshot, appending older posts, or only offering a
 * new-activity button. Failures and exceptions are logged and leave the list as it was.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context

import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostSetDto
import com.telrerix.eventsential.api.ef.parser.dto.TimelineSnapshotPostDto
import com.telrerix.eventsential.fragment.events.TimelineFragment.LoadType
import com.telrerix.eventsential.greendao.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun fetchTimelinePostsTask(ctx: Context, event: Event, eventItemId: Long?, cursor: Long?, loadType: LoadType, explicitUrl: String?, fragment: TimelineFragment){
    val response =
        EFAccountManager.pullTimelineFromAPI(ctx, event.id, eventItemId, cursor, loadType == LoadType.LOAD_MORE, explicitUrl, loadType == LoadType.NEW_ACTIVITY)

    withContext(Dispatchers.Main) {
        try {
            // The spinner stops first, so it also stops on failure or early return.
            fragment.refresh.isRefreshing = false

            if (!response.success) {
                Timber.e("FetchTimelinePostsTask failed")
            } else {
                // Data of any other type returns without touching the list.
                val dto = response.data as? TimelinePostSetDto ?: return@withContext

                // The dto's pageSize only acts as a flag; the value comes from the event, and a
                // null or zero size keeps the old pageSize.
                if ((dto.pageSize ?: 0) > 0) {
                    fragment.pageSize = event.socialTimelinePageSize
                }

                // An empty list always takes the full snapshot reload, even for LOAD_MORE or
                // NEW_ACTIVITY.
                if (fragment.listItems.isEmpty() || loadType == LoadType.FULL_REFRESH) {
                    fragment.createAndLoadSnapshot(true)
                } else if (loadType == LoadType.LOAD_MORE) {
                    // Cleared first, so a null or blank next URL ends paging.
                    fragment.loadMoreNextPageUrl = null
                    if (!dto.nextPageUrl.isNullOrBlank()) {
                        fragment.loadMoreNextPageUrl = dto.nextPageUrl
                    }
                    if (dto.posts.isNullOrEmpty()) {
                        fragment.showLoadMoreIndicator = false

                        // Drop the trailing "load more" placeholder row, if present
                        if (fragment.listItems.isNotEmpty()) {
                            // The cast expects every row to be a TimelineSnapshotPostDto; any
                            // ClassCastException is caught and logged below.
                            val lastElement =
                                fragment.listItems[fragment.listItems.size - 1] as TimelineSnapshotPostDto
                            if (lastElement.post?.postId == "__ID_LOAD_MORE") {
                                fragment.listItems.removeAt(fragment.listItems.size - 1)
                                fragment.adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        fragment.insertOlderActivity(dto.posts!!)
                    }
                } else if (loadType == LoadType.NEW_ACTIVITY) {
                    // The button appears only when the fragment reports newer posts than it shows.
                    if (fragment.newActivityAvailable()) {
                        fragment.showNewActivityButton()
                    }
                }
            }
        } catch (e: Exception) {
            // Errors raised while updating the fragment are logged and swallowed.
            Timber.e(e, "Exception caught in FetchTimelinePostsTask.onPostExecute()")
        }
    }
}

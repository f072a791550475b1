/*
 * Both suspend functions send an unlike request for a timeline post through EFAccountManager, then
 * switch to the main dispatcher to handle the response.
 */
package com.telrerix.eventsential.fragment.events

import androidx.fragment.app.FragmentActivity

import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.NetworkResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun unlikePostAPI(activity: FragmentActivity, postId: String) {
    // The request runs on the caller's dispatcher; only result handling moves to Main.
    val response = EFAccountManager.unlikeTimelinePost(activity, postId)

    // The result is handed back on the main thread.
    withContext(Dispatchers.Main) {
        unlikePostResult(response)
    }
}

suspend fun TimelinePostDetailFragment.unlikePostAPI(ctx : FragmentActivity, pId : String) {
        val response: NetworkResponse<String> = EFAccountManager.unlikeTimelinePost(ctx, pId)
        withContext(Dispatchers.Main){
        // Success has no effect here; only failure is logged.
        if (!response.success) {
            Timber.e("UnlikePostTask failed")
        }
    }
    }

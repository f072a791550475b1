package com.telrerix.eventsential.fragment.events

import androidx.fragment.app.FragmentActivity

import com.telrerix.eventsential.api.ef.EFAccountManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends; the unlike request runs on the caller's dispatcher, and the function returns nothing
 * to its caller.
 */
suspend fun unlikePostAPI(activity: FragmentActivity, postId: String) {
    val response = EFAccountManager.unlikeTimelinePost(activity, postId)

    // The result is handed back on the main thread.
    withContext(Dispatchers.Main) {
        response
    }
}

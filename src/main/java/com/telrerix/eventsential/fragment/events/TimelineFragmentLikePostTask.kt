/*
 * Sends a like for a post and, on the main thread, logs a failure. The fragment gets no result, so
 * no UI state changes here.
 */
package com.telrerix.eventsential.fragment.events

import androidx.fragment.app.FragmentActivity

import com.telrerix.eventsential.api.ef.EFAccountManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun likePostTask(ctx: FragmentActivity, postId: String){
    val response = EFAccountManager.likeTimelinePost(ctx, postId)

    withContext(Dispatchers.Main) {
        if (!response.success) {
            Timber.e("LikePostTask failed")
        }
    }
}

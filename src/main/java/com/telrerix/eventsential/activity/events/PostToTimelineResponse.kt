/*
 * Finishes the post flow by first closing the loading dialog. On success it adds the post ID to
 * the event's stored pending timeline post IDs, returns it to the caller as the PostID extra with
 * RESULT_OK, and closes the screen. On failure it shows an error and re-enables the controls.
 */
package com.telrerix.eventsential.activity.events

import android.app.Activity
import android.content.Intent
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.SettingsManager
import timber.log.Timber

internal fun TimelinePostComposeActivity.handlePostToTimelineResponse(
    resp: NetworkResponse<String>,
    eventId: Long,
    postId: String
) {
    // Dismiss the loading dialog
    val loadingFragment = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
    loadingFragment?.dismissAllowingStateLoss()

    if (resp.success) {
        // Add the post ID to the stored pending post IDs for this event
        val existingPendingPostIds = SettingsManager.getPendingTimelinePostIds(this, eventId)
        // A fresh HashSet merges the stored IDs with this one, so a postId that is already present
        // stays a single entry.
        val pendingPostIds = HashSet<String>().apply {
            addAll(existingPendingPostIds)
            add(postId)
        }

        SettingsManager.setPendingTimelinePostIds(this, eventId, pendingPostIds)

        toast(R.string.TimelinePostSentSuccessfully)

        val result = Intent().apply {
            putExtra("PostID", postId)
        }
        setResult(Activity.RESULT_OK, result)

        finish()
    } else {
        toast(R.string.ErrorTimelinePostFailed)
        Timber.e("PostToTimelineTask failed: ${resp.statusCode}")

        binding.photoDelete.isEnabled = true
        publish?.isEnabled = true
    }
}

/*
 * Handles the result of the image upload: on success it clears the stored image fields and goes on
 * to postToTimeline, otherwise it shows an error and re-enables the delete and publish controls.
 */
package com.telrerix.eventsential.activity.events

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.toast
import timber.log.Timber

internal fun TimelinePostComposeActivity.handleImageUploadResponse(resp: NetworkResponse<String>?) {
    binding.photoUploadProgressContainer.hide()

    // A null response counts as failure, since the safe call yields null, not true.
    if (resp?.success == true) {
        Timber.v("Image uploaded successfully!")

        imageUploadUrl = null
        imageUri = null
        imageFilePath = null
        imageMimeType = null

        postToTimeline()
    } else {
        Timber.e("UploadImageTask failed: ${resp?.statusCode}")
        toast(R.string.ErrorTimelinePostFailed)

        binding.photoUploadProgressContainer.hide()
        binding.photoDelete.isEnabled = true
        publish?.isEnabled = true
    }
}

/*
 * Handles the reply to the request for an image upload URL by parsing its JSON body for the asset
 * ID and upload URL, then starts the upload at once only if the user has already asked to save. On
 * failure it warns the user and re-enables the controls.
 */
package com.telrerix.eventsential.activity.events

import android.widget.Toast
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import org.json.JSONObject
import timber.log.Timber

internal fun TimelinePostComposeActivity.handleImageUploadUrlResponse(resp: NetworkResponse<String>) {
    // Cleared first, on success and failure alike.
    isRequestingImageUploadUrl = false

    if (resp.success) {
        try {
            val rawData = resp.data as? String
            if (rawData.isNullOrBlank()) {
                Timber.e("GetImageUploadURLTask succeeded, but couldn't parse the response")
                return
            }

            val response = JSONObject(rawData)

            // optLong gives 0 when assetID is absent.
            uploadedImageAssetId = response.optLong("assetID")
            imageUploadUrl = Tools.optString(response, "imageURL")

            if (userHasRequestedSave)
                uploadImage()
        } catch (ex: Exception) {
            Timber.e(ex, "GetImageUploadURLTask succeeded, but couldn't parse the response")
        }
    } else {
        Timber.e("GetImageUploadURLTask failed: ${resp.statusCode}")
        toast(R.string.ErrorTimelinePhotoUploadURLObtainFailed, Toast.LENGTH_LONG)

        imageUploadUrl = null
        binding.photoDelete.isEnabled = true
        publish?.isEnabled = true
    }
}

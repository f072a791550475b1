/*
 * Stores the image upload URL from the server, or null when the request failed. If the user has
 * already asked to save, it then dismisses the loading dialog and continues with uploadImage.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.util.Tools
import org.json.JSONObject
import timber.log.Timber

internal fun ProfileEditActivity.imageUploadUrlResult(resp: NetworkResponse<String>) {
    // Cleared first so the flag is off on every path, success or failure.
    this.isRequestingImageUploadUrl = false

    if (resp.success) {
        try {
            val responseBody = resp.data as? String

            // A blank or non-string body logs an error and leaves imageUploadUrl unchanged rather
            // than setting it to null.
            if (responseBody.isNullOrBlank()) {
                Timber.e("GetImageUploadURLTask succeeded, but couldn't parse the response")
            } else {
                val json = JSONObject(responseBody)
                this.imageUploadUrl = Tools.optString(json, "imageURL")
            }
        } catch (e: Exception) {
            Timber.e(e, "GetImageUploadURLTask succeeded, but couldn't parse the response")
        }
    } else {
        Timber.e("GetImageUploadURLTask failed: " + resp.statusCode);

        this.imageUploadUrl = null
    }

    // If no save has been requested yet, the URL is only stored.
    if (this.userHasRequestedSave) {
        val frag = this.supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
        frag?.dismissAllowingStateLoss()

        this.uploadImage()
    }
}

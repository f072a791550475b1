/*
 * Uploads a chosen profile image, then updates the profile edit screen with the outcome. The
 * network call runs in the caller's coroutine context, and all view and field changes happen
 * afterwards on the main dispatcher. On success the query string is cut from the upload URL to
 * form the stored picture URL, the pending upload fields on the activity are cleared and
 * saveProfileChanges persists the profile. On failure the picker buttons come back and a toast
 * explains the status code.
 */
package com.telrerix.eventsential.activity.account

import android.net.Uri

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.ImageUploadApi
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun uploadImageTask(
    activity: ProfileEditActivity,
    uploadUrl: String,
    mimeType: String,
    filePath: String?,
    fileUri: Uri?
) {
    val response = ImageUploadApi.uploadProfileImage(activity, uploadUrl, mimeType, filePath, fileUri)

    withContext(Dispatchers.Main) {
        Extensions.hide(activity.binding.avatarUploadProgressContainer)
        Extensions.show(activity.binding.avatarTextContainer)
        if (response.success) {

            // Splitting on "?" and dropping trailing empty tokens gives the same result as Java's
            // split. For "img/a.jpg?sig=1" the tokens are ["img/a.jpg", "sig=1"], so parts[0] is
            // "img/a.jpg".
            val tokens = uploadUrl.split("\\?".toRegex()).toTypedArray()
            var lastNonEmpty = -1
            for (i in tokens.indices) {
                if (tokens[i].isNotEmpty()) {
                    lastNonEmpty = i
                }
            }
            val parts = tokens.copyOf(lastNonEmpty + 1)

            //remove all the xyz after "?" question mark and get ahead url of image
            val photoUrl = parts[0]


            activity.profile.displayPictureUrl = photoUrl
            // Clearing these fields marks the upload as done, so the same image is not sent again.
            activity.imageUploadUrl = null
            activity.imageFilePath = null
            activity.imageMimeType = null

            //Display success messages and save profile...
            activity.binding.avatarTextValue.setText(R.string.PhotoUploadSuccessful)
            Extensions.hide(activity.binding.camera)
            Extensions.hide(activity.binding.gallery)
            activity.saveProfileChanges()
        } else {
            // The camera button is restored only on devices that have one, while the gallery
            // button is always offered again.
            if (activity.hasCamera) {
                Extensions.show(activity.binding.camera)
            }
            Extensions.show(activity.binding.gallery)

            Timber.e("UploadImageTask failed: " + response.statusCode)
            activity.binding.avatarTextValue.setText(R.string.PhotoUploadFailed)
            // Known status codes get specific messages, and any other code falls back to the
            // generic profile update failure text.
            val message = when (response.statusCode) {
                Constants.SC_OFFLINE -> activity.getString(R.string.ErrorNoConnection)
                Constants.SC_NOT_LOGGED_IN -> activity.getString(R.string.ErrorInvalidSession)
                Constants.SC_OS_PERMISSION_BLOCKED -> activity.getString(R.string.ErrorPermissionDeniedInternet)
                else -> activity.getString(R.string.ErrorProfileFailedToUpdate)
            }
            Extensions.toast(activity, message)
        }
    }
}

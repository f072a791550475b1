package com.telrerix.eventsential.activity.account

import android.net.Uri

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.util.Extensions

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal suspend fun uploadImageTask(
    activity: ProfileEditActivity,
    uploadUrl: String,
    mimeType: String,
    filePath: String?,
    fileUri: Uri?
) {
    // Written from the try body and read later on the main thread; staying null means no path has
    // decided the outcome yet.
    val response = Ref.ObjectRef<NetworkResponse<String?>?>()
    var connection: HttpURLConnection? = null
    try {
        connection = URL(uploadUrl).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.requestMethod = "PUT"
        // Asks the server to vet the headers before the body is sent, so a refused PUT fails
        // before the image is streamed.
        connection.addRequestProperty("Expect", "100-Continue")
        connection.addRequestProperty(
            "Content-Type",
            mimeType
        )

        if (filePath != null) {
            //read file data and copy in o/p stream
            val file = File(filePath)
            if (!file.exists()) {
                Timber.e("UploadImageTask failed: file does not exist")
                // Setting a failure here stops the status check below from overwriting it, even
                // though the request is still sent with an empty body.
                response.element = FailureNetworkResponse()
            } else {
                file.length()

                val inputStream: InputStream =
                    BufferedInputStream(FileInputStream(file))
                val fileOutputStream = BufferedOutputStream(connection.getOutputStream())
                val buffer = ByteArray(1024)

                // read file and write it into the request body...
                var bytesRead = inputStream.read(buffer)
                // A read of 0 or -1 ends the copy; only the first bytesRead bytes of the buffer
                // are valid on each pass.
                while (bytesRead > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                inputStream.close()
            }
        } else if (fileUri != null) {

            //read file data and copy in o/p stream
            val inputStream2 =
                activity.contentResolver.openInputStream(fileUri)

            if (inputStream2 == null) {
                // A null stream from the resolver counts as failure, and the later response code
                // is ignored.
                response.element = FailureNetworkResponse()
            } else {
                val inputStream: InputStream =
                    BufferedInputStream(inputStream2)
                val fileOutputStream = BufferedOutputStream(connection.getOutputStream())
                val buffer = ByteArray(1024)

                // read file and write it into the request body...
                var bytesRead = inputStream.read(buffer)
                while (bytesRead > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                inputStream.close()
            }
        }

        // Reading the response code is what actually completes the request; it runs even when
        // neither path nor Uri was given.
        val statusCode = connection.responseCode
        // Only a null element is filled in here, so earlier failures keep their marker.
        if (response.element == null) {
            if (statusCode in 200..299) {
                response.element =
                    NetworkResponse<String?>(
                        true,
                        statusCode
                    )

            } else {
                Timber.e("Received unknown status code ($statusCode); request failed.")
                response.element =
                    FailureNetworkResponse(statusCode)
            }
        }
    }  catch (e: Exception) {
        Timber.e(e, "Error attempting to upload file to S3")
        response.element = FailureNetworkResponse()
    } finally {
        connection?.disconnect()
    }

    // Views and activity fields may only be touched on the main thread, so all result handling
    // happens here.
    withContext(Dispatchers.Main) {
        Extensions.hide(activity.binding.avatarUploadProgressContainer)
        Extensions.show(activity.binding.avatarTextContainer)
        if (response.element?.success == true) {

            val tokens = uploadUrl.split("\\?".toRegex()).toTypedArray()
            var lastNonEmpty = -1
            for (i in tokens.indices) {
                if (tokens[i].isNotEmpty()) {
                    lastNonEmpty = i
                }
            }
            // Trailing empty tokens are dropped; parts[0] stays the text before the first "?".
            val parts = tokens.copyOf(lastNonEmpty + 1)

            //remove all the xyz after "?" question mark and get ahead url of image
            val photogurl = parts[0]


            activity.profile.pictureUrl = photogurl
            // Pending upload state is cleared before saving so the same image is not uploaded
            // again.
            activity.imageUploadUrl = null
            activity.imageFilePath = null
            activity.imageMimeType = null

            //Display success messages and save profile...
            activity.binding.avatarTextValue.setText(R.string.PhotoUploadSuccessful)
            Extensions.hide(activity.binding.camera)
            Extensions.hide(activity.binding.gallery)
            activity.saveProfileChanges()
        } else {
            // The camera button is only shown again on devices that have a camera.
            if (activity.hasCamera) {
                Extensions.show(activity.binding.camera)
            }
            Extensions.show(activity.binding.gallery)

            Timber.e("UploadImageTask failed: " + response.element?.statusCode)
            activity.binding.avatarTextValue.setText(R.string.PhotoUploadFailed)
            // Negative status codes are client-side failure markers; any other code, or none, gets
            // the generic message.
            val message = when (response.element?.statusCode) {
                -999 -> activity.getString(R.string.ErrorNoConnection)
                -998 -> activity.getString(R.string.ErrorInvalidSession)
                -996 -> activity.getString(R.string.ErrorPermissionDeniedInternet)
                else -> activity.getString(R.string.ErrorProfileFailedToUpdate)
            }
            Extensions.toast(activity, message)
        }
    }
}

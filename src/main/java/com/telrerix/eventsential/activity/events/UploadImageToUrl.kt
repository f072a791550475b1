/*
 * Sends the chosen image to the upload URL with an HTTP PUT, streaming the bytes from a file path
 * if one is given, or else from a content URI. The outcome becomes a NetworkResponse. A missing
 * file or an unopenable URI is an early failure. Otherwise any 2xx status is a success, and any
 * exception is also a failure. The connection is disconnected in finally, then the result is
 * handed to handleImageUploadResponse on the main thread.
 */
package com.telrerix.eventsential.activity.events

import android.net.Uri
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun TimelinePostComposeActivity.uploadImageToUrl(
    uploadUrl: String,
    mimeType: String?,
    filePath: String?,
    fileUri: Uri?
) {
    // Set early only on failure; otherwise filled in from the status code
    var result: NetworkResponse<String>? = null

    var connection: HttpURLConnection? = null

    try {
        connection = URL(uploadUrl).openConnection() as HttpURLConnection
        with(connection) {
            // doOutput has to be set before the body stream is requested.
            doOutput = true
            requestMethod = "PUT"
            addRequestProperty("Content-Type", mimeType)
            addRequestProperty("Expect", "100-Continue")
        }

        if (filePath != null) {
            val file = File(filePath)
            if (file.exists()) {
                val fileBytes = file.length().toInt()
                val inputStream = BufferedInputStream(file.inputStream())
                val outputStream = BufferedOutputStream(connection.outputStream)
                val buffer = ByteArray(1024)
                var n: Int = inputStream.read(buffer)
                // Copies up to 1024 bytes at a time, and read returns -1 at end of stream, which
                // stops the loop.
                while (n > 0) {
                    outputStream.write(buffer, 0, n)
                    n = inputStream.read(buffer)
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()
            } else {
                Timber.e("UploadImageTask failed: file does not exist")
                result = FailureNetworkResponse<String>()
            }
        } else if (fileUri != null) {
            val inputStream = contentResolver.openInputStream(fileUri)
            if (inputStream != null) {
                val bufferedInputStream = BufferedInputStream(inputStream)
                val outputStream = BufferedOutputStream(connection.outputStream)
                val buffer = ByteArray(1024)
                var n: Int = bufferedInputStream.read(buffer)
                while (n > 0) {
                    outputStream.write(buffer, 0, n)
                    n = bufferedInputStream.read(buffer)
                }
                outputStream.flush()
                outputStream.close()
                bufferedInputStream.close()
            } else {
                result = FailureNetworkResponse<String>()
            }
        }

        // Reading this sends the request and waits for the reply, even after an early failure, and
        // the status is then ignored because result is already set.
        val statusCode = connection.responseCode
        if (result == null) {
            // Check the status code to see if the file actually uploaded
            result = if (HttpURLConnection.HTTP_OK <= statusCode && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                NetworkResponse<String>(true, statusCode)
            } else {
                Timber.e("Received unknown status code ($statusCode); request failed.")
                FailureNetworkResponse<String>(statusCode)
            }
        }
    } catch (ex: Exception) {
        Timber.e(ex, "Error attempting to upload file to S3")
        result = FailureNetworkResponse<String>()
    } finally {
        connection?.disconnect()
    }

    // Switches to the main thread because the handler updates views.
    withContext(Dispatchers.Main) {
        handleImageUploadResponse(result)
    }
}

/*
 * Gets upload URLs from the API and sends image bytes to such a URL. A profile upload takes two
 * steps: getProfileImageUploadUrl returns the URL as a String response, and uploadProfileImage
 * then PUTs the image there over a plain HttpURLConnection, carrying no auth token. The timeline
 * request posts a JSON body rather than query parameters and rejects missing inputs by throwing.
 * Other errors are logged with Timber and returned as FailureNetworkResponse.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import android.net.Uri

import com.telrerix.eventsential.R

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Requests the upload URLs used for profile and timeline images.
 */
object ImageUploadApi {

    /**
     * Request the upload URL for a profile image.
     */
    fun getProfileImageUploadUrl(
        ctx: Context,
        authToken: String,
        extension: String,
        contentType: String
    ): NetworkResponse<String> {
        val url: URL
        try {
            // extension and contentType are joined into the query as given. For example, "jpg" and
            // "image/jpeg" produce ?extension=jpg&contentType=image/jpeg.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Profile/ImageUploadUrl?extension=" + extension + "&contentType=" + contentType)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // No parser is used, so the upload URL comes back as the response's String.
        return ApiCore.doGet(
            ctx,
            url,
            authToken
        )
    }

    /**
     * Request the upload URL for a timeline photo.
     */
    fun getTimelineImageUploadUrl(
        ctx: Context,
        authToken: String,
        eventId: Long,
        extension: String,
        contentType: String
    ): NetworkResponse<String> {
        // These inputs are checked before any URL or network work. An eventId of 0 or a blank
        // string throws IllegalArgumentException to the caller rather than returning a failure
        // response.
        if (eventId == 0L || extension.isBlank() || contentType.isBlank()) {
            throw IllegalArgumentException("All parameters are required.")
        }

        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/Timeline/PhotoUploadUrl")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        val obj = JSONObject()
        try {
            obj.put("eventID", eventId)
            obj.put("extension", extension)
            obj.put("contentType", contentType)
        } catch (e: JSONException) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // The verb "post" is passed with the JSON body, and the reply stays an unparsed String.
        return ApiCore.doPost(
            ctx,
            url,
            authToken,
            obj.toString(),
            "post"
        )
    }

    /**
     * Upload a profile image with a PUT to the pre-signed URL obtained from
     * getProfileImageUploadUrl. The image is read from filePath, or from fileUri when filePath is
     * null.
     */
    fun uploadProfileImage(
        ctx: Context,
        uploadUrl: String,
        mimeType: String,
        filePath: String?,
        fileUri: Uri?
    ): NetworkResponse<String?> {
        // Written from the try body; staying null means no path has decided the outcome yet.
        var response: NetworkResponse<String?>? = null
        // The connection is declared outside the try so that the finally block can disconnect it
        // even when an exception interrupts the upload.
        var connection: HttpURLConnection? = null
        try {
            connection = URL(uploadUrl).openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.requestMethod = "PUT"
            // Expect: 100-Continue asks the server to accept the headers before the body is
            // streamed.
            connection.addRequestProperty("Expect", "100-Continue")
            connection.addRequestProperty(
                "Content-Type",
                mimeType
            )

            // filePath takes precedence, and fileUri is read only when filePath is null. When both
            // are null, no body is written and the status code alone decides the result.
            if (filePath != null) {
                //read file data and copy in o/p stream
                val file = File(filePath)
                // A missing file sets a failure, but execution still reaches responseCode below.
                // The null check there keeps this failure.
                if (!file.exists()) {
                    Timber.e("UploadImageTask failed: file does not exist")
                    response = FailureNetworkResponse()
                } else {
                    file.length()

                    val inputStream: InputStream =
                        BufferedInputStream(FileInputStream(file))
                    val fileOutputStream = BufferedOutputStream(connection.getOutputStream())
                    // The data is copied in 1024-byte chunks until read returns -1 at the end of
                    // the stream. For example, a 2500-byte file is written as 1024, 1024, then 452
                    // bytes.
                    val buffer = ByteArray(1024)

                    // read file and write it into the request body...
                    var bytesRead = inputStream.read(buffer)
                    while (bytesRead > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                    // The stream is flushed and closed before responseCode is read, so the whole
                    // body is sent first.
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    inputStream.close()
                }
            } else if (fileUri != null) {

                //read file data and copy in o/p stream
                val inputStream2 =
                    ctx.contentResolver.openInputStream(fileUri)

                // A null stream from the content resolver is treated like a missing file.
                if (inputStream2 == null) {
                    response = FailureNetworkResponse()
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

            // Reading responseCode sends the request and waits for the server's reply.
            val statusCode = connection.responseCode
            // Only a null response is filled in here, so earlier failures keep their marker.
            if (response == null) {
                // A 200 or 204 succeeds with that code. A 403 is logged and returned as a failure
                // that carries 403.
                if (statusCode in 200..299) {
                    response =
                        NetworkResponse<String?>(
                            true,
                            statusCode
                        )

                } else {
                    Timber.e("Received unknown status code ($statusCode); request failed.")
                    response =
                        FailureNetworkResponse(statusCode)
                }
            }
        }  catch (e: Exception) {
            // Any exception, including an I/O error during the copy, becomes a failure with no
            // status code.
            Timber.e(e, "Error attempting to upload file to S3")
            response = FailureNetworkResponse()
        } finally {
            connection?.disconnect()
        }
        // response is still typed as nullable here, so the fallback gives the non-null return a
        // value.
        return response ?: FailureNetworkResponse()
    }

}

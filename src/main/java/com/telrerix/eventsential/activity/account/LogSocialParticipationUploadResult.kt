/*
 * Logs the outcome of a social participation upload: verbose on success, or an error carrying the
 * response status code on failure.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.api.ef.NetworkResponse
import timber.log.Timber

internal fun logSocialParticipationUploadResult(resp: NetworkResponse<String>) {
    if (resp.success) {
        Timber.v("Social participation data uploaded to server successfully")
    } else {
        Timber.e("Failed to upload social participation data to server: " + resp.statusCode)
    }
}

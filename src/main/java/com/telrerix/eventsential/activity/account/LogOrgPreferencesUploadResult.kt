/*
 * Logs the outcome of an organization preferences upload: a verbose message on success, or an
 * error with the status code on failure.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.api.ef.NetworkResponse
import timber.log.Timber

internal fun logOrgPreferencesUploadResult(resp: NetworkResponse<String>) {
    if (resp.success) {
        Timber.v("Organization preferences uploaded to server successfully")
    } else {
        Timber.e("Failed to upload organization preferences to server: " + resp.statusCode)
    }
}

/*
 * Handles the reply to saving profile changes. It dismisses the loading dialog and closes the
 * activity on success. On failure it either opens the conflict dialog or shows a toast chosen by
 * status code. For a bad request the toast text comes from the body's message field when that
 * parses, otherwise from a generic failure message.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import org.json.JSONObject
import timber.log.Timber
import java.net.HttpURLConnection

/**
 * The result of attempting to update the profile.
 */
internal fun ProfileEditActivity.updateProfileResult(resp: NetworkResponse<String>) {
    val frag = this.supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
    frag?.dismissAllowingStateLoss()

    if (resp.success) {
        Timber.v("Saved profile successfully");

        // Only the success path finishes the activity; every failure leaves the edit screen open.
        this.finish();
    } else {
        Timber.e("UpdateProfileTask failed: " + resp.statusCode)

        var msg: String

        when (resp.statusCode) {
            HttpURLConnection.HTTP_CONFLICT -> {
                // Returns early so no toast follows the conflict dialog.
                this.displayConflictDialog()

                return
            }
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                // Show the error message from the response body if there is one:
                msg = this.getString(R.string.ErrorProfileFailedToUpdate)

                try {
                    if (resp.data != null) {
                        val responseBody = resp.data as? String

                        if (responseBody.isNullOrBlank()) {
                            Timber.e("Failed to parse error information from API, if any exists")
                        } else {
                            val json = JSONObject(responseBody)

                            if (json.has("message") && !json.isNull("message")) {
                                // Example: a body of {"message":"Name too long"} makes that text
                                // the toast; if optString gives null, the fallback stays.
                                msg = Tools.optString(json, "message") ?: msg
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Failed to parse error information from API, if any exists")
                }
            }
            Constants.SC_OFFLINE -> msg = this.getString(R.string.ErrorUnableToConnectFatal)
            Constants.SC_OS_PERMISSION_BLOCKED -> msg = this.getString(R.string.ErrorPermissionDeniedInternet)
            else -> msg = this.getString(R.string.ErrorProfileFailedToUpdate)
        }

        Extensions.toast(this, msg)
    }
}

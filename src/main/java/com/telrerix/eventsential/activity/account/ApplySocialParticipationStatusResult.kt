/*
 * Refreshes the activity's social participation controls after a successful status fetch; on
 * failure it logs the status code and leaves the controls unchanged.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.api.ef.NetworkResponse
import timber.log.Timber

internal fun applySocialParticipationStatusResult(resp: NetworkResponse<String>, activity: ProfilePreferencesActivity) {
    if (resp.success) {
        activity.updateSocialParticipationControls()
    } else {
        Timber.e("Failed to refresh social participation status from server: " + resp.statusCode)
    }
}

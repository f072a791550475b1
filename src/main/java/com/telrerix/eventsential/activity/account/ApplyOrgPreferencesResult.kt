/*
 * Copies fetched organization preferences into the profile preferences activity and redraws its
 * controls; a null response only logs an error.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.model.OrganizationPreferencesResponse
import timber.log.Timber

internal fun applyOrgPreferencesResult(prefs: OrganizationPreferencesResponse?, activity: ProfilePreferencesActivity) {
    prefs?.let {
        activity.orgHasNotifications = prefs.hasNotifications
        activity.orgEmailFrequency = prefs.emailNotificationFrequency
        activity.orgPushFrequency = prefs.pushNotificationFrequency
        // Called last so the controls read all three new values.
        activity.updateOrgPreferencesControls()
    } ?: run {
        Timber.e("Failed to retrieve organization preferences from server")
    }
}

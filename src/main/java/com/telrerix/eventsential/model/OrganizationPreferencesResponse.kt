/*
 * Carries an organization's notification settings: enabled flag and email and push frequencies.
 */
package com.telrerix.eventsential.model

data class OrganizationPreferencesResponse (
    var orgId: Long,

    var hasNotifications: Boolean,

    var emailNotificationFrequency: String,

    var pushNotificationFrequency: String
)

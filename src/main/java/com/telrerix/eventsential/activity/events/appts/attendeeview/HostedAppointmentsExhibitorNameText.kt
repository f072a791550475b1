/*
 * Shows the exhibitor's name as plain text. The name is read from the activity's exhibitor each
 * time this composes.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun HostedAppointmentsExhibitorNameText(
    activity: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) {
    Text(activity.exhibitor.name)
}

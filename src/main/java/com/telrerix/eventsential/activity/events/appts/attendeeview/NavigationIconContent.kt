/*
 * Holds the activity and, when invoked during composition, emits a Material 3 IconButton.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class NavigationIconContent(
    private val activity: HostedAppointmentsAttendeeInvitationsListActivity
) {
    @Composable
    operator fun invoke() {
        // The click handler is a NavigationIconClick built from that same activity.
        IconButton(
            onClick = NavigationIconClick(activity),
            content = { NavigationIcon() }
        )
    }
}

/*
 * Draws an arrow-back icon button for the exhibitor slots screen.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun HostedAppointmentsBackButton(
    activity: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) {
    // Clicking finishes the passed activity, which closes this screen and returns to whatever lies
    // beneath it on the back stack.
    IconButton(onClick = { activity.finish() }) {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }
}

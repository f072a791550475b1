/*
 * Ends the activity's loading state by setting its isLoading value to false.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

fun clearLoading(activity: HostedAppointmentsAttendeeExhibitorSlotsListActivity) {
    activity.isLoading.value = false
}

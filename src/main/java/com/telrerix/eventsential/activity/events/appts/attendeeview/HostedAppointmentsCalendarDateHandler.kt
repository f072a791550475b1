/*
 * Passes a chosen calendar date to the activity's onCalendarDateClicked, exposed as a (LocalDate)
 * -> Unit function.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import java.time.LocalDate

class HostedAppointmentsCalendarDateHandler(
    private val receiver: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        receiver.onCalendarDateClicked(date)
    }
}

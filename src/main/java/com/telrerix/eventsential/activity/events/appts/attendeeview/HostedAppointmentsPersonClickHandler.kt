/*
 * Passes a clicked person's string, unchanged, to the activity's onPersonClicked, exposed as a
 * (String) -> Unit function.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

class HostedAppointmentsPersonClickHandler(
    private val receiver: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) : (String) -> Unit {
    override fun invoke(person: String) {
        receiver.onPersonClicked(person)
    }
}

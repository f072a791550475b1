/*
 * Exposes the activity's onExhibitorClicked as a function that takes no arguments.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

class HostedAppointmentsExhibitorClickHandler(
    private val receiver: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) : () -> Unit {
    override fun invoke() {
        receiver.onExhibitorClicked()
    }
}

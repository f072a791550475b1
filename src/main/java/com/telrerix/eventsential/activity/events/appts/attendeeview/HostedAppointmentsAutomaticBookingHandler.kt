/*
 * Turns the activity's automatic host booking action into a four-argument function, so a caller
 * can pass a config id, the ids of the known available people and a time range without holding the
 * activity.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import java.time.OffsetDateTime

class HostedAppointmentsAutomaticBookingHandler(
    private val receiver: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) : (String, List<String>, OffsetDateTime, OffsetDateTime) -> Unit {
    override fun invoke(
        configId: String,
        knownAvailablePeopleIds: List<String>,
        startTime: OffsetDateTime,
        endTime: OffsetDateTime
    ) {
        receiver.onAutomaticHostBookingClicked(
            configId,
            knownAvailablePeopleIds,
            startTime,
            endTime
        )
    }
}

/*
 * Turns the activity's manual host booking action into a four-argument function. Unlike the
 * automatic handler, it passes one selected person id, along with the config id and the start and
 * end times.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import java.time.OffsetDateTime

class HostedAppointmentsManualBookingHandler(
    private val receiver: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) : (String, String, OffsetDateTime, OffsetDateTime) -> Unit {
    override fun invoke(
        configId: String,
        selectedAvailablePersonId: String,
        startTime: OffsetDateTime,
        endTime: OffsetDateTime
    ) {
        receiver.onManualHostBookingClicked(
            configId,
            selectedAvailablePersonId,
            startTime,
            endTime
        )
    }
}

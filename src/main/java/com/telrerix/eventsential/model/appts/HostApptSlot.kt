/*
 * Holds one appointment slot from the host's side, with registrant attendees and a flag for
 * showing a new-item marker.
 */
package com.telrerix.eventsential.model.appts

import java.time.OffsetDateTime

data class HostApptSlot(
    val appointmentId: Long?,
    val hostedAppointmentConfigurationId: String,
    val slotTitle: String,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
    val durationMinutes: Int,
    val location: String,

    val status: ApptSlotStatus,

    val host: DisplayPerson?,

    val attendees: List<DisplayRegistrant>,

    val showNewIndicator: Boolean
) {
    /**
     * Accepts any object and returns false for non-HostApptSlot values; it matches on
     * configuration id and start and end instants, so differing offsets still match.
     */
    fun matches(other: Any?): Boolean {
        return other is HostApptSlot &&
                this.hostedAppointmentConfigurationId == other.hostedAppointmentConfigurationId &&
                this.startTime.toInstant() == other.startTime.toInstant() &&
                this.endTime.toInstant() == other.endTime.toInstant()
    }
}

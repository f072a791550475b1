/*
 * Holds one appointment slot from the exhibitor side: its times, status, an optional assigned
 * host, candidate hosts and attendees. A factory builds a placeholder slot, and two checks test
 * whether a user takes part or whether two slots describe the same time span.
 */
package com.telrerix.eventsential.model.appts

import java.time.OffsetDateTime

data class ExhibitorApptSlot (
    val appointmentId: Long?,
    val hostedAppointmentConfigurationId: String,
    val slotTitle: String,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
    val durationMinutes: Int,
    val location: String?,

    val status: ApptSlotStatus,

    val assignedHost: DisplayPerson?,

    val availableHosts: List<DisplayPerson>,

    val attendees: List<DisplayPerson>
) {
    companion object{
        /**
         * Only the configuration id and the two times carry data; everything else is empty, zero,
         * null or OPEN, so the placeholder can still be compared with a real slot through matches.
         */
        fun dummySlot(
            hostedAppointmentConfigurationId: String,
            startTime: OffsetDateTime,
            endTime: OffsetDateTime
        ): ExhibitorApptSlot {
            return ExhibitorApptSlot(
                appointmentId = null,
                hostedAppointmentConfigurationId = hostedAppointmentConfigurationId,
                slotTitle = "",
                startTime = startTime,
                endTime = endTime,
                durationMinutes = 0,
                location = "",
                status = ApptSlotStatus.OPEN,
                assignedHost = null,
                availableHosts = listOf(),
                attendees = listOf()
            )
        }
    }

    fun involvesUser(userId: String): Boolean{
        // Ids are compared ignoring case; with no assigned host the safe call gives null, which
        // never equals the non-null userId, so only attendees decide.
        return assignedHost?.id.equals(userId, true) || attendees.any{ it.id.equals(userId, true) }
    }

    fun matches(other: ExhibitorApptSlot): Boolean {
        // Slot identity is the configuration id plus start and end; appointmentId, status, title
        // and people are ignored.
        return hostedAppointmentConfigurationId == other.hostedAppointmentConfigurationId &&
                startTime.toInstant() == other.startTime.toInstant() &&  // Compare instants so differing offsets still match
                endTime.toInstant() == other.endTime.toInstant()
    }
}

package com.telrerix.eventsential.model.appts

import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.util.Extensions

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * A booked appointment suitable for display.
 *
 * @property appointmentId               The local appointment row ID.
 * @property hostedAppointmentConfigurationId The GreenDAO HostedAppointmentConfiguration ID.
 * @property slotTitle              Human-readable label, taken from the appointment's name.
 * @property startTime              Appointment start as [OffsetDateTime].
 * @property endTime                Appointment end as [OffsetDateTime].
 * @property durationMinutes        Duration in minutes.
 * @property location               Venue/location string.
 * @property status                 The [ApptSlotStatus].
 * @property host                   The hosting [DisplayPerson].
 * @property attendees              List of [DisplayPerson]s on this booking.
 */
class BookedAppointment(
    val appointmentId: Long,
    val hostedAppointmentConfigurationId: String,
    val slotTitle: String,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
    val durationMinutes: Int,
    val location: String,
    val status: ApptSlotStatus,
    val host: DisplayPerson,
    val attendees: List<DisplayPerson>
) {
    /**
     * Checks whether the given user takes part in this appointment.
     *
     * @param userId The person ID to check (compared ignoring case).
     * @return true if the user is host **or** any attendee.
     */
    fun involvesUser(userId: String): Boolean {
        // Both sides ignore case, so an ID differing only in letter case still counts as the host
        // or an attendee.
        return host.id.equals(userId, ignoreCase = true) ||
                attendees.any { it.id.equals(userId, ignoreCase = true) }
    }

    /**
     * Callers supply host and attendees already resolved, so this conversion performs no lookups
     * of its own.
     */
    companion object {
        /**
         * Converts an [Appointment] into a [BookedAppointment].
         *
         * @param appointment The local appointment row.
         * @param host        Pre-fetched [DisplayPerson] for the host.
         * @param attendees   Pre-fetched list of attendees.
         * @param offset      [ZoneOffset] to convert the stored UTC times to.
         */
        fun fromAppointment(
            appointment: Appointment,
            host: DisplayPerson,
            attendees: List<DisplayPerson>,
            offset: ZoneOffset
        ): BookedAppointment {
            // Stored start and end times are read as UTC and shifted to the given offset, so the
            // displayed wall-clock time depends on the caller's offset, not the device zone.
            val startTime = Extensions.toOffsetDateTime(appointment.startTime, ZoneOffset.UTC, offset)
            val endTime = Extensions.toOffsetDateTime(appointment.endTime, ZoneOffset.UTC, offset)
            return BookedAppointment(
                appointmentId = appointment.id,
                hostedAppointmentConfigurationId = appointment.hostedAppointmentConfigurationId,
                slotTitle = appointment.name,
                startTime = startTime,
                endTime = endTime,
                durationMinutes = ChronoUnit.MINUTES.between(startTime, endTime).toInt(),
                location = appointment.location,
                status = if (appointment.isCanceled) ApptSlotStatus.CANCELED else ApptSlotStatus.BOOKED,
                host = host,
                attendees = attendees
            )
        }
    }
}

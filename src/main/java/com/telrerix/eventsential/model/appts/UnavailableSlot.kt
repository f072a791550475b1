/*
 * Brings three kinds of busy-time record, marked unavailable, occupied and booked appointments,
 * into one shape keyed by user. Each secondary constructor reads the record's start and end as UTC
 * and passes them to Extensions.toOffsetDateTime with the offset given. A null isCanceled counts
 * as not canceled, because the check compares it with true.
 */
package com.telrerix.eventsential.model.appts

import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentOccupiedTimeSlot
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.util.Extensions

import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * A time in which a person can't be booked: marked unavailable, already taken, or booked by the
 * viewing user. Times are shown at the given offset; slot lists compare them as instants.
 *
 * @property userId    The busy person's user ID.
 * @property startTime Start of the busy time.
 * @property endTime   End of the busy time.
 */
class UnavailableSlot(
    val userId: String?,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime
) {
    /**
     * Unavailable time is taken from its stored UTC start and end, keeping the slot's user.
     */
    constructor(slot: HostedAppointmentUnavailableTimeSlot, offset: ZoneOffset) : this(
        slot.userId,
        Extensions.toOffsetDateTime(slot.startTime, ZoneOffset.UTC, offset),
        Extensions.toOffsetDateTime(slot.endTime, ZoneOffset.UTC, offset)
    )

    /**
     * Occupied time goes through the same conversion as unavailable time, so both kinds compare
     * alike.
     */
    constructor(slot: HostedAppointmentOccupiedTimeSlot, offset: ZoneOffset) : this(
        slot.userId,
        Extensions.toOffsetDateTime(slot.startTime, ZoneOffset.UTC, offset),
        Extensions.toOffsetDateTime(slot.endTime, ZoneOffset.UTC, offset)
    )

    /**
     * The appointment's host is the busy person. A canceled appointment frees its time unless
     * keepCanceled is true: its end is then set to its start, so it matches no slot.
     */
    constructor(appointment: Appointment, offset: ZoneOffset, keepCanceled: Boolean) : this(
        appointment.hostUserId,
        Extensions.toOffsetDateTime(appointment.startTime, ZoneOffset.UTC, offset),
        Extensions.toOffsetDateTime(
            if (appointment.isCanceled == true && !keepCanceled) appointment.startTime else appointment.endTime,
            ZoneOffset.UTC, offset
        )
    )
}

package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.HostedAppointmentOccupiedTimeSlot

/**
 * One page of the occupied (booked) appointment time slots of an event.
 */
class HostedAppointmentOccupiedTimeSlotsDto(
        var eventId: Long,
        var occupiedTimeSlots: List<HostedAppointmentOccupiedTimeSlot>,
        var lastVersion: String?,
        var nextPageUrl: String?
)

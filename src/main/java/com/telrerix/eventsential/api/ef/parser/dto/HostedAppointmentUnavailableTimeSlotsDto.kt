package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot

/**
 * One page of the time slots hosts have marked unavailable in an event.
 */
class HostedAppointmentUnavailableTimeSlotsDto(
        var eventId: Long,
        var unavailableTimeSlots: List<HostedAppointmentUnavailableTimeSlot>,
        var lastVersion: String?,
        var nextPageUrl: String?
)

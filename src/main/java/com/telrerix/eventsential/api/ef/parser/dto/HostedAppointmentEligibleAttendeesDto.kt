package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.HostedAppointmentEligibleAttendee

/**
 * One page of the attendees eligible for hosted appointments in an event.
 */
class HostedAppointmentEligibleAttendeesDto(
        var eventId: Long,
        var attendees: MutableList<HostedAppointmentEligibleAttendee>,
        var lastVersion: String?,
        var nextPageUrl: String?
)

package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.HostedAppointmentHost

/**
 * One page of the appointment hosts of an event.
 */
class HostedAppointmentHostsDto(
        var eventId: Long,
        var hosts: MutableList<HostedAppointmentHost>,
        var lastVersion: String?,
        var nextPageUrl: String?
)

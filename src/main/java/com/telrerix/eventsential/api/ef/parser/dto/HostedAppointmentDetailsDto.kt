/*
 * Pairs one Appointment with its list of HostedAppointmentAttendee entries, and neither may be
 * null.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee

class HostedAppointmentDetailsDto(var appointment: Appointment, var attendees: List<HostedAppointmentAttendee>) {
}

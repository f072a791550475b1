/*
 * Groups the lists one agenda result carries: selections, appointments, hosted appointment
 * attendees and error strings.
 */
package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee

import java.util.ArrayList

data class AgendaResponse(var selections : ArrayList<AgendaItem>, var appointments : ArrayList<Appointment>, var attendees : ArrayList<HostedAppointmentAttendee>, var errors: ArrayList<String>)

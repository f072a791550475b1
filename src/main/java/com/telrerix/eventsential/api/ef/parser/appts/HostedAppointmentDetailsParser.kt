/*
 * Turns one appointment-details JSON object into an Appointment plus its attendee list, wrapped
 * together in a HostedAppointmentDetailsDto. readJsonStream walks the root object's keys in
 * whatever order they arrive and copies each known value onto a single Appointment. It hands the
 * nested attendees array to readAttendees, which builds one HostedAppointmentAttendee per array
 * element. Both methods consume exactly the tokens of the value they start on. The reader must
 * therefore sit before the root object's opening brace when readJsonStream is called, and it is
 * left just past the closing brace.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentDetailsDto
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.util.Tools

import java.util.Date

import timber.log.Timber

class HostedAppointmentDetailsParser : EventApiParser<HostedAppointmentDetailsDto> {

    override val description = "appointment details"

    /**
     * The eventId argument, not the body's eventID field, sets the appointment's event, and the
     * new Appointment starts marked as unmodified. A field that is absent or null keeps the value
     * a fresh Appointment starts with, and if a key repeats, the last value wins. Reader
     * exceptions, such as nextBoolean meeting a non-boolean token, are not caught and reach the
     * caller.
     */
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentDetailsDto {
        val appointment = Appointment()
        appointment.eventId = eventId
        appointment.isModified = false
        // Starts empty, so a response with no attendees key, or a null one, yields an empty list
        // rather than null.
        var attendees: List<HostedAppointmentAttendee> = ArrayList()
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // Null fields are ignored.
            if (reader.peek() === JsonToken.NULL) {
                // Consuming the null before continuing keeps the reader lined up on the next name,
                // and the field that name refers to is left untouched.
                reader.nextNull()
                continue
            }
            if (key.equals("appointmentID", ignoreCase = true)) {
                appointment.apiId = reader.nextLong()
            } else if (key.equals("appointmentType", ignoreCase = true)) {
                appointment.appointmentType = reader.nextString()
            } else if (key.equals("eventID", ignoreCase = true)) {
                // Read and discarded: the value must still be consumed to move the reader on, and
                // the appointment already has its eventId from the argument.
                reader.nextLong()
            } else if (key.equals("name", ignoreCase = true)) {
                appointment.name = reader.nextString()
            } else if (key.equals("startTime", ignoreCase = true)) {
                val dateText = reader.nextString()
                // Passes null and a Date created at this moment as the other two arguments;
                // endTime is parsed the same way.
                appointment.startTime = Tools.parseDateString(dateText, null, Date())
            } else if (key.equals("endTime", ignoreCase = true)) {
                val dateText = reader.nextString()
                appointment.endTime = Tools.parseDateString(dateText, null, Date())
            } else if (key.equals("location", ignoreCase = true)) {
                appointment.location = reader.nextString()
            } else if (key.equals("aboutContent", ignoreCase = true)) {
                appointment.aboutContent = reader.nextString()
            } else if (key.equals("isActive", ignoreCase = true)) {
                appointment.isActive = reader.nextBoolean()
            } else if (key.equals("isReadOnly", ignoreCase = true)) {
                appointment.isReadOnly = reader.nextBoolean()
            } else if (key.equals("updatedOn", ignoreCase = true)) {
                val dateStr = reader.nextString()
                if (dateStr != null) {
                    // Uses the one-argument form of parseDateString, unlike startTime and endTime.
                    appointment.lastModified = Tools.parseDateString(dateStr)
                }
            } else if (key.equals("version", ignoreCase = true)) {
                appointment.version = reader.nextString()
            } else if (key.equals("clientIdentifier", ignoreCase = true)) {
                appointment.clientIdentifier = reader.nextString()
            } else if (key.equals("hostedAppointmentConfigurationID", ignoreCase = true)) {
                appointment.hostedAppointmentConfigurationId = reader.nextString()
            } else if (key.equals("hostUserID", ignoreCase = true)) {
                appointment.hostUserId = reader.nextString()
            } else if (key.equals("hostGivenName", ignoreCase = true)) {
                appointment.hostGivenName = reader.nextString()
            } else if (key.equals("hostFamilyName", ignoreCase = true)) {
                appointment.hostFamilyName = reader.nextString()
            } else if (key.equals("hostTitle", ignoreCase = true)) {
                appointment.hostTitle = reader.nextString()
            } else if (key.equals("hostOrganization", ignoreCase = true)) {
                appointment.hostOrganization = reader.nextString()
            } else if (key.equals("hostPhotoURL", ignoreCase = true)) {
                appointment.hostPhotoUrl = reader.nextString()
            } else if (key.equals("hostLogoURL", ignoreCase = true)) {
                appointment.hostLogoUrl = reader.nextString()
            } else if (key.equals("hostExhibitorID", ignoreCase = true)) {
                appointment.hostExhibitorId = reader.nextLong()
            } else if (key.equals("isCanceled", ignoreCase = true)) {
                appointment.isCanceled = reader.nextBoolean()
            } else if (key.equals("cancellationText", ignoreCase = true)) {
                appointment.cancellationText = reader.nextString()
            } else if (key.equals("isHidden", ignoreCase = true)) {
                appointment.isHidden = reader.nextBoolean()
            } else if (key == "attendees") {
                attendees = readAttendees(reader)
            } else {
                Timber.w("Unrecognized key '" + key + "' in appointment item; skipping")
                // skipValue discards the whole value, including any nested objects or arrays, so
                // an unknown key never leaves the reader out of step.
                reader.skipValue()
            }
        }
        reader.endObject()
        return HostedAppointmentDetailsDto(appointment, attendees)
    }

    /**
     * Expects the reader on an array of objects and returns them in array order; an empty array
     * gives an empty list. Each attendee's appointmentId comes only from its own appointmentID
     * field, not from the enclosing appointment.
     */
    private fun readAttendees(reader: JsonReader): List<HostedAppointmentAttendee> {
        val attendees = mutableListOf<HostedAppointmentAttendee>()
        reader.beginArray()
        while (reader.hasNext()) {
            val attendee = HostedAppointmentAttendee()
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                // Null fields are ignored.
                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when {
                    key.equals("id", ignoreCase = true) -> {
                        // Here the key is 'id', whereas the hosts and eligible-attendees parsers
                        // read 'entryID' into entryId.
                        attendee.entryId = reader.nextLong()
                    }
                    key.equals("appointmentID", ignoreCase = true) -> {
                        attendee.appointmentId = reader.nextLong()
                    }
                    key.equals("userID", ignoreCase = true) -> {
                        attendee.userId = reader.nextString()
                    }
                    key.equals("givenName", ignoreCase = true) -> {
                        attendee.givenName = reader.nextString()
                    }
                    key.equals("familyName", ignoreCase = true) -> {
                        attendee.familyName = reader.nextString()
                    }
                    key.equals("title", ignoreCase = true) -> {
                        attendee.title = reader.nextString()
                    }
                    key.equals("organization", ignoreCase = true) -> {
                        attendee.organization = reader.nextString()
                    }
                    key.equals("photoURL", ignoreCase = true) -> {
                        attendee.photoUrl = reader.nextString()
                    }
                    key.equals("note", ignoreCase = true) -> {
                        attendee.note = reader.nextString()
                    }
                    key.equals("isCanceled", ignoreCase = true) -> {
                        attendee.isCanceled = reader.nextBoolean()
                    }
                    key.equals("cancellationText", ignoreCase = true) -> {
                        attendee.cancellationText = reader.nextString()
                    }
                    key.equals("isHidden", ignoreCase = true) -> {
                        attendee.isHidden = reader.nextBoolean()
                    }
                    else -> {
                        Timber.w("Unrecognized key '" + key + "' in attendee item; skipping")
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Added only after endObject succeeds, so a malformed element throws before a partly
            // filled attendee reaches the list.
            attendees.add(attendee)
        }
        reader.endArray()
        return attendees
    }
}

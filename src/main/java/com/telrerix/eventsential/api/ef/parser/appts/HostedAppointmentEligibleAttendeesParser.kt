/*
 * Parses one page of eligible-attendee results into a HostedAppointmentEligibleAttendeesDto that
 * carries the event id, the attendees, a lastVersion string and a nextPageUrl. readJsonStream
 * reads the root object and passes the eligibleAttendees array to readAttendees, which turns each
 * element into a HostedAppointmentEligibleAttendee. Keys are matched case-insensitively throughout
 * and null values are skipped. Unrecognised keys are logged and their values discarded.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentEligibleAttendeesDto
import com.telrerix.eventsential.greendao.HostedAppointmentEligibleAttendee
import com.telrerix.eventsential.util.Tools

import java.util.Date

import timber.log.Timber

class HostedAppointmentEligibleAttendeesParser : EventApiParser<HostedAppointmentEligibleAttendeesDto> {

    override val description = "eligible attendees"
    /**
     * The DTO's event id is the argument; the root's eventID is read only to move the reader past
     * it. lastVersion and nextPageUrl stay null when their keys are missing or null, and an empty
     * or absent eligibleAttendees array yields an empty list.
     */
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentEligibleAttendeesDto {
        var attendees = mutableListOf<HostedAppointmentEligibleAttendee>()
        var lastVersion: String? = null
        var nextPageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // Null fields are ignored.
            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            if (key.equals("eventID", ignoreCase = true)) {
                reader.nextLong()
            } else if (key.equals("eligibleAttendees", ignoreCase = true)) {
                // addAll appends, so if eligibleAttendees appeared twice, the entries from both
                // arrays would end up in the list, in order.
                attendees.addAll(readAttendees(reader))
            } else if (key.equals("lastVersion", ignoreCase = true)) {
                lastVersion = reader.nextString()
            } else if (key.equals("nextPageURL", ignoreCase = true)) {
                nextPageUrl = reader.nextString()
            } else {
                Timber.w("Unrecognized key '" + key + "' in root; skipping")
                reader.skipValue()
            }
        }
        reader.endObject()
        return HostedAppointmentEligibleAttendeesDto(eventId, attendees, lastVersion, nextPageUrl)
    }

    /**
     * Returns attendees in array order. Each attendee's eventId is taken from its own eventID
     * field, so it can differ from the argument passed to readJsonStream, and it stays at its
     * default when that field is absent.
     */
    private fun readAttendees(reader: JsonReader): ArrayList<HostedAppointmentEligibleAttendee> {
        val attendees = ArrayList<HostedAppointmentEligibleAttendee>()
        reader.beginArray()
        while (reader.hasNext()) {
            val attendee = HostedAppointmentEligibleAttendee()
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                // Null fields are ignored.
                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                if (key.equals("entryID", ignoreCase = true)) {
                    attendee.entryId = reader.nextLong()
                } else if (key.equals("eventID", ignoreCase = true)) {
                    attendee.eventId = reader.nextLong()
                } else if (key.equals("hostedAppointmentConfigurationID", ignoreCase = true)) {
                    attendee.hostedAppointmentConfigurationId = reader.nextString()
                } else if (key.equals("registrantID", ignoreCase = true)) {
                    attendee.registrantId = reader.nextLong()
                } else if (key.equals("userID", ignoreCase = true)) {
                    attendee.userId = reader.nextString()
                } else if (key.equals("givenName", ignoreCase = true)) {
                    attendee.givenName = reader.nextString()
                } else if (key.equals("familyName", ignoreCase = true)) {
                    attendee.familyName = reader.nextString()
                } else if (key.equals("title", ignoreCase = true)) {
                    attendee.title = reader.nextString()
                } else if (key.equals("organization", ignoreCase = true)) {
                    attendee.organization = reader.nextString()
                } else if (key.equals("photoURL", ignoreCase = true)) {
                    attendee.photoUrl = reader.nextString()
                } else if (key.equals("isActive", ignoreCase = true)) {
                    attendee.isActive = reader.nextBoolean()
                } else if (key.equals("updatedOn", ignoreCase = true)) {
                    // A failure in parseDateString is logged and swallowed, so one bad timestamp
                    // leaves updatedOn unset instead of ending the whole page. nextString has
                    // already consumed the value, so the reader stays lined up on the next key.
                    try {
                        attendee.updatedOn = Tools.parseDateString(reader.nextString(), null, Date())
                    } catch (e: Exception) {
                        Timber.e(e, "Error attempting to parse updatedOn")
                    }
                } else if (key.equals("version", ignoreCase = true)) {
                    attendee.version = reader.nextString()
                } else {
                    Timber.w("Unrecognized key '" + key + "' in attendee item; skipping")
                    reader.skipValue()
                }
            }
            reader.endObject()
            // Appended only after the object closes, so a throw from the reader leaves no partly
            // built attendee in the list.
            attendees.add(attendee)
        }
        reader.endArray()
        return attendees
    }
}

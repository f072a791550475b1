/*
 * Reads a single hosted appointment unavailable time slot object, with no wrapper, directly into a
 * HostedAppointmentUnavailableTimeSlot. The field mapping mirrors the per-item loop of
 * UnavailableTimeSlotsParser.readSlots: names are case-insensitive, nulls are consumed and
 * skipped, and unknown names are logged and skipped.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.util.Tools

import java.io.IOException
import java.util.Date

import timber.log.Timber

/**
 * Parses a single hosted appointment unavailable time slot object.
 *
 * Response shape is the slot object itself:
 * ```json
 * { "eventID": 1, "id": 42, "userID": "u-123", "startTime": "...", "endTime": "...", ... }
 * ```
 */
class UnavailableTimeSlotParser : EventApiParser<HostedAppointmentUnavailableTimeSlot> {

    /**
     * Label this parser supplies for the EventApiParser description member.
     */
    override val description = "hosted appointment unavailable time slot"

    /**
     * The slot's eventId comes only from the object's eventID field. Fields that are absent or
     * null keep the values the constructor set.
     */
    @Throws(IOException::class)
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentUnavailableTimeSlot {
        val slot = HostedAppointmentUnavailableTimeSlot()

        reader.beginObject()
        while (reader.hasNext()) {
            val k = reader.nextName()
            // The null is consumed before dispatch so nextLong, nextString or nextBoolean never
            // sees a NULL token; the property is left unassigned.
            if (reader.peek() == JsonToken.NULL) { reader.nextNull(); continue }

            when {
                k.equals("eventID", ignoreCase = true) -> slot.eventId = reader.nextLong()
                k.equals("id", ignoreCase = true) -> slot.id = reader.nextLong()
                k.equals("userID", ignoreCase = true) -> slot.userId = reader.nextString()
                // Dates go through Tools.parseDateString with null and a new Date as the other
                // arguments. Exceptions from that call aren't caught here and end the parse.
                k.equals("startTime", ignoreCase = true) -> {
                    val s = reader.nextString()
                    slot.startTime = Tools.parseDateString(s, null, Date())
                }
                k.equals("endTime", ignoreCase = true) -> {
                    val s = reader.nextString()
                    slot.endTime = Tools.parseDateString(s, null, Date())
                }
                k.equals("isActive", ignoreCase = true) -> slot.isActive = reader.nextBoolean()
                k.equals("updatedOn", ignoreCase = true) -> {
                    val s = reader.nextString()
                    slot.updatedOn = Tools.parseDateString(s, null, Date())
                }
                k.equals("version", ignoreCase = true) -> slot.version = reader.nextString()
                else -> {
                    Timber.w("Unrecognized key '$k' in unavailable time slot item; skipping")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Returns the object that was populated in place; an input of {} returns a slot with no
        // fields assigned.
        return slot
    }
}

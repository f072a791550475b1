/*
 * Reads one page of hosted appointment unavailable time slots into a
 * HostedAppointmentUnavailableTimeSlotsDto. readJsonStream walks the root object and passes the
 * unavailableTimeSlots array to readSlots, which builds one HostedAppointmentUnavailableTimeSlot
 * per element. Both levels match names case-insensitively, consume and drop null values, and log
 * then skip unknown names. The DTO combines the eventId argument with the response's slots,
 * lastVersion and nextPageURL.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentUnavailableTimeSlotsDto
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.util.Tools

import java.io.IOException
import java.util.Date

import timber.log.Timber

/**
 * Parses the hosted appointment unavailable time slots response.
 *
 * Response shape:
 * ```json
 * {
 *   "eventID": 1,
 *   "unavailableTimeSlots": [ {...slot fields...} ],
 *   "lastVersion": "...",
 *   "nextPageURL": "..." | null
 * }
 * ```
 */
class UnavailableTimeSlotsParser : EventApiParser<HostedAppointmentUnavailableTimeSlotsDto> {

    /**
     * Label this parser supplies for the EventApiParser description member.
     */
    override val description = "hosted appointment unavailable time slots"

    /**
     * Example: {"lastVersion": "v2", "unavailableTimeSlots": [{"id": 3}], "nextPageURL": null}
     * with eventId 5 gives eventId 5, one slot with only id set to 3, lastVersion "v2", and a null
     * nextPageUrl because its null token is skipped.
     */
    @Throws(IOException::class)
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentUnavailableTimeSlotsDto {
        var lastVersion: String? = null
        var nextPageUrl: String? = null
        val slots = ArrayList<HostedAppointmentUnavailableTimeSlot>()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // Consuming the null first keeps nextString or readSlots from throwing on a NULL
            // token; the matching local keeps its initial value.
            if (reader.peek() == JsonToken.NULL) { reader.nextNull(); continue }

            when {
                // The root eventID is consumed but ignored; the DTO uses the eventId argument
                // instead.
                key.equals("eventID", ignoreCase = true) -> reader.skipValue()
                key.equals("unavailableTimeSlots", ignoreCase = true) ->
                    slots += readSlots(reader)
                key.equals("lastVersion", ignoreCase = true) ->
                    lastVersion = reader.nextString()
                key.equals("nextPageURL", ignoreCase = true) ->
                    nextPageUrl = reader.nextString()
                else -> {
                    Timber.w("Unrecognized key '$key' in unavailable time slots root; skipping")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return HostedAppointmentUnavailableTimeSlotsDto(
            eventId = eventId,
            unavailableTimeSlots = slots,
            lastVersion = lastVersion,
            nextPageUrl = nextPageUrl
        )
    }

    /**
     * Each array element becomes a new slot with only its present, non-null fields set. An empty
     * array returns an empty list.
     */
    @Throws(IOException::class)
    private fun readSlots(reader: JsonReader): List<HostedAppointmentUnavailableTimeSlot> {
        val result = ArrayList<HostedAppointmentUnavailableTimeSlot>()
        reader.beginArray()
        while (reader.hasNext()) {
            val slot = HostedAppointmentUnavailableTimeSlot()
            reader.beginObject()
            while (reader.hasNext()) {
                val k = reader.nextName()
                if (reader.peek() == JsonToken.NULL) { reader.nextNull(); continue }

                when {
                    // Each slot's eventId is read from the item, independent of the root eventID
                    // and of the eventId argument.
                    k.equals("eventID", ignoreCase = true) -> slot.eventId = reader.nextLong()
                    k.equals("id", ignoreCase = true) -> slot.id = reader.nextLong()
                    k.equals("userID", ignoreCase = true) -> slot.userId = reader.nextString()
                    // Time strings are passed to Tools.parseDateString with null and a newly
                    // created Date. No exception is caught here, so anything it throws propagates
                    // out of readJsonStream.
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
                        Timber.w("Unrecognized key '$k' in unavailable time slots item; skipping")
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Added after the item's closing brace is consumed, so each element corresponds to one
            // complete object.
            result += slot
        }
        reader.endArray()
        return result
    }
}

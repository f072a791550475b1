/*
 * Reads one page of hosted appointment occupied time slots into a
 * HostedAppointmentOccupiedTimeSlotsDto. readJsonStream walks the root object and passes the
 * occupiedTimeSlots array to readSlots, which builds one HostedAppointmentOccupiedTimeSlot per
 * array element. Both levels match names case-insensitively, drop null values, and log then skip
 * unknown names. The DTO carries the response's lastVersion and nextPageURL alongside the slots.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentOccupiedTimeSlotsDto
import com.telrerix.eventsential.greendao.HostedAppointmentOccupiedTimeSlot
import com.telrerix.eventsential.util.Tools

import java.io.IOException
import java.util.Date

import timber.log.Timber

/**
 * Parses the hosted appointment occupied time slots response.
 *
 * Response shape:
 * ```json
 * {
 *   "eventID": 1,
 *   "occupiedTimeSlots": [ {...slot fields...} ],
 *   "lastVersion": "...",
 *   "nextPageURL": "..." | null
 * }
 * ```
 */
class OccupiedTimeSlotsParser : EventApiParser<HostedAppointmentOccupiedTimeSlotsDto> {

    /**
     * Label this parser supplies for the EventApiParser description member.
     */
    override val description = "hosted appointment occupied time slots"

    /**
     * The DTO's eventId comes from the eventId argument, not from the response. Example:
     * {"eventID": 9, "occupiedTimeSlots": [], "nextPageURL": null} with eventId 5 gives eventId 5,
     * an empty slot list, and null for both lastVersion and nextPageUrl. lastVersion is null
     * because it is absent; nextPageUrl is null because its null token is skipped.
     */
    @Throws(IOException::class)
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentOccupiedTimeSlotsDto {
        var lastVersion: String? = null
        var nextPageUrl: String? = null
        val slots = ArrayList<HostedAppointmentOccupiedTimeSlot>()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // Consuming the null first keeps nextString from throwing, so a null nextPageURL or
            // lastVersion leaves the matching DTO field null.
            if (reader.peek() == JsonToken.NULL) { reader.nextNull(); continue }

            when {
                // skipValue still consumes the number, keeping the loop aligned on the next name.
                key.equals("eventID", ignoreCase = true) -> reader.skipValue() // already have eventId param
                key.equals("occupiedTimeSlots", ignoreCase = true) ->
                    slots += readSlots(reader)
                key.equals("lastVersion", ignoreCase = true) ->
                    lastVersion = reader.nextString()
                key.equals("nextPageURL", ignoreCase = true) ->
                    nextPageUrl = reader.nextString()
                else -> {
                    Timber.w("Unrecognized key '$key' in occupied time slots root; skipping")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return HostedAppointmentOccupiedTimeSlotsDto(
            eventId = eventId,
            occupiedTimeSlots = slots,
            lastVersion = lastVersion,
            nextPageUrl = nextPageUrl
        )
    }

    /**
     * Each array element becomes a new slot with only its present, non-null fields set. An empty
     * array returns an empty list.
     */
    @Throws(IOException::class)
    private fun readSlots(reader: JsonReader): List<HostedAppointmentOccupiedTimeSlot> {
        val result = ArrayList<HostedAppointmentOccupiedTimeSlot>()
        reader.beginArray()
        while (reader.hasNext()) {
            val slot = HostedAppointmentOccupiedTimeSlot()
            reader.beginObject()
            while (reader.hasNext()) {
                val k = reader.nextName()
                if (reader.peek() == JsonToken.NULL) { reader.nextNull(); continue }

                when {
                    // Each slot's eventId is read from the item itself, independent of the root
                    // eventID and of the eventId argument.
                    k.equals("eventID", ignoreCase = true) -> slot.eventId = reader.nextLong()
                    k.equals("id", ignoreCase = true) -> slot.id = reader.nextLong()
                    k.equals("userID", ignoreCase = true) -> slot.userId = reader.nextString()
                    // Time fields are passed as raw strings to Tools.parseDateString together with
                    // null and a newly created Date. No exception is caught here, so anything it
                    // throws propagates out of readJsonStream.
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
                        Timber.w("Unrecognized key '$k' in occupied time slots item; skipping")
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

/*
 * Parses one page of appointment-host results into a HostedAppointmentHostsDto that holds the
 * event id, the hosts, a lastVersion string and a nextPageUrl. readJsonStream walks the root
 * object and hands the hosts array to readHosts. readHosts builds one HostedAppointmentHost per
 * element, with its contact, exhibitor, location and bookability fields. Keys match
 * case-insensitively and null values are skipped. Unrecognised keys are logged and discarded with
 * skipValue, so the reader stays on the next name.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentHostsDto
import com.telrerix.eventsential.greendao.HostedAppointmentHost
import com.telrerix.eventsential.util.Tools

import java.util.Date

import timber.log.Timber

class HostedAppointmentHostsParser : EventApiParser<HostedAppointmentHostsDto> {

    override val description = "appointment hosts"

    /**
     * Same root layout as the eligible-attendees response, but the list key is hosts. The eventId
     * argument fills the DTO while the body's eventID is consumed and dropped; a missing
     * lastVersion or nextPageURL leaves that value null.
     */
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentHostsDto {
        var hosts = mutableListOf<HostedAppointmentHost>()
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
            } else if (key.equals("hosts", ignoreCase = true)) {
                // Appends rather than replaces, so a repeated hosts key gathers the entries from
                // every occurrence.
                hosts.addAll(readHosts(reader))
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
        return HostedAppointmentHostsDto(eventId, hosts, lastVersion, nextPageUrl)
    }

    /**
     * Returns hosts in array order, or an empty list for an empty array. Each host's eventId comes
     * from its element's own eventID field. Any field that is missing or null keeps the default of
     * a new HostedAppointmentHost.
     */
    private fun readHosts(reader: JsonReader): ArrayList<HostedAppointmentHost> {
        val hosts = ArrayList<HostedAppointmentHost>()
        reader.beginArray()
        while (reader.hasNext()) {
            val host = HostedAppointmentHost()
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                // Null fields are ignored.
                if (reader.peek() === JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                if (key.equals("entryID", ignoreCase = true)) {
                    host.entryId = reader.nextLong()
                } else if (key.equals("eventID", ignoreCase = true)) {
                    host.eventId = reader.nextLong()
                } else if (key.equals("hostedAppointmentConfigurationID", ignoreCase = true)) {
                    host.hostedAppointmentConfigurationId = reader.nextString()
                } else if (key.equals("userID", ignoreCase = true)) {
                    host.userId = reader.nextString()
                } else if (key.equals("givenName", ignoreCase = true)) {
                    host.givenName = reader.nextString()
                } else if (key.equals("familyName", ignoreCase = true)) {
                    host.familyName = reader.nextString()
                } else if (key.equals("title", ignoreCase = true)) {
                    host.title = reader.nextString()
                } else if (key.equals("organization", ignoreCase = true)) {
                    host.organization = reader.nextString()
                } else if (key.equals("photoURL", ignoreCase = true)) {
                    host.photoUrl = reader.nextString()
                } else if (key.equals("location", ignoreCase = true)) {
                    host.location = reader.nextString()
                } else if (key.equals("exhibitorID", ignoreCase = true)) {
                    // Read as a long. Android's JsonReader also accepts a quoted number here, but
                    // any other string makes nextLong throw, which is not caught and ends the
                    // parse.
                    host.exhibitorId = reader.nextLong()
                } else if (key.equals("logoURL", ignoreCase = true)) {
                    host.logoUrl = reader.nextString()
                } else if (key.equals("isActive", ignoreCase = true)) {
                    host.isActive = reader.nextBoolean()
                } else if (key.equals("isBookable", ignoreCase = true)) {
                    host.isBookable = reader.nextBoolean()
                } else if (key.equals("updatedOn", ignoreCase = true)) {
                    // Only the date conversion is guarded: a parse failure is logged and updatedOn
                    // stays unset, while the rest of the host is still read.
                    try {
                        host.updatedOn = Tools.parseDateString(reader.nextString(), null, Date())
                    } catch (e: Exception) {
                        Timber.e(e, "Error attempting to parse updatedOn")
                    }
                } else if (key.equals("version", ignoreCase = true)) {
                    host.version = reader.nextString()
                } else {
                    Timber.w("Unrecognized key '" + key + "' in host item; skipping")
                    reader.skipValue()
                }
            }
            reader.endObject()
            // Each host is added only once its object has closed without error.
            hosts.add(host)
        }
        reader.endArray()
        return hosts
    }
}

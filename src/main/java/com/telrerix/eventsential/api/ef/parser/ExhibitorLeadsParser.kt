/*
 * Turns a streamed JSON page of exhibitor leads into an ExhibitorLeadSetDto. readJsonStream walks
 * the root object for the items array, lastVersion and nextPageURL, and readLeads reads each array
 * element field by field into a new ExhibitorLead. Both methods share one JsonReader cursor. Keys
 * are matched ignoring case, null values are consumed and ignored, and unknown keys are logged and
 * skipped. The eventId argument is only placed on the returned set; each lead keeps whatever
 * eventID its own JSON object carried.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.api.ef.parser.dto.ExhibitorLeadSetDto
import com.telrerix.eventsential.greendao.ExhibitorLead
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.io.IOException

/**
 * Handles the parsing of an incoming lead set
 */
class ExhibitorLeadsParser {
    /**
     * Read the event lead information into entities
     * IOException when there is a problem reading the JSON
     * return A lead set for the event
     */
    @Throws(IOException::class)
    fun readJsonStream(eventId: Long, reader: JsonReader): ExhibitorLeadSetDto {
        // Repeated items keys add to this list rather than replacing it.
        val leads: MutableList<ExhibitorLead> = mutableListOf()
        var lastVersion: String? = null
        var nextPageLink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // The null is consumed so the loop can read the next name, and the matching field
            // keeps its default.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("items", ignoreCase = true)) {
                leads.addAll(readLeads(reader))
            } else if (key.equals("lastVersion", ignoreCase = true)) {
                lastVersion = reader.nextString()
            } else if (key.equals("nextPageURL", ignoreCase = true)) {
                nextPageLink = reader.nextString()
            } else {
                Timber.w("Unrecognized key '$key' in exhibitor leads root; skipping")
                reader.skipValue()
            }
        }

        // lastVersion and nextPageLink are null when they are absent from the JSON or null in it.
        return ExhibitorLeadSetDto(eventId, leads, lastVersion, nextPageLink)
    }

    /**
     * Return the leads read from a JSON array.
     *
     * IOException The exception that is thrown when there is an error reading the JSON
     */
    @Throws(IOException::class)
    private fun readLeads(reader: JsonReader): MutableList<ExhibitorLead> {
        // There is no per-lead catch. One malformed lead makes the whole call throw, and no leads
        // from this page are returned.
        val leads: MutableList<ExhibitorLead> = mutableListOf()

        reader.beginArray()
        while (reader.hasNext()) {
            val lead = ExhibitorLead()

            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                // A null field is consumed and skipped, so the lead keeps the default for that
                // property.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }

                if (key.equals("id", ignoreCase = true)) {
                    lead.id = reader.nextLong()
                } else if (key.equals("eventID", ignoreCase = true)) {
                    lead.eventId = reader.nextLong()
                } else if (key.equals("exhibitorID", ignoreCase = true)) {
                    lead.exhibitorId = reader.nextLong()
                } else if (key.equals("givenName", ignoreCase = true)) {
                    lead.givenName = reader.nextString()
                } else if (key.equals("familyName", ignoreCase = true)) {
                    lead.familyName = reader.nextString()
                } else if (key.equals("title", ignoreCase = true)) {
                    lead.title = reader.nextString()
                } else if (key.equals("organization", ignoreCase = true)) {
                    lead.organization = reader.nextString()
                } else if (key.equals("websiteURL", ignoreCase = true)) {
                    lead.websiteUrl = reader.nextString()
                } else if (key.equals("phoneNumber", ignoreCase = true)) {
                    lead.phoneNumber = reader.nextString()
                } else if (key.equals("emailAddress", ignoreCase = true)) {
                    // Stored as received, without the lowercasing the directory parser applies to
                    // email addresses.
                    lead.emailAddress = reader.nextString()
                } else if (key.equals("address1", ignoreCase = true)) {
                    lead.address1 = reader.nextString()
                } else if (key.equals("address2", ignoreCase = true)) {
                    lead.address2 = reader.nextString()
                } else if (key.equals("city", ignoreCase = true)) {
                    lead.city = reader.nextString()
                } else if (key.equals("region", ignoreCase = true)) {
                    lead.region = reader.nextString()
                } else if (key.equals("postalCode", ignoreCase = true)) {
                    lead.postalCode = reader.nextString()
                } else if (key.equals("country", ignoreCase = true)) {
                    lead.country = reader.nextString()
                } else if (key.equals("custom1", ignoreCase = true)) {
                    lead.custom1 = reader.nextString()
                } else if (key.equals("custom2", ignoreCase = true)) {
                    lead.custom2 = reader.nextString()
                } else if (key.equals("notes", ignoreCase = true)) {
                    lead.notes = reader.nextString()
                } else if (key.equals("originatedOn", ignoreCase = true)) {
                    // Nothing here catches an exception from parseDateString, so a bad date ends
                    // the read of the whole page.
                    lead.originatedOn = Tools.parseDateString(reader.nextString())
                } else if (key.equals("version", ignoreCase = true)) {
                    lead.version = reader.nextString()
                } else {
                    Timber.w("Unrecognized key '$key' in exhibitor lead; skipping")
                    reader.skipValue()
                }
            }
            reader.endObject()

            // Added only after its object closes, so every lead in the list has had all of its
            // fields read.
            leads.add(lead)
        }
        reader.endArray()

        return leads
    }
}

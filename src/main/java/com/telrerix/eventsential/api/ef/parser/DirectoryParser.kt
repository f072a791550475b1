/*
 * Turns a streamed JSON directory response into a DirectoryEntrySetDto. readJsonStream walks the
 * root object and passes the entries array to readProfiles, which reads each element through
 * readProfile; readProfile uses concatenateStringArray for alternate IDs and readExternalIdentity
 * for the social array, and readDeletedIds reads deletedIDs. All methods share one JsonReader
 * cursor, so each helper must consume exactly its own value and leave the reader at the next name
 * or element. Keys are matched ignoring case, null values are consumed and ignored, and unknown
 * keys are logged and skipped. A profile that fails to parse is dropped, and the rest of the page
 * is still read.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.api.ef.parser.dto.DirectoryEntrySetDto
import com.telrerix.eventsential.api.ef.parser.dto.EventDirectoryEntryDto
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.SocialExternalIdentity
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.io.IOException
import java.util.Date
import java.util.Locale

/**
 * Parse an incoming event directory from its JSON representation.
 */
class DirectoryParser {
    /**
     * Reads the whole root object. Any field that is absent or null keeps the default set below,
     * so a response without eventID yields eventId 0 and empty lists.
     */
    @Throws(IOException::class)
    fun readJsonStream(reader: JsonReader): DirectoryEntrySetDto {
        var custom1Label: String? = null
        var custom2Label: String? = null
        var profiles: MutableList<EventDirectoryEntryDto> = mutableListOf()
        var eventId: Long = 0
        var deletedIDs: MutableList<String> = mutableListOf()
        var lastVersion: String? = null
        var nextPageLink: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // The null is consumed so the cursor moves on to the next name, and the matching
            // variable keeps its earlier value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("custom1Label", ignoreCase = true)) {
                custom1Label = reader.nextString()
            } else if (key.equals("custom2Label", ignoreCase = true)) {
                custom2Label = reader.nextString()
            } else if (key.equals("entries", ignoreCase = true)) {
                // A repeated entries key replaces the earlier list instead of adding to it, so
                // only the last array is kept.
                profiles = readProfiles(reader)
            } else if (key.equals("eventID", ignoreCase = true)) {
                eventId = reader.nextLong()
            } else if (key.equals("deletedIDs", ignoreCase = true)) {
                deletedIDs = readDeletedIds(reader)
            } else if (key.equals("lastVersion", ignoreCase = true)) {
                lastVersion = reader.nextString()
            } else if (key.equals("nextPageURL", ignoreCase = true)) {
                nextPageLink = reader.nextString()
            } else {
                Timber.w("Unrecognized key '$key' in root element; skipping")
                reader.skipValue()
            }
        }
        reader.endObject()

        return DirectoryEntrySetDto(eventId, profiles, deletedIDs, custom1Label, custom2Label, lastVersion, nextPageLink)
    }

    /**
     * Reads the entries array. An element whose readProfile call throws any exception is logged
     * and left out, so an array of three profiles with one bad one gives a list of two.
     */
    @Throws(IOException::class)
    private fun readProfiles(reader: JsonReader): MutableList<EventDirectoryEntryDto> {
        val profiles: MutableList<EventDirectoryEntryDto> = mutableListOf()
        reader.beginArray()
        while (reader.hasNext()) {
            try {
                profiles.add(readProfile(reader))
            } catch (exception: Exception) {
                Timber.e(exception, "Unable to parse profile")
            }
        }
        reader.endArray()
        return profiles
    }

    /**
     * Read a directory entry object from the JSON response.
     */
    @Throws(IOException::class)
    private fun readProfile(reader: JsonReader): EventDirectoryEntryDto {
        val profile = EventDirectoryEntry()
        val externalIdentities: MutableList<SocialExternalIdentity> = mutableListOf()

        reader.beginObject()
        try {
        while (reader.hasNext()) {
            val key = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("eventID", ignoreCase = true)) {
                profile.eventId = reader.nextLong()
            } else if (key.equals("id", ignoreCase = true)) {
                profile.id = reader.nextString()
            } else if (key.equals("type", ignoreCase = true)) {
                profile.type = reader.nextString()
            } else if (key.equals("emailAddress", ignoreCase = true)) {
                // Lowercased using the default locale before it is stored.
                val email = reader.nextString()
                profile.emailAddress = email.lowercase(Locale.getDefault())
            } else if (key.equals("emailHash", ignoreCase = true)) {
                profile.emailHash = reader.nextString()
            } else if (key.equals("givenName", ignoreCase = true)) {
                profile.givenName = reader.nextString()
            } else if (key.equals("familyName", ignoreCase = true)) {
                profile.familyName = reader.nextString()
            } else if (key.equals("title", ignoreCase = true)) {
                profile.title = reader.nextString()
            } else if (key.equals("organization", ignoreCase = true)) {
                profile.organization = reader.nextString()
            } else if (key.equals("websiteURL", ignoreCase = true)) {
                profile.websiteUrl = reader.nextString()
            } else if (key.equals("phoneNumber", ignoreCase = true)) {
                profile.phoneNumber = reader.nextString()
            } else if (key.equals("bio", ignoreCase = true)) {
                profile.bio = reader.nextString()
            } else if (key.equals("pictureURL", ignoreCase = true)) {
                profile.pictureUrl = reader.nextString()
            } else if (key.equals("custom1", ignoreCase = true)) {
                profile.custom1 = reader.nextString()
            } else if (key.equals("custom2", ignoreCase = true)) {
                profile.custom2 = reader.nextString()
            } else if (key.equals("messagingOption", ignoreCase = true)) {
                profile.messagingOption = reader.nextBoolean()
            } else if (key.equals("hideEmail", ignoreCase = true)) {
                profile.hideEmail = reader.nextBoolean()
            } else if (key.equals("alternateIDs", ignoreCase = true)) {
                // Alternate IDs are stored as one comma-joined string rather than a list.
                profile.alternateIds = concatenateStringArray(reader)
            } else if (key.equals("version", ignoreCase = true)) {
                profile.version = reader.nextString()
            } else if (key.equals("updatedOn", ignoreCase = true)) {
                // A failure to parse updatedOn is logged and leaves updatedOn as the new entity
                // had it, without failing the rest of the profile.
                try {
                    profile.updatedOn = Tools.parseDateString(reader.nextString(), null, Date())
                } catch (exception: Exception) {
                    Timber.e(exception, "Error attempting to parse updatedOn")
                }
            } else if (key.equals("social", ignoreCase = true)) {
                // Social identities are collected in a separate list, not on the entity, and are
                // returned beside it in the DTO.
                reader.beginArray()
                while (reader.hasNext()) {
                    externalIdentities.add(readExternalIdentity(reader))
                }
                reader.endArray()
            } else {
                Timber.w("Unrecognized key '$key' in profile; skipping")
                reader.skipValue()
            }
        }
        } catch (exception: RuntimeException) {
            // A field of this object that fails to read is skipped with the rest of the object, so
            // the caller can go on.
            reader.skipValue()
            while (reader.hasNext()) {
                reader.nextName()
                reader.skipValue()
            }
            reader.endObject()
            // The reader is past this object's end by now, so the rethrow lets readProfiles log
            // the failure and continue with the next array element.
            throw exception
        }
        reader.endObject()

        // Done after the object is fully read because social may come before id or eventID in the
        // JSON. Assigning here uses the final values, and leaves the identities with unset owner
        // fields if those keys were missing.
        externalIdentities.forEach { i ->
            i.userId = profile.id
            i.eventId = profile.eventId
        }

        return EventDirectoryEntryDto(profile, externalIdentities)
    }

    /**
     * Joins the array's strings with commas, so ["a","b","c"] gives "a,b,c" and an empty array
     * gives "". A comma is only added once the builder holds text, so ["","b"] gives "b".
     */
    @Throws(IOException::class)
    private fun concatenateStringArray(reader: JsonReader): String {
        val builder = StringBuilder()
        reader.beginArray()
        while (reader.hasNext()) {
            if (builder.isNotEmpty()) {
                builder.append(',')
            }
            builder.append(reader.nextString())
        }
        reader.endArray()
        return builder.toString()
    }

    /**
     * Has no recovery of its own. A failure here propagates out through readProfile, and
     * readProfiles drops the profile being read.
     */
    @Throws(IOException::class)
    private fun readExternalIdentity(reader: JsonReader): SocialExternalIdentity {
        val externalIdentity = SocialExternalIdentity()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("source", ignoreCase = true)) {
                externalIdentity.source = reader.nextString()
            } else if (key.equals("name", ignoreCase = true)) {
                externalIdentity.name = reader.nextString()
            } else if (key.equals("value", ignoreCase = true)) {
                externalIdentity.value = reader.nextString()
            } else if (key.equals("key", ignoreCase = true)) {
                externalIdentity.key = reader.nextString()
            } else if (key.equals("provider", ignoreCase = true)) {
                externalIdentity.provider = reader.nextString()
            } else if (key.equals("url", ignoreCase = true)) {
                externalIdentity.url = reader.nextString()
            } else {
                Timber.w("Unrecognized key '$key' in external identity; skipping")
                reader.skipValue()
            }
        }
        reader.endObject()

        return externalIdentity
    }

    /**
     * Reads the deletedIDs array in order, and keeps duplicates as given.
     */
    @Throws(IOException::class)
    private fun readDeletedIds(reader: JsonReader): MutableList<String> {
        val deletedIds: MutableList<String> = mutableListOf()
        reader.beginArray()
        while (reader.hasNext()) {
            deletedIds.add(reader.nextString())
        }
        reader.endArray()
        return deletedIds
    }
}

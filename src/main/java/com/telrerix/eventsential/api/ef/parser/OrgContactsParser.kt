package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.greendao.TenantSocialProfile
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.util.ArrayList
import java.util.Date

/**
 * Parses the "contacts" array of an organization into social profiles; any other root key is
 * logged and skipped.
 */
class OrgContactsParser {
    fun readJsonStream(reader: JsonReader) : List<TenantSocialProfile> {
        var profiles: List<TenantSocialProfile> = ArrayList<TenantSocialProfile>()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("contacts", ignoreCase = true))
                profiles = readProfiles(reader)
            else {
                Timber.w("Unrecognized key '%s' in root element; skipping", key)
                reader.skipValue()
            }
        }
        reader.endObject()

        return profiles
    }

    private fun readProfiles(reader: JsonReader) : List<TenantSocialProfile> {
        val profiles = ArrayList<TenantSocialProfile>()

        reader.beginArray()
        while (reader.hasNext()) {
            // One profile that fails to parse is logged and dropped and the loop goes on. If the
            // failure happens partway through an object, the reader may be left mid-object, and
            // the next read will then fail.
            try {
                val profile = readProfile(reader)
                profiles.add(profile)
            } catch (e: Exception) {
                Timber.e(e, "Unable to parse profile")
            }
        }
        reader.endArray()

        return profiles
    }

    private fun readProfile(reader: JsonReader) : TenantSocialProfile {
        val socialProfile = TenantSocialProfile()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("organizationID", ignoreCase = true))
                socialProfile.tenantId = reader.nextLong()

            else if (key.equals("userID", ignoreCase = true))
                socialProfile.userId = reader.nextString()

            else if (key.equals("emailHash", ignoreCase = true))
                socialProfile.emailHash = reader.nextString()

            else if (key.equals("givenName", ignoreCase = true))
                socialProfile.givenName = reader.nextString()

            else if (key.equals("familyName", ignoreCase = true))
                socialProfile.familyName = reader.nextString()

            else if (key.equals("title", ignoreCase = true))
                socialProfile.title = reader.nextString()

            else if (key.equals("organization", ignoreCase = true))
                // The JSON "organization" field is stored as company, while "organizationID" goes
                // to tenantId.
                socialProfile.company = reader.nextString()

            else if (key.equals("pictureURL", ignoreCase = true))
                socialProfile.pictureUrl = reader.nextString()

            else if (key.equals("messagingOption", ignoreCase = true))
                socialProfile.messagingOption = reader.nextBoolean()

            else if (key == "isFavorite")
                socialProfile.isFavorite = reader.nextBoolean()

            else if (key == "latestMessageDate") {
                try {
                    socialProfile.latestMessageDate = Tools.parseDateString(reader.nextString(), null, Date())
                } catch (e: Exception) {
                    Timber.e(e, "Error attempting to parse latestMessageDate")
                }

            } else {
                Timber.w("Unrecognized key '%s' in profile; skipping", key)
                reader.skipValue()
            }
        }
        reader.endObject()

        return socialProfile
    }
}

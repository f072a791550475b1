/*
 * Parses an array of appointment invitations into a list of HostedAppointmentInvitation objects.
 * readJsonStream expects the root to be a JSON array and calls readInvitation once per element,
 * collecting the results in array order. An empty array yields an empty list. Unlike the other
 * parsers in this package, the response has no wrapper object, so there is no paging or version
 * information to return.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.greendao.HostedAppointmentInvitation
import com.telrerix.eventsential.util.Tools

import java.util.Date

import timber.log.Timber

class HostedAppointmentInvitationsParser : EventApiParser<List<HostedAppointmentInvitation>> {

    override val description = "appointment invitations"
    /**
     * The eventId argument is not used; each invitation's eventId comes from its own eventID
     * field.
     */
    override fun readJsonStream(reader: JsonReader, eventId: Long): List<HostedAppointmentInvitation> {
        var invitations = mutableListOf<HostedAppointmentInvitation>()
        reader.beginArray()
        while (reader.hasNext()) {
            invitations.add(readInvitation(reader))
        }
        reader.endArray()
        return invitations
    }

    /**
     * Reads one invitation object, starting before its opening brace and ending after its closing
     * one. Keys match case-insensitively. Null values and missing keys leave the new invitation's
     * defaults, and unrecognised keys are logged and skipped.
     */
    private fun readInvitation(reader: JsonReader): HostedAppointmentInvitation {
        val invitation = HostedAppointmentInvitation()
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // Null fields are ignored.
            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            if (key.equals("id", ignoreCase = true)) {
                // Here 'id' is stored through setId on the invitation itself, rather than into an
                // entryId field as in the hosts and eligible-attendees parsers.
                invitation.setId(reader.nextLong())
            } else if (key.equals("eventID", ignoreCase = true)) {
                invitation.eventId = reader.nextLong()
            } else if (key.equals("hostedAppointmentConfigurationID", ignoreCase = true)) {
                invitation.hostedAppointmentConfigurationId = reader.nextString()
            } else if (key.equals("hostUserID", ignoreCase = true)) {
                invitation.hostUserId = reader.nextString()
            } else if (key.equals("hostGivenName", ignoreCase = true)) {
                invitation.hostGivenName = reader.nextString()
            } else if (key.equals("hostFamilyName", ignoreCase = true)) {
                invitation.hostFamilyName = reader.nextString()
            } else if (key.equals("hostTitle", ignoreCase = true)) {
                invitation.hostTitle = reader.nextString()
            } else if (key.equals("hostOrganization", ignoreCase = true)) {
                invitation.hostOrganization = reader.nextString()
            } else if (key.equals("hostPhotoURL", ignoreCase = true)) {
                invitation.hostPhotoUrl = reader.nextString()
            } else if (key.equals("hostLogoURL", ignoreCase = true)) {
                invitation.hostLogoUrl = reader.nextString()
            } else if (key.equals("hostExhibitorID", ignoreCase = true)) {
                invitation.hostExhibitorId = reader.nextLong()
            } else if (key.equals("recipientRegistrantID", ignoreCase = true)) {
                invitation.recipientRegistrantId = reader.nextLong()
            } else if (key.equals("recipientUserID", ignoreCase = true)) {
                invitation.recipientUserId = reader.nextString()
            } else if (key.equals("invitationText", ignoreCase = true)) {
                invitation.invitationText = reader.nextString()
            } else if (key.equals("sentOn", ignoreCase = true)) {
                // A bad sentOn timestamp is logged and leaves sentOn unset instead of failing the
                // whole list. The value has already been consumed, so reading carries on with the
                // next key.
                try {
                    invitation.sentOn = Tools.parseDateString(reader.nextString(), null, Date())
                } catch (e: Exception) {
                    Timber.e(e, "Error attempting to parse updatedOn")
                }
            } else if (key.equals("emailAddress", ignoreCase = true)) {
                invitation.setEmailAddress(reader.nextString())
            } else if (key.equals("isActive", ignoreCase = true)) {
                invitation.isActive = reader.nextBoolean()
            } else {
                Timber.w("Unrecognized key '" + key + "' in invitation item; skipping")
                reader.skipValue()
            }
        }
        reader.endObject()
        return invitation
    }
}

/*
 * Reads the JSON reply to sending hosted appointment invitations into a
 * HostedAppointmentInvitationsSentDto. readJsonStream walks the root object once. It passes the
 * invitationsSent array to readInvitationsSent and the errors object to readErrors. Each helper
 * consumes its value completely, closing bracket included, so the root loop resumes at the next
 * name. At every level, names are matched case-insensitively, JSON nulls are consumed and ignored,
 * and unknown names are logged and skipped. The reader must be positioned at the root object's
 * opening brace.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentInvitationsSentDto
import com.telrerix.eventsential.greendao.HostedAppointmentInvitation
import com.telrerix.eventsential.util.Tools

import java.io.IOException
import java.util.Date

import timber.log.Timber

/**
 * Parses the response returned after sending hosted appointment invitations.
 *
 * Response shape:
 * ```json
 * {
 *   "hostedAppointmentConfigurationID": "...",
 *   "invitationsSent": [ {...invitation fields...} ],
 *   "errors": { "<key>": "message", ... }
 * }
 * ```
 */
class HostedAppointmentInvitationsSentParser : EventApiParser<HostedAppointmentInvitationsSentDto> {

    /**
     * Label this parser supplies for the EventApiParser description member.
     */
    override val description = "appointment invitations"

    /**
     * Consumes exactly one root object from reader. Missing or null fields leave their starting
     * values: the configuration ID keeps its initial value, invitationsSent stays an empty list
     * and errors stays an empty map.
     */
    @Throws(IOException::class)
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentInvitationsSentDto {
        var configIdHex = ""
        val invitationsSent = ArrayList<HostedAppointmentInvitation>()
        var errors: HashMap<String, String> = HashMap()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            // The null is consumed before dispatch because nextString, readInvitationsSent and
            // readErrors would throw on a NULL token. The field then keeps its default; for
            // example {"errors": null} leaves errors as the empty map.
            if (reader.peek() == JsonToken.NULL) { reader.nextNull(); continue }

            when {
                key.equals("hostedAppointmentConfigurationID", ignoreCase = true) ->
                    configIdHex = reader.nextString()
                // Appends rather than assigns, so if the name appears twice, both arrays'
                // invitations end up in one list in document order.
                key.equals("invitationsSent", ignoreCase = true) ->
                    invitationsSent += readInvitationsSent(reader)
                // Replaces the map, so a repeated errors key keeps only the last object's entries.
                key.equals("errors", ignoreCase = true) ->
                    errors = readErrors(reader)
                else -> {
                    Timber.w("Unrecognized key '$key' in invitations-sent response root; skipping")
                    // skipValue consumes the whole value, including nested arrays or objects,
                    // which keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the root's closing brace, leaving the reader just past the object.
        reader.endObject()

        return HostedAppointmentInvitationsSentDto(
            hostedAppointmentConfigurationId = configIdHex,
            invitationsSent = invitationsSent,
            errors = errors
        )
    }

    /**
     * Reads one array of invitation objects and builds a fresh HostedAppointmentInvitation for
     * each element. Only fields whose names appear with non-null values are assigned; the rest
     * keep whatever the constructor sets. An empty array returns an empty list.
     */
    @Throws(IOException::class)
    private fun readInvitationsSent(reader: JsonReader): List<HostedAppointmentInvitation> {
        val result = ArrayList<HostedAppointmentInvitation>()
        reader.beginArray()
        while (reader.hasNext()) {
            val invitation = HostedAppointmentInvitation()
            reader.beginObject()
            while (reader.hasNext()) {
                val k = reader.nextName()
                // Same rule as the root: a null field is skipped, so that property is left
                // unassigned rather than set to null.
                if (reader.peek() == JsonToken.NULL) { reader.nextNull(); continue }

                when {
                    // Numeric IDs use nextLong and text fields use nextString. A token the reader
                    // can't return as the requested type throws, and that ends the whole parse.
                    k.equals("id", ignoreCase = true) ->
                        invitation.id = reader.nextLong()
                    k.equals("eventID", ignoreCase = true) ->
                        invitation.eventId = reader.nextLong()
                    k.equals("hostedAppointmentConfigurationID", ignoreCase = true) ->
                        invitation.hostedAppointmentConfigurationId = reader.nextString()
                    k.equals("hostUserID", ignoreCase = true) ->
                        invitation.hostUserId = reader.nextString()
                    k.equals("hostGivenName", ignoreCase = true) ->
                        invitation.hostGivenName = reader.nextString()
                    k.equals("hostFamilyName", ignoreCase = true) ->
                        invitation.hostFamilyName = reader.nextString()
                    k.equals("hostTitle", ignoreCase = true) ->
                        invitation.hostTitle = reader.nextString()
                    k.equals("hostOrganization", ignoreCase = true) ->
                        invitation.hostOrganization = reader.nextString()
                    k.equals("hostPhotoURL", ignoreCase = true) ->
                        invitation.hostPhotoUrl = reader.nextString()
                    k.equals("hostLogoURL", ignoreCase = true) ->
                        invitation.hostLogoUrl = reader.nextString()
                    k.equals("hostExhibitorID", ignoreCase = true) ->
                        invitation.hostExhibitorId = reader.nextLong()
                    k.equals("recipientRegistrantID", ignoreCase = true) ->
                        invitation.recipientRegistrantId = reader.nextLong()
                    k.equals("recipientUserID", ignoreCase = true) ->
                        invitation.recipientUserId = reader.nextString()
                    k.equals("invitationText", ignoreCase = true) ->
                        invitation.invitationText = reader.nextString()
                    // Unlike the other fields, an exception thrown while reading or converting
                    // sentOn is caught and logged, so one bad timestamp doesn't abort the
                    // response. In that case sentOn stays unassigned.
                    k.equals("sentOn", ignoreCase = true) ->
                        try {
                            invitation.sentOn = Tools.parseDateString(reader.nextString(), null, Date())
                        } catch (e: Exception) {
                            Timber.e(e, "Error attempting to parse updatedOn")
                        }
                    k.equals("emailAddress", ignoreCase = true) ->
                        invitation.emailAddress = reader.nextString()
                    k.equals("isActive", ignoreCase = true) ->
                        invitation.isActive = reader.nextBoolean()
                    else -> {
                        Timber.w("Unrecognized key '$k' in invitation item; skipping")
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Added only after endObject succeeds, so each list element corresponds to one fully
            // read object.
            result += invitation
        }
        reader.endArray()
        return result
    }

    /**
     * Collects name-to-message pairs and keeps only non-null messages: {"a": "x", "b": null}
     * yields {a=x}. If a name repeats inside the object, its last message wins.
     */
    @Throws(IOException::class)
    private fun readErrors(reader: JsonReader): HashMap<String, String> {
        val errs = HashMap<String, String>()
        reader.beginObject()
        while (reader.hasNext()) {
            val k = reader.nextName()
            val msg: String? = if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString()
            msg?.let { errs[k] = it }
        }
        reader.endObject()
        return errs
    }
}

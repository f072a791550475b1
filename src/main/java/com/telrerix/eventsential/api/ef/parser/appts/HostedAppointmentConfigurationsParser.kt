/*
 * Parses a JSON array of hosted appointment configurations into three flat lists returned together
 * in one HostedAppointmentConfigurationsDto. readJsonStream builds one configuration per array
 * element. When it meets the "hours" or "invitationConfigurations" key, it hands the reader to
 * readHours or readInvitationConfigurations. Their results are appended to lists shared across all
 * configurations rather than kept per configuration. The eventId argument is stamped onto every
 * hours and invitation row, while a configuration gets its eventId only from its own "eventID"
 * field.
 */
package com.telrerix.eventsential.api.ef.parser.appts

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.api.ef.parser.EventApiParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentConfigurationsDto
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.HostedAppointmentHours
import com.telrerix.eventsential.greendao.HostedAppointmentInvitationConfig
import com.telrerix.eventsential.util.Tools
import java.io.IOException
import java.util.Date
import timber.log.Timber

class HostedAppointmentConfigurationsParser : EventApiParser<HostedAppointmentConfigurationsDto> {
    /**
     * Label this parser reports through the EventApiParser contract; it plays no part in parsing.
     */
    override val description: String
        get() = "appointment configurations"

    /**
     * Expects a root array, so an empty array yields a DTO with three empty lists. Each
     * configuration is added once its object closes, even if it had no "id".
     */
    @Throws(IOException::class)
    override fun readJsonStream(reader: JsonReader, eventId: Long): HostedAppointmentConfigurationsDto {
        val configurations = arrayListOf<HostedAppointmentConfiguration>()
        val hours = arrayListOf<HostedAppointmentHours>()
        val invitations = arrayListOf<HostedAppointmentInvitationConfig>()
        reader.beginArray()
        while (reader.hasNext()) {
            val configuration = HostedAppointmentConfiguration()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // Null values are consumed and skipped, so the matching field keeps its default
                // and the reader moves to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                // Apart from the two child keys below, names are matched case-insensitively.
                if (name.equals("id", ignoreCase = true)) {
                    configuration.id = reader.nextString()
                } else if (name.equals("eventID", ignoreCase = true)) {
                    configuration.eventId = reader.nextLong()
                } else if (name.equals("name", ignoreCase = true)) {
                    configuration.name = reader.nextString()
                } else if (name.equals("nounTermSingular", ignoreCase = true)) {
                    configuration.nounTermSingular = reader.nextString()
                } else if (name.equals("nounTermPlural", ignoreCase = true)) {
                    configuration.nounTermPlural = reader.nextString()
                } else if (name.equals("verbTermPresent", ignoreCase = true)) {
                    configuration.verbTermPresent = reader.nextString()
                } else if (name.equals("verbTermPast", ignoreCase = true)) {
                    configuration.verbTermPast = reader.nextString()
                } else if (name.equals("useArticleAn", ignoreCase = true)) {
                    configuration.useArticleAn= reader.nextBoolean()
                } else if (name.equals("titleLabel", ignoreCase = true)) {
                    configuration.titleLabel = reader.nextString()
                } else if (name.equals("hostRoleID", ignoreCase = true)) {
                    configuration.hostRoleId = reader.nextString()
                } else if (name.equals("attendeeRoleID", ignoreCase = true)) {
                    configuration.attendeeRoleId = reader.nextString()
                } else if (name.equals("hostIsExhibitor", ignoreCase = true)) {
                    configuration.hostIsExhibitor = reader.nextBoolean()
                } else if (name.equals("hostMinimum", ignoreCase = true)) {
                    // The minimum and maximum counts are stored as sent; nothing here checks that
                    // a minimum is no larger than its maximum.
                    configuration.hostMinimum = reader.nextInt()
                } else if (name.equals("hostMaximum", ignoreCase = true)) {
                    configuration.hostMaximum = reader.nextInt()
                } else if (name.equals("attendeeMinimum", ignoreCase = true)) {
                    configuration.attendeeMinimum = reader.nextInt()
                } else if (name.equals("attendeeMaximum", ignoreCase = true)) {
                    configuration.attendeeMaximum = reader.nextInt()
                }else if (name.equals("capacity", ignoreCase = true)) {
                    configuration.capacity = reader.nextInt()
                } else if (name.equals("hasInvitations", ignoreCase = true)) {
                    configuration.hasInvitations = reader.nextBoolean()
                } else if (name.equals("notificationOption", ignoreCase = true)) {
                    configuration.notificationOption = reader.nextString()
                } else if (name == "hours") {
                    // Rows from every configuration pile into one list. They are not linked to
                    // this configuration here and rely on their own
                    // hostedAppointmentConfigurationID field.
                    hours.addAll(readHours(reader,eventId))
                }else if (name == "invitationConfigurations") {
                    invitations.addAll(readInvitationConfigurations(reader,eventId))
                } else {
                    Timber.w("Unrecognized key '%s' in root; skipping",name)
                    reader.skipValue()
                }
            }
            reader.endObject()
            configurations.add(configuration)
        }
        reader.endArray()
        return HostedAppointmentConfigurationsDto(configurations, hours, invitations)
    }

    @Throws(IOException::class)
    private fun readHours(reader: JsonReader, eventId:Long): List<HostedAppointmentHours> {
        val hours = arrayListOf<HostedAppointmentHours>()
        reader.beginArray()
        while (reader.hasNext()) {
            val hoursSet = HostedAppointmentHours()
            hoursSet.eventId = eventId
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                if (name.equals("id", ignoreCase = true)) {
                    hoursSet.id = reader.nextLong()
                } else if (name.equals("hostedAppointmentConfigurationID", ignoreCase = true)) {
                    hoursSet.hostedAppointmentConfigurationId = reader.nextString()
                } else if (name.equals("startTime", ignoreCase = true)) {
                    val startTimeString = reader.nextString()
                    // Date parsing here is not wrapped in try/catch. An exception from
                    // parseDateString propagates out of readJsonStream and ends the whole parse.
                    hoursSet.startTime = Tools.parseDateString(startTimeString, null, Date())
                } else if (name.equals("endTime", ignoreCase = true)) {
                    val endTimeString = reader.nextString()
                    hoursSet.endTime = Tools.parseDateString(endTimeString, null, Date())
                } else if (name.equals("duration", ignoreCase = true)) {
                    // nextInt throws when the value cannot be read as an int (for example 30.5),
                    // so a fractional duration also ends the parse.
                    hoursSet.durationMinutes = reader.nextInt()
                } else {
                    Timber.w("Unrecognized key '%s' in hours item; skipping",name)
                    reader.skipValue()
                }
            }
            reader.endObject()
            hours.add(hoursSet)
        }
        reader.endArray()
        return hours
    }

    @Throws(IOException::class)
    private fun readInvitationConfigurations(
        reader: JsonReader,
        eventId: Long
    ): List<HostedAppointmentInvitationConfig> {
        val invites = arrayListOf<HostedAppointmentInvitationConfig>()
        reader.beginArray()
        while (reader.hasNext()) {
            val inviteConfig = HostedAppointmentInvitationConfig()
            inviteConfig.eventId = eventId
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                if (name.equals("id", ignoreCase = true)) {
                    inviteConfig.id = reader.nextString()
                } else if (name.equals("hostedAppointmentConfigurationID", ignoreCase = true)) {
                    inviteConfig.hostedAppointmentConfigurationId = reader.nextString()
                } else if (name.equals("hostRoleID", ignoreCase = true)) {
                    inviteConfig.hostRoleId = reader.nextString()
                } else if (name.equals("priority", ignoreCase = true)) {
                    // priority and the invitation maximum are stored as plain ints; their meaning
                    // and ordering are not interpreted in this parser.
                    inviteConfig.priority = reader.nextInt()
                } else if (name.equals("maximumNumberOfInvitations", ignoreCase = true)) {
                    inviteConfig.maxInvitations= reader.nextInt()
                } else {
                    Timber.w("Unrecognized key '%s' in invitation configurations item; skipping",name)
                    reader.skipValue()
                }
            }
            reader.endObject()
            invites.add(inviteConfig)
        }
        reader.endArray()
        return invites
    }
}

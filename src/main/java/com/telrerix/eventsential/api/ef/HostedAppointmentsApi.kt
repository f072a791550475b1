/*
 * Builds the HTTP requests for the hosted-appointment endpoints and hands each one to ApiCore
 * together with the parser that turns the reply into the returned type. The four list reads share
 * one pattern: they use explicitUrl verbatim if it is given, otherwise they join API_ROOT, an
 * endpoint segment and eventId, and they add a lastVersion query only when it has non-blank text.
 * The write calls serialize their arguments into a JSONObject string body, and they format any
 * dates as UTC timestamps. Errors caught inside a try are logged and returned as
 * FailureNetworkResponse. Four methods build their URL outside a try, so a malformed root throws
 * to the caller instead.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.appts.HostedAppointmentDetailsParser
import com.telrerix.eventsential.api.ef.parser.appts.HostedAppointmentEligibleAttendeesParser
import com.telrerix.eventsential.api.ef.parser.appts.HostedAppointmentHostsParser
import com.telrerix.eventsential.api.ef.parser.appts.HostedAppointmentInvitationsParser
import com.telrerix.eventsential.api.ef.parser.appts.HostedAppointmentInvitationsSentParser
import com.telrerix.eventsential.api.ef.parser.appts.OccupiedTimeSlotsParser
import com.telrerix.eventsential.api.ef.parser.appts.UnavailableTimeSlotParser
import com.telrerix.eventsential.api.ef.parser.appts.UnavailableTimeSlotsParser
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentDetailsDto
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentEligibleAttendeesDto
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentHostsDto
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentInvitationsSentDto
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentOccupiedTimeSlotsDto
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentUnavailableTimeSlotsDto
import com.telrerix.eventsential.greendao.HostedAppointmentInvitation
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

object HostedAppointmentsApi {

    /**
     * Get the list of appointment hosts for an event.
     */
    fun getHosts(
        ctx: Context,
        authToken: String,
        eventId: Long,
        lastVersion: String?,
        explicitUrl: String?
    ): NetworkResponse<HostedAppointmentHostsDto> {
        val url: URL
        try {
            // When explicitUrl is non-null it is used whole, so lastVersion plays no part in the
            // address; eventId still goes to the parser call below.
            val resource = explicitUrl ?: run {
                var path = ctx.getString(R.string.API_ROOT) + "/Appointments/Hosts/" + eventId
                // With eventId 42 and lastVersion "v7" the path becomes API_ROOT +
                // "/Appointments/Hosts/42?lastVersion=v7". A null, empty or whitespace-only
                // lastVersion adds no query string.
                if (lastVersion != null && lastVersion.isNotBlank()) {
                    path += "?lastVersion=" + lastVersion
                }
                path
            }
            url = URL(resource)
        } catch (e: MalformedURLException) {
            // A bad URL is returned as an ordinary failure response, so callers never need to
            // catch here.
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // Every list read ends with this call, and only the parser and the endpoint segment change
        // between them.
        return ApiCore.doParsedGet(
            ctx,
            url,
            authToken,
            HostedAppointmentHostsParser(),
            eventId
        )
    }

    /**
     * List the eligible attendees for an event.
     */
    fun getEligibleAttendees(
        ctx: Context,
        authToken: String,
        eventId: Long,
        lastVersion: String?,
        explicitUrl: String?
    ): NetworkResponse<HostedAppointmentEligibleAttendeesDto> {
        val url: URL
        try {
            // This uses the same explicitUrl and lastVersion rule as getHosts, with the
            // EligibleAttendees segment.
            val resource = explicitUrl ?: run {
                var path = ctx.getString(R.string.API_ROOT) + "/Appointments/EligibleAttendees/" + eventId
                if (lastVersion != null && lastVersion.isNotBlank()) {
                    path += "?lastVersion=" + lastVersion
                }
                path
            }
            url = URL(resource)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doParsedGet(
            ctx,
            url,
            authToken,
            HostedAppointmentEligibleAttendeesParser(),
            eventId
        )
    }

    /**
     * List the unavailable time slots for an event.
     */
    fun getUnavailableTimeSlots(
        ctx: Context,
        authToken: String,
        eventId: Long,
        lastVersion: String?,
        explicitUrl: String?
    ): NetworkResponse<HostedAppointmentUnavailableTimeSlotsDto> {
        val url: URL
        try {
            val resource = explicitUrl ?: run {
                // The singular UnavailableTimeSlot segment is shared with
                // createUnavailableTimeSlot, which posts to it, and with
                // deleteUnavailableTimeSlot, which appends a slot id to it.
                var path = ctx.getString(R.string.API_ROOT) + "/Appointments/UnavailableTimeSlot/" + eventId
                if (lastVersion != null && lastVersion.isNotBlank()) {
                    path += "?lastVersion=" + lastVersion
                }
                path
            }
            url = URL(resource)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doParsedGet(
            ctx,
            url,
            authToken,
            UnavailableTimeSlotsParser(),
            eventId
        )
    }

    /**
     * List the time ranges that are already taken.
     */
    fun getOccupiedTimeSlots(
        ctx: Context,
        authToken: String,
        eventId: Long,
        lastVersion: String?,
        explicitUrl: String?
    ): NetworkResponse<HostedAppointmentOccupiedTimeSlotsDto> {
        val url: URL
        try {
            val resource = explicitUrl ?: run {
                // This uses the same explicitUrl and lastVersion rule as getHosts, with the
                // OccupiedTimeSlot segment.
                var path = ctx.getString(R.string.API_ROOT) + "/Appointments/OccupiedTimeSlot/" + eventId
                if (lastVersion != null && lastVersion.isNotBlank()) {
                    path += "?lastVersion=" + lastVersion
                }
                path
            }
            url = URL(resource)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doParsedGet(
            ctx,
            url,
            authToken,
            OccupiedTimeSlotsParser(),
            eventId
        )
    }

    /**
     * Create an unavailable time slot.
     */
    fun createUnavailableTimeSlot(
        ctx: Context,
        authToken: String,
        eventId: Long,
        startTime: Date,
        endTime: Date
    ): NetworkResponse<HostedAppointmentUnavailableTimeSlot> {
        // The URL is built outside the try, so a MalformedURLException from this line propagates
        // to the caller instead of becoming a failure response.
        val url = URL(ctx.getString(R.string.API_ROOT) + "/Appointments/UnavailableTimeSlot")
        val obj = JSONObject()

        try {
            // The pattern writes Z as literal text, not as an offset, so the output is correct UTC
            // only because the zone is set to UTC on the next line. For example, 09:30 local time
            // in UTC+2 is written as T07:30:00Z. A new formatter is made for each call, so no
            // formatter state is shared.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            obj.put("eventID", eventId)
            obj.put("startTime", sdf.format(startTime))
            obj.put("endTime", sdf.format(endTime))
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // The singular parser yields the one created slot entity, not a DTO.
        return ApiCore.doParsedPost(
            ctx,
            url,
            authToken,
            obj.toString(),
            parser = UnavailableTimeSlotParser(),
            eventId = eventId
        )
    }

    /**
     * Delete an unavailability time slot.
     */
    fun deleteUnavailableTimeSlot(
        ctx: Context,
        authToken: String,
        timeSlotId: Long
    ): NetworkResponse<String> {
        val url: URL
        try {
            // Only the slot id in the path identifies the target, and no event id is sent.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Appointments/UnavailableTimeSlot/" + timeSlotId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // No parser is involved, so the result keeps the response body as a String; the body
        // argument is null.
        return ApiCore.doPost(ctx, url, authToken, null, "delete")
    }

    /**
     * List the appointment invitations for an event.
     */
    fun getInvitations(
        ctx: Context,
        authToken: String,
        eventId: Long
    ): NetworkResponse<List<HostedAppointmentInvitation>> {
        val url: URL
        try {
            // No lastVersion or explicitUrl is accepted, so every call requests the event's full
            // invitation list.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Appointments/Invitations/" + eventId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doParsedGet(
            ctx,
            url,
            authToken,
            HostedAppointmentInvitationsParser(),
            eventId
        )
    }

    /**
     * Send invitations for selected attendees.
     */
    fun sendInvitations(
        ctx: Context,
        authToken: String,
        eventId: Long,
        hostedAppointmentConfigurationId: String,
        invitationText: String?,
        recipientIds: ArrayList<Long>
    ): NetworkResponse<HostedAppointmentInvitationsSentDto> {
        val url: URL
        // This line is not guarded by a try, so a malformed URL throws to the caller.
        url = URL(ctx.getString(R.string.API_ROOT) + "/Appointments/Invitations")
        val obj = JSONObject()

        try {
            obj.put("hostedAppointmentConfigurationID", hostedAppointmentConfigurationId)
            // org.json removes a key when it is put with null, so JSONObject.NULL keeps
            // "invitationText" present as a JSON null.
            obj.put("invitationText", invitationText ?: JSONObject.NULL)
            val recipientArray = JSONArray()
            // Ids are added as numbers in list order, and duplicates are kept. An empty list sends
            // "recipients": [].
            for (id in recipientIds) {
                recipientArray.put(id)
            }
            obj.put("recipients", recipientArray)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        // eventId is not part of the body; it reaches only this call.
        return ApiCore.doParsedPost(
            ctx,
            url,
            authToken,
            obj.toString(),
            parser = HostedAppointmentInvitationsSentParser(),
            eventId = eventId
        )
    }

    /**
     * Book an appointment.
     */
    @Throws(MalformedURLException::class)
    fun bookAppointment(
        ctx: Context,
        authToken: String,
        eventId: Long,
        hostedAppointmentConfigurationId: String,
        hostUserId: String?,
        startTime: Date,
        endTime: Date,
        note: String?
    ): NetworkResponse<HostedAppointmentDetailsDto> {
        val url: URL
        // @Throws declares the MalformedURLException from this line, which escapes because only
        // the body assembly is guarded.
        url = URL(ctx.getString(R.string.API_ROOT) + "/Appointments/Book")
        val obj = JSONObject()

        try {
            // This uses the same UTC formatting as createUnavailableTimeSlot, so the literal Z is
            // accurate only with the UTC zone set.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            obj.put("hostedAppointmentConfigurationID", hostedAppointmentConfigurationId)
            // A missing hostUserId or note is sent as an explicit JSON null rather than being
            // omitted.
            obj.put("hostUserID", hostUserId ?: JSONObject.NULL)
            obj.put("startTime", sdf.format(startTime))
            obj.put("endTime", sdf.format(endTime))
            obj.put("note", note ?: JSONObject.NULL)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doParsedPost(
            ctx,
            url,
            authToken,
            obj.toString(),
            parser = HostedAppointmentDetailsParser(),
            eventId = eventId
        )
    }

    /**
     * Cancel an appointment.
     * attendeeId and cancellationText are optional and sent as null when missing.
     */
    @Throws(MalformedURLException::class)
    fun cancelAppointment(
        ctx: Context,
        authToken: String,
        eventId: Long,
        appointmentId: Long,
        attendeeId: Long?,
        cancellationText: String?
    ): NetworkResponse<HostedAppointmentDetailsDto> {
        val url: URL
        url = URL(ctx.getString(R.string.API_ROOT) + "/Appointments/Cancel")
        val obj = JSONObject()

        try {
            obj.put("appointmentID", appointmentId)
            // appointmentID is always sent, while a null attendeeId or cancellationText goes out
            // as a JSON null.
            obj.put("attendeeID", attendeeId ?: JSONObject.NULL)
            obj.put("cancellationText", cancellationText ?: JSONObject.NULL)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to assemble JSON body")
            return FailureNetworkResponse()
        }

        return ApiCore.doParsedPost(
            ctx,
            url,
            authToken,
            obj.toString(),
            parser = HostedAppointmentDetailsParser(),
            eventId = eventId
        )
    }

    /**
     * Hide a canceled appointment by sending a delete request for it.
     */
    fun hideCanceledAppointment(
        ctx: Context,
        authToken: String,
        eventId: Long,
        appointmentId: Long
    ): NetworkResponse<HostedAppointmentDetailsDto> {
        val url: URL
        try {
            // The path is /Appointments/Cancel with the appointment id appended, unlike
            // cancelAppointment, which posts a body to the bare path.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Appointments/Cancel/" + appointmentId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // The arguments are positional here, in the order null body, the verb "delete", the
        // parser, then eventId. The other doParsedPost calls pass parser and eventId by name.
        return ApiCore.doParsedPost(
            ctx,
            url,
            authToken,
            null,
            "delete",
            HostedAppointmentDetailsParser(),
            eventId
        )
    }

}

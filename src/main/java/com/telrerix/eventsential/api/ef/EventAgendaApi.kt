/*
 * Builds the agenda endpoint URLs from the API_ROOT string resource and sends each request through
 * ApiCore with the caller's auth token. The selection and appointment calls POST a JSON body the
 * caller has already built. Deletion POSTs no body and puts the identifier in the path instead.
 * reconcileAgenda instead does a parsed GET that yields an AgendaResponse. The calls share no
 * state and may be made in any order.
 */
package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.AgendaParser
import com.telrerix.eventsential.model.AgendaResponse
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import timber.log.Timber

/**
 * The user's own agenda for an event: session selections (interest levels) and personal
 * appointments. The JSON bodies are built by the caller; responses hold the stored agenda items.
 */
object EventAgendaApi {

    /**
     * Store the interest level of one agenda item (session, speaker, exhibitor, ...).
     */
    fun updateAgendaItem(ctx: Context, authToken: String, data: String): NetworkResponse<String> {
        val url: URL
        // URL throws MalformedURLException when API_ROOT has no known protocol, so a bad resource
        // value gives a FailureNetworkResponse and no request is sent.
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/Agenda/Selection")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // The body string goes to ApiCore unchanged; nothing here checks that it is JSON.
        return ApiCore.doPost(ctx, url, authToken, data)
    }

    /**
     * Create a personal appointment, or update the one with the same client identifier.
     */
    fun createOrUpdateAppointment(ctx: Context, authToken: String, data: String): NetworkResponse<String> {
        val url: URL
        try {
            url = URL(ctx.getString(R.string.API_ROOT) + "/Agenda/Appointment")
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // Create and update share this one POST and URL, so which one happens depends only on the
        // body.
        return ApiCore.doPost(ctx, url, authToken, data)
    }

    /**
     * Delete a personal appointment by the identifier the app gave it.
     */
    fun deleteAppointment(ctx: Context, authToken: String, clientIdentifier: UUID): NetworkResponse<String> {
        val url: URL
        try {
            // The UUID is appended in its 36-character text form, for example
            // /Agenda/Appointment/123e4567-e89b-12d3-a456-426614174000.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Agenda/Appointment/" + clientIdentifier)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // No body is sent, so the request differs from the other POSTs only by its path and the
        // extra "delete" argument to ApiCore.doPost.
        return ApiCore.doPost(ctx, url, authToken, null, "delete")
    }

    /**
     * Get the user's full agenda for an event (selections and appointments), to reconcile the
     * local copy with it.
     */
    fun reconcileAgenda(ctx: Context, authToken: String, eventId: Long): NetworkResponse<AgendaResponse> {
        val url: URL
        try {
            // The Long id is appended in decimal, so eventId 42 gives /Agenda/42.
            url = URL(ctx.getString(R.string.API_ROOT) + "/Agenda/" + eventId)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // AgendaParser turns the response body into the AgendaResponse, and the same eventId from
        // the path is also handed to doParsedGet.
        return ApiCore.doParsedGet(ctx, url, authToken, AgendaParser(), eventId)
    }
}

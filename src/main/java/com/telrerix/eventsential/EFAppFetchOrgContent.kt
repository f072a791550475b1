package com.telrerix.eventsential

import android.content.Context

import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.api.ef.OrganizationsApi
import com.telrerix.eventsential.api.ef.parser.dto.OrganizationContentSetDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Fetches organization app content from the server.
 *
 * @param ctx                 Current context.
 * @param orgId               The ID of the organization to fetch content for.
 * @param previewCode         Preview code. Use null/blank for not using preview mode.
 * @param lastVersion         Last known version of data.
 * @param changesAfterVersion Version to fetch changes after.
 * @param explicitUrl         Explicit url to fetch the content from.
 */
suspend fun EFApp.fetchOrgContent(ctx: Context, orgId: Long, previewCode: String?, lastVersion: String?, changesAfterVersion: String?, explicitUrl: String?) {
    // fetch organization content from the server
    val d: NetworkResponse<OrganizationContentSetDto> = try {
        // Any exception from the call becomes a failure response, so the main-thread block below
        // always runs.
        OrganizationsApi.getOrganizationContent(ctx, esAuthToken, orgId, previewCode, lastVersion, changesAfterVersion, explicitUrl)
    } catch (e: Exception) {
        Timber.e(e, "Failed to download organization content")
        FailureNetworkResponse()
    }

    // notify main thread that we're done fetching data from the server
    withContext(Dispatchers.Main) {
        // Errors from processing the DTO are only logged; no broadcast is sent on failure, unlike
        // event updates.
        try {
            if (d.success) {
                // A successful response is assumed to carry data; a null would throw and be caught
                // below.
                processOrganizationContent(d.data!!) // from a successful server response, process the DTO
                // The org ID is passed and the event ID left null, marking this as an organization
                // update.
                sendUpdateBroadcast("RD_Palermo_UpdateStreamUpdated", orgId, null, d.success)
            } else {
                Timber.e("Failed to download organization content")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to download organization content")
        }
    }
}

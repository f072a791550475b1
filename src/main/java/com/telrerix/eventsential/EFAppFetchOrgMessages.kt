package com.telrerix.eventsential

import android.content.Context

import com.telrerix.eventsential.api.ef.EFAccountManager

/**
 * Fetches messages for a specific organization in the background. Sends a
 * successful/unsuccessful broadcast after it has fetched the data.
 */
suspend fun EFApp.fetchOrgMessages(ctx: Context, orgId: Long) {
    // The result is broadcast whether it succeeded or not; listeners read the success flag.
    val d = EFAccountManager.getMessagesForOrganization(ctx, orgId)
    sendUpdateBroadcast("RD_Palermo_Messages", orgId, null, d.success)
}

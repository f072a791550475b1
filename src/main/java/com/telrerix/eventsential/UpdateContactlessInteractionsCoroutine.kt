/*
 * Sends a batch of contactless interactions for one event through EFAccountManager, then passes
 * the response and the same inputs to updateContactlessInteractionsMain on the main thread.
 */
package com.telrerix.eventsential

import android.content.Context
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.ContactlessInteraction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateContactlessInteractionsCoroutine(
    ctx: Context,
    eventId: Long,
    items: List<ContactlessInteraction>,
    thenUpdateExhibitorLeads: Boolean,
    app: EFApp,
    lastVersion: String
) {

    // No dispatcher switch happens before this call, so the send runs in whatever context the
    // caller launched this coroutine in.
    val response = EFAccountManager
        .sendContactlessInteractions(
            ctx,
            eventId,
            items,
            thenUpdateExhibitorLeads)

    // The response is handled on the main thread
    withContext(Dispatchers.Main) {
        updateContactlessInteractionsMain(
            response,
            items,
            eventId,
            app,
            ctx,
            lastVersion)
    }

}

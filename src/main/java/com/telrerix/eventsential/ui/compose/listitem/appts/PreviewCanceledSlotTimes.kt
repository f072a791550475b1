/*
 * A single shared callback that takes two string ids and an OffsetDateTime range, and does nothing
 * with any of them.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import java.time.OffsetDateTime

internal object PreviewCanceledSlotTimes : (
        String, String, OffsetDateTime, OffsetDateTime
) -> Unit {
    /**
     * Any strings or times are accepted, since no argument is checked or stored.
     */
    override fun invoke(
            configId: String,
            hostId: String,
            startTime: OffsetDateTime,
            endTime: OffsetDateTime
    ) {
        // Nothing to do.
    }
}

/*
 * File-private singleton function taking two strings plus start and end OffsetDateTime values,
 * returning without effect.
 */
package com.telrerix.eventsential.ui.compose.appts

import java.time.OffsetDateTime

private object PreviewSlotCallback :
    (String, String, OffsetDateTime, OffsetDateTime) -> Unit {
    override fun invoke(
        first: String,
        second: String,
        start: OffsetDateTime,
        end: OffsetDateTime
    ) {
    }
}

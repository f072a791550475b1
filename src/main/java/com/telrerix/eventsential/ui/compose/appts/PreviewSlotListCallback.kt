/*
 * File-private singleton function taking a string, a string list and start and end OffsetDateTime
 * values, ignoring all four.
 */
package com.telrerix.eventsential.ui.compose.appts

import java.time.OffsetDateTime

private object PreviewSlotListCallback :
    (String, List<String>, OffsetDateTime, OffsetDateTime) -> Unit {
    override fun invoke(
        value: String,
        values: List<String>,
        start: OffsetDateTime,
        end: OffsetDateTime
    ) {
    }
}

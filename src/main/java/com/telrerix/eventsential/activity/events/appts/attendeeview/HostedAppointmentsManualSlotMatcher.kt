/*
 * Tells whether a slot matches a config id and time range fixed at construction. It uses the same
 * check as HostedAppointmentsAutomaticSlotMatcher: it builds a dummy slot on each call and
 * compares with matches.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import java.time.OffsetDateTime

class HostedAppointmentsManualSlotMatcher(
    private val configId: String,
    private val startTime : OffsetDateTime,
    private val endTime : OffsetDateTime
) : (ExhibitorApptSlot) -> Boolean {
    override fun invoke(slot: ExhibitorApptSlot): Boolean {
        val hypothetical = ExhibitorApptSlot.dummySlot(
            configId,
            startTime,
            endTime
        )
        return slot.matches(hypothetical)
    }
}

/*
 * Tells whether a given slot matches a config id and time range fixed at construction. It builds a
 * hypothetical slot with ExhibitorApptSlot.dummySlot on every call and then asks the given slot
 * whether it matches that slot.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import java.time.OffsetDateTime

class HostedAppointmentsAutomaticSlotMatcher(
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

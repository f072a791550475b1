/*
 * Checks that HostedAppointmentsAutomaticSlotMatcher, called as a function on an
 * ExhibitorApptSlot, compares the config id and the start and end instants rather than their
 * offsets. The same 09:00Z to 09:30Z slot written at +02:00, as 11:00 to 11:30, matches. A
 * different config id does not match, and neither does an end 15 minutes later.
 */
package com.telrerix.eventsential.appts

import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAutomaticSlotMatcher
import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.OffsetDateTime

class SlotMatcherTest {
    private val start = OffsetDateTime.parse("2026-05-04T09:00:00Z")
    private val end = start.plusMinutes(30)

    @Test
    fun automaticMatchComparesConfigAndInstantsAcrossOffsets() {
        val matcher = HostedAppointmentsAutomaticSlotMatcher("cfg", start, end)
        val sameInstantOtherOffset = ExhibitorApptSlot.dummySlot(
            "cfg", start.withOffsetSameInstant(java.time.ZoneOffset.ofHours(2)), end.withOffsetSameInstant(java.time.ZoneOffset.ofHours(2)))
        assertTrue(matcher(sameInstantOtherOffset))
        assertFalse(matcher(ExhibitorApptSlot.dummySlot("other", start, end)))
        assertFalse(matcher(ExhibitorApptSlot.dummySlot("cfg", start, end.plusMinutes(15))))
    }
}

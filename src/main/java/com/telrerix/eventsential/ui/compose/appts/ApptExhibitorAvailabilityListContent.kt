/*
 * Fills a lazy list with one day heading followed by one row per appointment slot. Each row is
 * told whether its slot is communicating, meaning it matches an entry in communicatingSlots. While
 * a slot is communicating, its automatic and manual booking callbacks do nothing, so a slot with a
 * request in progress cannot trigger another booking.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptAttendeeDayHeading
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptExhibitorAvailabilitySlot
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Because the class implements (LazyListScope) -> Unit, an instance can be passed wherever list
 * content is expected, and invoke runs its body against that scope.
 */
internal class ApptExhibitorAvailabilityListContent(
    private val slots: List<ExhibitorApptSlot>,
    private val selectedDate: LocalDate,
    private val dateFormatter: DateTimeFormatter,
    private val terminology: ApptTerminology,
    private val brandingColor: Color,
    private val communicatingSlots: Set<ExhibitorApptSlot>,
    private val onPersonClicked: (String) -> Unit,
    private val onManualHostBookingClicked: (String, String, OffsetDateTime, OffsetDateTime) -> Unit,
    private val timeFormatter: DateTimeFormatter,
    private val onAutomaticHostBookingClicked:
        (String, List<String>, OffsetDateTime, OffsetDateTime) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(
        lazyColumn: LazyListScope,
    ): Unit = with(lazyColumn) {

        // The heading receives the status of every slot, in list order.
        item {
            ApptAttendeeDayHeading(
                selectedDate,
                slots.map { it.status },
                dateFormatter,
                terminology,
                brandingColor,
            )
        }

        // No key is given, so rows are identified by their position in slots.
        items(slots.size) { slotIndex ->

            val slot = slots[slotIndex]
            // Membership is checked with slot.matches rather than set lookup or equality. An empty
            // communicatingSlots set leaves every slot non-communicating.
            val isCommunicating = communicatingSlots.any { communicatingSlot ->
                slot.matches(communicatingSlot)
            }

            // The leading Long? argument is ignored, and every available host of the slot is
            // offered for the automatic booking. This lambda is not remembered, so each
            // recomposition of the row creates a new one.
            val onAutomaticBooking = {
                    _: Long?,
                    configId: String,
                    startTime: OffsetDateTime,
                    endTime: OffsetDateTime ->

                if (!isCommunicating) {
                    onAutomaticHostBookingClicked(
                        configId,
                        slot.availableHosts.map { it.id },
                        startTime,
                        endTime,
                    )
                }
            }

            // The lambda is rebuilt only when isCommunicating or the outer callback changes. It
            // reads nothing from slot, so slot is not needed as a key.
            val onManualBooking = remember(isCommunicating, onManualHostBookingClicked) {
                {

                    _: Long?,
                    configId: String,
                    hostId: String,
                    startTime: OffsetDateTime,
                    endTime: OffsetDateTime ->

                    if (!isCommunicating) {
                        onManualHostBookingClicked(
                            configId,
                            hostId,
                            startTime,
                            endTime,
                        )
                    }
                }
            }

            ApptExhibitorAvailabilitySlot(
                slot,
                onPersonClicked,
                onAutomaticBooking,
                onManualBooking,
                isCommunicating,
                timeFormatter,
                terminology,
                brandingColor,
            )
        }
    }
}

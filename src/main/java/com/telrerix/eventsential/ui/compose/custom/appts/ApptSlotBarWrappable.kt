/*
 * Draws each slot as a fixed 24 by 5dp bar in a centered FlowRow that wraps onto further lines
 * when the width runs out. A slot's color comes from four optional parameters, and UNAVAILABLE and
 * OCCUPIED share unavailableColor; a first when decides whether the slot's color was given and a
 * second picks it.
 */
package com.telrerix.eventsential.ui.compose.custom.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Every color defaults to null, so a call passing only slots draws no bars; a skipped slot leaves
 * no gap, so the drawn bars close up.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ApptSlotBarWrappable(
    slots: List<ApptSlotStatus>,
    bookedColor: Color? = null,
    openColor: Color? = null,
    unavailableColor: Color? = null,
    canceledColor: Color? = null,
    slotShape: Shape = RoundedCornerShape(4.dp)
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center
    ) {
        slots.forEach { bookingState ->
            // Slots whose status has no color given are not drawn
            val fill = when (bookingState) {
                ApptSlotStatus.OPEN -> openColor != null
                ApptSlotStatus.BOOKED -> bookedColor != null
                // Both statuses depend on unavailableColor, so they cannot be hidden or colored
                // apart.
                ApptSlotStatus.UNAVAILABLE,
                ApptSlotStatus.OCCUPIED -> unavailableColor != null

                ApptSlotStatus.CANCELED -> canceledColor != null
            }
            if (fill) {
                // This when has no else branch and must cover every ApptSlotStatus, like the one
                // above, so a new status has to be added to both.
                val color = when (bookingState) {
                    ApptSlotStatus.OPEN -> openColor ?: ApptColors.gray_200
                    ApptSlotStatus.BOOKED -> bookedColor ?: ApptColors.gray_200
                    ApptSlotStatus.UNAVAILABLE,
                    ApptSlotStatus.OCCUPIED -> unavailableColor ?: ApptColors.gray_400

                    ApptSlotStatus.CANCELED -> canceledColor ?: ApptColors.red
                }
                // Each slot takes 26dp with its padding, so a 300dp row fits 11 slots (286dp) per
                // line and the twelfth starts a new line, which is also centered.
                Box(
                    Modifier
                        .padding(horizontal = 1.dp, vertical = 1.dp)
                        .size(width = 24.dp, height =5.dp)
                        .background(
                            color,
                            slotShape

                        )
                )
            }
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // All four colors are set, so all ten slots are drawn, and canceled bars look the same as
    // unavailable and occupied ones.
    ApptSlotBarWrappable(
        slots = listOf(
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.OPEN,
            ApptSlotStatus.OCCUPIED,
            ApptSlotStatus.OPEN,
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.OPEN,
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.UNAVAILABLE,
            ApptSlotStatus.CANCELED

            ),
        bookedColor = ApptColors.fakeBrandingColor,
        openColor = ApptColors.gray_200,
        unavailableColor = ApptColors.gray_400,
        canceledColor = ApptColors.gray_400
    )
}

/*
 * Draws a single row of thin bars, one per slot, that split the full width equally and keep the
 * list order from left to right; a slot marked BOOKED gets the branding color and any other status
 * gets emptyColor.
 */
package com.telrerix.eventsential.ui.compose.custom.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Every bar has weight 1f, so each takes 1/N of the row width with 1dp padding on each side; for
 * example, 7 slots in a 350dp row give 50dp cells holding 48dp bars, 5dp tall. An empty list adds
 * no bars.
 */
@Composable
fun ApptSlotBarSingleLine(
    slots: List<ApptSlotStatus>,
    slotShape: Shape = RoundedCornerShape(4.dp),
    brandingColor: Color,
    emptyColor: Color = Color.LightGray,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only BOOKED is tested, so OPEN, CANCELED and every other status share emptyColor.
        slots.forEach { bookingState ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 1.dp, vertical = 1.dp)
                    .height(5.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .background(
                        if (bookingState == ApptSlotStatus.BOOKED) brandingColor else emptyColor,
                        slotShape,

                        )
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    ApptSlotBarSingleLine(
        slots = listOf(
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.OPEN,
            ApptSlotStatus.OPEN,
            ApptSlotStatus.OPEN
        ),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

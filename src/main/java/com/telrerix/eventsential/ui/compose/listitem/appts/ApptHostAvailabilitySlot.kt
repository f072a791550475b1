/*
 * Renders one bookable host availability slot as a list row. The row stacks the start time, title,
 * duration, location, a booking button and the end time in a column beside a vertical bar in the
 * branding colour, with a chevron at the right edge. Tapping the column or tapping the button both
 * pass the slot's start time to the caller through onClicked. A private helper formats each time
 * with the caller's formatter and draws a divider line after it.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrerix.eventsential.R
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.theme.ApptColors

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import java.util.UUID

@Composable
fun ApptHostAvailabilitySlot(
    slot: HostApptSlot,
    onClicked: (OffsetDateTime) -> Unit,
    timeFormatter: DateTimeFormatter,
    terminology: ApptTerminology,
    brandingColor: Color,
) {
    // IntrinsicSize.Min gives the row a definite height taken from the column's content. The
    // accent bar's fillMaxHeight then stretches to match the column instead of measuring against
    // an unbounded list height.
    Box(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
    ) {
        // The bar sits 12dp from the start, is 5dp wide and is inset 6dp top and bottom. The
        // column's 32dp start padding keeps the text clear of it.
        Box(
            Modifier
                .padding(start = 12.dp, top = 6.dp, bottom = 6.dp)
                .width(5.dp)
                .align(Alignment.CenterStart)
                .fillMaxHeight()
                .background(
                    brandingColor,
                    RoundedCornerShape(4.dp)
                )
        )
        // The clickable covers the whole column, so a tap anywhere outside the button also fires
        // onClicked. The button handles its own taps.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 32.dp)
                .clickable {
                    // Only the start time is reported, so the caller must identify the slot from
                    // that value.
                    onClicked.invoke(slot.startTime)
                }
        ) {
            // The start time is drawn above the slot details and the end time below them, which
            // brackets the details between the two times.
            MeetingsBookableSlotTime(timeFormatter, slot.startTime)
            Spacer(Modifier.height(32.dp))
            Text(
                slot.slotTitle,
                modifier = Modifier.padding(end = 24.dp),
                color = ApptColors.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // durationMinutes is passed as a format argument to the string resource. The resource
            // supplies the wording around the number.
            Text(
                stringResource(R.string.ApptSlotDurationLabel, slot.durationMinutes),
                modifier = Modifier.padding(top = 4.dp, end = 24.dp, bottom = 4.dp),
                color = ApptColors.tertiary,
                fontSize = 14.sp
            )
            Text(
                slot.location,
                modifier = Modifier.padding(top = 6.dp, end = 24.dp, bottom = 4.dp),
                color = ApptColors.secondary,
                fontSize = 15.sp
            )
            // The button repeats the column's action, so both paths give the caller the same
            // result.
            Button(
                { onClicked.invoke(slot.startTime) },
                Modifier.padding(top = 12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = brandingColor)
            ) {
                // The two terminology words fill the label's placeholders in this order: present
                // verb first, then singular noun.
                Text(
                    stringResource(
                        R.string.ApptSlotButtonLabel,
                        terminology.verbTermPresent,
                        terminology.nounTermSingular
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(Modifier.height(32.dp))
            MeetingsBookableSlotTime(timeFormatter, slot.endTime)
        }
        // The icon has no content description because it only marks the row as tappable. It
        // overlaps the column's right side, and the 24dp end padding on the texts keeps them from
        // running under it.
        Icon(
            painterResource(R.drawable.ic_disclosure_plain),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp)
                .size(16.dp)
                .align(Alignment.CenterEnd),
            tint = Color.LightGray
        )
    }
}

@Composable
private fun MeetingsBookableSlotTime(
    formatter: DateTimeFormatter,
    time: OffsetDateTime
) {
    // The text takes its natural width, and the Material3 divider fills the remaining row width,
    // 16dp after the time.
    Row(Modifier) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically),
            text = time.format(formatter),
            color = ApptColors.secondary,
            fontSize = 16.sp
        )
        HorizontalDivider(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp),
            color = ApptColors.gray_200
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The sample slot runs from 09:30 to 10:00 UTC, which matches its 30-minute duration. A new
    // random configuration id is made on each preview render.
    val slot = HostApptSlot(
        appointmentId = 1L,
        hostedAppointmentConfigurationId = UUID.randomUUID().toString(),
        slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
        startTime = OffsetDateTime.of(
            LocalDateTime.of(2024, 3, 7, 9, 30),
            ZoneOffset.UTC
        ),
        endTime = OffsetDateTime.of(
            LocalDateTime.of(2024, 3, 7, 10, 0),
            ZoneOffset.UTC
        ),
        durationMinutes = 30,
        location = "Booth 17B",
        status = ApptSlotStatus.OPEN,
        host = null,
        attendees = emptyList(),
        showNewIndicator = true,
    )
    // The short localized style prints only the hour and minute in the device locale, so the
    // preview shows 9:30 and 10:00 in that locale's format.
    ApptHostAvailabilitySlot(
        slot,
        {},
        DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(Locale.getDefault()),
        ApptTerminology.defaults(LocalContext.current),
        ApptColors.fakeBrandingColor
    )
}

/*
 * Renders a centered heading for one day's appointment slots: the formatted date, a count of open
 * slots with a localized availability phrase, and a slot bar. The open count drives both the bold
 * number and the choice between the singular and plural term. The branding color tints the count
 * and is passed to the bar as its booked color.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrerix.eventsential.R
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.ui.compose.custom.appts.ApptSlotBarWrappable
import com.telrerix.eventsential.ui.compose.theme.ApptColors

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The heading for an attendee's view of Appointments on a given day.
 */
@Composable
fun ApptAttendeeDayHeading(
    date: LocalDate,
    slots: List<ApptSlotStatus>,
    dateFormatter: DateTimeFormatter,
    terminology: ApptTerminology,
    brandingColor: Color
) {
    Column(
        modifier = Modifier
            .padding(32.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = date.format(dateFormatter),
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Only OPEN slots are counted, so BOOKED and OCCUPIED entries do not add to the number; an
        // empty list gives 0.
        val openCount = slots.count { it == ApptSlotStatus.OPEN }
        Text(
            buildAnnotatedString {
                // The number goes in its own styled span so that only the digits take the branding
                // color and bold weight, while the phrase after it keeps the secondary color.
                withStyle(style = SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                    append("$openCount")
                }
                // The singular term is used only for exactly one open slot, so 0 and 2 both take
                // the plural.
                val termPlural = if (openCount == 1) {
                    terminology.nounTermSingular
                } else {
                    terminology.nounTermPlural
                }
                // The chosen term is lowercased and passed as the resource's format argument, then
                // appended directly after the number.
                append(
                    stringResource(
                        R.string.ApptAppointmentsAvailable,
                        termPlural.lowercase()
                    )
                )
            },
            color = ApptColors.secondary,
            fontSize = 14.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The whole slot list is passed, not just the open slots.
        ApptSlotBarWrappable(slots, bookedColor = brandingColor)
    }
}

@Composable
@Preview
private fun Preview() {
    // Two of the five sample slots are OPEN, so the preview shows "2" followed by the plural term.
    ApptAttendeeDayHeading(
        LocalDate.of(2024, 3, 7),
        listOf(
            ApptSlotStatus.OPEN,
            ApptSlotStatus.BOOKED,
            ApptSlotStatus.OCCUPIED,
            ApptSlotStatus.OPEN,
            ApptSlotStatus.BOOKED
        ),
        DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.getDefault()),
        ApptTerminology.defaults(LocalContext.current),
        ApptColors.fakeBrandingColor,
    )
}

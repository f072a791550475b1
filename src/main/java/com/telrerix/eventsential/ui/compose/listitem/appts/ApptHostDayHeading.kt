/*
 * Draws a host's day heading as a centered column: the formatted date, then a line that compares
 * booked slots against all slots, then a wrapping bar of the slots. The same slots list drives
 * both the summary counts and the bar, so they always describe the same day. The optional status
 * colors pass straight through to ApptSlotBarWrappable. A private preview renders one sample day.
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

/**
 * Any status color left null reaches the slot bar as null.
 */
@Composable
fun ApptHostDayHeading(
    date: LocalDate,
    slots: List<ApptSlotStatus>,
    dateFormatter: DateTimeFormatter,
    terminology: ApptTerminology,
    brandingColor: Color,
    bookedColor: Color? = null,
    openColor: Color? = null,
    unavailableColor: Color? = null,
    canceledColor: Color? = null,
) {
    Column(
        modifier = Modifier
            .padding(32.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's formatter fixes the pattern and locale, so this composable formats no dates
        // itself.
        val dateText = date.format(dateFormatter)

        Text(
            text = dateText,
            fontSize = 16.sp
        )

        Spacer(Modifier.height(8.dp))

        val bookingSummary = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = brandingColor,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // Only BOOKED counts here; for example, the preview's five slots give 1, since
                // OCCUPIED is a separate status. An empty list gives 0.
                val bookedAppts = slots.count { it == ApptSlotStatus.BOOKED }
                append("$bookedAppts")
            }

            // The separator text comes from resources and sits between the bold booked count and
            // the bold total.
            append(stringResource(R.string.ApptHostAppointmentsBookedSeparator))

            withStyle(
                style = SpanStyle(
                    color = brandingColor,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // The total counts every slot whatever its status, including canceled and
                // unavailable ones, so the preview reads 1 against 5.
                append("${slots.size}")
            }

            // The terminology's past-tense verb is lowercased before it fills the resource's
            // format argument, which keeps it lowercase mid-sentence.
            append(
                stringResource(
                    R.string.ApptHostAppointmentsBooked,
                    terminology.verbTermPast.lowercase()
                )
            )
        }

        Text(
            text = bookingSummary,
            color = ApptColors.secondary,
            fontSize = 14.sp
        )

        Spacer(Modifier.height(8.dp))

        ApptSlotBarWrappable(
            slots = slots,
            bookedColor = bookedColor,
            openColor = openColor,
            unavailableColor = unavailableColor,
            canceledColor = canceledColor
        )
    }
}

@Preview(widthDp = 300)
@Composable
private fun Preview() {
    val date = LocalDate.of(2024, 3, 7)

    val slots = listOf(
        ApptSlotStatus.OPEN,
        ApptSlotStatus.BOOKED,
        ApptSlotStatus.UNAVAILABLE,
        ApptSlotStatus.OCCUPIED,
        ApptSlotStatus.CANCELED
    )

    // The pattern shows the full weekday name, the full month name and the day number in the
    // device's default locale.
    val dateFormatter = DateTimeFormatter.ofPattern(
        "EEEE, MMMM d",
        java.util.Locale.getDefault()
    )

    // The arguments are positional, so the color order must match the parameter list: booked,
    // open, unavailable, then canceled.
    ApptHostDayHeading(
        date,
        slots,
        dateFormatter,
        ApptTerminology.defaults(LocalContext.current),
        ApptColors.fakeBrandingColor,
        ApptColors.fakeBrandingColor,
        ApptColors.gray_100,
        ApptColors.gray_400,
        ApptColors.red,
    )
}

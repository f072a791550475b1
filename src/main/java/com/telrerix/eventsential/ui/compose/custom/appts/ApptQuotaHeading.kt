/*
 * ApptQuotaHeading builds a styled sentence saying how many items are booked out of an allowed
 * total, then draws a one-row slot bar beneath it via ApptSlotBarSingleLine. The total is the
 * quota, unless a limit is given and bookings already exceed the quota; then the limit is used
 * instead. That same total also sets how many slots the bar holds.
 */
package com.telrerix.eventsential.ui.compose.custom.appts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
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
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptQuotaHeading(
    currentlyBooked: Int,
    quota: Int,
    limit: Int?,
    terminology: ApptTerminology,
    brandingColor: Color,
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        val slots = mutableListOf<ApptSlotStatus>()

        val limitMax = limit
        val headingText: AnnotatedString
        val slotLimit: Int
        // Example: booked 7, quota 6, limit 10 takes this branch, so the heading reads 7 of 10 and
        // the bar has 10 slots; with a null limit the else branch would read 7 of 6.
        if(limitMax != null && currentlyBooked > quota) {
            headingText = buildAnnotatedString {
                //You have booked x of (we only allow you to book y) appts
                append(
                    stringResource(
                        R.string.ApptQuotaPartOne,
                        terminology.verbTermPast.lowercase()
                    )
                )
                // The counts are bold and in the branding color, overriding the secondary color
                // the Text applies to the rest of the sentence.
                withStyle(style = SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                    append(currentlyBooked.toString())
                }
                append(stringResource(R.string.ApptQuotaPartTwo))
                withStyle(style = SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                    append(limitMax.toString())
                }
                // This branch ends with the ApptLimitPartThree string, while the quota branch ends
                // with ApptQuotaPartThree.
                append(stringResource(R.string.ApptLimitPartThree, terminology.nounTermSingular.lowercase()))
            }
            slotLimit = limitMax
        }
        else {
            headingText = buildAnnotatedString {
                //You have booked x of y appts
                append(stringResource(R.string.ApptQuotaPartOne, terminology.verbTermPast.lowercase()))
                withStyle(style = SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                    append(currentlyBooked.toString())
                }
                append(stringResource(R.string.ApptQuotaPartTwo))
                withStyle(style = SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                    append(quota.toString())
                }
                append(stringResource(R.string.ApptQuotaPartThree, terminology.nounTermSingular.lowercase()))
            }
            slotLimit = quota
        }

        Text(
            text = headingText,
            color = ApptColors.secondary,
            fontSize = 16.sp
        )

        // Slots 1 through currentlyBooked are marked booked and the rest open. A total of zero or
        // less gives an empty bar. Bookings beyond the total are not drawn, so 8 booked with quota
        // 6 and no limit gives six booked slots.
        for(i in 1..slotLimit) {
            slots.add(
                if (i <= currentlyBooked) {
                    ApptSlotStatus.BOOKED
                } else {
                    ApptSlotStatus.OPEN
                }
            )
        }

        Spacer(Modifier.height(8.dp))
        ApptSlotBarSingleLine(slots, brandingColor = brandingColor)
    }
}

@Preview
@Composable
private fun Preview() {
    // With 3 booked and quota 6, 3 does not exceed 6, so the limit of 10 is ignored: the heading
    // shows 3 of 6 over six slots, three of them booked.
    ApptQuotaHeading(
        3,
        6,
        10,
        ApptTerminology.defaults(LocalContext.current),
        Color(0xFF5D45B4)
    )
}

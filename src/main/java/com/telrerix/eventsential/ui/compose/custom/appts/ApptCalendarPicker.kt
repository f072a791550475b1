/*
 * Draws a month heading above a horizontally scrolling row of pickable days. Each day shows its
 * weekday, its number inside a circle that is filled when the day is selected, and a small dot for
 * unread days. The selection lives with the caller: taps only call onDateClicked, and the circle
 * moves when a new selectedDate comes back. The start position is remembered from the first
 * composition only, so later selections do not scroll the row. A selectedDate outside
 * pickableDates makes indexOf return -1, which maxOf turns into 0.
 */
package com.telrerix.eventsential.ui.compose.custom.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

/**
 * A row of the days on which appointments can be picked, under the selected day's month. The
 * selected day is filled with the branding color; a day with unread news carries a red dot.
 * Tapping a day reports it through onDateClicked.
 */
@Composable
fun ApptCalendarPicker(
    pickableDates: List<LocalDate>,
    unreadDates: List<LocalDate>,
    selectedDate: LocalDate,
    onDateClicked: (LocalDate) -> Unit,
    locale: Locale,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier
) {
    // Starts scrolled to the selected day, so it is in view when the screen opens.
    val listState = rememberLazyListState(maxOf(0, pickableDates.indexOf(selectedDate)))
    // FULL style writes out weekday, month, day and year in the given locale, for the
    // accessibility label of each day.
    val longFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(locale)
    Column(modifier = modifier) {
        // The heading follows selectedDate, not the days scrolled into view. FULL_STANDALONE gives
        // the month name meant to stand alone, as in "March" followed by the year for Locale.US.
        Text(
            text = "${selectedDate.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)} ${selectedDate.year}",
            modifier = Modifier.padding(bottom = 8.dp),
            color = ApptColors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        // Days sit 4 dp apart and scroll sideways when they are wider than the screen.
        LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            items(pickableDates) { date ->
                val isSelected = date == selectedDate
                // clickable comes before padding, so the 4 dp around each day also takes taps. The
                // description gives screen readers the full date followed by the plural noun term.
                Column(
                    modifier = Modifier
                        .clickable { onDateClicked(date) }
                        .semantics { contentDescription = "${date.format(longFormatter)}, ${terminology.nounTermPlural}" }
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Short weekday name, such as "Thu" for Locale.US.
                    Text(
                        text = date.dayOfWeek.getDisplayName(TextStyle.SHORT, locale),
                        color = ApptColors.secondary,
                        fontSize = 12.sp
                    )
                    // The circle is always drawn, just transparent when the day is not selected,
                    // so every day keeps the same 36 dp size.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .size(36.dp)
                            .background(if (isSelected) brandingColor else Color.Transparent, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // White text on the branding color marks the selected day; other days use
                        // the primary color.
                        Text(
                            text = date.dayOfMonth.toString(),
                            color = if (isSelected) Color.White else ApptColors.primary,
                            fontSize = 16.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                    // The 6 dp dot is always laid out and only colored for unread days, so all day
                    // columns keep equal height. The in check scans unreadDates for each day.
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(if (date in unreadDates) ApptColors.red else Color.Transparent, CircleShape)
                    )
                }
            }
        }
    }
}

/**
 * Previews seven days from a fixed start day, with that day selected and the third day unread.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // A fixed day keeps the preview the same whenever it is rendered.
    val today = LocalDate.of(2024, 3, 14)
    // Day offsets 0 to 6 give a week of pickable days; plusDays(2) gives the third day the red
    // dot.
    ApptCalendarPicker(
        pickableDates = (0L..6L).map { today.plusDays(it) },
        unreadDates = listOf(today.plusDays(2)),
        selectedDate = today,
        onDateClicked = {},
        locale = Locale.US,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

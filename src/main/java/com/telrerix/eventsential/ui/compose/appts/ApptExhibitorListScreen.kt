/*
 * Shows a full-height screen for booking appointments with exhibitors: an optional quota heading,
 * then a scrolling list of exhibitor rows. A row is marked as booked when its id is in
 * `meetingsBookedWith`. Tapping a row sends that exhibitor's id back through `onItemClicked`, so
 * the caller owns all booking data. The screen keeps only the scroll position and the remembered
 * click lambdas.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayExhibitor
import com.telrerix.eventsential.ui.compose.custom.appts.ApptQuotaHeading
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptExhibitor
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptExhibitorListScreen(
    listItems: List<DisplayExhibitor>,
    meetingsBookedWith: Set<Long>,
    onItemClicked: (exhibitorId: Long) -> Unit,
    currentlyBooked: Int,
    bookingQuota: Int,
    bookingLimit: Int?,
    terminology: ApptTerminology,
    brandingColor: Color
) {
    // Remembering the scroll state keeps the scroll position across recompositions.
    val listState = rememberLazyListState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The heading appears only when the quota is positive; a quota of zero or less shows the
        // list alone.
        if (bookingQuota > 0) {
            ApptQuotaHeading(
                currentlyBooked = currentlyBooked,
                quota = bookingQuota,
                limit = bookingLimit,
                terminology = terminology,
                brandingColor = brandingColor
            )
        }

        // `weight(1f)` gives the list the height left under the heading, so it scrolls inside the
        // column instead of measuring without a height limit.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            state = listState
        ) {
            // The click lambda is remembered, keyed on `onItemClicked` and `item`, so each row
            // gets the same instance on every recomposition until either key changes.
            itemsIndexed(listItems) { index, item ->
                ApptExhibitor(
                    name = item.name,
                    logoUrl = item.logoUrl,
                    onClicked = remember(onItemClicked, item) { { onItemClicked(item.id) } },
                    showBookedIndicator = meetingsBookedWith.contains(item.id),
                    terminology = terminology
                )

                // No divider after the last row
                if (index < listItems.size - 1) {
                    // With three items, dividers follow rows 0 and 1 only; an empty list draws
                    // none.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 128.dp, end = 16.dp),
                        color = ApptColors.gray_200
                    )
                }
            }
        }
    }
}

@Preview()
@Composable
private fun Preview() {
    // The quota of 6 is positive, so the heading shows 4 booked with a limit of 10, and exhibitors
    // 2 and 4 show the booked marker.
    ApptExhibitorListScreen(
        listItems = FakeDataFactory.fakeDisplayExhibitors(),
        meetingsBookedWith = setOf(2L, 4L),
        onItemClicked = {},
        currentlyBooked = 4,
        bookingQuota = 6,
        bookingLimit = 10,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

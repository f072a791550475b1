/*
 * Shows a full-screen, scrollable list of people, with an optional quota heading above it. The
 * caller supplies the people, the set of ids already booked, and the booking counts. Clicks go
 * back to the caller as person ids. Apart from its scroll position, the screen holds no state of
 * its own, so the caller must pass in fresh data to change what it shows.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.custom.appts.ApptQuotaHeading
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptPersonLarge
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptHostListScreen(
    listItems: List<DisplayPerson>,
    meetingsBookedWith: Set<String>,
    onItemClicked: (id: String) -> Unit,
    currentlyBooked: Int,
    bookingQuota: Int,
    bookingLimit: Int?,
    terminology: ApptTerminology,
    brandingColor: Color,
) {

    // The scroll position is remembered across recompositions, so changes to the list data don't
    // reset it to the top.
    val listState = rememberLazyListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The heading appears only when the quota is positive, so a quota of zero or below hides
        // it. A null limit is passed through unchanged.
        if (bookingQuota > 0) {
            ApptQuotaHeading(
                currentlyBooked = currentlyBooked,
                quota = bookingQuota,
                limit = bookingLimit,
                terminology = terminology,
                brandingColor = brandingColor
            )
        }
        // weight(1f) gives the list the height left under the heading, so it scrolls inside the
        // column.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
        ) {
            // Rows are built by index so the divider check can tell when it has reached the last
            // row. A row shows the booked indicator when its id is in meetingsBookedWith.
            items(listItems.size) { index ->
                val person = listItems[index]
                ApptPersonLarge(
                    person = person,
                    onClicked = { onItemClicked(person.id) },
                    terminology = terminology,
                    showBookedIndicator = meetingsBookedWith.contains(person.id),
                    showNotBookableIndicator = !(person.isBookable)
                )
                // Divider between rows only, not after the last one
                if (index < listItems.size - 1) {
                    HorizontalDivider(
                        color = ApptColors.gray_200,
                        modifier = Modifier.padding(
                            start = 88.dp, end = 16.dp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen with fake people and shows the heading, since the quota of 6 is above zero.
 */
@Composable
private fun Preview() {
    ApptHostListScreen(
        listItems = FakeDataFactory.fakeDisplayPeople(),
        meetingsBookedWith = setOf("cccc", "dddd"),
        onItemClicked = {},
        currentlyBooked = 4,
        bookingQuota = 6,
        bookingLimit = 10,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

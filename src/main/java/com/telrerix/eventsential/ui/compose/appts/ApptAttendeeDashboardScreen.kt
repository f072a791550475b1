/*
 * Routes the attendee appointment dashboard to one of two list screens based on a single flag.
 * Each branch gets only its own list, booked-id set and click callback, while the booking counts,
 * quota, optional limit, terminology and branding color go unchanged to either screen.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayExhibitor
import com.telrerix.eventsential.model.appts.DisplayPerson

/**
 * The entry point for the attendee experience.
 * It routes to either the host list or the exhibitor list.
 *
 * @param groupByExhibitor Whether to show the exhibitor list instead of the host list.
 */
@Composable
fun ApptAttendeeDashboardScreen(
    hosts: List<DisplayPerson>,
    exhibitors: List<DisplayExhibitor>,
    meetingsBookedWithHosts: Set<String>,
    meetingsBookedWithExhibitors: Set<Long>,
    onHostClicked: (String) -> Unit,
    onExhibitorClicked: (Long) -> Unit,
    currentlyBooked: Int,
    bookingQuota: Int,
    bookingLimit: Int?,
    groupByExhibitor: Boolean,
    terminology: ApptTerminology,
    brandingColor: Color
) {
    // Only the chosen branch's inputs are used in this composition; the other list, set and
    // callback are not passed anywhere.
    if (groupByExhibitor) {
        // Exhibitor ids are Long, so the exhibitor set and callback must pair with this list.
        ApptExhibitorListScreen(
            listItems = exhibitors,
            meetingsBookedWith = meetingsBookedWithExhibitors,
            onItemClicked = onExhibitorClicked,
            currentlyBooked = currentlyBooked,
            bookingQuota = bookingQuota,
            bookingLimit = bookingLimit,
            terminology = terminology,
            brandingColor = brandingColor
        )
    } else {
        // Host ids are Strings; the same quota and nullable limit reach this screen as the
        // exhibitor one.
        ApptHostListScreen(
            listItems = hosts,
            meetingsBookedWith = meetingsBookedWithHosts,
            onItemClicked = onHostClicked,
            currentlyBooked = currentlyBooked,
            bookingQuota = bookingQuota,
            bookingLimit = bookingLimit,
            terminology = terminology,
            brandingColor = brandingColor
        )
    }
}

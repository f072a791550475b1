package com.telrerix.eventsential.activity.events.appts.attendeeview

import com.telrerix.eventsential.util.Extensions
import java.time.LocalDate

// Selects today if it lies within the date range, otherwise the start date.
fun selectInitialDate(
    localToday: LocalDate,
    startDate: LocalDate,
    endDate: LocalDate,
    activity: HostedAppointmentsAttendeeExhibitorSlotsListActivity
) {
    // Both bounds count as inside the range. For a range of days 3 to 5, today 5 stays selected,
    // while today 6 falls back to day 3.
    if(Extensions.isAfterOrEqual(localToday, startDate)) {
        if(Extensions.isBeforeOrEqual(localToday, endDate)) {
            activity.selectedDate.value = localToday
        } else {
            activity.selectedDate.value = startDate
        }
    } else {
        // A today before the start also falls back to the start date.
        activity.selectedDate.value = startDate
    }
}

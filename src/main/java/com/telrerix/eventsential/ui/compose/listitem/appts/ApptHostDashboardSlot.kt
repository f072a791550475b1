/*
 * Renders one host-side appointment slot as a list row: a rounded status bar at the left edge, a
 * body chosen by slot.status, and a disclosure chevron at the right, all stacked in one Box.
 * ApptHostSlot picks both the bar color and the body composable from the same status. Each body
 * draws the start time, its own content and the end time, and both times go through
 * MeetingsBookableSlotTime so they line up across rows. Booked, occupied and canceled bodies
 * handle taps by reporting slot.appointmentId when it is non-null. Open and unavailable bodies
 * report the configuration id, host id and time range only when a host is set.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import com.telrerix.eventsential.data.fake.FakeDataFactory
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

/**
 * Entry point for one row. onSlotClicked gets (hostedAppointmentConfigurationId, host id, start,
 * end) and is used only by the open and unavailable bodies. onAppointmentClicked gets
 * appointmentId and is used by the other three. onPersonClicked gets an attendee's userId and is
 * reached only from the booked body. brandingColor colors only the booked bar and the booked
 * attendee header. timeFormatter is applied to both the start and end times of every body.
 */
@Composable
fun ApptHostSlot(
    slot: HostApptSlot,
    onSlotClicked: (String, String, OffsetDateTime, OffsetDateTime) -> Unit,
    onAppointmentClicked: (Long) -> Unit,
    onPersonClicked: (String) -> Unit,
    timeFormatter: DateTimeFormatter,
    terminology: ApptTerminology,
    brandingColor: Color,
) {
    // height(IntrinsicSize.Min) sizes the Box to its children's minimum intrinsic height, so the
    // status bar's fillMaxHeight stretches exactly as tall as the body beside it instead of taking
    // unbounded space. The 16dp vertical padding is applied outside that measured height.
    Box(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart,
    ) {
        // Left-most status color bar
        Box(
            modifier = Modifier
                .padding(start = 12.dp, top = 6.dp, end = 0.dp, bottom = 6.dp)
                .width(5.dp)
                .align(Alignment.CenterStart)
                .fillMaxHeight()
                .background(
                    when (slot.status) {
                        // OCCUPIED and UNAVAILABLE share gray_400, so the bar alone cannot tell
                        // them apart; only the status line in the body does. BOOKED is the only
                        // status that uses the caller's branding color.
                        ApptSlotStatus.OPEN -> ApptColors.gray_200
                        ApptSlotStatus.BOOKED -> brandingColor
                        ApptSlotStatus.OCCUPIED -> ApptColors.gray_400
                        // CANCELED is the only status whose bar is red; that same red is used for
                        // the "new" labels in the booked body.
                        ApptSlotStatus.CANCELED -> ApptColors.red
                        ApptSlotStatus.UNAVAILABLE -> ApptColors.gray_400
                    },
                    RoundedCornerShape(4.dp)
                )
        )

        // Each of the five statuses has its own branch, so the bar color above and the body here
        // must be kept in step when a status is added. Every body starts at 32dp from the left:
        // the bar ends at 12dp + 5dp = 17dp, leaving a 15dp gap before the text.
        when (slot.status) {
            ApptSlotStatus.BOOKED -> {
                BookedSlot(
                    slot,
                    onAppointmentClicked,
                    onPersonClicked,
                    timeFormatter,
                    terminology,
                    brandingColor
                )
            }
            ApptSlotStatus.OPEN -> {
                OpenSlot(
                    slot,
                    onSlotClicked,
                    timeFormatter,
                    terminology
                )
            }
            ApptSlotStatus.UNAVAILABLE -> {
                UnavailableSlot(
                    slot,
                    onSlotClicked,
                    timeFormatter,
                    terminology
                )
            }
            ApptSlotStatus.OCCUPIED -> {
                OccupiedSlot(
                    slot,
                    onAppointmentClicked,
                    timeFormatter,
                    terminology
                )
            }
            ApptSlotStatus.CANCELED -> {
                CanceledSlot(
                    slot,
                    onAppointmentClicked,
                    timeFormatter,
                    terminology
                )
            }
        }
        // The chevron is declared after the body, so it is drawn on top of it, aligned to the
        // vertical center at the end. Its 8dp end padding plus 16dp width is 24dp, which matches
        // the 24dp end padding on the body's text lines, so long titles wrap before they reach the
        // icon. With contentDescription null, accessibility services treat it as decorative.
        Icon(
            painter = painterResource(R.drawable.ic_disclosure_plain),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                .size(16.dp)
                .align(Alignment.CenterEnd),
            tint = Color.LightGray,
        )
    }
}

/**
 * Tallest of the five layouts. It uses 32dp gaps after the start time and before the end time
 * instead of 16dp, shows the location, and lists the attendees under a header built from the
 * past-tense verb term.
 */
@Composable
private fun BookedSlot(
    slot: HostApptSlot,
    onAppointmentClicked: (Long) -> Unit,
    onPersonClicked: (String) -> Unit,
    formatter: DateTimeFormatter,
    terminology: ApptTerminology,
    brandingColor: Color,
) {
    // The whole column is the tap target. If appointmentId is null, the tap is accepted but no
    // callback runs.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
            .clickable(onClick = {
                slot.appointmentId?.also { appointmentId ->
                    onAppointmentClicked(appointmentId)
                }
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MeetingsBookableSlotTime(formatter = formatter, time = slot.startTime)
        Spacer(modifier = Modifier.height(32.dp))
        // This label follows the slot-level flag only. Each attendee row gets its own flag below,
        // so the two can differ.
        if (slot.showNewIndicator) {
            Text(
                text = stringResource(R.string.ApptNewIndicator),
                modifier = Modifier.padding(bottom = 2.dp),
                color = ApptColors.red,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        Text(
            text = slot.slotTitle,
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = slot.location,
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.secondary,
            fontSize = 14.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // When there are no attendees, both the header and the list are skipped. The 12dp spacer
        // above and the 32dp spacer below then sit directly together, leaving 44dp between the
        // location and the end time.
        if (slot.attendees.isNotEmpty()) {
            Text(
                text = stringResource(
                    R.string.ApptHostAttendeeListHeader,
                    terminology.verbTermPast
                ),
                modifier = Modifier.padding(bottom = 8.dp),
                color = brandingColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
            // Each row's person tap is wrapped so that an attendee with a null userId does
            // nothing. The positional {} passes an empty lambda for ApptAttendeeSmall's next
            // parameter, so that action is a no-op here.
            slot.attendees.forEach { attendee ->
                ApptAttendeeSmall(
                    attendee,
                    onPersonClicked = {
                        attendee.userId?.also { userId ->
                            onPersonClicked(userId)
                        }
                    },
                    {},
                    terminology,
                    showNewIndicator = attendee.showNewIndicator
                )
                // A spacer goes only between rows, never after the last one. For three attendees
                // this gives two 16dp gaps. The isNotEmpty check above guarantees that last() has
                // an element.
                if (attendee != slot.attendees.last()) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        MeetingsBookableSlotTime(formatter = formatter, time = slot.endTime)
    }
}

/**
 * Compact layout shared in shape by the open, unavailable, occupied and canceled bodies: start
 * time, 16dp, title, 4dp, status line, 16dp, end time. Here the title is secondary color at normal
 * weight, unlike the booked body's primary medium title, and no location or attendees are shown.
 */
@Composable
private fun OpenSlot(
    slot: HostApptSlot,
    onSlotClicked: (String, String, OffsetDateTime, OffsetDateTime) -> Unit,
    formatter: DateTimeFormatter,
    terminology: ApptTerminology
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
            .clickable(onClick = {
                if (slot.host != null) {
                    // The host check is the only guard. With a null host, tapping an open slot
                    // does nothing. Otherwise the caller gets everything needed to identify the
                    // slot: the configuration id, the host's id and the exact start and end.
                    onSlotClicked(
                        slot.hostedAppointmentConfigurationId,
                        slot.host.id,
                        slot.startTime,
                        slot.endTime
                    )
                }
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MeetingsBookableSlotTime(formatter = formatter, time = slot.startTime)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = slot.slotTitle,
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.secondary,
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The past-tense verb term is lowercased before formatting. Kotlin's lowercase() uses the
        // invariant locale rather than the device locale.
        Text(
            text = stringResource(
                R.string.ApptHostAppointmentStatusOpen,
                terminology.verbTermPast.lowercase()
            ),
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.tertiary,
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        MeetingsBookableSlotTime(formatter = formatter, time = slot.endTime)
    }
}

/**
 * Same layout and tap behavior as OpenSlot. The only difference is the status line, whose string
 * resource takes no format argument.
 */
@Composable
private fun UnavailableSlot(
    slot: HostApptSlot,
    onSlotClicked: (String, String, OffsetDateTime, OffsetDateTime) -> Unit,
    formatter: DateTimeFormatter,
    terminology: ApptTerminology
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
            .clickable(onClick = {
                if (slot.host != null) {
                    // As in the open body, a null host makes the tap a no-op. A non-null host
                    // sends the same four values as the open body.
                    onSlotClicked(
                        slot.hostedAppointmentConfigurationId,
                        slot.host.id,
                        slot.startTime,
                        slot.endTime
                    )
                }
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MeetingsBookableSlotTime(formatter = formatter, time = slot.startTime)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = slot.slotTitle,
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.secondary,
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(
                R.string.ApptHostAppointmentStatusUnavailable
            ),
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.tertiary,
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        MeetingsBookableSlotTime(formatter = formatter, time = slot.endTime)
    }
}

/**
 * Uses the compact layout, but its tap behaves like the booked body: it reports appointmentId and
 * does nothing when that id is null. Attendees, location and the new indicators are not displayed
 * even when the slot carries them.
 */
@Composable
private fun OccupiedSlot(
    slot: HostApptSlot,
    onAppointmentClicked: (Long) -> Unit,
    formatter: DateTimeFormatter,
    terminology: ApptTerminology
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
            .clickable(onClick = {
                slot.appointmentId?.also { appointmentId ->
                    onAppointmentClicked(appointmentId)
                }
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MeetingsBookableSlotTime(formatter = formatter, time = slot.startTime)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = slot.slotTitle,
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.secondary,
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The trailing comma leaves the resource call with no format argument, so this status line
        // does not vary with the terminology.
        Text(
            text = stringResource(
                R.string.ApptHostAppointmentStatusOccupied,
            ),
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.tertiary,
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        MeetingsBookableSlotTime(formatter = formatter, time = slot.endTime)
    }
}

/**
 * Compact layout whose tap still reports appointmentId, so a canceled appointment can be opened
 * from the list when its id is present.
 */
@Composable
private fun CanceledSlot(
    slot: HostApptSlot,
    onAppointmentClicked: (Long) -> Unit,
    formatter: DateTimeFormatter,
    terminology: ApptTerminology
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
            .clickable(onClick = {
                slot.appointmentId?.also { appointmentId ->
                    onAppointmentClicked(appointmentId)
                }
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MeetingsBookableSlotTime(formatter = formatter, time = slot.startTime)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = slot.slotTitle,
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.secondary,
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // This is the only status line built from the singular noun term rather than the verb
        // term.
        Text(
            text = stringResource(
                R.string.ApptHostAppointmentStatusCanceled,
                terminology.nounTermSingular
            ),
            modifier = Modifier.padding(end = 24.dp),
            color = ApptColors.tertiary,
            fontSize = 13.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        MeetingsBookableSlotTime(formatter = formatter, time = slot.endTime)
    }
}

/**
 * Draws one time label followed by a rule that fills the rest of the row. Every body calls it
 * twice, once for the start and once for the end, which brackets its content between two lines.
 */
@Composable
private fun MeetingsBookableSlotTime(formatter: DateTimeFormatter, time: OffsetDateTime) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // OffsetDateTime.format prints the wall-clock time in the value's own offset; it does not
        // convert to the device's zone. A start of 09:30 at UTC therefore prints as 09:30 in the
        // formatter's style on any device.
        Text(
            text = time.format(formatter),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = ApptColors.secondary,
            fontSize = 16.sp,
        )
        // The 16dp start padding separates the rule from the text. The row's Alignment.Top is
        // overridden for both children by align(CenterVertically), so the rule sits at the text's
        // mid-height.
        HorizontalDivider(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp),
            color = ApptColors.gray_200
        )
    }
}

/**
 * Preview of the booked layout with the slot-level and attendee-level new labels both turned on, a
 * long title to show wrapping against the 24dp end padding, and a 30-minute range.
 */
@Preview
@Composable
private fun PreviewBooked() {
    val appointmentId = 1L
    // A fixed UTC instant keeps the preview identical on every machine. With the short localized
    // formatter, the start and end print as 09:30 and 10:00 in the default locale's style.
    val now = OffsetDateTime.of(LocalDateTime.of(2024, 3, 7, 9, 30), ZoneOffset.UTC)
    ApptHostSlot(
        slot = HostApptSlot(
            appointmentId = appointmentId,
            hostedAppointmentConfigurationId = appointmentId.toString(),
            slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
            startTime = now,
            endTime = now.plusMinutes(30),
            durationMinutes = 30,
            location = "Booth 17B",
            status = ApptSlotStatus.BOOKED,
            host = FakeDataFactory.fakeDisplayPerson(),
            attendees = FakeDataFactory.fakeDisplayRegistrants(1).also {
                // Sets the first fake attendee's flag inside also, before the list is handed to
                // the slot, so that attendee row shows its own new label. This assignment compiles
                // only because showNewIndicator is mutable on that type.
                it[0].showNewIndicator = true
            },
            showNewIndicator = true
        ),
        onSlotClicked = { _, _, _, _ -> },
        onAppointmentClicked = {},
        onPersonClicked = {},
        timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(Locale.getDefault()),
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

/**
 * Open preview. Its attendee list and showNewIndicator are passed but not drawn, because the open
 * body does not read them.
 */
@Preview
@Composable
private fun PreviewOpen() {
    val appointmentId = 1L
    val now = OffsetDateTime.of(LocalDateTime.of(2024, 3, 7, 9, 30), ZoneOffset.UTC)
    ApptHostSlot(
        slot = HostApptSlot(
            appointmentId = appointmentId,
            hostedAppointmentConfigurationId = appointmentId.toString(),
            slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
            startTime = now,
            endTime = now.plusMinutes(30),
            durationMinutes = 30,
            location = "Booth 17B",
            status = ApptSlotStatus.OPEN,
            host = FakeDataFactory.fakeDisplayPerson(),
            attendees = FakeDataFactory.fakeDisplayRegistrants(1),
            showNewIndicator = true
        ),
        onSlotClicked = { _, _, _, _ -> },
        onAppointmentClicked = {},
        onPersonClicked = {},
        timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(Locale.getDefault()),
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

/**
 * Unavailable preview. The row looks like the open one apart from the status line, and the bar
 * uses the same gray as the occupied row.
 */
@Preview
@Composable
private fun PreviewUnavailable() {
    val appointmentId = 1L
    val now = OffsetDateTime.of(LocalDateTime.of(2024, 3, 7, 9, 30), ZoneOffset.UTC)
    ApptHostSlot(
        slot = HostApptSlot(
            appointmentId = appointmentId,
            hostedAppointmentConfigurationId = appointmentId.toString(),
            slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
            startTime = now,
            endTime = now.plusMinutes(30),
            durationMinutes = 30,
            location = "Booth 17B",
            status = ApptSlotStatus.UNAVAILABLE,
            host = FakeDataFactory.fakeDisplayPerson(),
            attendees = FakeDataFactory.fakeDisplayRegistrants(1),
            showNewIndicator = true
        ),
        onSlotClicked = { _, _, _, _ -> },
        onAppointmentClicked = {},
        onPersonClicked = {},
        timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(Locale.getDefault()),
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

/**
 * Occupied preview. Tapping it would report appointmentId 1 through onAppointmentClicked, unlike
 * the open and unavailable previews, which report the configuration id "1" and the host id.
 */
@Preview
@Composable
private fun PreviewOccupied() {
    val appointmentId = 1L
    val now = OffsetDateTime.of(LocalDateTime.of(2024, 3, 7, 9, 30), ZoneOffset.UTC)
    ApptHostSlot(
        slot = HostApptSlot(
            appointmentId = appointmentId,
            hostedAppointmentConfigurationId = appointmentId.toString(),
            slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
            startTime = now,
            endTime = now.plusMinutes(30),
            durationMinutes = 30,
            location = "Booth 17B",
            status = ApptSlotStatus.OCCUPIED,
            host = FakeDataFactory.fakeDisplayPerson(),
            attendees = FakeDataFactory.fakeDisplayRegistrants(1),
            showNewIndicator = true
        ),
        onSlotClicked = { _, _, _, _ -> },
        onAppointmentClicked = {},
        onPersonClicked = {},
        timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(Locale.getDefault()),
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

/**
 * Canceled preview, the only one with a red status bar. The status line is formatted from the
 * default terminology's singular noun.
 */
@Preview
@Composable
private fun PreviewCanceled() {
    val appointmentId = 1L
    val now = OffsetDateTime.of(LocalDateTime.of(2024, 3, 7, 9, 30), ZoneOffset.UTC)
    ApptHostSlot(
        slot = HostApptSlot(
            appointmentId = appointmentId,
            hostedAppointmentConfigurationId = appointmentId.toString(),
            slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
            startTime = now,
            endTime = now.plusMinutes(30),
            durationMinutes = 30,
            location = "Booth 17B",
            status = ApptSlotStatus.CANCELED,
            host = FakeDataFactory.fakeDisplayPerson(),
            attendees = FakeDataFactory.fakeDisplayRegistrants(1),
            showNewIndicator = true
        ),
        onSlotClicked = { _, _, _, _ -> },
        onAppointmentClicked = {},
        onPersonClicked = {},
        timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(Locale.getDefault()),
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

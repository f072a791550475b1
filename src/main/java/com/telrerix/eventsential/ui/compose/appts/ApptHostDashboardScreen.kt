/*
 * Draws a host's appointment dashboard for one selected date: an optional quota heading, a
 * calendar date picker, and a card that holds either a loading spinner or a scrolling list of
 * slots. The screen keeps no data of its own; the caller passes the dates, slots, counts and
 * formatters, and each click callback is handed unchanged to the child composables. The private
 * Preview builds fixed fake slots across the first three of four dates and passes them to the
 * screen. The annotated wrappers at the end render that same preview under five locales.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.appts.ApptCalendarPicker
import com.telrerix.eventsential.ui.compose.custom.appts.ApptQuotaHeading
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptHostDayHeading
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptHostSlot
import com.telrerix.eventsential.ui.compose.theme.ApptColors

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Slots are listed in the order given and are not filtered by selectedDate here. The day heading
 * receives the status of every slot passed, so the caller decides which day's slots appear under
 * the selected date. bookingLimit may be null and is passed to the quota heading as is.
 */
@Composable
fun ApptHostDashboardScreen(
	pickableDates: List<LocalDate>,
	unreadDates: List<LocalDate>,
	selectedDate: LocalDate,
	slots: List<HostApptSlot>,
	onCalendarDateClicked: (LocalDate) -> Unit,
	onSlotClicked: (
		configId: String,
		hostId: String,
		start: OffsetDateTime,
		end: OffsetDateTime
	) -> Unit,
	onAppointmentClicked: (appointmentID: Long) -> Unit,
	onPersonClicked: (id: String) -> Unit,
	currentlyBooked: Int,
	bookingQuota: Int,
	bookingLimit: Int?,
	isLoading: Boolean,
	dateFormatter: DateTimeFormatter,
	timeFormatter: DateTimeFormatter,
	locale: Locale,
	terminology: ApptTerminology,
	brandingColor: Color,
) {
	// The list state is remembered here, outside the isLoading branch. When loading removes the
	// LazyColumn and later brings it back, it reuses the same state object, so the scroll position
	// is kept instead of resetting.
	val lazyListState = rememberLazyListState()
	Column(
		modifier = Modifier
			.fillMaxSize()
	) {
		Column(
			modifier = Modifier
				.fillMaxWidth()
		) {
			// The quota heading appears only for a positive quota. A quota of zero or below shows
			// a 24dp spacer instead, which keeps the calendar picker from sitting flush against
			// the top.
			if (bookingQuota > 0) {
				ApptQuotaHeading(
					currentlyBooked,
					bookingQuota,
					bookingLimit,
					terminology,
					brandingColor
				)
			} else {
				Spacer(
					modifier = Modifier
						.height(24.dp)
				)
			}
			ApptCalendarPicker(
				pickableDates = pickableDates,
				unreadDates = unreadDates,
				selectedDate = selectedDate,
				onDateClicked = onCalendarDateClicked,
				locale = locale,
				terminology = terminology,
				brandingColor = brandingColor,
				modifier = Modifier
					.padding(start = 16.dp, end = 16.dp)
			)
			// The card fills the rest of the column below a 24dp gap. Only its top corners are
			// rounded, so it reads as a sheet rising from the bottom edge, and its 16dp elevation
			// separates it from the picker above.
			Card(
				modifier = Modifier
					.fillMaxSize()
					.padding(top = 24.dp),
				shape = RoundedCornerShape(
					topStart = 16.dp,
					topEnd = 16.dp,
					bottomStart = 0.dp,
					bottomEnd = 0.dp
				),
				colors = CardColors(
					containerColor = Color.White,
					contentColor = ApptColors.primary,
					disabledContainerColor = ApptColors.gray_200,
					disabledContentColor = ApptColors.gray_400
				),
				elevation = CardDefaults.cardElevation(defaultElevation = 16.dp)
			) {
				// While loading, the spinner replaces the whole list, including the day heading,
				// after a 16dp top gap.
				if (isLoading) {
					Spacer(
						modifier = Modifier
							.height(16.dp)
					)
					FullWidthSpinner(
						brandingColor = brandingColor
					)
				} else {
					LazyColumn(
						modifier = Modifier
							.padding(bottom = 16.dp),
						state = lazyListState
					) {

						// The day heading is always the list's first item. Slot rows therefore
						// begin at list position 1, while they are still read from slots starting
						// at index 0.
						item {
							ApptHostDayHeading(
								date = selectedDate,
								slots = slots.map {
									// Only the statuses reach the heading. It gets the open,
									// unavailable and canceled colors and must summarize the day
									// from these values alone.
									it.status
								},
								dateFormatter = dateFormatter,
								terminology = terminology,
								brandingColor = brandingColor,
								openColor = ApptColors.gray_200,
								unavailableColor = ApptColors.gray_400,
								canceledColor = ApptColors.red
							)
						}

						// Rows are created by count and index with no key, so Compose identifies
						// each row by its position. Inserting or removing a slot shifts which row
						// a given slot maps to.
						items(
							count = slots.count()
						) { index: Int ->
							val apptSlot = slots[index]
							// All three callbacks are passed through unchanged, and ApptHostSlot
							// decides which one a tap fires. For onSlotClicked it supplies the
							// configId, hostId, start and end arguments.
							ApptHostSlot(
								slot = apptSlot,
								onSlotClicked = onSlotClicked,
								onAppointmentClicked = onAppointmentClicked,
								onPersonClicked = onPersonClicked,
								timeFormatter = timeFormatter,
								terminology = terminology,
								brandingColor = brandingColor
							)
						}

					}
				}
			}
		}
	}
}

/**
 * Shared preview body. It hard-codes four dates and nine slots, then renders the screen with fixed
 * counts so each locale wrapper shows the same data.
 */
@Composable
private fun Preview(
	locale: Locale
) {
	val pickableDates = arrayListOf<LocalDate>(
		LocalDate.of(2024, 3, 14),
		LocalDate.of(2024, 3, 15),
		LocalDate.of(2024, 3, 16),
		LocalDate.of(2024, 3, 17)
	)

	// The list ends up with three slots on the 14th, one on the 15th, five on the 16th and none on
	// the 17th. All nine are passed even though the 14th is selected.
	val fakeSlots = arrayListOf<HostApptSlot>()

	// This slot and the others without a status argument use whatever default status
	// FakeDataFactory applies.
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[0], LocalTime.of(9, 30)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[0], LocalTime.of(10, 0)),
				ZoneOffset.UTC
			),
			durationMinutes = 30,
			attendees = FakeDataFactory.fakeDisplayRegistrants()
		)
	)
	// A booked 13:00 slot directly followed by an occupied 13:15 slot gives back-to-back 15-minute
	// rows. Its showNewIndicator flag exercises the "new" marker.
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[0], LocalTime.of(13, 0)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[0], LocalTime.of(13, 15)),
				ZoneOffset.UTC
			),
			durationMinutes = 15,
			status = ApptSlotStatus.BOOKED, // booked is 15 min
			attendees = FakeDataFactory.fakeDisplayRegistrants(),
			showNewIndicator = true
		)
	)
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[0], LocalTime.of(13, 15)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[0], LocalTime.of(13, 30)),
				ZoneOffset.UTC
			),
			durationMinutes = 15,
			status = ApptSlotStatus.OCCUPIED,
			attendees = FakeDataFactory.fakeDisplayRegistrants()
		)
	)
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[1], LocalTime.of(12, 30)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[1], LocalTime.of(13, 0)),
				ZoneOffset.UTC
			),
			durationMinutes = 30,
			status = ApptSlotStatus.BOOKED,
			attendees = FakeDataFactory.fakeDisplayRegistrants(),
			showNewIndicator = true
		)
	)
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(9, 30)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(10, 0)),
				ZoneOffset.UTC
			),
			durationMinutes = 30,
			status = ApptSlotStatus.UNAVAILABLE,
			attendees = FakeDataFactory.fakeDisplayRegistrants()
		)
	)
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(10, 0)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(10, 30)),
				ZoneOffset.UTC
			),
			durationMinutes = 30,
			attendees = FakeDataFactory.fakeDisplayRegistrants()
		)
	)
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(10, 30)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(11, 0)),
				ZoneOffset.UTC
			),
			durationMinutes = 30,
			status = ApptSlotStatus.BOOKED,
			attendees = FakeDataFactory.fakeDisplayRegistrants()
		)
	)
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(13, 0)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(13, 15)),
				ZoneOffset.UTC
			),
			durationMinutes = 15,
			status = ApptSlotStatus.UNAVAILABLE,
			attendees = FakeDataFactory.fakeDisplayRegistrants()
		)
	)
	fakeSlots.add(
		FakeDataFactory.fakeHostApptSlot(
			startTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(13, 15)),
				ZoneOffset.UTC
			),
			endTime = OffsetDateTime.of(
				LocalDateTime.of(pickableDates[2], LocalTime.of(13, 30)),
				ZoneOffset.UTC
			),
			durationMinutes = 15,
			attendees = FakeDataFactory.fakeDisplayRegistrants()
		)
	)

	// The pattern prints the full weekday and month names in the given locale. For example,
	// 2024-03-14 under Locale.US formats as "Thursday, March 14". Times use the locale's short
	// style, which switches between 12-hour and 24-hour clocks across the preview locales.
	val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale)
	val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)
	// With bookingQuota 5 above zero, the quota heading shows 3 booked against a limit of 10. Only
	// the first date is marked unread, and it is also the selected date.
	ApptHostDashboardScreen(
		pickableDates = pickableDates,
		unreadDates = listOf(pickableDates[0]),
		selectedDate = pickableDates[0],
		slots = fakeSlots,
		onCalendarDateClicked = {},
		onSlotClicked = { _, _, _, _ -> },
		onAppointmentClicked = {},
		onPersonClicked = {},
		currentlyBooked = 3,
		bookingQuota = 5,
		bookingLimit = 10,
		isLoading = false,
		dateFormatter = dateFormatter,
		timeFormatter = timeFormatter,
		locale = locale,
		terminology = ApptTerminology.defaults(LocalContext.current),
		brandingColor = ApptColors.fakeBrandingColor
	)

}

/**
 * Each wrapper passes a different locale to the shared Preview, so the date and time formats can
 * be compared side by side.
 */
@Composable
@Preview
private fun PreviewUS() {
	Preview(Locale.US)
}

@Composable
@Preview
private fun PreviewUK() {
	Preview(Locale.UK)
}

@Composable
@Preview
private fun PreviewJapan() {
	Preview(Locale.JAPAN)
}

@Composable
@Preview
private fun PreviewQuebec() {
	Preview(Locale.CANADA_FRENCH)
}

@Composable
@Preview
private fun PreviewGermany() {
	Preview(Locale.GERMANY)
}

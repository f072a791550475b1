package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.custom.appts.ApptCalendarPicker
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptAttendeeDayHeading
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptHostAvailabilitySlot

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

//region Screen
/**
 * Displays the available schedule of appointment slots, for the selected day, for the given
 * appointment host.
 *
 * @param pickableDates Dates, on which the host is available to meet, at which the calendar picker
 * should be enabled.
 * @param unreadDates Dates, on which the host is available to meet, on which unread messages exist.
 * @param selectedDate The currently selected date.
 * @param slots The appointment slots available on [selectedDate], if any.
 * @param host The host of this appointment.
 * @param onHostClicked The callback for when the host photo or name is clicked.
 * @param onCompanyClicked The callback for when the company logo is clicked.
 * @param onCalendarDateClicked The callback for when an enabled date in the calendar picker is
 * clicked.
 * @param onSlotClicked The callback for when the given time slot is clicked.
 * @param isLoading Indicates whether the slot list is currently being loaded.
 * @param dateFormatter The formatter for displaying the day heading date.
 * @param timeFormatter The formatter for displaying slot times.
 * @param locale The locale.
 * @param terminology The terminology used by the selected appointment hosting session.
 * @param brandingColor The event branding color to use for loading spinners and other accents.
 */
@Composable
fun ApptHostAvailabilityScreen(
	pickableDates: List<LocalDate>,
	unreadDates: List<LocalDate>,
	selectedDate: LocalDate,
	slots: List<HostApptSlot>,
	host: DisplayPerson,
	onHostClicked: () -> Unit,
	onCompanyClicked: () -> Unit,
	onCalendarDateClicked: (LocalDate) -> Unit,
	onSlotClicked: (configurationId: String, hostPersonId: String,
	                startTimeUtc: OffsetDateTime, endTimeUtc: OffsetDateTime) -> Unit,
	isLoading: Boolean,
	dateFormatter: DateTimeFormatter,
	timeFormatter: DateTimeFormatter,
	locale: Locale,
	terminology: ApptTerminology,
	brandingColor: Color,
	modifier: Modifier = Modifier,
)
{
	// Hoisted above the loading branch so the calendar callback can scroll the list. While the
	// spinner replaces the LazyColumn, the state keeps its last position until the list is
	// composed again.
	val listState = rememberLazyListState()
	// Tied to this composition, so a scroll still pending when the screen leaves is cancelled
	// rather than left running.
	val coroutineScope = rememberCoroutineScope()

	// Screen Layout
	Column(modifier = modifier.fillMaxSize())
	{
		// Host info, calendar and slot card are stacked in one column. The card fills whatever
		// height is left, so only the slot list scrolls.
		Column(modifier = Modifier.fillMaxWidth())
		{
			// Host info
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 16.dp, vertical = 24.dp),
				verticalAlignment = Alignment.CenterVertically,
			)
			{
				// Avatar image
				UserPhoto(
					person = host,
					size = 56.dp,
					initialsTextSize = 24.sp,
					modifier = Modifier
						.clickable { onHostClicked() }
				)

				// Name, role, and company name
				Column(
					modifier = Modifier
						.padding(horizontal = 16.dp)
						.weight(1f)
						.clickable { onHostClicked() }
				)
				{
					// Name
					Text(
						text = host.uiName,
						color = ApptColors.primary,
						fontSize = 18.sp,
						fontWeight = FontWeight.Medium,
					)

					// Role/Title and Organization Name
					if (host.uiTitleAndCompany.isNotBlank()) Text(
						text = host.uiTitleAndCompany,
						color = ApptColors.secondary,
						fontSize = 14.sp,
						modifier = Modifier.padding(top = 2.dp),
					)
				}

				// Company logo image
				AsyncImage(
					model = ImageRequest.Builder(LocalContext.current)
						.data(host.companyLogoUrl)
						.crossfade(true)
						.build(),
					contentDescription = host.companyName,
					placeholder = placeholderPainter(),
					contentScale = ContentScale.Fit,
					modifier = Modifier
						.size(96.dp, 48.dp)
						.clickable { onCompanyClicked() },
				)
			}

			// Calendar
			ApptCalendarPicker(
				pickableDates = pickableDates,
				unreadDates = unreadDates,
				selectedDate = selectedDate,
				onDateClicked = { date ->
					// Scroll to the top of the slot list
					coroutineScope.launch { try
					{
						// Jump to the first item, the day heading, so a newly picked date is not
						// shown partway down the previous day's list. The scroll runs in its own
						// coroutine, so the date callback below fires without waiting for it.
						listState.scrollToItem(0)
					}
					catch (e: Exception)
					{
						// A failed scroll is only logged. The date change must still reach the
						// caller even if the list could not be moved.
						Timber.e(e, "Exception caught while attempting to scroll to top of list")
					}}

					onCalendarDateClicked(date)
				},
				locale = locale,
				terminology = terminology,
				brandingColor = brandingColor,
				modifier = Modifier
					.padding(horizontal = 16.dp),
			)

			// Scrollable container for the appointment slot list
			Card(
				colors = CardColors(
					containerColor = Color.White,
					contentColor = ApptColors.primary,
					disabledContainerColor = ApptColors.gray_200,
					disabledContentColor = ApptColors.gray_400,
				),
				shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
				elevation = CardDefaults.cardElevation(16.dp),
				modifier = Modifier
					.fillMaxSize()
					.padding(top = 24.dp)
			)
			{
				// While loading, the spinner takes the place of the whole list, including the day
				// heading. The old slots are never shown under the new date.
				if (isLoading)
				{
					// Keeps the spinner off the rounded top edge of the card.
					Spacer(Modifier.height(16.dp))
					FullWidthSpinner(brandingColor)
				}
				else
				{
					// Bound to the shared state so a calendar tap can reset its scroll position.
					LazyColumn(state = listState)
					{
						// Day header
						item {
							// Always the first item, at index 0, which the calendar scroll
							// targets. It gets the status of every slot so the heading can
							// summarise the day, and it is shown even when the slot list is empty.
							ApptAttendeeDayHeading(
								date = selectedDate,
								slots = slots.map { it.status },
								dateFormatter = dateFormatter,
								terminology = terminology,
								brandingColor = brandingColor,
							)
						}

						// Scrollable list of slots.
						items(
							count = slots.size,
							key = null,
							contentType = { null }
						)
						{ index ->
							val slot: HostApptSlot = slots[index]
							// Each row reports its own configuration id, host id and UTC start and
							// end times. A slot with no host sends an empty host id rather than
							// null.
							ApptHostAvailabilitySlot(
								slot = slot,
								onClicked = { onSlotClicked(
									slot.hostedAppointmentConfigurationId,
									slot.host?.id ?: "",
									slot.startTime,
									slot.endTime)
								},
								timeFormatter = timeFormatter,
								terminology = terminology,
								brandingColor = brandingColor,
							)
						}
					}
				}
			}
		}
	}
}
//endregion


//region Preview(s)
@Composable
private fun Preview(locale: Locale) {
	// The first date is the one shown, and the second is marked unread. The other two are only
	// there to enable more calendar cells.
	val days = listOf(
		LocalDate.of(2024, 3, 14),
		LocalDate.of(2024, 3, 15),
		LocalDate.of(2024, 3, 16),
		LocalDate.of(2024, 3, 17),
	)

	// Two slots on the first date: an open half-hour slot and a booked quarter-hour slot. Together
	// they show both row styles and give the heading a mix of statuses.
	val slots: MutableList<HostApptSlot> = ArrayList()
	// The times are built in UTC. How they appear on screen depends on the time formatter and the
	// preview locale.
	slots.add(FakeDataFactory.fakeHostApptSlot(
		startTime = OffsetDateTime.of(LocalDateTime.of(days[0], LocalTime.of(9, 30)), ZoneOffset.UTC),
		endTime = OffsetDateTime.of(LocalDateTime.of(days[0], LocalTime.of(10, 0)), ZoneOffset.UTC),
		durationMinutes = 30,
		attendees = FakeDataFactory.fakeDisplayRegistrants(),
	))
	// Starts after the first slot ends (13:00 against 10:00), so the list stays in time order.
	slots.add(FakeDataFactory.fakeHostApptSlot(
		startTime = OffsetDateTime.of(LocalDateTime.of(days[0], LocalTime.of(13, 0)), ZoneOffset.UTC),
		endTime = OffsetDateTime.of(LocalDateTime.of(days[0], LocalTime.of(13, 15)), ZoneOffset.UTC),
		durationMinutes = 15,
		status = ApptSlotStatus.BOOKED,
		attendees = FakeDataFactory.fakeDisplayRegistrants(),
	))

	// The callbacks do nothing here. Only layout and formatting are previewed, and terminology
	// comes from the defaults for the preview's context.
	ApptHostAvailabilityScreen(
		pickableDates = days,
		unreadDates = listOf(days[1]),
		selectedDate = days[0],
		slots = slots,
		host = FakeDataFactory.fakeDisplayPerson(),
		onCalendarDateClicked = {},
		onSlotClicked = { _, _, _, _ -> },
		isLoading = false,
		dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale),
		timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale),
		locale = locale,
		brandingColor = ApptColors.fakeBrandingColor,
		terminology = ApptTerminology.defaults(LocalContext.current),
		onHostClicked = {},
		onCompanyClicked = {},
	)
}
/**
 * Each preview uses its locale for both the date and time formatters and the calendar, so the same
 * data is checked across languages and 12-hour and 24-hour clocks.
 */
@Preview @Composable private fun PreviewUS() { Preview(Locale.US) }
@Preview @Composable private fun PreviewUK() { Preview(Locale.UK) }
@Preview @Composable private fun PreviewJapan() { Preview(Locale.JAPAN) }
@Preview @Composable private fun PreviewQuebec() { Preview(Locale.CANADA_FRENCH) }
@Preview @Composable private fun PreviewGermany() { Preview(Locale.GERMANY) }
//endregion

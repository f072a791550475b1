/*
 * Draws one bookable exhibitor appointment slot as a card: start time, title, duration, optional
 * location, a host section, a booking control, and end time, all beside a vertical bar in the
 * branding color. The host section comes from the slot's assignedHost and availableHosts. It shows
 * either one host, a picker over several hosts, or nothing. The automatic booking callback is
 * fired by the card's own button. The manual callback is handed to the multiple-host picker.
 * isCommunicating swaps that button for a spinner and is also passed to the picker, and two
 * previews cover the single-host and multiple-host branches.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.appts.ApptExhibitorAvailabilityMultipleHosts
import com.telrerix.eventsential.ui.compose.custom.appts.ApptExhibitorAvailabilitySingleHost
import com.telrerix.eventsential.ui.compose.theme.ApptColors

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import java.util.UUID

@Composable
fun ApptExhibitorAvailabilitySlot(
	slot: ExhibitorApptSlot,
	onPersonClicked: (String) -> Unit,
	onAutomaticHostBookingClicked: (Long?, String, OffsetDateTime, OffsetDateTime) -> Unit,
	onManualHostBookingClicked: (Long?, String, String, OffsetDateTime, OffsetDateTime) -> Unit,
	isCommunicating: Boolean,
	timeFormatter: DateTimeFormatter,
	terminology: ApptTerminology,
	brandingColor: Color
) {
	// IntrinsicSize.Min makes the Box as tall as its tallest child, the Column, so the bar's
	// fillMaxHeight stretches exactly over the content rather than following the incoming maximum
	// height.
	Box(
		modifier = Modifier
			.padding(vertical = 16.dp)
			.fillMaxWidth()
			.height(IntrinsicSize.Min),
		contentAlignment = Alignment.TopStart
	) {
		// The bar is 5dp wide, 12dp from the start edge and inset 6dp at top and bottom; the
		// Column's 32dp start padding keeps the text clear of it.
		Box(
			modifier = Modifier
				.padding(start = 12.dp, top = 6.dp, bottom = 6.dp)
				.width(5.dp)
				.align(alignment = Alignment.CenterStart)
				.fillMaxHeight()
				.background(
					color = brandingColor,
					shape = RoundedCornerShape(4.dp)
				)
		)
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 32.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The start time sits at the top and the end time at the bottom, both drawn by
			// MeetingsBookableSlotTime with the same formatter.
			MeetingsBookableSlotTime(timeFormatter, slot.startTime)
			Spacer(Modifier.height(32.dp))
			Text(
				modifier = Modifier
					.padding(end = 24.dp),
				text = slot.slotTitle,
				color = ApptColors.primary,
				fontSize = 16.sp,
				fontWeight = FontWeight.Medium
			)
			// The minutes shown come straight from durationMinutes, not from startTime and
			// endTime; the previews pass 30 for 9:30 to 10:00, so the two agree only if the caller
			// keeps them in step.
			Text(
				modifier = Modifier.padding(top = 4.dp, end = 24.dp, bottom = 4.dp),
				text = stringResource(R.string.ApptSlotDurationLabel, slot.durationMinutes),
				color = ApptColors.tertiary,
				fontSize = 12.sp
			)
			if (slot.location != null) {
				Text(
					modifier = Modifier.padding(top = 6.dp, end = 24.dp, bottom = 4.dp),
					text = slot.location!!,
					color = ApptColors.secondary,
					fontSize = 15.sp
				)
			}
			// A single known host is shown directly; several candidates get a picker
			val currentAssignedHost: DisplayPerson? = if (slot.assignedHost != null) {
				// An assigned host always wins, even when availableHosts holds several people;
				// PreviewSingleHost has one assigned host and three available hosts and still
				// takes this branch.
				slot.assignedHost
			} else if (slot.availableHosts.count() == 1) {
				// With no assigned host and exactly one available host, that host is shown as if
				// assigned.
				slot.availableHosts.first()
			} else {
				null
			}
			// The list is non-null only for two or more hosts, so with zero or one host the picker
			// below is never built.
			val multipleAvailableHosts: List<DisplayPerson>? =
				if (slot.availableHosts.count() > 1) {
					slot.availableHosts
				} else {
					null
				}
			// When there is no assigned host and availableHosts is empty, both branches are
			// skipped and the card goes straight to the booking button.
			if (currentAssignedHost != null) {
				ApptExhibitorAvailabilitySingleHost(
					person = currentAssignedHost,
					onPersonClicked = onPersonClicked,
					terminology = terminology,
					modifier = Modifier.padding(top = 8.dp, end = 16.dp)
				)
			} else if (!multipleAvailableHosts.isNullOrEmpty()) {
				// The manual callback takes one more String than the automatic one; the picker
				// supplies all of its arguments, built from the slot identifiers and times passed
				// here.
				ApptExhibitorAvailabilityMultipleHosts(
					appointmentId = slot.appointmentId,
					hostedAppointmentConfigurationId = slot.hostedAppointmentConfigurationId,
					startTime = slot.startTime,
					endTime = slot.endTime,
					hosts = multipleAvailableHosts,
					onPersonClicked = onPersonClicked,
					onHostBookingClicked = onManualHostBookingClicked,
					isCommunicating = isCommunicating,
					terminology = terminology,
					brandingColor = brandingColor,
					modifier = Modifier
						.padding(top = 8.dp, end = 16.dp)
				)
			}

			// While a request is in flight the spinner replaces the button, so the automatic
			// booking cannot be started again until isCommunicating turns false.
			if (isCommunicating) {
				FullWidthSpinner(brandingColor)
			} else {
				// The automatic booking sends the nullable appointmentId (null in both previews),
				// the configuration id and both times, but names no host.
				Button(
					onClick = {
						onAutomaticHostBookingClicked(
							slot.appointmentId,
							slot.hostedAppointmentConfigurationId,
							slot.startTime,
							slot.endTime
						)
					},
					modifier = Modifier.padding(top = 12.dp, end = 16.dp)
						.fillMaxWidth(),
					colors = ButtonDefaults.buttonColors(containerColor = brandingColor)
				) {
					// The label is formatted from the terminology's present-tense verb and
					// singular noun, so the wording follows the event's own terms.
					Text(
						text = stringResource(
							R.string.ApptSlotButtonLabel,
							terminology.verbTermPresent,
							terminology.nounTermSingular
						),
						fontSize = 13.sp,
						fontWeight = FontWeight.Medium
					)
				}
			}
			Spacer(Modifier.height(32.dp))
			MeetingsBookableSlotTime(timeFormatter, slot.endTime)
		}
	}
}

/**
 * Draws a formatted time followed by a divider that fills the rest of the row after a 16dp gap,
 * giving the timeline rule at the top and bottom of the card.
 */
@Composable
private fun MeetingsBookableSlotTime(formatter: DateTimeFormatter, time: OffsetDateTime) {
	Row(
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		// The caller's formatter decides the output; the previews use a localized SHORT time
		// style, so 09:30 becomes something like "9:30 AM" under a US English locale.
		val str = time.format(formatter)
		Text(
			modifier = Modifier.align(alignment = Alignment.CenterVertically),
			text = str,
			color = ApptColors.secondary,
			fontSize = 16.sp
		)
		HorizontalDivider(
			modifier = Modifier
				.align(alignment = Alignment.CenterVertically)
				.padding(start = 16.dp),
			color = ApptColors.gray_200
		)
	}
}

/**
 * Preview with an assigned host plus three available hosts, which exercises the single-host
 * branch.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSingleHost() {
	// A new random id is made on each composition, so the configuration id differs between preview
	// renders.
	val slotId: String = UUID.randomUUID().toString()
	val startTime: OffsetDateTime = OffsetDateTime.of(
		LocalDateTime.of(2024, 3, 7, 9, 30),
		ZoneOffset.UTC
	)
	val endTime: OffsetDateTime = OffsetDateTime.of(
		LocalDateTime.of(2024, 3, 7, 10, 0),
		ZoneOffset.UTC
	)
	val status: ApptSlotStatus = ApptSlotStatus.OPEN
	val assignedHost = FakeDataFactory.fakeDisplayPerson()
	val availableHosts: List<DisplayPerson> = FakeDataFactory.fakeDisplayPeople(3)
	val availableVisitors: List<DisplayPerson> = emptyList()
	val slot = ExhibitorApptSlot(
		appointmentId = null,
		hostedAppointmentConfigurationId = slotId,
		slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
		startTime = startTime,
		endTime = endTime,
		durationMinutes = 30,
		location = "Booth 17B",
		status = status,
		assignedHost = assignedHost,
		availableHosts = availableHosts,
		attendees = availableVisitors
	)
	// The composition's context is needed to build the default terminology passed below.
	val context = LocalContext.current
	val timeFormatter: DateTimeFormatter =
		DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault())
	ApptExhibitorAvailabilitySlot(
		slot = slot,
		onPersonClicked = {},
		onManualHostBookingClicked = { _, _, _, _, _ -> },
		onAutomaticHostBookingClicked = { _, _, _, _ -> },
		isCommunicating = false,
		timeFormatter = timeFormatter,
		terminology = ApptTerminology.defaults(context),
		brandingColor = ApptColors.fakeBrandingColor
	)
}

/**
 * Preview with no assigned host and four available hosts, which exercises the picker branch.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewMultipleAvailableHosts() {
	val slotId: String = UUID.randomUUID().toString()
	val startTime: OffsetDateTime = OffsetDateTime.of(
		LocalDateTime.of(2024, 3, 7, 9, 30),
		ZoneOffset.UTC
	)
	val endTime: OffsetDateTime = OffsetDateTime.of(
		LocalDateTime.of(2024, 3, 7, 10, 0),
		ZoneOffset.UTC
	)
	val status: ApptSlotStatus = ApptSlotStatus.OPEN
	val availableHosts: List<DisplayPerson> = FakeDataFactory.fakeDisplayPeople(4)
	val availableVisitors: List<DisplayPerson> = emptyList()
	// assignedHost is null here, which is what routes the slot to the multiple-host picker instead
	// of the single-host view.
	val slot = ExhibitorApptSlot(
		appointmentId = null,
		hostedAppointmentConfigurationId = slotId,
		slotTitle = "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
		startTime = startTime,
		endTime = endTime,
		durationMinutes = 30,
		location = "Booth 17B",
		status = status,
		assignedHost = null,
		availableHosts = availableHosts,
		attendees = availableVisitors
	)
	val context = LocalContext.current
	val timeFormatter: DateTimeFormatter =
		DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault())
	ApptExhibitorAvailabilitySlot(
		slot = slot,
		onPersonClicked = {},
		onManualHostBookingClicked = { _, _, _, _, _ -> },
		onAutomaticHostBookingClicked = { _, _, _, _ -> },
		isCommunicating = false,
		timeFormatter = timeFormatter,
		terminology = ApptTerminology.defaults(context),
		brandingColor = ApptColors.fakeBrandingColor
	)
}

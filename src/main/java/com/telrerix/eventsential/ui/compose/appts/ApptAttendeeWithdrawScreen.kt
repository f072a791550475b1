/*
 * Shows a booked appointment to one of its attendees and lets them withdraw with an optional
 * message. Everything displayed comes in through parameters. The only state the screen owns is the
 * typed message, which it hands to onWithdrawClicked when the button is tapped. The caller sets
 * isCommunicating, which swaps the button for a spinner while a request is in flight. Navigation
 * is left to the caller through callbacks that carry only the host id or nothing at all. The
 * preview builds a fake booked appointment and renders the screen with no-op callbacks.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.BookedAppointment
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale
import androidx.compose.ui.layout.ContentScale

/**
 * Stateless apart from the draft message, so every visible change other than typing comes from the
 * caller recomposing with new arguments, such as the appointment's status or isCommunicating.
 */
@Composable
fun ApptAttendeeWithdrawScreen(
    appointment: BookedAppointment,
    viewingUser: DisplayPerson,
    onPersonClicked: (String) -> Unit,
    onCompanyClicked: () -> Unit,
    onWithdrawClicked: (String) -> Unit,
    isCommunicating: Boolean,
    timeFormatter: DateTimeFormatter,
    locale: Locale,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier
) {
    // The scroll modifier comes before the padding, so the 16/24 dp padding lies inside the
    // scrolled content and scrolls with it.
    Column(modifier = modifier.verticalScroll(rememberScrollState())
        .padding(horizontal = 16.dp, vertical = 24.dp)
        .fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The photo, name, title and company text all call onPersonClicked with the same host id,
        // so the whole header works as one tap target for the host's profile.
        UserPhoto(person = appointment.host,
            modifier = Modifier
                .padding(bottom = 16.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { onPersonClicked(appointment.host.id) },
            size = 72.dp,
            initialsTextSize = 32.sp)
        Text(text = appointment.host.uiName,
            modifier = Modifier
                .padding(bottom = 2.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { onPersonClicked(appointment.host.id) },
            color = ApptColors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium)
        // A safe call compared with true treats null and blank alike, because null == true is
        // false. orEmpty only turns the nullable type into a String, since the branch has already
        // checked the value.
        if (appointment.host.title?.isNotBlank() == true) {
            Text(text = appointment.host.title.orEmpty(),
                modifier = Modifier
                    .padding(top = 2.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { onPersonClicked(appointment.host.id) },
                color = ApptColors.secondary,
                fontSize = 13.sp)
        }
        if (appointment.host.companyName?.isNotBlank() == true) {
            Text(text = appointment.host.companyName.orEmpty(),
                modifier = Modifier
                    .padding(top = 2.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { onPersonClicked(appointment.host.id) },
                color = ApptColors.secondary,
                fontSize = 13.sp)
        }
        // The logo is the one element that calls onCompanyClicked, and it passes no argument.
        // ContentScale.Fit keeps the image's aspect ratio inside the fixed 160×80 dp box, and the
        // placeholder painter shows until loading finishes.
        if (appointment.host.companyLogoUrl?.isNotBlank() == true) {
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(appointment.host.companyLogoUrl)
                .crossfade(true)
                .build()
            AsyncImage(model = imageRequest,
                contentDescription = appointment.host.companyName,
                modifier = Modifier
                    .padding(vertical = 32.dp)
                    .size(160.dp, 80.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { onCompanyClicked() },
                placeholder = placeholderPainter(),
                contentScale = ContentScale.Fit)
        }
        // Compares the date part of startTime, as stored, with the device's current date. For
        // example, on 2024-03-11 a start of 2024-03-12 shows the "tomorrow" string, and on any
        // other day it shows "Tuesday" with Locale.US.
        val dayOfTheWeek = when (appointment.startTime.toLocalDate()) {
            LocalDate.now() -> stringResource(R.string.ApptSlotBookingScreenToday)
            LocalDate.now().plusDays(1) -> stringResource(R.string.ApptSlotBookingScreenTomorrow)
            else -> appointment.startTime.dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, locale)
        }
        // The canceled wording appears only when the status is CANCELED and involvesUser is true
        // for the viewer. In every other case the normal time-and-location string is used, with
        // the same two format arguments.
        val timeAndLocation = if (appointment.involvesUser(viewingUser.id) &&
            appointment.status == ApptSlotStatus.CANCELED) {
            stringResource(R.string.ApptSlotBookingScreenTimeAndLocationCanceled, dayOfTheWeek, appointment.location)
        } else {
            stringResource(R.string.ApptSlotBookingScreenTimeAndLocation, dayOfTheWeek, appointment.location)
        }
        Text(text = timeAndLocation,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ApptColors.secondary,
            fontSize = 16.sp)
        // The start time and end time sit at either end of the row. weight(1f) gives the branded
        // bar all the width the two labels leave over.
        Row(modifier = Modifier
            .padding(top = 8.dp, bottom = 4.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // Formatting follows whatever timeFormatter the caller passes. With the preview's
            // SHORT US formatter, 09:30 renders as "9:30 AM".
            Text(text = appointment.startTime.format(timeFormatter),
                color = ApptColors.secondary,
                fontSize = 13.sp)
            Box(modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(5.dp)
                .weight(1f)
                .fillMaxWidth()
                .background(brandingColor, RoundedCornerShape(4.dp)))
            Text(text = appointment.endTime.format(timeFormatter),
                color = ApptColors.secondary,
                fontSize = 13.sp)
        }
        // The label shows the durationMinutes field as given, not a value worked out from
        // startTime and endTime. The preview passes 30, which matches its 09:30–10:00 times.
        Text(text = stringResource(R.string.ApptSlotDurationLabel, appointment.durationMinutes),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 32.dp),
            color = ApptColors.tertiary,
            fontSize = 13.sp)
        Text(text = stringResource(R.string.ApptSendInvitationsAddAMessageHeader),
            modifier = Modifier.padding(bottom = 8.dp),
            color = ApptColors.secondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium)
        // remember keeps the draft across recompositions only while this composable stays in the
        // composition. It starts as an empty string.
        var userMessage by remember { mutableStateOf("") }
        TextField(value = userMessage,
            onValueChange = { userMessage = it },
            modifier = Modifier
                .padding(bottom = 8.dp)
                .height(132.dp)
                .fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
            placeholder = { Text(stringResource(R.string.ApptSendInvitationsAddAMessagePlaceholder)) })
        Spacer(Modifier.height(16.dp))
        // While isCommunicating is true the button is not composed at all, so it cannot be tapped
        // again until the caller sets the flag back to false.
        if (isCommunicating) {
            FullWidthSpinner(brandingColor)
        } else {
            // Sends the current draft as it is, which is an empty string if nothing was typed. The
            // label fills in the terminology's singular noun.
            Button(onClick = { onWithdrawClicked(userMessage) },
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = brandingColor)
            ) { Text(stringResource(R.string.ApptSlotBookingScreenWithdrawButtonLabel,
                terminology.nounTermSingular)) }
        }
    }
}

/**
 * Renders a BOOKED appointment, so the time-and-location text uses the normal string whether or
 * not involvesUser is true.
 */
@Preview
@Composable
private fun Preview(locale: Locale = Locale.US) {
    val host = FakeDataFactory.fakeDisplayPeople(count = 1).first()
    // The viewer is the last person in a separate two-person fake list and is also the only
    // attendee passed to fakeBookedAppt below.
    val displayedToOfUser = FakeDataFactory.fakeDisplayPeople(count = 2).last()
    // Start 09:30 and end 10:00 on the same UTC date give the 30 minutes passed as
    // durationMinutes.
    val leadTime = OffsetDateTime.of(LocalDateTime.of(
        LocalDate.of(2024, 3, 12), LocalTime.of(9, 30)), ZoneOffset.UTC)
    val finishTime = OffsetDateTime.of(LocalDateTime.of(
        LocalDate.of(2024, 3, 12), LocalTime.of(10, 0)), ZoneOffset.UTC)
    val appointment = FakeDataFactory.fakeBookedAppt(appointmentId = 1L,
        startTime = leadTime,
        endTime = finishTime,
        durationMinutes = 30,
        host = host,
        status = ApptSlotStatus.BOOKED,
        attendees = listOf(displayedToOfUser))
    // The formatter uses the same locale as the preview parameter, so time labels and the weekday
    // name stay in one language.
    val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)
    // isCommunicating is false, so the withdraw button shows instead of the spinner, and all
    // callbacks do nothing.
    ApptAttendeeWithdrawScreen(appointment = appointment,
        viewingUser = displayedToOfUser,
        onPersonClicked = {},
        onCompanyClicked = {},
        onWithdrawClicked = {},
        isCommunicating = false,
        timeFormatter = timeFormatter,
        locale = locale,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor)
}

/*
 * Renders the attendee's detail screen for one appointment slot as a single scrolling Compose
 * column. ApptAttendeeSlotView keeps only one piece of local state, the draft message. Everything
 * else comes in as parameters, and every action goes out through a callback, so the caller does
 * the booking, withdrawal and removal and reports back through isCommunicating,
 * isJustBookedSuccessfully and slot.status. The host card, date line, time bar and duration are
 * drawn for any status, while the section below them is chosen by slot.status. A private preview
 * builds fake data and renders an open slot.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptPersonSmall
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Draws the host block, a date and time summary, then the actions for the slot's status: OPEN
 * offers a message and Book, BOOKED offers Withdraw, CANCELED offers Remove from schedule. While
 * isCommunicating is true, a spinner replaces that status's action button until the caller sets it
 * back to false.
 */
@Composable
fun ApptAttendeeSlotView(
    slot: HostApptSlot,
    hostMessage: String?,
    viewingUser: DisplayPerson,

    onPersonClicked: (userId: String) -> Unit,
    onCompanyClicked: () -> Unit,
    onBookClicked: (guestMessage: String) -> Unit,
    onWithdrawClicked: () -> Unit,
    onRemoveFromScheduleClicked: () -> Unit,
    onBookedSuccessfullyClicked: () -> Unit,

    isJustBookedSuccessfully: Boolean,
    isCommunicating: Boolean,
    dateFormatter: DateTimeFormatter,
    timeFormatter: DateTimeFormatter,
    locale: Locale,

    terminology: ApptTerminology,
    brandingColor: Color,

    modifier: Modifier = Modifier
) {

    // Draft text for the guest's message. It starts empty and survives recomposition, and it
    // leaves this composable only as the argument passed to onBookClicked.
    var userMessage by remember { mutableStateOf("") }

    // verticalScroll comes before padding, so the 24dp and 16dp insets scroll with the content
    // instead of staying fixed at the edges.
    Column(
        modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 24.dp, horizontal = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The whole host section is skipped when slot.host is null, and no spacer takes its place,
        // so the date line then starts right at the top padding.
        slot.host?.let { host ->
            UserPhoto(
                person = host,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { onPersonClicked(host.id) },
                size = 72.dp,
                initialsTextSize = 32.sp
            )
            // Photo, name, title and company name all report host.id through onPersonClicked. Only
            // the logo below reports onCompanyClicked.
            Text(
                text = host.uiName,
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { onPersonClicked(host.id) },
                color = ApptColors.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            // Null and blank titles are both dropped, so an empty string never leaves an empty
            // padded line.
            host.title?.takeIf { it.isNotBlank() }?.let { title ->
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable { onPersonClicked(host.id) },
                    color = ApptColors.secondary,
                    fontSize = 13.sp
                )
            }
            host.companyName?.takeIf { it.isNotBlank() }?.let { companyName ->
                Text(
                    text = companyName,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable { onPersonClicked(host.id) },
                    color = ApptColors.secondary,
                    fontSize = 13.sp
                )
            }
            // The let returns Unit from AsyncImage, which is non-null, so the elvis branch runs
            // only when companyLogoUrl is null or blank. In that case a 32dp spacer keeps a gap
            // before the date line; with a logo, the gap comes from the logo's own 32dp top and
            // bottom padding around its 80dp height. contentDescription is null whenever
            // companyName is.
            host.companyLogoUrl?.takeIf { it.isNotBlank() }?.let { _ ->
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(host.companyLogoUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = host.companyName,
                    modifier = Modifier
                        .padding(vertical = 32.dp)
                        .size(160.dp, 80.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable { onCompanyClicked() },
                    placeholder = placeholderPainter(),
                    contentScale = ContentScale.Fit,
                )
            } ?: run { Spacer(Modifier.height(32.dp)) }
        }

        // The full calendar date is compared, year included. startTime is moved to the device's
        // default zone first, so both sides name the day in the same zone. On 31 December,
        // now().plusDays(1) gives 1 January of the next year, so a 1 January slot reads as tomorrow.
        val slotTimeOnDateText = when (slot.startTime.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate()) {
            // The first branch wins when both match, so today is checked before tomorrow.
            // LocalDate.now() is read again on each recomposition, so the label can change at
            // midnight while the screen is open.
            LocalDate.now() ->
                stringResource(R.string.ApptSlotBookingScreenToday)
            LocalDate.now().plusDays(1L) ->
                stringResource(R.string.ApptSlotBookingScreenTomorrow)
            else ->
                slot.startTime.format(dateFormatter)
        }.let { slotTimeOnDateText ->
            if (slot.status == ApptSlotStatus.CANCELED)
                // The day label and slot.location fill one of two format strings, chosen by
                // status. Only CANCELED uses the canceled variant, so a canceled slot starting
                // tomorrow shows the tomorrow label inside the canceled string.
                stringResource(R.string.ApptSlotBookingScreenTimeAndLocationCanceled, slotTimeOnDateText, slot.location)
            else
                stringResource(R.string.ApptSlotBookingScreenTimeAndLocation, slotTimeOnDateText, slot.location)
        }
        // TextAlign.Center keeps each wrapped line centered, and the align modifier centers the
        // block as a whole.
        Text(
            text = slotTimeOnDateText,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ApptColors.secondary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        // A timeline row: start time on the left, end time on the right, and between them a bar
        // that takes whatever width the two labels leave.
        Row(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 4.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Formatted in the offset carried by startTime itself; no zone conversion happens
            // here.
            Text(
                text = slot.startTime.format(timeFormatter),
                color = ApptColors.secondary,
                fontSize = 13.sp
            )
            // An expression when with no else branch, so each ApptSlotStatus value needs a branch
            // here, and a new status will not compile until one is added. Open and booked use the
            // branding color, canceled uses red, and the rest use gray.
            val lineColor = when (slot.status) {
                ApptSlotStatus.OPEN, ApptSlotStatus.BOOKED -> brandingColor
                ApptSlotStatus.UNAVAILABLE, ApptSlotStatus.OCCUPIED -> ApptColors.gray_400
                ApptSlotStatus.CANCELED -> ApptColors.red
            }
            // weight(1f) gives the bar the leftover row width, and the 16dp horizontal padding
            // separates it from both time labels.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(5.dp)
                    .weight(1f)
                    .fillMaxWidth()
                    .background(color = lineColor, shape = RoundedCornerShape(4.dp))
            )
            Text(
                text = slot.endTime.format(timeFormatter),
                color = ApptColors.secondary,
                fontSize = 13.sp
            )
        }
        // The minute count is read from slot.durationMinutes, not derived from startTime and
        // endTime.
        Text(
            text = stringResource(R.string.ApptSlotDurationLabel, slot.durationMinutes),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 32.dp),
            color = ApptColors.tertiary,
            fontSize = 13.sp
        )
        // Only OPEN, BOOKED and CANCELED add content below the duration; UNAVAILABLE and OCCUPIED
        // slots end with the duration line.
        if (slot.status == ApptSlotStatus.OPEN) {

            // The header and the message field appear only when a host exists and isBookable is
            // true. The Book button below uses the same check, so the field is never shown without
            // a way to send it.
            slot.host?.takeIf { it.isBookable }?.let {
                Text(
                    text = stringResource(R.string.ApptSlotBookingScreenUnbookedHeader, terminology.verbTermPresent, terminology.nounTermSingular),
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = brandingColor,
                    fontSize = 20.sp,
                )
                Text(
                    text = stringResource(R.string.ApptSlotBookingScreenAddAMessageHeader),
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = ApptColors.secondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                // Every keystroke writes back into userMessage. The text is read only when the
                // Book button is pressed.
                TextField(
                    value = userMessage,
                    onValueChange = { userMessage = it },
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .height(132.dp)
                        .fillMaxWidth(),
                    textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
                    placeholder = {
                        Text(
                            text = stringResource(R.string.ApptSlotBookingScreenMessageHint),
                            color = ApptColors.secondary,
                            fontSize = 14.sp
                        )
                    }
                )
            }

            // The order of checks means isCommunicating wins over isJustBookedSuccessfully, which
            // in turn wins over the Book button. isJustBookedSuccessfully is read nowhere outside
            // this OPEN branch.
            if (isCommunicating) {
                FullWidthSpinner(
                    brandingColor = brandingColor
                )
            } else if (isJustBookedSuccessfully) {
                // The success button is not gated on host.isBookable, so it appears whenever the
                // caller sets isJustBookedSuccessfully, even when the message field above is
                // hidden. Tapping it only calls onBookedSuccessfullyClicked.
                Button(
                    onClick = onBookedSuccessfullyClicked,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ApptColors.green,
                    )
                ) {
                    Text(text = stringResource(R.string.ApptSlotBookingScreenBookedSuccessfullyLabel, terminology.nounTermSingular, terminology.verbTermPast))
                }
            } else {
                // With no host, or a host whose isBookable is false, this draws nothing, so the
                // open slot then offers no action at all.
                slot.host?.takeIf { it.isBookable }?.let {
                    // The current draft is passed as it stands: an empty string when the guest
                    // typed nothing. The field is not cleared here after the tap.
                    Button(
                        onClick = { onBookClicked(userMessage) },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = brandingColor
                        )
                    ) {
                        Text(text = stringResource(R.string.ApptSlotBookingScreenBookButtonLabel, terminology.verbTermPresent, terminology.nounTermSingular))
                    }
                }
            }
        } else if (slot.status == ApptSlotStatus.BOOKED) {

            Text(
                text = stringResource(R.string.ApptSlotBookingScreenBookedHeader, terminology.nounTermSingular),
                modifier = Modifier.padding(bottom = 16.dp),
                color = brandingColor,
                fontSize = 20.sp,
            )

            // Shows the viewing user as the booked attendee. onCompanyLogoClicked is left empty,
            // so the logo opens nothing here.
            ApptPersonSmall(
                person = viewingUser,
                onPersonClicked = { onPersonClicked(viewingUser.id) },
                onCompanyLogoClicked = { },
                terminology = terminology
            )

            Spacer(Modifier.height(16.dp))

            // Unlike the OPEN branch, nothing here checks the host, so Withdraw is offered
            // whenever isCommunicating is false.
            if (isCommunicating) {
                FullWidthSpinner(
                    brandingColor = brandingColor
                )
            } else {
                Button(
                    onClick = onWithdrawClicked,
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = brandingColor
                    )
                ) {
                    Text(text = stringResource(R.string.ApptSlotBookingScreenWithdrawButtonLabel, terminology.nounTermSingular))
                }
            }

        } else if (slot.status == ApptSlotStatus.CANCELED) {
            // The host's message appears only for canceled slots and only when it has
            // non-whitespace text. Null, empty and blank messages all skip both the header and the
            // body.
            hostMessage.takeIf { !it.isNullOrBlank() }?.let { guestMessage ->
                val hostsName = slot.host?.givenName ?: stringResource(R.string.ApptDefaultHostName)
                Text(
                    text = stringResource(R.string.ApptSlotBookingScreenAddedMessageHeader, hostsName),
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    color = ApptColors.secondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = guestMessage,
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    color = ApptColors.secondary,
                    fontSize = 16.sp
                )
            }

            // Same pattern as the other branches: the spinner stands in for the button while a
            // request is in flight.
            if (isCommunicating) {
                FullWidthSpinner(
                    brandingColor = brandingColor
                )
            } else {
                // Offered regardless of host or message; only isCommunicating hides it.
                Button(
                    onClick = onRemoveFromScheduleClicked,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = brandingColor
                    )
                ) {
                    // This label takes three arguments in order: present verb, past verb, then
                    // singular noun. The string resource's placeholders must stay in that order.
                    Text(text = stringResource(R.string.ApptSlotBookingScreenRemoveFromScheduleButtonLabel, terminology.verbTermPresent, terminology.verbTermPast, terminology.nounTermSingular))
                }
            }
        }
    }
}

/**
 * The defaulted locale lets the preview run with no arguments. Locale.US is applied only to the
 * time formatter and is handed through as the locale parameter.
 */
@Preview(showBackground = true)
@Composable
private fun Preview(
    locale: Locale = Locale.US
) {

    // fakeDisplayPeople is called with count 1 and two flags; first() picks the only person
    // returned.
    val viewingUser = FakeDataFactory.fakeDisplayPeople(1, false, true).first()
    // The second of two fake registrants. Its given name is also used in the message below.
    val registrant = FakeDataFactory.fakeDisplayRegistrants(2).last()
    // A 30-minute OPEN slot from 9:30 to 10:00 UTC on a fixed day, so the date line shows the
    // formatted date unless the device clock is on that day or the day before.
    val slot = FakeDataFactory.fakeHostApptSlot(
        OffsetDateTime.of(
            LocalDateTime.of(
                LocalDate.of(2024, 3, 12),
                LocalTime.of(9, 30)
            ),
            ZoneOffset.UTC
        ),
        OffsetDateTime.of(
            LocalDateTime.of(
                LocalDate.of(2024, 3, 12),
                LocalTime.of(10, 0)
            ),
            ZoneOffset.UTC
        ),
        30,
        viewingUser,
        ApptSlotStatus.OPEN,
        attendees = listOf(registrant)
    )
    // This message is built but never shown: hostMessage is drawn only for CANCELED slots, and
    // this slot is OPEN.
    val message = "Hello, ${registrant.givenName}. I was pulled into an emergency huddle and need to cancel this " +
            "meeting. I greatly apologize for the inconvenience, and we'd love to have you book another time with us."
    // The second of two fake people, passed below as viewingUser. viewingUser is drawn only in the
    // BOOKED branch, so it does not appear in this preview.
    val logolessHost = FakeDataFactory.fakeDisplayPeople(2).last()
    // ofPattern without a locale uses the default format locale, so day and month names follow the
    // device rather than the locale parameter.
    val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d")
    // A SHORT localized time in Locale.US prints 9:30 as "9:30 AM".
    val timeFormatter =
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)

    // Both flags are false and the status is OPEN, so the preview shows the host section, the
    // message field if the host is bookable, and the Book button.
    ApptAttendeeSlotView(
        slot = slot,
        hostMessage = message,
        viewingUser = logolessHost,
        onPersonClicked = {},
        onCompanyClicked = {},
        onBookClicked = {},
        onWithdrawClicked = {},
        onRemoveFromScheduleClicked = {},
        onBookedSuccessfullyClicked = {},
        isJustBookedSuccessfully = false,
        isCommunicating = false,
        dateFormatter = dateFormatter,
        timeFormatter = timeFormatter,
        locale = locale,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

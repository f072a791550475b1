/*
 * Renders the host's scrollable detail view of one appointment slot, built from a single
 * HostApptSlot and a map of attendee messages. The view is laid out top to bottom: an optional
 * host header, a date and location line, a time bar coloured by status, the duration, an action
 * area chosen by status, and then the attendee list or an empty state. The composable keeps no
 * state of its own, and every user action is passed out through a callback. While isCommunicating
 * is true, the action button and each attendee's remove button are replaced by spinners. Preview
 * shows the view with a fake UNAVAILABLE slot that has no attendees.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.Spinner
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptAttendeeSmall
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

@Composable
fun ApptHostSlotView(
    slot: HostApptSlot,
    attendeeMessages: Map<Long, String?>,
    onPersonClicked: (String) -> Unit,
    onHostCompanyClicked: () -> Unit,
    onChangeAvailabilityClicked: () -> Unit,
    onRemoveAttendeeClicked: (Long) -> Unit,
    onRemoveFromScheduleClicked: () -> Unit,
    onSendInvitationsClicked: () -> Unit,
    isCommunicating: Boolean,
    dateFormatter: DateTimeFormatter,
    timeFormatter: DateTimeFormatter,
    locale: Locale,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding in the chain, so the 24dp and 16dp insets sit inside the
    // scrolling content and scroll along with it.
    Column(
        modifier = modifier.verticalScroll(
            state = rememberScrollState()
        ).padding(
            vertical = 24.dp, horizontal = 16.dp
        ).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole header appears only when a host is present. Inside this block slot.host is
        // used without further null checks.
        if (slot.host != null) {
            UserPhoto(
                person = slot.host,
                modifier = Modifier.padding(bottom = 16.dp).align(Alignment.CenterHorizontally)
                    .clickable {
                        // Tapping the photo passes the host's id string to onPersonClicked, which
                        // is the only callback here that receives a person.
                        onPersonClicked(slot.host.id)
                    }
            )
            Text(
                text = slot.host.uiName,
                color = ApptColors.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(bottom = 2.dp).align(Alignment.CenterHorizontally)
            )
            // isNullOrBlank hides the title when it is null, empty or only whitespace. The company
            // name below follows the same rule.
            if (!slot.host.title.isNullOrBlank()) {
                Text(
                    text = slot.host.title,
                    color = ApptColors.secondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 2.dp).align(Alignment.CenterHorizontally)
                )
            }
            if (!slot.host.companyName.isNullOrBlank()) {
                Text(
                    text = slot.host.companyName,
                    color = ApptColors.secondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 2.dp).align(Alignment.CenterHorizontally)
                )
            }

            // The logo is drawn only for a non-blank URL. Otherwise a 32dp spacer still separates
            // the header from the date line.
            if (!slot.host.companyLogoUrl.isNullOrBlank()) {
                val context = LocalContext.current
                // crossfade(true) fades the loaded logo in over the placeholder instead of
                // swapping it in at once.
                val imageRequest = ImageRequest.Builder(context)
                    .data(slot.host.companyLogoUrl)
                    .crossfade(true)
                    .build()
                // contentDescription reuses companyName, which can be null or blank even when a
                // logo URL exists. Tapping the logo calls onHostCompanyClicked.
                AsyncImage(
                    model = imageRequest,
                    placeholder = placeholderPainter(),
                    contentDescription = slot.host.companyName,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.padding(vertical = 32.dp)
                        .size(width = 160.dp, height = 80.dp).align(Alignment.CenterHorizontally)
                        .clickable { onHostCompanyClicked() },
                )
            } else {
                Spacer(modifier = Modifier.height(32.dp))
            }
        }

        // The full calendar date is compared, year included. startTime is moved to the device's
        // default zone first, so both sides name the day in the same zone.
        val appointmentDate = slot.startTime.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate()
        val isAppointmentToday = appointmentDate == LocalDate.now()
        // Same date comparison one day ahead. On 31 December, plusDays(1) gives 1 January of
        // the next year, so a slot on 1 January is still recognised as "tomorrow".
        val isAppointmentTomorrow =
            appointmentDate == LocalDate.now().plusDays(1)
        // Today wins over tomorrow because the when picks the first true branch, so
        // dateFormatter is reached only when both date checks fail.
        val dateStr = when {
            isAppointmentToday -> stringResource(id = R.string.ApptSlotBookingScreenToday)
            isAppointmentTomorrow -> stringResource(id = R.string.ApptSlotBookingScreenTomorrow)
            else -> slot.startTime.format(dateFormatter)
        }
        // A CANCELED slot uses its own format string. Both strings receive the same two arguments
        // in the same order: dateStr first, then location.
        val timeAndlocationStr = if (slot.status == ApptSlotStatus.CANCELED)
            stringResource(
                id = R.string.ApptSlotBookingScreenTimeAndLocationCanceled,
                dateStr, slot.location
            )
        else stringResource(id = R.string.ApptSlotBookingScreenTimeAndLocation, dateStr, slot.location)
        Text(
            text = timeAndlocationStr,
            color = ApptColors.secondary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // The row holds the start time, a stretching bar and the end time. The bar's weight gives
        // it whatever width the two time texts leave over.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp).fillMaxWidth(),
        ) {
            // The time is formatted in the offset carried by startTime itself, not in the system
            // zone used for the today and tomorrow check above.
            val startTimeStr = slot.startTime.format(timeFormatter)
            Text(
                text = startTimeStr,
                color = ApptColors.secondary,
                fontSize = 13.sp
            )

            // Because this when is used as an expression, it must cover every status. Any new
            // status therefore needs a colour here before the code compiles.
            val progressBarColor: Color = when (slot.status) {
                ApptSlotStatus.BOOKED -> brandingColor
                ApptSlotStatus.OPEN -> ApptColors.gray_200
                ApptSlotStatus.UNAVAILABLE -> ApptColors.gray_400
                ApptSlotStatus.OCCUPIED -> ApptColors.gray_400
                ApptSlotStatus.CANCELED -> ApptColors.red
            }
            // weight(1f) sizes the bar to the space left in the row. fillMaxWidth then fills that
            // share, and the background draws a 5dp rounded strip.
            Box(
                modifier = Modifier.padding(horizontal = 16.dp).height(5.dp).weight(1f).fillMaxWidth()
                    .background(
                        color = progressBarColor,
                        shape = RoundedCornerShape(4.dp)
                    )
            )

            val endTimeStr = slot.endTime.format(timeFormatter)
            Text(
                text = endTimeStr,
                color = ApptColors.secondary,
                fontSize = 13.sp
            )
        }

        // The duration comes from slot.durationMinutes and is not computed from startTime and
        // endTime. In the preview, 09:30 to 10:00 and durationMinutes = 30 happen to agree.
        Text(
            text = stringResource(
                R.string.ApptSlotDurationLabel,
                slot.durationMinutes
            ),
            color = ApptColors.tertiary,
            fontSize = 13.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 32.dp)
        )

        // The branches are checked in order, so isCommunicating overrides every status. After
        // that, each of the five statuses listed in the colour when gets exactly one branch.
        if (isCommunicating) {
            FullWidthSpinner(brandingColor = brandingColor)
        } else if (slot.status == ApptSlotStatus.OPEN || slot.status == ApptSlotStatus.BOOKED) {
            // OPEN and BOOKED share a button labelled for making the slot unavailable. It calls
            // the same onChangeAvailabilityClicked as the UNAVAILABLE branch, so the caller must
            // check the slot's status to tell the two apart.
            Button(
                colors = ButtonDefaults.buttonColors(containerColor = brandingColor),
                onClick = onChangeAvailabilityClicked,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp).fillMaxWidth()
            ) {
                Text(
                    text = stringResource(
                        id = R.string.ApptSlotBookingScreenUnavailableButtonLabel
                    )
                )
            }
        } else if (slot.status == ApptSlotStatus.UNAVAILABLE) {
            // The help string receives four positional arguments, all lowercased: the singular
            // noun, the present-tense verb, and the singular noun twice more. Their order must
            // match the placeholders in the resource.
            Text(
                text = stringResource(
                    id = R.string.ApptSlotBookingScreenUnavailableButtonHostHelpText,
                    terminology.nounTermSingular.lowercase(), terminology.verbTermPresent.lowercase(),
                    terminology.nounTermSingular.lowercase(), terminology.nounTermSingular.lowercase()
                ),
                color = ApptColors.secondary,
                fontSize = 14.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Button(
                colors = ButtonDefaults.buttonColors(containerColor = brandingColor),
                onClick = onChangeAvailabilityClicked,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp).fillMaxWidth()
            ) {
                Text(
                    text = stringResource(
                        id = R.string.ApptSlotBookingScreenChangeAvailabilityButtonLabel
                    )
                )
            }
        } else if (slot.status == ApptSlotStatus.OCCUPIED) {
            // For OCCUPIED the button is disabled with an empty onClick, and only its disabled
            // container colour is customised.
            Button(
                colors = ButtonDefaults.buttonColors(disabledContainerColor = ApptColors.gray_300),
                onClick = {},
                enabled = false,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp).fillMaxWidth()
            ) {
                Text(
                    text = stringResource(
                        id = R.string.ApptSlotBookingScreenOccupiedButtonLabel,
                        terminology.nounTermSingular
                    )
                )
            }
        } else if (slot.status == ApptSlotStatus.CANCELED) {
            // A cancelled slot gets a red button that calls onRemoveFromScheduleClicked, with the
            // singular noun inserted into the label.
            Button(
                colors = ButtonDefaults.buttonColors(containerColor = ApptColors.red),
                onClick = onRemoveFromScheduleClicked,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp).fillMaxWidth()
            ) {
                Text(
                    text = stringResource(
                        id = R.string.ApptSlotBookingScreenRemoveFromScheduleButtonLabel,
                        terminology.nounTermSingular
                    )
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // The attendee count is passed twice: once as count, to pick the plural form, and once as
        // the format argument. For a single attendee, the singular form is chosen and filled with
        // 1.
        if (slot.attendees.isNotEmpty()) {
            Text(
                text = pluralStringResource(
                    id = R.plurals.ApptSlotBookingParticipantsHeader,
                    count = slot.attendees.size,
                    slot.attendees.size
                ),
                color = brandingColor,
                fontSize = 20.sp,
                modifier = Modifier.padding(bottom = 16.dp)
            )
            // Each attendee gets a row with a summary and a remove control, followed by an
            // optional invitation message. A 32dp spacer follows each entry, the last one
            // included.
            slot.attendees.forEach { attendee ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Clicks on the person and on the company logo do nothing in this list,
                        // and the "new" indicator is turned off.
                        ApptAttendeeSmall(
                            person = attendee,
                            onPersonClicked = {},
                            onCompanyLogoClicked = {},
                            terminology = terminology,
                            modifier = Modifier.weight(1f),
                            showNewIndicator = false
                        )

                        // While communicating, each row shows a spinner instead of its Remove
                        // button, so no second removal can be started until the flag clears.
                        if (isCommunicating) {
                            Spinner(brandingColor = brandingColor)
                        } else {
                            Button(
                                colors = ButtonDefaults.buttonColors(containerColor = brandingColor),
                                onClick = { onRemoveAttendeeClicked(attendee.registrantId) },
                                modifier = Modifier.padding(start = 8.dp)
                            ) {
                                Text(text = stringResource(id = R.string.ApptButtonRemoveLabel))
                            }
                        }
                    }

                    // A message is shown only when the key is present, its value is non-null and
                    // the text is not blank. An absent key, a key mapped to null and a blank
                    // string all show nothing. Map entries whose ids match no attendee are never
                    // read.
                    if (attendeeMessages.containsKey(attendee.registrantId)) {
                        attendeeMessages[attendee.registrantId]?.let { message ->
                            if (message.isNotBlank()) {
                                Spacer(modifier = Modifier.height(16.dp))
                                // The header is formatted with the attendee's givenName. Its 60dp
                                // start inset is shared with the message text below.
                                Text(
                                    text = stringResource(id = R.string.ApptInvitationMessageHeader, attendee.givenName),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = ApptColors.secondary,
                                    modifier = Modifier.padding(start = 60.dp, end = 16.dp)
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = message,
                                    fontSize = 16.sp,
                                    color = ApptColors.secondary,
                                    modifier = Modifier.padding(start = 60.dp, end = 16.dp)
                                )
                            }
                        }
                    }

                }
                Spacer(modifier = Modifier.height(32.dp))
            }
        } else {
            // With no attendees, the empty-state title is shown. The invitation button appears
            // only for OPEN, so BOOKED, UNAVAILABLE, OCCUPIED and CANCELED slots without attendees
            // show the title alone.
            Text(
                text = stringResource(id = R.string.ApptHostNoParticipantsTitle),
                color = brandingColor,
                fontSize = 20.sp,
                modifier = Modifier.padding(bottom = 16.dp)
            )
            if (slot.status == ApptSlotStatus.OPEN) {
                Button(
                    colors = ButtonDefaults.buttonColors(containerColor = brandingColor),
                    onClick = onSendInvitationsClicked,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp).fillMaxWidth()
                ) {
                    Text(text = stringResource(id = R.string.ApptSendInvitationsLabel))
                }
            }
        }
    }
}


/**
 * Builds a fixed half-hour slot in UTC and renders ApptHostSlotView with no-op callbacks. The
 * locale parameter sets the time format.
 */
@Composable
private fun Preview(
    locale: Locale = Locale.US
) {
    // With UNAVAILABLE and an empty attendee list, the view shows the host help text, the
    // change-availability button and the no-participants title, without an invite button.
    val slot = FakeDataFactory.fakeHostApptSlot(
        startTime = OffsetDateTime.of(
            LocalDateTime.of(
                LocalDate.of(2024, 3, 12),
                LocalTime.of(9, 30)
            ), ZoneOffset.UTC
        ),
        endTime = OffsetDateTime.of(
            LocalDateTime.of(
                LocalDate.of(2024, 3, 12),
                LocalTime.of(10, 0)
            ), ZoneOffset.UTC
        ),
        durationMinutes = 30,
        status = ApptSlotStatus.UNAVAILABLE,
        attendees = listOf(),
    )
    val messages = hashMapOf(
        1L to "Hi, Morgan! I'm looking to talk about what your app can do for us in terms of member engagement. " +
                "Looking forward to our meeting."
    )
    // withLocale is applied to the time formatter only, so the date pattern uses the default
    // locale. With Locale.US, the SHORT time style renders 09:30 as "9:30 AM".
    val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d")
    val timeFormatter = DateTimeFormatter
        .ofLocalizedTime(FormatStyle.SHORT)
        .withLocale(locale)
    // terminology is taken from the defaults for the current context, and the branding colour is
    // the fake one from ApptColors.
    ApptHostSlotView(
        slot = slot,
        attendeeMessages = messages,
        onPersonClicked = {},
        onHostCompanyClicked = {},
        onChangeAvailabilityClicked = {},
        onRemoveAttendeeClicked = {},
        onRemoveFromScheduleClicked = {},
        onSendInvitationsClicked = {},
        isCommunicating = false,
        dateFormatter = dateFormatter,
        timeFormatter = timeFormatter,
        locale = locale,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

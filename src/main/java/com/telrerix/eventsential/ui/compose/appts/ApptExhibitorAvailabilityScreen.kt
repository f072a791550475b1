/*
 * Renders an exhibitor's appointment availability for one selected date: a clickable logo header,
 * a calendar date picker, and a card that shows either a loading spinner or a lazy list of slots
 * built by ApptExhibitorAvailabilityListContent. The screen holds no state of its own beyond the
 * list's scroll position and a coroutine scope. Dates, slots, the loading flag and the in-flight
 * slots all come from the caller, and user actions go back out through the callbacks. While
 * communicatingSlots is non-empty, logo and date taps are ignored. The previews build four fixed
 * dates and four fake slots to render the screen in five locales.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.appts.ApptCalendarPicker
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * A individualized appointments screen in which an exhibitor from the show can see their own
 * availability.
 */
@Composable
fun ApptExhibitorAvailabilityScreen(
    pickableDates: List<LocalDate>,
    unreadDates: List<LocalDate>,
    selectedDate: LocalDate,
    slots: List<ExhibitorApptSlot>,
    exhibitorName: String,
    exhibitorLogoUrl: String?,
    onExhibitorClicked: () -> Unit,
    onPersonClicked: (String) -> Unit,
    onCalendarDateClicked: (date: LocalDate) -> Unit,
    onAutomaticHostBookingClicked: (configId: String, hostIds: List<String>, startDateTime: OffsetDateTime, endDateTime: OffsetDateTime) -> Unit,
    onManualHostBookingClicked: (configId: String, hostId: String, startDateTime: OffsetDateTime, endDateTime: OffsetDateTime) -> Unit,
    isLoading: Boolean,
    communicatingSlots: Set<ExhibitorApptSlot>,
    dateFormatter: DateTimeFormatter,
    timeFormatter: DateTimeFormatter,
    locale: Locale,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier,
) {
    // The same state is handed to the LazyColumn and used by the date-click handler, so picking a
    // date can scroll the slot list back to the top; being remembered, the scroll position
    // survives recomposition.
    val lazyListState = rememberLazyListState()
    // Scrolling a lazy list is a suspending operation and click handlers are not suspend
    // functions, so the handler launches it in this composition-bound scope.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Coil's ImageRequest.Builder needs an Android Context, which is read from the
                // composition here.
                val context = LocalContext.current
                val logoHeight = 64.dp
                val logoWidth = 128.dp
                val defaultImage = placeholderPainter()
                // Crossfade fades the loaded logo in over the placeholder painter instead of
                // swapping it in abruptly.
                val imageRequest = ImageRequest.Builder(context)
                    .data(exhibitorLogoUrl)
                    .crossfade(true)
                    .build()

                // The logo is confined to a 128 by 64 dp box, and ContentScale.Fit keeps its
                // aspect ratio. For example, a 600x300 image fills the box exactly, while a square
                // image ends up 64x64 with empty space at the sides.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = exhibitorName,
                    modifier = Modifier
                        .size(logoWidth, logoHeight)
                        .clickable {
                            // none() on the set is true only when it is empty, so the exhibitor
                            // callback fires only when no slot request is in flight.
                            if (communicatingSlots.none()) {
                                onExhibitorClicked()
                            }
                        },
                    placeholder = defaultImage,
                    contentScale = ContentScale.Fit
                )
            }

            ApptCalendarPicker(
                pickableDates = pickableDates,
                unreadDates = unreadDates,
                selectedDate = selectedDate,
                locale = locale,
                terminology = terminology,
                onDateClicked = { date ->
                    coroutineScope.launch {
                        // The scroll to the top is launched on every date tap, even when the date
                        // change below is suppressed. The returned function is invoked with the
                        // launched coroutine's scope as its argument.
                        ApptExhibitorAvailabilityScrollToTop(lazyListState)(this)
                    }
                    if (communicatingSlots.none()) {
                        // Only forwarded when no slot is communicating. The displayed date changes
                        // only if the caller passes a new selectedDate back in.
                        onCalendarDateClicked(date)
                    }
                },
                brandingColor = brandingColor,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // Only the top two corners are rounded (16 dp each, bottom corners 0), and the card
            // fills the remaining height, so it sits as a white elevated sheet beneath the
            // calendar.
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 24.dp),
                shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                colors = CardColors(
                    containerColor = Color.White,
                    contentColor = ApptColors.primary,
                    disabledContainerColor = ApptColors.gray_200,
                    disabledContentColor = ApptColors.gray_400
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 16.dp
                )
            ) {
                // While loading, the LazyColumn is not composed at all. Its lazyListState is still
                // remembered at screen level, and the Spacer keeps the spinner 16 dp below the
                // card's top edge.
                if (isLoading) {
                    Spacer(modifier = Modifier.height(16.dp))
                    FullWidthSpinner(
                        brandingColor = brandingColor
                    )
                } else {
                    LazyColumn(
                        state = lazyListState
                    ) {
                        // The slot items are produced by a function that is then applied to this
                        // LazyListScope. Booking callbacks and communicatingSlots are passed
                        // straight through; this screen does not itself check them for booking
                        // actions.
                        ApptExhibitorAvailabilityListContent(
                            slots = slots,
                            selectedDate = selectedDate,
                            dateFormatter = dateFormatter,
                            terminology = terminology,
                            brandingColor = brandingColor,
                            communicatingSlots = communicatingSlots,
                            onPersonClicked = onPersonClicked,
                            onManualHostBookingClicked = onManualHostBookingClicked,
                            timeFormatter = timeFormatter,
                            onAutomaticHostBookingClicked = onAutomaticHostBookingClicked
                        )(this)
                    }
                }
            }
        }
    }
}

//region PREVIEWS
@Composable
@Preview(name = "UI Preview (en-US)")
private fun PreviewUS() {
    // The five previews differ only in the locale passed to the shared builder below, which drives
    // both formatters and the calendar.
    Preview(locale = Locale.US)
}

@Composable
@Preview(name = "UI Preview (en-UK)")
private fun PreviewUK() {
    Preview(locale = Locale.UK)
}

@Composable
@Preview(name = "UI Preview (ja-JP)")
private fun PreviewJapan() {
    Preview(locale = Locale.JAPAN)
}

@Composable
@Preview(name = "UI Preview (fr-CA)")
private fun PreviewQuebec() {
    Preview(locale = Locale.CANADA_FRENCH)
}

@Composable
@Preview(name = "UI Preview (de-DE)")
private fun PreviewGermany() {
    Preview(locale = Locale.GERMANY)
}

/**
 * Builds fixed sample data so each preview renders the same content, differing only in
 * locale-dependent text.
 */
@Composable
private fun Preview(locale: Locale) {
    // Four consecutive days. Index 0 becomes the selected date and index 1 is marked unread in the
    // calendar.
    val pickableDates = arrayListOf<LocalDate>().apply {
        add(LocalDate.of(2024, 3, 14))
        add(LocalDate.of(2024, 3, 15))
        add(LocalDate.of(2024, 3, 16))
        add(LocalDate.of(2024, 3, 17))
    }
    // All four slots fall on pickableDates[0] in UTC, so every one is listed under the selected
    // date. Together they cover an assigned host with two available hosts, an open slot with one
    // host, a BOOKED slot with an attendee, and an OCCUPIED slot with no hosts.
    val slots = arrayListOf<ExhibitorApptSlot>().apply {
        add(
            FakeDataFactory.fakeExhibitorApptSlot(
                startTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(9, 30)), ZoneOffset.UTC),
                endTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(10, 0)), ZoneOffset.UTC),
                durationMinutes = 30,
                assignedHost = FakeDataFactory.fakeDisplayPerson(),
                availableHosts = FakeDataFactory.fakeDisplayPeople(2),
                attendees = emptyList()
            )
        )
        // This slot starts at 10:30, leaving a half-hour gap after the first slot ends at 10:00.
        add(
            FakeDataFactory.fakeExhibitorApptSlot(
                startTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(10, 30)), ZoneOffset.UTC),
                endTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(11, 0)), ZoneOffset.UTC),
                durationMinutes = 30,
                availableHosts = listOf(FakeDataFactory.fakeDisplayPerson()),
                attendees = emptyList()
            )
        )
        add(
            FakeDataFactory.fakeExhibitorApptSlot(
                startTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(13, 0)), ZoneOffset.UTC),
                endTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(13, 15)), ZoneOffset.UTC),
                durationMinutes = 15,
                availableHosts = FakeDataFactory.fakeDisplayPeople(3),
                attendees = listOf(FakeDataFactory.fakeDisplayPerson()),
                status = ApptSlotStatus.BOOKED
            )
        )
        // This slot starts at 13:15, exactly when the BOOKED slot ends, so the list includes two
        // back-to-back 15-minute slots.
        add(
            FakeDataFactory.fakeExhibitorApptSlot(
                startTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(13, 15)), ZoneOffset.UTC),
                endTime = OffsetDateTime.of(LocalDateTime.of(pickableDates[0], LocalTime.of(13, 30)), ZoneOffset.UTC),
                durationMinutes = 15,
                status = ApptSlotStatus.OCCUPIED,
                availableHosts = emptyList(),
                attendees = emptyList()
            )
        )
    }
    // Gives a full weekday and month name; for Locale.US and 2024-03-14 it yields "Thursday, March
    // 14".
    val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale)
    // SHORT localized style picks the locale's own clock convention, such as a 12-hour time with
    // AM/PM for Locale.US.
    val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)
    val context = LocalContext.current
    // Terminology strings come from defaults resolved through the preview's context rather than
    // from any event configuration.
    val terminology = ApptTerminology.defaults(context)
    val brandingColor = ApptColors.fakeBrandingColor
    // isLoading is false and communicatingSlots is empty, so the preview shows the slot list with
    // every tap enabled.
    ApptExhibitorAvailabilityScreen(
        pickableDates = pickableDates,
        unreadDates = listOf(pickableDates[1]),
        selectedDate = pickableDates[0],
        slots = slots,
        exhibitorName = "LogoIpsum Tech & Co.",
        exhibitorLogoUrl = "https://placekitten.com/600/300",
        onExhibitorClicked = {},
        onPersonClicked = {},
        onCalendarDateClicked = {},
        onAutomaticHostBookingClicked = { _, _, _, _ -> },
        onManualHostBookingClicked = { _, _, _, _ -> },
        isLoading = false,
        communicatingSlots = setOf(),
        dateFormatter = dateFormatter,
        timeFormatter = timeFormatter,
        locale = locale,
        terminology = terminology,
        brandingColor = brandingColor
    )
}
//endregion PREVIEWS

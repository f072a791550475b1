/*
 * Shows a screen where a host removes one participant from an appointment slot and may attach an
 * optional message. A scrolling area shows the slot title, the participant's name and photo, the
 * caller-supplied info text and a message field. A footer pinned below it holds the action. The
 * typed message lives only in this composable's remembered state and leaves it only through
 * onRemoveButtonClicked. The caller drives the isCommunicating flag, which swaps the button for a
 * spinner while the removal is in progress.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.custom.FullWidthSpinner
import com.telrerix.eventsential.ui.compose.custom.RegistrantPhoto
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Only reports the user's intent through onRemoveButtonClicked and performs no removal itself, so
 * the caller must set isCommunicating to show progress and must handle leaving the screen.
 */
@Composable
fun ApptRemoveParticipantScreen(
    slot: HostApptSlot,
    participant: DisplayRegistrant,
    infoText: String,
    onRemoveButtonClicked: (String) -> Unit,
    isCommunicating: Boolean,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier,
) {
    // Longest optional message that may be sent along with the removal
    val maxChars = 200
    // Starts empty, so the remove button is enabled at once and an empty message is a valid
    // choice; remember keeps the text across recompositions but not across configuration changes.
    var userMessage by remember { mutableStateOf("") }

    Column(modifier = modifier.fillMaxSize()) {
        // weight(1f) gives this scrolling column all the height the footer leaves over, so the
        // footer stays at the bottom of the screen while only this part scrolls.
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .weight(1f)
        ) {
            Text(
                text = slot.slotTitle,
                color = ApptColors.primary,
                fontWeight = FontWeight.Medium,
                fontSize = 20.sp
            )
            Text(
                text = stringResource(R.string.ApptRemoveParticipantSubtitle, participant.uiName),
                modifier = Modifier.padding(top = 4.dp),
                color = ApptColors.secondary,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            RegistrantPhoto(
                person = participant,
                size = 48.dp,
                initialsTextSize = 22.sp
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = infoText,
                color = ApptColors.secondary,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.ApptRemoveParticipantAddAMessageHeader),
                modifier = Modifier.padding(bottom = 8.dp),
                color = ApptColors.secondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            // Input is never cut off at maxChars, so the user can type past the limit; the limit
            // is enforced only by the red counter and the disabled button below.
            TextField(
                value = userMessage, onValueChange = { userMessage = it },
                modifier = Modifier
                    .height(132.dp)
                    .fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
                placeholder = { Text(text = stringResource(R.string.ApptParticipantFeedbackMessagePlaceholderText)) },
            )
            // Shows maxChars minus the current length. For example, 180 typed characters show 20,
            // and 205 show -5 and turn the counter red.
            Text(
                text = stringResource(R.string.TextFieldCharacterLimit, maxChars - userMessage.length),
                modifier = Modifier.padding(top = 8.dp),
                color = if (userMessage.length > maxChars) ApptColors.red else ApptColors.tertiary,
                fontSize = 13.sp
            )
        }
        // Kept outside the scrolling column so the action stays visible however long the content
        // above grows.
        Column(modifier = Modifier
            .background(ApptColors.gray_150)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 24.dp)
            .fillMaxWidth()
        ) {
            // Replacing the button with the spinner stops repeated taps from firing the callback
            // again while a removal is in flight.
            if (isCommunicating) {
                FullWidthSpinner(brandingColor = brandingColor)
            }
            else {
                // Enabled up to and including maxChars, so exactly 200 characters can be sent and
                // 201 disables the button; the click passes userMessage as it stands at that
                // moment.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onRemoveButtonClicked(userMessage) },
                    enabled = userMessage.length <= maxChars,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ApptColors.red,
                    )
                ) { Text(text = stringResource(R.string.ApptRemoveParticipantButtonText)) }
            }
        }
    }
}

/**
 * Renders the screen in the IDE preview from FakeDataFactory data, with no real slot or network
 * state.
 */
@Preview(name = "ApptRemoveParticipantScreen", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun Preview() {
    with (FakeDataFactory) {
        val participant = fakeDisplayRegistrant()
        // Uses the default terminology built from the preview's context, because the info text
        // below needs its singular noun.
        val terminology = ApptTerminology.defaults(LocalContext.current)
        ApptRemoveParticipantScreen(
            slot = fakeHostApptSlot(
                startTime = OffsetDateTime.of(LocalDateTime.of(LocalDate.of(2024, 3, 12), LocalTime.of(9, 30)), ZoneOffset.UTC),
                endTime = OffsetDateTime.of(LocalDateTime.of(LocalDate.of(2024, 3, 12), LocalTime.of(10, 0)), ZoneOffset.UTC),
                durationMinutes = 30,
                status = ApptSlotStatus.BOOKED,
                attendees = fakeDisplayRegistrants(),
            ),
            participant = participant,
            infoText = stringResource(
                R.string.ApptRemoveParticipantAndMarkAsUnavailableMessage,
                terminology.nounTermSingular.lowercase(),
                participant.givenName
            ),
            onRemoveButtonClicked = {},
            isCommunicating = false,
            terminology = terminology,
            brandingColor = ApptColors.fakeBrandingColor
        )
    }
}

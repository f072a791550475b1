/*
 * Shows a scrollable list of registrants that can be picked as invitation recipients, with a
 * footer pinned below it that holds the remaining-invitation count and a send button. The screen
 * keeps no selection state of its own. The caller passes in id lists, and each row's selected,
 * already-sent and booked flags come from membership checks against them. Clicks go back to the
 * caller as registrant ids, so the screen only changes when the caller passes in new lists.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptInvitationRecipient
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import kotlin.math.max

/**
 * The selected and sent flags match on registrantId, while the booked flag matches on the String
 * userId. Each flag is a linear contains over a List, done once per row that is composed.
 */
@Composable
fun ApptInvitationsSendListScreen(
    listItems: List<DisplayRegistrant>,
    selectedRecipientRegistrantIds: List<Long>,
    registrantIdsWithSentInvitations: List<Long>,
    userIdsWithBookedMeetings: List<String>,
    onItemClicked: (Long) -> Unit,
    onSendButtonClicked: () -> Unit,
    invitationsRemaining: Int,
    invitationsMaximumSelectable: Int,
    invitationsTotalAllowed: Int,
    terminology: ApptTerminology,
    brandingColor: Color
) {
    // Keeps the scroll position across recompositions, for example when a row is toggled and the
    // lists change.
    val state = rememberLazyListState()
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the list all the height the footer leaves free, so the footer stays at
        // the bottom and the list scrolls above it.
        LazyColumn(
            Modifier.weight(1f),
            state = state
        ) {
            itemsIndexed(listItems) { index, listItem ->
                ApptInvitationRecipient(
                    listItem,
                    selectedRecipientRegistrantIds.contains(listItem.registrantId),
                    registrantIdsWithSentInvitations.contains(listItem.registrantId),
                    userIdsWithBookedMeetings.contains(listItem.userId),
                    { onItemClicked(listItem.registrantId) },
                    terminology,
                    brandingColor
                )
                // No divider after the last row
                if (index < listItems.size - 1) {
                    HorizontalDivider(
                        Modifier.padding(start = 88.dp, end = 16.dp),
                        color = ApptColors.gray_200
                    )
                }
            }
        }
        Column(
            Modifier
                .background(ApptColors.gray_150)
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .fillMaxWidth()
        ) {
            // Builds the line as remaining, separator, total, with both numbers bold in the
            // branding color. The plural suffix is chosen by the total, not by the remaining
            // count. With the preview values this gives "47" and "50" in bold, followed by the
            // plural form for 50.
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                        append(invitationsRemaining.toString())
                    }
                    append(stringResource(R.string.ApptInvitationsRemainingSeparator))
                    withStyle(SpanStyle(color = brandingColor, fontWeight = FontWeight.Bold)) {
                        append(invitationsTotalAllowed.toString())
                    }
                    append(
                        pluralStringResource(
                            R.plurals.ApptInvitationsRemaining,
                            invitationsTotalAllowed
                        )
                    )
                },
                Modifier.fillMaxWidth(),
                color = ApptColors.secondary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            // Enabled only while the selection count is between 1 and invitationsMaximumSelectable
            // inclusive. With a maximum of 50, a count of 0 is disabled, 3 is enabled and 51 is
            // disabled. If the maximum is below 1, the range is empty and the button stays
            // disabled.
            Button(
                { onSendButtonClicked() },
                Modifier.fillMaxWidth(),
                enabled = (1..invitationsMaximumSelectable).contains(selectedRecipientRegistrantIds.size),
                colors = ButtonDefaults.buttonColors(containerColor = brandingColor)
            ) {
                // The count from the selected list is passed as the format argument of the label.
                Text(
                    stringResource(
                        R.string.ApptInvitationsContinueButtonLabel,
                        selectedRecipientRegistrantIds.size
                    )
                )
            }
        }
    }
}

@PreviewMultiLocaleMultiTheme
@Composable
private fun Preview() = with(LocalContext.current) {
    // Ids 1, 3 and 5 start selected, so remaining becomes max(50 - 3, 0) = 47. Registrants 2 and 6
    // show as already sent, and users "aaaa" and "bbbb" show as booked.
    val selectedRecipientRegistrantIds = listOf(1L, 3L, 5L)
    ApptInvitationsSendListScreen(
        FakeDataFactory.fakeDisplayRegistrants(),
        selectedRecipientRegistrantIds,
        listOf(2L, 6L),
        listOf("aaaa", "bbbb"),
        {},
        {},
        max(50 - selectedRecipientRegistrantIds.size, 0),
        50,
        50,
        ApptTerminology.defaults(this),
        ApptColors.fakeBrandingColor
    )
}

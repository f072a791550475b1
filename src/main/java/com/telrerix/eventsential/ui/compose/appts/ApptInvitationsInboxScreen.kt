/*
 * Shows the user's received appointment invitations as a scrolling list, or a centered message
 * from string resources when the list is empty. Each invitation becomes an ApptReceivedInvitation
 * row, and the same terminology and branding color are passed to every row. Clicking a row reports
 * only that invitation's id to the caller through onItemClicked. Dividers separate the rows, and a
 * preview renders the screen with one sample invitation.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrerix.eventsential.R
import com.telrerix.eventsential.model.appts.ApptInvitation
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.listitem.appts.ApptReceivedInvitation
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptInvitationsInboxScreen(
    listItems: List<ApptInvitation>,
    onItemClicked: (invitationId: Long) -> Unit,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier
) {
    // The state is remembered before the empty check, so it keeps the same slot across
    // recompositions and the scroll position survives when the list empties and then fills again.
    val lazyListState = rememberLazyListState()
    if (listItems.isEmpty()) {
        // The caller's modifier goes on the outermost container in both branches, so sizing from
        // the caller applies whether or not there are invitations.
        Box(
            modifier = modifier
                .padding(all = 24.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.ApptInvitationsInboxEmpty),
                color = colorResource(R.color.MaterialSecondaryTextColor),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    } else {
        Column(
            modifier = modifier
                .padding(vertical = 8.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LazyColumn(state = lazyListState) {
                // Rows are addressed by position, with no stable key, so an insertion shifts which
                // item each index shows.
                items(listItems.size) { index ->
                    val item = listItems[index]
                    ApptReceivedInvitation(
                        host = item.host,
                        message = item.message,
                        isUnread = item.isUnread,
                        onClicked = { onItemClicked(item.invitationId) },
                        terminology = terminology,
                        brandingColor = brandingColor,
                    )
                    // This uses equality against the last element to leave out the trailing
                    // divider: with three items, indices 0 and 1 get a divider and index 2 does
                    // not.
                    if (item != listItems.last()) {
                        // The divider is inset 88dp from the start and 16dp from the end instead
                        // of spanning the full width.
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 88.dp, end = 16.dp),
                            color = ApptColors.gray_200
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview has a single unread invitation, so the last-item check is true for it and no divider
 * is drawn.
 */
@Preview
@Composable
private fun Preview() {
    val listItems = listOf(
        ApptInvitation(
            invitationId = 1L,
            host = DisplayPerson(
                "aaaa",
                1L,
                "Alexander",
                "Simpson",
                null,
                null,
                null,
                null,
                true
            ),
            message = "Test message",
            isUnread = true
        )
    )
    ApptInvitationsInboxScreen(
        listItems = listItems,
        onItemClicked = { },
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

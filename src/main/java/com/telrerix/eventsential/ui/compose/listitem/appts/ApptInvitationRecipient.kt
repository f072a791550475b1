/*
 * Draws one selectable row in an invitation list: photo, name, an optional title-and-company line,
 * an optional booked-meeting note and a checkbox. The row and the checkbox both call the same
 * onClick, so the caller owns the selection and passes it back as isSelected; the composable keeps
 * no state of its own. Once hasSentInvitation is true, both click targets are disabled and the box
 * is forced checked.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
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
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.ui.compose.custom.RegistrantPhoto
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * One person the host may invite. The checkbox shows the selection; someone already invited
 * stays checked and can't be picked again. A booked meeting with the host is noted under the name.
 */
@Composable
fun ApptInvitationRecipient(
    registrant: DisplayRegistrant,
    isSelected: Boolean,
    hasSentInvitation: Boolean,
    hasBookedMeeting: Boolean,
    onClick: () -> Unit,
    terminology: ApptTerminology,
    brandingColor: Color
) {
    // The whole row is the tap target, so tapping the name or photo toggles the selection just
    // like the checkbox; it stops responding once an invitation has gone out.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !hasSentInvitation) { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RegistrantPhoto(person = registrant, size = 48.dp, initialsTextSize = 22.sp)
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f)
        ) {
            Text(
                text = registrant.uiName,
                color = ApptColors.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // A blank title-and-company string leaves out the whole line, so no empty 2 dp gap
            // appears under the name.
            if (registrant.uiTitleAndCompany.isNotBlank()) {
                Text(
                    text = registrant.uiTitleAndCompany,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ApptColors.secondary,
                    fontSize = 13.sp
                )
            }
            if (hasBookedMeeting) {
                // The event's terminology fills the note's two placeholders with the singular noun
                // and the past-tense verb. The branding colour sets it apart from the secondary
                // grey line.
                Text(
                    text = stringResource(R.string.ApptBookedIndicator, terminology.nounTermSingular, terminology.verbTermPast),
                    modifier = Modifier.padding(top = 2.dp),
                    color = brandingColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // The box reads checked for either a current pick or a sent invitation, even when
        // isSelected is false. onCheckedChange ignores the new value and forwards to onClick, so
        // the caller does the flipping.
        Checkbox(
            checked = isSelected || hasSentInvitation,
            onCheckedChange = { onClick() },
            enabled = !hasSentInvitation,
            colors = CheckboxDefaults.colors(checkedColor = brandingColor)
        )
    }
}

/**
 * Preview with fake data, selected and with a booked meeting, so both the note and the checked box
 * appear.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    ApptInvitationRecipient(
        FakeDataFactory.fakeDisplayRegistrant(),
        isSelected = true,
        hasSentInvitation = false,
        hasBookedMeeting = true,
        onClick = {},
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

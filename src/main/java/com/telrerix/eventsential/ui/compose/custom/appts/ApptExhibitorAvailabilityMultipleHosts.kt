/*
 * Shows a collapsible booking panel for one time slot that several hosts can take. The header row
 * shows up to three overlapping host photos, a label with the host count, and a toggle. The toggle
 * flips a local expanded flag that reveals one row per host. Each host row shows the person and
 * then either a spinner while isCommunicating is true, or a button that reports this slot and that
 * host's id through onHostBookingClicked. The expanded flag is held with remember, so it resets to
 * collapsed whenever the panel leaves the composition.
 */
package com.telrerix.eventsential.ui.compose.custom.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.custom.Spinner
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.theme.ApptColors
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID

@Composable
fun ApptExhibitorAvailabilityMultipleHosts(
    appointmentId: Long?,
    hostedAppointmentConfigurationId: String,
    startTime: OffsetDateTime,
    endTime: OffsetDateTime,
    hosts: List<DisplayPerson>,
    onPersonClicked: (id: String) -> Unit,
    onHostBookingClicked: (appointmentId: Long?, hostedAppointmentConfigurationId: String, representativeId: String, startTime: OffsetDateTime, endTime: OffsetDateTime) -> Unit,
    isCommunicating: Boolean,
    terminology: ApptTerminology,
    brandingColor: Color,
    modifier: Modifier = Modifier
) {
    // Starts collapsed, and only a tap on the header row changes it.
    var isExpanded by remember { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxWidth()) {

        // The whole header row is the click target, so tapping a photo or the count label also
        // toggles the list.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded },
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Up to three host photos, each overlapping the previous one
            hosts.forEachIndexed { index, host ->
                if (index < 3) {
                    // Worked example: index 0 sits at 0dp, index 1 shifts left by 10.66dp and
                    // index 2 by 21.32dp. The zIndex values 0, -1 and -2 draw earlier photos on
                    // top of later ones. Hosts past the third get no photo but are still counted
                    // in the label.
                    UserPhoto(
                        person = host,
                        modifier = Modifier
                            .offset(x = (index * -10.66).dp)
                            .zIndex(-index.toFloat()),
                        size = 32.dp,
                        initialsTextSize = 14.sp
                    )
                }
            }

            // The label is shifted 10dp left to close the gap left by the overlapping photos,
            // except when there are exactly two hosts. weight(1f) gives it the leftover width,
            // which pushes the toggle to the right edge.
            Text(
                text = stringResource(R.string.ApptExhibitorSlotBookingAvailableHosts, hosts.size),
                modifier = Modifier
                    .offset(x = if(hosts.size == 2) 0.dp else (-10).dp)
                    .weight(1f),
                color = ApptColors.tertiary,
                fontSize = 13.sp
            )

            Row(verticalAlignment = Alignment.CenterVertically){
                // The text and the arrow icon below both switch on isExpanded, so they always
                // agree.
                Text(text = if (isExpanded) {stringResource(R.string.ApptExhibitorSlotBookingChooseManuallyHide)} else {stringResource(R.string.ApptExhibitorSlotBookingChooseManually)} ,
                    color = ApptColors.tertiary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                // contentDescription is null because the text beside the icon already names the
                // action.
                Icon(
                    painter = if (isExpanded) painterResource(id = R.drawable.skip_up) else painterResource(id = R.drawable.skip_down),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 4.dp).size(20.dp),
                    tint = ApptColors.tertiary
                )
            }
        }

        //sub row -----------------------------------
        if (isExpanded) {

            // Separates the expanded list from the header row.
            Spacer(modifier = Modifier.height(8.dp))

            // Unlike the header, this lists every host, not only the first three.
            hosts.forEachIndexed { index, host ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the host details all the width left over, so the
                        // spinner or button keeps its natural size at the row's end.
                        ApptExhibitorAvailabilitySingleHost(
                            person = host,
                            onPersonClicked = onPersonClicked,
                            terminology = terminology,
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .weight(1f)
                        )

                        // While isCommunicating is true, every row shows a spinner in place of its
                        // button, so no further booking can be started from this panel until it
                        // turns false.
                        if (isCommunicating) {
                            Spinner(
                                brandingColor = brandingColor,
                                modifier = Modifier.padding(end = 24.dp),
                                size = 24.dp,
                            )
                        } else {
                            // The lambda captures this row's host, so host.id is the only value
                            // that differs between rows. The appointment id, configuration id and
                            // times are the same for every host.
                            OutlinedButton(
                                onClick = {
                                    onHostBookingClicked(
                                        appointmentId,
                                        hostedAppointmentConfigurationId,
                                        host.id,
                                        startTime,
                                        endTime,
                                    )
                                },
                                modifier = Modifier
                                    .height(40.dp)
                            ) {
                                // The button label comes from terminology rather than from a fixed
                                // string resource.
                                Text(
                                    text = terminology.verbTermPresent,
                                    color = brandingColor
                                )
                            }
                        }
                    }

                    // Dividers go only between rows. With four hosts, indices 0 to 2 get a divider
                    // and index 3 does not.
                    if (index < hosts.size - 1) {
                        HorizontalDivider(
                            color = ApptColors.gray_150,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the collapsed panel for a fixed half-hour UTC slot with callbacks that do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {

    val appointmentId = 1L
    val hostedAppointmentConfigurationId = UUID.randomUUID().toString()
    val startTime = LocalDateTime.of(LocalDate.of(2024, 3, 12), LocalTime.of(9, 30))
        .atOffset(ZoneOffset.UTC)
    val endTime = LocalDateTime.of(LocalDate.of(2024, 3, 12), LocalTime.of(10, 0))
        .atOffset(ZoneOffset.UTC)
    // Four fake hosts is one more than the photo limit, so the preview shows three photos with a
    // label that counts four.
    val hosts = FakeDataFactory.fakeDisplayPeople(4)
    val onPersonClicked: (id: String) -> Unit = {}
    val onHostBookingClicked: (appointmentId: Long?, hostedAppointmentConfigurationId: String, representativeId: String, startTime: OffsetDateTime, endTime: OffsetDateTime) -> Unit = { _, _, _, _, _ -> }
    // False so the preview shows booking buttons instead of spinners once it is expanded.
    val isCommunicating = false

    ApptExhibitorAvailabilityMultipleHosts(
        appointmentId,
        hostedAppointmentConfigurationId,
        startTime,
        endTime,
        hosts,
        onPersonClicked,
        onHostBookingClicked,
        isCommunicating,
        terminology = ApptTerminology.defaults(LocalContext.current),
        brandingColor = ApptColors.fakeBrandingColor
    )
}

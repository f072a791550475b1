/*
 * Renders one host as a row: a 32 dp photo or initials avatar followed by a column with the host's
 * name and, when present, their title. Both the photo and the text column pass taps to
 * onPersonClicked with the person's id, so the caller decides what selecting a host does.
 */
package com.telrerix.eventsential.ui.compose.custom.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptExhibitorAvailabilitySingleHost(
    person: DisplayPerson,
    onPersonClicked: (String) -> Unit,
    terminology: ApptTerminology,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        UserPhoto(
            person = person,
            modifier = Modifier.clickable { onPersonClicked(person.id) },
            size = 32.dp,
            initialsTextSize = 15.sp
        )
        // Padding comes before clickable, so the 12 dp horizontal insets sit outside the tap area
        // and the ripple covers only the text.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .clickable { onPersonClicked(person.id) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = person.uiName,
                color = ApptColors.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // isNullOrBlank skips both a missing title and one made only of whitespace, so no
            // empty second line with its 2 dp top gap is drawn.
            if (!person.title.isNullOrBlank()) {
                Text(
                    text = person.title,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ApptColors.secondary,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview uses fake person data and a no-op click handler, and builds default terminology
    // from the preview's context.
    ApptExhibitorAvailabilitySingleHost(
        person = FakeDataFactory.fakeDisplayPerson(),
        onPersonClicked = { },
        terminology = ApptTerminology.defaults(LocalContext.current),
    )
}

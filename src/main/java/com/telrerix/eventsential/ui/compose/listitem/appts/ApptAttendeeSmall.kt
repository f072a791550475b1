/*
 * Renders one compact attendee row: a 48 dp photo, then a text column with an optional new marker,
 * the name, the title and the company, then an optional company logo on the right. Taps on the
 * photo and on the text column both call onPersonClicked, while only the logo calls
 * onCompanyLogoClicked. Title, company and logo each appear only when their value is neither null
 * nor blank, so a registrant with just a name gets a single line of text. The caller's modifier is
 * applied only to the outer Row.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.ui.compose.custom.RegistrantPhoto
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptAttendeeSmall(person: DisplayRegistrant,
                      onPersonClicked: () -> Unit,
                      onCompanyLogoClicked: () -> Unit,
                      terminology: ApptTerminology,
                      modifier: Modifier = Modifier,
        showNewIndicator: Boolean = false,
                      fillMaxWidth: Boolean = true) {

    // With fillMaxWidth true the row stretches to the parent's width; with false the caller's
    // modifier is used unchanged and the row wraps its content.
    Row(modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier) {
        RegistrantPhoto(
            person = person,
            modifier = Modifier.clickable { onPersonClicked() },
            size = 48.dp,
            initialsTextSize = 22.sp
        )
        // The 12 dp start and end padding separates the text from the photo and the logo, and
        // making the whole column clickable, rather than each Text, gives one tap area for all
        // three lines.
        Column(modifier = Modifier
            .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
            .clickable { onPersonClicked() }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The marker sits before the name on the same vertically centered line, so showing
                // it moves the name right by the marker's width plus 4 dp.
                if (showNewIndicator) {
                    Text(
                        text = stringResource(R.string.ApptNewIndicator),
                        modifier = Modifier.padding(end = 4.dp),
                        color = ApptColors.red,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Text(
                    text = person.uiName,
                    color = ApptColors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // Besides hiding empty titles, this check lets title be passed to Text as a non-null
            // String.
            if (!person.title.isNullOrBlank()) {
                Text(
                    text = person.title,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ApptColors.secondary,
                    fontSize = 13.sp
                )
            }
            if (!person.companyName.isNullOrBlank()) {
                Text(
                    text = person.companyName,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ApptColors.secondary,
                    fontSize = 13.sp
                )
            }
        }
        // The request is rebuilt from the current Context each time this runs, and crossfade fades
        // the logo in once it loads into its fixed 96 by 48 dp box.
        if (!person.companyLogoUrl.isNullOrBlank()) {
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(person.companyLogoUrl)
                .crossfade(true)
                .build()
            AsyncImage(
                    modifier = Modifier.size(width = 96.dp, height = 48.dp).clickable { onCompanyLogoClicked() },
                    model = imageRequest,
                    contentDescription = person.companyName
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview uses a fake person and the default terminology for the preview's context.
    val person: DisplayPerson = FakeDataFactory.fakeDisplayPerson()
    ApptPersonSmall(
        person,
        {},
        {},
        ApptTerminology.defaults(LocalContext.current)
    )
}

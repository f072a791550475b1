/*
 * Renders a compact appointment list item: a tappable photo, a text column with the name, optional
 * title and company, and an optional company logo on the right. The caller supplies the person
 * data and two click callbacks. The photo and the text column both fire the person callback, while
 * the logo fires its own. Optional lines and the logo are skipped when their value is null or
 * blank, so the item only grows as tall as its content needs.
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
import com.telrerix.eventsential.ui.compose.custom.UserPhoto
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun ApptPersonSmall(
    person: DisplayPerson,
    onPersonClicked: () -> Unit,
    onCompanyLogoClicked: () -> Unit,
    terminology: ApptTerminology,
    modifier: Modifier = Modifier,
    showNewIndicator: Boolean = false,
    fillMaxWidth: Boolean = true
) {
    // fillMaxWidth is chained onto the caller's modifier rather than replacing it, so any padding
    // or other modifiers passed in are kept; when the flag is false the row wraps its content
    // instead.
    val rowModifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.Top
    ) {
        UserPhoto(
            person = person,
            size = 48.dp,
            initialsTextSize = 22.sp,
            modifier = Modifier.clickable(onClick = onPersonClicked)
        )

        // Padding comes before clickable, so the 12 dp side gaps stay outside the touch area of
        // the text column.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .clickable(onClick = onPersonClicked)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The new marker sits before the name in the same row and is centred vertically
                // against the larger 16 sp name.
                if (showNewIndicator) {
                    Text(
                        text = stringResource(R.string.ApptNewIndicator),
                        color = ApptColors.red,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(end = 4.dp)
                    )
                }
                Text(
                    text = person.uiName,
                    color = ApptColors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // takeIf turns a blank string into null, so a title of only spaces shows no line, just
            // like a missing one.
            person.title?.takeIf { it.isNotBlank() }?.let { title ->
                Text(
                    text = title,
                    color = ApptColors.secondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
            person.companyName?.takeIf { it.isNotBlank() }?.let { companyName ->
                Text(
                    text = companyName,
                    color = ApptColors.secondary,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }

        // The logo gets a fixed 96 by 48 dp box and uses the company name as its content
        // description, which is null when no company is set.
        person.companyLogoUrl?.takeIf { it.isNotBlank() }?.let {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(person.companyLogoUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = person.companyName,
                modifier = Modifier
                    .size(width = 96.dp, height = 48.dp)
                    .clickable(onClick = onCompanyLogoClicked)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Uses fake data with the default flags, so the preview shows no new marker and fills the
    // width.
    val person = FakeDataFactory.fakeDisplayPerson()
    ApptPersonSmall(
        person = person,
        onPersonClicked = {},
        onCompanyLogoClicked = {},
        terminology = ApptTerminology.defaults(LocalContext.current)
    )
}

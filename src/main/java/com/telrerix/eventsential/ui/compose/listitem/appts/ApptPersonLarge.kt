/*
 * Draws one tappable list row for a person, with a photo on the left, the name and title/company
 * in a middle column and an optional company logo on the right. The caller's modifier comes first,
 * followed by the click handler, the padding and the full width. Two flags choose whether a booked
 * or a not-bookable status line appears under the text. The preview renders fake data with only
 * the not-bookable flag set.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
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
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * The click handler is applied before the padding, so the padded 16dp margin is also part of the
 * tappable area.
 */
@Composable
fun ApptPersonLarge(
    person: DisplayPerson,
    onClicked: () -> Unit,
    terminology: ApptTerminology,
    modifier: Modifier = Modifier,
    showBookedIndicator: Boolean = false,
    showNotBookableIndicator: Boolean = false
) = Row(
    modifier = modifier
        .clickable { onClicked() }
        .padding(horizontal = 16.dp, vertical = 16.dp)
        .fillMaxWidth()
) {
    UserPhoto(person, size = 56.dp, initialsTextSize = 24.sp)

    // weight(1f) gives this column whatever width remains after the fixed 56dp photo and the logo
    // of up to 96dp, so long text wraps here and does not push the logo off the row.
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 12.dp)
    ) {
        Text(
            text = person.uiName, color = ApptColors.primary,
            fontSize = 18.sp, fontWeight = FontWeight.Medium
        )
        Text(
            modifier = Modifier.padding(top = 2.dp),
            text = person.uiTitleAndCompany, color = ApptColors.secondary,
            fontSize = 14.sp
        )

        // The status row is built only when at least one flag is true; with both false, nothing is
        // laid out under the title line.
        if (showBookedIndicator || showNotBookableIndicator) {
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // If both flags are true, the booked indicator is shown and the not-bookable one
                // is not, because the else branch runs only when showBookedIndicator is false.
                if (showBookedIndicator) {
                    Icon(Icons.Rounded.Done, contentDescription = null, tint = ApptColors.green)
                    // The resource takes two format arguments: the singular noun as given and the
                    // past-tense verb in lowercase.
                    Text(
                        text = stringResource(
                            R.string.ApptBookedIndicator,
                            terminology.nounTermSingular,
                            terminology.verbTermPast.lowercase()),
                        modifier = Modifier.padding(start = 4.dp),
                        color = ApptColors.green,
                        fontWeight = FontWeight.Medium)
                } else {
                    Icon(Icons.Rounded.Clear, contentDescription = null, tint = ApptColors.red)
                    Text(
                        text = stringResource(R.string.ApptNotBookableIndicator),
                        modifier = Modifier.padding(start = 4.dp),
                        color = ApptColors.red,
                        fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    // The logo is skipped when the URL is null, empty or only whitespace; ContentScale.Fit keeps
    // its aspect ratio inside the 96 by 48 box.
    person.companyLogoUrl?.let {
        if (it.isNotBlank()) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(person.companyLogoUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = person.companyName,
                placeholder = placeholderPainter(),
                modifier = Modifier.size(width = 96.dp, height = 48.dp),
                contentScale = ContentScale.Fit)
        }
    }
}

/**
 * Sets showNotBookableIndicator only, so the red Clear icon and its text show in the preview.
 */
@Preview
@Composable
private fun Preview() {
    val person = FakeDataFactory.fakeDisplayPerson()
    ApptPersonLarge(
        person,
        {},
        ApptTerminology.defaults(LocalContext.current),
        showNotBookableIndicator = true)
}

/*
 * Draws one tappable exhibitor row: a logo loaded asynchronously on the left and, beside it, the
 * name plus an optional green "booked" line. The caller's click handler is attached to the whole
 * row, and the terminology only supplies words for the booked text. Two previews render the same
 * row with the indicator off and on.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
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
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Displays a clickable exhibitor row with its logo and name.
 *
 * @param name             The name to be displayed
 * @param logoUrl          The logo to be displayed (left of text)
 * @param onClicked        The handler when the user touches the row
 * @param showBookedIndicator Whether to show the "booked" indicator below the name
 * @param terminology      The Appt module's terminology
 */
@Composable
internal fun ApptExhibitor(
    name: String,
    logoUrl: String?,
    onClicked: () -> Unit,
    showBookedIndicator: Boolean = false,
    terminology: ApptTerminology
) {
    // Read at the top of composition so the image request below can be built with it.
    val context = LocalContext.current

    // clickable comes before padding, so the padded area also responds to touches, not just the
    // content.
    Row(
        modifier = Modifier.
        clickable(onClick = { onClicked() })
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The request is rebuilt on every recomposition, and crossfade fades the loaded logo in
        // over the placeholder.
        val request = ImageRequest.Builder(context)
            .data(logoUrl)
            .crossfade(true)
            .build()
        // The fixed 96×48 box with ContentScale.Fit keeps the whole logo visible at its own aspect
        // ratio, so wide and tall logos occupy the same space and names stay aligned across rows.
        AsyncImage (
            model = request,
            contentDescription = name,
            modifier = Modifier
                .size(96.dp, 48.dp)
                .align(Alignment.CenterVertically),
            placeholder = placeholderPainter(),
            contentScale = ContentScale.Fit
        )
        // align overrides the row's Top alignment for this child, keeping the text vertically
        // centred against the logo.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name,
                color = ApptColors.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )

            // The parameter defaults to false, so callers that pass nothing get a name-only row.
            if(showBookedIndicator) {
                Row(modifier = Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.Rounded.Done, contentDescription = null, tint = ApptColors.green)
                    // The format string receives the singular noun and the lowercased past verb,
                    // so a past term of "Booked" is inserted as "booked".
                    Text(stringResource(R.string.ApptBookedIndicator, terminology.nounTermSingular, terminology.verbTermPast.lowercase()), modifier = Modifier.padding(start = 4.dp), color = ApptColors.green)
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewOff() {
    // Both previews use the default terminology from the preview context and differ only in the
    // indicator flag.
    ApptExhibitor("ABC Heavy Industries", "https://placekitten.com/400/200", { }, false, ApptTerminology.defaults(LocalContext.current))
}

@Preview(showBackground = true)
@Composable
private fun PreviewOn() {
    ApptExhibitor("ABC Heavy Industries", "https://placekitten.com/400/200", { }, true, ApptTerminology.defaults(LocalContext.current))
}

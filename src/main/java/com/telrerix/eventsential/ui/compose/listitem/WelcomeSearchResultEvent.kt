/*
 * Renders one search-result row for an event: a logo loaded asynchronously beside the event's name
 * and a date/location line, with at most one status icon pinned to the bottom-end corner. The
 * outer Box lets that icon overlay the Row instead of taking space in it. The icon is picked by
 * priority: selected, then selected in the API, then protected by an authentication value. A
 * private preview renders the row with a fake event.
 */
package com.telrerix.eventsential.ui.compose.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.telrerix.eventsential.R
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import java.util.Formatter

@Composable
fun WelcomeSearchResultEvent(event: Event) {
    Box(
        modifier = Modifier
    ) {
        Row(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The same placeholder painter covers both loading and failure, and Fit scales the
            // logo to lie within the 128 by 64 dp box.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(event.getLogoUrl())
                    .crossfade(true)
                    .build(),
                contentDescription = event.getName(),
                modifier = Modifier
                    .width(128.dp)
                    .height(64.dp),
                placeholder = placeholderPainter(),
                error = placeholderPainter(),
                contentScale = ContentScale.Fit
            )
            // The 28 dp end padding keeps the text's right edge back from the bottom-end corner
            // where the status icon is drawn.
            Column(
                modifier = Modifier.padding(
                    start = 12.dp,
                    top = 0.dp,
                    end = 28.dp,
                    bottom = 4.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Requires a non-null name, because the !! throws if getName() returns null.
                Text(
                    text = event.getName()!!,
                    modifier = Modifier.padding(top = 2.dp),
                    color = colorResource(id = R.color.MaterialPrimaryTextColor),
                    fontSize = 16.sp
                )
                // The date and location come back as an HTML string, which is parsed and converted
                // to an AnnotatedString so its styling survives; if parsing yields null, an empty
                // string is shown instead.
                Text(
                    text = Tools.fromHtml(
                        Tools.generateDateAndLocationStringForEvent(
                            LocalContext.current,
                            Formatter(),
                            event
                        )
                    )?.let { with(Extensions) { it.toAnnotatedString() } } ?: AnnotatedString(""),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(id = R.color.MaterialSecondaryTextColor),
                    fontSize = 14.sp
                )
            }
        }
        // align(Alignment.BottomEnd) is only available inside the Box scope, which places the icon
        // over the row's bottom-right corner.
        val iconModifier = Modifier
            .padding(end = 8.dp, bottom = 8.dp)
            .align(Alignment.BottomEnd)
        // Only the first matching branch runs, so at most one icon is shown. Comparing with ==
        // true treats a null flag the same as false.
        when {
            event.getIsSelected() == true -> Icon(
                painter = painterResource(id = R.drawable.event_icon_selected),
                contentDescription = stringResource(id = R.string.ContentDescriptionSelected),
                modifier = iconModifier
            )
            event.getIsSelectedInApi() == true -> Icon(
                painter = painterResource(id = R.drawable.event_icon_download),
                contentDescription = stringResource(id = R.string.ContentDescriptionDownloadable),
                modifier = iconModifier
            )
            // Authentication counts only when it is non-null, not blank and not the literal text
            // "null". For example, "" or "null" shows no lock icon.
            event.getAuthentication()?.let { !it.isBlank() && it != "null" } ?: false -> Icon(
                painter = painterResource(id = R.drawable.event_icon_protected),
                contentDescription = stringResource(id = R.string.ContentDescriptionLockedEvent),
                modifier = iconModifier
            )
            else -> {}
        }
    }
}

@Preview
@Composable
private fun WelcomeSearchResultEventPreview() {
    // Supplies a fake event so the row can be rendered in the IDE preview.
    WelcomeSearchResultEvent(FakeDataFactory.fakeEvent())
}

/*
 * Draws a registrant's avatar as a circle. Without a usable photo URL it shows the person's
 * initials over a placeholder background. Otherwise it loads the URL asynchronously with Coil and
 * crops the image into the circle. Both branches apply the caller's modifier before size and clip.
 */
package com.telrerix.eventsential.ui.compose.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.ui.compose.placeholders.placeholderBrush
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun RegistrantPhoto(person: DisplayRegistrant, modifier: Modifier = Modifier, size: Dp = 72.dp, initialsTextSize: TextUnit = 26.sp) {
    // isNullOrBlank sends null, empty and whitespace-only URLs to the initials branch, so they
    // never reach the image loader.
    if (person.photoUrl.isNullOrBlank()) {
        Box(
            modifier = modifier
                .size(size)
                .clip(CircleShape)
                .background(brush = placeholderBrush()),
            contentAlignment = Alignment.Center
        ) {
            // fillMaxSize with wrapContentHeight centres the text vertically in the circle, and
            // TextAlign.Center centres it horizontally.
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(Alignment.CenterVertically),
                text = person.uiInitials,
                color = ApptColors.primary,
                fontSize = initialsTextSize,
                textAlign = TextAlign.Center
            )
        }

    } else {
        // crossfade(true) fades the loaded image in over the placeholder instead of swapping it
        // abruptly.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(person.photoUrl)
            .crossfade(true)
            .build()

        // The same placeholder shows while loading and on failure, so a broken URL looks like a
        // still-loading photo. Crop fills the circle without distorting the aspect ratio.
        AsyncImage(
            model = request,
            contentDescription = person.uiName,
            modifier = modifier
                .size(size)
                .clip(CircleShape),
            placeholder = placeholderPainter(),
            error = placeholderPainter(),
            contentScale = ContentScale.Crop
        )
    }
}


@Preview
@Composable
private fun PhotoPreview() {
    UserPhoto(FakeDataFactory.fakeDisplayPerson(true))
}

@Preview
@Composable
private fun InitialsPreview() {
    UserPhoto(FakeDataFactory.fakeDisplayPerson(false))
}

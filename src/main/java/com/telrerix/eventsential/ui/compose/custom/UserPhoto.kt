/*
 * Shows a person's avatar as a circle of the requested size, in one of two forms. When the person
 * has no usable photo address, it shows their initials centered over a placeholder brush
 * background. Otherwise it loads the photo asynchronously with Coil and crops it to fill the
 * circle. Two previews render each branch from generated sample people.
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
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.placeholders.placeholderBrush
import com.telrerix.eventsential.ui.compose.placeholders.placeholderPainter
import com.telrerix.eventsential.ui.compose.theme.ApptColors

@Composable
fun UserPhoto(
    person: DisplayPerson,
    modifier: Modifier = Modifier,
    size: Dp = 72.dp,
    initialsTextSize: TextUnit = 26.sp,
) {
    // A null, empty or whitespace-only photoUrl all take the initials branch, so a blank address
    // never reaches the image loader.
    if (person.photoUrl.isNullOrBlank()) {
        Box(
            modifier = modifier
                .size(size)
                .clip(CircleShape)
                .background(brush = placeholderBrush())
            ,
            contentAlignment = Alignment.Center
        ) {
            // The text fills the box and then wraps its height to center vertically, while
            // TextAlign.Center handles the horizontal axis. Together they keep the initials in the
            // middle of the circle.
            Text(
                text = person.uiInitials,
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(align = Alignment.CenterVertically),
                color = ApptColors.primary,
                fontSize = initialsTextSize,
                textAlign = TextAlign.Center
            )
        }
    } else {
        val context = LocalContext.current
        // The request is built anew on every recomposition of this branch. Crossfade fades the
        // loaded photo in over the placeholder.
        val request = ImageRequest.Builder(context)
            .data(person.photoUrl)
            .crossfade(true)
            .build()
        // The same placeholder painter shows while loading and on failure, so a broken address
        // looks like a load still in progress. The person's display name serves as the
        // accessibility description.
        AsyncImage(
            model = request,
            contentDescription = person.uiName,
            modifier = modifier
                .size(size)
                .clip(CircleShape),
            placeholder = placeholderPainter(),
            error = placeholderPainter(),
            contentScale = ContentScale.Crop,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PhotoPreview(){
    val person = FakeDataFactory.fakeDisplayPerson(
        hasPhoto = true,
    )
    UserPhoto(person = person)
}

@Preview(showBackground = true)
@Composable
private fun InitialsPreview(){
    val person = FakeDataFactory.fakeDisplayPerson(
        hasPhoto = false,
    )
    UserPhoto(person = person)
}

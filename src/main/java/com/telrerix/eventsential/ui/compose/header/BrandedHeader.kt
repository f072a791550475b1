/*
 * Draws a full-width header with a logo tinted in the caller's color and a close button in the
 * top-start corner. Box stacks both children, and each sets its own alignment. Clicking the button
 * only calls the caller's lambda, since the header holds no state.
 */
package com.telrerix.eventsential.ui.compose.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrerix.eventsential.R

@Composable
fun BrandedHeader(
    logo: Painter,
    brandingColor: Color,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The SrcAtop tint keeps the logo's transparency and paints brandingColor over its visible
        // pixels, so the logo shows as a one-colour silhouette. Its 16dp vertical padding plus
        // 72dp size gives a 104dp slot, which sets the header height.
        Image(
            logo,
            contentDescription = stringResource(id = R.string.app_name),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .size(72.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(color = brandingColor, blendMode = BlendMode.SrcAtop)
        )

        // Box stacks children, so this 48dp button overlaps the corner without moving the centred
        // logo.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.TopStart)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_action_close_dark),
                contentDescription = stringResource(R.string.ContentDescriptionToolbarClose)
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // The empty close lambda does nothing when clicked in the preview.
    BrandedHeader(
        logo = painterResource(id = R.drawable.ic_engagefully_e),
        brandingColor = colorResource(id = R.color.EFTeal),
        onCloseClick = { }
    )
}

/*
 * Draws a loading indicator: a circular progress spinner in a caller-given color over a fixed gray
 * track, centered horizontally in a row with vertical padding. A design-time preview renders it
 * with a sample branding color.
 */
package com.telrerix.eventsential.ui.compose.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Spinner component for indicating loading state.
 *
 * @param brandingColor A Color to use for the spinner animation.
 */
@Composable
fun Spinner(
    brandingColor: Color,
    modifier: Modifier = Modifier,
    size: Dp = 36.dp,
) {
    // The caller's modifier goes on the row, so anything it adds sits outside the 8dp vertical
    // padding. The indicator itself only gets the size.
    Row(
        modifier = modifier.padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // No progress value is passed, so the indicator spins without end instead of showing a
        // fraction.
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = brandingColor,
            trackColor = ApptColors.gray_200,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    Spinner(
        brandingColor = ApptColors.fakeBrandingColor,
    )
}

/*
 * Shows a centred circular progress spinner across the full available width, tinted with the
 * caller's colour over a fixed light gray track.
 */
package com.telrerix.eventsential.ui.compose.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
 * The caller's modifier comes first, so its constraints wrap the 8 dp vertical padding and
 * full-width fill added here.
 */
@Composable
fun FullWidthSpinner(brandingColor: Color, modifier: Modifier = Modifier, size: Dp = 36.dp) {
    Row(
        modifier = modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // With no progress value this is the indeterminate spinner, and size sets both width and
        // height.
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = brandingColor,
            trackColor = ApptColors.gray_200
        )
    }
}

@Preview
@Composable
private fun Preview() { FullWidthSpinner(ApptColors.fakeBrandingColor) }

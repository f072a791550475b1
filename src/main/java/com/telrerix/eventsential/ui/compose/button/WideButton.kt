/*
 * Draws a full-width, 48dp-tall pill-shaped clickable button with a leading icon and a text label,
 * plus a design-time preview. The Surface handles the click, shape and background colour, and a
 * Row inside it lays out the icon box followed by the label, both centred vertically.
 */
package com.telrerix.eventsential.ui.compose.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R

@Composable
fun WideButton(
    text: String,
    icon: Painter,
    showIconBackdrop: Boolean,
    textColor: Color,
    iconColorFilter: ColorFilter?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFFE9E9EB),
) {

    // The 48dp radius is at least half the 48dp height, so the corner radius clamps to 24dp and
    // each end becomes a full semicircle.
    val shape = RoundedCornerShape(48.dp)

    // The caller's modifier comes before the fixed height and full width, so any padding it adds
    // sits outside the 48dp pill.
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        shape = shape,
        color = backgroundColor,
    ) {
        // Top alignment is overridden for each child by its own align(CenterVertically).
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                // Width is 24 + 32 + 12 = 68dp in both branches. With the backdrop, the white
                // circle fills the 32dp box and the inner 4dp padding shrinks the icon to 24dp.
                // Without it, the icon fills all 32dp.
                if (showIconBackdrop)
                    // The label text doubles as the icon's content description.
                    Image(
                        painter = icon,
                        contentDescription = text,
                        modifier = Modifier
                            .padding(start = 24.dp, end = 12.dp)
                            .size(32.dp)
                            .background(color = Color.White, shape = CircleShape)
                            .padding(4.dp),
                        colorFilter = iconColorFilter
                    )
                else
                    Image(
                        painter = icon,
                        contentDescription = text,
                        modifier = Modifier
                            .padding(start = 24.dp, end = 12.dp)
                            .size(32.dp),
                        colorFilter = iconColorFilter
                    )
            }
            // The 16dp end padding keeps the label clear of the rounded right edge.
            Text(
                text = text,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.CenterVertically),
                color = textColor,
                fontSize = 18.sp,
            )
        }
    }
}

/**
 * SrcAtop draws the brand colour only where the icon is opaque, so the icon keeps its shape but
 * takes on that single colour.
 */
@Preview
@Composable
private fun Preview() {
    WideButton(
        text = "Sample Button",
        icon = painterResource(R.drawable.logout_flow_cancel),
        showIconBackdrop = true,
        textColor = colorResource(R.color.BrandingPrimaryDark),
        iconColorFilter = ColorFilter.tint(
            colorResource(R.color.BrandingPrimaryDark),
            BlendMode.SrcAtop
        ),
        onClick = {},
        backgroundColor = Color(0xFFE9E9EB)
    )
}

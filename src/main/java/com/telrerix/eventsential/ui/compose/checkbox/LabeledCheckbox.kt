/*
 * Draws a checkbox and its label as one tappable row whose state the caller owns: tapping anywhere
 * in the row calls onCheckedChange with the opposite of checked, and the caller must pass the new
 * value back in. The box and text share tintColor, while the press ripple uses the theme's primary
 * color.
 */
package com.telrerix.eventsential.ui.compose.checkbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ripple
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A checkbox with label that can be checked or unchecked.
 */
@Composable
fun LabeledCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    tintColor: Color,
    modifier: Modifier = Modifier,
    internalPadding: Dp = 6.dp
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on both inputs so the lambda never captures a stale value; with checked = true, a tap
    // calls onCheckedChange(false).
    val toggle = remember(checked, onCheckedChange) { { onCheckedChange(!checked) } }
    val indication = ripple(
        color = MaterialTheme.colorScheme.primary
    )

    // Clipping comes before clickable so the ripple stays inside the small shape, and
    // requiredHeight keeps the button minimum height whatever the parent allows.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.small)
            .clickable(
                interactionSource,
                indication,
                onClick = toggle
            )
            .requiredHeight(ButtonDefaults.MinHeight)
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole row handles clicks, so the checkbox itself has no callback
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = tintColor,
                uncheckedColor = tintColor,
                checkmarkColor = Color.White
            )
        )
        // Sets both width and height, but inside the row only the width matters, giving a default
        // 6.dp gap.
        Spacer(modifier = Modifier.size(internalPadding))
        Text(label, color = tintColor)
    }
}

@Preview
@Composable
private fun Preview() {
    // The no-op callback means a tap here never unchecks the box.
    LabeledCheckBox(
        checked = true,
        onCheckedChange = {},
        label = "Example checkbox",
        tintColor = Color.Red
    )
}

/*
 * Builds a two-stop light-gray linear gradient, running top-left to bottom-right by default, and
 * wraps a freshly built copy in a Painter on each call.
 */
package com.telrerix.eventsential.ui.compose.placeholders

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.graphics.painter.Painter

fun placeholderBrush() = Brush.linearGradient(
    listOf(Color(0xFFFAFAFA), Color(0xFFDDDDDD))
)

fun placeholderPainter(): Painter = BrushPainter(placeholderBrush())

/*
 * Lists the decorative styles a header can be drawn with.
 */
package com.telrerix.eventsential.model

enum class HeaderTheme {
    CLASSIC,
    RIBBONS,
    SCALLOPED,
    GEOMETRIC
}

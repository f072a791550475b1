/*
 * Groups the app's fixed colors in one object: four text-like tones, their inverse counterparts, a
 * numbered gray ramp, two status colors and one branding color.
 */
package com.telrerix.eventsential.ui.compose.theme

import androidx.compose.ui.graphics.Color

object ApptColors {
    val primary = Color(0xFF15202E)
    val secondary = Color(0xFF59616C)
    val tertiary = Color(0xFF8D98A6)
    /**
     * Same RGB as tertiary, but the top byte sets alpha 0xCC, so it lets the background show
     * through.
     */
    val quaternary = Color(0xCC8D98A6)

    /**
     * Inverse tones are light and, after the first, grow more transparent.
     */
    val primary_inverse = Color(0xFFF9FAFC)
    val secondary_inverse = Color(0xDBEEF3FA)
    val tertiary_inverse = Color(0xA6E1ECFA)
    val quaternary_inverse = Color(0x73E1ECFA)

    val gray_100 = Color(0xFFF2F5FA)
    val gray_150 = Color(0xFFE6EAF0)
    val gray_200 = Color(0xFFD5DAE2)
    val gray_250 = Color(0xFFBEC6D1)
    val gray_300 = Color(0xFFA8B1BE)
    val gray_400 = Color(0xFF7D8998)
    val gray_500 = Color(0xFF566474)
    val gray_600 = Color(0xFF3D4C5F)
    val gray_700 = Color(0xFF293749)
    val gray_800 = Color(0xFF152232)
    val gray_850 = Color(0xFF0E1A28)
    val gray_900 = Color(0xFF060F18)

    val green = Color(0xFF0DA40A)
    val red =  Color(0xFFFF3B30)

    val fakeBrandingColor = Color(0xFF5D45B4)
}

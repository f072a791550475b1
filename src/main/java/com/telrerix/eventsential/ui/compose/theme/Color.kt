/*
 * Declares two parallel sets of top-level colors, light and dark, each naming the same thirty
 * roles in the same order, plus one separate seed color. Many values are shared within and across
 * the sets, so editing one usually means editing its partners too: the light container colors
 * reappear as dark on-container colors, and the inverse-primary of each set is the other set's
 * primary. Shadow and scrim are opaque black in both sets.
 */
package com.telrerix.eventsential.ui.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Light set: on-colors pair with the color above them, e.g. white on primary.
 */
val md_theme_light_primary = Color(0xFF416900)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFB7F568)
val md_theme_light_onPrimaryContainer = Color(0xFF102000)
val md_theme_light_secondary = Color(0xFF5F6200)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFE4EB31)
val md_theme_light_onSecondaryContainer = Color(0xFF1C1D00)
val md_theme_light_tertiary = Color(0xFF006B56)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFF7DF8D5)
val md_theme_light_onTertiaryContainer = Color(0xFF002018)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
/**
 * Background and surface share one value here, as do their on-colors, which also equal the dark
 * set's background.
 */
val md_theme_light_background = Color(0xFFFDFCF5)
val md_theme_light_onBackground = Color(0xFF1B1C18)
val md_theme_light_surface = Color(0xFFFDFCF5)
val md_theme_light_onSurface = Color(0xFF1B1C18)
val md_theme_light_surfaceVariant = Color(0xFFE1E4D5)
val md_theme_light_onSurfaceVariant = Color(0xFF44483D)
val md_theme_light_outline = Color(0xFF75796C)
val md_theme_light_inverseOnSurface = Color(0xFFF2F1E9)
val md_theme_light_inverseSurface = Color(0xFF30312C)
val md_theme_light_inversePrimary = Color(0xFF9CD84F)
val md_theme_light_shadow = Color(0xFF000000)
/**
 * Repeats light primary; change both together.
 */
val md_theme_light_surfaceTint = Color(0xFF416900)
val md_theme_light_outlineVariant = Color(0xFFC5C8BA)
val md_theme_light_scrim = Color(0xFF000000)

/**
 * Dark set mirrors the light one; its primary is the light inversePrimary.
 */
val md_theme_dark_primary = Color(0xFF9CD84F)
val md_theme_dark_onPrimary = Color(0xFF203700)
val md_theme_dark_primaryContainer = Color(0xFF304F00)
val md_theme_dark_onPrimaryContainer = Color(0xFFB7F568)
val md_theme_dark_secondary = Color(0xFFC8CF00)
val md_theme_dark_onSecondary = Color(0xFF313300)
val md_theme_dark_secondaryContainer = Color(0xFF474A00)
val md_theme_dark_onSecondaryContainer = Color(0xFFE4EB31)
val md_theme_dark_tertiary = Color(0xFF5FDBBA)
val md_theme_dark_onTertiary = Color(0xFF00382C)
val md_theme_dark_tertiaryContainer = Color(0xFF005141)
val md_theme_dark_onTertiaryContainer = Color(0xFF7DF8D5)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
/**
 * One near-black value serves as dark background, surface and inverseOnSurface, and as the light
 * on-background and on-surface.
 */
val md_theme_dark_background = Color(0xFF1B1C18)
val md_theme_dark_onBackground = Color(0xFFE3E3DB)
val md_theme_dark_surface = Color(0xFF1B1C18)
val md_theme_dark_onSurface = Color(0xFFE3E3DB)
val md_theme_dark_surfaceVariant = Color(0xFF44483D)
val md_theme_dark_onSurfaceVariant = Color(0xFFC5C8BA)
val md_theme_dark_outline = Color(0xFF8F9285)
val md_theme_dark_inverseOnSurface = Color(0xFF1B1C18)
val md_theme_dark_inverseSurface = Color(0xFFE3E3DB)
/**
 * Equals light primary, keeping the inverse pairing symmetric.
 */
val md_theme_dark_inversePrimary = Color(0xFF416900)
val md_theme_dark_shadow = Color(0xFF000000)
val md_theme_dark_surfaceTint = Color(0xFF9CD84F)
val md_theme_dark_outlineVariant = Color(0xFF44483D)
val md_theme_dark_scrim = Color(0xFF000000)


/**
 * Stands apart from both sets; its value matches none of the role colors above.
 */
val seed = Color(0xFF8CC63F)

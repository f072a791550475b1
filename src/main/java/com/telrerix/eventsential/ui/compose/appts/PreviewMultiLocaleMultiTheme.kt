package com.telrerix.eventsential.ui.compose.appts

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Shows the annotated preview in light and dark themes, each in English, French and Japanese.
 */
@Preview(name = "en light", locale = "en", showBackground = true)
@Preview(name = "en dark", locale = "en", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "fr light", locale = "fr", showBackground = true)
@Preview(name = "fr dark", locale = "fr", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "ja light", locale = "ja", showBackground = true)
@Preview(name = "ja dark", locale = "ja", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewMultiLocaleMultiTheme

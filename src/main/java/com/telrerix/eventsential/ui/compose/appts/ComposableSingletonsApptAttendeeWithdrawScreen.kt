/*
 * Holds a single hint-text lambda in an object, so one shared instance is reused across
 * recompositions.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Lightweight static lambda singletons extracted from [ApptAttendeeWithdrawScreen].
 */
object ComposableSingletonsApptAttendeeWithdrawScreen {
    /**
     * Uses sp, so the 14 size follows the user's font scale; the text is resolved during
     * composition and follows the current locale.
     */
    internal val messagePlaceholder: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.ApptWithdrawScreenAddAMessagePlaceholder),
                color = ApptColors.tertiary,
                fontSize = 14.sp,
            )
        }
}

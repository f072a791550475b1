/*
 * Keeps two fixed pieces of slot content as lambdas in an object, so each is created once and the
 * same instance can be passed on every recomposition instead of a new lambda each time.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Lightweight static lambda singletons extracted from [ApptAttendeeSlotView].
 */
object ComposableSingletonsApptAttendeeSlotView {
    /**
     * Dimmed 14sp hint text; the plain () -> Unit shape matches a Material3 text field's
     * placeholder slot.
     */
    internal val messagePlaceholder: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.ApptSlotBookingScreenAddAMessagePlaceholder),
                color = ApptColors.tertiary,
                fontSize = 14.sp,
            )
        }
    /**
     * The RowScope receiver lets it fill a Button's content slot.
     */
    internal val removeFromScheduleLabel: @Composable RowScope.() -> Unit =
        @Composable
        {
            Text(
                text = stringResource(R.string.ApptSlotBookingScreenRemoveFromScheduleButtonLabel),
            )
        }
}

/*
 * Holds one message hint lambda in an object, created once and reused on each recomposition.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.ui.compose.theme.ApptColors

/**
 * Lightweight static lambda singletons extracted from [ApptInvitationsSendConfirmScreen].
 */
object ComposableSingletonsApptInvitationsSendConfirmScreen {
    /**
     * The tertiary colour and 14sp size set the hint apart from typed text, and sp follows the
     * user's font scale.
     */
    internal val messagePlaceholder: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.ApptSendInvitationsAddAMessagePlaceholder),
                color = ApptColors.tertiary,
                fontSize = 14.sp,
            )
        }
}

/*
 * Keeps a message hint and a confirm button label as lambdas in an object, so each has one
 * instance reused across recompositions.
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
 * Lightweight static lambda singletons extracted from [ApptRemoveParticipantScreen].
 */
object ComposableSingletonsApptRemoveParticipantScreen {
    /**
     * The plain () -> Unit type fits a text field placeholder slot; the text is resolved from
     * resources for the current locale.
     */
    internal val messagePlaceholder: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.ApptRemoveParticipantAddAMessagePlaceholder),
                color = ApptColors.tertiary,
                fontSize = 14.sp,
            )
        }
    /**
     * The RowScope receiver fits a Button's content slot, which supplies the colour and text
     * style.
     */
    internal val confirmLabel: @Composable RowScope.() -> Unit =
        @Composable
        {
            Text(
                text = stringResource(R.string.ApptRemoveParticipantConfirmButton),
            )
        }
}

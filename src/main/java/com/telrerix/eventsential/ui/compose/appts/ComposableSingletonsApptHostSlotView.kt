/*
 * Holds four button labels as RowScope lambdas in an object; each is created once and reused, so
 * passing one to a Button's content slot adds no new lambda per recomposition.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrerix.eventsential.R

/**
 * Lightweight static lambda singletons extracted from [ApptHostSlotView].
 */
object ComposableSingletonsApptHostSlotView {
    internal val markAsUnavailableLabel: @Composable RowScope.() -> Unit =
        @Composable
        {
            Text(
                text = stringResource(R.string.ApptSlotBookingScreenMarkAsUnavailableButtonLabel),
            )
        }
    /**
     * Each label sets only its text, so colour and style come from the enclosing button's content
     * defaults.
     */
    internal val markAsAvailableLabel: @Composable RowScope.() -> Unit =
        @Composable
        {
            Text(
                text = stringResource(R.string.ApptSlotBookingScreenMarkAsAvailableButtonLabel),
            )
        }
    internal val removeLabel: @Composable RowScope.() -> Unit =
        @Composable
        {
            Text(
                text = stringResource(R.string.ApptSlotBookingScreenRemoveButtonLabel),
            )
        }
    /**
     * Resolved with stringResource during composition, so the label follows the current locale and
     * configuration.
     */
    internal val invitationsLabel: @Composable RowScope.() -> Unit =
        @Composable
        {
            Text(
                text = stringResource(R.string.ApptHostInvitationsButton),
            )
        }
}

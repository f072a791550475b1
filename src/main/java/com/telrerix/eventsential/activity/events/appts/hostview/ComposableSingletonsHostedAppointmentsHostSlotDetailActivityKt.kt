/*
 * Provides a single shared composable lambda drawing the auto-mirrored back arrow, described by
 * the localized go-back string, instead of creating a new lambda per use.
 */
package com.telrerix.eventsential.activity.events.appts.hostview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrerix.eventsential.R

/**
 * Since backIcon is declared internal var, code in the same module can reassign it; the icon
 * mirrors itself automatically in right-to-left layouts.
 */
object `ComposableSingletons$HostedAppointmentsHostSlotDetailActivityKt` {
    // Back-arrow navigation icon for the top bar
    internal var backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack ,
            contentDescription = stringResource(id = R.string.ContentDescriptionGoBack)  ,
        )
    }
}

/*
 * Draws a close icon whose accessibility description is the toolbar-close string; it has no click
 * handling of its own, so any tap behaviour must come from its caller.
 */
package com.telrerix.eventsential.activity.events.appts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrerix.eventsential.R

@Composable
fun ApptNotificationHandlerCloseIcon() {
  Icon(
    imageVector = Icons.Default.Close,
    contentDescription = stringResource(R.string.ContentDescriptionToolbarClose)
  )
}

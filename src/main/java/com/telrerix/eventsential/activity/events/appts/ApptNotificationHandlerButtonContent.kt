/*
 * Lays out a button's content as a refresh icon, an 8 dp gap, and then a text label, with the
 * icon's description and the label using the same string resource.
 */
package com.telrerix.eventsential.activity.events.appts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telrerix.eventsential.R

/**
 * Declared on RowScope, so it can only be called inside a Row-based content lambda, such as a
 * button's content.
 */
@Composable
fun RowScope.ApptNotificationHandlerButtonContent() {
  Icon(
    imageVector = Icons.Default.Refresh,
    contentDescription = stringResource(R.string.ApptNotificationHandlerButton)
  )
  Spacer(Modifier.width(8.dp))
  Text(text = stringResource(R.string.ApptNotificationHandlerButton))
}

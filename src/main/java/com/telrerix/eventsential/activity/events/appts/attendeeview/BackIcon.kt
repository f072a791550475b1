/*
 * Top-bar controls for the appointment screens: a back arrow with a spoken description, which
 * flips in right-to-left layouts because it is auto-mirrored, the same arrow under the name the
 * invitations list uses, and a click handler that finishes the activity it holds.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import android.app.Activity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrerix.eventsential.R

/**
 * The back arrow of the appointment screens' top bars.
 */
@Composable
fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(id = R.string.ContentDescriptionGoBack)
    )
}

/**
 * The navigation icon of the invitations list: the same back arrow.
 */
@Composable
fun NavigationIcon() = BackIcon()

/**
 * Closes the activity when its navigation icon is tapped.
 */
class NavigationIconClick(private val activity: Activity) : () -> Unit {
    // Because the class is a function type, an instance can be passed directly as an IconButton's
    // onClick.
    override fun invoke() {
        activity.finish()
    }
}

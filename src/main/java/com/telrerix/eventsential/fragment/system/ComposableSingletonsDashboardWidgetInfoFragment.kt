/*
 * Holds a single composable lambda for the show-instructions button content, created once with the
 * object, which shows the localized WidgetInfoShowInstructions text inside the button's RowScope.
 */
package com.telrerix.eventsential.fragment.system

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrerix.eventsential.R

object ComposableSingletonsDashboardWidgetInfoFragment {
    // Content of the button that reveals the widget instructions
    internal val showInstructionsLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.WidgetInfoShowInstructions))
    }
}

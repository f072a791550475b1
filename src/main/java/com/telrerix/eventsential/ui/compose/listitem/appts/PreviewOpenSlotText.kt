/*
 * A single shared (String) -> Unit callback that drops any user id it receives.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

internal object PreviewOpenSlotText : (String) -> Unit {
    override fun invoke(userId: String) {
        // Nothing to do.
    }
}

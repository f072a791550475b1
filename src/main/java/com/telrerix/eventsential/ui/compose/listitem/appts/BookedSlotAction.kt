/*
 * A single shared no-argument callback whose invoke does nothing when called.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

internal object BookedSlotAction : () -> Unit {
    override fun invoke() {
        // Nothing to do.
    }
}

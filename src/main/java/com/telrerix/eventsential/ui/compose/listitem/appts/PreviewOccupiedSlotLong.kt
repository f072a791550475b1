/*
 * A single shared (Long) -> Unit callback whose invoke ignores the appointment id.
 */
package com.telrerix.eventsential.ui.compose.listitem.appts

internal object PreviewOccupiedSlotLong : (Long) -> Unit {
    override fun invoke(appointmentId: Long) {
        // Nothing to do.
    }
}

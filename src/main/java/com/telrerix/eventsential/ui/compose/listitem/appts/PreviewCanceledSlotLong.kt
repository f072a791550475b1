package com.telrerix.eventsential.ui.compose.listitem.appts

/**
 * No-op preview callback; any id, including zero or negative, is ignored.
 */
internal object PreviewCanceledSlotLong : (Long) -> Unit {
    override fun invoke(fileCabinetId: Long) {
        // Nothing to do.
    }
}

/*
 * File-private singleton function that accepts a LocalDate and ignores it.
 */
package com.telrerix.eventsential.ui.compose.appts

import java.time.LocalDate

private object PreviewDateCallback : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {}
}

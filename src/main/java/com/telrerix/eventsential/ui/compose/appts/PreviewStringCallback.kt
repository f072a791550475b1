/*
 * File-private singleton function that accepts a String and discards it.
 */
package com.telrerix.eventsential.ui.compose.appts

private object PreviewStringCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}

/*
 * File-private singleton no-argument function whose invocation does nothing.
 */
package com.telrerix.eventsential.ui.compose.appts

private object PreviewNoArgCallback : () -> Unit {
    override fun invoke() {}
}

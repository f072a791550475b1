/*
 * Suspending extension that passes the event to showPreviewEvent.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.greendao.Event

private suspend fun WelcomeActivity.showPreviewEventBlock(event: Event) {
    showPreviewEvent(event)
}

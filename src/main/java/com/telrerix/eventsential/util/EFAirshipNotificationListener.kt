/*
 * Receives Airship notification lifecycle callbacks and only logs each one at verbose level, with
 * no state or other action; onAirshipReady registers it.
 */
package com.telrerix.eventsential.util

import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import timber.log.Timber

class EFAirshipNotificationListener : NotificationListener {
    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        Timber.v("Notification posted")
    }

    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        Timber.v("Notification opened")
        // Returning false means the open is not marked as handled here, so Airship carries out its
        // default open behaviour.
        return false
    }

    override fun onNotificationForegroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    ): Boolean {
        Timber.v("Notification foreground action observed")
        // Same convention as opening: false leaves the button's foreground action to Airship.
        return false
    }

    override fun onNotificationBackgroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    ) {
        Timber.v("Notification background action observed")
    }

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
        Timber.v("Notification dismissed")
    }
}

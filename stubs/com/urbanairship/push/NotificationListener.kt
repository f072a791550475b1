// Stand-in for the Airship push SDK's NotificationListener, NotificationInfo and
// NotificationActionButtonInfo (com.urbanairship.push), which no registry serves. Implemented by
// util/EFAirshipNotificationListener.kt; the stand-in posts no notifications of its own.
package com.urbanairship.push

interface NotificationListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean
    fun onNotificationForegroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    ): Boolean
    fun onNotificationBackgroundAction(
        notificationInfo: NotificationInfo,
        actionButtonInfo: NotificationActionButtonInfo
    )
    fun onNotificationDismissed(notificationInfo: NotificationInfo)
}

class NotificationInfo(val message: PushMessage, val notificationId: Int, val notificationTag: String?)

class NotificationActionButtonInfo(val buttonId: String, val isForeground: Boolean)

// Stand-in for the Airship push SDK's PushManager and PushNotificationStatus
// (com.urbanairship.push), which no registry serves. Written from util/EFAirshipAutopilot.kt: it
// keeps the listeners registered there. deliverPush (stand-in only) hands a push to every push
// listener on the calling thread, the way a received push would reach them.
package com.urbanairship.push

data class PushNotificationStatus(val isUserNotificationsEnabled: Boolean)

class PushManager {
    private val pushListeners = ArrayList<PushListener>()
    private val statusListeners = ArrayList<(PushNotificationStatus) -> Unit>()

    var notificationListener: NotificationListener? = null

    var notificationProvider: Any? = null
        private set

    var userNotificationsEnabled = false
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                val status = PushNotificationStatus(value)
                synchronized(statusListeners) { statusListeners.toList() }.forEach { it(status) }
            }
        }

    /** The stand-in builds no notifications, so the provider is only kept. */
    fun setNotificationProvider(provider: Any?) {
        notificationProvider = provider
    }

    fun addPushListener(listener: PushListener) = synchronized(pushListeners) { pushListeners.add(listener) }

    fun getPushListeners(): List<PushListener> = synchronized(pushListeners) { pushListeners.toList() }

    fun addNotificationStatusListener(listener: (PushNotificationStatus) -> Unit) =
        synchronized(statusListeners) { statusListeners.add(listener) }

    fun deliverPush(message: PushMessage) {
        // notificationPosted is always false here, unlike Airship, which passes true when it
        // posted a notification for the push.
        getPushListeners().forEach { it.onPushReceived(message, false) }
    }
}

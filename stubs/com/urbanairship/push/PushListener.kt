// Stand-in for the Airship push SDK's PushListener (com.urbanairship.push), which no registry
// serves. Implemented by util/EFAirshipPushListener.kt.
package com.urbanairship.push

interface PushListener {
    fun onPushReceived(message: PushMessage, notificationPosted: Boolean)
}

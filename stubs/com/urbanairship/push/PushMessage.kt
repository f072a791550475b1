// Stand-in for the Airship push SDK's PushMessage (com.urbanairship.push), which no registry
// serves. Written from util/EFAirshipPushListener.kt: a push is its bundle of string extras; the
// alert and title are the extras "alert" and "title".
package com.urbanairship.push

import android.os.Bundle

class PushMessage(val pushBundle: Bundle) {

    val alert: String?
        get() = pushBundle.getString(EXTRA_ALERT)

    val title: String?
        get() = pushBundle.getString(EXTRA_TITLE)

    fun getExtra(key: String): String? = pushBundle.getString(key)

    fun getExtra(key: String, defaultValue: String): String = pushBundle.getString(key) ?: defaultValue

    override fun toString() =
        "PushMessage{" + pushBundle.keySet().sorted().joinToString { "$it=${pushBundle.getString(it)}" } + "}"

    companion object {
        /**
         * These plain keys differ from Airship's own alert and title extras, which carry the SDK's
         * namespaced keys.
         */
        const val EXTRA_ALERT = "alert"
        const val EXTRA_TITLE = "title"
    }
}

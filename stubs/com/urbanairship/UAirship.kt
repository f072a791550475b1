// Stand-in for the Airship push SDK's UAirship (com.urbanairship), which no registry serves.
// Written from util/EFAirshipAutopilot.kt and EFApp.updateUAProperties: one shared instance made
// by takeOff, holding the push manager, privacy manager, channel (tags, attributes) and contact.
package com.urbanairship

import android.app.Application
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.push.PushManager

class UAirship private constructor(
    val application: Application,
    val airshipConfigOptions: AirshipConfigOptions
) {
    val pushManager = PushManager()
    val privacyManager = PrivacyManager()
    val channel = AirshipChannel()
    val contact = Contact()

    companion object {
        @Volatile
        private var sharedAirship: UAirship? = null

        @JvmStatic
        val isFlying: Boolean
            get() = sharedAirship != null

        @JvmStatic
        fun shared(): UAirship =
            sharedAirship ?: throw IllegalStateException("UAirship.takeOff must be called before shared()")

        /**
         * Makes the shared instance and then runs readyCallback with it. Unlike a real push
         * service, a second takeOff replaces the instance, so each test application starts clean.
         */
        @JvmStatic
        fun takeOff(
            application: Application,
            options: AirshipConfigOptions?,
            readyCallback: ((UAirship) -> Unit)? = null
        ) {
            // Null options give empty default options in this stub, unlike Airship, which loads
            // them from the app's airshipconfig.properties file.
            val airship = UAirship(application, options ?: AirshipConfigOptions.newBuilder().build())
            sharedAirship = airship
            readyCallback?.invoke(airship)
        }
    }
}

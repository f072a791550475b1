/*
 * Configures the Airship SDK at startup. createAirshipConfigOptions builds the options from string
 * resources and branding. onAirshipReady runs once the SDK is up: it turns on user notifications,
 * sends push and notification events to the app's own listeners, sets the enabled privacy features
 * and then sends app properties to Airship.
 */
package com.telrerix.eventsential.util

import android.content.Context
import android.util.Log
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.push.PushNotificationStatus
import timber.log.Timber

class EFAirshipAutopilot : Autopilot() {

    override fun createAirshipConfigOptions(ctx: Context): AirshipConfigOptions {
        Timber.d("createAirshipConfigOptions() started")

        val builder = AirshipConfigOptions.newBuilder()
            .setAppKey(ctx.getString(R.string.AIRSHIP_APP_KEY))
            .setAppSecret(ctx.getString(R.string.AIRSHIP_APP_SECRET))
            .setInProduction(ctx.getString(R.string.API_ROOT).startsWith("https://api."))
            .setSite("US")
            .setNotificationAccentColor(ProductBranding.getProductBrandingColor(ctx))
            .setNotificationChannel("announcement")
            .setUrlAllowListScopeOpenUrl(arrayOf("*"))

        builder.setDevelopmentLogLevel(Log.VERBOSE)
        builder.setProductionLogLevel(Log.INFO)

        return builder.build()
    }

    override fun onAirshipReady(airship: UAirship) {
        Timber.d("onAirshipReady() started")

        // Enable user notifications
        airship.pushManager.userNotificationsEnabled = true
        // A null provider stops Airship from building notifications; EFAirshipPushListener posts
        // its own for each push.
        airship.pushManager.setNotificationProvider(null)
        airship.pushManager.addPushListener(EFAirshipPushListener())
        airship.pushManager.notificationListener = EFAirshipNotificationListener()
        airship.pushManager.addNotificationStatusListener { status: PushNotificationStatus ->
            Timber.d("Notification status: $status")
        }
        airship.privacyManager.setEnabledFeatures(
            PrivacyManager.Feature.PUSH,
            PrivacyManager.Feature.TAGS_AND_ATTRIBUTES,
            PrivacyManager.Feature.CONTACTS
        )

        // EFApp.instance is read with !!, so a null instance throws here. The catch logs it, so
        // the listeners and privacy settings above stay in place.
        try {
            EFApp.instance!!.updateUAProperties(EFApp.instance!!)
        } catch (e: Exception) {
            Timber.e(e, "Failed to update UA properties, probably because the app hasn't fully started up yet.")
        }
    }
}

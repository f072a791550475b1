// Stand-in for the Airship push SDK's Autopilot (com.urbanairship), which no registry serves.
// Written from util/EFAirshipAutopilot.kt: automaticTakeOff reads the autopilot class named by the
// manifest meta-data "com.urbanairship.autopilot", asks it for the config options and takes off,
// then hands it the ready UAirship.
package com.urbanairship

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

open class Autopilot {

    open fun createAirshipConfigOptions(ctx: Context): AirshipConfigOptions? = null

    open fun onAirshipReady(airship: UAirship) {}

    companion object {
        const val AUTOPILOT_META_DATA = "com.urbanairship.autopilot"

        @JvmStatic
        fun automaticTakeOff(context: Context) {
            // Every call takes off again and replaces the shared instance, unlike Airship, which
            // returns at once when it is already flying or taking off.
            val application = context.applicationContext as Application
            val className = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(AUTOPILOT_META_DATA) ?: return
            val autopilot = Class.forName(className).getDeclaredConstructor().newInstance() as Autopilot
            UAirship.takeOff(application, autopilot.createAirshipConfigOptions(application)) {
                autopilot.onAirshipReady(it)
            }
        }
    }
}

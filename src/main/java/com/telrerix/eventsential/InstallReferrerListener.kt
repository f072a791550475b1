/*
 * Handles the install referrer connection result. On a successful connection it reads the referrer
 * URL, saves it through SettingsManager and broadcasts that the referrer changed. Any other
 * outcome is only logged.
 */
package com.telrerix.eventsential

import android.content.Intent

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.telrerix.eventsential.util.SettingsManager

import timber.log.Timber

internal class InstallReferrerListener(private val referrerClient: InstallReferrerClient,
                                       private val app: EFApp): InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Response codes not listed here, such as a developer error, fall through with no log and
        // no action.
        when(responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> { // Handle successful connection
                try {
                    Timber.v("Connected to install referrer client successfully")
                    // Reading the referrer can throw, for instance if the service dropped after
                    // setup. The save and broadcast therefore sit inside the try and are skipped
                    // on failure.
                    val referralURL = referrerClient.installReferrer.installReferrer
                    Timber.v("Saving install referrer: $referralURL")
                    SettingsManager.setInstallReferrer(app, referralURL)

                    val updatedReferrerIntent = Intent("RD_Palermo_InstallReferrerUpdated")
                    // The broadcast goes out only after the value is saved, so receivers reading
                    // settings see the new referrer.
                    app.sendBroadcast(updatedReferrerIntent)
                }
                catch (e: Exception) {
                    Timber.e(e, "Connected to install referrer client, but an exception was thrown when attempting to read the referrer URL")
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> Timber.e("User's Play Store app doesn't support install referrer tracking") // API not available on the current Play Store app

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> Timber.e("Couldn't connect to the install referrer client") // Connection couldn't be established
        }
    }

    /**
     * A disconnect is only logged; no reconnect is attempted here.
     */
    override fun onInstallReferrerServiceDisconnected() {
        Timber.e("Disconnected from install referrer service")
    }
}

/*
 * Handles the reply to fetching the user's latest profile version. On success it copies the
 * version from EFAccountManager's stored profile into the profile being edited, clears
 * updateVersionCodeBeforeSaving and retries saveProfileChanges. On failure it dismisses the
 * loading dialog and shows a toast chosen by status code.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.EFAccountInfo
import com.telrerix.eventsential.util.Extensions
import timber.log.Timber

/**
 * The result of loading the logged-in user's version code from the server.
 */
internal fun ProfileEditActivity.latestVersionCodeResult(resp: NetworkResponse<EFAccountInfo>) {
    if (resp.success) {
        // Update our version number:
        EFAccountManager.getMyProfile(this)?.let {
            this.profile.setVersion(it.getVersion())
        }

        // Try saving the changes again:
        this.updateVersionCodeBeforeSaving = false
        // The loading dialog is not dismissed on this path.
        this.saveProfileChanges()
    } else {
        // Tell the user that something went wrong:
        val frag = this.supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
        frag?.dismissAllowingStateLoss()

        Timber.e("GetLatestVersionCodeTask failed: " + resp.statusCode);

        val msg: String

        when (resp.statusCode) {
            Constants.SC_OFFLINE -> msg = this.getString(R.string.ErrorUnableToConnectFatal)
            Constants.SC_OS_PERMISSION_BLOCKED -> msg = this.getString(R.string.ErrorPermissionDeniedInternet)
            else -> msg = this.getString(R.string.ErrorProfileFailedToUpdate)
        }

        Extensions.toast(this, msg)
    }
}

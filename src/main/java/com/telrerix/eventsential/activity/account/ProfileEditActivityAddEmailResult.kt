/*
 * Handles the server's reply to adding an email address. It dismisses the loading dialog, then
 * either records the address and redraws the list, or turns the status code into a toast message.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions
import timber.log.Timber
import java.net.HttpURLConnection

internal fun ProfileEditActivity.addEmailResult(resp: NetworkResponse<String>, email: String) {
    // The cast is nullable, so if no dialog with this tag is showing, the dismiss is skipped.
    val frag = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
    frag?.dismissAllowingStateLoss()

    if (resp.success) {
        // Set only after a successful add; latestVersionCodeResult clears it again before it
        // retries saveProfileChanges.
        this.updateVersionCodeBeforeSaving = true

        EFAccountManager.addEmailAddress(email, false);

        this.setUpEmailList();
    } else {
        Timber.e("AddEmailTask failed: " + resp.statusCode);

        val msg: String

        when (resp.statusCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> msg = this.getString(R.string.ErrorInvalidSession)
            // A 409 means the address is already taken, and the [email] placeholder is filled with
            // the rejected address.
            HttpURLConnection.HTTP_CONFLICT -> msg = this.getString(R.string.ErrorEmailInUse).replace("[email]", email)
            Constants.SC_OFFLINE -> msg = this.getString(R.string.ErrorNoConnection)
            Constants.SC_OS_PERMISSION_BLOCKED -> msg = this.getString(R.string.ErrorPermissionDeniedInternet)
            else -> msg = this.getString(R.string.ErrorFailedToAdd)
        }

        Extensions.toast(this, msg)
    }
}

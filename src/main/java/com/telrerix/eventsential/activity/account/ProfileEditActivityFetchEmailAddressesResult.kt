/*
 * Handles the reply to loading the user's email addresses. It dismisses the loading dialog, then
 * either rebuilds the email list and clears emailsHaveChanged, or logs the status code and shows a
 * toast.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.EFAccountInfo
import com.telrerix.eventsential.util.Extensions
import timber.log.Timber

/**
 * The result of loading the email addresses from the API.
 */
internal fun ProfileEditActivity.fetchEmailAddressesResult(resp: NetworkResponse<EFAccountInfo>) {
    val frag = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
    frag?.dismissAllowingStateLoss()

    if (resp.success) {
        this.setUpEmailList()
        // Cleared only on success, after the list has been rebuilt from the loaded data.
        this.emailsHaveChanged = false
    } else {
        Timber.e("FetchEmailAddressesTask failed: " + resp.statusCode);

        Extensions.toast(this, R.string.ErrorUnableToLoadProfileEmails)
    }
}

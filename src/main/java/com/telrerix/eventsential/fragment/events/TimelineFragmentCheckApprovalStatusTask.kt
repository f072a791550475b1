/*
 * Asks the API to refresh the user's social-participation state for an event, then, on the main
 * thread, closes any open loading dialog and reports the outcome as a toast. Approval is read from
 * EFAccountManager only after the pull succeeds, so the pull must finish before
 * isApprovedForSocialFeatures is checked.
 */
package com.telrerix.eventsential.fragment.events

import androidx.fragment.app.FragmentActivity

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkApprovalStatusTask(ctx: FragmentActivity, eventId: Long, fragment: TimelineFragment){
    // This call runs on whatever dispatcher invoked the task; only the UI work below is moved to
    // the main thread.
    val response = EFAccountManager.pullSocialParticipationFromAPI(ctx, eventId)

    withContext(Dispatchers.Main) {
        // A missing dialog, or a fragment under that tag of another type, yields null and
        // dismissal is skipped.
        val dialog = fragment.fragmentManager?.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
        dialog?.dismissAllowingStateLoss()

        if (response.success) {
            if (EFAccountManager.isApprovedForSocialFeatures(eventId)) {
                Extensions.toast(ctx, R.string.ApprovedForSocialFeatures)
            } else {
                Extensions.toast(ctx, R.string.NotYetApprovedForSocialFeatures)
            }
        } else {
            // Negative status codes are client-side network errors
            val msg = when (response.statusCode) {
                // Any status code not listed here falls through to the generic service-unavailable
                // message.
                Constants.SC_OFFLINE -> fragment.getString(R.string.ErrorNoConnection)
                Constants.SC_NOT_LOGGED_IN -> fragment.getString(R.string.ErrorInvalidSession)
                Constants.SC_OS_PERMISSION_BLOCKED -> fragment.getString(R.string.ErrorPermissionDeniedInternet)
                else -> fragment.getString(R.string.ErrorServiceUnavailable)
            }
            Extensions.toast(ctx, msg)
        }
    }
}

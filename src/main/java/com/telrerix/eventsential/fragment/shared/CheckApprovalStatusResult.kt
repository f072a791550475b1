/*
 * Handles a finished participation fetch on the main thread. For modal checks it first closes the
 * loading dialog. On success it reloads the participation from the local database. Only in modal
 * mode does it report the outcome to the user with a toast, so non-modal checks just refresh the
 * fragment's state.
 */
package com.telrerix.eventsential.fragment.shared

import androidx.fragment.app.FragmentActivity

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions

import timber.log.Timber

internal fun checkApprovalStatusResult(
    asModal: Boolean,
    fragment: SocialProfileFragment,
    networkResponse: NetworkResponse<String>,
    activity: FragmentActivity
) {
    // The dialog is looked up by tag; if it is absent the safe calls skip it, and state-loss
    // dismissal avoids failing after state was saved.
    if (asModal) {
        val loadingFragment = fragment.fragmentManager
            ?.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
        loadingFragment?.dismissAllowingStateLoss()
    }

    if (networkResponse.success) {
        Timber.v("User participation status fetched successfully!")
        // Reads the row keyed by eventId; on failure socialParticipation keeps its previous value.
        fragment.socialParticipation = EFApp.getInstance().daoSession.socialParticipationDao
            .load(fragment.eventId)
    }

    if (asModal) {
        if (networkResponse.success) {
            // A null participation counts as not approved.
            if (fragment.socialParticipation?.isApproved == true)
                with(Extensions) { activity.toast(R.string.ApprovedForSocialFeatures) }
            else
                with(Extensions) { activity.toast(R.string.NotYetApprovedForSocialFeatures) }
        } else {
            // Map the failure status code to a user-facing message
            val toastMessage = when (networkResponse.statusCode) {
                // Any status code other than these three shows the generic service-unavailable
                // message.
                Constants.SC_OFFLINE ->
                    fragment.getString(R.string.ErrorNoConnection)
                Constants.SC_NOT_LOGGED_IN ->
                    fragment.getString(R.string.ErrorInvalidSession)
                Constants.SC_OS_PERMISSION_BLOCKED ->
                    fragment.getString(R.string.ErrorPermissionDeniedInternet)
                else ->
                    fragment.getString(R.string.ErrorServiceUnavailable)
            }
            with(Extensions) { activity.toast(toastMessage) }
        }
    }
}

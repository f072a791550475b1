/*
 * Requests an event's social participation, then on the main thread dismisses the loading dialog
 * and shows a toast with either the event's approval state or an error message chosen from the
 * response status code.
 */
package com.telrerix.eventsential.fragment.events

import androidx.fragment.app.FragmentActivity
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TimelinePostDetailFragment.checkApprovalStatus(ctx: FragmentActivity, eventId: Long) {
        // This request runs before the dispatcher switch, so it uses the calling coroutine's
        // context.
        val response: NetworkResponse<String> = EFAccountManager.pullSocialParticipationFromAPI(ctx, eventId)

        withContext(Dispatchers.Main) {
                val fragmentManager = fragmentManager
                // The dialog is found by tag, so dismissal is skipped when no dialog is shown or
                // the fragment manager is null; allowing state loss lets dismissal proceed after
                // state was saved.
                val frag = fragmentManager?.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                frag?.dismissAllowingStateLoss()

                if (response.success) {
                    if (EFAccountManager.isApprovedForSocialFeatures(eventId)) {
                        ctx.toast(R.string.ApprovedForSocialFeatures)
                    } else {
                        ctx.toast(R.string.NotYetApprovedForSocialFeatures)
                    }
                } else {
                    // The unavailable-service text is the default, and only the three codes below
                    // replace it; for example, SC_OFFLINE gives the no-connection text.
                    var msg = getString(R.string.ErrorServiceUnavailable)
                    when {
                        response.statusCode == Constants.SC_OFFLINE -> msg = getString(R.string.ErrorNoConnection)
                        response.statusCode == Constants.SC_NOT_LOGGED_IN -> msg = getString(R.string.ErrorInvalidSession)
                        response.statusCode == Constants.SC_OS_PERMISSION_BLOCKED -> msg = getString(R.string.ErrorPermissionDeniedInternet)
                    }
                    ctx.toast(msg)
                }
        }
    }

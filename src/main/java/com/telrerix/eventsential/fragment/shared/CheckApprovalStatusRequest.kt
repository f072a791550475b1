/*
 * Fetches the user's social participation for the fragment's event, then hands the response to
 * checkApprovalStatusResult on the main thread.
 */
package com.telrerix.eventsential.fragment.shared

import androidx.fragment.app.FragmentActivity

import com.telrerix.eventsential.api.ef.EFAccountManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SocialProfileFragment.checkApprovalStatusRequest(
    asModal: Boolean,
    fragment: SocialProfileFragment,
    activity: FragmentActivity
) {
    val networkResponse =
        EFAccountManager.pullSocialParticipationFromAPI(
            activity, fragment.eventId
        )

    // The result handler dismisses dialogs, updates fragment state and shows toasts, so it is
    // switched to Dispatchers.Main; the fetch above stays on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        checkApprovalStatusResult(
            asModal, fragment, networkResponse, activity
        )
    }
}

/*
 * Adapts the activity to a (Long) -> Unit callback, forwarding each invitation id to
 * onInvitationClicked.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

private class InvitationClickHandler(
    private val activity: HostedAppointmentsAttendeeInvitationsListActivity
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        activity.onInvitationClicked(id)
    }
}

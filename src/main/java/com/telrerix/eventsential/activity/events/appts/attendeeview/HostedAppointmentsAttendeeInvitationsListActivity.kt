/*
 * Shows the invitations the signed-in attendee received for one appointment type. onCreate loads
 * the type's configuration and terminology, or finishes if the configuration is missing. onResume
 * first shows the stored rows, then asks the server for updates on an IO coroutine and shows the
 * rows again on the main thread if anything changed. loadData fills a Compose state list, so the
 * inbox redraws when the list changes. Tapping an invitation marks it seen and opens that host's
 * slot list.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.activity.events.appts.ApptScaffold
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationDao
import com.telrerix.eventsential.model.appts.ApptInvitation
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.ui.compose.appts.ApptInvitationsInboxScreen
import com.telrerix.eventsential.util.Extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * The invitations an attendee received from hosts of one appointment type. Opening one marks it
 * read and shows that host's free slots.
 */
class HostedAppointmentsAttendeeInvitationsListActivity : EventBaseActivity() {

    /**
     * Set from the "id" extra; it selects the configuration and also filters the invitations
     * loaded.
     */
    private var hostedAppointmentConfigurationId: String? = null
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)
    /**
     * A snapshot state list, so the inbox screen recomposes whenever loadData replaces its
     * contents.
     */
    private val invitations = mutableStateListOf<ApptInvitation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpStatusBar(brandingColor)
        hostedAppointmentConfigurationId = intent.getStringExtra("id")
        val config = EFApp.instance.daoSession.hostedAppointmentConfigurationDao.queryBuilder()
            .where(HostedAppointmentConfigurationDao.Properties.Id.eq(hostedAppointmentConfigurationId)).unique()
        if (config == null) {
            Timber.e("Hosted appointment configuration $hostedAppointmentConfigurationId not found")
            Extensions.toast(this, R.string.ErrorUnableToLoadItem)
            finish()
            return
        }
        // The terminology is set before setContent, so the first frame already uses the type's own
        // wording.
        terminology = ApptTerminology.fromConfig(this, config)
        setContent { Layout() }
    }

    @Composable
    private fun Layout() {
        ApptScaffold(
            title = stringResource(R.string.ApptHostInvitationsButton),
            brandingColor = brandingColor,
            navigationIcon = { IconButton(onClick = NavigationIconClick(this)) { NavigationIcon() } }
        ) { modifier ->
            ApptInvitationsInboxScreen(
                listItems = invitations,
                onItemClicked = ::onInvitationClicked,
                terminology = terminology,
                brandingColor = Color(brandingColor),
                modifier = modifier
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Stored rows show right away, so the screen is not empty while the network call runs.
        loadData()
        // The server may hold invitations sent since the last update; the list is shown again
        // once they are stored.
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        // The network call runs on IO. loadData changes Compose state, so it is switched back to
        // Main, and only when the update reports true.
        CoroutineScope(Dispatchers.IO).launch {
            if (EFAccountManager.updateHostedAppointments(this@HostedAppointmentsAttendeeInvitationsListActivity, eventId)) {
                withContext(Dispatchers.Main) { loadData() }
            }
        }
    }

    private fun loadData() {
        // Without a selected event or a signed-in user, the list keeps whatever it showed before.
        val event = EFApp.instance.selectedEvent ?: return
        val myUserId = EFAccountManager.getMyProfile(this)?.id ?: return
        // Only active invitations for this user, type and event are read, newest SentOn first.
        val rows = EFApp.instance.daoSession.hostedAppointmentInvitationDao.queryBuilder()
            .where(
                HostedAppointmentInvitationDao.Properties.EventId.eq(event.id),
                HostedAppointmentInvitationDao.Properties.HostedAppointmentConfigurationId.eq(hostedAppointmentConfigurationId),
                HostedAppointmentInvitationDao.Properties.RecipientUserId.eq(myUserId),
                HostedAppointmentInvitationDao.Properties.IsActive.eq(true),
            ).orderDesc(HostedAppointmentInvitationDao.Properties.SentOn).list()
        // The list is cleared before it is filled, so repeated loads from onResume never duplicate
        // entries.
        invitations.clear()
        invitations.addAll(rows.map {
            // A null seen counts as unread.
            ApptInvitation(
                invitationId = it.id,
                host = DisplayPerson(
                    id = it.hostUserId,
                    exhibitorId = it.hostExhibitorId,
                    givenName = it.hostGivenName ?: "",
                    familyName = it.hostFamilyName ?: "",
                    title = it.hostTitle,
                    companyName = it.hostOrganization,
                    photoUrl = Extensions.withMaxSize(it.hostPhotoUrl, 400),
                    companyLogoUrl = Extensions.withMaxSize(it.hostLogoUrl, 600),
                ),
                message = it.invitationText,
                isUnread = it.seen != true
            )
        })
    }

    fun onInvitationClicked(id: Long) {
        val event = EFApp.instance.selectedEvent ?: return
        val dao = EFApp.instance.daoSession.hostedAppointmentInvitationDao
        // An invitation that is no longer stored does nothing when tapped.
        val invitation = dao.load(id) ?: return
        // It is marked seen before the slots screen opens, so the loadData call in onResume shows
        // it as read on return.
        invitation.seen = true
        dao.update(invitation)

        // EventID is the extra that profileInSelectedEvent compares with the selected event.
        val intent = Intent(this, HostedAppointmentsAttendeeHostSlotsListActivity::class.java)
        intent.putExtra("ConfigID", invitation.hostedAppointmentConfigurationId)
        intent.putExtra("HostID", invitation.hostUserId)
        intent.putExtra("EventID", event.id!!)
        intent.putExtra("ContextEventID", event.id!!)
        startActivity(intent)
    }
}

/*
 * The host chooses attendees of one appointment type to invite, in a view-based screen whose
 * control panel drives the search, with a Compose area that switches between the recipient list
 * and a send confirmation. loadRecipients reads the eligible attendees, the invitations already
 * sent, the attendees booked with this host and the allowance into state, then calls
 * filterRecipients to fill the visible list. The allowance comes from the highest-Priority
 * invitation configuration, and the number remaining is that allowance minus the distinct
 * recipients already invited. Sending posts the selected registrant IDs and finishes only when the
 * server reports invitations sent.
 */
package com.telrerix.eventsential.activity.events.appts.hostview

import android.os.Bundle
import android.view.MenuItem

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.FilterableListActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityAppointmentHostInvitationRecipientsBinding
import com.telrerix.eventsential.greendao.HostedAppointmentEligibleAttendee
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentEligibleAttendeeDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationConfigDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationDao
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.ui.compose.appts.ApptInvitationsSendConfirmScreen
import com.telrerix.eventsential.ui.compose.appts.ApptInvitationsSendListScreen
import com.telrerix.eventsential.util.Extensions

import timber.log.Timber

/**
 * The host picks eligible attendees of one appointment type (ConfigID), searchable through the
 * control panel, then confirms with an optional message and sends them invitations. Each host may
 * send as many invitations as the type's invitation configuration allows.
 */
class HostedAppointmentsHostInvitationSendActivity : FilterableListActivity() {

    private lateinit var binding: ActivityAppointmentHostInvitationRecipientsBinding
    private lateinit var configId: String
    private lateinit var myUserId: String
    private var eventId: Long = 0
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)
    /**
     * Every eligible attendee is kept here; listItems holds only the subset that matches the
     * search.
     */
    private var eligible: List<HostedAppointmentEligibleAttendee> = emptyList()

    private val listItems = mutableStateListOf<DisplayRegistrant>()
    /**
     * Selections are tracked by registrant ID, while bookedUserIds holds user IDs, so the list
     * screen gets both kinds.
     */
    private val selectedRegistrantIds = mutableStateListOf<Long>()
    private val sentRegistrantIds = mutableStateListOf<Long>()
    private val bookedUserIds = mutableStateListOf<String>()
    private val invitationsTotalAllowed = mutableStateOf(0)
    private val isConfirming = mutableStateOf(false)
    private val isCommunicating = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointmentHostInvitationRecipientsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionBar(binding.toolbar.toolbar, brandingColor, false)
        title = getString(R.string.ApptSendInvitationsLabel)

        val event = EFApp.instance.selectedEvent
        val config = intent.getStringExtra("ConfigID")?.let { EFApp.instance.daoSession.hostedAppointmentConfigurationDao.load(it) }
        val myUserId = EFAccountManager.getMyProfile(this)?.id
        // If any of the three is missing, the screen closes before anything is drawn or queried.
        if (event == null || config == null || myUserId == null) {
            Timber.e("Missing event, appointment type or signed-in user")
            Extensions.toast(this, R.string.ErrorUnableToLoadItem)
            finish()
            return
        }
        eventId = event.id
        configId = config.id
        this.myUserId = myUserId
        terminology = ApptTerminology.fromConfig(this, config)

        assignFilterPanelViews(
            binding.controlPanel.controlPanel, binding.filterPanel.filterPanelContent, binding.filterPanel.filterListView,
            binding.filterPanel.filterCloseButton, binding.filterPanel.filterClearButton, binding.filterPanel.filterTopBar
        )
        setUpFilterControls()
        // Whatever the base class runs as loadData only re-filters the rows already read; it does
        // not query again.
        loadData = ::filterRecipients
        binding.controlPanel.controlPanel.configure({ _, _ -> filterRecipients() }, brandingColor, true, false, false, null)

        binding.composeView.setContent {
            // Back leaves the confirmation for the recipient list before it leaves the screen.
            BackHandler(isConfirming.value) { if (!isCommunicating.value) isConfirming.value = false }
            if (isConfirming.value) {
                ApptInvitationsSendConfirmScreen(
                    recipients = eligible.filter { it.registrantId in selectedRegistrantIds }.map {
                        DisplayRegistrant(
                            it.registrantId, it.userId, null, it.givenName ?: "", it.familyName ?: "", it.title,
                            it.organization, Extensions.withMaxSize(it.photoUrl, 400), null
                        )
                    },
                    invitationsRemaining = maxOf(0, invitationsRemaining() - selectedRegistrantIds.size),
                    onSendButtonClicked = ::onSendClicked,
                    isCommunicating = isCommunicating.value,
                    terminology = terminology,
                    brandingColor = Color(brandingColor)
                )
            } else {
                ApptInvitationsSendListScreen(
                    listItems = listItems,
                    selectedRecipientRegistrantIds = selectedRegistrantIds,
                    registrantIdsWithSentInvitations = sentRegistrantIds,
                    userIdsWithBookedMeetings = bookedUserIds,
                    onItemClicked = ::onRecipientClicked,
                    onSendButtonClicked = { isConfirming.value = true },
                    invitationsRemaining = maxOf(0, invitationsRemaining() - selectedRegistrantIds.size),
                    invitationsMaximumSelectable = invitationsRemaining(),
                    invitationsTotalAllowed = invitationsTotalAllowed.value,
                    terminology = terminology,
                    brandingColor = Color(brandingColor)
                )
            }
        }
        // Loaded after setContent; the state lists it fills redraw the Compose area.
        loadRecipients()
    }

    /**
     * An allowance of 10 with 3 distinct recipients already invited gives 7; a lower allowance
     * than those sent gives 0.
     */
    private fun invitationsRemaining() = maxOf(0, invitationsTotalAllowed.value - sentRegistrantIds.size)

    /** Reads the eligible attendees, the invitations already sent and who booked with this host. */
    private fun loadRecipients() {
        val daoSession = EFApp.instance.daoSession
        // The host is left out of their own recipients, and the list is sorted by family name,
        // then given name.
        eligible = daoSession.hostedAppointmentEligibleAttendeeDao.queryBuilder().where(
            HostedAppointmentEligibleAttendeeDao.Properties.EventId.eq(eventId),
            HostedAppointmentEligibleAttendeeDao.Properties.HostedAppointmentConfigurationId.eq(configId),
            HostedAppointmentEligibleAttendeeDao.Properties.IsActive.eq(true),
            HostedAppointmentEligibleAttendeeDao.Properties.UserId.notEq(myUserId),
        ).orderAsc(HostedAppointmentEligibleAttendeeDao.Properties.FamilyName, HostedAppointmentEligibleAttendeeDao.Properties.GivenName).list()

        sentRegistrantIds.clear()
        // Each recipient counts once however many invitations they got, and rows without a
        // registrant are dropped.
        sentRegistrantIds.addAll(daoSession.hostedAppointmentInvitationDao.queryBuilder().where(
            HostedAppointmentInvitationDao.Properties.EventId.eq(eventId),
            HostedAppointmentInvitationDao.Properties.HostedAppointmentConfigurationId.eq(configId),
            HostedAppointmentInvitationDao.Properties.HostUserId.eq(myUserId),
            HostedAppointmentInvitationDao.Properties.IsActive.eq(true),
        ).list().mapNotNull { it.recipientRegistrantId }.distinct())

        // Every active appointment of this host counts here, canceled or not; only the attendee
        // query below drops canceled attendees.
        val myAppointmentIds = daoSession.appointmentDao.queryBuilder().where(
            AppointmentDao.Properties.EventId.eq(eventId),
            AppointmentDao.Properties.HostedAppointmentConfigurationId.eq(configId),
            AppointmentDao.Properties.HostUserId.eq(myUserId),
            AppointmentDao.Properties.IsActive.eq(true),
        ).list().mapNotNull { it.apiId }
        bookedUserIds.clear()
        // With no appointments the attendee query is skipped and nobody is marked as booked.
        if (myAppointmentIds.isNotEmpty()) {
            bookedUserIds.addAll(daoSession.hostedAppointmentAttendeeDao.queryBuilder().where(
                HostedAppointmentAttendeeDao.Properties.AppointmentId.`in`(myAppointmentIds),
                HostedAppointmentAttendeeDao.Properties.IsCanceled.eq(false),
            ).list().mapNotNull { it.userId })
        }

        // Without an invitation configuration every eligible attendee may be invited once.
        invitationsTotalAllowed.value = daoSession.hostedAppointmentInvitationConfigDao.queryBuilder().where(
            HostedAppointmentInvitationConfigDao.Properties.EventId.eq(eventId),
            HostedAppointmentInvitationConfigDao.Properties.HostedAppointmentConfigurationId.eq(configId),
        ).orderDesc(HostedAppointmentInvitationConfigDao.Properties.Priority).limit(1).unique()?.maxInvitations ?: eligible.size
        // Runs only after eligible is set, because the visible list is built from it.
        filterRecipients()
    }

    /** Narrows the eligible attendees to those matching the search, ignoring case. */
    private fun filterRecipients() {
        // With no control panel or a blank search, every eligible attendee is listed.
        val search = controlPanel?.activeSearch
        listItems.clear()
        listItems.addAll(eligible.filter {
            // Matches anywhere in the given name, family name or organization, so "smi" finds
            // "Smith"; the title is not searched.
            search.isNullOrBlank() || listOfNotNull(it.givenName, it.familyName, it.organization)
                .any { field -> field.contains(search, ignoreCase = true) }
        }.map {
            DisplayRegistrant(
                it.registrantId, it.userId, null, it.givenName ?: "", it.familyName ?: "", it.title,
                it.organization, Extensions.withMaxSize(it.photoUrl, 400), null
            )
        })
    }

    fun onRecipientClicked(registrantId: Long) {
        // Attendees who were already invited cannot be selected.
        if (registrantId in sentRegistrantIds) return
        // remove returns false when the ID was not selected, so a tap toggles the selection either
        // way.
        if (!selectedRegistrantIds.remove(registrantId)) selectedRegistrantIds.add(registrantId)
    }

    fun onSendClicked(message: String) {
        isCommunicating.value = true
        // toList sends a copy of the IDs selected at this moment.
        EFAccountManager.sendHostedAppointmentInvitationsInAPI(
            this, eventId, configId, message.ifBlank { null }, selectedRegistrantIds.toList()
        ) { success, sent ->
            isCommunicating.value = false
            // Success with an empty sent list counts as a failure, and the selections are kept so
            // the host can retry.
            if (success && sent?.invitationsSent?.isNotEmpty() == true) {
                finish()
            } else {
                Extensions.toast(this, R.string.ErrorFailedToSendMessage)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through the back dispatcher, so the confirmation's
        // BackHandler closes the confirmation first.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

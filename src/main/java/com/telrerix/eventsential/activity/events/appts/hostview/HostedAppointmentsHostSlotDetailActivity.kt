/*
 * Shows one slot of the signed-in host and lets them act on it. loadData chooses a path by intent
 * extras. With AppointmentID it loads the booked appointment and its attendees' notes. Otherwise
 * ConfigID, StartTime and EndTime describe an empty slot, whose status comes from the locally
 * stored unavailable and occupied slots. Both paths write the slot and attendeeMessages Compose
 * states that Layout reads, and onResume and onChanged call loadData again so the view follows
 * changes. Server actions set isCommunicating while they are in flight, and each callback clears
 * it.
 */
package com.telrerix.eventsential.activity.events.appts.hostview

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.activity.events.appts.ApptScaffold
import com.telrerix.eventsential.activity.events.appts.appointmentHost
import com.telrerix.eventsential.activity.events.appts.appointmentSlot
import com.telrerix.eventsential.activity.events.appts.attendeesOf
import com.telrerix.eventsential.activity.events.appts.emptySlot
import com.telrerix.eventsential.activity.events.appts.eventZoneOffset
import com.telrerix.eventsential.activity.events.appts.hostedAppointment
import com.telrerix.eventsential.activity.events.appts.markSeen
import com.telrerix.eventsential.activity.events.appts.openExhibitor
import com.telrerix.eventsential.activity.events.appts.openSocialProfile
import com.telrerix.eventsential.activity.events.appts.profileInSelectedEvent
import com.telrerix.eventsential.activity.events.appts.toDisplayPerson
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.greendao.dao.HostedAppointmentOccupiedTimeSlotDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentUnavailableTimeSlotDao
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.appts.ApptHostSlotView
import com.telrerix.eventsential.util.Extensions

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import java.util.Locale

/**
 * One slot of the signed-in host. Opened with AppointmentID (the API ID) it shows a booked
 * appointment and its attendees, who can be removed; opened with ConfigID, StartTime and EndTime
 * it shows a slot without an appointment, which can be marked unavailable or available again.
 */
class HostedAppointmentsHostSlotDetailActivity : EventBaseActivity() {

    /**
     * This is set once in onCreate; loadSlot moves the slot times into this offset so they display
     * in event time.
     */
    private lateinit var eventZoneOffset: ZoneOffset
    /**
     * The signed-in user's profile ID in this event; loadSlot uses it to find the host and the
     * user's unavailable and occupied slots.
     */
    private lateinit var myUserId: String
    private var eventId: Long = 0
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)
    /**
     * Only the appointment path sets this; for an empty slot it stays null, so the appointment
     * actions return early.
     */
    private var appointment: Appointment? = null
    /**
     * Holds the stored row that matches an empty slot, so making the slot available again deletes
     * exactly that row.
     */
    private var unavailableSlot: HostedAppointmentUnavailableTimeSlot? = null

    private val slot = mutableStateOf<HostApptSlot?>(null)
    /**
     * Maps attendee entryId to that attendee's note, for display next to each attendee.
     */
    private val attendeeMessages = mutableStateOf<Map<Long, String?>>(emptyMap())
    private val isCommunicating = mutableStateOf(false)

    private val locale = Locale.getDefault()
    /**
     * A fixed pattern in the device locale: a Thursday in March shows as "Thursday, March 7" in
     * English, while the time formatter below follows the locale's short style.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale)
    private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpStatusBar(brandingColor)
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        // With no selected event or no profile in it, onCreate returns before setContent, so
        // Layout never reads the unset lateinit fields.
        myUserId = profileInSelectedEvent(selectedEvent)?.id ?: return
        eventId = selectedEvent.id
        eventZoneOffset = eventZoneOffset(selectedEvent)
        if (!loadData()) {
            Extensions.toast(this, R.string.ErrorUnableToLoadItem)
            finish()
            return
        }
        setContent { Layout() }
    }

    override fun onResume() {
        // onResume also runs right after onCreate, so data loads twice at start. If the first load
        // failed, slot stays null and nothing reloads. A failed reload here leaves the previous
        // slot on screen.
        super.onResume()
        // Coming back from removing an attendee, the appointment has changed.
        if (slot.value != null) loadData()
    }

    /**
     * Only the presence of AppointmentID chooses the path; the empty-slot extras are then ignored.
     */
    private fun loadData(): Boolean =
        if (intent.hasExtra("AppointmentID")) loadAppointment() else loadSlot()

    private fun loadAppointment(): Boolean {
        // Returning false makes onCreate show the error toast and close the screen.
        val appointment = hostedAppointment(eventId, intent.getLongExtra("AppointmentID", 0)) ?: return false
        this.appointment = appointment
        EFApp.instance.daoSession.hostedAppointmentConfigurationDao.load(appointment.hostedAppointmentConfigurationId)?.let {
            terminology = ApptTerminology.fromConfig(this, it)
        }
        val attendees = attendeesOf(appointment)
        slot.value = appointmentSlot(appointment, attendees, eventZoneOffset)
        // If two attendees share an entryId, associate keeps the note of the later one.
        attendeeMessages.value = attendees.associate { it.entryId to it.note }
        // This runs on every load, including the reload on each resume.
        markSeen(appointment)
        return true
    }

    /** A slot with no appointment: open, marked unavailable, or taken by another of the host's appointments. */
    private fun loadSlot(): Boolean {
        val daoSession = EFApp.instance.daoSession
        // A missing extra, an unknown configuration, or no host for this user and configuration
        // all return false.
        val configId = intent.getStringExtra("ConfigID") ?: return false
        val startTime = intent.getSerializableExtra("StartTime") as? OffsetDateTime ?: return false
        val endTime = intent.getSerializableExtra("EndTime") as? OffsetDateTime ?: return false
        val config = daoSession.hostedAppointmentConfigurationDao.load(configId) ?: return false
        val host = appointmentHost(configId, eventId, myUserId) ?: return false
        terminology = ApptTerminology.fromConfig(this, config)

        // The times become Dates at the same instant because the stored slots are matched by exact
        // equality; a slot off by even a second finds no row.
        val start = Date.from(startTime.toInstant())
        val end = Date.from(endTime.toInstant())
        // limit(1) before unique() means several matching active rows yield one row instead of an
        // error.
        unavailableSlot = daoSession.hostedAppointmentUnavailableTimeSlotDao.queryBuilder().where(
            HostedAppointmentUnavailableTimeSlotDao.Properties.EventId.eq(eventId),
            HostedAppointmentUnavailableTimeSlotDao.Properties.UserId.eq(myUserId),
            HostedAppointmentUnavailableTimeSlotDao.Properties.IsActive.eq(true),
            HostedAppointmentUnavailableTimeSlotDao.Properties.StartTime.eq(start),
            HostedAppointmentUnavailableTimeSlotDao.Properties.EndTime.eq(end),
        ).limit(1).unique()
        // Only the count matters here; the occupying appointment itself is not loaded.
        val isOccupied = daoSession.hostedAppointmentOccupiedTimeSlotDao.queryBuilder().where(
            HostedAppointmentOccupiedTimeSlotDao.Properties.EventId.eq(eventId),
            HostedAppointmentOccupiedTimeSlotDao.Properties.UserId.eq(myUserId),
            HostedAppointmentOccupiedTimeSlotDao.Properties.IsActive.eq(true),
            HostedAppointmentOccupiedTimeSlotDao.Properties.StartTime.eq(start),
            HostedAppointmentOccupiedTimeSlotDao.Properties.EndTime.eq(end),
        ).count() > 0

        // Unavailable wins over occupied, so a time that is both shows as UNAVAILABLE and can
        // still be made available again.
        val status = when {
            unavailableSlot != null -> ApptSlotStatus.UNAVAILABLE
            isOccupied -> ApptSlotStatus.OCCUPIED
            else -> ApptSlotStatus.OPEN
        }
        // withOffsetSameInstant keeps the moment and changes only the offset: 14:00Z with a +02:00
        // event offset becomes 16:00+02:00.
        slot.value = emptySlot(
            configId, config.titleLabel, startTime.withOffsetSameInstant(eventZoneOffset), endTime.withOffsetSameInstant(eventZoneOffset),
            status, host.toDisplayPerson(), host.location
        )
        return true
    }

    @Composable
    private fun Layout() {
        // Nothing is drawn until a slot has loaded.
        val slot = slot.value ?: return
        ApptScaffold(
            title = slot.slotTitle,
            brandingColor = brandingColor,
            navigationIcon = {
                IconButton(onClick = { finish() }, content = `ComposableSingletons$HostedAppointmentsHostSlotDetailActivityKt`.backIcon)
            }
        ) { modifier ->
            ApptHostSlotView(
                slot = slot,
                attendeeMessages = attendeeMessages.value,
                onPersonClicked = ::onPersonClicked,
                onHostCompanyClicked = ::onHostCompanyClicked,
                onChangeAvailabilityClicked = ::onChangeAvailabilityClicked,
                onRemoveAttendeeClicked = ::onRemoveAttendeeClicked,
                onRemoveFromScheduleClicked = ::onRemoveFromScheduleClicked,
                onSendInvitationsClicked = ::onSendInvitationsClicked,
                isCommunicating = isCommunicating.value,
                dateFormatter = dateFormatter,
                timeFormatter = timeFormatter,
                locale = locale,
                terminology = terminology,
                brandingColor = Color(brandingColor),
                modifier = modifier
            )
        }
    }

    /**
     * An open slot is marked unavailable and an unavailable one made available again. A booked
     * slot becomes unavailable by removing its attendee, which the removal screen does.
     */
    fun onChangeAvailabilityClicked() {
        val slot = slot.value ?: return
        when (slot.status) {
            // BOOKED opens the removal screen for the first attendee. On the empty-slot path
            // appointment is null, so that call returns at once.
            ApptSlotStatus.BOOKED -> slot.attendees.firstOrNull()?.let { onRemoveAttendeeClicked(it.registrantId) }
            ApptSlotStatus.OPEN -> {
                isCommunicating.value = true
                // onChanged reloads afterwards, so the stored data decides the new status.
                EFAccountManager.createUnavailableTimeSlotInAPI(this, eventId, slot.startTime, slot.endTime, ::onChanged)
            }
            // If an UNAVAILABLE slot has no stored row, nothing happens and the flag stays false.
            ApptSlotStatus.UNAVAILABLE -> unavailableSlot?.let {
                isCommunicating.value = true
                EFAccountManager.deleteUnavailableTimeSlotInAPI(this, it, ::onChanged)
            }
            else -> {}
        }
    }

    /**
     * Both availability requests end here. It reloads even after a failure, so the screen shows
     * what is stored.
     */
    private fun onChanged(success: Boolean) {
        isCommunicating.value = false
        if (!success) Extensions.toast(this, R.string.ErrorFailedToUpdate)
        loadData()
    }

    /**
     * The registrantId goes out as AttendeeID, which the removal screen matches against each
     * attendee's entryId.
     */
    fun onRemoveAttendeeClicked(registrantId: Long) {
        val appointment = appointment ?: return
        val intent = Intent(this, HostedAppointmentsHostRemoveAttendeeActivity::class.java)
        // This is the API ID, which the removal screen passes to hostedAppointment to load the
        // appointment.
        intent.putExtra("AppointmentID", appointment.apiId)
        intent.putExtra("AttendeeID", registrantId)
        intent.putExtra("ContextEventID", eventId)
        startActivity(intent)
    }

    fun onRemoveFromScheduleClicked() {
        val appointment = appointment ?: return
        isCommunicating.value = true
        // On success the screen closes; on failure it stays open with a toast so the host can try
        // again.
        EFAccountManager.hideHostedAppointmentInAPI(this, appointment) { success ->
            isCommunicating.value = false
            if (success) finish() else Extensions.toast(this, R.string.ErrorFailedToUpdate)
        }
    }

    fun onSendInvitationsClicked() {
        val slot = slot.value ?: return
        val intent = Intent(this, HostedAppointmentsHostInvitationSendActivity::class.java)
        // The configuration ID comes from the slot, so this works on both the appointment and the
        // empty-slot paths.
        intent.putExtra("ConfigID", slot.hostedAppointmentConfigurationId)
        intent.putExtra("ContextEventID", eventId)
        startActivity(intent)
    }

    fun onPersonClicked(userId: String) = openSocialProfile(userId, eventId)

    /**
     * A null exhibitorId is passed on when there is no slot or the host has no exhibitor.
     */
    fun onHostCompanyClicked() = openExhibitor(slot.value?.host?.exhibitorId, eventId)
}

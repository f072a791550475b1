/*
 * One slot as the attendee sees it, in one of two modes chosen by the presence of AppointmentID.
 * onCreate must set viewingUser and eventZoneOffset before either loader runs, because both
 * loaders use them. Each loader fills the slot state and the terminology and returns false when
 * something is missing, which closes the screen. Layout switches between the slot view and the
 * withdraw step on isWithdrawing. Each action sets isCommunicating, calls EFAccountManager and
 * clears the flag in the callback, then finishes the screen, reloads or shows a toast.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import android.os.Bundle

import androidx.activity.compose.BackHandler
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
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.BookedAppointment
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.appts.ApptAttendeeSlotView
import com.telrerix.eventsential.ui.compose.appts.ApptAttendeeWithdrawScreen
import com.telrerix.eventsential.util.Extensions

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * One hosted appointment slot as the attendee sees it. Opened with AppointmentID (the API ID) it
 * shows a booked appointment, which can be withdrawn from, or removed from the schedule once
 * canceled. Opened with ConfigID, HostID, StartTime and EndTime it offers that free slot for
 * booking with a message to the host.
 */
class HostedAppointmentsAttendeeSlotDetailActivity : EventBaseActivity() {

    /**
     * Set in onCreate before any load; reading it earlier throws.
     */
    private lateinit var eventZoneOffset: ZoneOffset
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)
    /**
     * Null in open-slot mode; withdrawing and removing from the schedule both need it.
     */
    private var appointment: Appointment? = null
    private lateinit var viewingUser: DisplayPerson
    /**
     * Stays 0 until onCreate has the selected event; used only to open profiles and companies.
     */
    private var eventId: Long = 0

    /**
     * Null until a loader succeeds; Layout draws nothing while it is null.
     */
    private val slot = mutableStateOf<HostApptSlot?>(null)
    private val hostMessage = mutableStateOf<String?>(null)
    private val isWithdrawing = mutableStateOf(false)
    private val isJustBookedSuccessfully = mutableStateOf(false)
    /**
     * True while a server call is in flight; the Back handler will not leave the withdraw step
     * during that time.
     */
    private val isCommunicating = mutableStateOf(false)

    private val locale = Locale.getDefault()
    /**
     * For example "Tuesday, March 4" in English, with no year; times use the locale's short style.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale)
    private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpStatusBar(brandingColor)
        // With no selected event the screen gets no content.
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        // A null profile means the helper has already shown a toast and finished the activity.
        val profile = profileInSelectedEvent(selectedEvent) ?: return
        eventId = selectedEvent.id
        // The arguments in order: ID, no exhibitor, given and family name, title, company, a photo
        // capped at 400, and no logo.
        viewingUser = DisplayPerson(
            profile.id, null, profile.givenName ?: "", profile.familyName ?: "", profile.title,
            profile.company, Extensions.withMaxSize(profile.displayPictureUrl, 400), null
        )
        eventZoneOffset = eventZoneOffset(selectedEvent)

        // The presence of AppointmentID alone decides the mode; the open-slot extras are ignored
        // when it is present.
        val loaded = if (intent.hasExtra("AppointmentID")) loadAppointment(selectedEvent.id) else loadOpenSlot(selectedEvent.id)
        if (!loaded) {
            Extensions.toast(this, R.string.ErrorUnableToLoadItem)
            finish()
            return
        }
        setContent { Layout() }
    }

    /** A booked appointment, by API ID. */
    private fun loadAppointment(eventId: Long): Boolean {
        val appointment = hostedAppointment(eventId, intent.getLongExtra("AppointmentID", 0)) ?: return false
        this.appointment = appointment
        // If the configuration is not stored, the default terminology is kept.
        configuration(appointment.hostedAppointmentConfigurationId)?.let {
            terminology = ApptTerminology.fromConfig(this, it)
        }
        val attendees = attendeesOf(appointment)
        // The viewing user's own attendee row, which is null if they are not among the attendees.
        val mine = attendees.firstOrNull { it.userId == viewingUser.id }
        val slot = appointmentSlot(appointment, attendees, eventZoneOffset)
        // Withdrawn from, the appointment is canceled for this attendee even while others remain.
        this.slot.value = if (mine?.isCanceled == true) slot.copy(status = ApptSlotStatus.CANCELED) else slot
        // The attendee's own cancellation text takes precedence over the appointment's; if neither
        // exists, no host message is shown.
        hostMessage.value = mine?.cancellationText ?: appointment.cancellationText
        // This runs on every load, including the reload after a withdrawal.
        markSeen(appointment)
        return true
    }

    /** A free slot with a host, to book. */
    private fun loadOpenSlot(eventId: Long): Boolean {
        val configId = intent.getStringExtra("ConfigID") ?: return false
        val hostId = intent.getStringExtra("HostID") ?: return false
        // The times arrive as serialized OffsetDateTime values; if either is missing or has
        // another type, the slot fails to load.
        val startTime = intent.getSerializableExtra("StartTime") as? OffsetDateTime ?: return false
        val endTime = intent.getSerializableExtra("EndTime") as? OffsetDateTime ?: return false
        val config = configuration(configId) ?: return false
        val host = appointmentHost(configId, eventId, hostId) ?: return false
        terminology = ApptTerminology.fromConfig(this, config)

        // Once the attendee holds as many appointments of this type as allowed, the host is shown
        // as not bookable, which leaves the slot without its Book button.
        val limit = config.attendeeMaximum ?: 0
        val booked = EFApp.instance.daoSession.appointmentDao.queryBuilder().where(
            AppointmentDao.Properties.EventId.eq(eventId),
            AppointmentDao.Properties.HostedAppointmentConfigurationId.eq(configId),
            AppointmentDao.Properties.AppointmentType.eq("HostedAppointment"),
            AppointmentDao.Properties.IsActive.eq(true),
            AppointmentDao.Properties.IsCanceled.eq(false),
        ).list().count { appt -> attendeesOf(appt).firstOrNull { it.userId == viewingUser.id }?.isCanceled != true }
        // A limit of 0 or null never counts as reached. With a limit of 2, holding 2 appointments
        // reaches it.
        val limitReached = limit > 0 && booked >= limit

        // Each time keeps its instant and takes the event offset: 14:00Z at +02:00 becomes
        // 16:00+02:00. The host counts as bookable only if it is not explicitly unbookable and the
        // limit is not reached.
        slot.value = emptySlot(
            configId, config.titleLabel, startTime.withOffsetSameInstant(eventZoneOffset), endTime.withOffsetSameInstant(eventZoneOffset),
            ApptSlotStatus.OPEN, host.toDisplayPerson(host.isBookable != false && !limitReached), host.location
        )
        return true
    }

    /**
     * A null ID returns null without touching the database.
     */
    private fun configuration(id: String?): HostedAppointmentConfiguration? =
        id?.let { EFApp.instance.daoSession.hostedAppointmentConfigurationDao.load(it) }

    @Composable
    private fun Layout() {
        val slot = slot.value ?: return
        // Back leaves the withdraw step for the slot before it leaves the screen.
        BackHandler(isWithdrawing.value) { if (!isCommunicating.value) isWithdrawing.value = false }
        ApptScaffold(
            title = slot.slotTitle,
            brandingColor = brandingColor,
            navigationIcon = { IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) { BackIcon() } }
        ) { modifier ->
            val appointment = appointment
            // An open slot has no appointment, so it never shows the withdraw step even when
            // isWithdrawing is set.
            if (isWithdrawing.value && appointment != null) {
                ApptAttendeeWithdrawScreen(
                    appointment = BookedAppointment.fromAppointment(
                        appointment, slot.host ?: viewingUser,
                        attendeesOf(appointment).filter { it.isCanceled != true }.map { it.toDisplayPerson() },
                        eventZoneOffset
                    ),
                    viewingUser = viewingUser,
                    onPersonClicked = ::onPersonClicked,
                    onCompanyClicked = ::onCompanyClicked,
                    onWithdrawClicked = ::onWithdrawConfirmed,
                    isCommunicating = isCommunicating.value,
                    timeFormatter = timeFormatter,
                    locale = locale,
                    terminology = terminology,
                    brandingColor = Color(brandingColor),
                    modifier = modifier
                )
            } else {
                ApptAttendeeSlotView(
                    slot = slot,
                    hostMessage = hostMessage.value,
                    viewingUser = viewingUser,
                    onPersonClicked = ::onPersonClicked,
                    onCompanyClicked = ::onCompanyClicked,
                    onBookClicked = ::onBookClicked,
                    onWithdrawClicked = { isWithdrawing.value = true },
                    onRemoveFromScheduleClicked = ::onRemoveFromScheduleClicked,
                    onBookedSuccessfullyClicked = { finish() },
                    isJustBookedSuccessfully = isJustBookedSuccessfully.value,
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
    }

    fun onBookClicked(message: String) {
        val slot = slot.value ?: return
        val hostId = slot.host?.id ?: return
        // Set before the call so both screens show progress until the callback clears it.
        isCommunicating.value = true
        EFAccountManager.bookHostedAppointmentInAPI(
            this, slot.hostedAppointmentConfigurationId, hostId, slot.startTime, slot.endTime, message.ifBlank { null }
        ) { success, _ ->
            isCommunicating.value = false
            if (success) {
                // Success switches the view to its booked confirmation, and tapping that finishes
                // the screen.
                isJustBookedSuccessfully.value = true
            } else {
                // The failure text uses the type's verb and noun, lowercased.
                Extensions.toast(this, getString(R.string.ApptSlotBookingScreenFailure, terminology.verbTermPresent.lowercase(), terminology.nounTermSingular.lowercase()))
            }
        }
    }

    fun onWithdrawConfirmed(message: String) {
        val appointment = appointment ?: return
        isCommunicating.value = true
        EFAccountManager.cancelHostedAppointmentInAPI(this, appointment, null, message.ifBlank { null }) { success ->
            isCommunicating.value = false
            if (success) {
                // Leaves the withdraw step and rereads the stored rows, so the slot shows the
                // result of the withdrawal.
                isWithdrawing.value = false
                loadAppointment(appointment.eventId)
            } else {
                Extensions.toast(this, R.string.ErrorFailedToUpdate)
            }
        }
    }

    fun onRemoveFromScheduleClicked() {
        val appointment = appointment ?: return
        isCommunicating.value = true
        // Removal finishes the screen only on success; on failure the screen stays open with a
        // toast.
        EFAccountManager.hideHostedAppointmentInAPI(this, appointment) { success ->
            isCommunicating.value = false
            if (success) finish() else Extensions.toast(this, R.string.ErrorFailedToUpdate)
        }
    }

    fun onPersonClicked(userId: String) = openSocialProfile(userId, eventId)

    /**
     * A slot with no host, or a host with no exhibitor, opens nothing.
     */
    fun onCompanyClicked() = openExhibitor(slot.value?.host?.exhibitorId, eventId)
}

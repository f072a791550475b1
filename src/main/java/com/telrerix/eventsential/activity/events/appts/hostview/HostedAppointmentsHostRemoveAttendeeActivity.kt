/*
 * Removes one attendee from a hosted appointment and then blocks the freed time for the host.
 * onCreate finds the appointment and a non-canceled attendee from the intent extras, builds the
 * slot and picks up the configuration's terminology before setContent, so every lateinit field is
 * filled before Layout reads it. Pressing remove runs two server calls in a chain: first the
 * cancellation, then, only if it succeeded, the unavailable-slot creation. isCommunicating stays
 * true for the whole chain.
 */
package com.telrerix.eventsential.activity.events.appts.hostview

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
import com.telrerix.eventsential.activity.events.appts.appointmentSlot
import com.telrerix.eventsential.activity.events.appts.attendeesOf
import com.telrerix.eventsential.activity.events.appts.eventZoneOffset
import com.telrerix.eventsential.activity.events.appts.hostedAppointment
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.ui.compose.appts.ApptRemoveParticipantScreen
import com.telrerix.eventsential.util.Extensions

/**
 * Removes one attendee from a host's appointment (AppointmentID is the API ID, AttendeeID the
 * attendee's entry ID) with an optional message to them. The slot is then marked unavailable, so
 * nobody books the freed time before the host opens it again.
 */
class HostedAppointmentsHostRemoveAttendeeActivity : EventBaseActivity() {

    private lateinit var appointment: Appointment
    private lateinit var slot: HostApptSlot
    private lateinit var participant: DisplayRegistrant
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)
    /**
     * This is Compose state, so changing it recomposes the screen while a request is in flight.
     */
    private val isCommunicating = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpStatusBar(brandingColor)
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        // A missing extra reads as 0, which then only fails to match an attendee.
        val attendeeId = intent.getLongExtra("AttendeeID", 0)
        val appointment = hostedAppointment(selectedEvent.id, intent.getLongExtra("AppointmentID", 0))
        // Canceled attendees are skipped, so an attendee who was already removed leads to the
        // error toast and the screen closing instead of a second removal.
        val attendee = appointment?.let { attendeesOf(it) }?.firstOrNull { it.entryId == attendeeId && it.isCanceled != true }
        if (appointment == null || attendee == null) {
            Extensions.toast(this, R.string.ErrorUnableToLoadItem)
            finish()
            return
        }
        this.appointment = appointment
        slot = appointmentSlot(appointment, attendeesOf(appointment), eventZoneOffset(selectedEvent))
        // first throws NoSuchElementException if no slot attendee has a registrantId equal to the
        // entryId matched above.
        participant = slot.attendees.first { it.registrantId == attendeeId }
        // Without a stored configuration, the default terminology set on the field stays.
        EFApp.instance.daoSession.hostedAppointmentConfigurationDao.load(appointment.hostedAppointmentConfigurationId)?.let {
            terminology = ApptTerminology.fromConfig(this, it)
        }
        setContent { Layout() }
    }

    @Composable
    private fun Layout() {
        ApptScaffold(
            title = slot.slotTitle,
            brandingColor = brandingColor,
            navigationIcon = {
                IconButton(onClick = { finish() }, content = `ComposableSingletons$HostedAppointmentsHostRemoveAttendeeActivityKt`.backIcon)
            }
        ) { modifier ->
            ApptRemoveParticipantScreen(
                slot = slot,
                participant = participant,
                infoText = getString(
                    R.string.ApptRemoveParticipantAndMarkAsUnavailableMessage,
                    terminology.nounTermSingular.lowercase(),
                    participant.givenName
                ),
                onRemoveButtonClicked = ::onRemoveButtonClicked,
                isCommunicating = isCommunicating.value,
                terminology = terminology,
                brandingColor = Color(brandingColor),
                modifier = modifier
            )
        }
    }

    fun onRemoveButtonClicked(message: String) {
        isCommunicating.value = true
        // A message that is empty or only whitespace is sent as null rather than as blank text.
        EFAccountManager.cancelHostedAppointmentInAPI(this, appointment, participant.registrantId, message.ifBlank { null }) { removed ->
            if (!removed) {
                // On failure the flag is cleared and the screen stays open, so the host can press
                // remove again.
                isCommunicating.value = false
                Extensions.toast(this, R.string.ErrorFailedToUpdate)
                return@cancelHostedAppointmentInAPI
            }
            // This runs only after a successful cancellation, so the time is never blocked while
            // the attendee still holds it.
            EFAccountManager.createUnavailableTimeSlotInAPI(this, appointment.eventId, slot.startTime, slot.endTime) { marked ->
                isCommunicating.value = false
                // The screen closes whether or not marking succeeded; a failure only shows a
                // toast, and the attendee stays removed.
                if (!marked) Extensions.toast(this, R.string.ErrorFailedToUpdate)
                finish()
            }
        }
    }
}

/*
 * Runs a Compose dashboard. loadData() fills Compose state holders from the local database, and
 * ApptHostDashboardScreen reads them, so each write recomposes the screen. onResume registers a
 * schedule receiver and loads from stored data at once, then starts agenda reconciliation and a
 * background hosted-appointment update; the receiver reloads when the schedule broadcast arrives.
 * Each load sets the pickable date range from the configuration's hours and picks a default date
 * only once. It then cuts the selected day's hours into fixed-length slots, each matched against
 * the host's appointments and the host's unavailable and occupied slots. Clicks open the host slot
 * detail activity or a social profile.
 */
package com.telrerix.eventsential.fragment.events.appts.hostview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.activity.events.appts.appointmentHost
import com.telrerix.eventsential.activity.events.appts.appointmentSlot
import com.telrerix.eventsential.activity.events.appts.attendeesOf
import com.telrerix.eventsential.activity.events.appts.emptySlot
import com.telrerix.eventsential.activity.events.appts.eventZoneOffset
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostSlotDetailActivity
import com.telrerix.eventsential.activity.events.appts.openSocialProfile
import com.telrerix.eventsential.activity.events.appts.toDisplayPerson
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHoursDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentOccupiedTimeSlotDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentUnavailableTimeSlotDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.model.appts.UnavailableSlot
import com.telrerix.eventsential.ui.compose.appts.ApptHostDashboardScreen
import com.telrerix.eventsential.util.DateRange
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The host's own schedule for one appointment type (argument "id"): the day's slots as booked,
 * canceled, unavailable, occupied or open, and the host's booked count against the type's host
 * minimum and maximum. A slot opens the host's slot detail.
 */
class HostedAppointmentsHostDashboardFragment : BaseFragment() {

    /**
     * Read from the "id" argument. loadData does nothing while it is null.
     */
    private var hostedAppointmentConfigurationId: String? = null
    /**
     * This is not Compose state, so a new value reaches the screen only on a recomposition
     * triggered by the state holders that loadData also writes.
     */
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)

    /**
     * The state holders below are read inside setContent, so every change made in loadData
     * recomposes the screen.
     */
    private val pickableDates = mutableStateListOf<LocalDate>()
    private val unreadDates = mutableStateListOf<LocalDate>()
    private val selectedDate = mutableStateOf(LocalDate.now())
    /**
     * Makes the default date be picked only on the first complete load, so later reloads keep the
     * date the user chose.
     */
    private var hasSetDefaultDate = false
    private val slots = mutableStateListOf<HostApptSlot>()
    private val currentlyBooked = mutableIntStateOf(0)
    private val bookingQuota = mutableIntStateOf(0)
    /**
     * Null when the configuration has no hostMaximum.
     */
    private val bookingLimit = mutableStateOf<Int?>(null)
    /**
     * True until the first load completes, and never set back to true afterwards.
     */
    private val isLoading = mutableStateOf(true)

    private val locale = Locale.getDefault()
    private val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale)
    private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)

    // The agenda reconciliation started on resume reports here once appointments are stored.
    private val scheduleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostedAppointmentConfigurationId = arguments?.getString("id")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ApptHostDashboardScreen(
                    pickableDates = pickableDates,
                    unreadDates = unreadDates,
                    selectedDate = selectedDate.value,
                    slots = slots,
                    onCalendarDateClicked = ::onCalendarDateClicked,
                    onSlotClicked = ::onSlotClicked,
                    onAppointmentClicked = ::onAppointmentClicked,
                    onPersonClicked = ::onPersonClicked,
                    currentlyBooked = currentlyBooked.intValue,
                    bookingQuota = bookingQuota.intValue,
                    bookingLimit = bookingLimit.value,
                    isLoading = isLoading.value,
                    dateFormatter = dateFormatter,
                    timeFormatter = timeFormatter,
                    locale = locale,
                    terminology = terminology,
                    brandingColor = Color(brandingColor),
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        // Any broadcast on this action reloads the screen; its extras are not checked.
        activity.registerReceiver(scheduleReceiver, IntentFilter(Constants.INTENT_FILTER_SCHEDULE), Tools.generateReceiverFlags())
        // Stored data is shown first, so the screen is filled while the sync is still running.
        loadData()
        // Bookings, cancellations and slot changes made elsewhere come in with the agenda and the
        // appointment data.
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        EFApp.instance.reconcileAgenda(eventId)
        // The hosted-appointment update runs on the IO dispatcher, off the main thread.
        CoroutineScope(Dispatchers.IO).launch { EFAccountManager.updateHostedAppointments(activity, eventId) }
    }

    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume.
        activity?.unregisterReceiver(scheduleReceiver)
    }

    override fun loadData() {
        super.loadData()
        val activity = activity ?: return
        val configId = hostedAppointmentConfigurationId ?: return
        val event = EFApp.instance.selectedEvent ?: return
        val daoSession = EFApp.instance.daoSession
        // Without the user's own profile or the configuration, the load returns and leaves all
        // state, including isLoading, as it was.
        val myUserId = EFAccountManager.getMyProfile(activity)?.id ?: return
        val config = daoSession.hostedAppointmentConfigurationDao.load(configId) ?: run {
            Timber.e("Failed to load hosted appointment configuration $configId")
            return
        }
        terminology = ApptTerminology.fromConfig(activity, config)
        // A null hostMinimum becomes a quota of 0.
        bookingQuota.intValue = config.hostMinimum ?: 0
        bookingLimit.value = config.hostMaximum
        val offset = eventZoneOffset(event)
        val host = appointmentHost(configId, event.id, myUserId)

        // Keeps the host's active appointments of this type; a null isHidden counts as visible.
        val appointments = daoSession.appointmentDao.queryBuilder().where(
            AppointmentDao.Properties.EventId.eq(event.id),
            AppointmentDao.Properties.HostedAppointmentConfigurationId.eq(configId),
            AppointmentDao.Properties.AppointmentType.eq("HostedAppointment"),
            AppointmentDao.Properties.HostUserId.eq(myUserId),
            AppointmentDao.Properties.IsActive.eq(true),
        ).list().filter { it.isHidden != true }
        // Canceled appointments still fill their slots but are not counted as booked.
        currentlyBooked.intValue = appointments.count { it.isCanceled != true }
        unreadDates.clear()
        // A date is marked unread when any appointment on it has seen not true. The date is that
        // of the start time, converted from UTC to the event offset, with duplicates removed.
        unreadDates.addAll(appointments.filter { it.seen != true }
            .map { Extensions.toOffsetDateTime(it.startTime, ZoneOffset.UTC, offset).toLocalDate() }.distinct())

        val unavailable = daoSession.hostedAppointmentUnavailableTimeSlotDao.queryBuilder().where(
            HostedAppointmentUnavailableTimeSlotDao.Properties.EventId.eq(event.id),
            HostedAppointmentUnavailableTimeSlotDao.Properties.UserId.eq(myUserId),
            HostedAppointmentUnavailableTimeSlotDao.Properties.IsActive.eq(true),
        ).list().map { UnavailableSlot(it, offset) }
        val occupied = daoSession.hostedAppointmentOccupiedTimeSlotDao.queryBuilder().where(
            HostedAppointmentOccupiedTimeSlotDao.Properties.EventId.eq(event.id),
            HostedAppointmentOccupiedTimeSlotDao.Properties.UserId.eq(myUserId),
            HostedAppointmentOccupiedTimeSlotDao.Properties.IsActive.eq(true),
        ).list().map { UnavailableSlot(it, offset) }

        // Hours are ordered by start time. The range runs from the first period's start date to
        // the last period's end date, and falls back to today when there are no hours.
        val hours = daoSession.hostedAppointmentHoursDao.queryBuilder().where(
            HostedAppointmentHoursDao.Properties.EventId.eq(event.id),
            HostedAppointmentHoursDao.Properties.HostedAppointmentConfigurationId.eq(configId),
        ).orderAsc(HostedAppointmentHoursDao.Properties.StartTime).list()
        val today = Instant.now().atOffset(offset).toLocalDate()
        val startDate = hours.firstOrNull()?.startTime?.let { Extensions.toOffsetDateTime(it, ZoneOffset.UTC, offset).toLocalDate() } ?: today
        val endDate = hours.lastOrNull()?.endTime?.let { Extensions.toOffsetDateTime(it, ZoneOffset.UTC, offset).toLocalDate() } ?: today
        pickableDates.clear()
        pickableDates.addAll(DateRange(startDate, endDate).toList())
        if (!hasSetDefaultDate) {
            // Today is the default if it lies between startDate and endDate; otherwise startDate
            // is.
            selectedDate.value = if (today.isBefore(startDate) || today.isAfter(endDate)) startDate else today
            hasSetDefaultDate = true
        }

        // The day's hours are cut into slots of the configured length; each slot shows the host's
        // appointment at that time, else whether it is marked unavailable or taken, else open.
        fun slotAt(start: OffsetDateTime, end: OffsetDateTime): HostApptSlot {
            // Matching needs equal start and end instants. A booking or block whose bounds differ
            // from the slot grid leaves that slot open. An appointment wins over unavailable, and
            // unavailable wins over occupied.
            val matches = { s: UnavailableSlot -> s.startTime.toInstant() == start.toInstant() && s.endTime.toInstant() == end.toInstant() }
            appointments.firstOrNull { it.startTime.toInstant() == start.toInstant() && it.endTime.toInstant() == end.toInstant() }?.let {
                return appointmentSlot(it, attendeesOf(it), offset)
            }
            val status = when {
                unavailable.any(matches) -> ApptSlotStatus.UNAVAILABLE
                occupied.any(matches) -> ApptSlotStatus.OCCUPIED
                else -> ApptSlotStatus.OPEN
            }
            return emptySlot(configId, config.titleLabel, start, end, status, host?.toDisplayPerson(), host?.location)
        }
        slots.clear()
        // A period belongs to the selected day by the date of its start in the event offset.
        hours.filter { Extensions.toOffsetDateTime(it.startTime, ZoneOffset.UTC, offset).toLocalDate() == selectedDate.value }
            .forEach { period ->
                val duration = (period.durationMinutes ?: 0).toLong()
                val periodEnd = Extensions.toOffsetDateTime(period.endTime, ZoneOffset.UTC, offset)
                var start = Extensions.toOffsetDateTime(period.startTime, ZoneOffset.UTC, offset)
                // With 9:00–10:00 and 20 minutes, the slots are 9:00, 9:20 and 9:40. With 25
                // minutes they are 9:00, 9:25 and 9:50, the last ending at 10:15, because only the
                // start is checked. A null or zero duration yields no slots, and the duration > 0
                // check is what keeps the loop from never ending.
                while (duration > 0 && start.isBefore(periodEnd)) {
                    val end = start.plus(duration, ChronoUnit.MINUTES)
                    slots.add(slotAt(start, end))
                    start = end
                }
            }
        isLoading.value = false
    }

    fun onCalendarDateClicked(date: LocalDate) {
        // Clicking the date already selected does nothing; any other date reloads the slots for
        // that day.
        if (date == selectedDate.value) return
        selectedDate.value = date
        loadData()
    }

    /**
     * The detail screen gets the configuration and times; hostId is not passed on.
     */
    fun onSlotClicked(configId: String, hostId: String, startTime: OffsetDateTime, endTime: OffsetDateTime) =
        openSlotDetail { putExtra("ConfigID", configId).putExtra("StartTime", startTime).putExtra("EndTime", endTime) }

    fun onAppointmentClicked(appointmentId: Long) = openSlotDetail { putExtra("AppointmentID", appointmentId) }

    /**
     * Needs a selected event and an attached activity; without them nothing opens.
     */
    private fun openSlotDetail(extras: Intent.() -> Unit) {
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        val intent = Intent(activity ?: return, HostedAppointmentsHostSlotDetailActivity::class.java)
        intent.putExtra("ContextEventID", eventId)
        startActivity(intent.apply(extras))
    }

    fun onPersonClicked(userId: String) {
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        activity?.openSocialProfile(userId, eventId)
    }
}

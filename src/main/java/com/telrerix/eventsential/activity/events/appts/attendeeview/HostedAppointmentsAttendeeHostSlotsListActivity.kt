/*
 * Shows an attendee the open time slots one host offers on a chosen day of the selected event, and
 * opens a detail screen when a slot is tapped. onCreate reads the configuration and host IDs from
 * the intent. It then checks the event, the login and that the attendee is not the host, loads the
 * host row and only then sets the Compose content. Every onResume and every date change calls
 * loadData. loadData runs on a background coroutine under a mutex and rereads the configuration,
 * the host's hours and three kinds of blocking records. It then rebuilds the pickable date range
 * and cuts the selected day's hours into fixed-length slots, skipping any that exactly match a
 * blocked interval. The results land in Compose state lists that ApptHostAvailabilityScreen reads,
 * and the click handlers start the profile, exhibitor and slot detail activities.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.HostedAppointmentHost
import com.telrerix.eventsential.greendao.HostedAppointmentHours
import com.telrerix.eventsential.greendao.HostedAppointmentOccupiedTimeSlot
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHostDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHoursDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentOccupiedTimeSlotDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentUnavailableTimeSlotDao
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.model.appts.UnavailableSlot
import com.telrerix.eventsential.ui.compose.appts.ApptHostAvailabilityScreen
import com.telrerix.eventsential.util.DateRange
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.Query

import timber.log.Timber

class HostedAppointmentsAttendeeHostSlotsListActivity : EventBaseActivity() {

    /**
     * Set at the start of every loadData and used to turn the stored UTC times into event-local
     * times; it is lateinit, so reading it before the first load throws.
     */
    private lateinit var eventZoneOffset: ZoneOffset

    /**
     * Starts as the defaults and is replaced by the configuration's wording on each load. Being a
     * plain field rather than Compose state, a new value reaches the screen only when it
     * recomposes for another reason, such as isLoading changing.
     */
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)

    private var hostedAppointmentConfigurationId: String? = null
    /**
     * Assigned in onCreate only when both the ConfigID and HostID extras are present.
     */
    private lateinit var hostId: String
    private var hostedAppointmentConfiguration: HostedAppointmentConfiguration? = null
    /**
     * Assigned from inside the lookup in onCreate; Layout and loadData both read it.
     */
    lateinit var host: HostedAppointmentHost
    /**
     * Built once by buildQueriesIfNecessary and reused; each load sets the event ID and a second
     * key by parameter index before listing.
     */
    private var qryHours: Query<HostedAppointmentHours>? = null
    private var qryUnavailableSlots: Query<HostedAppointmentUnavailableTimeSlot>? = null
    private var qryOccupiedSlots: Query<HostedAppointmentOccupiedTimeSlot>? = null
    private var qryAppointments: Query<Appointment>? = null
    /**
     * Filled in ascending start-time order, so its first and last rows bound the pickable date
     * range.
     */
    private val hours = ArrayList<HostedAppointmentHours>()
    /**
     * Merges unavailable, occupied and appointment records into one list; a generated slot is
     * dropped only if its start and end both equal one of these entries.
     */
    private val unavailableTimeSlots = ArrayList<UnavailableSlot>()
    private val pickableDates = mutableStateListOf<LocalDate>()
    private val unreadDates = mutableStateListOf<LocalDate>()
    /**
     * Makes the default date get picked only once, so a date the user chose survives later
     * resumes; it is set only after a load that found the configuration.
     */
    private var hasSetDefaultDate = false
    /**
     * Begins as the device-local date, then the first load replaces it with the event-local
     * default.
     */
    val selectedDate = mutableStateOf(LocalDate.now())
    private val slots = mutableStateListOf<HostApptSlot>()
    val isLoading = mutableStateOf(false)
    private val loadMutex = Mutex()

    private lateinit var myUserId: String

    /**
     * The locale is read once at creation and both formatters are built from it; the date pattern
     * gives a full weekday, month name and day, while the time uses the locale's short style.
     */
    private val locale = mutableStateOf(Locale.getDefault())
    private val dateFormatter = mutableStateOf(
        DateTimeFormatter.ofPattern(
            "EEEE, MMMM d",
            locale.value
        )
    )
    private val timeFormatter = mutableStateOf(
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale.value)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpStatusBar(brandingColor)
        // Get data from our intent.
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        val hostedAppointmentConfigurationId = intent.getStringExtra("ConfigID")
        val hostId = intent.getStringExtra("HostID")
        // A missing extra yields 0, which skips the event check below.
        val contextEventId = intent.getLongExtra("EventID", 0)
        val fromNotification = intent.getBooleanExtra("FromNotification", false)

        // For example, an extra of 42 while event 17 is selected shows the toast and closes; an
        // extra of 0 always passes.
        if (contextEventId > 0 && contextEventId != selectedEvent.id) {
            // User is in the wrong event.
            Timber.e("User is in the wrong event (expected event ID $contextEventId")
            Extensions.toast(
                this,
                R.string.ApptAttendeeInvitationNotificationFromDifferentEvent
            )
            finish()
            return
        }

        // Validate the current user.
        this.myUserId = EFAccountManager.getMyProfile(this@HostedAppointmentsAttendeeHostSlotsListActivity)?.id ?: run {
            Timber.e("User is not logged in!")
            Extensions.toast(
                this, R.string.ErrorLoginRequired
            )
            finish()
            return
        }

        // Load the host record.
        val host = run {
            if (hostedAppointmentConfigurationId != null && hostId != null) {
                try {
                    // Set the instance fields.
                    this.hostedAppointmentConfigurationId = hostedAppointmentConfigurationId
                    this.hostId = hostId

                    // Load the hosted appointment host details.
                    EFApp.instance.daoSession.hostedAppointmentHostDao.queryBuilder()
                        .where(
                            HostedAppointmentHostDao.Properties.HostedAppointmentConfigurationId.eq(
                                hostedAppointmentConfigurationId
                            ),
                            HostedAppointmentHostDao.Properties.EventId.eq(selectedEvent.id),
                            HostedAppointmentHostDao.Properties.UserId.eq(hostId),
                            HostedAppointmentHostDao.Properties.IsActive.eq(true),
                        ).unique()?.also {
                            // Stores the row in the field that Layout and loadData read, besides
                            // returning it from run.
                            this.host = it
                        }
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught while attempting to load the host record")
                    return@run null
                }
            } else null
        } ?: run {
            if (fromNotification) {
                // The notification didn't carry the host data.
                Extensions.toast(
                    this, R.string.ErrorHostedAppointmentDataMissingFromNotification,
                )
                // Go to the event's main screen.
                val intent = Intent(
                    this, EventMainActivity::class.java
                )
                // Both extras carry the same selected event ID.
                intent.putExtra("EventID", selectedEvent.id!!)
                intent.putExtra("ContextEventID", selectedEvent.id!!)
                startActivity(intent)
                finish()
                return
            } else {
                Timber.e("Required intent information is missing!")
                Extensions.toast(
                    this, R.string.ErrorUnableToLoadItem
                )
                finish()
                return
            }
        }

        // Check user identity.
        if (host.userId == myUserId) {
            Timber.e("User and host are the same user, which isn't a supported use case.")
            Extensions.toast(
                this,
                R.string.ErrorHostProfileMatchesCurrentAttendeeUser
            )
            finish()
            return
        }

        // Content is set last so Layout runs only after host is assigned.
        setContent { Layout() }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Layout() {
        // The title is the host's given and family name, and the back button just finishes the
        // activity.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(text = "${host.givenName} ${host.familyName}")
                    },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) { BackIcon() }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color(brandingColor),
                        scrolledContainerColor = Color(brandingColor),
                        navigationIconContentColor = Color.White,
                        titleContentColor = Color.White,
                        actionIconContentColor = Color.White,
                    )
                )
            },
        ) { innerPadding ->
            ApptHostAvailabilityScreen(
                pickableDates = pickableDates,
                unreadDates = unreadDates,
                selectedDate = selectedDate.value,
                slots = slots,
                host = DisplayPerson(
                    host.userId,
                    host.exhibitorId,
                    host.givenName,
                    host.familyName,
                    host.title,
                    host.organization,
                    photoUrl = Extensions.withMaxSize(host.photoUrl, 400),
                    companyLogoUrl = Extensions.withMaxSize(host.logoUrl, 600),
                    isBookable = host.isBookable!!,
                ),
                onHostClicked = ::onHostClicked,
                onCompanyClicked = ::onHostCompanyClicked,
                onCalendarDateClicked = ::onCalendarDateClicked,
                onSlotClicked = ::onSlotClicked,
                isLoading = isLoading.value,
                dateFormatter = dateFormatter.value,
                timeFormatter = timeFormatter.value,
                locale = locale.value,
                terminology = terminology,
                brandingColor = Color(brandingColor),
                modifier = Modifier.padding(innerPadding),
            )
        }
    }

    /**
     * Reloading on every resume refreshes the slots after returning from the slot detail screen.
     * Because finish() inside onCreate goes straight to onDestroy, this never runs when onCreate
     * bailed out before host was set.
     */
    override fun onResume() {
        super.onResume()

        loadData()
    }

    /**
     * The zone offset comes from the event's time zone name and its start and end instants, and
     * today is the current date at that offset.
     */
    private fun loadData() {
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        val daoSession = EFApp.instance.daoSession
        val eventTimeZoneName = selectedEvent.timeZoneName
        val eventStartDateTime = selectedEvent.startDate.toInstant()
        val eventEndDateTime = selectedEvent.endDate.toInstant()
        this.eventZoneOffset = Tools.getEventZoneOffset(
            eventTimeZoneName,
            eventStartDateTime,
            eventEndDateTime
        )

        val today = LocalDateTime.ofInstant(Instant.now(), eventZoneOffset)
            .toLocalDate()

        // Set on the calling thread before the background work starts; it is cleared on the main
        // thread after the slots are built.
        isLoading.value = true
        // This scope is not tied to the activity lifecycle. A load started before finishing still
        // runs to completion. Loads from resume and date clicks clear and refill the same lists,
        // so they run one at a time.
        CoroutineScope(Dispatchers.IO).launch { loadMutex.withLock {
            // Called inside the lock, so two overlapping loads cannot both build the queries.
            buildQueriesIfNecessary()

            // Get the hosted appointment configuration.
            val hostedAppointmentConfiguration = daoSession.hostedAppointmentConfigurationDao
                .queryBuilder().where(
                    HostedAppointmentConfigurationDao.Properties.Id.eq(
                        hostedAppointmentConfigurationId
                    )
                ).unique() ?: run {
                Timber.e(
                    "Failed to load hosted appointment configuration for event ${selectedEvent.id}"
                )
                return@launch
            }
            this@HostedAppointmentsAttendeeHostSlotsListActivity.hostedAppointmentConfiguration =
                hostedAppointmentConfiguration

            // Load customized terminology from the configuration
            terminology = ApptTerminology.fromConfig(this@HostedAppointmentsAttendeeHostSlotsListActivity, hostedAppointmentConfiguration)

            // Load the applicable schedules.
            hours.clear()
            // greenDAO queries are bound to the thread that built them, and IO work may run on
            // different threads, so forCurrentThread gets a copy usable here. Index 0 is the event
            // ID and 1 is the configuration ID, matching the order of the where conditions.
            qryHours?.forCurrentThread()?.let {
                it.setParameter(0, selectedEvent.id)
                it.setParameter(1, hostedAppointmentConfigurationId)
                hours.addAll(it.list())
            }

            // Load the unavailable slots.
            unavailableTimeSlots.clear()
            // Here index 1 is the host's user ID; the active flag at index 2 keeps its built
            // value.
            qryUnavailableSlots?.forCurrentThread()?.let {
                it.setParameter(0, selectedEvent.id)
                it.setParameter(1, host.userId)
                unavailableTimeSlots.addAll(it.list().map { uts ->
                    UnavailableSlot(uts, eventZoneOffset)
                })
            }
            qryOccupiedSlots?.forCurrentThread()?.let {
                it.setParameter(0, selectedEvent.id)
                it.setParameter(1, host.userId)
                unavailableTimeSlots.addAll(it.list().map { ots ->
                    UnavailableSlot(ots, eventZoneOffset)
                })
            }
            // Existing appointments where this user is the host also block slots.
            qryAppointments?.forCurrentThread()?.let {
                it.setParameter(0, selectedEvent.id)
                it.setParameter(1, host.userId)
                unavailableTimeSlots.addAll(it.list().map { apt ->
                    UnavailableSlot(apt, eventZoneOffset, false)
                })
            }

            // Calculate dates with availability.
            val startDate = hours.firstOrNull()?.startTime?.let {
                Extensions.toOffsetDateTime(
                    it, ZoneOffset.UTC, eventZoneOffset
                ).toLocalDate()
            } ?: today
            // Taken from the row that starts last, because the list is ordered by start rather
            // than end.
            val endDate = hours.lastOrNull()?.endTime?.let {
                Extensions.toOffsetDateTime(
                    it, ZoneOffset.UTC, eventZoneOffset
                ).toLocalDate()
            } ?: today
            pickableDates.clear()
            pickableDates.addAll(DateRange(startDate, endDate).toList())

            // Use today's date by default, if the date is on the calendar.
            if (hasSetDefaultDate == false) {
                // selectedDate is written on the main thread here.
                withContext(Dispatchers.Main) {
                    if (Extensions.isAfterOrEqual(today, startDate)) {
                        if (Extensions.isBeforeOrEqual(today, endDate)) {
                            selectedDate.value = today
                        } else {
                            selectedDate.value = startDate
                        }
                    } else {
                        selectedDate.value = startDate
                    }
                }
                hasSetDefaultDate = true
            }

            // Bake out appointment time slots for the host.
            slots.clear()
            hours.filter {
                Extensions.toOffsetDateTime(
                    it.startTime, ZoneOffset.UTC, eventZoneOffset
                ).toLocalDate().isEqual(selectedDate.value)
            }.forEach { hours ->
                var chunk = Extensions.toOffsetDateTime(
                    hours.startTime, ZoneOffset.UTC, eventZoneOffset
                )
                val periodEndTime = Extensions.toOffsetDateTime(
                    hours.endTime, ZoneOffset.UTC, eventZoneOffset
                )
                // Because the counter is pre-incremented, a block yields at most 199 slots; a
                // duration of 0 never advances chunk, so this cap is what ends that loop.
                var loopProtection = 0
                while (chunk.isBefore(periodEndTime) && ++loopProtection < 200) {
                    val endTime = chunk.plus(
                        hours.durationMinutes!!.toLong(), ChronoUnit.MINUTES
                    )

                    // Compares instants, so differing offsets do not matter. A block that only
                    // overlaps a slot, without matching both ends, leaves the slot in place.
                    val isUnavailable = unavailableTimeSlots.any { uts ->
                        uts.startTime.toInstant() == chunk.toInstant() &&
                                uts.endTime.toInstant() == endTime.toInstant()
                    }
                    // Each slot kept is marked OPEN, has no appointment ID and no attendees, and
                    // uses the configuration's title and the host's location.
                    if (isUnavailable == false) {
                        slots.add(
                            HostApptSlot(
                                appointmentId = null,
                                hostedAppointmentConfigurationId = hostedAppointmentConfiguration.id!!,
                                slotTitle = hostedAppointmentConfiguration.titleLabel!!,
                                startTime = chunk,
                                endTime = endTime,
                                durationMinutes = hours.durationMinutes!!,
                                location = host.location!!,
                                status = ApptSlotStatus.OPEN,
                                host = DisplayPerson(
                                    id = host.userId,
                                    exhibitorId = host.exhibitorId,
                                    givenName = host.givenName,
                                    familyName = host.familyName,
                                    title = host.title,
                                    companyName = host.organization,
                                    photoUrl = Extensions.withMaxSize(host.photoUrl, 400),
                                    companyLogoUrl = Extensions.withMaxSize(host.logoUrl, 600),
                                ),
                                attendees = emptyList(),
                                false
                            )
                        )
                    }

                    // Slots are back to back: each one starts where the previous one ended.
                    chunk = endTime
                }
            }

            // Ends the loading state on the main thread after slots is final.
            withContext(Dispatchers.Main) {
                isLoading.value = false
            }
        } }
    }

    /**
     * Each query is built only once and then reused; the where order fixes the parameter indices
     * that loadData sets.
     */
    private fun buildQueriesIfNecessary() {
        val daoSession = EFApp.instance.daoSession

        // Build hours query.
        if (qryHours == null) {
            // The event and configuration values given here are overwritten through setParameter
            // before every list() call.
            qryHours = daoSession.hostedAppointmentHoursDao.queryBuilder()
                .where(
                    HostedAppointmentHoursDao.Properties.EventId.eq(0L),
                    HostedAppointmentHoursDao.Properties.HostedAppointmentConfigurationId.eq("")
                )
                .orderAsc(HostedAppointmentHoursDao.Properties.StartTime)
                .build()
        }

        // Build unavailable time slots query.
        if (qryUnavailableSlots == null) {
            // Only the event and user parameters are replaced per load; IsActive stays true.
            qryUnavailableSlots =
                daoSession.hostedAppointmentUnavailableTimeSlotDao.queryBuilder()
                    .where(
                        HostedAppointmentUnavailableTimeSlotDao.Properties.EventId.eq(0L),
                        HostedAppointmentUnavailableTimeSlotDao.Properties.UserId.eq(""),
                        HostedAppointmentUnavailableTimeSlotDao.Properties.IsActive.eq(true),
                    )
                    .orderAsc(HostedAppointmentUnavailableTimeSlotDao.Properties.StartTime)
                    .build()
        }

        // Build occupied time slots query.
        if (qryOccupiedSlots == null) {
            // Same parameter layout as the unavailable-slot query: event at 0, user at 1, active
            // flag fixed.
            qryOccupiedSlots = daoSession.hostedAppointmentOccupiedTimeSlotDao.queryBuilder()
                .where(
                    HostedAppointmentOccupiedTimeSlotDao.Properties.EventId.eq(0L),
                    HostedAppointmentOccupiedTimeSlotDao.Properties.UserId.eq(""),
                    HostedAppointmentOccupiedTimeSlotDao.Properties.IsActive.eq(true),
                )
                .orderAsc(HostedAppointmentOccupiedTimeSlotDao.Properties.StartTime)
                .build()
        }

        // Build appointments query.
        if (qryAppointments == null) {
            // Parameter 1 here matches the appointment's host user ID rather than a generic user
            // ID.
            qryAppointments = daoSession.appointmentDao.queryBuilder().where(
                AppointmentDao.Properties.EventId.eq(0L),
                AppointmentDao.Properties.HostUserId.eq(""),
                AppointmentDao.Properties.IsActive.eq(true),
            ).orderAsc(AppointmentDao.Properties.StartTime).build()
        }
    }

    /**
     * Tapping the current date does nothing. For a new date, selectedDate is set before loadData,
     * so the slot filter uses it, and hasSetDefaultDate stops the load from overriding it.
     */
    fun onCalendarDateClicked(date: LocalDate) {
        if (selectedDate.value.isEqual(date)) return
        selectedDate.value = date
        loadData()
    }

    /**
     * The start and end times are passed as Serializable OffsetDateTime extras, together with the
     * config and host IDs.
     */
    fun onSlotClicked(
        configId: String,
        hostId: String,
        startTime: OffsetDateTime,
        endTime: OffsetDateTime
    ) {
        val intent = Intent(
            this, HostedAppointmentsAttendeeSlotDetailActivity::class.java
        )
        intent.putExtra("ConfigID", configId)
        intent.putExtra("HostID", hostId)
        intent.putExtra("StartTime", startTime)
        intent.putExtra("EndTime", endTime)
        startActivity(intent)
    }

    /**
     * Opens the host's social profile within the selected event.
     */
    fun onHostClicked() {
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        val intent = Intent(
            this, SocialProfileActivity::class.java
        )
        intent.putExtra("UserID", host.userId)
        intent.putExtra("EventID", selectedEvent.id!!)
        intent.putExtra("ContextEventID", selectedEvent.id!!)
        startActivity(intent)
    }

    /**
     * Without an exhibitor ID the tap is ignored; otherwise it opens that exhibitor's detail
     * screen.
     */
    fun onHostCompanyClicked() {
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        val exhibitorId = host.exhibitorId
        if (exhibitorId == null) {
            return
        }
        val intent = Intent(
            this, ExhibitorDetailActivity::class.java
        )
        intent.putExtra("ExhibitorID", exhibitorId)
        intent.putExtra("ContextEventID", selectedEvent.id!!)
        startActivity(intent)
    }

}

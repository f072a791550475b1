/*
 * Lists the open appointment times that one exhibitor's hosts offer on a chosen date and lets the
 * signed-in attendee book one. onCreate reads the configuration and exhibitor ids from the intent,
 * loads the exhibitor and mounts the Compose Layout. onResume, calendar clicks and each booking
 * callback all call loadData. Under a mutex on the IO dispatcher, loadData re-reads hosts, hours
 * and blocked times and rebuilds the snapshot lists that Layout hands to
 * ApptExhibitorAvailabilityScreen. The ids, myUserId and exhibitor must be assigned in onCreate
 * before any loadData run reads them.
 */
package com.telrerix.eventsential.activity.events.appts.attendeeview

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.HostedAppointmentHost
import com.telrerix.eventsential.greendao.HostedAppointmentHours
import com.telrerix.eventsential.greendao.HostedAppointmentOccupiedTimeSlot
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHostDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHoursDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentOccupiedTimeSlotDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentUnavailableTimeSlotDao
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import com.telrerix.eventsential.model.appts.UnavailableSlot
import com.telrerix.eventsential.ui.compose.appts.ApptExhibitorAvailabilityScreen
import com.telrerix.eventsential.util.DateRange
import com.telrerix.eventsential.util.Extensions.toOffsetDateTime
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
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
import org.greenrobot.greendao.query.QueryBuilder

import timber.log.Timber

/**
 * An activity whose Compose screen reads its snapshot-state fields, while its plain lists are
 * scratch space that only loadData rewrites.
 */
class HostedAppointmentsAttendeeExhibitorSlotsListActivity : EventBaseActivity() {

    /**
     * Assigned only when the intent carries both extras, and bound as parameter 1 of both prepared
     * queries.
     */
    private lateinit var hostedAppointmentConfigurationId: String
    /**
     * Stays 0 unless onCreate copies a positive ExhibitorID extra; it is bound as query parameter
     * 2 and forwarded to the exhibitor detail screen.
     */
    private var exhibitorId: Long = 0

    /**
     * Bound to the hosts query's UserId.notEq condition, so the attendee is never offered as a
     * host to themselves.
     */
    private lateinit var myUserId: String

    /**
     * Re-read on every loadData; the booking callbacks take their toast wording from its noun and
     * verb terms.
     */
    private lateinit var hostedAppointmentConfiguration: HostedAppointmentConfiguration
    lateinit var exhibitor: Exhibitor

    /**
     * Each prepared query is built once with placeholder values, then re-bound per load through
     * forCurrentThread and setParameter.
     */
    private var qryHosts: Query<HostedAppointmentHost>? = null
    private var qryHours: Query<HostedAppointmentHours>? = null
    private var qryUnavailableSlots: Query<HostedAppointmentUnavailableTimeSlot>? = null
    private var qryOccupiedSlots: Query<HostedAppointmentOccupiedTimeSlot>? = null

    /**
     * Recomputed at the start of each loadData and used to turn the stored UTC times into
     * event-local dates and times.
     */
    private lateinit var eventZoneOffset: ZoneOffset

    /**
     * Makes selectInitialDate run only on the first successful load, so later reloads keep the
     * date the user picked.
     */
    private var hasSetDefaultDate: Boolean = false

    /**
     * Holds the default wording until loadData replaces it with wording derived from the
     * configuration.
     */
    private var terminology = ApptTerminology.defaults(null)
    /**
     * hosts, hours and unavailableTimeSlots are cleared and refilled inside the mutex on each
     * load; unavailableTimeSlots collects both unavailable and occupied entries.
     */
    private var hosts = ArrayList<HostedAppointmentHost>()
    private var hours = ArrayList<HostedAppointmentHours>()
    private var unavailableTimeSlots = ArrayList<UnavailableSlot>()

    /**
     * Snapshot state lists, so refilling them in loadData makes the screen recompose.
     */
    private val pickableDates = mutableStateListOf<LocalDate>()
    private val unreadDates = mutableStateListOf<LocalDate>()

    /**
     * Starts at the device's current date until selectInitialDate or a calendar click replaces it;
     * loadData builds slots only for this date.
     */
    val selectedDate = mutableStateOf(LocalDate.now())
    private val slots = mutableStateListOf<ExhibitorApptSlot>()

    /**
     * Set to true at the start of each loadData and passed to the screen.
     */
    val isLoading = mutableStateOf(false)

    private val locale = mutableStateOf(Locale.getDefault())
    /**
     * The pattern gives the full weekday name, full month name and day number, with no year, in
     * the current locale.
     */
    private val dateFormatter: MutableState<DateTimeFormatter> = mutableStateOf(DateTimeFormatter.ofPattern("EEEE, MMMM d", locale.value))

    /**
     * Localized short time style; it is also used for the debug log of blocked times.
     */
    private val timeFormatter = mutableStateOf(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale.value))

    /**
     * Holds placeholder slots for bookings whose request is still in flight. Entries are removed
     * by matching config id, start and end, not by identity, because the placeholder object is not
     * kept.
     */
    private val communicatingSlots = mutableSetOf<ExhibitorApptSlot>()

    /**
     * Serializes loadData runs. Resume, date clicks and booking callbacks each launch a new
     * coroutine, and without the lock two runs could clear and refill the shared lists at once.
     */
    private val loadMutex = Mutex()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpStatusBar(brandingColor)

        // With no selected event the activity sets no content and loads nothing.
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        // Intent-passed variables
        val configId = intent.getStringExtra("ConfigID")
        // A missing extra reads as 0, which the check below treats the same as absent.
        val exhibitorIdExtra = intent.getLongExtra("ExhibitorID", 0)

        // Logged in user
        myUserId = EFAccountManager.getMyProfile(this)?.id ?: run {
            // Without a profile the screen cannot exclude the attendee from the hosts query, so it
            // closes.
            Timber.e("User is not logged in!")
            toast(R.string.ErrorLoginRequired)
            finish()
            return
        }

        // Preload critical data that user needs for this screen
        exhibitor = (if (configId != null && exhibitorIdExtra > 0) {
            hostedAppointmentConfigurationId = configId
            exhibitorId = exhibitorIdExtra
            EFApp.instance.daoSession.exhibitorDao.queryBuilder().where(
                ExhibitorDao.Properties.EventId.eq(selectedEvent.id),
                ExhibitorDao.Properties.Id.eq(exhibitorId)
            ).unique()
        } else {
            null
        }) ?: run {
            Timber.e("Required intent information is missing!")
            toast(R.string.ErrorUnableToLoadItem)
            finish()
            return
        }

        // Content is set only after every lateinit field that Layout and loadData need has been
        // assigned.
        setContent {
            Layout()
        }

    }

    /**
     * Reads the .value of each state holder during composition, so a change to selectedDate,
     * isLoading or the formatters recomposes the screen; the event handlers are passed as method
     * references.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Layout() {

        val exhibitorName = exhibitor.name
        val exhibitorLogo = exhibitor.logoUrl.withMaxSize(600)

        Scaffold (
            topBar = {
                val topAppBarColors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(brandingColor),
                    scrolledContainerColor = Color(brandingColor),
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                    actionIconContentColor = Color.White,
                )
                TopAppBar(
                    title = { HostedAppointmentsExhibitorNameText(this) },
                    navigationIcon = { HostedAppointmentsBackButton(this) },
                    colors = topAppBarColors
                )
            }
        ) { innerPadding ->

            ApptExhibitorAvailabilityScreen(
                pickableDates = pickableDates,
                unreadDates = unreadDates,
                selectedDate = selectedDate.value,
                slots = slots,
                exhibitorName = exhibitorName,
                exhibitorLogoUrl = exhibitorLogo,
                onExhibitorClicked = this::onExhibitorClicked,
                onPersonClicked = this::onPersonClicked,
                onCalendarDateClicked = this::onCalendarDateClicked,
                onAutomaticHostBookingClicked = this::onAutomaticHostBookingClicked,
                onManualHostBookingClicked = this::onManualHostBookingClicked,
                isLoading = isLoading.value,
                communicatingSlots = communicatingSlots,
                dateFormatter = dateFormatter.value,
                timeFormatter = timeFormatter.value,
                locale = locale.value,
                terminology = terminology,
                brandingColor = Color(brandingColor),
                modifier = Modifier.padding(innerPadding)
            )

        }


    }

    /**
     * Every resume reloads, so returning from a profile or detail screen shows fresh data; the
     * first load also starts here, after onCreate.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Rebuilds hosts, hours, blocked times, pickable dates and slots for the selected date. The
     * database work runs on the IO dispatcher, and only the default-date choice and clearLoading
     * hop back to Main.
     */
    private fun loadData() {

        // greenDao is captured here on the caller's thread and then used inside the IO coroutine.
        val event = EFApp.instance.selectedEvent ?: return
        val greenDao = EFApp.instance.daoSession
        eventZoneOffset = Tools.getEventZoneOffset(event.timeZoneName, event.startDate.toInstant(), event.endDate.toInstant())
        // Gives the current date in the event's offset rather than the device zone; it is the
        // fallback for the date range and for the initial date.
        val currentDate = LocalDateTime.ofInstant(Instant.now(), eventZoneOffset).toLocalDate()

        // Set on the caller's thread before the coroutine starts.
        isLoading.value = true

        QueryBuilder.LOG_SQL = true
        QueryBuilder.LOG_VALUES = true

        // Each call creates a fresh scope, and the lock is held for the whole rebuild, including
        // the hops to Main.
        CoroutineScope(Dispatchers.IO).launch { loadMutex.withLock {

            // Must run before the hosts and hours queries are used, because it creates them on
            // first use.
            buildQueriesIfNecessary()

            hostedAppointmentConfiguration = greenDao.hostedAppointmentConfigurationDao.queryBuilder()
                .where(HostedAppointmentConfigurationDao.Properties.Id.eq(hostedAppointmentConfigurationId))
                .unique() ?: run {
                    Timber.e("Failed to load hosted appointment configuration for event ${event.id}")
                    return@launch
                }

            // Terminology is rebuilt from the configuration just loaded, before any slots are
            // built.
            terminology = ApptTerminology.fromConfig(this@HostedAppointmentsAttendeeExhibitorSlotsListActivity, hostedAppointmentConfiguration)

            // List the hosts
            hosts.clear()
            // Parameters are bound in the order of the builder's where conditions: event,
            // configuration, exhibitor, then the user to exclude. IsActive keeps its built value
            // of true.
            qryHosts?.forCurrentThread()
                ?.setParameter(0, event.id)
                ?.setParameter(1, hostedAppointmentConfigurationId)
                ?.setParameter(2, exhibitorId)
                ?.setParameter(3, myUserId)
                ?.list()?.let { hostEntities ->
                    hosts.addAll(hostEntities)
                }

            hours.clear()
            // Rows come back sorted by start time, which the date-range step below relies on.
            qryHours?.forCurrentThread()
                ?.setParameter(0, event.id)
                ?.setParameter(1, hostedAppointmentConfigurationId)
                ?.list()?.let { hourEntities ->
                    hours.addAll(hourEntities)
                }

            // Grab unavailable slots for all of the hosts we grabbed above
            unavailableTimeSlots.clear()
            // Restricting by the loaded hosts' user ids keeps only blocked times that can affect
            // this exhibitor's slots.
            greenDao.hostedAppointmentUnavailableTimeSlotDao.queryBuilder()
                .where(
                    HostedAppointmentUnavailableTimeSlotDao.Properties.EventId.eq(event.id),
                    HostedAppointmentUnavailableTimeSlotDao.Properties.UserId.`in`(hosts.map { it.userId }),
                    HostedAppointmentUnavailableTimeSlotDao.Properties.IsActive.eq(true)
                ).list().map {
                        // Unavailable and occupied entries are both wrapped as UnavailableSlot, so
                        // slot building below treats a booked time and a blocked time alike.
                        unavailableSlotEntity ->  UnavailableSlot(unavailableSlotEntity, eventZoneOffset)
                }.let { unavailableSlots ->
                    unavailableTimeSlots.addAll(unavailableSlots)
                }

            // Grab occupied slots (appointments) for all of the hosts we grabbed above
            greenDao.hostedAppointmentOccupiedTimeSlotDao.queryBuilder()
                .where(
                    HostedAppointmentOccupiedTimeSlotDao.Properties.EventId.eq(event.id),
                    HostedAppointmentOccupiedTimeSlotDao.Properties.UserId.`in`(hosts.map { it.userId }),
                    HostedAppointmentOccupiedTimeSlotDao.Properties.IsActive.eq(true)
                ).list().map {
                        occupiedSlotEntity ->  UnavailableSlot(occupiedSlotEntity, eventZoneOffset)
                }.let { occupiedSlots ->
                    unavailableTimeSlots.addAll(occupiedSlots)
                }

            // The range runs from the first block's start date to the last block's end date, both
            // local to the event. For example, a first start at 02:00 UTC with an event offset of
            // -05:00 is 21:00 on the previous local day, so the range begins a day earlier than
            // the UTC date.
            val beginDateNew = hours.firstOrNull()?.startTime?.toOffsetDateTime(ZoneOffset.UTC, eventZoneOffset)?.toLocalDate() ?: currentDate
            val endDateNew = hours.lastOrNull()?.endTime?.toOffsetDateTime(ZoneOffset.UTC, eventZoneOffset)?.toLocalDate() ?: currentDate
            pickableDates.clear()
            // Replaced wholesale on each load, so the calendar always matches the current hours.
            pickableDates.addAll(DateRange(beginDateNew, endDateNew).toList())

            // Runs before the slot loop so that the slots below are built for the chosen initial
            // date, not for the device's date.
            if (!hasSetDefaultDate) {
                withContext(Dispatchers.Main) {
                    selectInitialDate(currentDate, beginDateNew, endDateNew,this@HostedAppointmentsAttendeeExhibitorSlotsListActivity)
                }
                hasSetDefaultDate = true
            }

            // Debug-only listing of each blocked host and start time.
            if (unavailableTimeSlots.any()) {
                Timber.d("Unavailable time slots:")
                unavailableTimeSlots.forEach {
                    Timber.d("${it.userId}: ${it.startTime.format(timeFormatter.value)}")
                }
            }

            // Create the brand new list of slots to use
            slots.clear()
            // Filter hours down to selected date
            hours.filter { hour ->
                hour.startTime.toOffsetDateTime(ZoneOffset.UTC, eventZoneOffset).toLocalDate().isEqual(selectedDate.value)
            }.forEach {
                // For every hour, you have start and end, and you'll generate the appropriate number of slots based on the time duration
                val timeBeginning = it.startTime.toOffsetDateTime(ZoneOffset.UTC, eventZoneOffset)
                // Hours are matched to the selected date by their start only, so a block that
                // crosses local midnight yields all its slots on its start date.
                val timeEnding = it.endTime.toOffsetDateTime(ZoneOffset.UTC, eventZoneOffset)

                var timeNext = timeBeginning
                var counter = 0
                // For every valid hour, separate it up into however many slots it can be
                while (timeNext.isBefore(timeEnding)) {
                    // The counter hits 200 on the 200th pass, before that pass creates a slot, so
                    // one block yields at most 199 slots.
                    if ((++counter) >= 200) break // Safety cap on the number of slots per block of hours

                    val time1 = timeNext
                    // Slots are as long as the block's durationMinutes. For example, 09:00 to
                    // 10:00 with 30 gives 09:00–09:30 and 09:30–10:00.
                    val time2 = timeNext.plus(it.durationMinutes!!.toLong(), ChronoUnit.MINUTES)

                    // A host qualifies only if isBookable is true, so null counts as not bookable,
                    // and no blocked entry for that host has exactly this start and end. Comparing
                    // as Instants makes entries in different offsets match.
                    val eligibleHosts = hosts.filter { host ->
                        host.isBookable == true &&
                        !unavailableTimeSlots.any { unavailableSlot -> unavailableSlot.startTime.toInstant() == time1.toInstant() && unavailableSlot.endTime.toInstant() == time2.toInstant() && unavailableSlot.userId == host.userId }
                    }
                    // A time with no eligible host is left out of the list entirely rather than
                    // shown as taken.
                    if (eligibleHosts.any()) {
                        // Each remaining host becomes a DisplayPerson marked bookable, with images
                        // capped in size.
                        val eligiblePeople = eligibleHosts.map { host -> DisplayPerson(
                            id = host.userId,
                            exhibitorId = host.exhibitorId,
                            givenName = host.givenName,
                            familyName = host.familyName,
                            title = host.title,
                            companyName = host.organization,
                            photoUrl = host.photoUrl.withMaxSize(400),
                            companyLogoUrl = host.logoUrl.withMaxSize(600),
                            isBookable = true
                        ) }
                        // Every generated slot is OPEN and lists only the hosts who can still take
                        // it.
                        val apptSlot = ExhibitorApptSlot(
                            null,
                            hostedAppointmentConfiguration.id,
                            hostedAppointmentConfiguration.titleLabel,
                            time1,
                            time2,
                            it.durationMinutes,
                            null,
                            ApptSlotStatus.OPEN,
                            null,
                            eligiblePeople,
                            emptyList()
                        )
                        slots.add(apptSlot)
                    }

                    // Steps by the same duration, so the slots within a block follow each other
                    // with no gap.
                    timeNext = timeNext.plus(it.durationMinutes!!.toLong(), ChronoUnit.MINUTES)
                }
            }

            // Done loading, send user back to the UI thread
            withContext(Dispatchers.Main) {
                // Runs on Main after slots is rebuilt; if the configuration lookup fails, the run
                // exits earlier and never reaches this step.
                clearLoading(this@HostedAppointmentsAttendeeExhibitorSlotsListActivity)
            }

        }
        }

    }

    /**
     * Builds each query once and keeps it. The placeholder values only fix the parameter
     * positions, so reordering the where conditions would shift the indices that loadData binds.
     */
    private fun buildQueriesIfNecessary() {
        val dao = EFApp.instance.daoSession
        qryHosts = qryHosts ?: dao.hostedAppointmentHostDao.queryBuilder()
            .where(
                HostedAppointmentHostDao.Properties.EventId.eq(0L),
                HostedAppointmentHostDao.Properties.HostedAppointmentConfigurationId.eq(""),
                HostedAppointmentHostDao.Properties.ExhibitorId.eq(0L),
                HostedAppointmentHostDao.Properties.UserId.notEq(""),
                HostedAppointmentHostDao.Properties.IsActive.eq(true)
            ).orderAsc(
                HostedAppointmentHostDao.Properties.FamilyName,
                HostedAppointmentHostDao.Properties.GivenName
            ).build()
        // Parameters are 0 for event and 1 for configuration; ordering by StartTime makes first
        // and last in loadData the earliest and latest blocks.
        qryHours = qryHours ?: dao.hostedAppointmentHoursDao.queryBuilder()
            .where(
                HostedAppointmentHoursDao.Properties.EventId.eq(0L),
                HostedAppointmentHoursDao.Properties.HostedAppointmentConfigurationId.eq("")
            ).orderAsc(
                HostedAppointmentHoursDao.Properties.StartTime
            ).build()

        qryUnavailableSlots = qryUnavailableSlots ?: dao.hostedAppointmentUnavailableTimeSlotDao.queryBuilder()
            .where(
                HostedAppointmentUnavailableTimeSlotDao.Properties.EventId.eq(0L),
                HostedAppointmentUnavailableTimeSlotDao.Properties.UserId.`in`(""),
                HostedAppointmentUnavailableTimeSlotDao.Properties.IsActive.eq(true)
            ).orderAsc(
                HostedAppointmentUnavailableTimeSlotDao.Properties.StartTime
            ).build()

        qryOccupiedSlots = qryOccupiedSlots ?: dao.hostedAppointmentOccupiedTimeSlotDao.queryBuilder()
            .where(
                HostedAppointmentOccupiedTimeSlotDao.Properties.EventId.eq(0L),
                HostedAppointmentOccupiedTimeSlotDao.Properties.UserId.`in`(""),
                HostedAppointmentOccupiedTimeSlotDao.Properties.IsActive.eq(true)
            ).orderAsc(
                HostedAppointmentOccupiedTimeSlotDao.Properties.StartTime
            ).build()
    }

    /**
     * Clicking the current date does nothing; any other date rebuilds the slots for it.
     */
    fun onCalendarDateClicked(date: LocalDate) {
        if (selectedDate.value.isEqual(date)) return
        selectedDate.value = date
        loadData()
    }

    /**
     * Opens the detail screen for this screen's exhibitor in the selected event.
     */
    fun onExhibitorClicked() {
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        Intent(this, ExhibitorDetailActivity::class.java).apply {
            putExtra("ExhibitorID", exhibitorId)
            putExtra("ContextEventID", selectedEvent.id)
            startActivity(this)
        }
    }

    /**
     * Opens the tapped host's profile for the selected event.
     */
    fun onPersonClicked(userId: String) {
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        Intent(this, SocialProfileActivity::class.java).apply {
            putExtra("UserID", userId)
            putExtra("EventID", selectedEvent.id)
            putExtra("ContextEventID", selectedEvent.id)
            startActivity(this)
        }
    }

    /**
     * Books with one host chosen at random from the eligible list; random throws on an empty list.
     */
    fun onAutomaticHostBookingClicked(configId: String, eligibleHostIds: List<String>, startTime: OffsetDateTime, endTime: OffsetDateTime) {
        // The placeholder marks this time as in flight until the callback removes it.
        communicatingSlots.add(ExhibitorApptSlot.dummySlot(configId, startTime, endTime))
        EFAccountManager.bookHostedAppointmentInAPI(this, configId, eligibleHostIds.random(), startTime, endTime, message = null) { success, _ ->
            try {
                // Both messages are built from the configuration's noun and verb terms, so wording
                // follows the configured terminology.
                val message = if (success) getString(R.string.ApptSlotBookingScreenSuccess, hostedAppointmentConfiguration.nounTermSingular, hostedAppointmentConfiguration.verbTermPast.lowercase()) else getString(R.string.ApptSlotBookingScreenFailure, hostedAppointmentConfiguration.verbTermPresent, hostedAppointmentConfiguration.nounTermSingular.lowercase())
                toast(message)
                val matchesSlot: (ExhibitorApptSlot) -> Boolean = { slot -> slot.hostedAppointmentConfigurationId == configId && slot.startTime == startTime && slot.endTime == endTime }
                // Removes every in-flight placeholder with this configuration and these times.
                matchesSlot.let { predicate -> communicatingSlots.removeIf(predicate) }
                // Reloading drops the host from the booked time once the appointment is stored as
                // occupied.
                loadData()
            } catch (e: Exception) {
                Timber.e(e, "Exception caught in onAutomaticHostBookingClicked callback")
            }
        }
    }

    /**
     * Same flow as automatic booking, but with the host the attendee picked.
     */
    fun onManualHostBookingClicked(configId: String, hostId: String, startTime: OffsetDateTime, endTime: OffsetDateTime) {
        communicatingSlots.add(ExhibitorApptSlot.dummySlot(configId, startTime, endTime))
        EFAccountManager.bookHostedAppointmentInAPI(this, configId, hostId, startTime, endTime, message = null) { success, _ ->
            try {
                val message = if (success) getString(R.string.ApptSlotBookingScreenSuccess, hostedAppointmentConfiguration.nounTermSingular, hostedAppointmentConfiguration.verbTermPast.lowercase()) else getString(R.string.ApptSlotBookingScreenFailure, hostedAppointmentConfiguration.verbTermPresent, hostedAppointmentConfiguration.nounTermSingular.lowercase())
                toast(message)
                val matchesSlot: (ExhibitorApptSlot) -> Boolean = { slot -> slot.hostedAppointmentConfigurationId == configId && slot.startTime == startTime && slot.endTime == endTime }
                matchesSlot.let { predicate -> communicatingSlots.removeIf(predicate) }
                loadData()
            } catch (e: Exception) {
                Timber.e(e, "Exception caught in onManualHostBookingClicked callback")
            }
        }
    }

}

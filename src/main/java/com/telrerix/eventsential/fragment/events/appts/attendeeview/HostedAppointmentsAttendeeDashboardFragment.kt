/*
 * Shows an attendee the hosts they can book hosted appointments with for one appointment
 * configuration, either as a list of people or grouped by exhibitor, along with progress toward
 * the configured booking minimum and maximum. onCreate reads the configuration id and loads the
 * configuration and its terminology. onCreateView hosts a Compose screen that reads the fragment's
 * snapshot lists and state holders, and onActivityCreated wires the list control panel, whose
 * events toggle filters and call loadData. loadData runs on every resume and filter change: it
 * re-queries the local greenDAO store, rebuilds those lists and refreshes the invitations menu
 * item. Taps on hosts, exhibitors or that menu item start the matching activity, passing the
 * config and event ids as extras.
 */
package com.telrerix.eventsential.fragment.events.appts.attendeeview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.appts.attendeesOf
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeExhibitorSlotsListActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeHostSlotsListActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeInvitationsListActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentAppointmentAttendeeDashboardBinding
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.HostedAppointmentHost
import com.telrerix.eventsential.greendao.HostedAppointmentHours
import com.telrerix.eventsential.greendao.HostedAppointmentInvitation
import com.telrerix.eventsential.greendao.HostedAppointmentOccupiedTimeSlot
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHostDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHoursDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentOccupiedTimeSlotDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentUnavailableTimeSlotDao
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.model.appts.DisplayExhibitor
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.UnavailableSlot
import com.telrerix.eventsential.ui.compose.appts.ApptAttendeeDashboardScreen
import com.telrerix.eventsential.ui.other.ListControlPanel
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import java.time.Instant
import java.time.temporal.ChronoUnit
import timber.log.Timber

/**
 * controlPanel, brandingColor, the filter panel members and the base loadData used below are not
 * declared here and come from FilterableListFragment.
 */
class HostedAppointmentsAttendeeDashboardFragment : FilterableListFragment() {

    /**
     * Read from the "id" argument in onCreate. When it is null, loadData returns before touching
     * any list, so the screen stays empty.
     */
    private var hostedAppointmentConfigurationId: String? = null
    /**
     * Cached copy of the configuration. onCreate sets it, loadData refreshes it, and
     * onActivityCreated and tryUpdateMenu read it.
     */
    private var hostedAppointmentConfiguration: HostedAppointmentConfiguration? = null
    /**
     * Plain flags, not Compose state. They are toggled by control panel events and only take
     * effect through the loadData call that follows each toggle.
     */
    private var filterAvailableToday = false
    private var filterBookedMeetings = false

    // Mutable state
    private var displayHosts = mutableStateListOf<DisplayPerson>()
    /**
     * Snapshot lists handed to the Compose screen. loadData clears and refills them in place, so
     * the screen keeps the same list instances across reloads.
     */
    private var displayExhibitors = mutableStateListOf<DisplayExhibitor>()
    /**
     * Set in the menu provider's onCreateMenu. Until then, tryUpdateMenu returns without doing
     * anything.
     */
    private var optionsMenu: Menu? = null
    /**
     * These holders are read inside setContent, so assigning them in loadData lets the screen pick
     * up new booking counts, quota and limit.
     */
    private var currentlyBooked: MutableIntState = mutableIntStateOf(0)
    private var bookingQuota: MutableIntState = mutableIntStateOf(0)
    private var bookingLimit: MutableState<Int?> = mutableStateOf(null)
    /**
     * Host user ids and exhibitor ids that already have a booked appointment under this config.
     * Both sets are rebuilt on every loadData.
     */
    private var meetingsBookedWithHosts: MutableSet<String> = mutableSetOf()
    private var meetingsBookedWithExhibitors: MutableSet<Long> = mutableSetOf()
    /**
     * Compose state because the screen reads it to choose between the host and exhibitor layouts.
     * loadData also reads it to decide which list to fill.
     */
    private var filterGroupByExhibitor: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts from the defaults and is replaced by ApptTerminology.fromConfig once a configuration
     * is found.
     */
    private var terminology: ApptTerminology = ApptTerminology.defaults(null)

    // View binding
    private var _binding: FragmentAppointmentAttendeeDashboardBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null then.
     */
    private val binding: FragmentAppointmentAttendeeDashboardBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            hostedAppointmentConfigurationId = it.getString("id")
        }
        // Tied to this fragment's lifecycle with RESUMED, so the menu entries are only present
        // while the fragment is resumed. menuProvider is a property initialised at construction,
        // so it already exists at this point.
        requireActivity().addMenuProvider(menuProvider, this, Lifecycle.State.RESUMED)

        // Fetch and store the config (if appropriate) and terminology
        if (!hostedAppointmentConfigurationId.isNullOrBlank()) {
            // Loads the configuration early so onActivityCreated can choose the control panel
            // options from hostIsExhibitor and build labels from the terminology. If no row
            // matches, the defaults are kept and only an error is logged.
            val config = EFApp.getInstance().daoSession
                .hostedAppointmentConfigurationDao.queryBuilder()
                .where(HostedAppointmentConfigurationDao.Properties.Id.eq(hostedAppointmentConfigurationId))
                .unique()
            if (config != null) {
                hostedAppointmentConfiguration = config
                terminology = ApptTerminology.fromConfig(EFApp.getInstance(), config)
            } else {
                Timber.e("Failed to load hosted appointment configuration $hostedAppointmentConfigurationId")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no container, a bare View is returned: no binding is inflated and the filter
        // controls are not set up.
        if (container == null) {
            return View(activity)
        }

        // Compose
        _binding = FragmentAppointmentAttendeeDashboardBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which keeps it
            // in step with onDestroyView clearing the binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The clicks route back to onHostClicked and onExhibitorClicked. The booking
                // numbers and the grouping flag are read from the state holders here, so changes
                // made by loadData trigger recomposition.
                ApptAttendeeDashboardScreen(
                    hosts = this@HostedAppointmentsAttendeeDashboardFragment.displayHosts,
                    exhibitors = this@HostedAppointmentsAttendeeDashboardFragment.displayExhibitors,
                    meetingsBookedWithHosts = this@HostedAppointmentsAttendeeDashboardFragment.meetingsBookedWithHosts,
                    meetingsBookedWithExhibitors = this@HostedAppointmentsAttendeeDashboardFragment.meetingsBookedWithExhibitors,
                    onHostClicked = ::onHostClicked,
                    onExhibitorClicked = ::onExhibitorClicked,
                    currentlyBooked = this@HostedAppointmentsAttendeeDashboardFragment.currentlyBooked.intValue,
                    bookingQuota = this@HostedAppointmentsAttendeeDashboardFragment.bookingQuota.intValue,
                    bookingLimit = this@HostedAppointmentsAttendeeDashboardFragment.bookingLimit.value,
                    groupByExhibitor = this@HostedAppointmentsAttendeeDashboardFragment.filterGroupByExhibitor.value,
                    terminology = this@HostedAppointmentsAttendeeDashboardFragment.terminology,
                    brandingColor = Color(this@HostedAppointmentsAttendeeDashboardFragment.brandingColor),
                )
            }
        }
        // Both calls need the inflated view, so they come after the binding is created.
        assignFilterPanelViews(view)
        setUpFilterControls()
        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns early when there is no activity or no control panel; in that case no events are
        // wired and the filters cannot be toggled.
        val activity = this.activity ?: return
        val cp: ListControlPanel = controlPanel ?: return
        // Every handled event ends in loadData, so a toggle is reflected as soon as it is made.
        // Unknown event codes are logged and still cause a reload.
        cp.configure(
            { eventCode: String, data: Any? ->
                when (eventCode) {
                    "EventDataChanged" -> loadData()
                    "FilterPanelToggled" -> {
                        // The same "FilterPanelToggled" event both opens and closes the panel,
                        // based on the inherited filterPanelOpen flag.
                        if (filterPanelOpen) {
                            closeFilterPanel()
                        } else {
                            openFilterPanel()
                        }
                    }

                    "FilterRemoved" -> {
                        (data as? Long)?.let {
                            // A removed filter arrives as a Long id. It is dropped from the
                            // adapter's selection before the reload. Data of any other type is
                            // ignored, but the list is still reloaded.
                            filterPanelAdapter?.selectedItems?.remove(it)
                            filterPanelAdapter?.notifyDataSetChanged()
                        }
                        loadData()
                    }

                    "ApptsAvailableToday" -> {
                        // Each event flips its flag, so sending the same code twice restores the
                        // previous filtering.
                        filterAvailableToday = !filterAvailableToday
                        loadData()
                    }

                    "ApptsBookedMeetings" -> {
                        filterBookedMeetings = !filterBookedMeetings
                        loadData()
                    }

                    "ApptsGroupByExhibitor" -> {
                        filterGroupByExhibitor.value = !filterGroupByExhibitor.value
                        loadData()
                    }

                    else -> {
                        Timber.e("Received unrecognized event from control panel ($eventCode)")
                        loadData()
                    }
                }
            },
            brandingColor,
            true,
            false,
            false,
            null,
            null,
            if (hostedAppointmentConfiguration?.hostIsExhibitor == true) {
                // The group-by-exhibitor option is offered only when the configuration says hosts
                // are exhibitors. Its label uses the event's singular exhibitor term.
                arrayListOf(
                    Pair(
                        "ApptsGroupByExhibitor",
                        getString(
                            R.string.ListGroupByLabel, EventTerminologyHelper.getExhibitorName(
                                activity, EventTerminologyHelper.TerminologyStyle.SINGULAR
                            )
                        )
                    ), Pair(
                        "ApptsAvailableToday",
                        getString(R.string.ListAvailableTodayLabel)
                    ), Pair(
                        "ApptsBookedMeetings",
                        getString(
                            R.string.ListBookedAppointmentsLabel, terminology.verbTermPast,
                            terminology.nounTermPlural
                        )
                    )
                )
            } else {
                // Without hostIsExhibitor, only the availability and booked-meeting toggles are
                // shown.
                arrayListOf(
                    Pair(
                        "ApptsAvailableToday",
                        getString(R.string.ListAvailableTodayLabel)
                    ), Pair(
                        "ApptsBookedMeetings",
                        getString(
                            R.string.ListBookedAppointmentsLabel, terminology.verbTermPast,
                            terminology.nounTermPlural
                        )
                    )
                )
            }
        )
    }

    /**
     * Reloading on every resume picks up bookings and invitations changed in the slot and
     * invitation screens started from here.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Needs an activity, a config id, a selected event, the user's profile id and a matching
     * configuration row. If any of them is missing, the method returns and the displayed lists
     * keep their previous contents.
     */
    override fun loadData() {
        super.loadData()
        val activity = this.activity ?: return
        val hostAppConfigId = hostedAppointmentConfigurationId ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        val daoSession = EFApp.getInstance().daoSession
        // This offset is used for all time conversions below, so "today" and slot boundaries are
        // judged in the event's zone rather than the device's.
        val eventZoneOffset = Tools.getEventZoneOffset(
            event.timeZoneName,
            event.startDate.toInstant(),
            event.endDate.toInstant()
        )
        val myId =
            EFAccountManager.getMyProfile(activity)?.id ?: return

        // fetch the host app config again and recompute the terminology in this (non-creation) context
        val config = daoSession.hostedAppointmentConfigurationDao.queryBuilder()
            .where(HostedAppointmentConfigurationDao.Properties.Id.eq(hostAppConfigId)).unique()
        if (config == null) {
            Timber.e("Failed to load hosted appointment configuration for event ${event.id}")
            return
        }
        hostedAppointmentConfiguration = config
        terminology = ApptTerminology.fromConfig(activity, config)
        // Runs after the config and terminology are refreshed, so the invitations item reflects
        // the latest hasInvitations value.
        tryUpdateMenu() // menu relies on the updated config

        // fetch attendee goal and limit values
        bookingQuota.intValue = config.attendeeMinimum ?: 0
        // A missing minimum or maximum becomes 0.
        bookingLimit.value = config.attendeeMaximum ?: 0

        // query for and store the number of currently booked appointments
        val bookedAppointments = daoSession.appointmentDao.queryBuilder()
            .where(
                AppointmentDao.Properties.EventId.eq(event.id),
                AppointmentDao.Properties.HostedAppointmentConfigurationId.eq(config.id),
                AppointmentDao.Properties.AppointmentType.eq("HostedAppointment"),
                AppointmentDao.Properties.IsActive.eq(true),
                AppointmentDao.Properties.IsCanceled.eq(false),
                AppointmentDao.Properties.IsHidden.eq(false),
            ).list().filter { appt -> attendeesOf(appt).firstOrNull { it.userId == myId }?.isCanceled != true }
        // An appointment is counted unless the current user's own attendee entry is canceled. One
        // with no entry for the user is still counted, because firstOrNull gives null and null !=
        // true.
        currentlyBooked.intValue = bookedAppointments.size

        // query for the hosts relevant for this config, excluding the current user
        val hosts = daoSession.hostedAppointmentHostDao.queryBuilder()
            .where(
                HostedAppointmentHostDao.Properties.HostedAppointmentConfigurationId.eq(
                    hostAppConfigId
                ),
                HostedAppointmentHostDao.Properties.EventId.eq(event.id),
                HostedAppointmentHostDao.Properties.IsActive.eq(true),
                HostedAppointmentHostDao.Properties.UserId.notEq(myId),
            ).list()

        // record the hosts and exhibitors that already have a booked appointment for this config
        meetingsBookedWithHosts.clear()
        // Appointments without a host user id are skipped.
        meetingsBookedWithHosts.addAll(bookedAppointments.mapNotNull(Appointment::getHostUserId))
        meetingsBookedWithExhibitors.clear()
        // Built from the hosts list, so it depends on the query above. Because that query excludes
        // the current user, only other hosts' exhibitors are marked as booked.
        meetingsBookedWithExhibitors.addAll(hosts.filter { it.userId in meetingsBookedWithHosts }
            .mapNotNull { it.exhibitorId })

        // filter those down by search text, if any
        val filteredHosts = mutableListOf<HostedAppointmentHost>()
        val activeSearch = controlPanel?.activeSearch
        if (!activeSearch.isNullOrBlank()) {
            // Matches against the host's toString output with a case-sensitive contains, so what
            // is searchable depends on that string.
            filteredHosts.addAll(hosts.filter { host: HostedAppointmentHost ->
                host.toString().contains(activeSearch)
            })
        } else {
            filteredHosts.addAll(hosts)
        }

        // if the filter to show only hosts available today is enabled, filter down further
        if (filterAvailableToday) {
            // get a list of the times when hosts are busy (unavailable or occupied)
            val noLongerAvailableToday: MutableList<HostedAppointmentHost> = mutableListOf()
            // Unavailable slots and occupied slots are both merged into one busy list, wrapped as
            // UnavailableSlot with the event offset. Both are fetched for the whole event, not
            // only this configuration.
            val hidden = daoSession.hostedAppointmentUnavailableTimeSlotDao.queryBuilder()
                .where(
                    HostedAppointmentUnavailableTimeSlotDao.Properties.EventId.eq(event.id),
                    HostedAppointmentUnavailableTimeSlotDao.Properties.IsActive.eq(true)
                ).orderAsc(HostedAppointmentUnavailableTimeSlotDao.Properties.StartTime).list()
            val occupied = daoSession.hostedAppointmentOccupiedTimeSlotDao.queryBuilder()
                .where(
                    HostedAppointmentOccupiedTimeSlotDao.Properties.EventId.eq(event.id),
                    HostedAppointmentOccupiedTimeSlotDao.Properties.IsActive.eq(true)
                ).orderAsc(HostedAppointmentOccupiedTimeSlotDao.Properties.StartTime).list()
            val filteringBusyTimes: MutableList<UnavailableSlot> = mutableListOf()
            filteringBusyTimes.addAll(hidden.map { h: HostedAppointmentUnavailableTimeSlot ->
                UnavailableSlot(
                    h, eventZoneOffset
                )
            })
            filteringBusyTimes.addAll(occupied.map { o: HostedAppointmentOccupiedTimeSlot ->
                UnavailableSlot(
                    o, eventZoneOffset
                )
            })

            // get the appointment hours for today's date
            val hours = daoSession.hostedAppointmentHoursDao.queryBuilder()
                .where(
                    HostedAppointmentHoursDao.Properties.EventId.eq(event.id),
                    HostedAppointmentHoursDao.Properties.HostedAppointmentConfigurationId.eq(
                        hostAppConfigId
                    )
                ).orderAsc(HostedAppointmentHoursDao.Properties.StartTime).list()
                .filter { h: HostedAppointmentHours ->
                    Extensions.toOffsetDateTime(
                        h.startTime, eventZoneOffset, eventZoneOffset
                    ).toLocalDate().isEqual(Instant.now().atOffset(eventZoneOffset).toLocalDate())
                }

            // check if there's a slot open (covered by neither an unavailable nor an occupied slot)
            for (host: HostedAppointmentHost in filteredHosts) {
                // The hour blocks were filtered earlier to those whose start falls on the current
                // date at the event offset.
                for (todayHour: HostedAppointmentHours in hours) {
                    val endOfTodaysMeetings = Extensions.toOffsetDateTime(
                        todayHour.endTime, eventZoneOffset, eventZoneOffset
                    )
                    var startTime = Extensions.toOffsetDateTime(
                        todayHour.startTime, eventZoneOffset, eventZoneOffset
                    )
                    while (startTime.isBefore(endOfTodaysMeetings)) {
                        val endTime = startTime.plus(
                            todayHour.durationMinutes.toLong(), ChronoUnit.MINUTES
                        )
                        Timber.d("Checking slot $startTime - $endTime for host ${host.givenName} ${host.familyName}")
                        if (filteringBusyTimes.any { busyStartTime: UnavailableSlot ->
                                busyStartTime.userId == host.userId && busyStartTime.startTime.toInstant() == startTime.toInstant() && busyStartTime.endTime.toInstant() == endTime.toInstant()
                            }) {
                            startTime = endTime
                            continue
                        }
                        Timber.d("Found an opening for host ${host.givenName} ${host.familyName}")
                        // Despite its name, noLongerAvailableToday collects the hosts that have at
                        // least one free slot, and it replaces filteredHosts once the loop
                        // finishes.
                        noLongerAvailableToday.add(host)
                        break
                    }
                    // The break above only leaves the slot loop, so this check is what stops the
                    // remaining hour blocks for a host that already has an opening.
                    if (noLongerAvailableToday.contains(host)) {
                        // found an opening - our earlier break will stop processing this host-hours set, so we'll still end up here
                        Timber.d("Found an opening for host ${host.givenName} ${host.familyName}, so skipping the rest of the loop")
                        break
                    }
                }
            }
            filteredHosts.clear()
            filteredHosts.addAll(noLongerAvailableToday)
            Timber.d("Done with filtering hosts by today's availability")
        }

        // if the filter for hosts booked with is enabled, filter down further
        if (filterBookedMeetings) {
            // Matches every active hosted appointment for this configuration and event by host
            // user id, with no attendee, canceled or hidden condition. This is a broader set than
            // the one used for currentlyBooked.
            val appts = daoSession.appointmentDao.queryBuilder().where(
                AppointmentDao.Properties.HostedAppointmentConfigurationId.eq(hostAppConfigId),
                AppointmentDao.Properties.EventId.eq(event.id),
                AppointmentDao.Properties.IsActive.eq(true),
                AppointmentDao.Properties.AppointmentType.eq("HostedAppointment")
            ).list()
            val usersWithAppts = appts.map(Appointment::getHostUserId)
            // Applied after the search and availability filters, so all enabled filters combine.
            val bookedHosts = filteredHosts.filter { host: HostedAppointmentHost ->
                usersWithAppts.contains(
                    host.userId
                )
            }
            filteredHosts.clear()
            filteredHosts.addAll(bookedHosts)
        }

        // if we've been asked to group by exhibitor instead, do that instead of the user list
        if (filterGroupByExhibitor.value) {
            // At most 999 exhibitor ids are put in the IN clause. The result follows the query
            // order, not the order of the hosts, and an exhibitor shared by several hosts appears
            // once.
            val exhibitors = daoSession.exhibitorDao.queryBuilder().where(
                ExhibitorDao.Properties.EventId.eq(event.id),
                ExhibitorDao.Properties.IsActive.eq(true),
                ExhibitorDao.Properties.Id.`in`(filteredHosts.take(999).map { it.exhibitorId })
            ).list()

            // When more than 999 hosts remain, the toast is shown and exhibitors beyond that cut
            // are left out.
            if (filteredHosts.size > 999) {
                Extensions.toast(activity, R.string.ApptAttendeeTooManyHostsToDisplay)
            }

            // now populate
            displayExhibitors.clear()
            // Only the exhibitor list is refreshed in this branch. displayHosts keeps whatever it
            // held from the last non-grouped load.
            displayExhibitors.addAll(exhibitors.map {
                DisplayExhibitor(
                    it.id,
                    it.name,
                    Extensions.withMaxSize(it.logoUrl, 600)
                )
            })

        } else {
            // now populate
            displayHosts.clear()
            // Photo and logo URLs go through Extensions.withMaxSize with 400 and 600 respectively,
            // the same 600 used for exhibitor logos above.
            displayHosts.addAll(filteredHosts.map {
                DisplayPerson(
                    it.userId, it.exhibitorId, it.givenName, it.familyName,
                    it.title, it.organization,
                    Extensions.withMaxSize(it.photoUrl, 400),
                    Extensions.withMaxSize(it.logoUrl, 600)
                )
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means any later use of binding throws.
        _binding = null
    }

    // region Interaction

    private fun onHostClicked(userId: String) {
        val activity = this.activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        val intent = Intent(activity, HostedAppointmentsAttendeeHostSlotsListActivity::class.java)
        intent.putExtra("HostID", userId)
        intent.putExtra("ConfigID", hostedAppointmentConfigurationId)
        intent.putExtra("ContextEventID", event.id)
        startActivity(intent)
    }

    /**
     * Same as onHostClicked, but the slot list is keyed by exhibitor id.
     */
    private fun onExhibitorClicked(exhibitorId: Long) {
        val activity = this.activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        val intent =
            Intent(activity, HostedAppointmentsAttendeeExhibitorSlotsListActivity::class.java)
        intent.putExtra("ExhibitorID", exhibitorId)
        intent.putExtra("ConfigID", hostedAppointmentConfigurationId)
        intent.putExtra("ContextEventID", event.id)
        startActivity(intent)
    }

    /**
     * This activity reads the configuration id under "id", unlike the "ConfigID" key used for the
     * slot lists.
     */
    private fun openInvitationsList() {
        val activity = this.activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        val intent =
            Intent(activity, HostedAppointmentsAttendeeInvitationsListActivity::class.java)
        intent.putExtra("id", hostedAppointmentConfigurationId)
        intent.putExtra("ContextEventID", event.id)
        startActivity(intent)
    }

    /**
     * Called both from onCreateMenu and from loadData. It only acts once the menu exists and a
     * configuration is cached, so whichever runs second applies the state.
     */
    private fun tryUpdateMenu() {
        val activity = this.activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        val daoSession = EFApp.getInstance().daoSession
        val config = hostedAppointmentConfiguration ?: return
        val myId =
            EFAccountManager.getMyProfile(activity)?.id ?: return
        val optionsMenu = this.optionsMenu ?: return
        val menuItem = optionsMenu.findItem(R.id.invitations) ?: return

        // Configurations without invitations hide and disable the item, and no queries run.
        if (!config.hasInvitations) {
            menuItem.isVisible = false
            menuItem.isEnabled = false
            return
        }

        menuItem.isVisible = true
        menuItem.isEnabled = true

        // query for the unseen invitations received for this config
        val receivedInvitations =
            daoSession.hostedAppointmentInvitationDao
                .queryBuilder()
                .where(
                    HostedAppointmentInvitationDao.Properties.EventId
                        .eq(event.id),
                    HostedAppointmentInvitationDao.Properties.HostedAppointmentConfigurationId
                        .eq(config.id),
                    HostedAppointmentInvitationDao.Properties.IsActive
                        .eq(true), HostedAppointmentInvitationDao.Properties.RecipientUserId
                        .eq(myId),
                )
                .whereOr(
                    HostedAppointmentInvitationDao.Properties.Seen
                        .isNull(), HostedAppointmentInvitationDao.Properties.Seen
                        .eq(false)
                )
                .list()

        // and the appointments with a host for this config
        val sentOrAcceptedRequests = daoSession.appointmentDao
            .queryBuilder()
            .where(
                AppointmentDao.Properties.EventId
                    .eq(event.id),
                AppointmentDao.Properties.IsActive
                    .eq(true),
                AppointmentDao.Properties.AppointmentType
                    .eq("HostedAppointment"),
                AppointmentDao.Properties.HostedAppointmentConfigurationId
                    .eq(config.id),
                AppointmentDao.Properties.HostUserId
                    .isNotNull(),
            )
            .list()
        // Hosts the user already has a hosted appointment with under this config. An unseen
        // invitation from one of them does not count as unread.
        val sentOrAcceptedRequestRecipientUserIds =
            sentOrAcceptedRequests.map(Appointment::getHostUserId)
        // Example: with unseen invitations from hosts A and B and an existing appointment with A,
        // B's invitation makes this true and the unread icon is shown. If the user has
        // appointments with both, the plain icon is used.
        if (receivedInvitations
                .any { i: HostedAppointmentInvitation ->
                    !sentOrAcceptedRequestRecipientUserIds
                        .contains(i.hostUserId)
                }) {
            menuItem.icon =
                AppCompatResources.getDrawable(
                    activity,
                    R.drawable.appointments_invitations_unread
                )
        } else {
            menuItem.icon = AppCompatResources
                .getDrawable(activity, R.drawable.appointments_invitations)
        }
    }

    // endregion

    // region Options Menu

    private val menuProvider = object : MenuProvider {

        // Stores the menu so tryUpdateMenu can find the invitations item, then sets its visibility
        // and icon straight away.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.hosted_appointments_attendee_dashboard, menu)
            optionsMenu = menu
            tryUpdateMenu()
        }

        // Only the invitations item is handled here. Returning false for any other item leaves it
        // to other handlers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.invitations -> {
                    openInvitationsList(); true
                }

                else -> {
                    false
                }
            }
        }

    }

    // endregion

}

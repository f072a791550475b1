/*
 * Shows the selected event's sessions and appointments as one list grouped by date, with tag
 * filters, a personal-agenda mode, a notes-only toggle, search, per-row selection toggles and a
 * marker on the next item to start. onResume registers two broadcast receivers, tints the
 * drawables, then calls loadTags and loadData. loadTags must run first, because loadData stops
 * early while the filter panel adapter does not exist. loadData rebuilds the caches and queries,
 * then filters, sorts and groups rows into scheduleItems, which ScheduleAdapter wraps and renders,
 * and it computes upNextPosition for the jump-to-now controls. Row taps are routed by view tags
 * that getView writes, either to detail activities on phones or to the detail pane on tablets, and
 * the options menu exports the schedule or notes through a share chooser.
 */
package com.telrerix.eventsential.fragment.events

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.PersonalAppointmentDetailActivity
import com.telrerix.eventsential.activity.events.PersonalAppointmentEditActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeSlotDetailActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostSlotDetailActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentScheduleBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.fragment.system.AccessDeniedFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.SessionSpeaker
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.Tag
import com.telrerix.eventsential.greendao.TagGroup
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.greendao.dao.SessionTagDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.greendao.dao.TagGroupDao
import com.telrerix.eventsential.model.FilterListItem
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.ui.other.ListControlPanel
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.appendLinebreak
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.export.AppointmentExporter
import com.telrerix.eventsential.util.export.NotesExporter
import com.telrerix.eventsential.util.export.SessionExporter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.greendao.query.Query
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONArray
import timber.log.Timber

/**
 * Schedule list with tag filters, jump-to-now controls and session,
 * appointment and access-denied screens for tablet or phone layouts.
 */
class ScheduleFragment : FilterableListFragment() {

    // Refreshes the time zone after a successful data update of the selected event.
    inner class EventDataUpdateReceiver : BroadcastReceiver() {
        /**
         * Ignores broadcasts for any event other than the selected one. The EventID extra defaults
         * to 0 when it is absent, so such a broadcast only matches an event whose id is 0. A
         * successful update with an adapter already built only resets the formatter time zones.
         * The list is not reloaded here; rows pick up the new zone the next time they are bound or
         * loadData runs.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            val selectedEvent = EFApp.getInstance().selectedEvent ?: return
            val eventId = intent.getLongExtra("EventID", 0L)
            val id = selectedEvent.id
            if (id == null || eventId != id) {
                return
            }
            if (intent.getBooleanExtra("Success", false) && adapter != null) {
                setTimeZone(ctx)
            }
        }
    }

    // Reloads the schedule after a successful schedule update of the selected event.
    inner class ScheduleUpdateReceiver : BroadcastReceiver() {
        /**
         * Applies the same event-id and Success checks as the event-data receiver, but a match
         * triggers a full loadData. That call re-reads the time zone as well, so this receiver
         * covers both kinds of change.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            if (EFApp.getInstance().selectedEvent != null) {
                val selectedEvent = EFApp.getInstance().selectedEvent
                if (selectedEvent != null) {
                    val eventId = intent.getLongExtra("EventID", 0L)
                    val id = selectedEvent.id
                    if (id != null && eventId == id && intent.getBooleanExtra("Success", false)) {
                        loadData()
                    }
                }
            }
        }
    }

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, and the getter below throws outside that window, so any code that reads
     * binding must run while the view exists.
     */
    private var _binding: FragmentScheduleBinding? = null

    private val binding get() = _binding!!

    /**
     * Collective term for child sessions, read once when the fragment is constructed. It is shown
     * as the relationship label on parent rows, and its lowercase copy fills the [sub-sessions]
     * placeholder in the confirm dialog and in the child count text.
     */
    private val childSessionsLabel = EventTerminologyHelper.getSubSessionNameCollective(
        EFApp.getInstance())
    private val childSessionsLabelLowercase = childSessionsLabel.lowercase(Locale.getDefault())

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so broadcasts are
     * only handled while the fragment is in the foreground.
     */
    private var eventReceiver: EventDataUpdateReceiver? = null
    private var scheduleReceiver: ScheduleUpdateReceiver? = null

    /**
     * Row and control drawables are loaded in onActivityCreated. onResume tints the selected
     * variants, the check, the disclosure arrows and the skip arrows with the branding color, and
     * the unselected lock and hosted-appointment icons with the default toggle color. The plain
     * unselected session and parent icons keep their resource colors.
     */
    private var selected: Drawable? = null
    private var unselected: Drawable? = null
    private var parentSelected: Drawable? = null
    private var parentUnselected: Drawable? = null
    private var hostedAppointmentSelected: Drawable? = null
    private var hostedAppointmentUnselected: Drawable? = null
    private var lockSelected: Drawable? = null
    private var lockUnselected: Drawable? = null
    private var check: Drawable? = null
    private var skipArrowUp: Drawable? = null
    private var skipArrowDown: Drawable? = null
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null
    private var getParentSession: Query<Session>? = null
    // Map key is session id, map value is the count of the session's selected children.
    private val selectedChildCounts = LongSparseArray<Int>()
    // Map key is parent id, map value is the name of the parent.
    private val parentSessionNames = LongSparseArray<String>()
    // Map key is session id, map value is the speaker names for the session
    private val sessionSpeakerNames = LongSparseArray<String>()
    /**
     * Rows shown by the list. The adapter wraps this same list, so loadData clears and refills it
     * and then only needs to notify. Because of this, indices in this list equal adapter
     * positions, which upNextPosition and the up-next marker rely on.
     */
    private val scheduleItems = ArrayList<GroupedListItem<Any>>()

    /**
     * Set from the IsPickerMode argument. In picker mode a tap returns the chosen session to the
     * calling activity instead of opening details, and the row toggles get no click listeners.
     */
    private var isPickerMode = false
    private var adapter: ScheduleAdapter? = null
    /**
     * Set from the DisableNestedScrolling argument and applied to the list in onCreateView.
     */
    private var disableNestedScrolling = false

    /**
     * Profile id of the signed-in user, refreshed on each loadData. It is compared
     * case-insensitively with an appointment's host id to pick host or attendee wording in titles
     * and to pick the host or attendee detail screen.
     */
    private var myUserId: String? = null
    // User data.
    private val userRoles = HashSet<String>()                           // Role names of the user for the current event.

    /**
     * INVALID_POSITION means there is no "up next" row; in that case the scroll listener hides
     * both jump controls.
     * Adapter position of the row that carries the "up next" marker. -1 matches no position, so no
     * marker is shown.
     */
    private var upNextPosition = ListView.INVALID_POSITION
    // Form elements and controls.
    private var shouldShowJumpControlsTop = true                        // True if we should show the jump-to-now control at the top of the screen.
    /**
     * Both jump flags are written by the scroll listener, the two jump buttons and loadData, and
     * updateJumpControlsVisibility turns them into view visibility.
     */
    private var shouldShowJumpControlsBottom = true                     // True if we should show the jump-to-now control at the bottom of the screen.

    /**
     * Built in onActivityCreated with a placeholder event id of 0. Each use calls
     * forCurrentThread().setParameter(0, eventId), because a greenDAO Query belongs to the thread
     * that built it and parameter 0 is the value of the first where condition.
     */
    private var getHostedAppointmentConfigurations: Query<HostedAppointmentConfiguration>? = null
    private var getHostedAppointmentAttendees: Query<HostedAppointmentAttendee>? = null
    /**
     * Configurations where the user holds the host or the attendee role, filled once in
     * onActivityCreated. Each one becomes a control-panel filter button keyed ApptsConfigId-<id>,
     * and loadData reads those buttons back to narrow the appointment query.
     */
    private val appointmentConfigurations = ArrayList<HostedAppointmentConfiguration>()
    /**
     * Attendee rows for the selected event. loadData reloads them only when the user has a profile
     * id and the event has hosted appointments. They are used for search matching and for the
     * attendee name in host-side titles.
     */
    private val appointmentAttendees = ArrayList<HostedAppointmentAttendee>()

    /**
     * Zone in which every date and time on this screen is formatted. setTimeZone copies it into
     * all the formatters below.
     */
    private var displayTimeZone = TimeZone.getDefault()
    /**
     * Set by loadData from Tools.shouldShowYear. It picks the section-header format with or
     * without the year.
     */
    private var shouldShowYear = false

    // Date/time formats.
    private val shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()) // Short time format.
    /**
     * Also serves as the grouping key in loadData: two items share a section when their start
     * times format to the same medium date string in the display zone.
     */
    private val dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM)
    private val dfTime = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dfDayOfWeek = SimpleDateFormat("E", Locale.getDefault())
    private val dfSectionHeader = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dfSectionHeaderWithYear = SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault())
    /**
     * Full date and short time formats handed to the session and appointment exporters for the
     * shared text.
     */
    private val dfExportDate = DateFormat.getDateInstance(DateFormat.FULL)
    private val dfExportTime = DateFormat.getTimeInstance(DateFormat.SHORT)


    /**
     * Reads the picker and nested-scrolling flags before any view exists, so onCreateView can use
     * them. Missing arguments leave both flags false. setHasOptionsMenu makes the schedule menu
     * appear with the share and add items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val bundle = arguments
        if (bundle != null) {
            isPickerMode = bundle.getBoolean("IsPickerMode", false)
            disableNestedScrolling = bundle.getBoolean("DisableNestedScrolling", false)
        }

        eventReceiver = EventDataUpdateReceiver()
        scheduleReceiver = ScheduleUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentScheduleBinding.inflate(inflater, container, false)

        // Row taps are resolved entirely from tags that ScheduleAdapter.getView writes on the row
        // view. A row without a Long id tag, such as the bare FrameLayout returned on error, is
        // ignored. Missing boolean tags count as false.
        binding.listView.setOnItemClickListener { _, clickedView, _, _ ->
            val sessionId = clickedView.getTag(R.id.scheduleListItemId) as? Long ?: return@setOnItemClickListener
            val name = clickedView.getTag(R.id.scheduleListItemName) as? String ?: ""
            val appointmentType = clickedView.getTag(R.id.scheduleListItemAppointmentType) as? String
            val apiId = clickedView.getTag(R.id.scheduleListItemAppointmentApiId) as? Long
            val userIsHost = clickedView.getTag(R.id.scheduleListItemAppointmentUserIsHost) as? Boolean ?: false
            val locked = clickedView.getTag(R.id.locked) as? Boolean ?: false
            val instructions = clickedView.getTag(R.id.instructions) as? String

            // In picker mode only sessions can be chosen. Any non-blank appointment type shows an
            // error toast. Otherwise the activity finishes with SessionID and SessionName in a
            // RESULT_OK intent.
            if (this.isPickerMode) {
                if (!appointmentType.isNullOrBlank()) {
                    activity?.let {
                        with(Extensions) {
                            it.toast(R.string.ErrorTimelinePostTriedToTagAppointment)
                        }
                    }
                } else {
                    activity?.let {
                        it.setResult(Activity.RESULT_OK, Intent().putExtra("SessionID", sessionId).putExtra("SessionName", name))
                        it.finish()
                    }
                }
            } else {
                // On tablets the tapped id is stored so that getView draws the filled disclosure
                // arrow on that row. The full notify redraws both the old and the new selection.
                if (EFApp.getInstance().isTabletMode) {
                    adapter?.selectedId = sessionId
                    adapter?.selectedItemIsAppointment = !appointmentType.isNullOrBlank()
                    adapter?.notifyDataSetChanged()
                }
                when {
                    locked -> {
                        openAccessDeniedUI(name, instructions)
                    }
                    appointmentType.equals("PrivateAppointment", ignoreCase = true) -> {
                        openPrivateAppointmentDetails(sessionId)
                    }
                    appointmentType.equals("PrearrangedAppointment", ignoreCase = true) -> {
                        openPrivateAppointmentDetails(sessionId)
                    }
                    appointmentType.equals("HostedAppointment", ignoreCase = true) -> {
                        if (apiId != null) {
                            openHostedAppointmentDetails(apiId, userIsHost)
                        }
                    }
                    else -> {
                            openSessionDetails(sessionId)
                        }
                    }
                }
            }

        // Recomputes which jump control to show on every scroll callback. Example: with
        // upNextPosition 30, firstVisibleItem 10 and 8 visible rows, 30 > 18, so the bottom
        // control shows. With firstVisibleItem 35, 30 < 35, so the top control shows. Any position
        // in between hides both.
        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                                  totalItemCount: Int) {
                // With no upcoming row both flags are cleared and the method returns before
                // updateJumpControlsVisibility. The change in visibility then waits for the next
                // call of that method.
                if (upNextPosition == ListView.INVALID_POSITION) {
                    shouldShowJumpControlsTop = false
                    shouldShowJumpControlsBottom = false
                    return
                } else if (upNextPosition < firstVisibleItem) {
                    shouldShowJumpControlsTop = true
                    shouldShowJumpControlsBottom = false
                } else if (upNextPosition > firstVisibleItem + visibleItemCount) {
                    shouldShowJumpControlsTop = false
                    shouldShowJumpControlsBottom = true
                } else {
                    shouldShowJumpControlsTop = false
                    shouldShowJumpControlsBottom = false
                }
                updateJumpControlsVisibility()
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })

        // Nested scrolling can be turned off through the fragment arguments.
        binding.listView.setNestedScrollingEnabled(!disableNestedScrolling)

        // Both jump buttons clear the flags before scrolling to the up-next row. The scroll
        // callbacks that follow apply the hidden state and re-evaluate it as the list moves.
        binding.jumpToNowTop.setOnClickListener {
            shouldShowJumpControlsBottom = false
            shouldShowJumpControlsTop = false
            binding.listView.smoothScrollToPosition(upNextPosition)
        }

        binding.jumpToNowBottom.setOnClickListener {
            shouldShowJumpControlsBottom = false
            shouldShowJumpControlsTop = false
            binding.listView.smoothScrollToPosition(upNextPosition)
        }

        // The filter panel views are looked up in the inflated layout and wired before the view is
        // returned. loadTags fills the panel's item list later.
        val rootView = binding.root
        assignFilterPanelViews(rootView)
        setUpFilterControls()

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Needs both an activity and a selected event. Without either, no drawables, queries or
        // control-panel setup are created, and later code finds those fields null and skips its
        // use of them.
        super.onActivityCreated(savedInstanceState)

        val activity = activity ?: return
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        unselected = AppCompatResources.getDrawable(activity, R.drawable.schedule_unselected)
        selected = AppCompatResources.getDrawable(activity, R.drawable.schedule_selected)
        parentUnselected =
            AppCompatResources.getDrawable(activity, R.drawable.parent_session_unselected)
        parentSelected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_selected)
        // mutate gives each of these drawables its own state. lockSelected and lockUnselected come
        // from the same resource, so without it the color filter of one would also tint the other
        // and any other user of that resource.
        lockUnselected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()
        lockSelected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()
        hostedAppointmentUnselected =
            AppCompatResources.getDrawable(
                activity,
                R.drawable.schedule_hosted_appointment_unselected
            )
                ?.mutate()
        hostedAppointmentSelected =
            AppCompatResources.getDrawable(
                activity,
                R.drawable.schedule_hosted_appointment_selected
            )
                ?.mutate()
        check = AppCompatResources.getDrawable(activity, R.drawable.check_simple)
        disclosureDrawable =
            AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)
        disclosureDrawableFilled =
            AppCompatResources.getDrawable(
                activity,
                R.drawable.ic_disclosure_filled
            )
        skipArrowUp =
            AppCompatResources.getDrawable(activity, R.drawable.skip_up)
        skipArrowDown =
            AppCompatResources.getDrawable(activity, R.drawable.skip_down)

        val dao = EFApp.instance.daoSession.sessionDao
        getParentSession = dao.queryBuilder()
            .where(
                SessionDao.Properties.Id.eq(0L),
                SessionDao.Properties.IsActive.eq(true)
            )
            .build()

        val configDao = EFApp.instance.daoSession.hostedAppointmentConfigurationDao
        getHostedAppointmentConfigurations = configDao.queryBuilder()
            .where(
                HostedAppointmentConfigurationDao.Properties.EventId.eq(0L)
            )
            .build()

        val appointmentDao = EFApp.instance.daoSession.hostedAppointmentAttendeeDao
        getHostedAppointmentAttendees = appointmentDao.queryBuilder()
            .where(
                HostedAppointmentAttendeeDao.Properties.EventId.eq(0L)
            )
            .build()

        // Load user roles (used to filter the appointment configurations below)
        userRoles.clear()
        // Roles are loaded before the configuration filter below needs them. loadData reloads them
        // on every call.
        userRoles.addAll(Tools.getUserRoles(selectedEvent.id))

        // Load the current appointment configurations the user can participate in
        appointmentConfigurations.clear()
        // Keeps only the configurations where the user holds the attendee role or the host role.
        // Example: with roles {Staff}, a configuration whose attendeeRoleId is Staff is kept even
        // when its hostRoleId is a role the user lacks.
        getHostedAppointmentConfigurations?.let { query ->
            query
                .forCurrentThread()
                ?.setParameter(0, selectedEvent.id)
                ?.list()
                ?.let { fullAppointmentConfigurationsList ->
                    for (config in fullAppointmentConfigurationsList) {
                        if (userRoles.contains(config.attendeeRoleId) || userRoles.contains(
                                config.hostRoleId
                            )
                        ) {
                            appointmentConfigurations.add(config)
                        }
                    }
                }
        }

        // Prepare and configure control panel
        controlPanel?.let { controlPanel ->
            val callback: (String, Any?) -> Unit = { eventName, parameter ->
                when {
                    // Every recognized event except the panel toggle ends in loadData.
                    // Unrecognized names are logged and also reload, so the list matches the
                    // panel's state after any change it reports.
                    eventName.equals("EventDataChanged", ignoreCase = true) -> loadData()

                    eventName.equals("FilterPanelToggled", ignoreCase = true) -> if (!filterPanelOpen) {
                        openFilterPanel()
                    } else {
                        closeFilterPanel()
                    }

                    // FilterRemoved carries the removed tag id. It is dropped from the filter
                    // adapter's selection before reloading, so loadData no longer builds a
                    // condition for it.
                    eventName.equals("FilterRemoved", ignoreCase = true) -> {
                        (parameter as? Long)?.let { typeId ->
                            filterPanelAdapter?.selectedItems?.remove(typeId)
                            filterPanelAdapter?.notifyDataSetChanged()
                        }
                        loadData()
                    }

                    // Configuration filter buttons report their ApptsConfigId-<id> key. loadData
                    // reads each button's state back through getCustomState.
                    eventName.startsWith("ApptsConfigId-", ignoreCase = true) -> loadData()

                    else -> {
                        Timber.e("Received unrecognized event from control panel ($eventName)")
                        loadData()
                    }
                }
            }
            // Agenda states are pairs of a numeric state and a label. loadData treats state 0 as
            // all items and state 1 as the personal schedule.
            val agendaStates = ArrayList<Pair<Int, String?>>().apply {
                add(
                    Pair(
                        0,
                        getString(R.string.ListAgendaStateLabelSelected)
                    )
                )
                add(
                    Pair(
                        1,
                        getString(R.string.ListAgendaStateLabelSelected)
                    )
                )
            }
            // One button per permitted configuration, labeled with that configuration's plural
            // noun term.
            val appointmentScheduleFilters = ArrayList(appointmentConfigurations.map { config ->
                Pair(
                    "ApptsConfigId-${config.id}",
                    getString(
                        R.string.ApptScheduleFilterButton,
                        ApptTerminology.fromConfig(
                            activity,
                            config
                        ).nounTermPlural
                    )
                )
            })
            controlPanel.configure(
                callback,
                brandingColor,
                true,
                true,
                true,
                null,
                agendaStates,
                appointmentScheduleFilters
            )
        }

        // Determine if to set agenda mode to personalized
        if (EFApp.instance.daoSession.sessionDao.queryBuilder()
                .where(
                    SessionDao.Properties.EventId.eq(selectedEvent.id),
                    SessionDao.Properties.IsActive.eq(true),
                    SessionDao.Properties.InterestLevel.eq(1)
                )
                .count() > 0
        ) {
            // When the user has already selected at least one active session of this event, the
            // panel starts in personal-schedule mode (state 1).
            controlPanel?.setAgendaState(
                Pair(
                    1,
                    getString(R.string.ListAgendaStateLabelSelected)
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        EFApp.instance.selectedEvent?.let {
            // Logs a schedule view each time the fragment starts while an event is selected.
            Analytics.logView_schedule(it)
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity ?: return

        // The receivers are registered only while the fragment is resumed, with flags from
        // Tools.generateReceiverFlags. onPause unregisters them.
        activity.registerReceiver(
            eventReceiver,
            IntentFilter("RD_Palermo_EventDetailsUpdated"),
            Tools.generateReceiverFlags()
        )
        activity.registerReceiver(
            scheduleReceiver,
            IntentFilter("RD_Palermo_ScheduleUpdated"),
            Tools.generateReceiverFlags()
        )

        // Tints are reapplied on every resume, so the drawables carry the current branding color.
        // The unselected lock and hosted-appointment icons get the default toggle color.
        selected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        parentSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        check?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        lockUnselected?.setColorFilter(
            ContextCompat.getColor(activity, R.color.DefaultAgendaToggleColor),
            PorterDuff.Mode.SRC_ATOP
        )
        lockSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        hostedAppointmentUnselected?.setColorFilter(
            ContextCompat.getColor(
                activity,
                R.color.DefaultAgendaToggleColor
            ), PorterDuff.Mode.SRC_ATOP
        )
        hostedAppointmentSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        skipArrowUp?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        skipArrowDown?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        // The jump controls' text and button backgrounds take the same branding tint as the row
        // icons.
        binding.jumpToNowTopText.background.setColorFilter(
            brandingColor,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.jumpToNowBottomText.background.setColorFilter(
            brandingColor,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.jumpToNowTopButtonBackground.background.setColorFilter(
            brandingColor,
            PorterDuff.Mode.SRC_ATOP
        )
        binding.jumpToNowBottomButtonBackground.background.setColorFilter(
            brandingColor,
            PorterDuff.Mode.SRC_ATOP
        )

        binding.jumpToNowTopButton.setImageDrawable(skipArrowUp)
        binding.jumpToNowBottomButton.setImageDrawable(skipArrowDown)

        // loadTags must come before loadData. On the first resume it creates the filter panel
        // adapter, and loadData returns early while that adapter is null.
        loadTags()
        loadData()
    }

    override fun onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onResume returned before registering. The catch keeps
        // onPause from failing in that case.
        try {
            activity?.unregisterReceiver(eventReceiver)
            activity?.unregisterReceiver(scheduleReceiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }


    /**
     * Rebuilds the list in stages. It fills the caches (parent names, selected child counts,
     * speaker names), then builds the session and appointment queries narrowed by agenda state,
     * configuration buttons, notes toggle and tag filters. It then removes hidden sessions by
     * role, applies search, drops appointments the user hid, sorts and groups by date, refreshes
     * the adapter, finds the up-next row and sets the empty-state text. It returns without changes
     * when there is no activity, no selected event or no filter panel adapter.
     */
    override fun loadData() {

        val ctx = activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        val eventId = event.getId()

        // The time zone is set before any formatting, so grouping keys, headers and row times all
        // use the event's display zone.
        setTimeZone(ctx)
        shouldShowYear = Tools.shouldShowYear(event)
        userRoles.clear()
        userRoles.addAll(Tools.getUserRoles(eventId))

        val sessionDao = EFApp.getInstance().daoSession.sessionDao
        val appointmentDao = EFApp.getInstance().daoSession.appointmentDao
        var whereCons = ArrayList<WhereCondition>()

        // Cache the current user's ID.
        myUserId = EFAccountManager.getMyProfile(ctx)?.id

        // Attendee rows are only needed for hosted appointments seen by a known user. Otherwise
        // the list keeps its previous contents.
        if (!myUserId.isNullOrBlank() &&
                event.hasHostedAppointments == true) {
            appointmentAttendees.clear()
            getHostedAppointmentAttendees?.forCurrentThread()?.setParameter(0, eventId)?.list()?.let {
                appointmentAttendees.addAll(it)
            }
        }

        // Mirrors the filter panel's selection into the control panel before anything below reads
        // activeFilters.
        val fpa = filterPanelAdapter
        if(fpa != null) {
            controlPanel?.activeFilters = fpa.selectedItems.values.toList()
        } else {
            Timber.e("FilterPanelAdapter was null")
            return
        }

        // Groups the selected tag ids by tag group. Example: selections {5 in group 1, 7 in group
        // 1, 9 in group 2} give {1: [5, 7], 2: [9]}. Selections whose tagGroupId is null add no
        // condition.
        val selectedItems = fpa.selectedItems.entries
        val groupedItems = HashMap<Long, ArrayList<Long>>()
        for ((key, value) in selectedItems) {
            value.tagGroupId?.let { tagGroupId ->
                if (groupedItems.containsKey(tagGroupId)) {
                    groupedItems[tagGroupId]?.add(key)
                } else {
                    groupedItems[tagGroupId] = arrayListOf(key)
                }
            }
        }
        val groupedEntries = groupedItems.entries

        // Build the parent-session name cache from all active sessions.
        val allSessions = sessionDao.queryBuilder()
                .where(SessionDao.Properties.EventId.eq(eventId),
                        SessionDao.Properties.IsActive.eq(true))
                .list()
        // Names of active parent sessions, keyed by id. Rows use them to label a child with its
        // parent's name.
        parentSessionNames.clear()
        allSessions.filter { it.relationshipType == "Parent" }.forEach {
            parentSessionNames.put(it.getId(), it.name)
        }
        // For each session that lists child ids, counts its active children that remain after
        // role-based hiding and have interest level 1. This runs one query per such session on
        // every load. Parent rows read the count for their selected state and their count text.
        selectedChildCounts.clear()
        allSessions.forEach { session ->
            if (!session.childSessionIds.isNullOrBlank()) {
                val children = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
                        .where(SessionDao.Properties.ParentSessionId.eq(session.id),
                                SessionDao.Properties.IsActive.eq(true))
                        .list()
                selectedChildCounts.put(session.getId(), Extensions.removeHidden(children, userRoles).filter { it.interestLevel == 1 }.size)
            }
        }

        // Build the speaker name cache from all sessions.
        sessionSpeakerNames.clear()
        // Gathers every session id in list order. The chunking here only batches the copying.
        val allSessionIds = ArrayList<Long?>()
        allSessions.chunked(999).forEach { allSessionIds.addAll(it.map { session -> session.id }) }
        val allSessionSpeakers = ArrayList<SessionSpeaker>()
        // Session-speaker links are fetched in batches of at most 999 ids per IN list, so no
        // single query binds more values than that. Speakers are then fetched the same way, using
        // the speaker ids of each batch of links.
        allSessionIds.chunked(999).forEach { chunk ->
            allSessionSpeakers.addAll(EFApp.getInstance().daoSession.sessionSpeakerDao.queryBuilder()
                    .where(SessionSpeakerDao.Properties.SessionId.`in`(chunk))
                    .list())
        }
        val allSpeakers = ArrayList<Speaker>()
        allSessionSpeakers.chunked(999).forEach { chunk ->
            allSpeakers.addAll(EFApp.getInstance().daoSession.speakerDao.queryBuilder()
                    .where(SpeakerDao.Properties.Id.`in`(chunk.map { ss -> ss.speakerId }))
                    .list())
        }
        // Joins each session's speakers as given and family names separated by single spaces, so
        // two speakers give "G1 F1 G2 F2". Sessions without speakers get no entry, and search
        // treats a missing entry as no match.
        allSessions.forEach { session ->
            val speakerIds = allSessionSpeakers.filter { it.sessionId == session.id }.map { it.speakerId }
            val speakers = allSpeakers.filter { speakerIds.contains(it.id) }
            val speakerString = speakers.joinToString(" ") { speaker -> "${speaker.givenName} ${speaker.familyName}" }
            if (speakerString.isNotBlank()) {
                sessionSpeakerNames.put(session.getId(), speakerString)
            }
        }

        // Build the query for all sessions, optionally limited to My Schedule

        val scheduleOnlyFilter = controlPanel?.getAgendaState()?.first == 1
        // Personal mode keeps selected sessions that are not parents. Otherwise every active
        // session of the event is a candidate.
        val builder = if (scheduleOnlyFilter) {
            sessionDao.queryBuilder()
                    .where(SessionDao.Properties.EventId.eq(eventId),
                            SessionDao.Properties.InterestLevel.eq(1),
                            SessionDao.Properties.IsActive.eq(true),
                            SessionDao.Properties.RelationshipType.notEq("Parent"))
        } else {
            sessionDao.queryBuilder()
                    .where(SessionDao.Properties.EventId.eq(eventId),
                            SessionDao.Properties.IsActive.eq(true))
        }

        // Initialize and prepare the appointments query with filters.
        val apptBuilder = appointmentDao.queryBuilder()
                .where(AppointmentDao.Properties.EventId.eq(eventId),
                        AppointmentDao.Properties.IsActive.eq(true),
                        AppointmentDao.Properties.IsHidden.notEq(true))
        // Add a Where clause to the apptBuilder for each active appointments configuration.

        var isConfigurationFilteringActive = false
        // For each configuration whose panel button is on, adds an equality condition on
        // HostedAppointmentConfigurationId. Successive where calls on a greenDAO builder are
        // combined with AND.
        appointmentConfigurations.forEach { config ->
            if (controlPanel?.getCustomState("ApptsConfigId-" + config.id) == true) {
                apptBuilder.where(AppointmentDao.Properties.HostedAppointmentConfigurationId.eq(config.id))
                    isConfigurationFilteringActive = true
            }
        }
        // Exclude all sessions if there's at least one
        // configuration-specific filter currently active.
        if (isConfigurationFilteringActive) {
            // No stored session has a null id, so while any configuration button is on, the list
            // shows appointments only.
            builder.where(SessionDao.Properties.Id.isNull())
        }

        // When showing all sessions with no search and no selected filters, hide child sessions.
        if (controlPanel?.getAgendaState()?.first == 0) {
            val search = controlPanel?.activeSearch
            // With all items shown, no search and no tag selections, only top-level sessions are
            // listed, and a parent id of null or 0 both count as none. A search or any filter
            // brings child sessions back so they can be found.
            if (search.isNullOrBlank() && selectedItems.isEmpty()) {
                builder.whereOr(SessionDao.Properties.ParentSessionId.isNull(),
                        SessionDao.Properties.ParentSessionId.eq(0L))
            }
        }

        // In SQL a NULL notes value also fails the <> '' test, so only sessions and appointments
        // with non-empty notes remain.
        if (controlPanel?.getNotesToggleState() == true) {
            builder.where(SessionDao.Properties.Notes.notEq(""))
            apptBuilder.where(AppointmentDao.Properties.Notes.notEq(""))
        }

        // Priority #1 - Parse the active tag filters and prepare them to be added to apptBuilder and builder.

        // Within the same tag groups, multiple select filters are treated like an (or), BUT
        // across different tag groups a session must match at least one filter of every selected
        // tag group.
        //
        // Procedure:
        // * For each active tag group, prepare a SQL condition that matches sessions that have
        // at least one of that tag group's select tags.
        // * For each active tag group's finalized SQL condition, add it as a where clause to
        // the builder, which results in a logical AND onto the existing query.
        for ((tagGroup, tagIds) in groupedEntries) {
            // Builds one subquery condition per selected tag: the session id must appear among the
            // SESSION_TAG rows for that tag. The tag id is a Long from the selection map, written
            // into the SQL as a number.
            val tagGroupSpecificReqs = ArrayList<WhereCondition>()
            for (t in tagIds){
                tagGroupSpecificReqs.add(WhereCondition.StringCondition(SessionDao.Properties.Id.columnName + " IN (SELECT " + SessionTagDao.Properties.SessionId.columnName + " FROM SESSION_TAG WHERE " + SessionTagDao.Properties.TagId.columnName + " = " + t + ")"))
            }
            // greenDAO's or takes at least two conditions, hence the three cases. Example: group 1
            // [5, 7] becomes (tag 5 OR tag 7), and group 2 [9] stays a single condition.
            if (tagGroupSpecificReqs.size == 1) {
                whereCons.add(tagGroupSpecificReqs[0])
            } else if(tagGroupSpecificReqs.size == 2) {
                whereCons.add(builder.or(tagGroupSpecificReqs[0], tagGroupSpecificReqs[1]))
            } else if (tagGroupSpecificReqs.size >= 3) {
                // For three or more, the first two are passed by position and a copy without them
                // as varargs. [5, 7, 8] yields (tag 5 OR tag 7 OR tag 8).
                @Suppress("UNCHECKED_CAST")
                val remainingReqs = tagGroupSpecificReqs.clone() as ArrayList<WhereCondition>
                remainingReqs.removeAt(0)
                remainingReqs.removeAt(0)
                whereCons.add(builder.or(tagGroupSpecificReqs[0], tagGroupSpecificReqs[1], *remainingReqs.toTypedArray()))
            }
        }

        // Priority #2 - Add the where conditions from the active tag filters onto the session
        // and appointment query builders.
        if (whereCons.size == 1) {
            // Conditions from different groups are ANDed. With the example groups, a session must
            // carry tag 5 or tag 7, and also tag 9. The same conditions are added to the
            // appointment builder.
            builder.where(whereCons[0])
            apptBuilder.where(whereCons[0])
        } else if (whereCons.size >= 2) {
            // Uses the same first-plus-varargs split as the OR case above, this time for AND.
            @Suppress("UNCHECKED_CAST")
            val remainingCons = whereCons.clone() as ArrayList<WhereCondition>
            remainingCons.removeAt(0)
            builder.where(whereCons[0], *remainingCons.toTypedArray())
            apptBuilder.where(whereCons[0], *remainingCons.toTypedArray())
        }

        // Build query now, then sort items for adapter. If search filtering is active, further
        // filters the adapter with the search text.
        val items = ArrayList<Any>(builder.list())

        // Filter out the sessions the current user isn't authorized to see.
        items.filter { eachItem ->
            val session = eachItem as? Session
            // The filter lambda returns true for items to remove, and the forEach below takes them
            // out of items. A session is removed only when its visibility is Hidden and its access
            // requirements parse to a JSON array whose roles the user lacks, or to an empty array.
            // Blank requirements or a parse failure keep the session, and rows that are not
            // sessions are kept.
            when {
                session == null -> {
                    Timber.e("Could not cast schedule item to session")
                    false
                }
                session.visibility.isNullOrBlank() != true && session.visibility.equals("Hidden", true) -> {
                    val restrictions = session.accessRequirements
                    when {
                        !restrictions.isNullOrBlank() -> {
                            try {
                                val roles = JSONArray(restrictions)
                                when {
                                    roles.length() > 0 -> {
                                        // The item has restrictions. Only allow it to pass if
                                        // the user belongs to one of the roles.
                                        var userIsAuthorized = false
                                        // Example: requirements ["Staff","Press"] with userRoles
                                        // {Press}. The loop stops at Press, userIsAuthorized
                                        // becomes true, and the lambda returns false, so the
                                        // session stays.
                                        for (i in 0 until roles.length()) {
                                            val role = Tools.optString(roles, i)
                                            Timber.v("Item ${session.name} is visible to role $role")
                                            if (userRoles.contains(role)) {
                                                Timber.v("User belongs to role $role, so granting visibility to ${session.name}")
                                                userIsAuthorized = true
                                                break
                                            }
                                        }
                                        // If not allowed to see this item, we'll want to remove
                                        // the offending item.
                                        !userIsAuthorized
                                    }
                                    else -> {
                                        // The hidden item lists no roles, so filter the item out
                                        true
                                    }
                                }
                            } catch (ex: Exception) {
                                Timber.e(ex, "Failed to check user roles against restricted item ${session.name}")
                                false
                            }
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }.forEach { item ->
            items.remove(item)
        }

        // Appointments are only included when no filters are active.
        if (controlPanel?.activeFilters.isNullOrEmpty()) {
            // Appointments join the list only when the control panel reports no active filters.
            // With any tag selected, the list holds sessions only.
            items.addAll(apptBuilder.list())
        }

        // If there's an active search, keep only the items that match it.
        val searchItems = ArrayList<Any>()
        val activeSearch = controlPanel?.activeSearch
        // Matches are tried in order: the item's string form, then a session's cached speaker
        // names, then an appointment's host names or the names of its attendees. Attendees are
        // linked by comparing their appointmentId with the appointment's apiId. Matching ignores
        // case, and the first branch that matches adds the item once.
        if (!activeSearch.isNullOrBlank()) {
            for (item in items) {
                when {
                    // First consider the item without restrictions (treated as title/body)
                    item.toString().contains(activeSearch, true) -> searchItems.add(item)
                    // Next consider session-specific attributes
                    (item as? Session)?.let { session ->
                        val speakerString = sessionSpeakerNames.get(session.id)
                        if (speakerString != null) {
                            speakerString.contains(activeSearch, true)
                        } else {
                            false
                        }
                    } == true -> searchItems.add(item)
                    // Finally examine appointment-specific attributes
                    (item as? Appointment)?.let { appointment ->
                        appointment.hostGivenName.contains(activeSearch, true)
                                || appointment.hostFamilyName.contains(activeSearch, true)
                                || appointmentAttendees.any {
                            if (it.appointmentId == appointment.apiId) {
                                it.givenName.contains(activeSearch, true)
                                        || it.familyName.contains(activeSearch, true)
                            } else {
                                false
                            }
                        }
                    } == true -> searchItems.add(item)
                }
            }
        }
        // Otherwise keep every item.
        else {
            searchItems.addAll(items)
        }

        // Filter out appointments that the user has individually hidden, both the ones
        // they host and the ones they attend.

        val hostedApptIdsToHide = if (!myUserId.isNullOrBlank() &&
                event.hasHostedAppointments == true) {
            // Query for appointments hosted by the user that they've hidden (appointment.isHidden=true)
            EFApp.getInstance().daoSession.appointmentDao.queryBuilder()
                    .where(AppointmentDao.Properties.AppointmentType.eq("HostedAppointment"),
                            AppointmentDao.Properties.EventId.eq(eventId),
                            AppointmentDao.Properties.HostUserId.eq(myUserId),
                            AppointmentDao.Properties.IsHidden.eq(true))
                    .list()
                    .map { it.apiId }
        } else {
            // Without a profile id or hosted appointments there is nothing the user could have
            // hidden.
            emptyList()
        }

        // Appointments the user hosts and has hidden are matched by apiId, the same key that
        // attendee rows use.
        searchItems.removeAll { it is Appointment && hostedApptIdsToHide.contains(it.apiId) }

        // Get appointment IDs where current user is an attendee and has hidden themselves (attendee.isHidden=true)
        val attendeeApptIdsToHide = if (!myUserId.isNullOrBlank() &&
                event.hasHostedAppointments == true) {
            // Appointments where the user's own attendee row is marked hidden, also collected by
            // API id.
            val hiddenAttendees = EFApp.getInstance().daoSession.hostedAppointmentAttendeeDao.queryBuilder()
                    .where(HostedAppointmentAttendeeDao.Properties.EventId.eq(eventId),
                            HostedAppointmentAttendeeDao.Properties.UserId.eq(myUserId),
                            HostedAppointmentAttendeeDao.Properties.IsHidden.eq(true))
                    .list()
            hiddenAttendees.map { it.appointmentId }
        } else {
            emptyList()
        }

        searchItems.removeAll { it is Appointment && attendeeApptIdsToHide.contains(it.apiId) }

        // Sorts by start time, then by name. The export of the personal schedule uses the same
        // comparator.
        searchItems.sortWith(ScheduleItemsComparator())

        // Group the items by start date
        var lastStartTime: String? = null
        scheduleItems.clear()
        // Example: items starting Mar 3 09:00, Mar 3 11:00 and Mar 4 10:00 in the display zone
        // become FIRST, MIDDLE, then a new FIRST once the Mar 3 group has been closed by
        // terminatePreviousGroupIfNecessary.
        for (item in searchItems) {
            val startTime: String? = when (item) {
                is Session -> dfDate.format(item.startTime)
                is Appointment -> dfDate.format(item.startTime)
                else -> null
            }

            // Start a new group if the start date is different than the previous item's.
            if (!Tools.areBothNullOrEqual(lastStartTime, startTime)) {
                Tools.terminatePreviousGroupIfNecessary(scheduleItems)
                scheduleItems.add(GroupedListItem<Any>(GroupedListItemType.FIRST_IN_GROUP, item))
            } else {
                scheduleItems.add(GroupedListItem<Any>(GroupedListItemType.MIDDLE_OF_GROUP, item))
            }
            lastStartTime = startTime
        }
        // Closes the last group after the loop, the same way each earlier group was closed when
        // the next one began.
        Tools.terminatePreviousGroupIfNecessary(scheduleItems)

        val curAdapter = adapter
        // An existing adapter already wraps scheduleItems, so refreshing the featured tags and
        // notifying is enough. A new adapter is built on the first load or when reinitAdapter is
        // set, and it keeps the previous selection id.
        if (curAdapter != null && !reinitAdapter) {
            curAdapter.updateFeaturedItems()
            curAdapter.notifyDataSetChanged()
        } else {
            // Carry the previously selected item ID over to the newly-created adapter.
            val selectedId = curAdapter?.selectedId ?: -1L
            adapter = ScheduleAdapter(ctx, R.layout.listitem_schedule, scheduleItems).also {
                it.selectedId = selectedId
            }
            // Runs after the adapter field is assigned, because updateFeaturedItems reads the
            // fragment's adapter field.
            adapter?.updateFeaturedItems()
            // The event's own locked-item instructions replace the default that the adapter's init
            // loaded.
            adapter?.lockedItemInstructions = event.lockedItemInstructions
            binding.listView.adapter = adapter
            reinitAdapter = false
        }

        // upNextPosition becomes the index of the first row that starts strictly after now. Rows
        // are sorted by start time, so this is the next item to begin. When every item has
        // started, it stays -1 and both controls are hidden.
        if (scheduleItems.size > 0) {
            upNextPosition = -1
            val nowDate = Date()
            for (item in scheduleItems) {
                val startDate: Date? = when (val rawItem = item.item) {
                    is Session -> rawItem.startTime
                    is Appointment -> rawItem.startTime
                    else -> null
                }
                if (startDate != null && startDate.after(nowDate)) {
                    upNextPosition = scheduleItems.indexOf(item)
                    break
                }
            }

            // Checks against the rows currently on screen. Inside the visible range both controls
            // are hidden, below it the bottom control shows, and above it the top control shows.
            val maxSeenItem = binding.listView.lastVisiblePosition
            val minSeenItem = binding.listView.firstVisiblePosition

            if (upNextPosition == -1) {
                shouldShowJumpControlsTop = false
                shouldShowJumpControlsBottom = false
            } else if (minSeenItem <= upNextPosition && upNextPosition <= maxSeenItem) {
                shouldShowJumpControlsTop = false
                shouldShowJumpControlsBottom = false
            } else if (upNextPosition > maxSeenItem) {
                shouldShowJumpControlsTop = false
                shouldShowJumpControlsBottom = true
            } else if (upNextPosition < minSeenItem) {
                shouldShowJumpControlsTop = true
                shouldShowJumpControlsBottom = false
            }

            Extensions.hide(binding.noItems)
            Extensions.show(binding.listView)
        } else {
            // The empty-state text is picked in priority order: active search, active filters,
            // notes toggle together with personal mode, notes toggle alone, personal mode, and
            // finally the plain no-items text. Each string's [sessions] placeholder is replaced by
            // the lowercase collective session term.
            if (controlPanel?.activeSearch.isNullOrBlank() != true) {
                binding.noItems.text = getString(R.string.ScheduleNoResults)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.activeFilters.isNullOrEmpty() != true) {
                binding.noItems.text = getString(R.string.ScheduleNoResultsMultipleCriteria)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.getNotesToggleState() == true
                    && controlPanel?.getAgendaState()?.first == 1) {
                binding.noItems.text = getString(R.string.ScheduleNoResultsMultipleCriteria)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.getNotesToggleState() == true) {
                binding.noItems.text = getString(R.string.ScheduleNoItemsNotes)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.getAgendaState()?.first == 1) {
                binding.noItems.text = getString(R.string.ScheduleNoItemsPersonal)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else {
                binding.noItems.text = getString(R.string.ScheduleNoItemsAll)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            }
            Extensions.hide(binding.listView)
            Extensions.show(binding.noItems)
            // Notifies so the adapter drops rows for the now-empty list behind the hidden list
            // view.
            adapter?.notifyDataSetChanged()
        }

        // Applies the flags computed above. In the empty case they keep their previous values.
        updateJumpControlsVisibility()
    }


    /**
     * Loads the session tag groups and their tags into the filter list.
     */
    private fun loadTags() {

        // Get reference to the activity; without it we can't create an adapter.
        val context = activity ?: return

        // We do need the event ID before we can continue.
        val eventId = EFApp.instance.selectedEvent?.id ?: return

        // Reset the list of filter items.
        filterListItems.clear()

        // Setup initial tag values.
        addStateTogglesToFilterList()

        // Database session used for the queries below.
        val daoSession = EFApp.instance.daoSession

        // Iterate over the tag groups assigned to this event.
        for (tagGroup in daoSession.tagGroupDao.queryBuilder().where(TagGroupDao.Properties.EventId.eq(eventId), TagGroupDao.Properties.ItemType.eq("session")).orderAsc(TagGroupDao.Properties.SortOrder).list())
        {
            // Pull out a separate list of tags.
            val tagList = tagGroup.tags!!

            // Apply proper sort using the sortLabel or name field. Also perform case in-sensitive sort.
            tagList.sortWith { tag1, tag2 ->
                val x = if ((!(tag1.sortLabel).isNullOrBlank())) tag1.sortLabel else tag1.name
                // Sorts by sortLabel when it is non-blank, otherwise by name, ignoring case.
                // Example: a tag named Zeta with sortLabel "a" sorts before a tag named Beta that
                // has no label.
                val y = if ((!(tag2.sortLabel).isNullOrBlank())) tag2.sortLabel else tag2.name
                x!!.compareTo(y!!, true)
            }

            // Does this tag group have one or more tags assigned to it?
            if (tagList.isNotEmpty())
            {
                // Collect the tags that are not attached to any active session.
                val tagsToRemove = ArrayList<Tag>()
                for (tag in tagList)
                {
                    // Counts the SESSION_TAG rows for this tag joined to active sessions. A tag
                    // used by no active session is dropped, so the panel never offers a filter
                    // that can only return nothing. This runs one count query per tag.
                    val sessionTagQuery = daoSession.sessionTagDao.queryBuilder().where(SessionTagDao.Properties.TagId.eq(tag.id))
                    sessionTagQuery.join(SessionTagDao.Properties.SessionId, Session::class.java, SessionDao.Properties.Id).where(SessionDao.Properties.IsActive.eq(true))
                    if (sessionTagQuery.count() == 0L) {
                        tagsToRemove.add(tag);
                    }
                }
                // Removal happens after the loop, because removing from tagList while iterating
                // over it would throw ConcurrentModificationException.
                tagList.removeAll(tagsToRemove)
            }

            // Does this tag group still have tags belonging to an active session?
            if (tagList.isNotEmpty())
            {
                // We need to load this tag group FIRST as a section header.
                filterListItems.add(FilterListItem(tagGroup.name, FilterListItem.RowType.HEADING, null, null, null));

                // Now pull in each tag related to this tag group as an item.
                for (tag in tagList)
                {
                    // Add the tag as a proper item.
                    filterListItems.add(FilterListItem(tag.name, FilterListItem.RowType.ITEM, null, tag.id, tag.groupId));
                }
            }
        }

        // If this is the first time we are loading in the filter list.
        if (filterPanelAdapter == null) {

            // Create the filter list adapter.
            createFilterPanelAdapter(context, filterListItems)
        } else {

            // Update the filter list.
            filterPanelAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Turns the two should-show flags into visibility. A control slides in from 80 dp to the right
     * while fading in, over 500 ms, but only when it is GONE at that moment, so repeated calls
     * while it is shown do not restart the animation. The time and zone label on the control are
     * set at that moment in the display zone.
     */
    private fun updateJumpControlsVisibility() {

        // Reference to the activity.
        val context = activity ?: return

        // Remember the current visibility of the top control.
        val jumpToNowTopVisibility = binding.jumpToNowTop.visibility

        // Should we show the top control?
        if (shouldShowJumpControlsTop) {

            // Is the top button currently hidden?
            if (jumpToNowTopVisibility == View.GONE) {

                // Set the time.
                binding.jumpToNowTopText.text = "${shortTimeFormat?.format(Date())}\n${Tools.getTimeZoneLabel(displayTimeZone, Date())}"

                // Show the cue to scroll to now fixed at the top of the screen.
                Extensions.show(binding.jumpToNowTop)

                // Distance the control slides in from.
                val translationValue = Tools.convertDipsIntoPx(context, 80)

                // Create an object animator to animate the x element of the translation property.
                val animTranslateX = ObjectAnimator.ofFloat(binding.jumpToNowTop, View.TRANSLATION_X, translationValue.toFloat(), 0f)

                // Create an object animator to animate the alpha property.
                val animTranslateAlpha = ObjectAnimator.ofFloat(binding.jumpToNowTop, View.ALPHA, 0f, 1.0f)

                // Create the animation set.
                val animatesSet = AnimatorSet()

                // Which animations will we play?
                animatesSet.playTogether(animTranslateX, animTranslateAlpha)

                // Set the duration of the animation.
                animatesSet.duration = 500

                // Start the animation.
                animatesSet.start()
            }
        } else {

            // Is the top button currently visible?
            if (jumpToNowTopVisibility == View.VISIBLE) {

                // Hide the cue to scroll to now fixed at the top of the screen.
                Extensions.hide(binding.jumpToNowTop)
            }
        }

        // Remember the current visibility of the bottom control.
        val jumpToNowBottomVisibility = binding.jumpToNowBottom.visibility

        // Should we show the bottom control?
        if (shouldShowJumpControlsBottom) {

            // Is the bottom button currently hidden?
            if (jumpToNowBottomVisibility == View.GONE) {

                // Set the time.
                binding.jumpToNowBottomText.text = "${shortTimeFormat?.format(Date())}\n${Tools.getTimeZoneLabel(displayTimeZone, Date())}"

                // Show the cue to scroll to now fixed at the bottom of the screen.
                Extensions.show(binding.jumpToNowBottom)

                // Distance the control slides in from.
                val translationValue = Tools.convertDipsIntoPx(context, 80)

                // Create an object animator to animate the x element of the translation property.
                val animTranslateX = ObjectAnimator.ofFloat(binding.jumpToNowBottom, View.TRANSLATION_X, translationValue.toFloat(), 0f)

                // Create an object animator to animate the alpha property.
                val animTranslateAlpha = ObjectAnimator.ofFloat(binding.jumpToNowBottom, View.ALPHA, 0f, 1.0f)

                // Create the animation set.
                val animatesSet = AnimatorSet()

                // Which animations will we play?
                animatesSet.playTogether(animTranslateX, animTranslateAlpha)

                // Set the duration of the animation.
                animatesSet.duration = 500

                // Start the animation.
                animatesSet.start()
            }
        } else {

            // Is the bottom button currently visible?
            if (jumpToNowBottomVisibility == View.VISIBLE) {

                // Hide the cue to scroll to now fixed at the bottom of the screen.
                Extensions.hide(binding.jumpToNowBottom)
            }
        }
    }

    /**
     * Opens details for a session.
     *
     * @param sessionId Given ID of the session being opened.
     */
    private fun openSessionDetails(sessionId: Long) {

        // Selected event activated for details.
        val event = EFApp.instance.selectedEvent ?: return

        // Phones open a full-screen activity. On tablets an existing SessionDetailFragment found
        // by its tag is reused, by updating its sessionId and calling loadDetails. Otherwise a new
        // one replaces whatever occupies detailFragmentStub.
        if (!EFApp.instance.isTabletMode)
        {
            // Traditional full screen mode.
            val i = Intent(activity, SessionDetailActivity::class.java)
            i.putExtra("SessionID", sessionId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        }
        else
        {
            // Does a fragment of this type already exist?
            val sessionDetailFragment: SessionDetailFragment? = fragmentManager?.findFragmentByTag("SessionDetailFragment") as? SessionDetailFragment

            // Does a session detail fragment currently exist?
            if (sessionDetailFragment == null)
            {
                // Create our fragment to load into stub.
                val createdFragment = SessionDetailFragment()

                // Passed parameters.
                val fragmentArgs = Bundle()
                fragmentArgs.putLong("SessionID", sessionId)
                fragmentArgs.putLong("ContextEventID", event.id)

                // Attach params to the fragment now.
                createdFragment.arguments = fragmentArgs

                // Get fragment manager and begin a new fragment transaction.
                val fragmentTransaction = fragmentManager?.beginTransaction()

                // Swap it out with session details and complete the transaction.
                fragmentTransaction?.replace(R.id.detailFragmentStub, createdFragment, "SessionDetailFragment")?.commit()
            }
            else
            {
                // Update the fragment.
                sessionDetailFragment.run{

                    // Update params to the fragment now.
                    this.sessionId = sessionId

                    // Perform load logic now.
                    loadDetails()
                }
            }
        }
    }

    /**
     * Opens the access denied screen.
     *
     * @param title        Title to show.
     * @param instructions Instructions shown as the subtitle.
     */
    private fun openAccessDeniedUI(title: String, instructions: String?) {

        // Unlike the detail screens, the tablet path always creates a new fragment, which replaces
        // the current detail pane.
        if (!EFApp.instance.isTabletMode)
        {
            // Traditional full screen mode.
            val i = Intent(activity, AccessDeniedActivity::class.java)
            i.putExtra("Title", title)
            i.putExtra("Subtitle", instructions)
            startActivity(i)
        }
        else
        {
            // Create our fragment to load into stub.
            val createdFragment = AccessDeniedFragment()

            // Passed parameters.
            val fragmentArgs = Bundle()
            fragmentArgs.putString("Title", title)
            fragmentArgs.putString("Subtitle", instructions)

            // Attach params to the fragment now.
            createdFragment.arguments = fragmentArgs

            // Get fragment manager and begin a new fragment transaction.
            val fragmentTransaction = fragmentManager?.beginTransaction()

            // Swap it out with the access denied screen and complete the transaction.
            fragmentTransaction?.replace(R.id.detailFragmentStub, createdFragment, "AccessDeniedFragment")?.commit()
        }
    }

    /**
     * Opens details for a private appointment.
     *
     * @param appointmentId Given ID of the appointment being opened.
     */
    private fun openPrivateAppointmentDetails(appointmentId: Long) {

        // Selected event activated for details.
        val event = EFApp.instance.selectedEvent ?: return

        // Uses the same reuse-or-replace pattern as sessions, keyed by the
        // AppointmentDetailFragment tag. A reused fragment gets the new id through
        // setAppointmentId before it reloads.
        if (!EFApp.instance.isTabletMode)
        {
            // Traditional full screen mode.
            val i = Intent(activity, PersonalAppointmentDetailActivity::class.java)
            i.putExtra("AppointmentID", appointmentId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        }
        else
        {
            // Does a fragment of this type already exist?
            val appointmentDetailFragment: PersonalAppointmentDetailFragment? = fragmentManager?.findFragmentByTag("AppointmentDetailFragment") as? PersonalAppointmentDetailFragment

            // Does an appointment detail fragment currently exist?
            if (appointmentDetailFragment == null)
            {
                // Create our fragment to load into stub.
                val createdFragment = PersonalAppointmentDetailFragment()

                // Passed parameters.
                val fragmentArgs = Bundle()
                fragmentArgs.putLong("AppointmentID", appointmentId)

                // Attach params to the fragment now.
                createdFragment.arguments = fragmentArgs

                // Get fragment manager and begin a new fragment transaction.
                val fragmentTransaction = fragmentManager?.beginTransaction()

                // Swap it out with appointment details and complete the transaction.
                fragmentTransaction?.replace(R.id.detailFragmentStub, createdFragment, "AppointmentDetailFragment")?.commit()
            }
            else
            {
                // Update the fragment.
                appointmentDetailFragment.run{

                    // Attach params to the fragment now.
                    setAppointmentId(appointmentId)

                    // Perform load logic now.
                    loadDetails()
                }
            }
        }
    }

    /**
     * Opens details for a hosted appointment.
     *
     * @param apiId      API ID of the hosted appointment.
     * @param userIsHost True if the user is the host of the appointment, false if attendee.
     */
    private fun openHostedAppointmentDetails(apiId: Long, userIsHost: Boolean) {

        // Selected event activated for details.
        val event = EFApp.instance.selectedEvent ?: return

        // Hosted appointments open an activity in both phone and tablet mode. The host or attendee
        // screen follows the userIsHost row tag, which compares hostUserId with myUserId.
        if (userIsHost) {
            val i = Intent(activity, HostedAppointmentsHostSlotDetailActivity::class.java)
            i.putExtra("AppointmentID", apiId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        } else {
            val i = Intent(activity, HostedAppointmentsAttendeeSlotDetailActivity::class.java)
            i.putExtra("AppointmentID", apiId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        }
    }

    /**
     * Updates a session participation flag.
     *
     * @param sessionId     ID of the session to be updated.
     * @param interestLevel New interest level for the session.
     */
    private fun updateSessionSelection(sessionId: Long, interestLevel: Int) {

        // An event has to be selected.
        val selectedEvent = EFApp.instance.selectedEvent
        // Delegates the write to the application object, and nothing is written when no event is
        // selected. The list is not reloaded, so callers update the row's toggle image themselves.
        if (selectedEvent != null)
        {
            EFApp.instance.updateSessionFlag(sessionId, selectedEvent.id, interestLevel)
        }
    }

    /**
     * Updates the participation flag of all child sessions of a session.
     *
     * @param parentSessionId Parent session ID to filter by.
     * @param interestLevel   New interest level covering all records.
     */
    private fun updateChildSessionsSelection(parentSessionId: Long, interestLevel: Int) {

        // An event has to be selected.
        val selectedEvent = EFApp.instance.selectedEvent
        // Only children visible for the user's roles are written. These are the same children that
        // selectedChildCounts counts.
        if (selectedEvent != null)
        {
            // Get the active child sessions, leaving out those hidden for the user's roles.
            val childSessionList = Extensions.removeHidden(EFApp.instance.daoSession.sessionDao.queryBuilder().where(SessionDao.Properties.ParentSessionId.eq(parentSessionId), SessionDao.Properties.IsActive.eq(true)).list(), userRoles)

            // Update the flags of all child sessions at once.
            EFApp.instance.bulkUpdateSessionFlags(childSessionList, parentSessionId, selectedEvent.id, interestLevel)
        }
    }

    override fun onSearchPressed() {
        // The search action expands the control panel's search field. Typing there reaches
        // loadData through activeSearch.
        controlPanel?.expandSearch()
    }

    /**
     * Shares the personal schedule in two passes. Called with null, it checks that there is
     * something to export and shows ShareFormatDialog, whose positive button calls again with HTML
     * and whose negative button calls again with plain text. Called with a format, it builds the
     * text and opens a share chooser.
     */
    private fun exportMySchedule(textFormat: TextFormat?) {
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return

        // Exports selected active sessions, minus those hidden or locked for the user's roles,
        // plus every active appointment of the event.
        val sessionsInMySchedule = Extensions.removeHiddenOrLocked(
                EFApp.instance.daoSession.sessionDao.queryBuilder()
                        .where(
                                SessionDao.Properties.EventId.eq(event.id),
                                SessionDao.Properties.IsActive.eq(true),
                                SessionDao.Properties.InterestLevel.eq(1))
                        .list(),
                userRoles)
        val appointments = EFApp.instance.daoSession.appointmentDao.queryBuilder()
                .where(
                        AppointmentDao.Properties.EventId.eq(event.id),
                        AppointmentDao.Properties.IsActive.eq(true)
                )
                .list()

        if (sessionsInMySchedule.isEmpty() && appointments.isEmpty()) {
            Extensions.toast(ctx,
                ctx.getString(R.string.ScheduleNoItemsPersonal)
                    .replace(
                        "[sessions]",
                        EventTerminologyHelper.getSessionName(
                            EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                        ).lowercase(Locale.getDefault())
                    )
            )
            return
        }

        if (textFormat == null) {
            // Without a fragment manager the format dialog cannot be shown, so the user gets an
            // export error instead.
            getFragmentManager() ?: run {
                Extensions.toast(ctx, R.string.ErrorFailedToExport)
                return
            }
            getFragmentManager()?.let {
                val dlgShareFormat = ShareFormatDialog()
                dlgShareFormat.setListener(object : MultiButtonDialogFragmentListener {
                    override fun onPositiveActionSelected() {
                        this@ScheduleFragment.exportMySchedule(TextFormat.HTML)
                        dlgShareFormat.dismiss()
                    }

                    override fun onNegativeActionSelected() {
                        this@ScheduleFragment.exportMySchedule(TextFormat.PLAINTEXT)
                        dlgShareFormat.dismiss()
                    }

                    override fun onNeutralActionSelected() {
                        // no-op
                    }
                })
                dlgShareFormat.show(it, "YesNoDialogFragment")
            }
            return
        }

        var buffer: StringBuilder? = StringBuilder()

        val sessionExporter = SessionExporter(ctx)
        val appointmentExporter = AppointmentExporter(ctx)

        val mixedItems : MutableList<Any> = ArrayList(sessionsInMySchedule)
        mixedItems.addAll(appointments)

        // Sessions and appointments are merged and ordered with the same comparator as the
        // on-screen list.
        Collections.sort(mixedItems, ScheduleItemsComparator())

        // Each exporter appends to the buffer it is given and returns the buffer to continue with.
        // A failing item is logged and skipped, and the separator before it has already been
        // written.
        for ((index, item) in mixedItems.withIndex()) {
            // A blank line separates consecutive items.
            if (index > 0) buffer?.appendLinebreak(textFormat)?.appendLinebreak(textFormat)
            try {
                when (item) {
                    is Session -> {
                        buffer = sessionExporter.export(item, textFormat, buffer, dfExportDate, dfExportTime)
                    }
                    is Appointment -> {
                        buffer = appointmentExporter.export(item, textFormat, buffer, dfExportDate, dfExportTime)
                    }
                }
            } catch (e: Exception) {
                Timber.e("Failed to export schedule item")
            }
        }

        val contentToShare = buffer.toString()
        Analytics.logEvent_shared_content(null, event, "My Schedule", "summary")

        val returnIntent = Intent()
        returnIntent.action = Intent.ACTION_SEND
        // The MIME type follows the chosen format, so receiving apps know whether to render HTML.
        if (textFormat == TextFormat.HTML) {
            returnIntent.type = "text/html"
        } else {
            returnIntent.type = "text/plain"
        }
        returnIntent.putExtra(Intent.EXTRA_TEXT, contentToShare);
        // Any exception from starting the chooser, which carries the whole text as an extra, is
        // reported with the too-large error toast.
        try {
            startActivity(Intent.createChooser(returnIntent, getString(R.string.MenuItemShareMySchedule)))
        } catch (e: Exception) {
            Timber.e(e, "Failed to export user's schedule")
            val ctx = getActivity()
            if (ctx != null) {
                Extensions.toast(ctx, R.string.ErrorExportTooLarge)
            }
        }
    }

    /**
     * Uses the same two-pass format prompt as the personal export, but covers every active session
     * the user may see and no appointments. The exporter builds the whole text in one call,
     * starting from a null buffer.
     */
    private fun exportAllSessions(textFormat: TextFormat?) {
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return

        val sessions = Extensions.removeHiddenOrLocked(
                EFApp.instance.daoSession.sessionDao.queryBuilder()
                        .where(
                                SessionDao.Properties.EventId.eq(event.id),
                                SessionDao.Properties.IsActive.eq(true))
                        .list(),
                userRoles)

        if (sessions.isEmpty()) {
            Extensions.toast(ctx,
                ctx.getString(R.string.ScheduleNoItemsAll)
                    .replace(
                        "[sessions]",
                        EventTerminologyHelper.getSessionName(
                            EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                        ).lowercase(Locale.getDefault())
                    )
            )
            return
        }

        if (textFormat == null) {
            getFragmentManager() ?: run {
                Extensions.toast(ctx, R.string.ErrorFailedToExport)
                return
            }
            getFragmentManager()?.let {
                val dlgShareFormat = ShareFormatDialog()
                dlgShareFormat.setListener(object : MultiButtonDialogFragmentListener {
                    override fun onPositiveActionSelected() {
                        this@ScheduleFragment.exportAllSessions(TextFormat.HTML)
                        dlgShareFormat.dismiss()
                    }
                    override fun onNegativeActionSelected() {
                        this@ScheduleFragment.exportAllSessions(TextFormat.PLAINTEXT)
                        dlgShareFormat.dismiss()
                    }
                    override fun onNeutralActionSelected() {
                        // no-op
                    }
                })
                dlgShareFormat.show(it, "YesNoDialogFragment")
            }
            return
        }

        val sessionExporter = SessionExporter(ctx)
        val buffer = sessionExporter.export(sessions, textFormat, null, dfExportDate, dfExportTime)

        val contentToShare = buffer.toString()
        Analytics.logEvent_shared_content(null, event, "Full Schedule", "summary")

        val returnIntent = Intent()
        returnIntent.action = Intent.ACTION_SEND
        if (textFormat == TextFormat.HTML) {
            returnIntent.type = "text/html"
        } else {
            returnIntent.type = "text/plain"
        }
        returnIntent.putExtra(Intent.EXTRA_TEXT, contentToShare)

        try {
            startActivity(
                Intent.createChooser(
                returnIntent,
                getString(R.string.MenuItemShareAllSessions).replace(
                    "[sessions]",
                    EventTerminologyHelper.getSessionName(
                        EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                    ).lowercase(Locale.getDefault())
                )
            ))
        } catch (e: Exception) {
            Timber.e(e, "Failed to export all sessions")
            val ctx = getActivity()
            if (ctx != null) {
                Extensions.toast(ctx, R.string.ErrorExportTooLarge)
            }
        }
    }

    /**
     * Collects sessions (minus hidden or locked ones) and exhibitors whose notes are non-null and
     * non-empty, using the same two-pass format prompt as the other exports.
     */
    private fun exportAllNotes(textFormat: TextFormat?) {
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return

        val sessionsWithNotes = Extensions.removeHiddenOrLocked(
                EFApp.instance.daoSession.sessionDao.queryBuilder()
                        .where(
                                SessionDao.Properties.EventId.eq(event.id),
                                SessionDao.Properties.Notes.isNotNull(),
                                SessionDao.Properties.Notes.notEq(""))
                        .list(),
                userRoles)
        val exhibitorsWithNotes =
                EFApp.instance.daoSession.exhibitorDao.queryBuilder()
                        .where(
                                ExhibitorDao.Properties.EventId.eq(event.id),
                                ExhibitorDao.Properties.Notes.isNotNull(),
                                ExhibitorDao.Properties.Notes.notEq(""))
                        .list()

        if (sessionsWithNotes.isEmpty() && exhibitorsWithNotes.isEmpty()) {
            Extensions.toast(ctx, R.string.ErrorEmptyNotebook)
            return
        }

        if (textFormat == null) {
            getFragmentManager() ?: run {
                Extensions.toast(ctx, R.string.ErrorFailedToExport)
                return
            }
            getFragmentManager()?.let {
                val dlgShareFormat = ShareFormatDialog()
                dlgShareFormat.setListener(object : MultiButtonDialogFragmentListener {
                    override fun onPositiveActionSelected() {
                        this@ScheduleFragment.exportAllNotes(TextFormat.HTML)
                        dlgShareFormat.dismiss()
                    }
                    override fun onNegativeActionSelected() {
                        this@ScheduleFragment.exportAllNotes(TextFormat.PLAINTEXT)
                        dlgShareFormat.dismiss()
                    }

                    override fun onNeutralActionSelected() {
                        // no-op
                    }
                })
                dlgShareFormat.show(it, "YesNoDialogFragment")
            }
            return
        }

        val notesExporter = NotesExporter(ctx)

        val contentToShare = notesExporter.exportAllNotes(sessionsWithNotes, exhibitorsWithNotes, textFormat).toString()
        // An export that formats to blank text shows the empty-notebook toast instead of opening
        // the chooser.
        if (contentToShare.isBlank()) {
            Extensions.toast(ctx, R.string.ErrorEmptyNotebook)
        } else {
            Analytics.logEvent_shared_content(null, event, "Notebook", "summary")

            val returnIntent = Intent()
            returnIntent.action = Intent.ACTION_SEND
            if (textFormat == TextFormat.HTML) {
                returnIntent.type = "text/html"
            } else {
                returnIntent.type = "text/plain"
            }
            returnIntent.putExtra(Intent.EXTRA_TEXT, contentToShare)
            try {
                startActivity(Intent.createChooser(returnIntent, getString(R.string.MenuItemShareAllNotes)))
            } catch (e: Exception) {
                Timber.e(e, "Failed to export all notes")
                val ctx = getActivity()
                if (ctx != null) {
                    Extensions.toast(ctx, R.string.ErrorExportTooLarge)
                }
            }
        }
    }

    /**
     * Every formatter of this fragment gets the event's display zone, so list headers, row times,
     * the up-next time and exports all agree. It is called at the start of loadData and from the
     * event-data receiver.
     */
    private fun setTimeZone(ctx: Context) {
        val event = EFApp.instance.selectedEvent ?: return
        displayTimeZone = Tools.getEventDisplayTimezone(ctx, event)
        shortTimeFormat?.timeZone = displayTimeZone
        dfDate.timeZone = displayTimeZone
        dfTime.timeZone = displayTimeZone
        dfDayOfWeek.timeZone = displayTimeZone
        dfSectionHeader.timeZone = displayTimeZone
        dfSectionHeaderWithYear.timeZone = displayTimeZone
        dfExportDate.timeZone = displayTimeZone
        dfExportTime.timeZone = displayTimeZone
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.schedule, menu)
        // Keeps the menu in the inherited menu field. The share-all item's [sessions] placeholder
        // is then replaced with the event's lowercase collective term.
        this.menu = menu

        val itemShareAllSessions = menu.findItem(R.id.shareAllSessions)
        if (itemShareAllSessions != null) {
            itemShareAllSessions.title = getString(R.string.MenuItemShareAllSessions).replace(
                "[sessions]",
                EventTerminologyHelper.getSessionName(
                    EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                ).lowercase(Locale.getDefault())
            )
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the four handled items. The export items pass a null format, so the
        // user is first asked to pick HTML or plain text.
        when (item.itemId) {
            R.id.add -> {
                startActivity(Intent(this.activity, PersonalAppointmentEditActivity::class.java))
            }
            R.id.shareAllNotes -> {
                exportAllNotes(null)
            }
            R.id.shareAllSessions -> {
                exportAllSessions(null)
            }
            R.id.shareMySchedule -> {
                exportMySchedule(null)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Renders scheduleItems rows for both sessions and appointments, reusing FrameLayout-wrapped
     * rows that carry a cached view holder. As an inner class it reads the fragment's drawables,
     * caches, userRoles, myUserId and upNextPosition directly, so loadData refreshes those before
     * notifying.
     */
    private inner class ScheduleAdapter(private val ctx: Context, private val resource: Int,
                                  val items: ArrayList<GroupedListItem<Any>>) :
            ArrayAdapter<GroupedListItem<Any>>(ctx, resource, items) {
        /**
         * Maps a session id to the name of its featured tag. updateFeaturedItems rebuilds it.
         */
        private val featuredItems = LongSparseArray<String>()
        private val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Id of the row highlighted in tablet mode. It is matched against both session ids and
         * appointment ids.
         * A value of -1 marks no selected row.
         */
        var selectedId = -1L
        /**
         * Fallback text for the access-denied screen when a locked session has no instructions of
         * its own. It is initialized from a resource, then replaced by loadData with the event's
         * value.
         */
        var lockedItemInstructions: String? = null

        init {
            this.lockedItemInstructions = getString(R.string.DefaultLockedItemInstructions)
        }
        var selectedItemIsAppointment = false

        /**
         * Resolves the row content first. An exception there, a recycled view that is not a
         * FrameLayout, or a null item each returns a bare FrameLayout with no tags, which the
         * click listener ignores.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val result: View
            val item: GroupedListItem<Any>?
            val session: Session?
            val appointment: Appointment?

            try {

                item = getItem(position)
                val content = item?.item
                when (content) {
                    is Session -> {
                        session = content
                        appointment = null
                    }
                    is Appointment -> {
                        appointment = content
                        session = null
                    }
                    else -> {
                        session = null
                        appointment = null
                    }
                }

            } catch (e: NullPointerException) {
                Timber.e("List item was null (position: " + position + ")")
                return FrameLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return FrameLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception").also {
                    return FrameLayout(ctx)
                }
            }

            // New rows are a FrameLayout with the row layout inflated inside it. The convertView
            // type check above relies on this wrapper.
            if (convertView == null) {
                result = FrameLayout(context)
                inflater.inflate(resource, (result as ViewGroup), true)
            } else if (convertView !is FrameLayout) {
                return FrameLayout(ctx)
            } else {
                result = convertView
            }

            if (item == null) {
                return FrameLayout(ctx)
            }

            // The holder is stored as a tag on the row, so findViewById runs only once per
            // inflated row.
            val viewHolder = if (result.getTag(R.id.viewHolder) != null) {
                result.getTag(R.id.viewHolder) as ScheduleItemViewHolder
            } else {
                ScheduleItemViewHolder(
                    toggle = result.findViewById(R.id.sessionToggle),
                    lock = result.findViewById(R.id.lock),
                    sessionRelationship = result.findViewById(R.id.sessionRelationship),
                    title = result.findViewById(R.id.sessionName),
                    date = result.findViewById(R.id.sessionDate),
                    location = result.findViewById(R.id.sessionLocation),
                    childSessionCount = result.findViewById(R.id.childSessionCount),
                    featured = result.findViewById<TextView>(R.id.featured).also {
                        // The featured badge and the arrow are tinted once, when the holder is
                        // created, with the branding color current at that time.
                        it.background.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
                        it.setTextColor(brandingColor)
                    },
                    arrow = result.findViewById<ImageView>(R.id.selectionArrow).also {
                        it.setImageDrawable(disclosureDrawable)
                    },
                    upNextTime = result.findViewById(R.id.upNextTime),
                    upNextLabel = result.findViewById(R.id.upNextLabel),
                    upNextBar = result.findViewById(R.id.upNextBar),
                    upNextDot = result.findViewById(R.id.upNextDot),
                    upNext = result.findViewById(R.id.upNext),
                    backgroundTop = result.findViewById(R.id.backgroundTop),
                    backgroundBottom = result.findViewById(R.id.backgroundBottom),
                    divider = result.findViewById(R.id.divider),
                    sectionHeader = result.findViewById(R.id.sectionHeader),
                    topPadding = result.findViewById(R.id.topPadding)
                ).also {
                    result.setTag(R.id.viewHolder, it)
                }
            }

            // Background, divider and padding follow the row's position in its date group.
            Tools.setGroupedListItemViews(
                item.type,
                viewHolder.backgroundTop, viewHolder.backgroundBottom,
                viewHolder.divider, viewHolder.topPadding
            )

            viewHolder.apply {

                when {

                    session != null -> {
                        val name = session.name
                        val isParentSession =
                            session.relationshipType != null && session.relationshipType == "Parent"

                        lock.hide()

                        // A session is locked only when its visibility is Locked and it lists
                        // access requirements, and the user then needs any one listed role. An
                        // empty array or a JSON parse failure leaves hasAccess false, so the row
                        // is locked. Example: ["Staff"] with userRoles {Guest} locks the row.
                        var isLocked = false
                        if (session.visibility?.isNotBlank() == true &&
                            session.visibility.equals("Locked", ignoreCase = true)
                        ) {

                            val accessRequirements = session.accessRequirements
                            if (accessRequirements?.isNotBlank() == true) {

                                var hasAccess = false
                                try {

                                    val jsonArray = JSONArray(accessRequirements)
                                    if (jsonArray.length() > 0) {
                                        for (j in 0 until jsonArray.length()) {
                                            val role = Tools.optString(jsonArray, j)
                                            if (userRoles.contains(role)) {
                                                hasAccess = true
                                                break
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    Timber.e(
                                        e,
                                        "Failed to check user roles against restricted item ${session.name}"
                                    )
                                }

                                isLocked = !hasAccess
                            }
                        }

                        // The locked and instructions tags drive the click listener. Both are
                        // reset for unlocked rows because views are recycled.
                        if (isLocked) {
                            result.setTag(R.id.locked, true)
                            lock.show()
                            val customLockedItemInstructions =
                                session.lockedItemInstructions
                            val lockedItemsInstructions =
                                if (customLockedItemInstructions.isNullOrBlank()) this@ScheduleAdapter.lockedItemInstructions
                                else session.lockedItemInstructions
                            result.setTag(R.id.instructions, lockedItemsInstructions)
                        } else {
                            result.setTag(R.id.locked, false)
                            result.setTag(R.id.instructions, null)
                        }

                        when {
                            // A parent shows as selected when it is selected itself or when
                            // selectedChildCounts reports at least one selected visible child. The
                            // lock icon color follows the same selected state.
                            isParentSession -> {
                                if (session.interestLevel == 1 || (selectedChildCounts.get(
                                        session.id
                                    ) ?: 0) > 0
                                ) {
                                    viewHolder.toggle.setImageDrawable(parentSelected)
                                    if (isLocked) {
                                        viewHolder.lock.setImageDrawable(lockSelected)
                                    }
                                } else {
                                    viewHolder.toggle.setImageDrawable(parentUnselected)
                                    if (isLocked) {
                                        viewHolder.lock.setImageDrawable(lockUnselected)
                                    }
                                }
                            }
                            session.interestLevel == 1 -> {
                                viewHolder.toggle.setImageDrawable(selected)
                                if (isLocked) {
                                    viewHolder.lock.setImageDrawable(lockSelected)
                                }
                            }
                            else -> {
                                viewHolder.toggle.setImageDrawable(unselected)
                                if (isLocked) {
                                    viewHolder.lock.setImageDrawable(lockUnselected)
                                }
                            }
                        }

                        // The id and the current interest level are stored on the toggle, so its
                        // listener reads this row's state at click time even after the view is
                        // recycled.
                        viewHolder.toggle.setTag(
                            R.id.scheduleListItemId,
                            session.id
                        )
                        viewHolder.toggle.setTag(
                            R.id.scheduleListItemIsSelected,
                            session.interestLevel
                        )

                        viewHolder.toggle.show()
                        // Picker mode attaches no toggle listeners, so rows can only be picked,
                        // not selected.
                        if (!isPickerMode) {
                            if (isParentSession) {
                                // Asks before changing a parent, because the change also applies
                                // to all its visible child sessions. A stored level of 1 offers
                                // Remove and sets 0, and anything else offers Add and sets 1. The
                                // stored level is the parent's own, so a parent shown selected
                                // only through its children still offers Add.
                                viewHolder.toggle.setOnClickListener {
                                    try {
                                        val activity = activity ?: return@setOnClickListener
                                        val toggledSessionId =
                                            it.getTag(R.id.scheduleListItemId) as Long
                                        val isSelected =
                                            it.getTag(R.id.scheduleListItemIsSelected) as Int
                                        val toggledInterestLevel = if (isSelected == 0) 1 else 0
                                        val confirmText =
                                            if (isSelected == 1)
                                                resources.getString(R.string.RemoveChildSessions)
                                            else
                                                resources.getString(R.string.AddChildSessions)
                                        val message =
                                            confirmText.replace(
                                                "[sub-sessions]",
                                                childSessionsLabelLowercase,
                                                false
                                            )
                                                .replace("[parentSessionName]", name!!, false)
                                        val resId =
                                            if (isSelected == 1) R.string.Remove
                                            else R.string.Add
                                        val imgVw = it as ImageView

                                        val builder = AlertDialog.Builder(activity)
                                        builder.setMessage(message)
                                        builder.setNegativeButton(R.string.Cancel) { _, _ -> }
                                        builder.setPositiveButton(resId) { dialog, which ->
                                            try {
                                                handleToggleConfirmed(this@ScheduleFragment, toggledSessionId, toggledInterestLevel, imgVw, dialog, which)
                                            } catch (e: Exception) {
                                                Timber.e(e, "Exception caught while attempting to update session selection")
                                            }
                                        }
                                        builder.show()
                                    } catch (e: Exception) {
                                        Timber.e(
                                            e,
                                            "Exception caught while attempting to update session selection"
                                        )
                                    }
                                }
                            } else {
                                // Plain sessions toggle at once: the database flag, the icon and
                                // the stored level change together without reloading the list.
                                // Cached child counts and personal-mode filtering catch up on the
                                // next loadData.
                                viewHolder.toggle.setOnClickListener {
                                    try {
                                        val sessionId =
                                            it.getTag(R.id.scheduleListItemId) as Long
                                        val interestLevel = it.getTag(
                                            R.id.scheduleListItemIsSelected
                                        ) as Int
                                        val toggledInterestLevel = if (interestLevel == 1) 0 else 1
                                        updateSessionSelection(sessionId, toggledInterestLevel)
                                        (it as ImageView).setImageDrawable(
                                            if (toggledInterestLevel == 1)
                                                selected
                                            else
                                                unselected
                                        )
                                        it.setTag(
                                            R.id.scheduleListItemIsSelected,
                                            toggledInterestLevel
                                        )
                                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                    } catch (e: Exception) {
                                        Timber.e(
                                            e,
                                            "Exception caught while attempting to update session selection"
                                        )
                                    }
                                }
                            }
                        }
                    }

                    appointment != null -> {
                        // Hosted appointments show a canceled or active icon. Other appointments
                        // hide the toggle but keep its space, so titles stay aligned.
                        if (appointment.appointmentType != null && appointment.appointmentType.equals(
                                "HostedAppointment",
                                ignoreCase = true
                            )
                        ) {
                            if (appointment.isCanceled == true) {
                                viewHolder.toggle.setImageDrawable(hostedAppointmentUnselected)
                            } else {
                                viewHolder.toggle.setImageDrawable(hostedAppointmentSelected)
                            }
                            viewHolder.toggle.show()
                        } else {
                            viewHolder.toggle.makeInvisible()
                        }
                        // The listener is cleared because a recycled session row may still carry
                        // one. The locked tag is reset so a tap opens the appointment.
                        viewHolder.toggle.setOnClickListener(null)
                        viewHolder.lock.hide()
                        result.setTag(R.id.locked, false)
                    }
                }

                // Header
                session?.let {
                    // Only the first row of a date group, or a group's only row, shows the header,
                    // with the date and zone label.
                    if (item.type === GroupedListItemType.FIRST_IN_GROUP ||
                        item.type === GroupedListItemType.ONLY_ITEM_IN_GROUP
                    ) {
                        val headerText =
                            if (shouldShowYear) {
                                dfSectionHeaderWithYear.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            } else {
                                dfSectionHeader.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            }
                        viewHolder.sectionHeader.showText(headerText)
                    } else {
                        viewHolder.sectionHeader.hide()
                    }
                }
                appointment?.let {
                    if (item.type === GroupedListItemType.FIRST_IN_GROUP ||
                        item.type === GroupedListItemType.ONLY_ITEM_IN_GROUP
                    ) {
                        val headerText =
                            if (shouldShowYear) {
                                dfSectionHeaderWithYear.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            } else {
                                dfSectionHeader.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            }
                        viewHolder.sectionHeader.showText(headerText)
                    } else {
                        viewHolder.sectionHeader.hide()
                    }
                }

                // Title
                session?.let {
                    viewHolder.title.showText(it.name)
                }

                appointment?.let {
                    if (it.appointmentType != null &&
                        it.appointmentType.equals(
                            "HostedAppointment",
                            ignoreCase = true
                        )
                    ) {
                        // When the user hosts the appointment, the title names the first attendee
                        // found for its apiId. When the user attends, it names the host. An
                        // organization is added only when non-blank, and an attendee organization
                        // holding the text null counts as absent. Canceled appointments wrap the
                        // title in the canceled string.
                        if (it.hostUserId.equals(myUserId, ignoreCase = true)) {
                            var attendee: HostedAppointmentAttendee? = null
                            for (att in this@ScheduleFragment.appointmentAttendees) {
                                if (att.appointmentId == it.apiId) {
                                    attendee = att
                                    break
                                }
                            }

                            if (attendee != null) {
                                val appointmentText =
                                    if (attendee.organization?.isNotBlank() == true && attendee.organization != "null") {
                                        getString(
                                            R.string.ScheduleAppointmentHostedWith,
                                            it.name,
                                            attendee.givenName + " " + attendee.familyName,
                                            attendee.organization
                                        )
                                    } else {
                                        getString(
                                            R.string.ScheduleAppointmentHostedWithNoOrganization,
                                            it.name,
                                            attendee.givenName + " " + attendee.familyName
                                        )
                                    }

                                if (it.isCanceled == true) {
                                    viewHolder.title.showText(
                                        getString(
                                            R.string.ScheduleAppointmentCanceled,
                                            appointmentText
                                        )
                                    )
                                } else {
                                    viewHolder.title.showText(appointmentText)
                                }
                            } else {
                                viewHolder.title.showText(it.name)
                            }
                        } else {
                            val appointmentText =
                                if (it.hostOrganization?.isNotBlank() == true) {
                                    getString(
                                        R.string.ScheduleAppointmentHostedWith,
                                        it.name,
                                        it.hostGivenName + " " + it.hostFamilyName,
                                        it.hostOrganization
                                    )
                                } else {
                                    getString(
                                        R.string.ScheduleAppointmentHostedWithNoOrganization,
                                        it.name,
                                        it.hostGivenName + " " + it.hostFamilyName
                                    )
                                }

                            if (it.isCanceled == true) {
                                viewHolder.title.showText(
                                    getString(
                                        R.string.ScheduleAppointmentCanceled,
                                        appointmentText
                                    )
                                )
                            } else {
                                viewHolder.title.showText(appointmentText)
                            }
                        }
                    } else {
                        // Appointments that are not hosted show their own name.
                        viewHolder.title.showText(appointment.name)
                    }
                }

                // Relationship
                session?.let { it ->
                    val parentSessionName =
                        it.parentSessionId?.let { parentId -> parentSessionNames.get(parentId) } ?: ""
                    // A child shows its parent's name in the secondary color. A parent shows the
                    // collective child label in the branding color. Other sessions hide the line.
                    when {
                        parentSessionName.isNotBlank() -> {
                            viewHolder.sessionRelationship.showText(
                                resources.getString(R.string.ParentSessionIdentifier)
                                    .replace("[parentSessionName]", parentSessionName, false)
                            )
                            viewHolder.sessionRelationship.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.MaterialSecondaryTextColor
                                )
                            )
                        }
                        it.relationshipType == "Parent" -> {
                            viewHolder.sessionRelationship.showText(childSessionsLabel)
                            viewHolder.sessionRelationship.setTextColor(brandingColor)
                        }
                        else -> {
                            viewHolder.sessionRelationship.hide()
                        }
                    }
                }
                appointment?.let {
                    viewHolder.sessionRelationship.hide()
                }

                // Date
                session?.let {
                    // The session line reads like "Tue Mar 4 9:00 AM – 10:00 AM EST". Appointments
                    // omit the day of week. &ndash; is turned into a dash by fromHtml.
                    val dawStr = dfDayOfWeek.format(it.startTime!!)
                    val dateStr = dfDate.format(it.startTime!!)
                    val stimeStr = dfTime.format(it.startTime!!)
                    val etimeStr = dfTime.format(it.endTime!!)
                    val tzLabel = Tools.getTimeZoneLabel(displayTimeZone, it.startTime!!)
                    viewHolder.date.text = Tools.fromHtml(
                        "$dawStr $dateStr $stimeStr &ndash; $etimeStr $tzLabel"
                    )
                }
                appointment?.let {
                    // Appointments use the same date line without the day of week.
                    val dateStr = dfDate.format(it.startTime!!)
                    val stimeStr = dfTime.format(it.startTime!!)
                    val etimeStr = dfTime.format(it.endTime!!)
                    val tzLabel = Tools.getTimeZoneLabel(displayTimeZone, it.startTime!!)
                    viewHolder.date.text =
                            Tools.fromHtml("$dateStr $stimeStr &ndash; $etimeStr $tzLabel")
                }

                // Location
                session?.let {
                    viewHolder.location.showText(it.location)
                }
                appointment?.let {
                    viewHolder.location.showText(it.location)
                }

                // Child Session Count
                session?.let {
                    // The total counts visible active children, queried on every bind of a parent
                    // row. The selected count comes from selectedChildCounts built in loadData,
                    // for example 2 of 5.
                    if (it.relationshipType == "Parent") {
                        val childSessions = EFApp.getInstance().daoSession.sessionDao
                            .queryBuilder()
                            .where(
                                SessionDao.Properties.ParentSessionId.eq(it.id),
                                SessionDao.Properties.IsActive.eq(true)
                            )
                            .orderAsc(
                                SessionDao.Properties.StartTime,
                                SessionDao.Properties.Name
                            )
                            .list()
                            .removeHidden(userRoles)

                        viewHolder.childSessionCount.show()
                        viewHolder.childSessionCount.text = resources
                            .getString(R.string.ChildSessionsSelected)
                            .replace(
                                "[selectedChildrenCount]",
                                selectedChildCounts.get(it.id)?.toString() ?: "0",
                                false
                            )
                            .replace(
                                "[totalChildrenCount]",
                                childSessions.size.toString(),
                                false
                            )
                            .replace(
                                "[sub-sessions]",
                                childSessionsLabelLowercase,
                                false
                            )
                    } else {
                        viewHolder.childSessionCount.hide()
                    }
                }
                appointment?.let {
                    viewHolder.childSessionCount.hide()
                }

                // Up next marker
                if (upNextPosition == position) {
                    // Only the row at upNextPosition shows the marker, stamped with the current
                    // time. Other rows hide it because recycled views may still show it.
                    if (EFApp.getInstance().selectedEvent != null) {
                        val color = brandingColor
                        viewHolder.upNextTime.setTextColor(color)
                        viewHolder.upNextLabel.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        viewHolder.upNextBar.setBackgroundColor(color)
                        viewHolder.upNextDot.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                    viewHolder.upNextTime.text = shortTimeFormat?.format(Date())
                    viewHolder.upNext.show()
                } else {
                    viewHolder.upNext.hide()
                }

                // Featured
                session?.let {
                    // The featured badge shows the featured tag's name for sessions. Appointments
                    // always hide it.
                    if (featuredItems.get(it.id) != null) {
                        viewHolder.featured.show()
                        viewHolder.featured.text = featuredItems.get(it.id)
                    } else {
                        viewHolder.featured.hide()
                    }
                } ?: viewHolder.featured.hide()

                // Arrow
                if (EFApp.getInstance().isTabletMode && session != null &&
                    session.id == selectedId
                ) {
                    // Tablet rows whose session or appointment id equals selectedId get the filled
                    // arrow, and all other rows get the plain one.
                    viewHolder.arrow.setImageDrawable(disclosureDrawableFilled)
                } else if (EFApp.getInstance().isTabletMode && appointment != null &&
                    appointment.id == selectedId
                ) {
                    viewHolder.arrow.setImageDrawable(disclosureDrawableFilled)
                } else {
                    viewHolder.arrow.setImageDrawable(disclosureDrawable)
                }

                // Tags
                session?.let {
                    // Click-routing tags are rewritten on every bind. Sessions clear the
                    // appointment tags. Appointments record their type (PrivateAppointment when
                    // null), their API id and whether the user hosts them.
                    result.setTag(R.id.scheduleListItemId, it.id)
                    result.setTag(R.id.scheduleListItemName, it.name)
                    result.setTag(R.id.scheduleListItemAppointmentType, null)
                    result.setTag(R.id.scheduleListItemAppointmentApiId, null)
                    result.setTag(R.id.scheduleListItemAppointmentUserIsHost, null)
                }
                appointment?.let {
                    result.setTag(R.id.scheduleListItemId, appointment.id)
                    result.setTag(
                        R.id.scheduleListItemAppointmentType,
                        appointment.appointmentType ?:
                            "PrivateAppointment"
                    )
                    result.setTag(
                        R.id.scheduleListItemAppointmentApiId,
                        it.apiId
                    )
                    result.setTag(
                        R.id.scheduleListItemAppointmentUserIsHost,
                        it.hostUserId.equals(myUserId, ignoreCase = true)
                    )
                }
            }

            return result
        }


        /**
         * Clears the featured items and repopulates them with the IDs of featured Sessions,
         * mapped to the name of their featured tag.
         */
        fun updateFeaturedItems() {
            // Reads the fragment's adapter field rather than this instance, so it does nothing
            // until loadData has assigned the adapter. For each session row, the first tag whose
            // group role is featured supplies the badge text. Loading a tag's group may fail, and
            // each failure is logged per tag.
            if (null == adapter || null == adapter!!.items) {
                return
            }
            featuredItems.clear()
            val tagDao = EFApp.getInstance().daoSession.tagDao
            var tag: Tag?
            var tagGroup: TagGroup?
            for (item in adapter!!.items) {
                if (item.item is Session) {
                    val alreadyProcessedSession = item.item as Session
                    for (sessionTag in alreadyProcessedSession.tags) {
                        tag = tagDao.load(sessionTag.tagId)
                        if (null != tag) {
                            try {
                                tagGroup = tag.tagGroup
                                if (null != tagGroup && null != tagGroup.role) {
                                    if (tagGroup.role == "featured") {
                                        featuredItems.put(alreadyProcessedSession.id, tag.name)
                                        break
                                    }
                                }
                            } catch (nullPointerOrDatabaseObjectNotFound: Exception) {
                                Timber.w(
                                    nullPointerOrDatabaseObjectNotFound,
                                    "Unable to check tag featured status"
                                )
                            }
                        }
                    }
                }
            }
        }

        /*
         * Applies a confirmed toggle: updates the session and its child sessions, then
         * refreshes the toggle image and its selection tag.
         */
        private fun handleToggleConfirmed(
            fragment: ScheduleFragment,
            sessionId: Long, interestLevel: Int,
            imgView: ImageView,
            dialog: DialogInterface, which: Int
        ) {
            // Writes the parent first, then its visible children. It then updates the toggle icon
            // and stored level in place, without reloading the list.
            fragment.updateSessionSelection(sessionId, interestLevel)
            fragment.updateChildSessionsSelection(sessionId, interestLevel)
            imgView.setImageDrawable(if (interestLevel == 1) fragment.parentSelected else fragment.parentUnselected)
            imgView.setTag(R.id.scheduleListItemIsSelected, interestLevel)
            imgView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    /**
     * Holds the views of one row so getView can rebind them without searching the layout again.
     */
    private class ScheduleItemViewHolder(
        val toggle: ImageView, val lock: ImageView,
        val sessionRelationship: TextView,
        val title: TextView,
        val date: TextView,
        val location: TextView,
        val childSessionCount: TextView,
        val featured: TextView,
        val arrow: ImageView,
        val upNextTime: TextView,
        val upNextLabel: TextView,
        val upNextBar: View,
        val upNextDot: View,
        val upNext: RelativeLayout,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val sectionHeader: TextView,
        val topPadding: View
    )

    /**
     * Orders by start time, then by trimmed lowercase name ignoring case, then by hashCode.
     * Example: two sessions both at 10:00 named " Beta" and "alpha" sort alpha before beta. When
     * either side lacks a start time, or the times are equal, ordering falls to the names.
     */
    private inner class ScheduleItemsComparator : Comparator<Any> {
        override fun compare(lhs: Any, rhs: Any): Int {
            var lTime: Date? = null
            var rTime: Date? = null
            var lName: String? = null
            var rName: String? = null
            if (lhs is Session) {
                lTime = lhs.startTime
                // Trimming every character up to the space code drops leading and trailing spaces
                // and control characters, the same set String.trim removes.
                lName = lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            } else if (lhs is Appointment) {
                lTime = lhs.startTime
                lName = lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            }
            if (rhs is Session) {
                rTime = rhs.startTime
                rName = rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            } else if (rhs is Appointment) {
                rTime = rhs.startTime
                rName = rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            }
            return if (null != lTime && null != rTime && lTime != rTime) {
                lTime.compareTo(rTime)
            } else if (null != lName && null != rName) {
                lName.compareTo(rName, ignoreCase = true)
            } else {
                // Without both names, fall back to ordering by hashCode
                lhs.hashCode().compareTo(rhs.hashCode())
            }
        }
    }
}

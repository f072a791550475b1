package com.telrerix.eventsential.fragment.events

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import androidx.collection.LongSparseArray
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.FragmentScheduleBinding
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import org.greenrobot.greendao.query.Query
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ScheduleFragment : FilterableListFragment() {

    // Refreshes the time zone after a successful data update of the selected event.
    inner class EventDataUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val selectedEvent = EFApp.getInstance().selectedEvent ?: return
            // A missing "EventID" extra reads as 0, so a broadcast without it never matches an
            // event with a real id and is ignored.
            val eventId = intent.getLongExtra("EventID", 0L)
            val id = selectedEvent.id
            if (id == null || eventId != id) {
                return
            }
            // The time zone is only refreshed once the adapter exists; before that there are no
            // rows whose times would need re-rendering.
            if (intent.getBooleanExtra("Success", false) && adapter != null) {
                setTimeZone(ctx)
            }
        }
    }

    // Reloads the schedule after a successful schedule update of the selected event.
    inner class ScheduleUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (EFApp.getInstance().selectedEvent != null) {
                val selectedEvent = EFApp.getInstance().selectedEvent
                if (selectedEvent != null) {
                    val eventId = intent.getLongExtra("EventID", 0L)
                    val id = selectedEvent.id
                    // All three conditions must hold: the broadcast is for the currently selected
                    // event, that event has an id, and the update succeeded. A failed update
                    // leaves the current list untouched.
                    if (id != null && eventId == id && intent.getBooleanExtra("Success", false)) {
                        loadData()
                    }
                }
            }
        }
    }

    private var _binding: FragmentScheduleBinding? = null

    /**
     * Only valid between onCreateView and the point where _binding is cleared; access outside that
     * window throws.
     */
    private val binding get() = _binding!!

    private val childSessionsLabel = EventTerminologyHelper.getSubSessionNameCollective(
        EFApp.getInstance())
    /**
     * Derived once when the fragment is constructed, using the locale current at that moment; a
     * later locale change does not update it.
     */
    private val childSessionsLabelLowercase = childSessionsLabel.lowercase(Locale.getDefault())

    private var eventReceiver: EventDataUpdateReceiver? = null
    private var scheduleReceiver: ScheduleUpdateReceiver? = null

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
    private val scheduleItems = ArrayList<GroupedListItem<Any>>()

    private var isPickerMode = false
    private var adapter: ScheduleAdapter? = null
    private var disableNestedScrolling = false

    private var myUserId: String? = null
    private val userRoles = HashSet<String>()

    /**
     * INVALID_POSITION means there is no "up next" row; in that case the scroll listener hides
     * both jump controls.
     */
    private var upNextPosition = ListView.INVALID_POSITION
    private var shouldShowJumpControlsTop = true
    private var shouldShowJumpControlsBottom = true

    private var getHostedAppointmentConfigurations: Query<HostedAppointmentConfiguration>? = null
    private var getHostedAppointmentAttendees: Query<HostedAppointmentAttendee>? = null
    private val appointmentConfigurations = ArrayList<HostedAppointmentConfiguration>()
    private val appointmentAttendees = ArrayList<HostedAppointmentAttendee>()

    /**
     * Starts as the device zone and is replaced by setTimeZone when event data arrives; all
     * formatters that display times should follow it.
     */
    private var displayTimeZone = TimeZone.getDefault()
    private var shouldShowYear = false

    private val shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    private val dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM)
    private val dfTime = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dfDayOfWeek = SimpleDateFormat("E", Locale.getDefault())
    private val dfSectionHeader = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dfSectionHeaderWithYear = SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault())
    private val dfExportDate = DateFormat.getDateInstance(DateFormat.FULL)
    private val dfExportTime = DateFormat.getTimeInstance(DateFormat.SHORT)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val bundle = arguments
        if (bundle != null) {
            // Picker mode turns a row tap into a result for the calling activity instead of
            // opening a detail screen.
            isPickerMode = bundle.getBoolean("IsPickerMode", false)
            disableNestedScrolling = bundle.getBoolean("DisableNestedScrolling", false)
        }

        eventReceiver = EventDataUpdateReceiver()
        scheduleReceiver = ScheduleUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = FragmentScheduleBinding.inflate(inflater, container, false)

        binding.listView.setOnItemClickListener { _, clickedView, _, _ ->
            val sessionId = clickedView.getTag(R.id.scheduleListItemId) as? Long ?: return@setOnItemClickListener
            val name = clickedView.getTag(R.id.scheduleListItemName) as? String ?: ""
            val appointmentType = clickedView.getTag(R.id.scheduleListItemAppointmentType) as? String
            val apiId = clickedView.getTag(R.id.scheduleListItemAppointmentApiId) as? Long
            val userIsHost = clickedView.getTag(R.id.scheduleListItemAppointmentUserIsHost) as? Boolean ?: false
            val locked = clickedView.getTag(R.id.locked) as? Boolean ?: false
            val instructions = clickedView.getTag(R.id.instructions) as? String

            if (this.isPickerMode) {
                // An appointment cannot be picked in picker mode; the user sees an error toast and
                // the picker stays open.
                if (!appointmentType.isNullOrBlank()) {
                    activity?.let {
                        with(Extensions) {
                            it.toast(R.string.ErrorTimelinePostTriedToTagAppointment)
                        }
                    }
                } else {
                    activity?.let {
                        // The caller receives the session id and name under the keys "SessionID"
                        // and "SessionName", and the picker closes right after setting the result.
                        it.setResult(Activity.RESULT_OK, Intent().putExtra("SessionID", sessionId).putExtra("SessionName", name))
                        it.finish()
                    }
                }
            } else {
                // Only the tablet layout highlights the chosen row, because the detail view is
                // shown beside the list there.
                if (EFApp.getInstance().isTabletMode) {
                    adapter?.selectedId = sessionId
                    adapter?.setSelectedItemIsAppointment(!appointmentType.isNullOrBlank())
                    adapter?.notifyDataSetChanged()
                }
                when {
                    // A locked row shows the access-denied screen regardless of its appointment
                    // type, so this check has to stay first.
                    locked -> {
                        openAccessDeniedUI(name, instructions)
                    }
                    // equals on a nullable String with ignoreCase is null-safe; a null type falls
                    // through to the session details branch.
                    appointmentType.equals("PrivateAppointment", ignoreCase = true) -> {
                        openPrivateAppointmentDetails(sessionId)
                    }
                    appointmentType.equals("PrearrangedAppointment", ignoreCase = true) -> {
                        openPrivateAppointmentDetails(sessionId)
                    }
                    appointmentType.equals("HostedAppointment", ignoreCase = true) -> {
                        // A hosted appointment without an API id does nothing when tapped.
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

        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                                  totalItemCount: Int) {
                // Returns before updateJumpControlsVisibility, so the flags are cleared but the
                // visible controls are not refreshed in this pass.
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

        binding.jumpToNowTop.setOnClickListener {
            // Both flags are cleared before scrolling, so the controls stay hidden until the next
            // onScroll recomputes them against upNextPosition.
            shouldShowJumpControlsBottom = false
            shouldShowJumpControlsTop = false
            binding.listView.smoothScrollToPosition(upNextPosition)
        }

        binding.jumpToNowBottom.setOnClickListener {
            shouldShowJumpControlsBottom = false
            shouldShowJumpControlsTop = false
            binding.listView.smoothScrollToPosition(upNextPosition)
        }

        val rootView = binding.root
        assignFilterPanelViews(rootView)
        setUpFilterControls()

        return binding.root
    }

}

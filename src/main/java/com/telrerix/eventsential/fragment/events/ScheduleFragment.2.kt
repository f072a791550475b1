package com.telrerix.eventsential.fragment.events

import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.FragmentScheduleBinding
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.appts.ApptTerminology
import com.telrerix.eventsential.ui.other.ListControlPanel
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Tools
import org.greenrobot.greendao.query.Query
import timber.log.Timber

class ScheduleFragment : FilterableListFragment() {

    private var unselected: Drawable? = null
    private var selected: Drawable? = null
    private var parentSelected: Drawable? = null
    private var parentUnselected: Drawable? = null
    private var lockSelected: Drawable? = null
    private var lockUnselected: Drawable? = null
    private var hostedAppointmentSelected: Drawable? = null
    private var hostedAppointmentUnselected: Drawable? = null
    private var check: Drawable? = null
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null
    private var skipArrowUp: Drawable? = null
    private var skipArrowDown: Drawable? = null

    private var adapter: ScheduleAdapter? = null
    private var getParentSession: Query<Session>? = null
    private var getHostedAppointmentConfigurations: Query<HostedAppointmentConfiguration>? = null
    private var getHostedAppointmentAttendees: Query<HostedAppointmentAttendee>? = null

    private var eventReceiver: EventDataUpdateReceiver? = null
    private var scheduleReceiver: ScheduleUpdateReceiver? = null

    private val userRoles = HashSet<String>()

    private val appointmentConfigurations = ArrayList<HostedAppointmentConfiguration>()

    private var _binding: FragmentScheduleBinding? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set-up stops early when there is no activity or no selected event. The drawables and
        // queries then stay null, and every later use goes through a null-safe call.
        val activity = activity ?: return
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        unselected = AppCompatResources.getDrawable(activity, R.drawable.schedule_unselected)
        selected = AppCompatResources.getDrawable(activity, R.drawable.schedule_selected)
        parentUnselected =
            AppCompatResources.getDrawable(activity, R.drawable.parent_session_unselected)
        parentSelected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_selected)
        // mutate() gives this drawable its own state, so the different tints set in onResume stay
        // apart. Without it, lockSelected and lockUnselected could share one tint.
        lockUnselected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()
        lockSelected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()
        // Mutated for the same reason as the lock icons: the selected and unselected appointment
        // icons get different color filters.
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
        // Built once with placeholder values, so it can be reused. Parameter 0 (Id) must be set
        // before each use; IsActive stays fixed to true.
        getParentSession = dao.queryBuilder()
            .where(
                SessionDao.Properties.Id.eq(0L),
                SessionDao.Properties.IsActive.eq(true)
            )
            .build()

        val configDao = EFApp.instance.daoSession.hostedAppointmentConfigurationDao
        // Parameter 0 is the event id and is set through forCurrentThread(), because a built
        // greenDAO query may only be used on the thread that built it.
        getHostedAppointmentConfigurations = configDao.queryBuilder()
            .where(
                HostedAppointmentConfigurationDao.Properties.EventId.eq(0L)
            )
            .build()

        // Built with a placeholder event id, like the queries above. Parameter 0 must be set to
        // the real event id before list() is called.
        val appointmentDao = EFApp.instance.daoSession.hostedAppointmentAttendeeDao
        getHostedAppointmentAttendees = appointmentDao.queryBuilder()
            .where(
                HostedAppointmentAttendeeDao.Properties.EventId.eq(0L)
            )
            .build()

        // Load user roles (used to filter the appointment configurations below)
        userRoles.clear()
        userRoles.addAll(Tools.getUserRoles(selectedEvent.id))

        // Load the current appointment configurations the user can participate in
        appointmentConfigurations.clear()
        // Each configuration is kept only when the user holds either its attendee role or its host
        // role. With no roles or no configurations, the list stays empty and no appointment filter
        // buttons are offered.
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
                    // Event names are matched without regard to case. Any unknown name is logged
                    // and still reloads the data, so the list never goes stale.
                    eventName.equals("EventDataChanged", ignoreCase = true) -> loadData()

                    eventName.equals("FilterPanelToggled", ignoreCase = true) -> if (!filterPanelOpen) {
                        openFilterPanel()
                    } else {
                        closeFilterPanel()
                    }

                    // The removed filter's type id comes in as a Long. Any other type skips the
                    // adapter update, but the data is still reloaded.
                    eventName.equals("FilterRemoved", ignoreCase = true) -> {
                        (parameter as? Long)?.let { typeId ->
                            filterPanelAdapter?.selectedItems?.remove(typeId)
                            filterPanelAdapter?.notifyDataSetChanged()
                        }
                        loadData()
                    }

                    // Matches the ids built into appointmentScheduleFilters below, for example
                    // "ApptsConfigId-42" for configuration 42.
                    eventName.startsWith("ApptsConfigId-", ignoreCase = true) -> loadData()

                    else -> {
                        Timber.e("Received unrecognized event from control panel ($eventName)")
                        loadData()
                    }
                }
            }
            // Agenda states are passed as (state, label) pairs. State 1 is the personalized agenda
            // that is selected further down.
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
            // One filter button per visible configuration. The key must keep the "ApptsConfigId-"
            // prefix that the callback tests for.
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
            // If at least one active session in this event has InterestLevel 1, the agenda opens
            // in personalized state 1.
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
            Analytics.logView_schedule(it)
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity ?: return

        // The receivers are registered here and removed in onPause, so broadcasts reach the
        // fragment only while it is resumed.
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

        // Tints are applied on each resume because brandingColor is read here rather than once at
        // creation. Unselected icons use the default toggle color, and selected ones use the
        // branding color.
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

        // Reads binding, which is only valid between view creation and onDestroyView.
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

        // Tags are loaded before data, so filters are in place when the list loads.
        loadTags()
        loadData()
    }

    override fun onPause() {
        // unregisterReceiver throws if a receiver was never registered, for example when onResume
        // returned early. That error is logged instead of crashing the pause.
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
        // The binding is cleared so a destroyed view is not kept alive while the fragment still
        // exists.
        _binding = null
    }

}

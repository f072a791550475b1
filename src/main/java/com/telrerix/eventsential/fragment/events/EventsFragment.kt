/*
 * Shows the selected organization's events as cards under an upcoming or a past tab, opens the
 * event a user taps, and adds a preview event from a code typed in the search box. onCreateView
 * wires the tab and access-code buttons, and onActivityCreated picks a list or a two-column grid.
 * onResume restores the tab styling and calls loadEvents, which queries greenDAO, fills
 * unfilteredList and filteredList, counts badges per event and swaps in a fresh EventsAdapter. The
 * adapter and EventHolder read those shared collections, search text narrows filteredList, and an
 * events-updated broadcast received between onResume and onPause reruns loadEvents. addEvent
 * verifies a code on an IO coroutine, stores the event and hands it to openEvent.
 */
package com.telrerix.eventsential.fragment.events

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginAccessCodeActivity
import com.telrerix.eventsential.activity.events.EventLoaderActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.EventSelectionActivity
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.databinding.FragmentEventsBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.AlertDao
import com.telrerix.eventsential.greendao.dao.BeaconMessageDao
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.ui.other.NPAGridLayoutManager
import com.telrerix.eventsential.ui.other.NPALinearLayoutManager
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.hideKeyboard
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Formatter
import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONObject

import timber.log.Timber

/**
 * Owns the list state that the inner adapter, holder, receiver and comparator all read, so those
 * inner classes see whatever loadEvents or filter last wrote.
 */
class EventsFragment: BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; it is non-null only while the fragment's
     * view exists.
     */
    private var _binding: FragmentEventsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, which includes any late caller
     * such as the broadcast receiver or the coroutine in addEvent.
     */
    private val binding get() =  _binding!!

    /**
     * 0 means the upcoming tab and 1 means the past tab. It survives onPause and onResume, so
     * returning to the fragment reopens the last tab, and it also drives the query in loadEvents
     * and the sort direction of comparator.
     */
    private var activeTab = 0
    private var adapter: EventsAdapter? = null
    private var receiver: EventsUpdateReceiver? = null
    private var searchActionView: MenuItem? = null
    /**
     * Every event from the last query, kept in query order; filter always rebuilds filteredList
     * from it, and openEvent looks events up in it.
     */
    private var unfilteredList = ArrayList<Event>()
    /**
     * The rows the adapter actually shows. It is a subset of unfilteredList, narrowed by the
     * search text.
     */
    private val filteredList = ArrayList<Event>()
    /**
     * Maps an event id to its capped unread count (0 to 99). loadEvents fills it and bindResult
     * reads it. Entries are overwritten per id but never removed, so ids that drop out of the list
     * simply stop being looked up.
     */
    private val eventBadges = HashMap<Long, Int>()
    private val formatterSb = StringBuilder()
    /**
     * Writes into formatterSb. One instance is shared by every bind, so formatterSb must be
     * emptied before each use or text from earlier cards would pile up.
     */
    private val formatter = Formatter(formatterSb)
    /**
     * Target logo width in pixels, passed to withMaxSize for image loads. onResume replaces this
     * default with 360dp converted for the device.
     */
    private var logoWidth = 720

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the search item gets created.
        setHasOptionsMenu(true)
        // A single receiver instance is kept so that the same object registered in onResume can be
        // unregistered in onPause.
        receiver = EventsUpdateReceiver()
    }

    /**
     * Chooses the layout manager and attaches an empty adapter. It also requests a full
     * organization import when the stored organization is not yet marked complete.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no activity or no selected organization, the method returns before any layout
        // manager or adapter is attached to the RecyclerView.
        val act = activity ?: return
        val selectedOrg = EFApp.instance.selectedOrg ?: return

        val metrics = DisplayMetrics()
        act.windowManager.defaultDisplay.getMetrics(metrics)
        // Pixels are divided by density to get dp. For example, a 1200x1920 px screen at density
        // 2.0 gives 600x960 dp.
        val widthDp = metrics.widthPixels / metrics.density
        val heightDp = metrics.heightPixels / metrics.density
        // The smaller dimension decides, so rotating the device does not change the mode. In the
        // 600x960 dp example, 600 >= 550, so the device counts as a tablet. The flag is stored
        // app-wide and read again by onBindViewHolder.
        EFApp.instance.isTabletMode = min(widthDp, heightDp) >= 550f

        if(EFApp.instance.isTabletMode) {
            // On tablets events show in two staggered columns; onBindViewHolder makes the first
            // card span both columns.
            binding.recyclerView.layoutManager = NPAGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL)
        }
        else {
            binding.recyclerView.layoutManager = NPALinearLayoutManager(act)
        }

        // Valid here because the RecyclerView's own size does not depend on how many rows the
        // adapter has.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // This adapter starts out showing an empty filteredList; loadEvents later replaces it with
        // one bound to freshly queried data.
        adapter = EventsAdapter(act)
        binding.recyclerView.adapter = adapter


        //Validate organization import status. If the data hasn't been imported yet, fetch it
        if(selectedOrg.isComplete != true) {
            Timber.v("Organization events list not complete, fetching full list")
            // The null callback means nothing here waits on the result. A matching
            // "RD_Palermo_EventsUpdated" broadcast with Success=true would make the receiver
            // reload the list.
            EFApp.instance.fetchOrganizationDetails(selectedOrg.id, null)
        }

    }

    /**
     * Only attaches click handlers and static styling. Checked state and colors for the tabs come
     * from setActiveTab, called later in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEventsBinding.inflate(inflater, container, false)

        // A ToggleButton flips its checked state before the click listener runs. A now-checked
        // button therefore means the tab was just selected, so styling is switched and the list is
        // re-queried.
        binding.tabUpcoming.setOnClickListener { ub ->
            (ub as ToggleButton).apply {
                if(isChecked) {
                    setActiveTab(0)
                    loadEvents()
                }
                else {
                    // Tapping the tab that is already active unchecks it, so the state is forced
                    // back to checked. The active tab can never end up unchecked and the list is
                    // not reloaded.
                    isChecked = true
                }
            }
        }

        // Same pattern as the upcoming tab, selecting tab 1.
        binding.tabPast.setOnClickListener { pb ->
            (pb as ToggleButton).apply {
                if(isChecked) {
                    setActiveTab(1)
                    loadEvents()
                }
                else {
                    isChecked = true
                }
            }
        }

        // Clearing the transformation method removes the button theme's all-caps transform, so the
        // tab labels show exactly as written.
        binding.tabUpcoming.transformationMethod = null
        binding.tabPast.transformationMethod = null

        //Tint the access code button with the branding color pulled at runtime
        ViewCompat.setBackgroundTintList(binding.accessCode, ColorStateList.valueOf(brandingColor))
        // Starts the access-code login screen; a tap after the fragment has detached does nothing.
        binding.accessCode.setOnClickListener {
            val act = activity ?: return@setOnClickListener
            startActivity(Intent(act, AccountLoginAccessCodeActivity::class.java))
        }

        return binding.root
    }

    /**
     * Runs each time the fragment becomes visible. It re-registers for list updates, records this
     * organization as the last viewed one, and re-queries events, so changes made in other screens
     * show up on return.
     */
    override fun onResume() {
        super.onResume()

        // If either value is missing, the method returns before registering the receiver;
        // onPause's unregister then throws, and that exception is caught and logged.
        val act = activity ?: return
        val selectedOrg = EFApp.instance.selectedOrg ?: return

        //Listen for events list updates
        act.registerReceiver(receiver, IntentFilter("RD_Palermo_EventsUpdated"), Tools.generateReceiverFlags())

        // Together with the last-viewed event set to 0 below, this marks the user as being at the
        // organization level with no event open.
        EFApp.instance.selectedEvent = null
        SettingsManager.setLastViewedTenant(act, selectedOrg.id)
        SettingsManager.setLastViewedTenantName(act, selectedOrg.name)
        SettingsManager.setLastViewedEvent(act, 0)

        // 360dp becomes 720 px at density 2.0 or 1080 px at density 3.0, which caps the logo
        // images requested in bindResult.
        logoWidth = Tools.convertDipsIntoPx(act, 360)

        Analytics.logEvent_organization_events_list_opened(selectedOrg)

        // Reapplies the checked states and tint for the stored tab, because the toggle buttons may
        // have been recreated with default styling.
        setActiveTab(activeTab)
        loadEvents()
    }

    /**
     * Pairs with the registration in onResume. Any exception, such as the receiver not being
     * registered, is logged and does not interrupt the pause.
     */
    override fun onPause() {
        try {
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; binding must not be used
        // after this point.
        _binding = null
    }

    /**
     * Inflates the events menu and turns its search item into a dual-purpose box: typing filters
     * the list, and submitting an eight-character query tries it as a preview event code. A setup
     * failure is logged and leaves the menu without search handlers.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.events, menu)
        try {
            // Kept in a field so onSearchPressed can expand the search item later.
            searchActionView = menu.findItem(R.id.search)
            val sv = searchActionView?.actionView as? SearchView
            sv?.apply {
                queryHint = getString(R.string.MenuItemSearch)
                setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                    // Always returns true, marking the submit as handled so the SearchView does
                    // not apply its default submit behavior.
                    override fun onQueryTextSubmit(query: String): Boolean {
                        if (activity == null) {
                            return true
                        }

                        //Hide keyboard and add event (if valid length)
                        hideKeyboard(binding.recyclerView)
                        // Only exactly eight characters are treated as a preview code; for
                        // example, "AB12CD34" calls addEvent, while "AB12CD3" only hides the
                        // keyboard.
                        if(query.length == 8) {
                            addEvent(query)
                        }

                        return true
                    }

                    // Filters on every keystroke. Returning false leaves any default handling to
                    // the SearchView.
                    override fun onQueryTextChange(newText: String): Boolean {
                        adapter?.filter(newText)
                        return false
                    }
                })
            }
            searchActionView?.setOnActionExpandListener(object:
                MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                // Collapsing the search item restores the full list by filtering with an empty
                // query.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    adapter?.filter("")
                    return true
                }
            })
        } catch (e: Exception) {
            Timber.e(e, "Unable to set up search view")
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Applies checked state, tint, text color and weight to both toggle buttons for tab 0 or tab
     * 1. Any other value changes no view but is still stored in activeTab.
     */
    private fun setActiveTab(tab: Int) {
        val act = activity ?: return
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        val disabledColor = ContextCompat.getColor(act, R.color.MaterialDisabledTextColor)
        // The organization's own branding color overrides the product's default dark branding
        // color when it is set.
        var brandingColor = ProductBranding.getProductBrandingColorDark(act)
        if (selectedOrg.brandingColor != null) {
            brandingColor = selectedOrg.brandingColor
        }
        // The selected tab gets a white bold label on a tinted background; the other tab gets the
        // disabled color, normal weight and no tint.
        when(tab) {
            0  -> {
                binding.tabUpcoming.isChecked = true
                binding.tabPast.isChecked = false

                // SRC_ATOP paints the branding color over the background drawable's visible pixels
                // only, so the button keeps its shape.
                binding.tabUpcoming.background.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
                binding.tabPast.background.colorFilter = null

                binding.tabUpcoming.setTextColor(Color.WHITE)
                binding.tabUpcoming.setTypeface(null, Typeface.BOLD)
                binding.tabPast.setTextColor(disabledColor)
                binding.tabPast.setTypeface(null, Typeface.NORMAL)
            }
            1  -> {
                binding.tabUpcoming.isChecked = false
                binding.tabPast.isChecked = true

                binding.tabPast.background.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
                binding.tabUpcoming.background.colorFilter = null

                binding.tabPast.setTextColor(Color.WHITE)
                binding.tabPast.setTypeface(null, Typeface.BOLD)
                binding.tabUpcoming.setTextColor(disabledColor)
                binding.tabUpcoming.setTypeface(null, Typeface.NORMAL)
            }
        }
        // Stored last, so loadEvents and comparator called afterwards use the new tab.
        activeTab = tab
    }

    /**
     * Re-queries the events for the current tab, resets both lists and the empty-state views,
     * recomputes every badge count, and then installs a new adapter. Returns early when there is
     * no activity or no selected organization.
     */
    private fun loadEvents() {
        val act = activity ?: return
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        // For an inactive organization, only events stored as selected are listed, whatever their
        // own active flag says.
        val inactiveOrganization = !selectedOrg.isActive

        //Load events for org
        val eventsDao = EFApp.instance.daoSession.eventDao

        // The cutoff is compared with END_DATE as a millisecond value, which is how greenDAO
        // stores Date properties.
        var builder = if(activeTab == 1) {
            // The cutoff is 24 hours before now, not midnight. For example, at Tuesday 10:00 an
            // event ending Monday 12:00 still counts as upcoming, while one ending Monday 09:00
            // counts as past.
            val yesterday = Calendar.getInstance().run {
                add(Calendar.DAY_OF_YEAR, -1)
                time
            }
            // In an active organization, an event is listed if it is active or already selected,
            // so downloaded events stay visible after being deactivated.
            val whereClause = if(inactiveOrganization) {
                "TENANT_ID = ? AND END_DATE < ? AND IS_SELECTED = 1"
            }
            else {
                "TENANT_ID = ? AND END_DATE < ? AND (IS_ACTIVE = 1 OR IS_SELECTED = 1)"
            }
            // Past events are ordered newest first by start date and then end date, with names A
            // to Z. This matches the past-tab branch of comparator, so filter keeps the same
            // order.
            eventsDao.queryBuilder().where(WhereCondition.StringCondition(whereClause, selectedOrg.id, yesterday.time))
                .orderDesc(EventDao.Properties.StartDate, EventDao.Properties.EndDate)
                .orderAsc(EventDao.Properties.Name)
        } else {
            val yesterday = Calendar.getInstance().run {
                add(Calendar.DAY_OF_YEAR, -1)
                time
            }
            val whereClause = if(inactiveOrganization) {
                "TENANT_ID = ? AND END_DATE >= ? AND IS_SELECTED = 1"
            } else {
                "TENANT_ID = ? AND END_DATE >= ? AND (IS_ACTIVE = 1 OR IS_SELECTED = 1)"
            }
            // Upcoming events are ordered soonest first by start date, end date and then name,
            // matching the upcoming-tab branch of comparator.
            eventsDao.queryBuilder().where(WhereCondition.StringCondition(whereClause, selectedOrg.id, yesterday.time))
                .orderAsc(EventDao.Properties.StartDate, EventDao.Properties.EndDate, EventDao.Properties.Name)
        }

        // filteredList is reset to the full result, so a search typed before this reload no longer
        // narrows the list until the text changes again.
        unfilteredList.clear()
        unfilteredList.addAll(builder.list())
        filteredList.clear()
        filteredList.addAll(unfilteredList)

        // An empty result swaps the list for the icon and a tab-specific message. The RecyclerView
        // is not hidden in that branch.
        if(unfilteredList.size > 0) {
            hide(binding.noItemsIcon)
            hide(binding.noItemsText)
            show(binding.recyclerView)
        }
        else {
            show(binding.noItemsIcon)
            show(binding.noItemsText)
            if(activeTab == 1) {
                binding.noItemsText.setText(R.string.EventsNoResults)
            }
            else {
                binding.noItemsText.setText(R.string.EventsNoUpcoming)
            }
        }

        //Fetch badge values for each event here (outside of bind)
        unfilteredList.forEach { item ->
            val activeAlerts =
                (EFApp.instance.daoSession.alertDao.queryBuilder().where(
                    AlertDao.Properties.EventId.eq(item.id),
                    AlertDao.Properties.IsActive.isNotNull,
                    AlertDao.Properties.IsActive.eq(true),
                    AlertDao.Properties.Seen.eq(false)
                ).count() + EFApp.instance.daoSession.beaconMessageDao.queryBuilder().where(
                    BeaconMessageDao.Properties.EventId.eq(item.id)
                ).whereOr(
                    BeaconMessageDao.Properties.IsRead.isNull,
                    BeaconMessageDao.Properties.IsRead.eq(false)
                ).count() + EFApp.instance.daoSession.messageDao.queryBuilder().where(
                    MessageDao.Properties.EventId.eq(item.id),
                    MessageDao.Properties.IsRead.eq(false)
                ).count()).toInt()

            // The three unread counts are added and then capped. For example, 80 alerts, 30 beacon
            // messages and 5 messages total 115, and the badge shows 99.
            val finalValue: Int
            finalValue = try{
                min(activeAlerts, 99)
            } catch (e: Exception) {
                Timber.e(e, "Failed to convert long totals to int")
                0
            }

            // Counts are computed here, before the new adapter exists, so that bindResult only
            // reads the map.
            eventBadges.put(item.id, finalValue)
        }

        // A fresh adapter is created on every load. Passing true to swapAdapter recycles the old
        // item views, so every visible card is rebound with the new data and badge counts.
        adapter = EventsAdapter(act)
        binding.recyclerView.swapAdapter(adapter, true)
    }

    /**
     * Reloads the list when an events-updated broadcast arrives for the organization currently
     * shown; broadcasts for other organizations, or without a success flag, are ignored.
     */
    inner class EventsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent:Intent) {
            val selectedOrg = EFApp.instance.selectedOrg ?: return

            // A missing extra reads as 0 and is then compared against the selected organization's
            // id like any other value.
            val orgId = intent.getLongExtra("TenantID", 0)
            val selectedOrgId = selectedOrg.id
            if(selectedOrgId == null || orgId != selectedOrgId) {
                return //Received update is not for the selected org
            }

            // Only a broadcast with Success=true triggers a reload; a missing flag counts as
            // false.
            val success = intent.getBooleanExtra("Success", false)
            if(success) {
                loadEvents()
            }
        }
    }

    /**
     * Expands the search item when search is triggered from outside the menu. Does nothing if the
     * options menu has not been created yet.
     */
    override fun onSearchPressed() {
        searchActionView?.expandActionView()
    }

    /**
     * Routes a tapped or newly added event by download state. A selected event with navigation
     * items opens EventMainActivity, and a selected event without them opens EventLoaderActivity.
     * An event that is not selected but is available in the API also opens the loader, and every
     * other event opens EventSelectionActivity.
     */
    internal fun openEvent(eventId: Long?, isSelected: Boolean?, isSelectedInApi: Boolean?, transitionLogo: ImageView?) {
        if (isSelected == true) {
            // A selected event must be in the currently loaded list. If it is not, for example one
            // added from a code but missing from the current tab, the method logs and opens
            // nothing.
            val ev = unfilteredList.firstOrNull{ e -> e.id == eventId }
            if (ev == null) {
                Timber.e("Event couldn't be found in the list")
                return
            }
            // Having no navigation menu rows means the event record exists but its content has not
            // been loaded, so the loader runs first.
            if(EFApp.instance.daoSession.navMenuItemDao.queryBuilder().where(
                    NavMenuItemDao.Properties.EventId.eq(ev.id)).count() == 0L) {
                //Event downloaded, but resources not yet downloaded
                val intent = Intent(activity, EventLoaderActivity::class.java)
                intent.putExtra("EventID", eventId)
                intent.putExtra("ContextEventID", eventId)
                // Only an explicit false adds the force-update flag; a null isSelectedInApi leaves
                // it off.
                if(isSelectedInApi == false) {
                    intent.putExtra("SchemaChangeForceUpdate", true)
                }
                startActivity(intent)
            }
            else {
                //Event downloaded and resources implemented
                EFApp.instance.selectedEvent = ev

                // The event is stored as the app-wide selection before the main screen starts,
                // which reverses the clearing done in onResume.
                Analytics.logEvent_event_entered(ev)

                val intent = Intent(activity, EventMainActivity::class.java)
                intent.putExtra("EventID", eventId)
                intent.putExtra("ContextEventID", eventId)
                intent.putExtra("OverrideTransition", "Slide")
                startActivity(intent)
            }
        }
        else if(isSelectedInApi == true) {
            //Event not yet downloaded, but is available for download
            val intent = Intent(activity, EventLoaderActivity::class.java)
            // No SchemaChangeForceUpdate extra is set in this branch, unlike the
            // selected-but-not-loaded branch above.
            intent.putExtra("EventID", eventId)
            intent.putExtra("ContextEventID", eventId)
            intent.putExtra("OverrideTransition", "Slide")
            startActivity(intent)
        }
        else {
            //Event not in the API or phone. Needs to be selected
            val intent = Intent(activity, EventSelectionActivity::class.java)
            intent.putExtra("EventID", eventId)
            intent.putExtra("OverrideTransition", "Slide")
            // The shared element name "logo" must match the transitionName that EventHolder
            // assigns to its logo view, or no shared transition takes place.
            if(transitionLogo != null) {
                startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(activity, transitionLogo, "logo").toBundle())
            }
            else {
                startActivity(intent)
            }
        }
    }

    /**
     * Looks up any stored event with this preview code, then verifies the code with the server on
     * an IO coroutine. A valid response is turned into an Event that keeps local fields of the
     * existing record, or uses defaults for a new one. Back on the main thread, the loading dialog
     * is dismissed and the event is saved and opened; a failure shows a toast instead.
     */
    private fun addEvent(previewCode: String) {
        val act = activity ?: return

        //Show progress dialog
        fragmentManager?.let {
            // The tag shown here is the one used later to find and dismiss this dialog. Without a
            // fragment manager no dialog is shown, and dismissal later finds nothing.
            LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoading))
                .show(it, "LoadingDialogFragment")
        }

        //Look for an existing event with this preview code
        var existingEv: Event? = null
        // If the lookup throws, the error is logged and the code continues as if no event with
        // this code exists.
        try {
            existingEv = EFApp
                .instance
                .daoSession
                .eventDao
                .queryBuilder()
                .where(EventDao.Properties.PreviewCode.eq(previewCode))
                .unique()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to search for an existing event with the preview code $previewCode")
        }

        //Create a background task
        val scope = CoroutineScope(Dispatchers.IO)
        // The scope is created for this call alone and is not cancelled with the fragment. That is
        // why the main-thread block below checks isAdded before navigating.
        scope.launch {
            var newEvent: Event? = null
            // Runs on the IO dispatcher. When success is false, newEvent stays null and the user
            // sees the error toast.
            val response = EventsApi.verifyPreviewEvent(act, previewCode)
            if(response.success) {
                try {
                    // Any exception while building the event leaves newEvent null, which leads to
                    // the same toast as a failed verification.
                    val dataJson = JSONObject(response.data)
                    val orgJson = dataJson.optJSONObject("organization")
                    val eventSocialDefaultsObject = dataJson.optJSONObject("socialDefaults")

                    // An organization object with an id is parsed and stored before the event, so
                    // the event's tenant can resolve locally.
                    if(orgJson != null && orgJson.has("id")) {
                        EFApp.instance.parseOrganization(orgJson.toString(), null)
                    }

                    //Extract event information
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    // A missing or unparseable date falls back to the current time, via the Date()
                    // default passed here.
                    val eventStart = Tools.parseDateString(Tools.optString(dataJson, "startDate"), sdf, Date())
                    val eventEnd = Tools.parseDateString(Tools.optString(dataJson, "endDate"), sdf, Date())
                    val brandingColorHex = Tools.optString(dataJson, "brandingColor")

                    //Attempt to resolve branding color
                    var brandingColor = ProductBranding.getProductBrandingColor(act)
                    // The literal text "null" is treated as absent. Without a leading '#' one is
                    // added, so "1A2B3C" parses as "#1A2B3C". An unparseable value keeps the
                    // product branding color and logs a warning.
                    if(brandingColorHex != null && brandingColorHex != "null") {
                        try {
                            brandingColor = if(brandingColorHex.startsWith("#")) {
                                Color.parseColor(brandingColorHex)
                            }
                            else {
                                Color.parseColor("#$brandingColorHex")
                            }
                        } catch (e: Exception) {
                            Timber.w("Unable to parse branding color: ${Tools.optString(dataJson, "brandingColor")}")
                        }
                    }

                    // Each of these is false unless the socialDefaults object supplies it;
                    // optBoolean also yields false for a missing key.
                    var enableSavingContactsExternally = false
                    var allowRsvp = false
                    var disabledComplete = false
                    if(eventSocialDefaultsObject != null) {
                        enableSavingContactsExternally = eventSocialDefaultsObject.optBoolean("directoryOption")
                        allowRsvp = eventSocialDefaultsObject.optBoolean("messagingOption")
                        disabledComplete = eventSocialDefaultsObject.optBoolean("showEmail")
                    }

                    // Lowercased with the default locale; a null or blank value is left as it is.
                    var keywords = Tools.optString(dataJson, "searchKeywords")
                    if(!keywords.isNullOrBlank()) {
                        keywords = keywords.lowercase(Locale.getDefault())
                    }

                    // For a known event, each server field falls back to the stored value, and
                    // local state such as isSelected and sync settings is carried over.
                    // isSelectedInApi becomes true if the server reports selectedByUser, and
                    // otherwise keeps the stored value. A new event is built with isSelected
                    // false, so openEvent routes it by selectedByUser alone.
                    newEvent = existingEv?.run {
                        Event(
                            dataJson.optLong("id", id),
                            dataJson.optLong("organizationID", tenantId),
                            Tools.optString(dataJson, "name", name),
                            eventStart,
                            eventEnd,
                            Tools.optString(dataJson, "venue", venue),
                            Tools.optString(dataJson, "locality", locality),
                            Tools.optString(dataJson, "timeZoneName", timeZoneName),
                            Tools.optString(dataJson, "aboutContent", aboutContent),
                            Tools.optString(dataJson, "logoURL", logoUrl),
                            secondaryImageUrl,
                            hashtag,
                            twitterContentUrl,
                            brandingColor,
                            if(keywords == null) { searchKeywords } else { keywords },
                            Tools.optString(dataJson, "authentication", authentication),
                            Tools.optString(dataJson, "authInstructions", authInstructions),
                            Tools.optString(dataJson, "externalAuthLoginURL", externalAuthLoginUrl),
                            dataJson.optString("externalAuthSuccessURL", externalAuthSuccessUrl),
                            hasSessions,
                            hasExhibitors,
                            hasSpeakerArea,
                            hasTwitter,
                            hasConcierge,
                            conciergeEmail,
                            conciergeSms,
                            hasAdvertising,
                            adSpaceUrl,
                            hasMemberCentric,
                            memberCentricAppName,
                            memberCentricPackageId,
                            memberCentricTenantCode,
                            memberCentricLabel,
                            memberCentricIconUrl,
                            memberCentricPlayStoreUrl,
                            hasBeacons,
                            venueLatitude,
                            venueLongitude,
                            venueRegionRadius,
                            dataJson.optBoolean("isActive", isActive),
                            lastVersion,
                            Date(),
                            isSelected,
                            syncEnabled,
                            Tools.optString(dataJson, "eventCode", this.previewCode),
                            dataJson.optBoolean("isPreview", isPreview),
                            defaultMap,
                            dataJson.optBoolean("hasSocial", hasSocial),
                            enableSavingContactsExternally,
                            allowRsvp,
                            disabledComplete,
                            socialDirectoryCustom1Label,
                            socialDirectoryCustom2Label,
                            sessionCustom1Label,
                            sessionCustom2Label,
                            speakerCustom1Label,
                            speakerCustom2Label,
                            exhibitorCustom1Label,
                            exhibitorCustom2Label,
                            if(dataJson.optBoolean("selectedByUser")) { true } else { isSelectedInApi },
                            twitterTimelineType,
                            twitterTimelineKeyword,
                            twitterTimelineResultsType,
                            twitterTimelineIncludeReplies,
                            twitterTimelineIncludeRetweets,
                            socialTimelinePageSize,
                            socialTimelineCursor,
                            lastSocialTimelineDiscontinuity,
                            lockedMenuInstructions,
                            lockedItemInstructions,
                            sessionResourceRequirementId,
                            speakerResourceRequirementId,
                            exhibitorResourceRequirementId,
                            sessionResourceAccessInstructions,
                            speakerResourceAccessInstructions,
                            exhibitorResourceAccessInstructions,
                            catchUpFrom,
                            caughtUpThrough,
                            Tools.optString(dataJson, "childSessionsLabel", childSessionsLabel),
                            Tools.optString(dataJson, "profileAccessRoleID", profileAccessRoleId),
                            lastDirectoryVersion,
                            themeIdentifier,
                            signaturePhotoIdentifier,
                            timeDisplay,
                            showExhibitorCustomSorting,
                            exhibitorCustomSortingLabel,
                            hideSectionsExhibitorCustomSorting,
                            hasBusinessCards,
                            hasSessionCheckin,
                            hasLeadGeneration,
                            userBarcodePayload,
                            exhibitorRepresentation,
                            lastEventBagVersion,
                            hasGamification,
                            lastExhibitorLeadsVersion,
                            hasHostedAppointments,
                            lastAppointmentHostsVersion,
                            lastAppointmentEligibleAttendeesVersion,
                            lastAppointmentUnavailableTimeSlotsVersion,
                            lastAppointmentOccupiedTimeSlotsVersion
                        )
                    } ?: Event(
                        dataJson.optLong("id"),
                        dataJson.optLong("organizationID"),
                        Tools.optString(dataJson, "name"),
                        eventStart,
                        eventEnd,
                        Tools.optString(dataJson, "venue"),
                        Tools.optString(dataJson, "locality"),
                        Tools.optString(dataJson, "timeZoneName"),
                        Tools.optString(dataJson, "aboutContent"),
                        Tools.optString(dataJson, "logoURL"),
                        null,
                        null,
                        null,
                        brandingColor,
                        keywords,
                        Tools.optString(dataJson, "authentication"),
                        Tools.optString(dataJson, "authInstructions"),
                        Tools.optString(dataJson, "externalAuthLoginURL"),
                        Tools.optString(dataJson, "externalAuthSuccessURL"),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        dataJson.optBoolean("isActive"),
                        null,
                        null,
                        false,
                        false,
                        Tools.optString(dataJson, "eventCode"),
                        dataJson.optBoolean("isPreview"),
                        null,
                        dataJson.optBoolean("hasSocial"),
                        enableSavingContactsExternally,
                        allowRsvp,
                        disabledComplete,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        dataJson.optBoolean("selectedByUser"),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        1,
                        null,
                        Tools.optString(dataJson, "childSessionsLabel"),
                        Tools.optString(dataJson, "profileAccessRoleID"),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                } catch (e: Exception) {
                    // Parsing failures are logged only; the user sees the generic toast below.
                    Timber.e(e, "Exception caught while attempting to parse preview event verification response")
                }
            }

            //Dispatch results to the UI thread
            withContext(Dispatchers.Main) {
                //Hide progress dialog
                try {
                    // Found by the same tag used when it was shown. dismissAllowingStateLoss still
                    // works after the activity has saved its state, and any failure is logged.
                    val df = fragmentManager?.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                    if(df != null && df.activity != null) {
                        df.dismissAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to dismiss loading dialog")
                }

                // insertOrReplace overwrites a stored row with the same id, so re-entering a known
                // code refreshes that event in place.
                if(newEvent != null) {
                    EFApp.instance.daoSession.eventDao.insertOrReplace(newEvent)
                    val selectedOrg = EFApp.instance.selectedOrg
                    // Only opens the event when it belongs to the organization on screen and the
                    // fragment is still attached. Otherwise the event is saved without navigating.
                    if(selectedOrg != null && newEvent.tenantId == selectedOrg.id && isAdded) {
                        //The event we just downloaded is for the selected organization.
                        openEvent(newEvent.id, newEvent.isSelected, newEvent.isSelectedInApi, null)
                    }
                }
                else {
                    // Uses the activity captured at the start of addEvent, so the toast still
                    // shows if the fragment has since detached.
                    toast(act, R.string.ErrorUnableToLoadPreviewEvent, Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * Shows filteredList as cards. It reads the fragment's lists, badge map and tablet flag
     * directly instead of holding its own copy.
     */
    private inner class EventsAdapter(ctx: Context): RecyclerView.Adapter<EventHolder>() {
        private val inflater = LayoutInflater.from(context)

        /**
         * Counts only the filtered rows, so notifyDataSetChanged after filter reflects the current
         * search.
         */
        override fun getItemCount(): Int =  filteredList.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder = EventHolder(inflater.inflate(R.layout.listitem_events, parent, false))
        override fun onBindViewHolder(holder: EventHolder, position: Int) {
            // In tablet mode the first card spans both grid columns and every other card is reset
            // to one column. The reset is needed because view holders are recycled: without it,
            // the view that once held position 0 would keep spanning both columns.
            if(EFApp.instance.isTabletMode && position == 0) {
                val layoutParams = holder.itemView.layoutParams
                (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            }
            else if(EFApp.instance.isTabletMode) {
                val layoutParams = holder.itemView.layoutParams
                (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = false
            }
            holder.bindResult(filteredList[position])
        }
        /**
         * Uses the event's database id as the item id.
         */
        override fun getItemId(position: Int): Long = filteredList[position].id

        /**
         * Rebuilds filteredList from unfilteredList with a case-insensitive substring match
         * against each Event's toString text, re-sorts it for the active tab, and switches between
         * the list and the no-results message.
         */
        fun filter(query: String) {
            if(adapter == null) {
                return //Adapter is not initialized
            }

            filteredList.clear()
            // A blank query, such as spaces only, restores every loaded event.
            if(query.isBlank()) {
                filteredList.addAll(unfilteredList)
            }
            else {
                // Both sides are lowercased with an English locale, so "EXPO" and "expo" match the
                // same events.
                unfilteredList.forEach { event ->
                    if(event.toString().lowercase(Locale.ENGLISH).contains(query.lowercase(Locale.ENGLISH))) {
                        filteredList.add(event)
                    }
                }
            }

            // Re-sorting keeps filtered results in the same order loadEvents produced for the
            // active tab.
            Collections.sort(filteredList, comparator)
            notifyDataSetChanged()

            // Unlike the empty state in loadEvents, this branch also hides the RecyclerView and
            // always uses the no-results text.
            if(filteredList.isEmpty()) {
                binding.noItemsText.setText(R.string.EventsNoResults)
                show(binding.noItemsText)
                show(binding.noItemsIcon)
                hide(binding.recyclerView)
            }
            else {
                hide(binding.noItemsText)
                hide(binding.noItemsIcon)
                show(binding.recyclerView)
            }
        }
    }

    /**
     * Holds one card's views and the event last bound to it. Taps call openEvent with that event's
     * state.
     */
    private inner class EventHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.card)
        private val logo: ImageView = itemView.findViewById(R.id.logo)
        private val status: ImageView = itemView.findViewById(R.id.status)
        private val caption: TextView = itemView.findViewById(R.id.caption)
        /**
         * Replaced on every bind, so the click listener always acts on the event currently shown
         * in this recycled view.
         */
        private var event: Event? = null
        private val badge: TextView = itemView.findViewById(R.id.badge)

        init {
            // A tap before any bind does nothing. When the event has a usable logo URL, the logo
            // view is offered as a shared transition element.
            card.setOnClickListener{
                event?.let { e ->
                    if (e.logoUrl.isNullOrBlank() || e.logoUrl == "null") {
                        openEvent(e.id, e.isSelected, e.isSelectedInApi, null)
                    }
                    else {
                        // Must equal the name passed to makeSceneTransitionAnimation in openEvent.
                        logo.transitionName = "logo"
                        openEvent(e.id, e.isSelected, e.isSelectedInApi, logo)
                    }
                }
            }
        }

        /**
         * Draws either a normal event card or the special past-events card, and stores the event
         * id in the status view's tag under eventListItemId.
         */
        fun bindResult(newEvent: Event) {
            val ctx = EFApp.instance

            event = newEvent

            // An event whose id equals Constants.PAST_EVENTS is drawn as a plain text card with no
            // logo, status icon or badge.
            if(newEvent.id != Constants.PAST_EVENTS) {
                show(logo)

                // The literal text "null" counts as no logo and gets the placeholder image.
                if(newEvent.logoUrl.isNullOrBlank() || newEvent.logoUrl == "null") {
                    //No Logo
                    logo.setImageResource(R.drawable.event_card_placeholder)
                }
                else {
                    //Logo
                    PicassoHttp.getInstance(ctx)?.load(newEvent.logoUrl.withMaxSize(logoWidth))?.into(logo)
                }

                //Branding color for caption read
                val brandingColor = if(newEvent.brandingColor != null) {
                    // Events without their own branding color use the BrandingPrimaryDark resource
                    // color instead.
                    newEvent.brandingColor
                }
                else {
                    ContextCompat.getColor(ctx, R.color.BrandingPrimaryDark)
                }
                caption.background = ColorDrawable(brandingColor!!)

                // Empties the shared builder so the formatter writes this event's date and
                // location text from the start.
                formatterSb.setLength(0)
                // The caption shows the name, an HTML line break, and the date-and-location text
                // produced with the shared formatter.
                caption.text = Tools.fromHtml("${newEvent.name}<br>${Tools.generateDateAndLocationStringForEvent(ctx, formatter, newEvent, 3)}")

                //Status
                if(newEvent.isSelected == true) {
                    //Event is downloaded
                    status.setImageResource(R.drawable.event_icon_selected_eventlist)
                    // Checks run in priority order: downloaded, then downloadable, then no login
                    // needed (no icon), then login required. An authentication value of the
                    // literal text "null" counts as no login.
                    show(status)
                }
                else if(newEvent.isSelectedInApi == true) {
                    //Event not downloaded, but in the API (therefore it can be downloaded)
                    status.setImageResource(R.drawable.event_icon_download_eventlist)
                    show(status)
                }
                else if(newEvent.authentication.isNullOrBlank() || newEvent.authentication == "null") {
                    //Event does not require login
                    hide(status)
                }
                else {
                    //Event requires login
                    status.setImageResource(R.drawable.event_icon_protected_eventlist)
                    show(status)
                }

                //Badge
                if(eventBadges.containsKey(newEvent.id)) {
                    // Only counts above 0 are shown; the loadEvents cap means the badge never
                    // shows more than 99.
                    val count = eventBadges[newEvent.id]
                    if(count != null && count > 0) {
                        show(badge)
                        badge.text = count.toString()
                    }
                    else {
                        hide(badge)
                    }
                }
                else {
                    hide(badge)
                }
            }
            else {
                //Special "past events" card
                hide(logo)
                // Background, text and text color are set explicitly here, since this card shares
                // its view type with normal event cards.
                caption.background = ColorDrawable(ContextCompat.getColor(ctx, R.color.CardContentBackgroundColor))
                caption.setText(R.string.EventListPastEvents)
                caption.setTextColor(ContextCompat.getColor(ctx, R.color.MaterialPrimaryTextColor))
                hide(status)
                hide(badge)
            }

            //Store event id in the view tag
            status.setTag(R.id.eventListItemId, newEvent.id)
        }
    }

    //Sort by start date, then end date, then name (ascending)
    private val comparator = Comparator<Event> { a, b ->
        if(activeTab == 1) {
            //Reversed for past events tab
            when {
                // In the past tab, start dates and then end dates are compared in reverse, so the
                // newest comes first; names stay A to Z. For example, an event starting in May
                // sorts before one starting in March.
                b.startDate.compareTo(a.startDate) != 0 -> { b.startDate.compareTo(a.startDate) }
                b.endDate.compareTo(a.endDate) != 0 -> { b.endDate.compareTo(a.endDate) }
                else -> { a.name.compareTo(b.name) }
            }
        }
        else {
            when {
                // In the upcoming tab, all three keys ascend: the earliest start first, then the
                // earliest end, then name. activeTab is read at compare time, so the order always
                // follows the tab active when filter sorts.
                a.startDate.compareTo(b.startDate) != 0 -> { a.startDate.compareTo(b.startDate) }
                a.endDate.compareTo(b.endDate) != 0 -> { a.endDate.compareTo(b.endDate) }
                else -> { a.name.compareTo(b.name) }
            }
        }

    }

}

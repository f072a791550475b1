package com.telrerix.eventsential.activity.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.account.ProfileActivity
import com.telrerix.eventsential.activity.events.exhibitormode.ExhibitorModeQRScanActivity
import com.telrerix.eventsential.activity.events.qrscanning.AttendeeQRScanActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.UserSelectionsApi
import com.telrerix.eventsential.databinding.ActivityRootEventBinding
import com.telrerix.eventsential.databinding.ActivityTabletSplitviewBinding
import com.telrerix.eventsential.databinding.NavigationMenuEventBinding
import com.telrerix.eventsential.databinding.NavigationMenuFooterBinding
import com.telrerix.eventsential.databinding.NavigationMenuHeroEventBinding
import com.telrerix.eventsential.databinding.NavigationMenuItemContentBinding
import com.telrerix.eventsential.databinding.NavigationMenuItemHeaderBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.events.AlertsFragment
import com.telrerix.eventsential.fragment.events.DashboardFragment
import com.telrerix.eventsential.fragment.events.DirectoryFragment
import com.telrerix.eventsential.fragment.events.EventBagFragment
import com.telrerix.eventsential.fragment.events.EventConversationsFragment
import com.telrerix.eventsential.fragment.events.EventDetailsFragment
import com.telrerix.eventsential.fragment.events.ExhibitorsFragment
import com.telrerix.eventsential.fragment.events.GameLeaderboardContainerFragment
import com.telrerix.eventsential.fragment.events.MapsFragment
import com.telrerix.eventsential.fragment.events.ScheduleFragment
import com.telrerix.eventsential.fragment.events.SpeakersFragment
import com.telrerix.eventsential.fragment.events.TimelineFragment
import com.telrerix.eventsential.fragment.events.appts.attendeeview.HostedAppointmentsAttendeeDashboardFragment
import com.telrerix.eventsential.fragment.events.appts.hostview.HostedAppointmentsHostDashboardFragment
import com.telrerix.eventsential.fragment.shared.CustomContentListFragment
import com.telrerix.eventsential.fragment.shared.FeedFragment
import com.telrerix.eventsential.fragment.shared.WebViewFragment
import com.telrerix.eventsential.fragment.system.AboutThisAppFragment
import com.telrerix.eventsential.fragment.system.AccessDeniedFragment
import com.telrerix.eventsential.fragment.system.HelpFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.NavMenuItem
import com.telrerix.eventsential.greendao.dao.AlertDao
import com.telrerix.eventsential.greendao.dao.BeaconMessageDao
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.model.DynamicHeaderViewHolder
import com.telrerix.eventsential.model.EventMenuItemContainer
import com.telrerix.eventsential.model.HeaderTheme
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.appendAuthToken
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.loadMenuIcon
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The event's home: a drawer lists the event's navigation menu items, and the chosen item's screen
 * fills the main area (on tablets, a split view whose detail pane the list screens use).
 * "SelectedItemHref" chooses the first item (screen://schedule, screen://conversations, ...); the
 * last item viewed is shown otherwise. "InResponseToAlertId" opens that announcement; "ForceUpdate"
 * refreshes the event on opening.
 */
class EventMainActivity : EventBaseActivity() {

    private lateinit var binding: ActivityRootEventBinding
    private lateinit var navBinding: NavigationMenuEventBinding
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var event: Event? = null
    private val menuItems = ArrayList<EventMenuItemContainer>()
    private var adapter: NavMenuAdapter? = null
    private var selectedHref: String? = null
    private var unreadAlerts = 0
    private val receiver = EventUpdateReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        binding = ActivityRootEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (contextInvalid) {
            finish()
            return
        }

        val eventId = intent.getLongExtra("EventID", 0)
        val e = EFApp.instance.selectedEvent?.takeIf { it.id == eventId }
            ?: EFApp.instance.daoSession.eventDao.load(eventId)
        if (e == null) {
            Timber.e("Unable to load event $eventId")
            toast(R.string.ErrorUnableToLoadEvent)
            finish()
            return
        }
        event = e
        EFApp.instance.selectedEvent = e
        selectedHref = savedInstanceState?.getString("SelectedHref")

        if (intent.getStringExtra("OverrideTransition") == "Slide") {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        // On tablets the main area is split, so list screens can show details beside the list.
        if (EFApp.instance.isTabletMode) {
            binding.scrollingContainer?.removeView(binding.mainFragmentStub)
            val split = ActivityTabletSplitviewBinding.inflate(layoutInflater, binding.scrollingContainer, true)
            split.toolbar.root.hide()
            split.appUpdateBar.root.hide()
            split.adbanner.hide()
        }

        setUpActionBar(binding.toolbar, brandingColor, false)
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.drawer_open, R.string.drawer_close)
        binding.drawerLayout.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()
        binding.dynamicHeaderContainer?.let { header ->
            applyHeaderTheme(headerTheme(e), DynamicHeaderViewHolder(binding.appBarLayout, header.headerImage,
                header.ribbonsContainer, header.ribbonsDecoration, header.ribbonsMask, header.geometricContainer,
                header.geometricDecoration, header.geometricBackground, header.scallopedContainer,
                header.scallopedDecoration, header.scallopedMask), brandingColor)
            headerImageRes(e)?.let { header.headerImage.setImageResource(it) }
        }
        binding.collapsingToolbarLayout?.setContentScrimColor(brandingColor)
        binding.appUpdateBar?.root?.hide()

        navBinding = NavigationMenuEventBinding.bind(ViewCompat.requireViewById<View>(binding.root, R.id.navMenuContainer))
        navBinding.navMenu.setOnItemClickListener { _, _, position, _ ->
            when (val item = adapter?.getItem(position)) {
                is EventMenuItemContainer -> selectItem(item)
                else -> {}
            }
        }
        // The scan row is offered where the event has business cards, check-ins or lead scanning. A
        // representative of an exhibitor that scans leads opens exhibitor mode; others scan as attendees.
        navBinding.qrScan.showIf(e.hasBusinessCards == true ||
            listOf(e.hasSessionCheckin, e.hasLeadGeneration).any { !it.isNullOrBlank() && !it.equals("None", true) })
        navBinding.qrScan.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            val ev = event ?: return@setOnClickListener
            val rep = ev.exhibitorRepresentation?.let { runCatching { JSONObject(it) }.getOrNull() }
            val scansLeads = rep != null && rep.optLong("exhibitorID") > 0 && (ev.hasLeadGeneration == "All" ||
                ev.hasLeadGeneration == "Selected" && rep.optBoolean("hasLeadGeneration"))
            startActivity(Intent(this, if (scansLeads) ExhibitorModeQRScanActivity::class.java else AttendeeQRScanActivity::class.java))
        }
        navBinding.icon.setColorFilter(brandingColor)

        buildMenu()
        calculateUnreadAlerts()

        if (intent.getBooleanExtra("ForceUpdate", false)) updateEvent()
        handleNavigationExtras(intent, savedInstanceState == null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNavigationExtras(intent, true)
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
            return
        }
        val e = event ?: return
        EFApp.instance.selectedEvent = e
        SettingsManager.setLastViewedEvent(this, e.id)
        e.tenantId?.let { SettingsManager.setLastViewedTenant(this, it) }
        val filter = IntentFilter().apply {
            addAction("RD_Palermo_EventDetailsUpdated")
            addAction("RD_Palermo_UpdateStreamUpdated")
            addAction("RD_Palermo_AlertsUpdated")
        }
        registerReceiver(receiver, filter, Tools.generateReceiverFlags())
        if (EFApp.instance.rebuildNavMenu) buildMenu()
        calculateUnreadAlerts()
        showFooter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SelectedHref", selectedHref)
    }

    override fun onPause() {
        try {
            unregisterReceiver(receiver)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    /** Chooses the screen to show: the requested one, then the last one viewed, then the event's entry item. */
    private fun handleNavigationExtras(i: Intent, selectInitialItem: Boolean) {
        val e = event ?: return
        val requested = i.getStringExtra("SelectedItemHref")
        i.removeExtra("SelectedItemHref")
        val target = requested?.let { href -> menuItems.firstOrNull { it.item.href.equals(href, true) } }
            ?: if (selectInitialItem || selectedHref == null) initialItem(e) else null
        if (target != null) {
            selectItem(target)
        } else if (requested != null) {
            Timber.w("No menu item for $requested in event ${e.id}")
        }

        val alertId = i.getLongExtra("InResponseToAlertId", 0)
        if (alertId > 0) {
            i.removeExtra("InResponseToAlertId")
            startActivity(Intent(this, EventAlertDetailActivity::class.java)
                .putExtra("AlertID", alertId).putExtra("ContextEventID", e.id))
        }
    }

    private fun initialItem(e: Event): EventMenuItemContainer? {
        val last = SettingsManager.getLastViewedEventMenuItem(this, e.id)
        val candidates = menuItems.filter { it.hasAccess() && screenFor(it.item) != null }
        return candidates.firstOrNull { last != null && it.item.href == last }
            ?: candidates.firstOrNull { it.item.isEntry == true }
            ?: candidates.firstOrNull()
    }

    // ------------------------------------------------------------------------
    // Navigation menu
    // ------------------------------------------------------------------------

    /** The roles an item names, whether stored as a JSON array or "|"-separated. */
    private fun roles(requirements: String?): List<String> {
        val s = requirements?.trim()
        if (s.isNullOrEmpty()) return emptyList()
        return try {
            if (s.startsWith("[")) JSONArray(s).let { a -> (0 until a.length()).mapNotNull { Tools.optString(a, it) } }
            else s.split("|").filter { it.isNotBlank() }
        } catch (ex: Exception) {
            Timber.e(ex, "Unreadable access requirements: $s")
            emptyList()
        }
    }

    private fun buildMenu() {
        val e = event ?: return
        EFApp.instance.rebuildNavMenu = false
        val userRoles = Tools.getUserRoles(e.id)
        menuItems.clear()
        val items = EFApp.instance.daoSession.navMenuItemDao.queryBuilder()
            .where(NavMenuItemDao.Properties.EventId.eq(e.id))
            .orderAsc(NavMenuItemDao.Properties.SortOrder).list()
        for (item in items) {
            // A restricted item is shown locked, and a hidden one only to those holding a required role.
            val required = roles(item.accessRequirements)
            val hasRole = required.isEmpty() || required.any { userRoles.contains(it) }
            val isHidden = item.visibility.equals("Hidden", true)
            val isRestricted = !item.visibility.isNullOrBlank() && !item.visibility.equals("Visible", true)
            if (isHidden && !(required.isNotEmpty() && hasRole)) continue
            if (item.isGroup != true && screenFor(item) == null && !isExternal(item)) {
                Timber.d("Skipping unsupported menu item ${item.href}")
                continue
            }
            menuItems.add(EventMenuItemContainer(item, !isRestricted || hasRole))
        }
        if (adapter == null) {
            adapter = NavMenuAdapter()
            navBinding.navMenu.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun isExternal(item: NavMenuItem): Boolean = item.href?.startsWith("http", true) == true

    private fun selectItem(container: EventMenuItemContainer) {
        val item = container.item
        if (item.isGroup == true) return
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        val e = event ?: return
        val href = item.href ?: return

        if (!container.hasAccess()) {
            showScreen(AccessDeniedFragment().apply {
                arguments = Bundle().apply {
                    putString("Title", item.title)
                    putString("Subtitle", e.lockedMenuInstructions)
                }
            }, Constants.FRAGMENT_ACCESS_DENIED, item)
            return
        }

        if (isExternal(item)) {
            val url = if (item.isGateway == true) href.appendAuthToken(this) else href
            if (Tools.shouldOpenUrlInExternalBrowser(url)) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ex: Exception) {
                    Timber.e(ex, "Unable to open $url")
                    toast(R.string.ErrorUnableToLoadURL)
                }
                return
            }
        }
        val (tag, make) = screenFor(item) ?: return
        showScreen(make(), tag, item)
    }

    private fun showScreen(fragment: Fragment, tag: String, item: NavMenuItem) {
        val e = event ?: return
        // A leaderboard opened over the dashboard is left behind with it.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainFragmentStub, fragment, tag)
            .commitAllowingStateLoss()
        // A detail left from the previous screen would not belong to the new one.
        if (EFApp.instance.isTabletMode) {
            supportFragmentManager.findFragmentById(R.id.detailFragmentStub)?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        selectedHref = item.href
        supportActionBar?.title = item.title
        binding.collapsingToolbarLayout?.title = item.title
        SettingsManager.setLastViewedEventMenuItem(this, e.id, item.href)
        adapter?.notifyDataSetChanged()
    }

    /** The tag an item's screen is shown under and how to make it; null when this app has no screen for the href. */
    private fun screenFor(item: NavMenuItem): Pair<String, () -> Fragment>? {
        val href = item.href ?: return null
        val h = href.lowercase()
        return when {
            h.startsWith(Constants.MENU_ITEM_DASHBOARD) -> screen(Constants.FRAGMENT_DASHBOARD) { DashboardFragment() }
            h == Constants.MENU_ITEM_SCHEDULE -> screen(Constants.FRAGMENT_SCHEDULE) { ScheduleFragment() }
            h == Constants.MENU_ITEM_SPEAKERS -> screen(Constants.FRAGMENT_SPEAKERS) { SpeakersFragment() }
            h == Constants.MENU_ITEM_EXHIBITORS -> screen(Constants.FRAGMENT_EXHIBITORS) { ExhibitorsFragment() }
            h == Constants.MENU_ITEM_TIMELINE -> screen(Constants.FRAGMENT_TIMELINE) { TimelineFragment() }
            h == Constants.MENU_ITEM_DIRECTORY -> screen(Constants.FRAGMENT_DIRECTORY) { DirectoryFragment() }
            h == Constants.MENU_ITEM_MAPS -> screen(Constants.FRAGMENT_MAPS) { MapsFragment() }
            h == Constants.MENU_ITEM_LEADERBOARD -> screen(Constants.FRAGMENT_LEADERBOARD) { GameLeaderboardContainerFragment() }
            h == Constants.MENU_ITEM_EVENT_BAG -> screen(Constants.FRAGMENT_EVENT_BAG) { EventBagFragment() }
            h == Constants.MENU_ITEM_EVENT_DETAILS -> screen(Constants.FRAGMENT_EVENT_DETAIL) { EventDetailsFragment() }
            h.startsWith(Constants.MENU_ITEM_CONVERSATIONS) -> screen(Constants.FRAGMENT_MESSAGES_LIST) { EventConversationsFragment() }
            h == Constants.MENU_ITEM_ANNOUNCEMENTS -> screen(Constants.FRAGMENT_ALERTS) { AlertsFragment() }
            h == Constants.MENU_ITEM_HELP -> screen(Constants.FRAGMENT_HELP) { HelpFragment() }
            h == Constants.MENU_ITEM_ABOUT -> screen(Constants.FRAGMENT_ABOUT_THIS_APP) { AboutThisAppFragment() }
            h.startsWith(Constants.MENU_ITEM_HOSTED_APPOINTMENTS_ATTENDEE) -> {
                val configId = item.hostedAppointmentConfigurationId?.takeUnless { it.isBlank() }
                    ?: href.substring(Constants.MENU_ITEM_HOSTED_APPOINTMENTS_ATTENDEE.length).takeUnless { it.isBlank() } ?: return null
                screen(Constants.FRAGMENT_HOSTED_APPOINTMENTS_ATTENDEE_DASHBOARD) {
                    HostedAppointmentsAttendeeDashboardFragment().withArgs { putString("id", configId) }
                }
            }
            h.startsWith(Constants.MENU_ITEM_HOSTED_APPOINTMENTS_HOST) -> {
                val configId = item.hostedAppointmentConfigurationId?.takeUnless { it.isBlank() }
                    ?: href.substring(Constants.MENU_ITEM_HOSTED_APPOINTMENTS_HOST.length).takeUnless { it.isBlank() } ?: return null
                screen(Constants.FRAGMENT_HOSTED_APPOINTMENTS_HOST_DASHBOARD) {
                    HostedAppointmentsHostDashboardFragment().withArgs { putString("id", configId) }
                }
            }
            h.startsWith(Constants.MENU_ITEM_CUSTOM_LIST) -> {
                val listId = item.listDefinitionId?.takeUnless { it.isBlank() } ?: return null
                screen(Constants.FRAGMENT_CUSTOM_LIST) { CustomContentListFragment().withArgs { putString("id", listId) } }
            }
            h.startsWith(Constants.MENU_ITEM_FEED_INFO_ITEM) -> {
                val infoId = href.substring(Constants.MENU_ITEM_FEED_INFO_ITEM.length).toLongOrNull() ?: return null
                screen(Constants.FRAGMENT_FEED) { FeedFragment().withArgs { putLong("InfoID", infoId) } }
            }
            h.startsWith(Constants.MENU_ITEM_EVENT_INFO_ITEM) -> {
                val info = href.substring(Constants.MENU_ITEM_EVENT_INFO_ITEM.length).toLongOrNull()
                    ?.let { EFApp.instance.daoSession.informationDao.load(it) } ?: return null
                val url = info.contentUrl?.takeUnless { it.isBlank() || it == "null" }
                screen(Constants.FRAGMENT_INFO) { WebViewFragment().withArgs {
                    putBoolean(Constants.INTENT_EXTRA_INTERCEPT_ITEM_LINKS, true)
                    if (url != null) {
                        putString("ContentType", "URL")
                        putString("URL", if (info.isGateway == true) url.appendAuthToken(this@EventMainActivity) else url)
                    } else {
                        // The HTML travels through ContentStash, as it does for every info page.
                        ContentStash.setActiveTextBlob(info.aboutContent)
                        putString("ContentType", "HTML")
                    }
                } }
            }
            isExternal(item) -> screen(Constants.FRAGMENT_WEBVIEW) { WebViewFragment().withArgs {
                putString("ContentType", "URL")
                putString("URL", if (item.isGateway == true) href.appendAuthToken(this@EventMainActivity) else href)
                putBoolean("Fit", true)
                putBoolean(Constants.INTENT_EXTRA_INTERCEPT_ITEM_LINKS, true)
            } }
            else -> null
        }
    }

    private fun <F : Fragment> F.withArgs(fill: Bundle.() -> Unit): F = apply { arguments = Bundle().apply(fill) }

    private fun screen(tag: String, make: () -> Fragment): Pair<String, () -> Fragment> = tag to make

    private fun headerTheme(e: Event): HeaderTheme =
        HeaderTheme.values().firstOrNull { it.name.equals(e.themeIdentifier, true) } ?: HeaderTheme.CLASSIC

    /** The signature photo is one of the bundled header photos, named by number or by resource name. */
    private fun headerImageRes(e: Event): Int? {
        val id = e.signaturePhotoIdentifier?.trim()?.takeUnless { it.isEmpty() } ?: return null
        val name = if (id.all { it.isDigit() }) "header_photo$id" else id
        return resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }
    }

    /**
     * Counts the event's announcements and beacon messages not yet seen, and shows the count on the
     * announcements menu item. Detail screens call this after marking one as seen.
     */
    fun calculateUnreadAlerts() {
        val e = event ?: return
        val daoSession = EFApp.instance.daoSession
        val alerts = daoSession.alertDao.queryBuilder()
            .where(AlertDao.Properties.EventId.eq(e.id), AlertDao.Properties.IsActive.eq(true)).list()
            .count { it.seen != true }
        val beaconMessages = daoSession.beaconMessageDao.queryBuilder()
            .where(BeaconMessageDao.Properties.EventId.eq(e.id)).list()
            .count { it.isRead != true }
        unreadAlerts = minOf(alerts + beaconMessages, 99)
        adapter?.notifyDataSetChanged()
    }

    // ------------------------------------------------------------------------
    // Event data
    // ------------------------------------------------------------------------

    private fun updateEvent() {
        val e = event ?: return
        EFApp.instance.fetchEventDetails(null, e.id, e.isPreview, e.previewCode, e.lastVersion, false, e.catchUpFrom, e.caughtUpThrough)
        showFooter()
    }

    private var footer: NavigationMenuFooterBinding? = null

    private fun showFooter() {
        val f = footer ?: return
        val e = event ?: return
        val updating = EFApp.instance.currentlyUpdatingEvents.contains(e.id)
        f.progress.showIf(updating)
        f.updateButton.isEnabled = !updating
        f.updateButton.setTextColor(brandingColor)
        f.lastUpdatedLabel.text = e.lastUpdated?.let {
            getString(R.string.SettingsEventDataLastUpdatedLabel) + " " +
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it)
        } ?: getString(R.string.SettingsEventDataNeverUpdated)
    }

    /** Leaving takes the event off the user's selected events here and on the server. */
    private fun confirmLeaveEvent() {
        val e = event ?: return
        AlertDialog.Builder(this)
            .setMessage(R.string.EventLeaveConfirm)
            .setNegativeButton(R.string.Cancel, null)
            .setPositiveButton(R.string.LayoutLeaveEvent) { _, _ ->
                val daoSession = EFApp.instance.daoSession
                e.isSelected = false
                daoSession.eventDao.update(e)
                Analytics.logEvent_event_exited(e)
                if (EFAccountManager.isLoggedIn()) {
                    val ctx = applicationContext
                    val eventIds = daoSession.eventDao.queryBuilder().where(EventDao.Properties.IsSelected.eq(true)).list().map { it.id }
                    val orgIds = daoSession.selectedTenantDao.queryBuilder().where(SelectedTenantDao.Properties.IsActive.eq(true)).list().map { it.tenantId }
                    CoroutineScope(Dispatchers.IO).launch {
                        val token = EFAccountManager.getToken(ctx, true)?.authToken ?: return@launch
                        UserSelectionsApi.notifyAPIOfSelectedEventsAndOrgs(ctx, token, eventIds, orgIds)
                    }
                }
                SettingsManager.setLastViewedEvent(this, null)
                EFApp.instance.selectedEvent = null
                finish()
            }
            .show()
    }

    // ------------------------------------------------------------------------
    // Activity
    // ------------------------------------------------------------------------

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val current = supportFragmentManager.findFragmentById(R.id.mainFragmentStub)
        // The conversation picker answers the conversations screen with the chosen person.
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_RECIPIENT && resultCode == RESULT_OK) {
            val userId = data?.getStringExtra("UserID")
            if (!userId.isNullOrBlank()) (current as? EventConversationsFragment)?.openConversation(userId, true)
            return
        }
        @Suppress("DEPRECATION")
        current?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerToggle?.onOptionsItemSelected(item) == true) return true
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    inner class EventUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val e = event ?: return
            if (intent.getLongExtra("EventID", 0) != e.id) return
            when (intent.action) {
                "RD_Palermo_AlertsUpdated" -> calculateUnreadAlerts()
                else -> {
                    if (intent.getBooleanExtra("Success", false)) {
                        EFApp.instance.daoSession.eventDao.load(e.id)?.let { event = it }
                        if (EFApp.instance.rebuildNavMenu) buildMenu()
                    } else if (intent.action == "RD_Palermo_EventDetailsUpdated") {
                        toast(R.string.EventUpdateFailed)
                    }
                    showFooter()
                }
            }
        }
    }

    /** Rows: the hero, then the menu's groups and items, then the footer with the update button. */
    private inner class NavMenuAdapter : BaseAdapter() {
        private val typeHero = 0
        private val typeHeader = 1
        private val typeItem = 2
        private val typeFooter = 3

        override fun getCount(): Int = menuItems.size + 2
        override fun getItem(position: Int): Any? = when (position) {
            0 -> null
            count - 1 -> null
            else -> menuItems[position - 1]
        }
        override fun getItemId(position: Int): Long = when (position) {
            0 -> Constants.MENU_ITEM_HERO
            count - 1 -> -1
            else -> menuItems[position - 1].item.id ?: position.toLong()
        }
        override fun getViewTypeCount(): Int = 4
        override fun getItemViewType(position: Int): Int = when {
            position == 0 -> typeHero
            position == count - 1 -> typeFooter
            menuItems[position - 1].item.isGroup == true -> typeHeader
            else -> typeItem
        }
        override fun areAllItemsEnabled(): Boolean = false
        override fun isEnabled(position: Int): Boolean = getItemViewType(position) == typeItem

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(parent.context)
            return when (getItemViewType(position)) {
                typeHero -> heroView(inflater, parent, convertView)
                typeFooter -> (convertView?.let { NavigationMenuFooterBinding.bind(it) }
                    ?: NavigationMenuFooterBinding.inflate(inflater, parent, false)).also {
                    footer = it
                    it.updateButton.setOnClickListener { updateEvent() }
                    showFooter()
                }.root
                typeHeader -> (convertView?.let { NavigationMenuItemHeaderBinding.bind(it) }
                    ?: NavigationMenuItemHeaderBinding.inflate(inflater, parent, false)).also {
                    it.headerTitle.showText(menuItems[position - 1].item.title)
                }.root
                else -> itemView(inflater, parent, convertView, menuItems[position - 1])
            }
        }

        private fun heroView(inflater: LayoutInflater, parent: ViewGroup, convertView: View?): View {
            val b = convertView?.let { NavigationMenuHeroEventBinding.bind(it) } ?: NavigationMenuHeroEventBinding.inflate(inflater, parent, false)
            val e = event
            b.eventName.showText(e?.name)
            val profile = if (EFAccountManager.isLoggedIn()) EFAccountManager.getMyProfile(this@EventMainActivity) else null
            if (profile != null) {
                b.avatar.avatarLayout.setAvatar(profile.displayPictureUrl, profile.givenName, profile.familyName, brandingColor)
                b.heroTitle.showText(listOfNotNull(profile.givenName, profile.familyName).joinToString(" "))
                b.heroSubtitle.showText(profile.emailAddress)
            } else {
                b.avatar.avatarLayout.setAvatar(null, null, null, brandingColor)
                b.heroTitle.setText(R.string.SalesPitchRiderLogin)
                b.heroSubtitle.hide()
            }
            b.nameContainer.setOnClickListener {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
                if (EFAccountManager.isLoggedIn()) {
                    startActivity(Intent(this@EventMainActivity, ProfileActivity::class.java).putExtra("ContextEventID", e?.id ?: 0L))
                } else {
                    startActivity(Intent(this@EventMainActivity, AccountLoginChooserActivity::class.java).putExtra("EventID", e?.id ?: 0L))
                }
            }
            b.leaveEvent.setTextColor(brandingColor)
            b.leaveEvent.setOnClickListener { confirmLeaveEvent() }
            return b.root
        }

        private fun itemView(inflater: LayoutInflater, parent: ViewGroup, convertView: View?, container: EventMenuItemContainer): View {
            val b = convertView?.let { NavigationMenuItemContentBinding.bind(it) } ?: NavigationMenuItemContentBinding.inflate(inflater, parent, false)
            val item = container.item
            b.label.text = item.title
            b.label2.hide()
            b.icon.loadMenuIcon(item.icon, false)
            b.lock.showIf(!container.hasAccess())
            val isSelected = item.href != null && item.href == selectedHref
            b.content.isActivated = isSelected
            b.label.setTextColor(if (isSelected) brandingColor else ContextCompat.getColor(this@EventMainActivity, R.color.MaterialPrimaryTextColor))
            if (isSelected) b.icon.setColorFilter(brandingColor) else b.icon.clearColorFilter()
            val badge = if (item.href.equals(Constants.MENU_ITEM_ANNOUNCEMENTS, true)) unreadAlerts else 0
            b.statusContainer.showIf(badge > 0)
            b.statusContainer.background?.setTint(brandingColor)
            b.badgeLabel.text = badge.toString()
            return b.root
        }
    }
}

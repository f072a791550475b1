/*
 * Builds and shows the navigation menu for the selected organization from the local database, with
 * role-based locking, group headers, a fixed group of system actions and a footer that starts a
 * data refresh. loadData runs on every resume and after every matching broadcast. It rebuilds the
 * shared navItems list in place, and the adapter reads that same list, so one notifyDataSetChanged
 * redraws the rows. The footer views and the adapter are made once per view and dropped in
 * onDestroyView. The broadcast receiver is registered only between onResume and onPause, and it
 * hides the refresh spinner when the data for the current organization has loaded.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.google.android.material.button.MaterialButtonToggleGroup
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.databinding.FragmentEngagefullynextMenuListBinding
import com.telrerix.eventsential.greendao.TenantNavMenuItem
import com.telrerix.eventsential.greendao.TenantNavMenuItemGroup
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.greendao.dao.WidgetDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.OrgMenuItemContainer
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.isVisible
import com.telrerix.eventsential.util.Extensions.loadMenuIcon
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.widget.DashboardWidgetProvider

import java.util.Date

import timber.log.Timber

class EngagefullyNextMenuListFragment : EngagefullyNextMenuBaseFragment() {

    // region Properties

    private var _binding: FragmentEngagefullynextMenuListBinding? = null

    // This property should only be accessed between onCreateView and onDestroyView
    private val binding
        get() = _binding!!

    /**
     * A null adapter means the current view has not been set up yet. loadData uses that to build
     * the footer and listeners once per view.
     */
    private var adapter: NavItemAdapter? = null
    /**
     * The same receiver instance is registered in onResume and unregistered in onPause, so both
     * calls refer to one object.
     */
    private var updateReceiver = OrgDataUpdateReceiver()

    /**
     * The footer fields are assigned only inside loadData's first-load branch. Code that touches
     * them must run after that branch, which is why onPause checks the adapter first.
     */
    private lateinit var updateButton: Button
    private lateinit var updateSpinner: ProgressBar
    private lateinit var lastUpdatedLabel: TextView
    private lateinit var refresh: ConstraintLayout

    // endregion Properties

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment adds nothing to the options menu.
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        _binding = FragmentEngagefullynextMenuListBinding.inflate(inflater,
            container,
            false)

        // The position indexes navItems directly. This works because the footer comes after every
        // list row and is added as not selectable.
        binding.navMenu.setOnItemClickListener { _: AdapterView<*>?,
            _: View?,
            i: Int,
            _: Long ->
            selectItem(navItems[i])
        }

        // Returning true consumes the long press so that a normal click does not also fire.
        // Entries of type "system" get no shortcut prompt.
        binding.navMenu.setOnItemLongClickListener { _: AdapterView<*>?,
            _: View?,
            i: Int,
            _: Long ->
            val container = navItems[i]
            if (container.item?.itemType != "system") {
                showShortcutPrompt(container)
            }

            true
        }

        // The listener fires for both the button being unchecked and the one being checked.
        // Unchecked events are ignored, so each selection is handled once.
        binding.toggleGroup
            .addOnButtonCheckedListener { _: MaterialButtonToggleGroup,
                checkedId: Int,
                isChecked: Boolean ->
                if (!isChecked) {
                    return@addOnButtonCheckedListener
                }

                val showList = checkedId == R.id.list

                // The style choice is saved per tenant id. With no selected organization nothing
                // is saved, but a non-list choice still switches the style.
                val selectedOrg = EFApp.instance.selectedOrg
                selectedOrg?.id?.let { tenantId ->
                    SettingsManager.setEngagefullyNextMenuListStyle(EFApp.instance,
                        tenantId,
                        showList)
                }

                // Only a non-list choice needs action, because this fragment already is the list
                // style.
                if (!showList) {
                    (activity as? EngagefullyNextMainActivity)?.switchMenuStyle(false)
                }
            }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        try {
            // Registration failures are logged and do not stop loading. Without registration the
            // spinner stays until the next pause or resume.
            activity?.registerReceiver(updateReceiver,
                IntentFilter("RD_Palermo_OrgLoaded"),
                Tools.generateReceiverFlags())
        } catch (e: Exception) {
            Timber.e(e, "Failed to register data update receiver")
        }

        // Reloading on every resume picks up data that changed while the fragment was not visible.
        loadData()
    }

    override fun onPause() {
        super.onPause()

        try {
            activity?.unregisterReceiver(updateReceiver)
        } catch (e: Exception) {
            Timber.e(e, "Failed to unregister data update receiver")
        }
        // The completion broadcast is not received while paused, so the footer shows the
        // button again.
        if (adapter != null) {
            // This is guarded by the adapter because the footer views exist only after the first
            // load for this view.
            updateButton.show()
            updateSpinner.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the adapter makes the next view build a new footer and attach a new adapter to
        // its own ListView.
        adapter = null
        _binding = null
    }

    // endregion Lifecycle

    // region Methods

    override fun loadData() {
        // Menu building depends on the main activity for tab badges and style switching. Under any
        // other host nothing is loaded.
        if (activity !is EngagefullyNextMainActivity) {
            return
        }

        val selectedOrg = EFApp.instance.selectedOrg ?: return

        binding.title.text = selectedOrg.name

        // The adapter is null only on the first load for each view. The footer views and the click
        // listener are set up once per view, and later loads reuse them.
        if (adapter == null) {
            // ArrayAdapter keeps a reference to the list it is given, so later clear and add calls
            // on navItems change what the adapter shows.
            adapter = NavItemAdapter(EFApp.instance, navItems)

            refresh = layoutInflater
                .inflate(R.layout.listitem_engagefullynext_menu_list_footer, binding.navMenu, false) as ConstraintLayout
            updateButton = refresh.findViewById<Button>(R.id.updateButton)
            updateSpinner = refresh.findViewById<ProgressBar>(R.id.progress)
            lastUpdatedLabel = refresh.findViewById<TextView>(R.id.lastUpdatedLabel)

            // The button background uses a shade of the branding color and its text uses the
            // branding color itself, which keeps the footer in the organization's colors.
            ViewCompat.setBackgroundTintList(updateButton,
                ColorStateList.valueOf(Tools.generateColorShade(brandingColor)))
            updateButton.setTextColor(brandingColor)
            updateSpinner.indeterminateTintList = brandingCsl

            // Tapping the button swaps it for a spinner. OrgDataUpdateReceiver swaps them back
            // when the broadcast for this tenant arrives, and onPause does the same if it does
            // not.
            updateButton.setOnClickListener {
                val selectedOrg = EFApp.instance.selectedOrg ?: return@setOnClickListener

                updateSpinner.show()
                updateButton.hide()

                EFApp.instance.fetchOrganizationDetails(selectedOrg.id, null)
            }

            // The footer is added before the adapter is set and is marked not selectable, so taps
            // on it never reach the item click listener.
            binding.navMenu.addFooterView(refresh, null, false)

            binding.navMenu.adapter = adapter
        }

        try {
            // Roles are reloaded on every load, and each roleId is matched as a string against the
            // "|"-separated access requirements below.
            userRoles.clear()
            EFApp.instance.daoSession
                .userRoleDao
                .queryBuilder()
                .where(UserRoleDao.Properties.TenantId.eq(selectedOrg.id))
                .list()
                .forEach {
                    userRoles.add(it.roleId)
                }

            // Load all desired navigation menu items into a temporary list
            // so we can perform removal of unnecessary groups
            // (those left with no items after unsupported/hidden items are skipped)
            val dbItems = EFApp.instance
                .daoSession
                .tenantNavMenuItemDao
                .queryBuilder()
                .where(TenantNavMenuItemDao.Properties.TenantId.eq(selectedOrg.id))
                .orderAsc(TenantNavMenuItemDao.Properties.SortOrder)
                .list()

            // temp holds group headers and items in display order. Empty groups are pruned after
            // it is complete.
            val temp = mutableListOf<OrgMenuItemContainer>()

            // Items arrive sorted by SortOrder, and a header is added whenever the groupId differs
            // from the previous group seen. For example, groupIds A, A, B, A give headers A, B, A,
            // so a group split by sort order shows twice.
            var currentGroup: Long? = null
            dbItems.forEach {
                // Eliminate unsupported or hidden menu items from appearing
                if (it.groupId != null && it.groupId != currentGroup) {
                    // this item's groupId is set; this is the first time
                    // we're seeing this item instance OR we hit a new group
                    // set currentGroup to our item's groupId and add
                    // this group to the temporary list
                    currentGroup = it.groupId

                    // If the group relation is null, no header is added, but currentGroup still
                    // moves on, so that group's items follow the previous header.
                    it.group?.let { group ->
                        val groupColor = if (group.groupColor.isNullOrBlank()) {
                            brandingColor
                        } else {
                            Tools.parseHexColor(group.groupColor, brandingColor)
                        }

                        groupColors[group.id!!] = groupColor

                        temp.add(OrgMenuItemContainer(group))
                    }
                }

                // The header step runs before this check, so a group whose items are all
                // unsupported still gets a header here. That header is then removed by the
                // empty-group pass.
                if (!Tools.supportedTenantNavMenuItem(it.itemType, it.href)) {
                    return@forEach
                }

                // A null visibility counts as visible. Only a value equal to "Hidden", in any
                // case, hides the item at this point.
                var isDbVisible = it.visibility == null
                        || !it.visibility.equals("Hidden", ignoreCase = true)

                // Items requiring a role the user doesn't have are shown locked;
                // a matching role also makes a hidden item visible.
                // If there are no access requirements specified, allow everyone to see it
                var isUserAllowed = true
                // Roles are checked for hidden items and for any non-null visibility other than
                // "Visible". Items that are null or "Visible" skip the check and are always
                // allowed.
                if (!isDbVisible
                    || (it.visibility != null && !it.visibility.equals("Visible", ignoreCase = true))) {
                    try {
                        if (!it.accessRequirements.isNullOrBlank()) {
                            val requirements = it.accessRequirements.split("|")
                            if (requirements.isNullOrEmpty()) {
                                isUserAllowed = true
                            } else {
                                // Access starts denied, and any single matching role grants both
                                // visibility and access. With requirements "admin|staff" and a
                                // user holding "staff", a hidden item becomes visible and
                                // unlocked. With no match, a non-hidden item stays visible but
                                // locked, and a hidden one stays hidden.
                                isUserAllowed = false

                                requirements.forEach { role ->
                                    if (userRoles.contains(role)) {
                                        isDbVisible = true
                                        isUserAllowed = true
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // If the check throws, the flags keep whatever values they had reached at
                        // that point.
                        Timber.e(e, "Failed to check user roles against restricted item ${it.name}")
                    }
                }

                if (isDbVisible) {
                    // Each visible item is added with the access flag computed above, so locked
                    // items still appear in the list.
                    temp.add(OrgMenuItemContainer(it, isUserAllowed))
                }
            }

            // Add in system items
            val alertsGroup = TenantNavMenuItemGroup(Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID)
            temp.add(OrgMenuItemContainer(alertsGroup))

            // The system entries use the fixed negative ids -1, -2 and -3 and the item type
            // "system". That type is what excludes them from the long-press shortcut prompt.
            val orgPageItem = TenantNavMenuItem(-1L,
                selectedOrg.id,
                getString(R.string.ActivityTitleMyOrganizations),
                "nav_myorgs",
                "screen://my-organizations",
                null,
                Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID,
                null,
                "system",
                null,
                false,
                null,
                null,
                null,
                false)
            temp.add(OrgMenuItemContainer(orgPageItem))

            val widgetItem = TenantNavMenuItem(-2L,
                selectedOrg.id,
                getString(R.string.MainMenuDashboardWidgetLabelShort),
                "nav_widget",
                "screen://widget-dashboard",
                null,
                Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID,
                null,
                "system",
                null,
                false,
                null,
                null,
                null,
                false)
            temp.add(OrgMenuItemContainer(widgetItem))

            // The organization shortcut entry is added only when isBranded is exactly true. Both
            // null and false leave it out.
            if (selectedOrg.isBranded == true) {
                val orgShortcut = TenantNavMenuItem(-3L,
                    selectedOrg.id,
                    getString(R.string.MainMenuOrgShorcutLabelShort),
                    "nav_shortcut",
                    "screen://org-shortcut",
                    null,
                    Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID,
                    null,
                    "system",
                    null,
                    false,
                    null,
                    null,
                    null,
                    false)
                temp.add(OrgMenuItemContainer(orgShortcut))
            }

            // Now we need to clean up the assembly list and omit any groups
            // that are left empty
            navItems.clear()
            try {
                for (i in 0 until temp.size) {
                    val current = temp[i]
                    val next = if (i < temp.size - 1) temp[i + 1] else null

                    if (current.group != null && (next == null || next.group != null)) {
                        Timber.d("Empty group '${current.group?.name}' detected; omitting from menu.")
                        continue
                    }

                    navItems.add(temp[i])
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception caught while attempting to look for empty menu groups")

                // If the pruning pass fails, the unpruned list is used instead, so the menu still
                // shows every item.
                navItems.clear()
                navItems.addAll(temp)
            }

            updateLastUpdatedTimestamp()

            adapter?.notifyDataSetChanged()

            // This flag is cleared only when the whole build succeeds.
            EFApp.instance.rebuildNavMenu = false
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to set up menu")
        }

        // Badges are refreshed even when the build failed. The second notify redraws rows in case
        // the counts changed.
        updateAlertsBadgeCount()
        updateMessagesBadgeCount()
        updateEventsBadgeCount()
        adapter?.notifyDataSetChanged()

        autoSelectMenuItemIfNecessary()
    }

    /**
     * Nothing happens unless the count has changed. A change redraws the rows, refreshes the
     * widgets and sets the alerts tab badge, which is shown only for counts above zero.
     */
    private fun updateAlertsBadgeCount() {
        val org = EFApp.instance.selectedOrg ?: return
        val activity = (activity as? EngagefullyNextMainActivity) ?: return

        val prevCount: Int = alertsBadgeCount
        val count =  Tools.calculateOrgAlertsBadgeCount(org)

        if (prevCount == count) {
            return
        }

        alertsBadgeCount = count

        adapter?.notifyDataSetChanged()

        Tools.updateWidgets(org)

        activity.setTabBarBadge(R.id.alerts, alertsBadgeCount > 0, alertsBadgeCount)
    }

    /**
     * Messages have no tab badge of their own. A change also runs updateEventsBadgeCount, so when
     * loadData calls that method next it finds the count unchanged and returns early.
     */
    private fun updateMessagesBadgeCount() {
        val org = EFApp.instance.selectedOrg ?: return

        val prevCount: Int = messagesBadgeCount
        val count =  Tools.calculateOrgMessagesBadgeCount(org)

        if (prevCount == count) {
            return
        }

        messagesBadgeCount = count

        adapter?.notifyDataSetChanged()

        Tools.updateWidgets(org)
        updateEventsBadgeCount()
    }

    /**
     * Nothing happens unless the count has changed. A change redraws the rows, refreshes the
     * widgets and sets the events tab badge, which is shown only for counts above zero.
     */
    private fun updateEventsBadgeCount() {
        val org = EFApp.instance.selectedOrg ?: return
        val activity = (activity as? EngagefullyNextMainActivity) ?: return

        val prevCount: Int = eventsBadgeCount
        val count =  Tools.calculateOrgEventsBadgeCount(org)

        if (prevCount == count) {
            return
        }

        eventsBadgeCount = count

        adapter?.notifyDataSetChanged()

        Tools.updateWidgets(org)

        activity.setTabBarBadge(R.id.events, eventsBadgeCount > 0, eventsBadgeCount)
    }

    /**
     * The relative time, measured from now to the second and in abbreviated form, replaces the
     * "[t]" marker in the label string. With no lastUpdated value, the label string is shown as it
     * is.
     */
    private fun updateLastUpdatedTimestamp() {
        val org = EFApp.instance.selectedOrg ?: return

        val lastUpdated = org.lastUpdated

        lastUpdated?.let {
            val lu = DateUtils.getRelativeTimeSpanString(lastUpdated.time,
                Date().time,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE)

            val labelText = getString(R.string.LastUpdatedLabel)
                .replace("[t]", lu.toString(), ignoreCase = false)

            lastUpdatedLabel.text = labelText
        } ?: run {
            lastUpdatedLabel.text = getString(R.string.LastUpdatedLabel)
        }
    }

    /**
     * Rebuilds each home-screen widget stored for the selected tenant. The widget's database id is
     * used as its app widget id, and its minimum width is read from the widget's options.
     */
    private fun updateWidgets() {
        val org = EFApp.instance.selectedOrg ?: return

        val widgets = EFApp.instance.daoSession
            .widgetDao
            .queryBuilder()
            .where(WidgetDao.Properties.TenantId.eq(org.id))
            .list()

        widgets.forEach {
            val widgetId = it.id!!.toInt()

            val awm = AppWidgetManager.getInstance(EFApp.instance)
            val width = awm.getAppWidgetOptions(widgetId)
                    .getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

            val widget = DashboardWidgetProvider.buildRemoteViews(EFApp.instance,
                width,
                widgetId)

            awm.updateAppWidget(widgetId, widget)
        }
    }

    /**
     * A change to the organization only needs the rows redrawn, for example with new colors or
     * badges. The list itself is not rebuilt.
     */
    override fun onOrgUpdated() {
        adapter?.notifyDataSetChanged()
    }

    // endregion Methods

    // region Event Handlers

    inner class OrgDataUpdateReceiver : BroadcastReceiver() {
        /**
         * A missing TenantID extra reads as 0. Broadcasts for any tenant other than the selected
         * organization are ignored.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            val tenantId = intent.getLongExtra("TenantID", 0L)

            val selectedOrg = EFApp.instance.selectedOrg ?: return

            if (tenantId != selectedOrg.id) {
                return
            }

            // This restores the footer state that the update button changed, then reloads the menu
            // with the freshly fetched data.
            updateButton.show()
            updateSpinner.hide()

            updateLastUpdatedTimestamp()

            loadData()
        }
    }

    // endregion Event Handlers

    // region Adapter

    private inner class NavItemAdapter(private val ctx: Context,
        items: List<OrgMenuItemContainer>) : ArrayAdapter<OrgMenuItemContainer>(ctx,
        R.layout.listitem_engagefullynext_menu_list_item,
        items) {

        private val r: Resources = resources

        /**
         * Header rows and rows with no entry are disabled, so they cannot be clicked or
         * highlighted.
         */
        override fun isEnabled(position: Int): Boolean {
            val container = getItem(position) ?: return false
            return container.item != null
        }

        override fun getView(position: Int,
            convertView: View?,
            parent: ViewGroup): View {

            val container = getItem(position)
            val groupId = container?.item?.groupId
            // An item's icon takes its group's stored color. The branding color is used when the
            // item has no group or its group has no stored color.
            val color = if (groupId == null) brandingColor else groupColors[groupId] ?: brandingColor

            val view = if (convertView == null) {
                (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.listitem_engagefullynext_menu_list_item,
                    parent,
                    false) as FrameLayout
            } else {
                // A recycled view that is not a FrameLayout is replaced by an empty FrameLayout
                // rather than being bound.
                convertView as? FrameLayout ?: return FrameLayout(ctx)
            }

            container ?: return view

            // The holder is stored under the R.id.viewHolder key because the plain tag is
            // rewritten for every row: null for headers and the item id for items.
            val holder = view.getTag(R.id.viewHolder)?.let {
                return@let (it as NavItemViewHolder)
            }
            ?: NavItemViewHolder(
                view.findViewById(R.id.content),
                view.findViewById(R.id.header),

                view.findViewById(R.id.icon),
                view.findViewById(R.id.lock),
                view.findViewById(R.id.label),
                view.findViewById(R.id.headerTitle),
                view.findViewById(R.id.headerDivider),

                view.findViewById(R.id.badge),
                view.findViewById(R.id.statusContainer)
            ).also {
                view.setTag(R.id.viewHolder, it)
            }

            if (container.isGroup()) {
                container.group?.let { group ->
                    holder.content.hide()
                    holder.header.show()

                    // Clearing the plain tag keeps a recycled header row from carrying the id of
                    // the item it last showed.
                    view.tag = null

                    // A named group shows its title. An unnamed group shows nothing when it is the
                    // first entry in the list, and otherwise shows only a divider.
                    if (!group.name.isNullOrBlank()) {
                        holder.headerTitle.showText(group.name)
                        holder.headerDivider.hide()
                    } else if (group.id == navItems[0].group?.id) {
                        holder.headerTitle.hide()
                        holder.headerDivider.hide()
                    } else {
                        holder.headerTitle.hide()
                        holder.headerDivider.show()
                    }
                }

                return view
            }

            if (container.isItem()) {
                container.item?.let { item ->
                    holder.content.show()
                    holder.header.hide()

                    // The plain tag holds the item id for the row that is currently bound.
                    view.tag = item.id

                    holder.label.text = item.name
                    holder.icon.imageTintList = ColorStateList.valueOf(color)

                    holder.icon.loadMenuIcon(item.icon, true)

                    // A locked item shows a white lock on a gray background and never shows a
                    // badge.
                    if (!container.hasAccess()) {
                        holder.statusContainer.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
                        holder.lock.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        holder.badge.hide()
                        holder.lock.show()
                    } else {
                        holder.lock.hide()

                        // Only one badge is shown per row, picked by matching the href without
                        // regard to case: announcements get the alerts count, conversations the
                        // messages count and events the events count. Each badge is shown only
                        // when its count is above zero.
                        if (item.href != null && item.href.equals("screen://announcements", ignoreCase = true) &&
                            alertsBadgeCount > 0) {

                            holder.badge.text = alertsBadgeCount.toString()
                            holder.statusContainer.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                            holder.badge.show()
                        } else if (item.href != null && item.href.equals("screen://conversations", ignoreCase = true) &&
                            messagesBadgeCount > 0) {
                            holder.badge.text = messagesBadgeCount.toString()
                            holder.statusContainer.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                            holder.badge.show()
                        } else if (item.href != null && item.href.equals("screen://events", ignoreCase = true) &&
                            eventsBadgeCount > 0) {
                            holder.badge.text = eventsBadgeCount.toString()
                            holder.statusContainer.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                            holder.badge.show()
                        } else {
                            holder.badge.hide()
                        }
                    }

                    // The status container is shown only while the badge or the lock is visible,
                    // so rows with neither show no empty circle.
                    holder.statusContainer.showIf(holder.badge.isVisible() || holder.lock.isVisible())
                }

                return view
            }

            return view
        }

    }

    /**
     * Keeps references to the row's child views, so findViewById runs only once for each inflated
     * row.
     */
    private class NavItemViewHolder(val content: RelativeLayout,
        val header: LinearLayout,

        val icon: ImageView,
        val lock: ImageView,
        val label: TextView,
        val headerTitle: TextView,
        val headerDivider: View,
        val badge: TextView,
        val statusContainer: FrameLayout)

    // endregion Adapter
}

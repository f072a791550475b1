/*
 * Shows the selected organization's navigation menu as a three-column grid. loadData reads the
 * user's roles and the tenant's menu items from the local database and turns them into one flat
 * list of group headers, visible items, fixed system entries and a trailing footer, stored in the
 * shared navItems list. The adapter picks a view type for each entry, and one of three holders
 * binds it, coloring item cards from per-group maps that loadData fills. A receiver, registered in
 * onResume and removed in onPause, reloads the menu when an organization-loaded broadcast for the
 * current tenant arrives. The footer's update button starts that fetch and shows a spinner until
 * the broadcast comes.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.databinding.FragmentEngagefullynextMenuGridBinding
import com.telrerix.eventsential.greendao.TenantNavMenuItem
import com.telrerix.eventsential.greendao.TenantNavMenuItemGroup
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.OrgMenuItemContainer
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.isVisible
import com.telrerix.eventsential.util.Extensions.loadMenuIcon
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showIfNot
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools
import java.util.Date
import timber.log.Timber

/**
 * navItems, userRoles, groupColors, brandingColor and the three badge counts are read and written
 * here but are not declared in this class.
 */
class EngagefullyNextMenuGridFragment : EngagefullyNextMenuBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view binding exists only while the
     * fragment has a view.
     */
    private var _binding: FragmentEngagefullynextMenuGridBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because of the non-null
     * assertion.
     */
    private val binding get() = _binding!!

    /**
     * Id of the first real group met in the current build. loadData resets it, and the header
     * holder uses it to decide whether an unnamed group gets a divider.
     */
    private var firstGroupId: Long? = null
    /**
     * When true, the footer shows the progress spinner instead of the update button. A footer
     * click sets it, and the receiver and onPause clear it.
     */
    private var showUpdateSpinner = false
    private var updateReceiver: OrgDataUpdateReceiver = OrgDataUpdateReceiver()
    private var adapter = GridNavItemAdapter()
    private val gridColumns = 3 // Number of grid columns. Menu items take 1; headers and the footer span all of them.
    /**
     * Card shades keyed by group id. Entries are overwritten on each load but never removed.
     */
    private var cardBackgroundColors = HashMap<Long, Int>()
    /**
     * Replaced by a light shade of brandingColor at the start of every loadData.
     */
    private var defaultCardBackgroundColor = brandingColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEngagefullynextMenuGridBinding.inflate(inflater, container, false)

        binding.navGrid.adapter = adapter

        // The listener also fires when a button is unchecked, and those events are ignored.
        binding.toggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (!isChecked) {
                return@addOnButtonCheckedListener
            }
            // The choice is saved per organization. Only the list choice asks the activity to
            // switch, since this fragment already is the grid style.
            val showList = (checkedId == R.id.list)
            EFApp.instance.selectedOrg?.id?.let { orgId ->
                SettingsManager.setEngagefullyNextMenuListStyle(EFApp.instance, orgId, showList)
            }
            if (showList) {
                (activity as? EngagefullyNextMainActivity)?.switchMenuStyle(showList) ?: return@addOnButtonCheckedListener
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        try {
            // The action string here must match the broadcast the app sends once organization data
            // has loaded, or the footer spinner is never cleared.
            activity?.registerReceiver(updateReceiver, IntentFilter("RD_Palermo_OrgLoaded"), Tools.generateReceiverFlags())
        } catch(e: Exception) {
            Timber.e(e, "Failed to register data update receiver")
        }
        // Rebuilt on every resume, so changes made while the fragment was paused appear.
        loadData()
    }

    override fun onPause() {
        super.onPause()
        try {
            // If registration failed, unregistering throws IllegalArgumentException, which is
            // caught here.
            activity?.unregisterReceiver(updateReceiver)
        } catch(e: Exception) {
            Timber.e(e, "Failed to unregister data update receiver")
        }
        // The completion broadcast is not received while paused, so the footer shows the
        // button again when the menu is rebuilt on resume.
        showUpdateSpinner = false
    }

    override fun loadData() {
        // Without the expected host activity or a selected organization, the method returns and
        // leaves the menu unchanged.
        val activity = (activity as? EngagefullyNextMainActivity) ?: return
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        // Reset so that the first group of this build is recorded afresh.
        firstGroupId = null
        binding.title.text = selectedOrg.name
        defaultCardBackgroundColor = Tools.generateColorShade(brandingColor, 0.05f, 1.0f)

        // The layout manager is created only once per view. Later loads reuse it, and its span
        // lookup always asks the adapter for the current view type.
        if (binding.navGrid.layoutManager == null) {
            binding.navGrid.layoutManager = GridLayoutManager(activity, gridColumns)
                .apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Example: a header at position 0 takes all 3 spans, and the next three
                        // items take 1 each, so they share the following row.
                        override fun getSpanSize(position: Int): Int {
                            // If position is an item, return 1. Else, return gridColumns.
                            return if (adapter.getItemViewType(position) == Constants.ENGAGEFULLY_NEXT_GRID_MENU_ITEM) {
                                1
                            } else {
                                gridColumns
                            }
                        }
                    }
                }
        }

        try {
            // Get user roles, which we will need shortly to determine whether we should make a role-restricted item visible in the menu.
            userRoles.clear()
            // The role ids collected here are later compared, as plain strings, with the
            // pipe-separated accessRequirements of each item.
            val roles = EFApp.instance.daoSession.userRoleDao.queryBuilder()
                .where(UserRoleDao.Properties.TenantId.eq(selectedOrg.id))
                .list()
            for (role in roles) {
                userRoles.add(role.roleId)
            }

            // Query the nav menu items for the selected tenant
            val queryResults = EFApp.instance.daoSession.tenantNavMenuItemDao.queryBuilder()
                .where(TenantNavMenuItemDao.Properties.TenantId.eq(selectedOrg.id))
                .orderAsc(TenantNavMenuItemDao.Properties.SortOrder).list()

            // Creating an organized list of OrgMenuItemContainer objects to be displayed
            val containers = ArrayList<OrgMenuItemContainer>()
            // Holds the group of the last header decision, so a header is emitted once per run of
            // items with the same groupId. Items with a null groupId leave it unchanged. Example:
            // groupIds 5, 5, null, 5 give one header for 5, and the last item joins it without a
            // new header.
            var currentGroupId: Long? = null
            for (item in queryResults) {
                if (item.groupId != null && item.groupId != currentGroupId) {
                    val group = item.group

                    // If the group relation is null, no header is added, but currentGroupId still
                    // advances, so the following items of that group appear without a header.
                    if (group != null) {
                        // A blank color uses brandingColor. Otherwise parseHexColor receives
                        // brandingColor as its fallback.
                        val groupColor = if (group.groupColor.isNullOrBlank()) {
                            brandingColor
                        } else {
                            Tools.parseHexColor(group.groupColor, brandingColor)
                        }
                        groupColors[group.id] = groupColor
                        // Uses the same shading parameters as defaultCardBackgroundColor, so
                        // grouped and ungrouped cards look alike apart from hue.
                        cardBackgroundColors[group.id] = Tools.generateColorShade(groupColor, 0.05f, 1.0f)
                        containers.add(OrgMenuItemContainer(group))

                        if (firstGroupId == null) {
                            firstGroupId = group.id
                        }
                    }

                    currentGroupId = item.groupId
                }

                // Items whose type and href are not supported are skipped entirely and produce no
                // card.
                if (Tools.supportedTenantNavMenuItem(item.itemType, item.href)) {
                    var displayItem = true
                    var hasAccess = true
                    // A null visibility or "Visible" always shows the item with access. "Hidden"
                    // starts the item as not displayed, and only a matching role can bring it
                    // back.
                    if (item.visibility?.equals("Hidden", true) == true) {
                        displayItem = false
                    }
                    // Any visibility other than "Visible" (including "Hidden") is checked against the user's roles
                    if (item.visibility != null && !item.visibility.equals("Visible", true)) {
                        // Example: visibility "Restricted" with requirements "admin|staff". A user
                        // holding "staff" sees a normal card, while a user with neither role sees
                        // a locked card. With visibility "Hidden", that second user sees no card
                        // at all.
                        try {
                            // Blank requirements skip the role check, so a non-Visible, non-Hidden
                            // item stays accessible, and a Hidden one stays omitted.
                            if (!item.accessRequirements.isNullOrBlank()) {
                                val acceptableRoles = item.accessRequirements.split("|")
                                if (acceptableRoles.isNotEmpty()) {
                                    hasAccess = false
                                    for (role in acceptableRoles) {
                                        if (userRoles.contains(role)) {
                                            displayItem = true
                                            hasAccess = true
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // If this fails, displayItem and hasAccess keep whatever values they
                            // had reached when it failed.
                            Timber.e(e, "Failed to check user roles against restricted item ${item.name}")
                        }
                    }

                    if (displayItem) {
                        // Items with hasAccess false are still listed and are drawn as locked
                        // cards.
                        containers.add(OrgMenuItemContainer(item, hasAccess))
                    }
                }
            }

            // Add system items
            containers.add(OrgMenuItemContainer(TenantNavMenuItemGroup(Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID)))
            // System entries use the negative ids -1 to -3 and the itemType "system". The
            // long-click handler checks that type to skip the shortcut prompt. All of them sit
            // under the system actions header, which draws only a divider.
            containers.add(OrgMenuItemContainer(TenantNavMenuItem(-1L, selectedOrg.id, getString(R.string.ActivityTitleMyOrganizations), "nav_myorgs", "screen://my-organizations", null, Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID, null, "system", null, false, null, null, null, false)))
            containers.add(OrgMenuItemContainer(TenantNavMenuItem(-2L, selectedOrg.id, getString(R.string.MainMenuDashboardWidgetLabelShort), "nav_widget", "screen://widget-dashboard", null, Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID, null, "system", null, false, null, null, null, false)))

            // A null isBranded is treated as not branded, so the shortcut entry appears only when
            // the value is exactly true.
            if (selectedOrg.isBranded == true) {
                containers.add(OrgMenuItemContainer(TenantNavMenuItem(-3L, selectedOrg.id, getString(R.string.MainMenuOrgShorcutLabelShort), "nav_shortcut", "screen://org-shortcut", null, Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID, null, "system", null, false, null, null, null, false)))
            }

            // Set data source for the UI list
            navItems.clear()
            try {
                // Iterate all items, look ahead to the next item, and exclude any groups not followed by an item. If any exceptions occur, just rollback.
                for (i in containers.indices) {
                    val container = containers[i]
                    val nextItem = if (i < (containers.size - 1)) containers[i + 1] else null
                    val isGroup = (container.group != null)
                    // True when the next entry is another group or the list ends, meaning the
                    // current group would have no items. Example: [header A, header B, item b1]
                    // keeps header B and b1 and drops A.
                    val isLastGroup = (nextItem == null || nextItem.group != null)

                    if (!isGroup || !isLastGroup) {
                        navItems.add(container)
                    } else {
                        Timber.d("Empty group '${container.group?.name}' detected; omitting from menu.")
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception caught while attempting to look for empty menu groups")
                navItems.clear()
                // On failure the unfiltered containers are used, so empty groups may show but no
                // items are lost.
                navItems.addAll(containers)
            }
            // Footer with the update button
            navItems.add(OrgMenuItemContainer(TenantNavMenuItemGroup(Constants.ENGAGEFULLY_NEXT_GRID_MENU_FOOTER_ID)))
            // The rebuild flag is cleared only after a successful build. If the build throws, the
            // flag stays as it was.
            adapter.notifyDataSetChanged()

            // Menu has been updated
            EFApp.instance.rebuildNavMenu = false
        } catch (e: Exception) {
            // If anything above throws, navItems keeps whatever had been added so far, and the
            // badge updates below still run.
            Timber.e(e, "Exception caught while attempting to set up menu")
        }

        // Each update calls notify only when its count changed, so the unconditional notify below
        // makes sure the rebuilt list is drawn.
        updateAlertsBadgeCount()
        updateMessagesBadgeCount()
        updateEventsBadgeCount()
        adapter.notifyDataSetChanged()
        autoSelectMenuItemIfNecessary()
    }

    private fun updateAlertsBadgeCount() {
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        val activity = (activity as? EngagefullyNextMainActivity) ?: return
        // A changed count updates the grid, the home-screen widgets and the activity's tab badge,
        // which is shown only when the count is above zero.
        val count = Tools.calculateOrgAlertsBadgeCount(selectedOrg)
        if (alertsBadgeCount != count) {
            alertsBadgeCount = count
            adapter.notifyDataSetChanged()
            Tools.updateWidgets(selectedOrg)
            activity.setTabBarBadge(R.id.alerts, (count > 0), count)
        }
    }

    private fun updateMessagesBadgeCount() {
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        val count = Tools.calculateOrgMessagesBadgeCount(selectedOrg)
        if (messagesBadgeCount != count) {
            messagesBadgeCount = count
            adapter.notifyDataSetChanged()
            Tools.updateWidgets(selectedOrg)
            // A change in the message count also re-runs the events count, which updates the
            // events tab badge itself if that count moved.
            updateEventsBadgeCount()
        }
    }

    private fun updateEventsBadgeCount() {
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        val activity = (activity as? EngagefullyNextMainActivity) ?: return
        val count = Tools.calculateOrgEventsBadgeCount(selectedOrg)
        if (eventsBadgeCount != count) {
            eventsBadgeCount = count
            adapter.notifyDataSetChanged()
            Tools.updateWidgets(selectedOrg)
            activity.setTabBarBadge(R.id.events, (count > 0), count)
        }
    }

    /**
     * Returns the never-updated label when no organization is selected or it has no lastUpdated
     * time.
     */
    private fun getLastUpdatedTimestamp() : String {
        val selectedOrg = EFApp.instance.selectedOrg
        if (selectedOrg == null) {
            return getString(R.string.LastUpdatedNever)
        }
        return if (selectedOrg.lastUpdated != null) {
            // Gives an abbreviated relative phrase, at one-second granularity, measured from now.
            // The phrase replaces the "[t]" placeholder in the label string.
            val relativeTime = DateUtils.getRelativeTimeSpanString(selectedOrg.lastUpdated.time, Date().time, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
            getString(R.string.LastUpdatedLabel).replace("[t]", relativeTime.toString())
        } else {
            getString(R.string.LastUpdatedNever)
        }
    }

    /**
     * Shared base for the three holders, so the adapter can bind any of them with one call.
     */
    private abstract class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindResult(item: OrgMenuItemContainer)
    }

    private inner class GridNavHeaderViewHolder(itemView: View) : GridViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.label)
        val divider: View = itemView.findViewById(R.id.divider)

        override fun bindResult(item: OrgMenuItemContainer) {
            val group = item.group

            // The system actions header has no name, so it shows only a divider.
            if (group != null && group.id == Constants.ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID) {
                label.hide()
                divider.show()
                return
            }

            // An unnamed group after the first gets a divider instead of a label. An unnamed first
            // group falls through with no divider, so the grid never starts with one.
            if (item.group?.name.isNullOrBlank() && firstGroupId != null && firstGroupId != item.group?.id) {
                label.hide()
                divider.show()
                return
            }

            label.showText(item.group?.name)
            divider.hide()
        }
    }

    private inner class GridNavItemViewHolder(itemView: View) : GridViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.card)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val label: TextView = itemView.findViewById(R.id.label)
        val statusContainer: FrameLayout = itemView.findViewById(R.id.statusContainer)
        val badge: TextView = itemView.findViewById(R.id.badge)
        val lock: ImageView = itemView.findViewById(R.id.lock)

        override fun bindResult(item: OrgMenuItemContainer) {
            val groupId = item.item?.groupId
            // Icon tint and card shade come from the group's colors. Ungrouped items, or groups
            // without stored colors, fall back to the branding color and its default shade.
            val color = if (groupId == null) brandingColor else (groupColors[groupId] ?: brandingColor)
            val cardBackgroundColor = if (groupId == null) defaultCardBackgroundColor else (cardBackgroundColors[groupId] ?: defaultCardBackgroundColor)

            // Listeners are reassigned on every bind because holders are recycled across
            // positions.
            card.setOnClickListener {
                selectItem(item)
            }

            // Returns true in every case, so the long press is consumed even for system items,
            // which get no prompt.
            card.setOnLongClickListener {
                if (item.item?.itemType != "system") {
                    showShortcutPrompt(item)
                }
                true
            }

            card.setCardBackgroundColor(cardBackgroundColor)
            icon.imageTintList = ColorStateList.valueOf(color)
            icon.loadMenuIcon(item.item?.icon, true)
            label.text = item.item?.name

            // Locked items show a gray lock and never a badge, even when a count is positive.
            if (!item.hasAccess()) {
                statusContainer.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
                badge.hide()
                lock.show()
            } else {
                lock.hide()

                // The href is compared without regard to case. Each badge shows only when its
                // count is above zero, and an href matches at most one of the three branches.
                if (item.item?.href != null && item.item?.href.equals("screen://announcements", ignoreCase = true) && alertsBadgeCount > 0) {
                    badge.text = alertsBadgeCount.toString()
                    statusContainer.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    badge.show()
                } else if (item.item?.href != null && item.item?.href.equals("screen://conversations", ignoreCase = true) && messagesBadgeCount > 0) {
                    badge.text = messagesBadgeCount.toString()
                    statusContainer.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    badge.show()
                } else if ((item.item?.href ?: "").equals("screen://events", ignoreCase = true) && eventsBadgeCount > 0) {
                    badge.text = eventsBadgeCount.toString()
                    statusContainer.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    badge.show()
                } else {
                    badge.hide()
                }
            }

            // Must run after the branches above, since it reads the visibility they just set.
            statusContainer.showIf(badge.isVisible() || lock.isVisible())
        }
    }

    private inner class GridNavFooterViewHolder(itemView: View) : GridViewHolder(itemView) {
        val updateButton: Button = itemView.findViewById(R.id.updateButton)
        val updateSpinner: ProgressBar = itemView.findViewById(R.id.progress)
        val lastUpdatedLabel: TextView = itemView.findViewById(R.id.lastUpdatedLabel)

        override fun bindResult(item: OrgMenuItemContainer) {
            // Footer colors follow the branding color, so they change along with the
            // organization's color.
            ViewCompat.setBackgroundTintList(updateButton, ColorStateList.valueOf(Tools.generateColorShade(brandingColor)))
            updateButton.setTextColor(brandingColor)
            updateSpinner.indeterminateTintList = brandingCsl
            lastUpdatedLabel.text = getLastUpdatedTimestamp()
            // Both views are set from the field, so a rebind caused by any notify keeps the
            // spinner showing while an update is in progress.
            updateSpinner.showIf(showUpdateSpinner)
            updateButton.showIfNot(showUpdateSpinner)
            // The click does nothing when no organization is selected. The flag is set before the
            // fetch starts so that rebinds during the fetch keep the spinner, and the receiver
            // clears it when the result arrives.
            updateButton.setOnClickListener { EFApp.instance.selectedOrg?.also {
                showUpdateSpinner = true
                updateSpinner.show()
                updateButton.hide()
                EFApp.instance.fetchOrganizationDetails(it.id, null)
            }}
        }
    }

    private inner class GridNavItemAdapter : RecyclerView.Adapter<GridViewHolder>() {

        // View types: 1 = menu item, 2 = group header, 3 = footer
        override fun getItemViewType(position: Int): Int {
            // Any failure, such as a position outside navItems, falls back to the item type, which
            // also makes the span lookup return 1.
            return try {
                val item = navItems[position]
                // The footer is a group carrying a sentinel id, so it must be checked before the
                // general group test.
                if (item.isGroup() && item.group?.id == Constants.ENGAGEFULLY_NEXT_GRID_MENU_FOOTER_ID) return Constants.ENGAGEFULLY_NEXT_GRID_MENU_FOOTER
                return if (item.isGroup()) Constants.ENGAGEFULLY_NEXT_GRID_MENU_HEADER else Constants.ENGAGEFULLY_NEXT_GRID_MENU_ITEM
            } catch (e: Exception) {
                Timber.e(e, "Failed to determine item view type for position $position")
                Constants.ENGAGEFULLY_NEXT_GRID_MENU_ITEM
            }
        }

        override fun getItemCount(): Int {
            return navItems.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            return when (viewType) {
                Constants.ENGAGEFULLY_NEXT_GRID_MENU_FOOTER -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.listitem_engagefullynext_menu_grid_footer, parent, false)
                    GridNavFooterViewHolder(view)
                }

                Constants.ENGAGEFULLY_NEXT_GRID_MENU_HEADER -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.listitem_engagefullynext_menu_grid_header, parent, false)
                    GridNavHeaderViewHolder(view)
                }

                else -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.listitem_engagefullynext_menu_grid_item, parent, false)
                    GridNavItemViewHolder(view)
                }
            }
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            holder.bindResult(navItems[position])
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references. Any binding access after this point throws.
        _binding = null
    }

    /**
     * Declared as an inner class so it can reset showUpdateSpinner and call loadData on this
     * fragment.
     */
    inner class OrgDataUpdateReceiver: BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // A missing TenantID extra reads as 0. A broadcast for any other tenant, or one that
            // arrives when no organization is selected, is ignored.
            val tenantId = intent.getLongExtra("TenantID", 0L)
            if (tenantId != EFApp.instance.selectedOrg?.id) {
                return
            }
            val success = intent.getBooleanExtra("Success", false)
            Timber.d("Data update receiver triggered (success = $success)")
            // The success flag is only logged. The spinner is cleared and the menu reloaded
            // whether the update succeeded or not.
            showUpdateSpinner = false
            loadData()
        }
    }

    /**
     * Only redraws the current navItems, without querying the database again.
     */
    override fun onOrgUpdated() {
        adapter.notifyDataSetChanged()
    }
}

/*
 * Builds an organization's home screen from local database records: an About panel that slides
 * away to reveal the full description, plus horizontal carousels of events, shortcuts, alerts and
 * promotions. On the first resume of each view, onResume inflates the sections in the order of the
 * tenant's pipe-separated list and tags each with its name. Every resume then runs loadData, which
 * fills the adapter lists and shows or hides each section, found by its tag. Each carousel list
 * ends with a placeholder whose reserved id renders a trailing "all" or "add" card. Badge counts
 * computed while loading feed both the tab bar and the shortcut cards.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.MyOrgsActivity
import com.telrerix.eventsential.activity.events.DashboardActivity
import com.telrerix.eventsential.activity.events.EventLoaderActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.EventSelectionActivity
import com.telrerix.eventsential.activity.hl.CommunityActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextAlertDetailActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextAlertListActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextEventsActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextPromoDetailActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextPromoListActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.activity.shared.CustomContentListActivity
import com.telrerix.eventsential.activity.shared.FeedActivity
import com.telrerix.eventsential.activity.shared.MessagesListActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.activity.system.AboutThisAppActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.activity.system.DashboardWidgetInfoActivity
import com.telrerix.eventsential.activity.system.HelpActivity
import com.telrerix.eventsential.activity.system.OrgShortcutInfoActivity
import com.telrerix.eventsential.databinding.FragmentEngagefullynextHomeRootBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantAlert
import com.telrerix.eventsential.greendao.TenantNavMenuItem
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.TenantAlertDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemGroupDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemShortcutDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.model.CustomListItemContainer
import com.telrerix.eventsential.model.OrgMenuItemContainer
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.HashMap
import java.util.HashSet

import org.json.JSONArray

import timber.log.Timber

/**
 * Owns the view binding, the four carousel adapters and their backing lists. The adapters and
 * lists are fields of the fragment, so they outlive a destroyed view and are attached to the newly
 * inflated RecyclerViews when the layout is rebuilt.
 */
class EngagefullyNextHomeFragment : BaseFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion, which matters for animation callbacks that can finish
     * after the view is gone.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentEngagefullynextHomeRootBinding? = null
    /**
     * The sections are inflated into dynamicContainer only once per view. Without
     * this guard, every onResume would append another copy of each section.
     */
    private var hasBuiltLayout = false

    /**
     * Role ids the user holds in the selected tenant. loadShortcuts refills this set and
     * loadPromos reads it afterwards, so loadData must keep that call order for promotion access
     * checks to see the current roles.
     */
    private val userRoles = HashSet<String>()

    private val eventsItems = ArrayList<Event>()
    private val eventsAdapter = EventsAdapter()
    private var eventsBadgeCount = 0

    private var alertsBadgeCount = 0
    /**
     * Unread label inside the Alerts section, set by buildAlerts. It stays null when the section
     * list has no Alerts entry, so every use goes through a safe call.
     */
    private var alertsUnread: TextView? = null
    private val alertsItems = ArrayList<TenantAlert>()
    private val alertsAdapter = AlertsAdapter()

    private val promosItems = ArrayList<CustomListItemContainer>()
    private val promosAdapter = PromosAdapter()

    private val shortcutItems = ArrayList<OrgMenuItemContainer>()
    private var shortcutAdapter = ShortcutItemAdapter()
    /**
     * Maps a menu item group id to the color parsed from that group, filled by loadShortcuts and
     * read when binding shortcut cards.
     */
    private val menuItemGroupColors: HashMap<Long, Int> = HashMap()

    /**
     * Maximum width requested for logo and card images; holds 1080 until loadData copies the
     * activity's value.
     */
    private var screenWidthPx = 1080
    /**
     * Both formats are created with the default locale when the fragment is constructed; alert
     * cards format their datestamp with the medium date style and short time style.
     */
    private var dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
    private var timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    /**
     * formatter writes into formatterSb, so clearing the builder with setLength(0) before each use
     * starts an event label from empty text instead of appending to the previous card's output.
     */
    private val formatterSb: StringBuilder = StringBuilder()
    private val formatter: Formatter = Formatter(formatterSb)

    /**
     * Filled by loadData; revealDescription and hideDescription reuse them, so a toggle drawn
     * before the first load has no icon, since a null drawable leaves that slot empty.
     */
    private var descriptionToggleIconUp: Drawable? = null
    private var descriptionToggleIconDown: Drawable? = null
    /**
     * Becomes true only when the reveal animation finishes and false again only when the hide
     * animation finishes, so while either animation runs it still holds the previous state.
     */
    private var isDescriptionRevealed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        _binding = FragmentEngagefullynextHomeRootBinding.inflate(inflater, container, false)

        // Fades the read-more toggle as the panel scrolls. Alpha is (100 − 1.3 × scrollY) / 100
        // clamped to 0..1: scrollY 0 gives 1.0, 30 gives 0.61, 40 gives 0.48, and from about 77 px
        // on it is 0. The toggle stops taking clicks once alpha is 0.5 or less, which happens from
        // roughly 38 px of scroll.
        binding.panelScrollView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            val alpha = (100f - scrollY * 1.3f) * 0.01f
            val clampedAlpha = alpha.coerceIn(0f, 1f)
            binding.descriptionToggle.alpha = clampedAlpha
            binding.descriptionToggle.isClickable = clampedAlpha > 0.5f
        }

        // The close indicator only acts while the description is revealed; in the collapsed state
        // a click just logs an error.
        binding.panelCloseIndicator.setOnClickListener {
            if (isDescriptionRevealed) {
                hideDescription()
            } else {
                Timber.e("The panel close label was somehow clicked. That shouldn't be possible right now!")
            }
        }

        // Picks the direction from isDescriptionRevealed, which only changes when an animation
        // completes, not when it starts.
        binding.descriptionToggle.setOnClickListener {
            if (isDescriptionRevealed) {
                hideDescription()
            } else {
                revealDescription()
            }
        }

        return binding.root
    }

    /**
     * Builds the sections on the first resume of each view only (onDestroyView clears the flag),
     * then reloads all four sections on every resume.
     */
    override fun onResume() {
        super.onResume()
        val activity = this.activity ?: return
        // Without a selected organization there is nothing to build or load, and the screen stays
        // as inflated.
        val tenant = EFApp.instance.selectedOrg ?: return

        if (!hasBuiltLayout) {
            buildDynamicLayout(activity, tenant)
        }
        loadData()
    }

    override fun loadData() {
        // Requires the host to be EngagefullyNextMainActivity; under any other host the method
        // returns before loading anything.
        val activity = this.activity as? EngagefullyNextMainActivity ?: return
        val tenant = EFApp.instance.selectedOrg ?: return
        // Copied on every load so image sizes follow the activity's current width value.
        screenWidthPx = activity.screenWidthPx

        // The icon and label chosen below follow isDescriptionRevealed, so the toggle matches the
        // remembered panel state each time data loads.
        descriptionToggleIconDown = AppCompatResources.getDrawable(
            activity,
            R.drawable.engagefullynext_home_readmore_down
        )
        descriptionToggleIconUp = AppCompatResources.getDrawable(
            activity,
            R.drawable.engagefullynext_home_readmore_up
        )

        // Logo choice: logoUrl when non-blank, otherwise iconUrl, otherwise the logo view is made
        // invisible. Either URL is passed through Extensions.withMaxSize with screenWidthPx before
        // loading.
        if (tenant.logoUrl.isNullOrBlank() == false) {
            Extensions.show(binding.logo)
            PicassoHttp.getInstance(activity)?.load(Extensions.withMaxSize(tenant.logoUrl, screenWidthPx))
                ?.into(binding.logo)
        } else if (tenant.iconUrl.isNullOrBlank() == false) {
            Extensions.show(binding.logo)
            PicassoHttp.getInstance(activity)?.load(Extensions.withMaxSize(tenant.iconUrl, screenWidthPx))
                ?.into(binding.logo)
        } else {
            Extensions.makeInvisible(binding.logo)
        }

        // The panel, the close indicator and the toggle all take the branding color state list as
        // their background tint.
        binding.panel.panelRoot.backgroundTintList = brandingCsl
        binding.panelCloseIndicator.backgroundTintList = brandingCsl
        binding.descriptionToggle.backgroundTintList = brandingCsl
        if (isDescriptionRevealed) {
            binding.descriptionToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                descriptionToggleIconUp, null, null, null
            )
            binding.descriptionToggle.text =
                getString(R.string.EngagefullyNextHomeDescriptionCollapseLabel)
        } else {
            binding.descriptionToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                descriptionToggleIconDown, null, null, null
            )
            binding.descriptionToggle.text =
                getString(R.string.EngagefullyNextHomeDescriptionExpandLabel)
        }

        // The toggle appears only when there is about content; when aboutContent is blank the
        // description text is left as it was.
        if (tenant.aboutContent.isNullOrBlank() == false) {
            Extensions.show(binding.descriptionToggle)
            // aboutContent is treated as HTML and converted with Tools.fromHtml.
            binding.description.text = Tools.fromHtml(tenant.aboutContent)
        } else {
            Extensions.hide(binding.descriptionToggle)
        }

        // Order matters: loadEvents sets eventsBadgeCount and loadShortcuts fills userRoles before
        // the shortcut cards and loadPromos read them.
        loadEvents(tenant)
        loadShortcuts(tenant)
        loadAlerts(tenant)
        loadPromos(tenant)
    }

    /**
     * Inflates one section per recognized name in the tenant's pipe-separated list, e.g.
     * "Events|Shortcuts|Promotions" gives events, then shortcuts, then promotions. Names match
     * exactly, so a different case or a surrounding space, as in "Events| Alerts", makes that
     * entry unrecognized and it is only logged.
     */
    private fun buildDynamicLayout(context: Context, tenant: Tenant) {
        // With no section list the flag stays false, so the next onResume tries again; meanwhile
        // the loaders find no tagged sections and only log.
        if (tenant.homeScreenSections.isNullOrBlank()) {
            return
        }

        val sections = tenant.homeScreenSections?.split("|") ?: listOf()
        // The index decides whether Events or Promotions get a header: only a section at position
        // 0 goes without one.
        for ((i, s) in sections.withIndex()) {
            Timber.v("Building home screen section: $s")
            when (s) {
                "Events" -> buildEvents(context, i > 0)
                "Shortcuts" -> buildShortcuts(context)
                "Alerts" -> buildAlerts(context)
                "Promotions" -> buildPromos(context, i > 0)
                else -> {
                    Timber.w("Unrecognized home screen section: $s")
                }
            }
        }

        // Set only after the loop so the sections are not appended a second time to the same
        // container.
        hasBuiltLayout = true
    }

    /**
     * prependHeaderSparator is true when Events is not the first section; the header then shows
     * the Events tab title, separating it from the section above.
     */
    private fun buildEvents(context: Context, prependHeaderSparator: Boolean) {
        val view = layoutInflater.inflate(
            R.layout.engagefullynext_home_component_carousel_large,
            binding.panel.dynamicContainer,
            false
        ) as? ConstraintLayout
        // The as? cast yields null if the layout root is not a ConstraintLayout; nothing is added
        // then, and later lookups by tag find nothing.
        if (view == null) {
            Timber.e("Failed to inflate events component")
            return
        }
        // The tag is how loadEvents finds this view again to show or hide it.
        view.tag = "Events"

        val header = view.findViewById<TextView>(R.id.header)
        if (prependHeaderSparator) {
            Extensions.showText(
                header,
                getString(R.string.EngagefullyNextTabEvents)
            )
        } else {
            Extensions.hide(header)
        }

        // The adapter is the fragment-level eventsAdapter, so data loaded later appears here
        // without reattaching anything.
        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = eventsAdapter

        binding.panel.dynamicContainer.addView(view)
    }

    /**
     * Shortcuts never get a header, whatever their position. The inflated root is not cast here; a
     * layout without the shortcuts RecyclerView aborts before anything is added.
     */
    private fun buildShortcuts(context: Context) {
        val view = layoutInflater.inflate(
            R.layout.engagefullynext_home_component_shortcuts,
            binding.panel.dynamicContainer,
            false
        )
        val rv = view.findViewById<RecyclerView?>(R.id.shortcuts)
        if (rv == null) {
            Timber.e("Failed to inflate shortcuts component")
            return
        }
        view.tag = "Shortcuts"

        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = shortcutAdapter

        binding.panel.dynamicContainer.addView(view)
    }

    /**
     * Besides the carousel, keeps a reference to the unread label so updateAlertsBadgeCount can
     * fill it.
     */
    private fun buildAlerts(context: Context) {
        val view = layoutInflater.inflate(
            R.layout.engagefullynext_home_component_alerts,
            binding.panel.dynamicContainer,
            false
        )
        val rv = view.findViewById<RecyclerView?>(R.id.alerts)
        if (rv == null) {
            Timber.e("Failed to inflate alerts component")
            return
        }
        view.tag = "Alerts"
        // Replaced on every build, so the label always belongs to the current view's Alerts
        // section.
        alertsUnread = view.findViewById(R.id.alertsUnread)
        alertsUnread?.setTextColor(brandingColor)

        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = alertsAdapter

        binding.panel.dynamicContainer.addView(view)
    }

    /**
     * Reuses the large carousel layout. When Promotions is not first, the header is made invisible
     * rather than given a title, unlike the Events section.
     */
    private fun buildPromos(context: Context, prependHeaderSparator: Boolean) {
        val view = layoutInflater.inflate(
            R.layout.engagefullynext_home_component_carousel_large,
            binding.panel.dynamicContainer,
            false
        ) as? ConstraintLayout
        if (view == null) {
            Timber.e("Failed to inflate promos component")
            return
        }
        view.tag = "Promotions"

        val header = view.findViewById<TextView>(R.id.header)
        if (prependHeaderSparator) {
            Extensions.makeInvisible(header)
        } else {
            Extensions.hide(header)
        }

        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = promosAdapter

        binding.panel.dynamicContainer.addView(view)
    }

    /**
     * Selects up to limit active events of the tenant. Events ending after the cut-off come first,
     * ordered by start, end and name ascending; if fewer than limit were found and the tenant
     * displays past events, the remainder is filled with ended ones, newest start first. Example:
     * limit 5 with 3 upcoming adds at most 2 past events.
     */
    private fun loadEvents(selectedOrg: Tenant) {
        val eventDao = EFApp.instance.daoSession.eventDao

        // A null maxEvents falls back to 5.
        val limit = selectedOrg.maxEvents ?: 5
        val selectedEvents = ArrayList<Event>()
        // The cut-off is one calendar day before now, so an event that ended 10 hours ago still
        // sorts with the upcoming ones rather than the past ones.
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayDate = yesterday.time
        selectedEvents.addAll(
            eventDao.queryBuilder()
                .where(
                    EventDao.Properties.TenantId.eq(selectedOrg.id),
                    EventDao.Properties.IsActive.eq(true),
                    EventDao.Properties.EndDate.gt(yesterdayDate.time)
                )
                .orderAsc(EventDao.Properties.StartDate, EventDao.Properties.EndDate, EventDao.Properties.Name)
                .limit(limit)
                .list()
        )

        // displayPastEvents == true treats null as false. The second query is limited to the room
        // left, e.g. 5 − 3 = 2.
        if (selectedEvents.size < limit && selectedOrg.displayPastEvents == true) {
            selectedEvents.addAll(
                eventDao.queryBuilder()
                    .where(
                        EventDao.Properties.TenantId.eq(selectedOrg.id),
                        EventDao.Properties.IsActive.eq(true),
                        EventDao.Properties.EndDate.le(yesterdayDate.time)
                    )
                    .orderDesc(EventDao.Properties.StartDate, EventDao.Properties.EndDate)
                    .limit(limit - selectedEvents.size)
                    .list()
            )
        }

        // Null when the section list has no Events entry; the adapter list is still filled below.
        val eventsLayout = binding.panel.dynamicContainer.findViewWithTag<ConstraintLayout>("Events")
        if (eventsLayout == null) {
            Timber.e("Failed to locate events layout in dynamic container")
        }

        eventsItems.clear()
        if (selectedEvents.isNotEmpty()) {
            if (eventsLayout != null) {
                Extensions.show(eventsLayout)
            }
            eventsItems.addAll(selectedEvents)
            // Placeholder id for the trailing "all events" card
            eventsItems.add(Event(Constants.ENGAGEFULLY_NEXT_HOME_EVENT_ALL_ID))
            // A single full refresh is used because the list is rebuilt from scratch on every
            // load.
            eventsAdapter.notifyDataSetChanged()
        } else {
            // With no events the section is hidden instead of showing only the trailing "all
            // events" card.
            if (eventsLayout != null) {
                Extensions.hide(eventsLayout)
            }
        }

        // Recomputed even when no events were found, so the tab badge can fall back to zero.
        updateEventsBadgeCount()
    }

    /**
     * Rebuilds the shortcut list in the user's saved order. Shortcut rows point at menu item ids;
     * the items and their groups are fetched with two IN queries and joined in memory, and a
     * shortcut whose item is not found is dropped. The user's role set is refreshed here too, for
     * this method and for loadPromos.
     */
    private fun loadShortcuts(tenant: Tenant) {
        shortcutItems.clear()
        val navDao = EFApp.instance.daoSession.tenantNavMenuItemShortcutDao

        // Shortcut rows are the user's chosen subset of menu items, ordered by SortOrder.
        val selectedShortcuts = navDao.queryBuilder()
            .where(TenantNavMenuItemShortcutDao.Properties.TenantId.eq(tenant.id))
            .orderAsc(TenantNavMenuItemShortcutDao.Properties.SortOrder)
            .list()

        // Items are looked up only among the tenant's own menu items, so a row pointing at an item
        // outside this tenant finds nothing and is skipped.
        val itemsList =
            EFApp.instance.daoSession.tenantNavMenuItemDao.queryBuilder()
                .where(
                    TenantNavMenuItemDao.Properties.TenantId.eq(tenant.id),
                    TenantNavMenuItemDao.Properties.Id.`in`(selectedShortcuts.map { it.tenantNavMenuItemId })
                )
                .list()

        // distinct() keeps the IN list short when several shortcuts share a group.
        val groupsList = EFApp.instance.daoSession
            .tenantNavMenuItemGroupDao
            .queryBuilder()
            .where(TenantNavMenuItemGroupDao.Properties.TenantId.eq(tenant.id),
                TenantNavMenuItemGroupDao.Properties.Id.`in`(itemsList.map { it.groupId }.distinct()))
            .list()

        // Cleared first so colors from an earlier tenant or an earlier load do not linger.
        menuItemGroupColors.clear()
        for (group in groupsList) {
            menuItemGroupColors[group.id] = Tools.parseHexColor(
                group.groupColor,
                brandingColor
            )
        }

        // loadAlerts builds its own local role set, so this field only serves the shortcut and
        // promotion checks.
        userRoles.clear()
        val selectedRoles = EFApp.instance.daoSession.userRoleDao.queryBuilder()
            .where(UserRoleDao.Properties.TenantId.eq(tenant.id))
            .list()
        for (r in selectedRoles) {
            userRoles.add(r.roleId)
        }

        // Iterating the shortcut rows rather than itemsList keeps SortOrder, because the item
        // query has no ordering.
        for (tenantNavMenuItemShortcut in selectedShortcuts) {
            // Linear lookup of the menu item for this shortcut; without a match the shortcut is
            // skipped.
            val selectedItem = itemsList.firstOrNull() { it.id == tenantNavMenuItemShortcut.tenantNavMenuItemId }
            if (selectedItem != null) {
                // Skip hidden items
                var include = true
                if (selectedItem.getVisibility() != null
                    && selectedItem.getVisibility().equals("Hidden", ignoreCase = true)
                ) {
                    include = false
                }

                // Assume nothing has access restrictions for now
                var hasAccess = true

                // Check any access requirements
                if (selectedItem.accessRequirements != null
                    && (selectedItem.getVisibility() != null
                            && !selectedItem.getVisibility().equals("Visible", ignoreCase = true))
                ) {
                    // Restrictions are checked only when accessRequirements is set and visibility
                    // is present but not Visible. Example: requirements "Board|Staff" with user
                    // roles {Staff} gives include and hasAccess true; a Hidden item with no
                    // matching role stays excluded; an item whose visibility is neither Visible
                    // nor Hidden and that has no matching role is included with hasAccess false,
                    // so it shows a lock and opens the access-denied screen. A null visibility
                    // skips the check entirely.
                    try {
                        if (selectedItem.accessRequirements.isNullOrBlank() == false) {
                            // Role names are matched exactly against the pipe-separated
                            // requirement entries.
                            val requirements = selectedItem.accessRequirements.split("|")
                            if (requirements.isEmpty()) {
                                hasAccess = true
                            } else {
                                hasAccess = false // Default for items with restrictions
                                for (requiredRole in requirements) {
                                    if (userRoles.contains(requiredRole)) {
                                        include = true // Hidden items are still shown to holders of a required role
                                        hasAccess = true // set per-role
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // If the check throws, the flags keep whatever values they had reached,
                        // and the item is still handled by the include step below.
                        Timber.e(e, "Failed to check user roles against restricted item " + selectedItem.name)
                    }
                }

                // Build the record
                if (include) {
                    shortcutItems.add(
                        OrgMenuItemContainer(
                            selectedItem,
                            hasAccess
                        )
                    )
                }
            }
        }
        // Placeholder id for the trailing "add shortcut" card
        shortcutItems.add(OrgMenuItemContainer(TenantNavMenuItem(Constants.ENGAGEFULLY_NEXT_HOME_SHORTCUT_ADD_ID)))

        // Recomputes the alerts badge before the adapter refresh so announcement shortcuts bind
        // with the current count.
        updateAlertsBadgeCount()

        // The list always ends with the add card, so the shortcut carousel is never empty.
        shortcutAdapter.notifyDataSetChanged()
    }

    /**
     * Loads at most five active alerts, newest first, then keeps those the user may see.
     * Requirements here are a JSON array of role ids, unlike the pipe-separated strings used for
     * shortcuts and promotions. The limit is applied in the query, so fewer than five can remain
     * after filtering even when older visible alerts exist.
     */
    private fun loadAlerts(tenant: Tenant) {
        val activity = this.activity
        if (activity !is EngagefullyNextMainActivity) {
            return
        }

        val alertsQuery = EFApp.instance.daoSession.tenantAlertDao.queryBuilder()
            .where(
                TenantAlertDao.Properties.TenantId.eq(tenant.id),
                TenantAlertDao.Properties.IsActive.isNotNull(),
                TenantAlertDao.Properties.IsActive.eq(true)
            )
            .orderDesc(TenantAlertDao.Properties.Timestamp)
            .limit(5)

        // Local set shadowing the field, so this method does not depend on loadShortcuts having
        // run.
        val userRoles = HashSet<String>()
        val userRoleDao = EFApp.instance.daoSession.userRoleDao
        val roles =
            userRoleDao.queryBuilder().where(UserRoleDao.Properties.TenantId.eq(tenant.id)).list()
        for (s in roles) {
            userRoles.add(s.roleId)
        }

        val allAlerts = ArrayList<TenantAlert>()
        allAlerts.addAll(alertsQuery.list())

        alertsItems.clear()
        // Example: requirements ["Staff","Board"] with user roles {Board} keeps the alert; a null
        // value or [] keeps it for everyone; ["Staff"] for a user with no roles drops it.
        for (alert in allAlerts) {
            if (alert.accessRequirements == null) {
                alertsItems.add(alert)
            } else {
                // accessRequirements is parsed as JSON array text, e.g. ["Staff"].
                val roleChecks = JSONArray(alert.accessRequirements)
                if (roleChecks.length() > 0) {
                    for (i in 0 until roleChecks.length()) {
                        // Tools.optString reads entry i; the first matching role is enough to keep
                        // the alert.
                        val roleCheck = Tools.optString(roleChecks, i)
                        if (userRoles.contains(roleCheck)) {
                            alertsItems.add(alert)
                            break
                        }
                    }
                } else {
                    // No access restrictions on alert
                    alertsItems.add(alert)
                }
            }
        }

        // Null when the section list has no Alerts entry; the list is still filled.
        val alertsLayout = binding.panel.dynamicContainer.findViewWithTag<ConstraintLayout>("Alerts")
        if (alertsLayout == null) {
            Timber.e("Failed to locate alerts layout in dynamic container")
        }
        if (alertsItems.isNotEmpty()) {
            if (alertsLayout != null) {
                Extensions.show(alertsLayout)
            }
            // Placeholder id for the trailing "all alerts" card
            alertsItems.add(TenantAlert(Constants.ENGAGEFULLY_NEXT_HOME_ALERT_ALL_ID))
            alertsAdapter.notifyDataSetChanged()
        } else {
            // With no alert left, the list stays empty and the section is hidden instead of
            // showing only the trailing card.
            if (alertsLayout != null) {
                Extensions.hide(alertsLayout)
            }
        }

        // The count comes from Tools.calculateOrgAlertsBadgeCount on the organization, not from
        // the five alerts listed here.
        updateAlertsBadgeCount()
    }

    /**
     * Loads active promotion items in sort order, applies the same Hidden and role rules as the
     * shortcuts using the userRoles field filled by loadShortcuts, then keeps only the items whose
     * time window contains now.
     */
    private fun loadPromos(tenant: Tenant) {
        val dao = EFApp.instance.daoSession.customListItemDao

        val items = dao.queryBuilder()
            .where(
                CustomListItemDao.Properties.TenantId.eq(tenant.id),
                CustomListItemDao.Properties.ItemType.eq("promotion"),
                CustomListItemDao.Properties.IsActive.eq(true)
            )
            .orderAsc(CustomListItemDao.Properties.SortOrder)
            .list()

        val allItems: ArrayList<CustomListItemContainer> = ArrayList()
        for (item in items) {

            var include = true

            // Skip hidden items
            if (item.getVisibility() != null
                && item.getVisibility()
                    .equals("Hidden", ignoreCase = true)
            ) {
                include = false
            }

            // Assume nothing has access restrictions for now
            var hasAccess = true

            // Check any access requirements
            if (item.accessRequirements != null
                && (item.getVisibility() != null
                        && !item.getVisibility().equals("Visible", ignoreCase = true))
            ) {
                // Unlike the shortcut loop, this one stops at the first matching role.
                try {
                    if (!item.accessRequirements.isNullOrBlank()) {
                        val requirements = item.accessRequirements.split("|")
                        if (requirements.isEmpty()) {
                            hasAccess = true
                        } else {
                            hasAccess = false // Default for items with restrictions
                            for (requiredRole in requirements) {
                                if (userRoles.contains(requiredRole)) {
                                    include = true // Hidden items are still shown to holders of a required role
                                    hasAccess = true // set per-role
                                    break
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to check user roles against restricted promotion " + item.name)
                }
            }

            // Build the record
            if (include) {
                // hasAccess travels with the item so the card can show a lock and openPromo can
                // route to the access-denied screen.
                allItems.add(CustomListItemContainer(item, hasAccess))
            }
        }

        // Time window: an item is dropped if its start is now or later, or its end is now or
        // earlier; a null bound leaves that side open. Example at 12:00: start 11:00 and end 13:00
        // stays, start 12:30 is dropped, end 12:00 is dropped.
        val now = Date()
        val groupedItems = ArrayList<CustomListItemContainer>()
        for (item in allItems) {
            if (item.item!!.startTime != null && item.item!!.startTime >= now) {
                continue
            }
            if (item.item!!.endTime != null && item.item!!.endTime <= now) {
                continue
            }
            groupedItems.add(item)
        }
        promosItems.clear()
        promosItems.addAll(groupedItems)

        val promoLayout = binding.panel.dynamicContainer.findViewWithTag<ConstraintLayout>("Promotions")
        if (promoLayout == null) {
            Timber.e("Failed to locate promotions layout in dynamic container")
        }
        if (promosItems.isNotEmpty()) {
            if (promoLayout != null) {
                Extensions.show(promoLayout)
            }
            // Placeholder id for the trailing "all promotions" card
            promosItems.add(CustomListItemContainer(CustomListItem(Constants.ENGAGEFULLY_NEXT_HOME_PROMO_ALL_ID), true))
            promosAdapter.notifyDataSetChanged()
        } else {
            if (promoLayout != null) {
                Extensions.hide(promoLayout)
            }
        }
    }

    /**
     * Slides the panel off the bottom and fades the description in over 650 ms. endY is the root's
     * bottom × 1.05 minus its top; for a root spanning 0 to 2000 px that is 2100, so the panel
     * ends just past the root's bottom edge. isDescriptionRevealed only turns true when the
     * dynamic container's fade-out ends.
     */
    private fun revealDescription() {
        if (this.activity == null) {
            return
        }

        if (isDescriptionRevealed) {
            return
        }

        Extensions.show(binding.descriptionScrollView)
        binding.descriptionToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            descriptionToggleIconUp, null, null, null
        )
        binding.descriptionToggle.text =
            getString(R.string.EngagefullyNextHomeDescriptionCollapseLabel)
        binding.descriptionToggle.isClickable = false
        // The panel scroll view is told to refuse touches until hideDescription re-enables them,
        // and is scrolled to the top, which also returns the toggle's scroll-driven alpha to 1.
        binding.panelScrollView.setAllowTouches(false)
        binding.panelScrollView.scrollTo(0, 0)

        val endY: Float =
            (binding.root.bottom * 1.05).toFloat() - binding.root.top

        val descriptionCrossfadeIn = ObjectAnimator.ofFloat(binding.descriptionScrollView, View.ALPHA, 0.0f, 1.0f)
        val panelUp = ObjectAnimator.ofFloat(binding.panel.panelRoot, View.TRANSLATION_Y, 0.0f, endY)
        val eventsCrossfadeOut = ObjectAnimator.ofFloat(binding.panel.dynamicContainer, View.ALPHA, 1.0f, 0.0f)
        eventsCrossfadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            // binding throws if the view was destroyed before the animation ended; the catch turns
            // that into a log entry instead of a crash.
            override fun onAnimationEnd(p0: Animator) {
                try {
                    Extensions.hide(binding.panelScrollView)
                    isDescriptionRevealed = true
                    binding.descriptionToggle.isClickable = true
                } catch (e: Exception) {
                    Timber.e(e, "Failed to hide binding.panel.dynamicContainer")
                }
            }
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })

        // All three animators take the set's 650 ms duration and fast-out-slow-in curve and start
        // together.
        val set = AnimatorSet()
        set.duration = 650L
        set.interpolator = FastOutSlowInInterpolator()
        set.playTogether(descriptionCrossfadeIn, panelUp, eventsCrossfadeOut)
        set.start()
    }

    /**
     * Reverse of revealDescription: the panel slides back up from the same off-screen offset while
     * the description fades out and the sections fade back in.
     */
    private fun hideDescription() {
        if (this.activity == null) {
            return
        }

        if (!isDescriptionRevealed) {
            return
        }

        // The panel is shown and touches are re-enabled before the animation starts so it is
        // visible while sliding in.
        Extensions.show(binding.panelScrollView)
        binding.descriptionToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            descriptionToggleIconDown, null, null, null
        )
        binding.descriptionToggle.text =
            getString(R.string.EngagefullyNextHomeDescriptionExpandLabel)
        binding.descriptionToggle.isClickable = false
        binding.panelScrollView.setAllowTouches(true)

        // Recomputed from the current root bounds, so the panel returns from where the reveal left
        // it as long as the root size has not changed.
        val startY: Float =
            (binding.root.bottom * 1.05).toFloat() - binding.root.top

        val descriptionCrossfadeOut =
            ObjectAnimator.ofFloat(binding.descriptionScrollView, View.ALPHA, 1.0f, 0.0f)
        val panelDown = ObjectAnimator.ofFloat(binding.panel.panelRoot, View.TRANSLATION_Y, startY, 0.0f)
        val eventsCrossfadeIn = ObjectAnimator.ofFloat(binding.panel.dynamicContainer, View.ALPHA, 0.0f, 1.0f)
        eventsCrossfadeIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                isDescriptionRevealed = false
                // The flag is reset before this check so the state stays consistent even when the
                // view is already gone; the steps below need a live binding.
                if (_binding == null) return
                Extensions.hide(binding.descriptionScrollView)
                // Both scroll views go back to the top so the next reveal or collapse starts from
                // a known position.
                binding.panelScrollView.scrollTo(0, 0)
                binding.descriptionScrollView.scrollTo(0, 0)
                binding.descriptionToggle.isClickable = true
            }
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })

        val set = AnimatorSet()
        set.duration = 650L
        set.interpolator = FastOutSlowInInterpolator()
        set.playTogether(descriptionCrossfadeOut, panelDown, eventsCrossfadeIn)
        set.start()
    }

    /**
     * Clearing the flag makes the next onResume inflate the sections into the new container; the
     * adapters and their lists survive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        hasBuiltLayout = false
    }

    /**
     * Routes a tapped event by its selection state. Selected locally with no navigation menu rows
     * stored: the loader. Selected locally with menu rows: it becomes the app's selected event and
     * opens directly. Not selected locally but selected in the API: the loader. Otherwise: the
     * selection screen. A null isSelected counts as not selected.
     */
    private fun openEvent(event: Event) {
        val activity = activity ?: return

        if (event.isSelected == true) {
            if (EFApp.instance.daoSession.navMenuItemDao
                    .queryBuilder().where(NavMenuItemDao.Properties.EventId.eq(event.id)).count() == 0L) {
                val intent = Intent(activity, EventLoaderActivity::class.java)
                intent.putExtra("EventID", event.id)
                intent.putExtra("ContextEventID", event.id)
                // Only an explicit false for isSelectedInApi, not null, asks the loader for a
                // forced schema update.
                if (event.isSelectedInApi != null && !event.isSelectedInApi) {
                    intent.putExtra("SchemaChangeForceUpdate", true)
                }
                startActivity(intent)
            } else {
                // The event becomes the app-wide selected event and the entry is logged before
                // EventMainActivity starts.
                EFApp.instance.setSelectedEvent(event)
                Analytics.logEvent_event_entered(event)
                val intent = Intent(activity, EventMainActivity::class.java)
                intent.putExtra("EventID", event.id)
                intent.putExtra("ContextEventID", event.id)
                startActivity(intent)
            }
        } else if (event.isSelectedInApi != null && event.isSelectedInApi) {
            val intent = Intent(activity, EventLoaderActivity::class.java)
            intent.putExtra("EventID", event.id)
            intent.putExtra("ContextEventID", event.id)
            startActivity(intent)
        } else {
            val intent = Intent(activity, EventSelectionActivity::class.java)
            intent.putExtra("EventID", event.id)
            startActivity(intent)
        }
    }

    /**
     * Passes only the alert id; the detail screen receives nothing else.
     */
    private fun openAlert(alert: TenantAlert) {
        val activity = activity ?: return

        val intent = Intent(activity, EngagefullyNextAlertDetailActivity::class.java)
        intent.putExtra("AlertID", alert.id)
        startActivity(intent)
    }

    /**
     * With access, opens the detail screen by id; without, shows the access-denied screen with the
     * item's locked instructions, falling back to the organization's.
     */
    private fun openPromo(item: CustomListItemContainer) {
        val activity = activity ?: return

        if (item.hasAccess) {
            val intent = Intent(activity, EngagefullyNextPromoDetailActivity::class.java)
            intent.putExtra("id", item.item.id)
            startActivity(intent)
        } else {
            val intent = Intent(activity, AccessDeniedActivity::class.java)
            intent.putExtra("Title", item.item?.name)
            intent.putExtra(
                "Subtitle",
                item.item?.lockedItemInstructions
                    ?: EFApp.instance.selectedOrg?.lockedMenuInstructions
            )
            startActivity(intent)
        }
    }

    private fun openPromosList() {
        val activity = activity ?: return
        val tenantId = EFApp.instance.selectedOrg?.id ?: return

        val intent = Intent(activity, EngagefullyNextPromoListActivity::class.java)
        intent.putExtra("ContextTenantID", tenantId)
        startActivity(intent)
    }

    private fun selectShortcut(container: OrgMenuItemContainer) {
        val activity = (this.activity as? EngagefullyNextMainActivity) ?: return
        val org = EFApp.instance.selectedOrg ?: return
        val item = container.item ?: return

        if (!container.hasAccess()) {
            val intent = Intent(activity, AccessDeniedActivity::class.java)
            intent.putExtra("Title", item.name)
            intent.putExtra("Subtitle", org.lockedMenuInstructions)
            startActivity(intent)
        } else {
            if (item.itemType == null || item.itemType.equals("stock", ignoreCase = true)) {
                if (item.href != null && item.href.equals(
                        "screen://events",
                        ignoreCase = true
                    )
                ) {
                    // Switches the host's tab when it can select an Events tab; otherwise opens a
                    // standalone events screen with the shortcut's name.
                    if (activity.canSelectNavigationitem(R.id.events)) {
                        activity.selectNavigationItem(R.id.events)
                    } else {
                        val intent = Intent(activity, EngagefullyNextEventsActivity::class.java)
                        intent.putExtra("Name", item.name)
                        startActivity(intent)
                    }
                } else if (item.href != null && item.href.startsWith("screen://conversations")) {
                    val intent = Intent(activity, MessagesListActivity::class.java)
                    intent.putExtra("Name", item.name)
                    startActivity(intent)
                } else if (item.href != null && item.href.equals(
                        "screen://announcements",
                        ignoreCase = true
                    )
                ) {
                    // Same pattern as events: switch to the Alerts tab when possible, otherwise
                    // open the standalone alert list.
                    if (activity.canSelectNavigationitem(R.id.alerts)) {
                        activity.selectNavigationItem(R.id.alerts)
                    } else {
                        val intent = Intent(activity, EngagefullyNextAlertListActivity::class.java)
                        intent.putExtra("Name", item.name)
                        startActivity(intent)
                    }
                } else if (item.href != null && item.href.equals(
                        "screen://community",
                        ignoreCase = true
                    )
                ) {
                    // Hand off to the MemberCentric app when it is installed; otherwise use the in-app community
                    var memberCentricInstalled = false
                    // Looks for the exact package id among installed packages; a null id matches
                    // nothing, and an exception while listing leaves the flag false.
                    try {
                        val installedPackages = activity.packageManager.getInstalledPackages(0)
                        for (packageInfo in installedPackages) {
                            if (packageInfo.packageName == org.memberCentricPackageId) {
                                memberCentricInstalled = true
                                break
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Exception caught while attempting to search for MemberCentric on the device")
                    }

                    // Once the package is found, the method returns whether or not the launch
                    // succeeds, so the in-app community screen is not opened.
                    if (memberCentricInstalled) {
                        val mcAppName = org.memberCentricAppName
                        val mcPackageId = org.memberCentricPackageId
                        val mcTenantCode = org.memberCentricTenantCode

                        try {
                            // mcAppName!! throws if the app name is not set. That exception lands
                            // in the catch below, whose toast falls back to an empty name.
                            Analytics.logEvent_memberCentric_launched(org, null, mcAppName!!)

                            // getLaunchIntentForPackage can return null, and then nothing is
                            // started and no message is shown.
                            val launchIntent = activity.packageManager?.getLaunchIntentForPackage(mcPackageId)
                            if (launchIntent != null) {
                                launchIntent.action = Intent.ACTION_MAIN
                                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                                // NEW_TASK together with CLEAR_TASK starts the other app in a
                                // fresh task, clearing whatever that task held before.
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                                if (!mcTenantCode.isNullOrBlank()) {
                                    launchIntent.putExtra("TenantCode", mcTenantCode)
                                }

                                startActivity(launchIntent)
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Unable to launch MemberCentric")
                            Extensions.toast(
                                activity,
                                resources.getString(R.string.ErrorUnableToLaunchMemberCentric)
                                    .replace("[AppName]", mcAppName.orEmpty())
                            )
                        }
                        return
                    }

                    val intent = Intent(activity, CommunityActivity::class.java)
                    intent.putExtra("Name", item.name)
                    startActivity(intent)
                } else if (item.href != null && item.href.equals(
                        "screen://about",
                        ignoreCase = true
                    )
                ) {
                    val intent = Intent(activity, AboutThisAppActivity::class.java)
                    intent.putExtra("Name", item.name)
                    // ProductFlavor is passed as a fixed string.
                    intent.putExtra("ProductFlavor", "Engagefully")
                    startActivity(intent)
                } else if (item.href != null && item.href.startsWith("screen://dashboard")) {
                    val intent = Intent(activity, DashboardActivity::class.java)
                    intent.putExtra("Name", item.name)
                    startActivity(intent)
                } else if (item.href != null && item.href.startsWith("http")) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    var url = item.href
                    // Gateway items have their URL passed through Extensions.appendAuthToken
                    // before loading; others load as stored.
                    if (item.isGateway == true) {
                        url = Extensions.appendAuthToken(url, activity)
                    }
                    intent.putExtra("URL", url)
                    intent.putExtra("Title", item.name)
                    intent.putExtra("Fit", true)
                    startActivity(intent)
                } else if (item.href != null && item.href.equals(
                        "screen://my-organizations",
                        ignoreCase = true
                    )
                ) {
                    val intent = Intent(activity, MyOrgsActivity::class.java)
                    startActivity(intent)
                } else if (item.href != null && item.href.equals(
                        "screen://widget-dashboard",
                        ignoreCase = true
                    )
                ) {
                    val intent = Intent(activity, DashboardWidgetInfoActivity::class.java)
                    intent.putExtra("Name", item.name)
                    startActivity(intent)
                } else if (item.href != null && item.href.equals(
                        "screen://org-shortcut",
                        ignoreCase = true
                    )
                ) {
                    val intent = Intent(activity, OrgShortcutInfoActivity::class.java)
                    intent.putExtra("Name", item.name)
                    startActivity(intent)
                } else if (item.href != null && item.href.equals(
                        "screen://help",
                        ignoreCase = true
                    )
                ) {
                    val intent = Intent(activity, HelpActivity::class.java)
                    intent.putExtra("Name", item.name)
                    startActivity(intent)
                } else if (item.href != null && item.href.startsWith("class://")) {
                    val className = item.href.substring(8)
                    try {
                        // The class is instantiated only to test its type; the intent is built
                        // from its class, and a class that is not a BaseActivity is ignored
                        // without a message. A missing class or failed construction is only
                        // logged.
                        val logicClass: Any = Class.forName(className).newInstance()
                        val targetActivity: BaseActivity? =
                            if (logicClass is BaseActivity) logicClass else null
                        if (targetActivity != null) {
                            val intent = Intent(activity, targetActivity.javaClass)
                            intent.putExtra("Name", item.name)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Unable to instantiate custom class: $className")
                    }
                }
            } else if (item.itemType.equals("feed", ignoreCase = true)) {
                // The feed JSON goes through ContentStash before the screen starts, since the
                // intent carries only the item id.
                ContentStash.setActiveFeedJson(item.getContent())
                val intent = Intent(activity, FeedActivity::class.java)
                intent.putExtra("id", item.id)
                startActivity(intent)
            } else if (item.itemType.equals("html", ignoreCase = true)) {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("ContentType", "HTML")
                intent.putExtra("Title", item.name)
                // The HTML body goes through ContentStash; the intent carries only the content
                // type and title.
                ContentStash.setActiveTextBlob(item.getContent())

                val org = EFApp.instance.selectedOrg
                Analytics.logView_htmlContent(org, null, item.id)

                startActivity(intent)
            } else if (item.itemType.equals("url", ignoreCase = true)) {
                val intent = Intent(activity, WebViewActivity::class.java)
                var url = item.href
                if (item.isGateway == true) {
                    url = Extensions.appendAuthToken(url, activity)
                }
                intent.putExtra("URL", url)
                intent.putExtra("Title", item.name)
                startActivity(intent)
            } else if (item.itemType.equals("list", ignoreCase = true)) {
                val intent = Intent(activity, CustomContentListActivity::class.java)
                // List items pass their list definition id, not the menu item id.
                intent.putExtra("id", item.listDefinitionId)
                intent.putExtra("Name", item.name)
                startActivity(intent)
            } else {
                Timber.e("Unrecognized custom navigation item type: " + item.itemType)
            }
        }
    }

    /**
     * Long-press confirmation; only the positive button deletes, and the other two do nothing.
     */
    private fun showShortcutDeletePrompt(item: OrgMenuItemContainer) {
        val dialog = MultiButtonDialogFragment.newInstance()
        val bundle = Bundle()
        bundle.putInt("iconId", 0)
        bundle.putString(
            "title",
            getString(R.string.EngagefullyNextDeleteShortcutTitle)
        )
        bundle.putString(
            "message",
            getString(R.string.EngagefullyNextDeleteShortcutMessage)
        )
        bundle.putString(
            "yesButtonText",
            getString(R.string.EngagefullyNextDeleteShortcutConfirm)
        )
        bundle.putString("noButtonText", getString(android.R.string.cancel))
        dialog.arguments = bundle
        dialog.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                deleteShortcut(item)
            }
            override fun onNegativeActionSelected() {}
            override fun onNeutralActionSelected() {}
        })
        dialog.show(parentFragmentManager, "YesNoDialogFragment")
    }

    /**
     * Deletes every shortcut row that references this menu item id, then rebuilds the list from
     * the database so the card disappears. The add card cannot reach this path because its holder
     * has no long-press handler.
     */
    private fun deleteShortcut(item: OrgMenuItemContainer) {
        val id = item.item?.id ?: return

        val org = EFApp.instance.selectedOrg ?: return
        val queryBuilder = EFApp.instance.daoSession
            .tenantNavMenuItemShortcutDao
            .queryBuilder()
        // forCurrentThread gives a delete query bound to this thread;
        // executeDeleteWithoutDetachingEntities leaves the session's cached entity instances in
        // place.
        queryBuilder.where(TenantNavMenuItemShortcutDao.Properties.TenantNavMenuItemId.eq(id)).buildDelete()
            .forCurrentThread()
            .executeDeleteWithoutDetachingEntities()

        loadShortcuts(org)
    }

    /**
     * Acts only when the count differs from the last value pushed: then it refreshes widgets, the
     * tab badge and the Alerts section's unread label. The field starts at 0, so a first count of
     * 0 changes nothing and the label keeps its layout state.
     */
    private fun updateAlertsBadgeCount() {
        val org = EFApp.instance.selectedOrg ?: return
        val tenantItemActivity = this.activity as? EngagefullyNextMainActivity ?: return

        val count = Tools.calculateOrgAlertsBadgeCount(org)
        if (alertsBadgeCount != count) {
            alertsBadgeCount = count
            Tools.updateWidgets(org)
            tenantItemActivity.setTabBarBadge(R.id.alerts, alertsBadgeCount > 0, alertsBadgeCount)

            if (alertsBadgeCount > 0) {
                alertsUnread?.let { Extensions.show(it) }
                // The string resource receives the count as its format argument.
                alertsUnread?.text = getString(
                    R.string.EngagefullyNextHomeAnnouncementsUnread,
                    alertsBadgeCount
                )
            } else {
                alertsUnread?.let { Extensions.hide(it) }
            }
        }
    }

    /**
     * Same change check as the alerts badge, without a label of its own; shortcut cards read
     * eventsBadgeCount when bound.
     */
    private fun updateEventsBadgeCount() {
        val org = EFApp.instance.selectedOrg ?: return
        val tenantItemActivity = this.activity as? EngagefullyNextMainActivity ?: return

        val count = Tools.calculateOrgEventsBadgeCount(org)
        if (eventsBadgeCount != count) {
            eventsBadgeCount = count
            Tools.updateWidgets(org)
            tenantItemActivity.setTabBarBadge(R.id.events, eventsBadgeCount > 0, eventsBadgeCount)
        }
    }

    /**
     * Explains how to add a shortcut; the positive button switches the host to its menu tab, and
     * under any other host it does nothing.
     */
    private fun showShortcutDialog() {
        val dialog = MultiButtonDialogFragment.newInstance()
        val bundle = Bundle()
        bundle.putString(
            "title",
            getString(R.string.EngagefullyNextAddShortcutTutorialTitle)
        )
        bundle.putString(
            "message",
            getString(R.string.EngagefullyNextAddShortcutTutorialMessage)
        )
        bundle.putString(
            "yesButtonText",
            getString(R.string.EngagefullyNextAddShortcutTutorialYes)
        )
        bundle.putString(
            "noButtonText",
            getString(R.string.EngagefullyNextAddShortcutTutorialNo)
        )
        dialog.arguments = bundle
        dialog.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                val activity = (this@EngagefullyNextHomeFragment.activity as? EngagefullyNextMainActivity) ?: return
                activity.selectNavigationItem(R.id.menu)
            }
            override fun onNegativeActionSelected() {}
            override fun onNeutralActionSelected() {}
        })
        dialog.show(parentFragmentManager, "YesNoDialogFragment")
    }

    /**
     * Two view types: the trailing add card, recognized by its reserved id, and regular shortcut
     * cards.
     */
    private inner class ShortcutItemAdapter : RecyclerView.Adapter<ShortcutViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
            val vh: ShortcutViewHolder
            if (viewType == Constants.ENGAGEFULLY_NEXT_HOME_SHORTCUT_ADD) {
                vh = ShortcutAddViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_shortcut_add,
                        parent,
                        false
                    )
                )
            } else {
                vh = ShortcutItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_shortcut_item,
                        parent,
                        false
                    )
                )
            }
            return vh
        }

        /**
         * An out-of-range position is logged and treated as a regular card.
         */
        override fun getItemViewType(position: Int): Int {
            try {
                val item = shortcutItems[position]
                return if (item.item?.id == Constants.ENGAGEFULLY_NEXT_HOME_SHORTCUT_ADD_ID) {
                    Constants.ENGAGEFULLY_NEXT_HOME_SHORTCUT_ADD
                } else {
                    Constants.ENGAGEFULLY_NEXT_HOME_SHORTCUT_ITEM
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to determine item view type for position $position")
                return Constants.ENGAGEFULLY_NEXT_HOME_SHORTCUT_ITEM
            }
        }

        override fun getItemCount(): Int {
            return shortcutItems.size
        }

        override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
            holder.bindResult(shortcutItems[position])
        }
    }

    /**
     * Common base so the adapter can bind either card type through bindResult.
     */
    private abstract class ShortcutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindResult(item: OrgMenuItemContainer)
    }

    /**
     * The bound item is ignored; the card only opens the tutorial dialog.
     */
    private inner class ShortcutAddViewHolder(itemView: View) : ShortcutViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.container)

        override fun bindResult(item: OrgMenuItemContainer) {
            container.setOnClickListener {
                showShortcutDialog()
            }
        }
    }

    private inner class ShortcutItemViewHolder(itemView: View) : ShortcutViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.card)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val label: TextView = itemView.findViewById(R.id.label)
        val statusContainer: FrameLayout = itemView.findViewById(R.id.statusContainer)
        val badge: TextView = itemView.findViewById(R.id.badge)
        val lock: ImageView = itemView.findViewById(R.id.lock)

        /**
         * A tap opens the shortcut through selectShortcut; a long press offers deletion and
         * returns true to consume the press.
         */
        override fun bindResult(item: OrgMenuItemContainer) {
            card.setOnClickListener {
                selectShortcut(item)
            }
            card.setOnLongClickListener {
                // Offer to delete the shortcut
                showShortcutDeletePrompt(item)
                true
            }

            // Card color is the item's group color, or the branding color when the item has no
            // group or its group has no entry in the map; the card background uses
            // Tools.generateColorShade of it.
            val c = (if (item.item?.groupId != null) menuItemGroupColors[item.item!!.groupId] else null)
                ?: brandingColor
            card.setCardBackgroundColor(Tools.generateColorShade(c))

            // Icon names are resolved to drawables by name at bind time; getIdentifier returns 0
            // for an unknown name, loading resource 0 throws, and the catch then clears the icon.
            if (item.item?.icon != null) {
                try {
                    val iconName = Tools.getIconName(item.item!!.icon, true)
                    icon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            EFApp.instance,
                            resources.getIdentifier(
                                iconName,
                                "drawable",
                                EFApp.instance.packageName
                            )
                        )
                    )
                    // The icon takes the same color as its card.
                    icon.imageTintList = ColorStateList.valueOf(c)
                } catch (e: Exception) {
                    Timber.e(e, "Unable to load menu item icon: " + item.item?.icon)
                    icon.setImageResource(0)
                }
            } else {
                icon.setImageResource(0)
            }

            label.text = item.item?.name

            // Locked items show only the lock on a gray status background; the badge is hidden
            // even for announcement or event shortcuts.
            if (!item.hasAccess()) {
                statusContainer.background.setColorFilter(
                    Color.GRAY,
                    PorterDuff.Mode.SRC_ATOP
                )
                Extensions.hide(badge)
                Extensions.show(lock)
            } else {
                Extensions.hide(lock)
                // Announcement shortcuts show alertsBadgeCount and event shortcuts
                // eventsBadgeCount, each tinted with the card color; any other shortcut shows no
                // badge.
                if (item.item?.href != null && item.item?.href.equals(
                        "screen://announcements",
                        ignoreCase = true
                    )
                    && alertsBadgeCount > 0
                ) {
                    // Alerts badge
                    badge.text = alertsBadgeCount.toString()
                    statusContainer.background.setColorFilter(
                        c,
                        PorterDuff.Mode.SRC_ATOP
                    )
                    Extensions.show(badge)
                } else if (item.item?.href != null && item.item?.href.equals(
                        "screen://events",
                        ignoreCase = true
                    )
                ) {
                    if (eventsBadgeCount > 0) {
                        // Events badge
                        badge.text = eventsBadgeCount.toString()
                        statusContainer.background.setColorFilter(
                            c,
                            PorterDuff.Mode.SRC_ATOP
                        )
                        Extensions.show(badge)
                    } else {
                        Extensions.hide(badge)
                    }
                } else {
                    Extensions.hide(badge)
                }
            }

            // The status container is shown only while it holds a visible badge or lock.
            Extensions.showIf(statusContainer, Extensions.isVisible(badge) || Extensions.isVisible(lock))
        }
    }

    /**
     * Same pattern as the shortcut adapter, keyed on the reserved all-alerts id.
     */
    private inner class AlertsAdapter : RecyclerView.Adapter<AlertViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
            val vh: AlertViewHolder
            if (viewType == Constants.ENGAGEFULLY_NEXT_HOME_ALERT_ALL) {
                vh = AlertAllViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_home_alerts_all,
                        parent,
                        false
                    )
                )
            } else {
                vh = AlertItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_home_alert,
                        parent,
                        false
                    )
                )
            }
            return vh
        }

        override fun getItemViewType(position: Int): Int {
            try {
                val item = alertsItems[position]
                return if (item.id == Constants.ENGAGEFULLY_NEXT_HOME_ALERT_ALL_ID) {
                    Constants.ENGAGEFULLY_NEXT_HOME_ALERT_ALL
                } else {
                    Constants.ENGAGEFULLY_NEXT_HOME_ALERT_ITEM
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to determine alerts item view type for position $position")
                return Constants.ENGAGEFULLY_NEXT_HOME_ALERT_ITEM
            }
        }

        override fun getItemCount(): Int {
            return alertsItems.size
        }

        override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
            holder.bindResult(alertsItems[position])
        }
    }

    private abstract class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindResult(item: TenantAlert)
    }

    /**
     * Read alerts show plain text with no marker; unread ones are bold with the important marker
     * when urgent or the unread marker otherwise, never both, tinted with the branding color.
     */
    private inner class AlertItemViewHolder(itemView: View) : AlertViewHolder(itemView) {
        var card: CardView = itemView.findViewById(R.id.card)
        var title: TextView = itemView.findViewById(R.id.title)
        var date: TextView = itemView.findViewById(R.id.date)
        var timestamp: TextView = itemView.findViewById(R.id.timestamp)
        var bottomBar: View = itemView.findViewById(R.id.bottomBar)
        var unread: ImageView = itemView.findViewById(R.id.unread)
        var important: ImageView = itemView.findViewById(R.id.important)

        override fun bindResult(item: TenantAlert) {
            card.setOnClickListener {
                openAlert(item)
            }

            bottomBar.setBackgroundColor(brandingColor)

            title.text = item.title
            // Date and time come from the same datestamp, formatted with the default-locale
            // formats created with the fragment.
            date.text = dateFormat.format(item.datestamp)
            timestamp.text = timeFormat.format(item.datestamp)

            // seen == true treats null as unread.
            if (item.seen == true) {
                title.setTypeface(null, Typeface.NORMAL)
                Extensions.makeInvisible(unread)
                Extensions.hide(important)
            } else {
                title.setTypeface(null, Typeface.BOLD)
                if (item.isUrgent == true) {
                    Extensions.show(important)
                    important.setColorFilter(brandingColor)
                    Extensions.hide(unread)
                } else {
                    Extensions.show(unread)
                    unread.setColorFilter(brandingColor)
                    Extensions.hide(important)
                }
            }
        }
    }

    /**
     * The trailing card switches the host to its Alerts tab; under any other host the tap does
     * nothing.
     */
    private inner class AlertAllViewHolder(itemView: View) : AlertViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.card)
        val background: View = itemView.findViewById(R.id.background)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val label: TextView = itemView.findViewById(R.id.label)

        override fun bindResult(item: TenantAlert) {
            card.setOnClickListener {
                val tenantItemActivity = this@EngagefullyNextHomeFragment.activity as? EngagefullyNextMainActivity ?: return@setOnClickListener
                tenantItemActivity.selectNavigationItem(R.id.alerts)
            }
            background.setBackgroundColor(brandingColor)
            icon.setColorFilter(brandingColor)
            label.setTextColor(brandingColor)

        }
    }

    /**
     * Same pattern as the other adapters, keyed on the reserved all-events id.
     */
    private inner class EventsAdapter : RecyclerView.Adapter<EventViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            val vh: EventViewHolder
            if (viewType == Constants.ENGAGEFULLY_NEXT_HOME_EVENT_ALL) {
                vh = EventAllViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_home_events_all,
                        parent,
                        false
                    )
                )
            } else {
                vh = EventItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_home_event,
                        parent,
                        false
                    )
                )
            }
            return vh
        }

        override fun getItemViewType(position: Int): Int {
            try {
                val item = eventsItems[position]
                return if (item.id == Constants.ENGAGEFULLY_NEXT_HOME_EVENT_ALL_ID) {
                    Constants.ENGAGEFULLY_NEXT_HOME_EVENT_ALL
                } else {
                    Constants.ENGAGEFULLY_NEXT_HOME_EVENT_ITEM
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to determine events item view type for position $position")
                return Constants.ENGAGEFULLY_NEXT_HOME_EVENT_ITEM
            }
        }

        override fun getItemCount(): Int {
            return eventsItems.size
        }

        override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
            holder.bindResult(eventsItems[position])
        }
    }

    private abstract class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindResult(item: Event)
    }

    private inner class EventItemViewHolder(itemView: View) : EventViewHolder(itemView) {
        var card: CardView = itemView.findViewById(R.id.card)
        var image: ImageView = itemView.findViewById(R.id.image)
        var label: TextView = itemView.findViewById(R.id.label)
        var pill: TextView = itemView.findViewById(R.id.pill)

        /**
         * Taps route through openEvent. The image is requested at most screenWidthPx wide; without
         * a logo URL a null is passed to the loader.
         */
        override fun bindResult(item: Event) {
            card.setOnClickListener {
                openEvent(item)
            }

            card.setCardBackgroundColor(brandingColor)

            PicassoHttp.getInstance(EFApp.instance)
                ?.load(item.logoUrl?.let { Extensions.withMaxSize(it, screenWidthPx) })
                ?.into(image)

            // The shared formatter is reset before each label so cards do not carry text from
            // earlier binds.
            formatterSb.setLength(0)
            label.text = Tools.fromHtml(Tools.generateDateAndLocationStringForEvent(
                EFApp.instance,
                formatter,
                item,
                1
            ))

            // Status pill: happening now when start is before now and end after; past when end is
            // before now; otherwise upcoming. Example at 12:00: 10:00–14:00 is now, 08:00–11:00 is
            // past, 13:00–15:00 is upcoming, and an event starting exactly now counts as upcoming.
            val now = Date()
            val isHappeningNow = item.startDate.before(now) && item.endDate.after(now)
            val isPast = item.endDate.before(now)

            // The pill uses the event's own branding color when set, else the organization's.
            pill.setTextColor(item.brandingColor ?: brandingColor)
            if (isHappeningNow) {
                Extensions.showText(
                    pill,
                    getString(R.string.EngagefullyNextEventHappeningNow)
                )
            } else if (isPast) {
                Extensions.showText(
                    pill,
                    getString(R.string.EngagefullyNextEventPast)
                )
            } else {
                Extensions.showText(
                    pill,
                    getString(R.string.EngagefullyNextUpcomingEvent)
                )
            }
        }
    }

    private inner class EventAllViewHolder(itemView: View) : EventViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.card)
        val background: View = itemView.findViewById(R.id.background)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val label: TextView = itemView.findViewById(R.id.label)

        /**
         * The trailing card switches the host to its Events tab; under any other host the tap does
         * nothing.
         */
        override fun bindResult(item: Event) {
            card.setOnClickListener {
                val tenantItemActivity = this@EngagefullyNextHomeFragment.activity as? EngagefullyNextMainActivity ?: return@setOnClickListener
                tenantItemActivity.selectNavigationItem(R.id.events)
            }
            background.setBackgroundColor(brandingColor)
            icon.setColorFilter(brandingColor)
            label.setTextColor(brandingColor)

        }
    }

    private inner class PromosAdapter : RecyclerView.Adapter<PromoViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
            val vh: PromoViewHolder
            if (viewType == Constants.ENGAGEFULLY_NEXT_HOME_PROMO_ALL) {
                vh = PromoAllViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_home_promos_all,
                        parent,
                        false
                    )
                )
            } else {
                vh = PromoItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.listitem_engagefullynext_home_promo,
                        parent,
                        false
                    )
                )
            }
            return vh
        }

        override fun getItemViewType(position: Int): Int {
            try {
                val item = promosItems[position]
                return if (item.item?.id == Constants.ENGAGEFULLY_NEXT_HOME_PROMO_ALL_ID) {
                    Constants.ENGAGEFULLY_NEXT_HOME_PROMO_ALL
                } else {
                    Constants.ENGAGEFULLY_NEXT_HOME_PROMO_ITEM
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to determine item view type for position $position")
                return Constants.ENGAGEFULLY_NEXT_HOME_PROMO_ITEM
            }
        }

        override fun getItemCount(): Int {
            return promosItems.size
        }

        override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
            holder.bindResult(promosItems[position])
        }
    }

    private abstract class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindResult(item: CustomListItemContainer)
    }

    /**
     * The lock is shown only when the promotion lacks access; the card still opens, and openPromo
     * then leads to the access-denied screen.
     */
    private inner class PromoItemViewHolder(itemView: View) : PromoViewHolder(itemView) {
        var card: CardView = itemView.findViewById(R.id.card)
        var image: ImageView = itemView.findViewById(R.id.image)
        var label: TextView = itemView.findViewById(R.id.label)
        var lock: ImageView = itemView.findViewById(R.id.lock)
        var bottomBar: View = itemView.findViewById(R.id.bottomBar)

        override fun bindResult(item: CustomListItemContainer) {
            card.setOnClickListener {
                openPromo(item)
            }

            PicassoHttp.getInstance(EFApp.instance)
                ?.load(Extensions.withMaxSize(item.item.impressionImageUrl, screenWidthPx))
                ?.into(image)

            label.text = item.item?.name
            Extensions.showIfNot(lock, item.hasAccess)
            bottomBar.setBackgroundColor(brandingColor)

        }
    }

    private inner class PromoAllViewHolder(itemView: View) : PromoViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.card)
        val background: View = itemView.findViewById(R.id.background)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val label: TextView = itemView.findViewById(R.id.label)

        /**
         * Opens the full promotions list scoped to the selected tenant, rather than switching tabs
         * like the alerts and events trailing cards.
         */
        override fun bindResult(item: CustomListItemContainer) {
            card.setOnClickListener {
                openPromosList()
            }
            background.setBackgroundColor(brandingColor)
            icon.setColorFilter(brandingColor)
            label.setTextColor(brandingColor)

        }
    }
}

/*
 * Shows an organization's year-round area, where a bottom navigation bar swaps one fragment at a
 * time into mainContent and records it in activeFragment. The tenant is resolved once by getTenant
 * from the cached field, the app-wide selected org, or a database lookup from the "TenantID"
 * extra. onCreate gates on the tenant, sets up tabs from its home sections, creates default
 * shortcuts once per tenant, seeds push preferences and handles launch extras for fresh downloads,
 * alerts and menu hrefs. onResume records the tenant as last viewed, tags crash reports and checks
 * the Play Store for updates at most once a day.
 */
package com.telrerix.eventsential.activity.organizations.engagefullynext

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrerix.eventsential.BuildConfig
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.ProfileActivity
import com.telrerix.eventsential.activity.organizations.OrgBaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityEngagefullynextRootBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextAlertsFragment
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextEventsFragment
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextHomeFragment
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextMenuGridFragment
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextMenuListFragment
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextMyAccountFragment
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.IdentitySource
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantPushPreferences
import com.telrerix.eventsential.greendao.dao.IdentitySourceDao
import com.telrerix.eventsential.greendao.dao.OrgExternalIdentityDao
import com.telrerix.eventsential.greendao.dao.TenantDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.OrgMenuItemContainer
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every tab switch, whether from a tap, selectNavigationItem or switchMenuStyle, replaces the
 * content fragment synchronously and stores it in activeFragment, so the two stay in step.
 */
class EngagefullyNextMainActivity : OrgBaseActivity() {

    /**
     * Inflated at the start of onCreate; the public tab helpers other than canSelectNavigationitem
     * throw if called before then, because the lateinit field is not yet set.
     */
    private lateinit var binding: ActivityEngagefullynextRootBinding
    /**
     * Local copy of the current organization.
     */
    private var _tenant: Tenant? = null
    /**
     * Current fragment shown in the page view
     */
    private var activeFragment: BaseFragment? = null
    /**
     * Href of the menu item to select automatically once the menu is shown
     */
    var autoSelectMenuItem: String? = null
    /**
     * Keeps the default of 1080 only until onCreate replaces it with Tools.getScreenWidth; this
     * class never reads it.
     */
    var screenWidthPx = 1080

    /**
     * Read and written only by fetchIdentities.
     */
    private var isFetchingIdentities: Boolean = false

    /**
     * Lookup order is the cached field, then EFApp's selectedOrg, then a database query by the
     * "TenantID" extra, where 0 means absent. When every source fails, it toasts and calls
     * finish(), so a null result means the activity is already closing and callers only need to
     * bail out.
     */
    private fun getTenant(): Tenant? {
        if (_tenant != null)
            return _tenant

        if (EFApp.getInstance().selectedOrg != null) {
            _tenant = EFApp.getInstance().selectedOrg
            return _tenant
        } else {
            // The default of 0 doubles as "no extra", so a tenant whose id is 0 can't be loaded
            // this way.
            val id = intent.getLongExtra("TenantID", 0)
            if (id != 0L) {
                try {
                    // The extra is removed before the query, so if the query throws, later calls
                    // in this instance go straight to the error path instead of querying again.
                    intent.removeExtra("TenantID")
                    // If no row matches, unique() gives null and that null is returned from inside
                    // the try, so the toast and finish() below are skipped; onCreate then finishes
                    // on its own null check.
                    _tenant = EFApp.getInstance().daoSession.tenantDao.queryBuilder()
                        .where(TenantDao.Properties.Id.eq(id)).unique()
                    // Publishing the result makes the selectedOrg branch answer any later lookup.
                    EFApp.getInstance().selectedOrg = _tenant
                    return _tenant
                } catch (e: Exception) {
                    Timber.e(e, "Unable to find organization in database")
                }
            }
        }

        // Reached when selectedOrg is null and either the extra is missing or 0, or the query
        // threw.
        Timber.e("Unable to load organization data")
        Extensions.toast(this, R.string.ErrorUnableToLoadOrg)
        finish()

        return null
    }

    /**
     * Returns whether the given bottom navigation item exists and is enabled.
     */
    fun canSelectNavigationitem(itemId: Int): Boolean {
        var ret = false
        try {
            // findItem returns null for ids not in the menu, which gives false. Events and Alerts
            // are disabled in onCreate when the home sections omit them, so this also returns
            // false for those tabs. Any exception is logged and also gives false.
            ret = binding.bottomBar.menu.findItem(itemId)?.isEnabled ?: false
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to check navigation item status")
        }

        return ret
    }

    fun selectNavigationItem(itemId: Int) {
        // Setting the id runs the listener installed in onCreate, which swaps the fragment. No
        // enabled check is made here, so callers test canSelectNavigationitem first.
        binding.bottomBar.selectedItemId = itemId
    }

    /**
     * getOrCreateBadge creates a badge even when only hiding one. For example, (R.id.alerts, true,
     * 3) shows the number 3, while (R.id.alerts, true) makes the badge visible without setting a
     * number.
     */
    fun setTabBarBadge(itemId: Int, showBadge: Boolean, badgeNumber: Int = 0) {
        if (showBadge == false) {
            binding.bottomBar.getOrCreateBadge(itemId).isVisible = false
        } else {
            /**
             * If we have a number to show, set a badge that will show it. Otherwise
             * just set a "has notifications" (empty) badge.
             */
            if (badgeNumber > 0) {
                binding.bottomBar.getOrCreateBadge(itemId).number = badgeNumber
                binding.bottomBar.getOrCreateBadge(itemId).isVisible = true
            } else {
                binding.bottomBar.getOrCreateBadge(itemId).isVisible = true
            }
        }
    }

    /**
     * Takes the selected menu item (which should be a menu item) and shows the appropriate style in a new fragment.
     * Switches the nav bar icon, as well.
     */
    fun switchMenuStyle(useListStyle: Boolean) {
        // This swaps the fragment directly instead of going through the tab listener. It is only
        // allowed while the menu tab is selected, so the shown fragment and the selected tab never
        // disagree.
        if (binding.bottomBar.selectedItemId != R.id.menu) {
            Timber.e("Tried to switch menu style, but the menu tab wasn't selected!")
            return
        }

        // The style is not saved here. Reselecting the menu tab reads
        // SettingsManager.getEngagefullyNextMenuListStyle, so the caller must store the choice for
        // it to last.
        if (useListStyle == true) {
            activeFragment = EngagefullyNextMenuListFragment()
            // commitNowAllowingStateLoss runs the replacement before returning and does not throw
            // when state is already saved. The !! holds because the field was assigned on the line
            // above.
            supportFragmentManager.beginTransaction().replace(R.id.mainContent, activeFragment!!).commitNowAllowingStateLoss()
            // Change icon
            binding.bottomBar.menu.findItem(R.id.menu)?.setIcon(AppCompatResources.getDrawable(this, R.drawable.engagefullynext_tab_menu_list_selector))
        } else {
            activeFragment = EngagefullyNextMenuGridFragment()
            supportFragmentManager.beginTransaction().replace(R.id.mainContent, activeFragment!!).commitNowAllowingStateLoss()
            // Change icon
            binding.bottomBar.menu.findItem(R.id.menu)?.setIcon(AppCompatResources.getDrawable(this, R.drawable.engagefullynext_tab_menu_grid_selector))
        }
    }

    /**
     *  Creates default shortcuts from the first two menu items visible to the user in the current org.
     *  If creating them fails, the org is not marked as done, so that it is tried again later.
     */
    private fun calculateDefaultShortcuts() {
        // Returns early when the tenant can't be resolved, in which case getTenant may already be
        // finishing the activity.
        val tenantId = getTenant()?.id ?: return

        // Collects the ids of every role the user holds in this org, used below to match each
        // item's required roles.
        val userRoleIds: MutableSet<String> = mutableSetOf()
        EFApp.getInstance().daoSession.userRoleDao.queryBuilder().where(UserRoleDao.Properties.TenantId.eq(tenantId)).list().forEach { userRole ->
            userRoleIds.add(userRole.roleId)
        }

        // Sorted by SortOrder so that "first two" follows the order the menu is shown in.
        val orgMenuItems = EFApp.getInstance().daoSession.tenantNavMenuItemDao.queryBuilder()
            .where(TenantNavMenuItemDao.Properties.TenantId.eq(tenantId))
            .orderAsc(TenantNavMenuItemDao.Properties.SortOrder)
            .list()

        val finalMenuItems: MutableList<OrgMenuItemContainer> = arrayListOf()

        for (orgMenuItem in orgMenuItems) {
            // Unsupported items are skipped before any visibility check and never become
            // shortcuts.
            if (Tools.supportedTenantNavMenuItem(orgMenuItem.itemType, orgMenuItem.href) == false)
                continue

            var hasPermissionToViewItem = true
            // A null visibility or any value except "Hidden" (case-insensitive) starts visible;
            // "Hidden" starts invisible.
            var isVisibleToUser = !(orgMenuItem.visibility != null && orgMenuItem.visibility.equals("Hidden", true))

            // Every visibility except "Visible", including "Hidden", goes through the role check.
            // For example, with "Hidden", requirements "a|b" and user roles {b}, the item becomes
            // visible and permitted. With some other value, "a|b" and roles {c}, it stays visible
            // but hasPermissionToViewItem is false, and it is still collected.
            if (orgMenuItem.visibility != null && !orgMenuItem.visibility.equals("Visible", true)) {
                try {
                    val requiredRoles = orgMenuItem.accessRequirements
                    if (requiredRoles.isNullOrBlank() == false) {
                        // Requirements are role ids separated by "|"; matching one of them is
                        // enough.
                        val requiredRoleIds = requiredRoles.split("|")
                        if (requiredRoleIds.isNotEmpty()) {
                            hasPermissionToViewItem = false

                            for (reqRoleId in requiredRoleIds) {
                                if (userRoleIds.contains(reqRoleId)) {
                                    isVisibleToUser = true
                                    hasPermissionToViewItem = true
                                }
                            }
                        } else {
                            hasPermissionToViewItem = true
                        }
                    } else {
                        hasPermissionToViewItem = true
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to check user roles against restricted item ${orgMenuItem.name}")
                }
            }

            if (isVisibleToUser) {
                finalMenuItems.add(OrgMenuItemContainer(orgMenuItem, hasPermissionToViewItem))
            }

            // Stops as soon as two items are collected, or at the last menu item. With fewer than
            // two collected, the index access throws, the catch logs it and the flag stays unset,
            // so the next onCreate tries again; the first shortcut may already have been added by
            // then.
            if (finalMenuItems.size >= 2 || orgMenuItem.id == orgMenuItems.last().id) {
                try {
                    Tools.addEngagefullyNextShortcut(this, finalMenuItems[0], 1, false)
                    Tools.addEngagefullyNextShortcut(this, finalMenuItems[1], 2, false)
                    // Set only after both shortcut calls succeed, which is what stops onCreate
                    // from calling this method again for this tenant.
                    SettingsManager.setHasCreatedDefaultEngagefullyNextShortcuts(this, tenantId, true)
                    Timber.v("Successfully created default menu shortcuts for organization $tenantId.")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to create default menu shortcuts for organization $tenantId")
                }

                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A loading dialog restored after recreation (an event preview code check or an identity
        // unlink) has no request left to close it.
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        // Lets content draw behind the system bars, so the layout is responsible for handling
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityEngagefullynextRootBinding.inflate(layoutInflater)
        // The binding must exist before getTenant runs, because the menu setup below touches
        // bottomBar directly.
        setContentView(binding.root)

        val tenant = getTenant()
        if (tenant == null || getContextInvalid()) {
            Timber.e("Unable to load organization, exiting.")
            finish()
            return
        }

        // Only tenants with hasBologna set to true may stay; null counts as false.
        if (tenant.hasBologna == null || tenant.hasBologna == false) {
            Timber.e("Year-round content is not enabled for this organization, exiting.")
            finish()
            return
        }

        // homeScreenSections is a "|" separated list, and a null or blank value leaves every tab
        // shown. For example, "Home|Events" hides Alerts. The names must match exactly, case
        // included. Disabling as well as hiding makes canSelectNavigationitem return false, so
        // deep links skip those tabs.
        if (tenant?.homeScreenSections != null && !tenant?.homeScreenSections!!.isNullOrBlank()) {
            val sections = tenant?.homeScreenSections?.split("|") ?: arrayListOf()
            if (!sections.contains("Events")) {
                binding.bottomBar.menu.findItem(R.id.events)?.isVisible = false
                binding.bottomBar.menu.findItem(R.id.events)?.isEnabled = false
            }
            if (!sections.contains("Alerts")) {
                binding.bottomBar.menu.findItem(R.id.alerts)?.isVisible = false
                binding.bottomBar.menu.findItem(R.id.alerts)?.isEnabled = false
            }
        }

        screenWidthPx = Tools.getScreenWidth(this)
        val context: Context = this
        val tenantId = tenant.id!!

        // Runs on each creation until calculateDefaultShortcuts manages to set the per-tenant
        // flag.
        if (!SettingsManager.getHasCreatedDefaultEngagefullyNextShortcuts(context, tenantId!!)) {
            calculateDefaultShortcuts()
        }

        /**
         * Set up custom bottom navigation control.
         */
        binding.bottomBar.setOnNavigationItemSelectedListener {
            // Every branch builds a new fragment and replaces mainContent. A failure is only
            // logged, and true is still returned, so the tab shows as selected even if its
            // fragment didn't load.
            when (it.itemId) {
                R.id.home -> {
                    @Suppress("KotlinConstantConditions")
                    try {
                        activeFragment = EngagefullyNextHomeFragment()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.mainContent, activeFragment!!)
                            .commitNowAllowingStateLoss()
                    } catch (ex: Exception) {
                        Timber.e(ex, "Failed to instantiate Home fragment")
                    }
                }
                R.id.events -> {
                    try {
                        activeFragment = EngagefullyNextEventsFragment()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.mainContent, activeFragment!!)
                            .commitNowAllowingStateLoss()
                    } catch (ex: Exception) {
                        Timber.e(ex, "Failed to instantiate Events fragment")
                    }
                }
                R.id.alerts -> {
                    try {
                        activeFragment = EngagefullyNextAlertsFragment()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.mainContent, activeFragment!!)
                            .commitNowAllowingStateLoss()
                    } catch (ex: Exception) {
                        Timber.e(ex, "Failed to instantiate Alerts fragment")
                    }
                }
                R.id.menu -> {
                    // Returning false leaves the previous tab selected when the tenant can't be
                    // resolved.
                    val menuTenantId = getTenant()?.id ?: return@setOnNavigationItemSelectedListener false
                    // Show the user-selected Menu style
                    val isListMenu = SettingsManager.getEngagefullyNextMenuListStyle(this@EngagefullyNextMainActivity, menuTenantId)
                    try {
                        if (isListMenu) {
                            activeFragment = EngagefullyNextMenuListFragment()
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.mainContent, activeFragment!!)
                                .commitNowAllowingStateLoss()
                        } else {
                            activeFragment = EngagefullyNextMenuGridFragment()
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.mainContent, activeFragment!!)
                                .commitNowAllowingStateLoss()
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex, "Failed to instantiate Menu fragment")
                    }
                }
                R.id.myaccount -> {
                    try {
                        activeFragment = EngagefullyNextMyAccountFragment()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.mainContent, activeFragment!!)
                            .commitNowAllowingStateLoss()
                    } catch (ex: Exception) {
                        Timber.e(ex, "Failed to instantiate My Account fragment")
                    }
                }
                else -> {
                    Timber.e("Unrecognized tab bar item selected: ${it.itemId}")
                    // Returning false keeps the selection unchanged for unknown ids.
                    return@setOnNavigationItemSelectedListener false
                }
            }


            return@setOnNavigationItemSelectedListener true
        }

        /**
         * Nav items use the branding color when checked and the secondary text color otherwise.
         */
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            getBrandingColor(),
            ContextCompat.getColor(context, R.color.MaterialSecondaryTextColor)
        )
        val colorStateList = ColorStateList(states, colors)
        binding.bottomBar.itemTextColor = colorStateList
        binding.bottomBar.itemIconTintList = colorStateList

        // The listener is installed above, so this line loads the home fragment. Moving it before
        // setOnNavigationItemSelectedListener would leave mainContent empty.
        binding.bottomBar.selectedItemId = R.id.home
        // Only the list style changes the icon here; otherwise the menu's own icon stays.
        if (SettingsManager.getEngagefullyNextMenuListStyle(context, tenantId!!)) {
            binding.bottomBar.menu.findItem(R.id.menu)?.setIcon(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.engagefullynext_tab_menu_list_selector
                )
            )
        }

        /**
         * If year-round content is enabled and there are no push preferences for this organization yet,
         * create a default set with both toggles enabled.
         */
        if (tenant.hasBologna == null || tenant.hasBologna == false) {
            // We shouldn't be able to get here, but just in case...
        } else {
            val tenantPreferencesDao = EFApp.getInstance().daoSession.tenantPushPreferencesDao
            // Preferences are keyed by the tenant id, so a null result means this tenant has none
            // yet.
            val preferences = tenantPreferencesDao.load(tenant.id)
            if (preferences == null) {
                Timber.v("No push preferences found for this organization; creating a default set")
                tenantPreferencesDao.insertOrReplace(
                    TenantPushPreferences(
                        tenant.id,
                        true,
                        true
                    )
                )
                // Called only when a default set was just written.
                EFApp.getInstance().updateUAProperties(context)
            }
        }

        // A freshly downloaded org skips fetchOrganizationDetails and may instead fetch
        // identities, but only for a signed-in user who has not yet seen the link prompt for this
        // tenant. Every other launch refreshes the org details.
        if (intent.hasExtra("JustDownloaded")) {
            intent.removeExtra("JustDownloaded")
            // If the user is already signed in, immediately check whether we have any prompts for setting up identities for the org
            if (EFAccountManager.isLoggedIn() && SettingsManager.hasShownOrgAccountLinkPrompt(context, tenantId) == false) {
                fetchIdentities(tenantId)
            }
        } else {
            EFApp.getInstance().fetchOrganizationDetails(tenantId, null)
        }

        // An alert deep link takes priority. The method returns before SelectedItemHref is read,
        // so a href in the same intent is left in place. The Alerts tab is selected only when
        // enabled, but the detail screen opens either way.
        val alertId = intent.getLongExtra("InResponseToAlertId", 0)
        if (alertId > 0) {
            intent.removeExtra("InResponseToAlertId")
            if (canSelectNavigationitem(R.id.alerts)) {
                selectNavigationItem(R.id.alerts)
            }
            val i = Intent(context, EngagefullyNextAlertDetailActivity::class.java)
            i.putExtra("AlertID", alertId)
            startActivity(i)
            return
        }
        val selectedItemHref = intent.getStringExtra("SelectedItemHref")
        if (selectedItemHref != null) {
            // Web hrefs that Tools sends to an external browser are not auto-selected, though the
            // menu tab is still selected below. Every other href is stored in autoSelectMenuItem,
            // which this class never reads.
            if (selectedItemHref.startsWith("http")) {
                if (Tools.shouldOpenUrlInExternalBrowser(selectedItemHref) == false)
                    autoSelectMenuItem = selectedItemHref
            } else {
                autoSelectMenuItem = selectedItemHref
            }

            intent.removeExtra("SelectedItemHref")
            if (canSelectNavigationitem(R.id.menu)) {
                selectNavigationItem(R.id.menu)
            }

            return
        }
    }

    override fun onResume() {
        super.onResume()
        if (getContextInvalid()) {
            finish()

            return
        }

        // getTenant normally returns the cached tenant here. Its id and name become the last
        // viewed tenant, and any selected event is cleared both in settings and in EFApp.
        getTenant()?.let {
            if (it.id == null) {
                Timber.e("Unable to load tenant, exiting.")
                finish()
                return
            }

            val context: Context = this

            SettingsManager.setLastViewedTenant(context, it.id)
            SettingsManager.setLastViewedTenantName(context, it.name)
            SettingsManager.setLastViewedEvent(context, null)
            EFApp.getInstance().selectedEvent = null

            // Assign values to Crashlytics dashboard
            val crashlytics = FirebaseCrashlytics.getInstance()
            // A user id is set only when account info with an id exists; the org id key is set on
            // every resume that gets this far.
            EFAccountManager.getAccountInfo(context)?.id?.let { accountId ->
                crashlytics.setUserId(accountId)
            }
            // The !! holds because a null id already returned above.
            crashlytics.setCustomKey("organizationId", it.id!!)

        } ?: run {
            Timber.e("Unable to load tenant, exiting.")
            finish()
            return
        }

        /**
         * App update banner
         */
        binding.appUpdateBar.button.setOnClickListener {
            // Save the current time so that we don't nag them again for another 24 hrs
            SettingsManager.setLastCheckedForAppUpdates(this, Date().time)
            Extensions.hide(binding.appUpdateBar.root)

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
            // Restricting the intent to the Play Store package makes the store app open the
            // listing.
            intent.setPackage("com.android.vending")
            startActivity(intent)
        }
        binding.appUpdateBar.close.setOnClickListener {
            // Save the current time so that we don't nag them again for another 24 hrs
            SettingsManager.setLastCheckedForAppUpdates(this, Date().time)
            Extensions.hide(binding.appUpdateBar.root)
        }
        // Runs on every resume, but the check returns early within a day of the last stored
        // timestamp.
        checkForAppUpdates()
    }

    /**
     * Fetches the user's identities for this organization and, on success, shows a prompt to link
     * the organization's first identity source.
     */
    private fun fetchIdentities(tenantId: Long) {
        // A call made while the flag is set returns without starting a request.
        if (isFetchingIdentities) return

        isFetchingIdentities = true

        // The request runs on the IO dispatcher, and its result is handled on Main because the
        // prompt shows a dialog.
        CoroutineScope(Dispatchers.IO).launch {
            val resp = EFAccountManager.getOrganizationIdentities(this@EngagefullyNextMainActivity, tenantId)

            withContext(Dispatchers.Main) {
                if (resp.success) {
                    Timber.v("Fetched user identities successfully")

                    // Prompt them to link any unlinked/inactive external identities
                    val unlinkedIdentities = EFApp.getInstance().daoSession.identitySourceDao.queryBuilder()
                        .where(
                            IdentitySourceDao.Properties.TenantId.eq(tenantId),
                        ).limit(1).list()
                    unlinkedIdentities.firstOrNull()?.let { firstUnlinkedIdentity ->
                        showIdentityLinkPrompt(firstUnlinkedIdentity)
                    }
                } else {
                    Timber.e("Failed to fetch user identities: ${resp.statusCode}")
                }
            }
        }

        isFetchingIdentities = false
    }

    /**
     * Marks the prompt as shown before any check, so each tenant gets at most one attempt even
     * when no dialog appears, and the JustDownloaded path won't call fetchIdentities again. The !!
     * throws if the source has no tenant id.
     */
    internal fun showIdentityLinkPrompt(source: IdentitySource) {
        val context = this

        SettingsManager.setHasShownOrgAccountLinkPrompt(context, source.tenantId!!, true)

        /**
         * If the user has at least one identity already configured for this org, don't show a setup prompt
         */
        val activeIdentityCount = EFApp.getInstance().daoSession.orgExternalIdentityDao.queryBuilder().where(
            OrgExternalIdentityDao.Properties.TenantId.eq(source.tenantId),
            OrgExternalIdentityDao.Properties.IsActive.eq(true),
        ).count()

        // Any active external identity for the tenant means the setup prompt is not needed.
        if (activeIdentityCount > 0) {
            Timber.i("User already has active external identities configured for this organization; not showing the setup dialog")
            SettingsManager.setHasShownOrgAccountLinkPrompt(context, source.tenantId!!, true)
            return
        }

        val dialog = MultiButtonDialogFragment.newInstance()
        val args = Bundle()
        args.putInt("iconId", 0)
        args.putString(
            "title",
            source.profileCardTitle
                ?: getString(R.string.ProfileEditAccountLinkTitle)
        )
        // The source's own unlinked description wins. Without it, the text depends on
        // supportsAuthentication, where null counts as false and gives the email wording.
        args.putString(
            "message",
            source.cardDescriptionUnlinked
                ?: if (source.supportsAuthentication == true)
                    getString(R.string.ProfileEditAccountLinkBodyInactiveAuth)
                else
                    getString(R.string.ProfileEditAccountLinkBodyInactiveEmail)
        )
        args.putString("yesButtonText", getString(R.string.ProfileEditAccountLinkSetUp))
        args.putString("noButtonText", getString(R.string.ProfileEditAccountLinkDismiss))
        dialog.arguments = args
        // Only the positive button acts, by opening ProfileActivity. Dismissing needs no handling
        // because the shown flag is already stored.
        dialog.setListener(object: MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                startActivity(Intent(this@EngagefullyNextMainActivity, ProfileActivity::class.java))
            }

            override fun onNegativeActionSelected() { }

            override fun onNeutralActionSelected() { }
        })
        try {
            // show can throw, for example once the activity's state is saved, so the failure is
            // logged instead of crashing.
            dialog.show(supportFragmentManager, "YesNoDialogFragment")
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to show identity link prompt")
        }
    }

    /**
     * Shows the app update banner if a newer version is available in the Play Store,
     * checking at most once a day.
     */
    private fun checkForAppUpdates() {
        // The banner is hidden first, so it only appears when this run finds an update.
        Extensions.hide(binding.appUpdateBar.container)

        val context: Context = this

        val lastChecked = SettingsManager.getLastCheckedForAppUpdates(context)
        val currentTime = Date().time

        // The window is 24*60*60*1000 = 86,400,000 ms. A check ten hours after the stored time
        // (36,000,000 ms) returns here and leaves the banner hidden. A stored value of 0 always
        // lets the check run.
        if (currentTime - lastChecked < /*1 day*/ 24*60*60*1000)
            return

        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(context)

        // Returns a task used to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Shows the update banner when an update is available.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                Timber.i("An app update is available")

                // The timestamp is not stored when an update exists, so the banner returns on
                // every resume until the user taps one of its buttons.
                Extensions.show(binding.appUpdateBar.container)
            } else {
                // No update available
                SettingsManager.setLastCheckedForAppUpdates(this, currentTime)
                Timber.v("No app update available")
            }
        }
    }

}

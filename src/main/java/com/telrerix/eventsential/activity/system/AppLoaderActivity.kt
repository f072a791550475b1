/*
 * Startup routing screen: it reads a deep link or launcher extras, makes sure the device supports
 * the required TLS versions, waits for active tenant rows, then opens one destination and finishes
 * itself. onCreate parses the intent into fields. onResume registers two broadcast receivers and
 * checks TLS, going through ProviderInstaller if needed, before calling loadTenantData. If active
 * tenants are already stored, loadTenantData starts beginBootstrap; otherwise TenantUpdateReceiver
 * starts it when the tenant broadcast arrives. beginBootstrap picks the first match in priority
 * order: magic link, launcher or install-referrer organization, event extra, tenant extra, last
 * viewed state, and finally the welcome screen. The finishedLoading flag is shared by the loader
 * and both receivers.
 */
package com.telrerix.eventsential.activity.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle

import androidx.core.app.TaskStackBuilder

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkVerifyActivity
import com.telrerix.eventsential.activity.account.WelcomeActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.EventSelectionActivity
import com.telrerix.eventsential.activity.events.EventsActivity
import com.telrerix.eventsential.activity.organizations.OnboardingConfirmActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityApploaderBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.dao.TenantDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import timber.log.Timber

/**
 * Every launch path ends in startActivity or startActivities followed by finish(), so this screen
 * never stays in the back stack once routing is done.
 */
class AppLoaderActivity : BaseActivity() {

    private lateinit var binding: ActivityApploaderBinding

    private var tenantUpdateReceiver: TenantUpdateReceiver? = null
    /**
     * Becomes true once active tenants are known to exist, either in loadTenantData or in
     * TenantUpdateReceiver. beginBootstrap does nothing while it is false, and
     * InstallReferrerReceiver passes it as routeNow.
     */
    private var finishedLoading: Boolean = false
    /**
     * 0 means no organization was supplied. It is set from the last path segment of a
     * non-magic-link URI or from the install referrer. While it is nonzero, checkInstallReferrer
     * skips its parsing.
     */
    private var appLauncherTenantId: Long = 0

    private var appLauncherMagicLinkCode: String? = null
    private var appLauncherMagicLinkOrgId: Long? = null
    private var appLauncherMagicLinkEventId: Long? = null

    /**
     * The four intent extras below use 0, null or false when absent. Each one is removed from the
     * intent right after it is read, so later reads of this intent no longer see it.
     */
    private var intentTenantId: Long = 0
    private var intentEventId: Long = 0
    private var intentSelectedMenuItem: String? = null
    private var intentForceUpdate: Boolean = false

    private var installReferrerReceiver: InstallReferrerReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.v("Starting up...")

        binding = ActivityApploaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpStatusBar(0)

        // Tapping the container reruns the tenant check, which can start routing if active tenant
        // rows have appeared since resume.
        binding.container.setOnClickListener {
            loadTenantData()
        }

        tenantUpdateReceiver = TenantUpdateReceiver()
        installReferrerReceiver = InstallReferrerReceiver()

        intent?.let {
            it.data?.let { uri ->
                val uriString = uri.toString()

                // Example: a path ending in "/magic-link/abc?o=5&e=9" yields code "abc", orgId 5
                // and eventId 9. A non-numeric o or e becomes null through toLongOrNull instead of
                // throwing.
                if (uriString.contains("/magic-link/", ignoreCase = true)) {
                    try {
                        val parsed = Uri.parse(uriString)
                        appLauncherMagicLinkCode = parsed.lastPathSegment
                        appLauncherMagicLinkOrgId = parsed.getQueryParameter("o")?.toLongOrNull()
                        appLauncherMagicLinkEventId = parsed.getQueryParameter("e")?.toLongOrNull()
                        Timber.d("Parsed magic link: code $appLauncherMagicLinkCode, orgId $appLauncherMagicLinkOrgId, eventId $appLauncherMagicLinkEventId")
                    }
                    catch (ex: Exception) {
                        Timber.e(ex, "Failed to parse magic link from launcher intent")
                    }
                }
                else {
                    try {
                        // Trailing empty pieces are dropped, so ".../org/42/" still yields "42" →
                        // 42. A non-numeric last piece throws NumberFormatException, which is
                        // caught, and appLauncherTenantId stays 0.
                        val seg = uriString.split("/").dropLastWhile { tt -> tt.isEmpty() }.toTypedArray()
                        appLauncherTenantId = seg[seg.size - 1].toLong()
                        Timber.d("Launching with organization ID from launcher intent: $appLauncherTenantId")
                    }
                    catch (ex: Exception) {
                        Timber.e(ex, "Failed to parse organization ID from launcher intent")
                    }
                }
            }

            intentTenantId = it.getLongExtra("TenantID", 0)
            it.removeExtra("TenantID")
            intentEventId = it.getLongExtra("EventID", 0)
            it.removeExtra("EventID")
            intentSelectedMenuItem = it.getStringExtra("SelectedItemHref")
            it.removeExtra("SelectedItemHref")
            intentForceUpdate = it.getBooleanExtra("ForceUpdate", false)
            it.removeExtra("ForceUpdate")
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered here and unregistered in onPause, so both broadcasts are handled only while
        // this screen is resumed. The action strings must match the ones the senders use.
        registerReceiver(tenantUpdateReceiver, IntentFilter("RD_Palermo_TenantsUpdated"), Tools.generateReceiverFlags())
        registerReceiver(installReferrerReceiver, IntentFilter("RD_Palermo_InstallReferrerUpdated"), Tools.generateReceiverFlags())

        // Cleared on every resume. launchRestoredState sets it again only when a restored event
        // belongs to the resolved organization.
        EFApp.getInstance().selectedEvent = null

        // Ensure that the device's security provider supports the version(s) of TLS required by our API calls.
        if (EFApp.getInstance().deviceSupportsRequiredTLSVersions(true)) {
            // May route right away, or leave routing to TenantUpdateReceiver if no active tenant
            // is stored yet.
            loadTenantData()
        }
        else {
            Timber.d("Attempting to update device's security provider via Google Play Services...")
            // After the provider update succeeds, TLS support is checked again. Only a second
            // failure leads to the fatal error screen.
            ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
                override fun onProviderInstalled() {
                    Timber.d("Security provider is up-to-date.")
                    if (EFApp.getInstance().deviceSupportsRequiredTLSVersions(true)) {
                        loadTenantData()
                    }
                    else {
                        Timber.e("Device still doesn't appear to support the required TLS versions after updating the security provider!")
                        displayFatalTLSError()
                    }
                }

                override fun onProviderInstallFailed(errorCode: Int, intent: Intent?) {
                    val googleApiAvailability = GoogleApiAvailability.getInstance()
                    Timber.e("Failed to update the security provider: error code $errorCode")
                    // For a user-resolvable error, Play services shows its own dialog with request
                    // code 1. The trailing lambda is that dialog's cancel listener, so the fatal
                    // screen appears only if the user dismisses the dialog.
                    if (googleApiAvailability.isUserResolvableError(errorCode)) {
                        googleApiAvailability.showErrorDialogFragment(this@AppLoaderActivity, errorCode, 1) {
                            displayFatalTLSError()
                        }
                    }
                    else {
                        displayFatalTLSError()
                    }
                }
            })
        }
    }

    override fun onPause() {
        // unregisterReceiver throws if a receiver is not registered. Because both calls share one
        // try, a failure on the first one skips the second.
        try {
            unregisterReceiver(tenantUpdateReceiver)
            unregisterReceiver(installReferrerReceiver)
        }
        catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    private fun displayFatalTLSError() {
        // The error key is passed as an extra, and finish() removes this screen so Back does not
        // return to it.
        val intent = Intent(this, FatalErrorActivity::class.java).putExtra("Error", "FatalErrorTLSUnsupported")
        startActivity(intent)
        finish()
    }

    /**
     * The catalog fetch is started but not awaited. The count below reflects only rows already in
     * the database, and a count of 0 leaves routing to the tenant broadcast.
     */
    private fun loadTenantData() {
        // Refresh the organization catalog.
        EFApp.getInstance().fetchOrganizationCatalog(applicationContext, null)

        // Check for active tenant rows.
        val tenantDao = EFApp.getInstance().daoSession.tenantDao
        val tenantCount: Long = tenantDao.queryBuilder().where(TenantDao.Properties.IsActive.eq(true)).count()
        if (tenantCount > 0) {
            // Set before beginBootstrap so its guard passes, and so a later TenantUpdateReceiver
            // broadcast does not start a second bootstrap.
            finishedLoading = true
            beginBootstrap()
        }
    }

    private fun beginBootstrap() {
        if (!finishedLoading) { return }

        // With routeNow false, this only fills appLauncherTenantId from a stored referrer, so the
        // appLauncherTenantId branch of the when below can route to it.
        checkInstallReferrer(false)

        val lastViewedTenantId = SettingsManager.getLastViewedTenant(this)
        var lastViewedEventId = SettingsManager.getLastViewedEvent(this)

        // Opening a specific tenant without an event discards the saved event. Example: TenantID
        // 7, no EventID, last event 12 → the event becomes 0 both here and in settings, so the
        // tenant branch restores the organization screen only.
        if (intentTenantId != 0L &&
            intentEventId == 0L &&
            lastViewedEventId != 0L) {

            lastViewedEventId = 0L
            SettingsManager.setLastViewedEvent(this, 0L)
        }

        when {
            // The first true branch wins, which gives magic links precedence over every
            // organization or event source.
            appLauncherMagicLinkCode.isNullOrBlank().not() -> {
                launchMagicLinkState(appLauncherMagicLinkCode, appLauncherMagicLinkOrgId, appLauncherMagicLinkEventId)
            }

            appLauncherTenantId > 0 -> launchAppLauncherState(appLauncherTenantId)

            intentEventId > 0 -> {
                // The organization comes from the stored event's tenantId. An unknown event id
                // falls back to the welcome screen.
                val event = EFApp.getInstance().daoSession.eventDao.load(intentEventId)
                if (event != null) {
                    val orgId = event.tenantId
                    launchRestoredState(orgId, intentEventId, intentSelectedMenuItem)
                }
                else {
                    launchInitialState()
                }
            }

            // lastViewedEventId here may already have been zeroed by the check above.
            intentTenantId > 0 -> launchRestoredState(intentTenantId, lastViewedEventId, intentSelectedMenuItem)

            lastViewedTenantId > 0 || lastViewedEventId > 0 -> {
                launchRestoredState(lastViewedTenantId, lastViewedEventId, null)
            }

            else -> launchInitialState()
        }
    }

    /**
     * The organization and event extras are added only when the link carried parseable values. The
     * verify screen receives just LinkCode otherwise.
     */
    private fun launchMagicLinkState(linkCode: String?, orgId: Long?, eventId: Long?) {
        val intent = Intent( this, AccountLoginMagicLinkVerifyActivity::class.java).apply {
            putExtra("LinkCode", linkCode)
            if (orgId != null) {
                putExtra("TenantID", orgId)
            }
            if (eventId != null) {
                putExtra("EventID", eventId)
            }
        }
        startActivity(intent)
        finish()
    }

    /**
     * An unknown or inactive organization id sends the user to the welcome screen instead.
     */
    private fun launchAppLauncherState(tenantId: Long) {
        // See if the supplied organization is accessible.
        val tenantDao = EFApp.getInstance().daoSession.tenantDao
        val tenant = tenantDao.queryBuilder().where(TenantDao.Properties.Id.eq(tenantId), TenantDao.Properties.IsActive.eq(true))
            .unique()
        if (tenant == null) {
            launchInitialState()
            return
        }

        // See if the user was in the middle of viewing an event.
        val lastViewedTenantId = SettingsManager.getLastViewedTenant(this)
        val lastViewedEventId = SettingsManager.getLastViewedEvent(this)
        // If the last viewed event is still stored: an event from another organization (or with no
        // tenant) triggers a prompt, and one from the same organization is restored. A missing
        // event row falls through to the checks below.
        if (lastViewedEventId > 0) {
            val event = EFApp.getInstance().daoSession.eventDao.load(lastViewedEventId)
            if (event != null) {
                if (event.tenantId == null || event.tenantId != tenantId) {
                    val tenantName = tenant.name
                    val fallbackTenantId: Long = event.tenantId ?: 0L
                    val fallbackEventId: Long = event.id
                    promptToSwitchToOrganization(tenantId, tenantName, fallbackTenantId, fallbackEventId)
                }
                else {
                    launchRestoredState(tenantId, lastViewedEventId, null)
                }

                return
            }
        }

        // See if the user was in the middle of viewing an engageFully Next organization.
        if (lastViewedTenantId > 0 && lastViewedTenantId != tenantId) {
            val lastViewedTenant = tenantDao.load(lastViewedTenantId)
            if (lastViewedTenant != null && lastViewedTenant.hasBologna != null && lastViewedTenant.hasBologna == true) {
                val tenantName = tenant.name
                val fallbackTenantId: Long = lastViewedTenant.id

                promptToSwitchToOrganization(tenantId, tenantName, fallbackTenantId, 0)
                return
            }
        }

        preSelectOrganization(tenantId)
    }

    /**
     * Yes opens onboarding for tenantId. Cancel restores the fallback organization and event
     * instead. A fallback tenant of 0 makes launchRestoredState look up the event's own tenant.
     */
    private fun promptToSwitchToOrganization(tenantId: Long, tenantName: String?, fallbackTenantId: Long, fallbackEventId: Long) {
        val dialogFragment = MultiButtonDialogFragment.newInstance()
        val dialogArgs = Bundle()
        dialogArgs.putInt("iconId", 0)
        // The "[orgName]" placeholder is replaced with the tenant name, or with "new organization"
        // when the name is null.
        val prompt: String = getString(R.string.OnboardingOrgPreselectDialogTitle).replace("[orgName]", tenantName ?: "new organization")
        dialogArgs.putString("title", prompt)
        dialogArgs.putString("message", getString(R.string.OnboardingOrgPreselectDialogMessage))
        dialogArgs.putString("yesButtonText", getString(R.string.OnboardingOrgPreselectDialogYes))
        dialogArgs.putString("noButtonText", getString(R.string.Cancel))
        dialogFragment.arguments = dialogArgs
        dialogFragment.listener = object : MultiButtonDialogFragmentListener {
            // The dialog is found by the same tag used in show() below. A failed dismiss is only
            // logged, and routing still continues.
            override fun onPositiveActionSelected() {
                try {
                    (supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment)?.dismiss()
                }
                catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                preSelectOrganization(tenantId)
            }

            override fun onNegativeActionSelected() {
                try {
                    (supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment)?.dismiss()
                }
                catch (ex: Exception) {
                    Timber.w("Could not close dialog fragment")
                }

                launchRestoredState(fallbackTenantId, fallbackEventId, null)
            }

            // No neutral button text is supplied in the arguments, so this has nothing to handle.
            override fun onNeutralActionSelected() {}
        }

        dialogFragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    private fun preSelectOrganization(tenantId: Long) {
        // The same id is sent as both TenantID and ContextTenantID.
        val intent = Intent(this, OnboardingConfirmActivity::class.java)
            .putExtra("TenantID", tenantId)
            .putExtra("ContextTenantID", tenantId)
        startActivity(intent)
        finish()
    }

    private fun launchInitialState() {
        val intent = Intent(this, WelcomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun launchRestoredState(organizationId: Long, eventId: Long, selectedMenuItem: String?) {
        // Both ids at 0 means there is nothing to restore.
        if (organizationId == 0L && eventId == 0L) {
            launchInitialState()
            return
        }

        try {
            // With no organization id, the event's tenantId is used. If that event row is missing,
            // the resulting exception is caught below and the welcome screen is shown.
            val resolvedOrganizationId: Long? = if (organizationId > 0) {
                organizationId
            }
            else {
                EFApp.getInstance().daoSession.eventDao.load(eventId).tenantId
            }

            val tenant = EFApp.getInstance().daoSession.tenantDao.load(resolvedOrganizationId)
            if (tenant == null) {
                Timber.e("Unable to locate tenant; launching initial state instead")
                launchInitialState()
                return
            }

            EFApp.getInstance().selectedOrg = tenant
            val builder = TaskStackBuilder.create(applicationContext)
            var intent: Intent

            // For hasBologna organizations: never updated (lastUpdated null) → OrgLoaderActivity
            // forced to update, with no back stack built; no nav menu items → onboarding;
            // otherwise the main screen becomes the stack root.
            if (tenant.hasBologna != null && tenant.hasBologna == true) {
                if (tenant.lastUpdated == null) {
                    intent = Intent(this, OrgLoaderActivity::class.java).apply {
                        putExtra("TenantID", tenant.id)
                        putExtra("SchemaChangeForceUpdate", true)
                    }
                    startActivity(intent)
                    finish()
                    return
                }

                val tenantNavMenuItemCount = EFApp.getInstance().daoSession.tenantNavMenuItemDao.queryBuilder().where(TenantNavMenuItemDao.Properties.TenantId.eq(tenant.id)).count()
                if (tenantNavMenuItemCount <= 0) {
                    preSelectOrganization(tenant.id)
                    return
                }

                // NEW_TASK | CLEAR_TASK on the root intent replaces any existing task, so the
                // built stack starts fresh.
                intent = Intent(this, EngagefullyNextMainActivity::class.java)
                    .putExtra("TenantID", resolvedOrganizationId!!)
                    .putExtra("ContextTenantID", resolvedOrganizationId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                builder.addNextIntent(intent)
            }
            else {
                intent = Intent(this, EventsActivity::class.java)
                    .putExtra("TenantID", resolvedOrganizationId!!)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                builder.addNextIntent(intent)
            }

            // An event screen is stacked on top only for an event of the resolved organization.
            // Example: org 7 and event 12 with tenantId 7 and menu items → [org screen,
            // EventMainActivity]. The same event without menu items → [org screen,
            // EventSelectionActivity].
            if (eventId != 0L) {
                val event = EFApp.getInstance().daoSession.eventDao.load(eventId)
                if (event != null && event.tenantId == resolvedOrganizationId) {
                    EFApp.getInstance().selectedEvent = event

                    if (event.navMenuItems != null &&
                        event.navMenuItems.size != 0) {

                        intent = Intent(this, EventMainActivity::class.java).apply {
                            putExtra("EventID", eventId)
                            putExtra("ContextEventID", eventId)

                            if (selectedMenuItem.isNullOrBlank().not()) {
                                putExtra("SelectedItemHref", selectedMenuItem)
                            }
                        }
                        builder.addNextIntent(intent)
                    }
                    else {
                        intent = Intent(this, EventSelectionActivity::class.java)
                            .putExtra("EventID", eventId)
                            .putExtra("SchemaChangeForceUpdate", true)
                        builder.addNextIntent(intent)
                    }
                }
            }

            // All queued intents start together, so Back from the event screen leads to the
            // organization screen.
            builder.startActivities()
            finish()
        }
        catch (ex: Exception) {
            Timber.e(ex, "Unable to restore state; launching initial state instead")
            launchInitialState()
        }
    }

    /**
     * Looks for an "&"-separated part "utm_content=org_<id>". Example:
     * "utm_source=x&utm_content=org_42" → 42. The stored referrer is then cleared, and with
     * routeNow true the organization is opened at once. Parsing is skipped when a link already set
     * appLauncherTenantId.
     */
    private fun checkInstallReferrer(routeNow: Boolean) {
        if (appLauncherTenantId == 0L) {
            Timber.v("Checking install referrer")
            var rawInstallReferrer = SettingsManager.getInstallReferrer(this)
            if (!rawInstallReferrer.isNullOrBlank()) {
                Timber.v("Install referrer: $rawInstallReferrer")

                // A referrer that still contains an encoded "&utm" is URL-decoded first, so its
                // separators become real "&" characters before the split.
                if (rawInstallReferrer.contains("%26" + "utm")) {
                    try {
                        rawInstallReferrer = URLDecoder.decode(rawInstallReferrer, "UTF-8")
                    }
                    catch (ex: UnsupportedEncodingException) {
                        Timber.e(ex, "Unsupported encoding")
                    }
                }

                for (part in rawInstallReferrer.split("&").dropLastWhile { it.isEmpty() }.toTypedArray()) {
                    if (part.startsWith("utm_content=org_")) {
                        val segmentStr = part.replace("utm_content=org_", "")
                        try {
                            // A non-numeric id such as "org_abc" throws, is logged, leaves
                            // appLauncherTenantId at 0, and keeps the referrer stored.
                            appLauncherTenantId = segmentStr.toLong()
                            Timber.d("Launching with organization ID from install referrer: $appLauncherTenantId")
                            SettingsManager.clearInstallReferrer(this)

                            if (routeNow) {
                                launchAppLauncherState(appLauncherTenantId)
                            }
                        }
                        catch (ex: Exception) {
                            Timber.e(ex, "Failed to parse organization ID from install referrer")
                        }
                    }
                }
            }
        }
        else {
            Timber.v("Skipping install referrer check (appLauncherTenantId = $appLauncherTenantId, isExpress = true)")
        }
    }

    /**
     * Handles only the first tenant-update broadcast that arrives before loading has finished. Any
     * later broadcasts are ignored.
     */
    inner class TenantUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (!finishedLoading) {
                finishedLoading = true
                beginBootstrap()
            }
        }
    }

    inner class InstallReferrerReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // After loading, a new referrer routes immediately. Before loading, only the id is
            // stored, and beginBootstrap then uses it through its appLauncherTenantId branch.
            checkInstallReferrer(finishedLoading)
        }
    }

}

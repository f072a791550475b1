/*
 * Holds the state the screens share: the database session, the selected organization and event,
 * and the related-item caches. It also launches every background download and upload on one
 * supervised IO scope. Fetches run on ioScope, switch to the main thread to parse and store
 * through daoSession, then report the outcome with sendUpdateBroadcast so receivers can refresh.
 * User edits are written locally first with isModified set, then sent from ioScope only when an
 * auth token exists. The periodic job registers a UUID per tracked task in runningTasks, and
 * updateTaskFinished ends the job once that set empties. onCreate must run first, because instance
 * and daoSession are lateinit.
 */
package com.telrerix.eventsential

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.JsonReader
import com.android.installreferrer.api.InstallReferrerClient
import com.telrerix.eventsential.api.ef.AnnouncementsApi
import com.telrerix.eventsential.api.ef.BeaconsApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventAgendaApi
import com.telrerix.eventsential.api.ef.OrganizationsApi
import com.telrerix.eventsential.api.ef.parser.OrganizationsParser
import com.telrerix.eventsential.api.ef.parser.dto.TenantDto
import com.telrerix.eventsential.api.system.JobServiceCallback
import com.telrerix.eventsential.api.system.PeriodicUpdateJob
import com.telrerix.eventsential.fetchOrgMessages as fetchOrgMessagesAsync
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.BeaconMessage
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.EventTerminology
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.UserRole
import com.telrerix.eventsential.greendao.dao.DaoMaster
import com.telrerix.eventsential.greendao.dao.DaoSession
import com.telrerix.eventsential.greendao.dao.EventBagItemDao
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.model.AppTipCategory
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.AlarmScheduler
import com.telrerix.eventsential.util.DBMigrationHelper
import com.telrerix.eventsential.util.SettingsManager
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import java.io.StringReader
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.matomo.sdk.Tracker
import timber.log.Timber

/**
 * The application: opens the database, restores the selected organization and event, starts the
 * push, analytics and install-referrer clients and the periodic update job, and runs the fetches
 * and updates that the screens start.
 */
class EFApp : Application() {

    /**
     * instance is set in onCreate. Reading it earlier throws UninitializedPropertyAccessException,
     * as with any unset lateinit.
     */
    companion object {
        lateinit var instance: EFApp
            private set

        /**
         * The JvmName gives Java callers the name instanceOf. Without it, this function would
         * clash with the getter that the property already generates under the name getInstance.
         */
        @JvmName("instanceOf") fun getInstance(): EFApp = instance
    }

    lateinit var daoSession: DaoSession
    /**
     * The JvmName avoids a clash with the getter generated for daoSession. The same holds for the
     * other JvmName helpers below.
     */
    @JvmName("daoSessionOf") fun getDaoSession(): DaoSession = daoSession

    /**
     * Setting an event calls its generateTimeZone before storing it, so every event that becomes
     * selected gets that call, including the one restored in onCreate. Setting null clears the
     * selection without the call.
     */
    var selectedEvent: Event? = null
        set(value) { value?.generateTimeZone(); field = value }
    @JvmName("selectedEventOf") fun getSelectedEvent(): Event? = selectedEvent
    @JvmName("selectEvent") fun setSelectedEvent(e: Event?) { selectedEvent = e }

    var selectedOrg: Tenant? = null
    @JvmName("selectedOrgOf") fun getSelectedOrg(): Tenant? = selectedOrg

    /**
     * Loaded by the selected event's id on every read. It is null when no event is selected or
     * when no terminology row exists for that id.
     */
    val selectedEventTerminology: EventTerminology?
        get() = selectedEvent?.id?.let { daoSession.eventTerminologyDao.load(it) }

    var isTabletMode = false
    @JvmName("tabletMode") fun isTabletMode(): Boolean = isTabletMode

    var rebuildNavMenu = false
    @JvmName("rebuildNavMenuOn") fun setRebuildNavMenu(b: Boolean) { rebuildNavMenu = b }

    /** Set after a login; the next event download also refreshes the organization catalog. */
    private var shouldUpdateOrgCatalogOnNextEventOpened = false
    fun setShouldUpdateOrgCatalogOnNextEventOpened(b: Boolean) { shouldUpdateOrgCatalogOnNextEventOpened = b }

    val isProduction: Boolean
        get() = getString(R.string.API_ROOT).startsWith("https://api.")

    /**
     * fetchEventDetails adds an id only when it is not already present, so that path never adds
     * duplicates.
     */
    var currentlyUpdatingEvents: MutableList<Long> = ArrayList()
    var beaconNotificationId = Constants.NOTIFICATION_ID_EVENT_ALERTS + 1000

    /** The signed-in account's token for event and organization downloads; null when signed out. */
    val esAuthToken: String?
        get() = EFAccountManager.getToken(this, false)?.authToken

    val relatedSessionsCache: MutableList<Session> = ArrayList()
    val relatedSpeakersCache: MutableList<Speaker> = ArrayList()
    val relatedExhibitorsCache: MutableList<Exhibitor> = ArrayList()
    @JvmName("relatedExhibitorsCacheOf") fun getRelatedExhibitorsCache(): MutableList<Exhibitor> = relatedExhibitorsCache
    val relatedCustomItemsCache: MutableList<CustomListItem> = ArrayList()
    val appTipsCache: MutableList<AppTipCategory> = ArrayList()

    /**
     * Created in onCreate; calling getMatomoTracker before that throws.
     */
    private lateinit var matomoTracker: Tracker
    fun getMatomoTracker(): Tracker = matomoTracker

    /** Background work; a failure is logged and never takes the app down. */
    internal val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        Timber.e(e, "Background task failed")
    })

    /** Tasks of the running periodic update job; the job ends when the last one finishes. */
    private val runningTasks: MutableSet<UUID> = HashSet()
    /**
     * Kept from handlePeriodicUpdateJob until finishPeriodicUpdateJob hands them back to the
     * callback and clears them.
     */
    private var periodicJobParams: JobParameters? = null
    private var periodicJobCallback: JobServiceCallback? = null

    override fun onCreate() {
        super.onCreate()
        setTheme(R.style.AppTheme) // the manifest's application theme, for views inflated with this context
        instance = this
        // A tree is planted only when none exists yet, so a tree planted earlier does not cause
        // every log line to be written twice.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())

        // Every DAO used in this class comes from this one session, which is opened before
        // anything reads the database.
        daoSession = DaoMaster(DBMigrationHelper(this).writableDb).newSession()

        // Restore what the user last had open
        SettingsManager.getLastViewedTenant(this).takeIf { it > 0 }?.let { selectedOrg = daoSession.tenantDao.load(it) }
        // A stored id of 0 or less means nothing was open, so the selection stays null. An id
        // whose row is gone also gives null, because load returns null for a missing key.
        SettingsManager.getLastViewedEvent(this).takeIf { it > 0 }?.let { selectedEvent = daoSession.eventDao.load(it) }

        createNotificationChannels()
        // Starts the push client. updateUAProperties returns early until the client is flying.
        Autopilot.automaticTakeOff(this)
        // The tracker reports to matomo.php under the same API root the app calls.
        matomoTracker = Tracker(getString(R.string.API_ROOT) + "/matomo.php", 1)

        try {
            val referrerClient = InstallReferrerClient.newBuilder(this).build()
            // InstallReferrerListener receives the connection result. Any exception while building
            // or connecting is logged, and startup goes on.
            referrerClient.startConnection(InstallReferrerListener(referrerClient, this))
        } catch (e: Exception) {
            Timber.e(e, "Unable to start the install referrer client")
        }

        // Scheduled last, after the database and clients are ready.
        schedulePeriodicUpdateJob()
    }

    private fun createNotificationChannels() {
        // If the service is unavailable, no channels are created.
        val manager = getSystemService(NotificationManager::class.java) ?: return
        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // this runs safely on every launch.
        listOf(
            "announcement" to "Event announcements",
            "org-announce" to "Organization announcements",
            "privateMessage" to "Messages",
            "community-activity" to "Community activity",
            "registrant-bag" to "Event bag",
            "session-reminder" to "Session reminders",
            "hosted-appointment" to "Appointments",
            Constants.NOTIFICATION_TYPE_STATUS to "Status"
        ).forEach { (id, name) ->
            manager.createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    private fun schedulePeriodicUpdateJob() {
        val scheduler = getSystemService(JobScheduler::class.java) ?: return
        // Returns when a job with this id is already pending, so an app start does not replace the
        // existing schedule.
        if (scheduler.getPendingJob(Constants.JOB_ID_PERIODIC_UPDATE) != null) return
        // Runs PeriodicUpdateJob every 4 hours (4 × 3,600,000 = 14,400,000 ms), and only while
        // some network is connected.
        val job = JobInfo.Builder(Constants.JOB_ID_PERIODIC_UPDATE, ComponentName(this, PeriodicUpdateJob::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPeriodic(TimeUnit.HOURS.toMillis(4))
            .build()
        // A refused schedule is only logged. Because no job is then pending, the next app start
        // tries again.
        if (scheduler.schedule(job) != JobScheduler.RESULT_SUCCESS) Timber.e("Unable to schedule the periodic update job")
    }

    // ------------------------------------------------------------------------
    // Broadcasts
    // ------------------------------------------------------------------------

    /**
     * Tells this app's receivers that a download or update finished. TenantID and EventID are put
     * only when given; receivers read a missing one as 0.
     */
    fun sendUpdateBroadcast(action: String, tenantId: Long?, eventId: Long?, success: Boolean, extras: Bundle? = null) {
        // setPackage limits delivery to this app's own receivers.
        val intent = Intent(action).setPackage(packageName)
        // The ids are put as Long extras, so receivers must read them with getLongExtra.
        tenantId?.let { intent.putExtra("TenantID", it) }
        eventId?.let { intent.putExtra("EventID", it) }
        intent.putExtra("Success", success)
        // Caller extras are added last, so they overwrite TenantID, EventID or Success if they use
        // the same keys.
        extras?.let { intent.putExtras(it) }
        sendBroadcast(intent)
    }

    // ------------------------------------------------------------------------
    // Fetches
    // ------------------------------------------------------------------------

    /**
     * Downloads an event (and, through the page links it carries, its update stream) in the
     * background. The result is broadcast by EventDetailsUpdate.
     */
    fun fetchEventDetails(taskId: UUID?, eventId: Long, isPreview: Boolean?, previewCode: String?, lastVersion: String?,
                          notifyProgress: Boolean, catchUpFrom: Int?, caughtUpThrough: String?) {
        // The event is recorded as updating before the background work starts. The contains check
        // keeps one entry per id.
        if (!currentlyUpdatingEvents.contains(eventId)) currentlyUpdatingEvents.add(eventId)
        // The flag is cleared before the catalog fetch starts, so only the first event download
        // after a login triggers that fetch.
        if (shouldUpdateOrgCatalogOnNextEventOpened) {
            shouldUpdateOrgCatalogOnNextEventOpened = false
            fetchOrganizationCatalog(this, null)
        }
        // A null isPreview counts as false. taskId comes from handlePeriodicUpdateJob when this
        // download is one of its tracked tasks.
        ioScope.launch {
            EventDetailsFetch(isPreview == true, previewCode, this@EFApp, lastVersion, catchUpFrom, caughtUpThrough,
                eventId, notifyProgress, taskId).run()
        }
    }

    fun fetchEventMessages(ctx: Context?, eventId: Long?) {
        // A null eventId does nothing. A null ctx falls back to the application.
        val id = eventId ?: return
        ioScope.launch { EventMessagesFetch(ctx ?: this@EFApp, id, this@EFApp).run() }
    }

    fun fetchOrgMessages(ctx: Context, orgId: Long) {
        // Calls the top-level fetchOrgMessages. It is imported under another name so the call does
        // not resolve to this method and recurse.
        ioScope.launch { fetchOrgMessagesAsync(ctx, orgId) }
    }

    fun fetchEventAnnouncements(eventId: Long) {
        ioScope.launch {
            val event = daoSession.eventDao.load(eventId)
            // A preview event sends its stored preview code. A missing row or a non-preview event
            // sends null.
            val previewCode = if (event?.isPreview == true) event.previewCode else null
            val response = AnnouncementsApi.getEventAnnouncements(this@EFApp, esAuthToken, eventId, previewCode)
            // The response goes to EventAnnouncementsUpdate on the main thread whether or not it
            // succeeded.
            withContext(Dispatchers.Main) { EventAnnouncementsUpdate(response, this@EFApp, eventId).run() }
        }
    }

    /**
     * Downloads an organization's details, broadcasts RD_Palermo_OrgLoaded, then downloads its
     * announcements and its app content when it has any (fetchOrgContent broadcasts
     * RD_Palermo_UpdateStreamUpdated).
     */
    fun fetchOrganizationDetails(orgId: Long, previewCode: String?) {
        ioScope.launch {
            val response = OrganizationsApi.getOrganizationDetails(this@EFApp, esAuthToken, orgId, previewCode)
            // Parsing and storing run on the main thread and return the tenant. A failed response
            // or any parse error gives null, which is broadcast as a failed load.
            val tenant = withContext(Dispatchers.Main) {
                val t = try {
                    if (response.success) parseOrganization(response.data, previewCode) else null
                } catch (e: Exception) {
                    Timber.e(e, "Failed to parse organization $orgId")
                    null
                }
                // The broadcast goes out before announcements or content are fetched, so receivers
                // learn the organization is loaded first.
                sendUpdateBroadcast(Constants.INTENT_FILTER_ORG_LOADED, orgId, null, t != null)
                t
            }
            // Announcements are fetched only for a tenant that was parsed and stored.
            if (tenant != null) EFAccountManager.fetchOrganizationAnnouncements(this@EFApp, orgId)
            // Content is fetched when hasBologna is true or a preview code is given. For example,
            // hasBologna false with previewCode "abc" still fetches, but a blank code counts as
            // none.
            if (tenant != null && (tenant.hasBologna == true || !previewCode.isNullOrBlank())) {
                fetchOrgContent(this@EFApp, orgId, previewCode, tenant.latestServerContentVersion, tenant.latestLocalContentVersion, null)
            }
        }
    }

    /** Refreshes the list of organizations (and their events), then broadcasts RD_Palermo_TenantsUpdated. */
    fun fetchOrganizationCatalog(ctx: Context, previewCodes: String?) {
        ioScope.launch {
            val response = OrganizationsApi.getOrganizations(ctx, esAuthToken, previewCodes)
            withContext(Dispatchers.Main) {
                // A successful response with no body counts as a failure.
                var success = response.success && response.data != null
                if (success) {
                    try {
                        val list = OrganizationsParser().parseOrganizationList(JsonReader(StringReader(response.data!!)))
                        // All organizations are stored in one transaction. A failure part way
                        // rolls the whole catalog back, throws to the catch, and leaves the
                        // last-updated time unset.
                        daoSession.runInTx { list.forEach { storeOrganization(it, null) } }
                        SettingsManager.setLastUpdatedOrgCatalog(ctx, System.currentTimeMillis())
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse the organization catalog")
                        success = false
                    }
                }
                // Broadcast on every path, with neither id set.
                sendUpdateBroadcast(Constants.INTENT_FILTER_TENANTS, null, null, success)
            }
        }
    }

    /** Downloads the message of a beacon the device came near and stores it for the event. */
    fun fetchBeaconMessage(eventId: Long, uuid: String, major: Int?, minor: Int?) {
        ioScope.launch {
            val response = BeaconsApi.getBeaconMessage(this@EFApp, esAuthToken, eventId, uuid, major, minor)
            withContext(Dispatchers.Main) {
                try {
                    if (response.success && !response.data.isNullOrBlank()) {
                        val json = JSONObject(response.data!!)
                        // A message without an id is always inserted. A message whose id is
                        // already stored is skipped, so meeting the same beacon again adds no
                        // second row.
                        val id = if (json.has("id")) json.getLong("id") else null
                        if (id == null || daoSession.beaconMessageDao.load(id) == null) {
                            // title and content fall back to empty strings through optString. When
                            // jsonDate gives null, the time of receipt is used.
                            daoSession.beaconMessageDao.insert(BeaconMessage(id, eventId, json.optString("title"),
                                json.optString("content"), jsonDate(json, "timestamp") ?: Date(), false, false))
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to parse beacon message")
                }
                // Success reports only the network result; a parse error here is only logged.
                sendUpdateBroadcast(Constants.INTENT_FILTER_BEACON_MESSAGE_RECEIVED, null, eventId, response.success)
            }
        }
    }

    // ------------------------------------------------------------------------
    // Parsing of organizations and abbreviated events
    // ------------------------------------------------------------------------

    /**
     * Parses an organization object and stores it with its menu, custom lists, identity sources,
     * roles and events. Returns the stored tenant, or null if the object has no id.
     */
    fun parseOrganization(json: String?, previewCode: String?): Tenant? {
        // Null or blank input returns null without touching the database.
        if (json.isNullOrBlank()) return null
        val dto = OrganizationsParser().parseOrganization(JsonReader(StringReader(json)))
        var tenant: Tenant? = null
        // The store and the lastUpdated stamp share one transaction. runInTx returns nothing, so
        // the result is passed out through the outer var.
        daoSession.runInTx { tenant = storeOrganization(dto, previewCode)?.also { it.lastUpdated = Date(); daoSession.tenantDao.update(it) } }
        return tenant
    }

    /** Parses and stores an event as an organization's event list gives it; stored fields it lacks are kept. */
    fun parseAbbreviatedEvent(json: JSONObject, orgId: Long): Event? {
        // The single object is wrapped in a one-element array so the list parser can read it. An
        // empty result gives null.
        val event = OrganizationsParser().parseEvents(JsonReader(StringReader(JSONArray().put(json).toString()))).firstOrNull()
            ?: return null
        // Events without an id are not stored. A missing tenant id is filled in from orgId.
        if (event.id == null) return null
        if (event.tenantId == null) event.tenantId = orgId
        return storeEvent(event)
    }

    private fun storeOrganization(dto: TenantDto, previewCode: String?): Tenant? {
        // A DTO without a tenant, or a tenant without an id, stores nothing, and its menu, roles
        // and events are skipped as well.
        val parsed = dto.tenant ?: return null
        val id = parsed.id ?: return null
        // When a row exists, copyNonNullFields(parsed, it) updates that stored row and the stored
        // row is saved. Otherwise the parsed tenant is saved as is.
        val tenant = daoSession.tenantDao.load(id)?.also { copyNonNullFields(parsed, it) } ?: parsed
        // A blank preview code leaves the stored one in place.
        if (!previewCode.isNullOrBlank()) tenant.previewCode = previewCode
        daoSession.tenantDao.insertOrReplace(tenant)

        // The menu is replaced whole. This tenant's stored items are deleted first, so items the
        // server dropped disappear. A null menuItems list leaves the stored menu untouched.
        dto.menuItems?.let { items ->
            daoSession.tenantNavMenuItemDao.queryBuilder().where(TenantNavMenuItemDao.Properties.TenantId.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            // Items keep any tenant id they already carry; only null ones get this tenant's id.
            items.forEach { it.tenantId = it.tenantId ?: id }
            daoSession.tenantNavMenuItemDao.insertOrReplaceInTx(items)
        }
        // Groups and list definitions are upserted without deleting old rows, so rows the server
        // no longer sends stay stored.
        dto.menuItemGroups?.let { groups ->
            groups.forEach { it.tenantId = it.tenantId ?: id }
            daoSession.tenantNavMenuItemGroupDao.insertOrReplaceInTx(groups)
        }
        dto.customListDefinitions?.let { defs ->
            defs.forEach { it.tenantId = it.tenantId ?: id }
            daoSession.customListDefinitionDao.insertOrReplaceInTx(defs)
        }
        // Identity sources are upserted as given, with no tenant id filled in.
        dto.identitySources?.let { daoSession.identitySourceDao.insertOrReplaceInTx(it) }
        // Only rows with a null EventId are deleted for this tenant, so event-level roles stay.
        // Each entry in roles becomes a new UserRole built with this tenant's id.
        dto.userRoles?.let { roles ->
            daoSession.userRoleDao.queryBuilder().where(UserRoleDao.Properties.TenantId.eq(id), UserRoleDao.Properties.EventId.isNull)
                .buildDelete().executeDeleteWithoutDetachingEntities()
            daoSession.userRoleDao.insertInTx(roles.map { UserRole(null, id, null, it) })
        }
        // Events without an id are skipped. The others get this tenant's id if they have none, and
        // storeEvent merges them.
        dto.events?.forEach { e ->
            if (e.id != null) {
                if (e.tenantId == null) e.tenantId = id
                storeEvent(e)
            }
        }
        return tenant
    }

    /** Stores an event from a list payload, keeping what the stored row has and the payload lacks. */
    private fun storeEvent(parsed: Event): Event {
        // This is the same merge as for tenants: an existing row takes the parsed non-null fields
        // and is the one saved.
        val event = daoSession.eventDao.load(parsed.id)?.also { copyNonNullFields(parsed, it) } ?: parsed
        // isSelected is never saved as null, so new events start unselected and the IsSelected =
        // true queries skip them.
        if (event.isSelected == null) event.isSelected = false
        daoSession.eventDao.insertOrReplace(event)
        return event
    }

    // ------------------------------------------------------------------------
    // Updates the user makes (saved here, then sent to the server)
    // ------------------------------------------------------------------------

    fun updateSessionFlag(sessionId: Long, eventId: Long, interestLevel: Int) {
        // An unknown session id does nothing, not even an upload.
        val session = daoSession.sessionDao.load(sessionId) ?: return
        session.interestLevel = interestLevel
        session.lastModified = Date()
        session.isModified = true
        daoSession.sessionDao.update(session)
        // The local write happens before the upload, so the choice survives a skipped or failed
        // send.
        sendAgendaItem(session.lastModified, sessionId, interestLevel, eventId, session.version, "session")
        remindOfSession(session)
    }

    /** A session on the agenda gets its reminder alarm; one taken off it loses it. */
    internal fun remindOfSession(session: Session) {
        // Only interest level 1 keeps a reminder. Any other value cancels the session's alarm.
        if (session.interestLevel != 1) return AlarmScheduler.cancelOne(this, session, null)
        // Before Android 12, exact alarms need no permission. From Android 12 on, AlarmManager is
        // asked whether the app may schedule them, and false is passed when it may not.
        val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || getSystemService(AlarmManager::class.java).canScheduleExactAlarms()
        AlarmScheduler.scheduleOne(this, session, exact, null, null)
    }

    /** Sets the same flag on the sessions of a group (whose parent is parentId). */
    fun bulkUpdateSessionFlags(sessions: List<Session>, parentId: Long, eventId: Long, interestLevel: Int) {
        Timber.v("Setting interest level $interestLevel on ${sessions.size} sessions of group $parentId")
        // One timestamp is used for the whole group, so every session gets the same lastModified.
        val now = Date()
        sessions.forEach {
            it.interestLevel = interestLevel
            it.lastModified = now
            it.isModified = true
        }
        // All rows are written in one transaction before any upload starts.
        daoSession.sessionDao.updateInTx(sessions)
        // Each session gets its own upload and its own reminder update.
        sessions.forEach { sendAgendaItem(now, it.id, interestLevel, eventId, it.version, "session"); remindOfSession(it) }
    }

    fun updateExhibitorFlag(exhibitorId: Long, eventId: Long, interestLevel: Int) {
        // Follows the same save-then-send order as updateSessionFlag, but sets no reminder.
        val exhibitor = daoSession.exhibitorDao.load(exhibitorId) ?: return
        exhibitor.interestLevel = interestLevel
        exhibitor.lastModified = Date()
        exhibitor.isModified = true
        daoSession.exhibitorDao.update(exhibitor)
        sendAgendaItem(exhibitor.lastModified, exhibitorId, interestLevel, eventId, exhibitor.version, "exhibitor")
    }

    fun updateCustomItemFlag(itemId: Long, eventId: Long, interestLevel: Int) {
        // Custom items store no lastModified, so the upload is stamped with the current time.
        val item = daoSession.customListItemDao.load(itemId) ?: return
        item.interestLevel = interestLevel
        item.isModified = true
        daoSession.customListItemDao.update(item)
        sendAgendaItem(Date(), itemId, interestLevel, eventId, item.version, "customItem")
    }

    private fun sendAgendaItem(updatedOn: Date, itemId: Long, interestLevel: Int, eventId: Long, version: String?, kind: String) {
        ioScope.launch {
            // The token is read on the IO thread. Without a token nothing is sent, and a null
            // version goes out as an empty string.
            val token = esAuthToken
            if (token.isNullOrBlank()) {
                Timber.w("Not signed in; the $kind selection stays local until the next reconciliation")
            } else {
                sendAgendaItemUpdate(updatedOn, itemId, interestLevel, eventId, version ?: "", token, kind)
            }
        }
    }

    fun updateAlertFlag(alertId: Long?, hasSeen: Boolean?) {
        // A null id or an unknown alert does nothing. hasSeen is stored as given, null included.
        val alert = alertId?.let { daoSession.alertDao.load(it) } ?: return
        alert.seen = hasSeen
        daoSession.alertDao.update(alert)
    }

    fun updateBeaconMessageFlag(id: Long?, isRead: Boolean?) {
        // A null id or an unknown message does nothing. isRead is stored as given.
        val message = id?.let { daoSession.beaconMessageDao.load(it) } ?: return
        message.isRead = isRead
        daoSession.beaconMessageDao.update(message)
    }

    fun updateTenantAlertFlag(alertId: Long?, hasSeen: Boolean?) {
        // Works the same way as updateAlertFlag, but on organization alerts.
        val alert = alertId?.let { daoSession.tenantAlertDao.load(it) } ?: return
        alert.seen = hasSeen
        daoSession.tenantAlertDao.update(alert)
    }

    /** Saves a personal appointment (new or edited) and sends it to the server. */
    fun updateAppointment(appointment: Appointment) {
        // A new appointment gets a random UUID string, which sendAppointment parses back with
        // UUID.fromString. An appointment that already has a clientIdentifier keeps it.
        if (appointment.clientIdentifier.isNullOrBlank()) appointment.clientIdentifier = UUID.randomUUID().toString()
        // isActive defaults to true only when unset, so editing a deactivated appointment keeps it
        // inactive.
        if (appointment.isActive == null) appointment.isActive = true
        appointment.lastModified = Date()
        appointment.isModified = true
        // insertOrReplace covers both new and edited appointments.
        daoSession.appointmentDao.insertOrReplace(appointment)
        sendAppointment(appointment, "createOrUpdate")
    }

    /** Removes a personal appointment: it is marked inactive here and deleted on the server. */
    fun deactivateAppointment(appointment: Appointment?) {
        val a = appointment ?: return
        // The row is kept and marked inactive, not deleted, and is then sent with the update type
        // delete.
        a.isActive = false
        a.lastModified = Date()
        a.isModified = true
        daoSession.appointmentDao.update(a)
        sendAppointment(a, "delete")
    }

    private fun sendAppointment(a: Appointment, updateType: String) {
        ioScope.launch {
            val token = esAuthToken
            // Without a token the upload is skipped, and the saved local change stays.
            if (token.isNullOrBlank()) {
                Timber.w("Not signed in; the appointment stays local")
                return@launch
            }
            sendAppointmentUpdate(a.startTime, a.endTime, a.lastModified, a.apiId, UUID.fromString(a.clientIdentifier),
                a.location, a.name, a.aboutContent, a.isActive, a.eventId, a.version ?: "", updateType, token, true)
        }
    }

    /**
     * Returns the launched Job, so callers can wait on it or cancel it. A null lastVersion is sent
     * as an empty string.
     */
    fun updateContactlessInteractions(ctx: Context, eventId: Long, lastVersion: String?, items: List<ContactlessInteraction>,
                                      thenUpdateExhibitorLeads: Boolean = false) =
        ioScope.launch {
            updateContactlessInteractionsCoroutine(ctx, eventId, items, thenUpdateExhibitorLeads, this@EFApp, lastVersion ?: "")
        }

    /** Sends the event bag items changed here and takes the server's bag back. */
    fun updateEventBag(ctx: Context, eventId: Long, lastVersion: String?) {
        ioScope.launch {
            // Only this event's rows with IsModified true are sent. The query runs on the IO
            // thread.
            val items = daoSession.eventBagItemDao.queryBuilder()
                .where(EventBagItemDao.Properties.EventId.eq(eventId), EventBagItemDao.Properties.IsModified.eq(true)).list()
            updateEventBagCoroutine(ctx, eventId, lastVersion ?: "", items)
        }
    }

    fun updateGameLeaderboard(ctx: Context, eventId: Long) {
        ioScope.launch { updateGameLeaderboardCoroutine(ctx, eventId, this@EFApp) }
    }

    /** Pulls the user's agenda from the server and merges it with the local selections. */
    fun reconcileAgenda(eventId: Long) =
        ioScope.launch {
            // When signed out, the Job ends at once without a request.
            val token = esAuthToken ?: return@launch
            val response = EventAgendaApi.reconcileAgenda(this@EFApp, token, eventId)
            // The response, failed or not, is merged on the main thread.
            withContext(Dispatchers.Main) { handleReconcileAgendaResponse(response, eventId) }
        }

    /**
     * Sets the push tags and attributes: the organizations and events the user follows with the
     * push preferences of each, and the signed-in account.
     */
    fun updateUAProperties(ctx: Context) {
        // Does nothing until the push client has taken off.
        if (!UAirship.isFlying) return
        val tags = HashSet<String>()
        // Tags come from active followed organizations. A missing preferences row counts as all
        // enabled, because null != false is true. For example, tenant 5 with no row gives
        // org-announce-5 and org-messages-5.
        daoSession.selectedTenantDao.queryBuilder().where(SelectedTenantDao.Properties.IsActive.eq(true)).list().forEach { st ->
            val prefs = daoSession.tenantPushPreferencesDao.load(st.tenantId)
            if (prefs?.announcements != false) tags.add("org-announce-${st.tenantId}")
            if (prefs?.privateMessages != false) tags.add("org-messages-${st.tenantId}")
        }
        // Selected events add up to three tags each under the same rule. For example, event 9 with
        // privateMessages false gives announcement-9 and timeline-9.
        daoSession.eventDao.queryBuilder().where(EventDao.Properties.IsSelected.eq(true)).list().forEach { e ->
            val prefs = daoSession.eventPushPreferencesDao.load(e.id)
            if (prefs?.announcements != false) tags.add("announcement-${e.id}")
            if (prefs?.privateMessages != false) tags.add("messages-${e.id}")
            if (prefs?.timelineActivity != false) tags.add("timeline-${e.id}")
        }
        val airship = UAirship.shared()
        // clearTags followed by addTags replaces the whole tag set, so organizations and events no
        // longer followed lose their tags.
        airship.channel.editTags().clearTags().addTags(tags).apply()
        airship.channel.editAttributes().setAttribute("installation_id", SettingsManager.getInstallationId(ctx)).apply()
        val account = EFAccountManager.getAccountInfo(ctx)
        // A signed-in account ties the push contact to its id; otherwise the contact is reset.
        if (account?.id != null) airship.contact.identify(account.id!!) else airship.contact.reset()
    }

    // ------------------------------------------------------------------------
    // Periodic update job
    // ------------------------------------------------------------------------

    /**
     * Refreshes the catalog, the selected organization's announcements and content and every
     * selected event (its details, agenda, directory and timeline) and, once the agendas are
     * reconciled, re-sets the session reminders. The callback is told once every tracked task has finished.
     */
    fun handlePeriodicUpdateJob(params: JobParameters?, callback: JobServiceCallback) {
        // Stored so that updateTaskFinished and finishPeriodicUpdateJob can answer this run later.
        periodicJobParams = params
        periodicJobCallback = callback
        try {
            // The catalog, the organization announcements and the organization content are not in
            // runningTasks, so the job can finish before they do.
            fetchOrganizationCatalog(this, null)
            selectedOrg?.let { org ->
                ioScope.launch { EFAccountManager.fetchOrganizationAnnouncements(this@EFApp, org.id) }
                // Here content is fetched only when hasBologna is true. A preview code alone does
                // not trigger it, unlike in fetchOrganizationDetails.
                if (org.hasBologna == true) ioScope.launch {
                    fetchOrgContent(this@EFApp, org.id, org.previewCode, org.latestServerContentVersion, org.latestLocalContentVersion, null)
                }
            }
            val loggedIn = EFAccountManager.isLoggedIn()
            val reconciliations = ArrayList<Job>()
            daoSession.eventDao.queryBuilder().where(EventDao.Properties.IsSelected.eq(true)).list().forEach { e ->
                val taskId = UUID.randomUUID()
                synchronized(runningTasks) { runningTasks.add(taskId) }
                fetchEventDetails(taskId, e.id, e.isPreview, e.previewCode, e.lastVersion, false, e.catchUpFrom, e.caughtUpThrough)
                // Agenda reconciliation and social content run only for a signed-in user. The
                // reconciliation Jobs are collected so they can be waited on.
                if (loggedIn) {
                    reconciliations.add(reconcileAgenda(e.id))
                    fetchSocialContent(e)
                }
            }
            // The last task covers the reminder alarms. AlarmScheduler.scheduleAll receives it on
            // the main thread after every reconciliation Job has finished. For example, two
            // selected events give three tasks: two downloads and this one.
            val alarmTask = UUID.randomUUID()
            synchronized(runningTasks) { runningTasks.add(alarmTask) }
            ioScope.launch(Dispatchers.Main) { reconciliations.joinAll(); AlarmScheduler.scheduleAll(this@EFApp, alarmTask) }
        } catch (e: Exception) {
            Timber.e(e, "Periodic update failed")
            finishPeriodicUpdateJob(false)
        }
    }

    /** Pulls a social event's directory and timeline when the user is approved for its social features. */
    fun fetchSocialContent(e: Event) {
        // A null hasSocial counts as false. The directory is pulled before the timeline, one after
        // the other in the same coroutine.
        if (e.hasSocial == true && EFAccountManager.isApprovedForSocialFeatures(e.id)) ioScope.launch {
            EventDirectoryFetch(this@EFApp, e.id, this@EFApp).run()
            EventTimelineFetch(this@EFApp, e.id, null, null, null, null, false, this@EFApp).run()
        }
    }

    /** Marks a task of the periodic update job finished. */
    fun updateTaskFinished(taskId: UUID) {
        // The job finishes only when this call removed the id and left the set empty. An unknown
        // or repeated id does nothing. For example, with tasks {A, B}, finishing A leaves B, and
        // finishing B then ends the job.
        val allDone = synchronized(runningTasks) { runningTasks.remove(taskId) && runningTasks.isEmpty() }
        if (allDone) finishPeriodicUpdateJob(true)
    }

    private fun finishPeriodicUpdateJob(success: Boolean) {
        // Returns when no job run is waiting, so a second finish does nothing.
        val callback = periodicJobCallback ?: return
        val params = periodicJobParams
        // Cleared before the callback is called, so a late updateTaskFinished cannot answer the
        // same run twice.
        periodicJobCallback = null
        periodicJobParams = null
        synchronized(runningTasks) { runningTasks.clear() }
        if (params != null) {
            if (success) callback.onSuccess(params) else callback.onFailure(params)
        }
        // The broadcast is sent even when params was null.
        sendUpdateBroadcast(Constants.INTENT_FILTER_PERIODIC_UPDATE_JOB_FINISHED, null, null, success)
    }

    // ------------------------------------------------------------------------
    // Device
    // ------------------------------------------------------------------------

    /** Whether the platform's TLS stack speaks TLS 1.2, which the API requires. */
    fun deviceSupportsRequiredTLSVersions(logProtocols: Boolean): Boolean = try {
        // Reads the default SSLContext's supported protocols. Any exception counts as no support.
        val protocols = SSLContext.getDefault().supportedSSLParameters.protocols
        if (logProtocols) Timber.d("Supported TLS protocols: ${protocols.joinToString()}")
        // TLS 1.3 also counts as support.
        protocols.contains("TLSv1.2") || protocols.contains("TLSv1.3")
    } catch (e: Exception) {
        Timber.e(e, "Unable to read the supported TLS protocols")
        false
    }

    fun deviceSupportsBeacons(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * The density multiplier; for example, 2.0 means 2 pixels per dp.
     */
    fun getDisplayScaleFactor(): Float = resources.displayMetrics.density
}

/** Hands the result of sending contactless interactions to the app on the main thread. */
suspend fun updateContactlessInteractionsMain(response: NetworkResponse<String>, items: List<ContactlessInteraction>, eventId: Long,
                                              app: EFApp, ctx: Context, lastVersion: String) {
    // Forwards to handleContactlessInteractionsResponse with ctx placed before lastVersion.
    // Nothing here switches threads, so the caller's dispatcher decides where it runs.
    app.handleContactlessInteractionsResponse(response, items, eventId, ctx, lastVersion)
}

/*
 * SettingsManager reads and writes user settings and one-time flags in a single private
 * SharedPreferences file, using fixed key constants. Each setter opens an editor on that file,
 * writes one key and saves with apply() or commit(). Each getter reads that key back with a
 * fallback value for when the key is absent. Per-event, per-tenant and per-org values use
 * composite keys built from a key constant plus an id, so one file holds independent entries for
 * many entities. The later accessors catch and log every exception instead of throwing, and
 * clearAllData() wipes every key, including the installation id.
 */
package com.telrerix.eventsential.util

import android.content.Context
import timber.log.Timber
import java.util.HashSet
import java.util.UUID

/**
 * Utility class for persisting/retrieving user settings to/from
 * Android's Shared Preferences storage.
 */
object SettingsManager {

    /**
     * Every method opens this same file name in MODE_PRIVATE, so all keys below share one
     * namespace on disk. Changing this value would leave all previously saved settings behind in
     * the old file.
     */
    private const val preferencesFilename = "palermo"

    /**
     * The string values, not the Kotlin names, are what is stored on disk. Editing a value orphans
     * data saved under the old value, and two constants with the same value would overwrite each
     * other.
     */
    private const val lastViewedTenantKey = "LASTVIEWEDTENANT"
    private const val lastViewedTenantNameKey = "LASTVIEWEDTENANTNAME"
    private const val lastViewedEventKey = "LASTVIEWEDEVENT"
    /**
     * The stored value says FRAGMENT while the constant name says menu item. Only the string value
     * matters for persistence, so it must stay as it is.
     */
    private const val lastViewedEventMenuItemKey = "LASTVIEWEDFRAGMENT"
    private const val lastCheckedAllMessagesKey = "LASTCHECKEDMESSAGES"
    private const val lastOutgoingMessageKey = "LASTOUTGOINGMESSAGE"
    private const val lastUpdatedOrgCatalogKey = "LASTUPDATEDORGCATALOG"
    /**
     * Here too the stored string differs from the constant name, and existing installs depend on
     * the string.
     */
    private const val lastCheckedForAppUpdatesKey = "LASTNOTIFIEDOFAPPUPDATE"
    private const val pendingTimelinePostsKey = "PENDINGTIMELINEPOSTS"
    private const val installationIdKey = "INSTALLATIONID"
    private const val campaignTrackingReferrerKey = "CAMPAIGNTRACKINGREFERRER"
    private const val orgAccountLinkAlertStatusKey = "ORGACCOUNTLINKALERTSTATUS"
    private const val orgAccountLinkAlertPromptKey = "ORGACCOUNTLINKALERTPROMPT"
    private const val eventTimezoneDisplayKey = "EVENTTIMEZONEPREF"
    /**
     * This global flag is written only through setUserMustRelogin, which skips the write when the
     * stored value already matches.
     */
    private const val userMustReloginKey = "USERMUSTRELOGIN"
    private const val shouldShowExactAlarmsPromptKey = "SHOULDSHOWEXACTALARMSPROMPT"
    private const val sessionRemindersEnabledKey = "SESSIONREMINDERSENABLED"
    /**
     * This key and the next are prefixes: the org id is appended to them, so each org gets its own
     * flag.
     */
    private const val engagefullyNextMenuShowListStyleKey = "ENMENUSHOWLISTSTYLE"
    private const val engagefullyNextHasCreatedDefaultShortcutsKey = "ENHASCREATEDDEFAULTSHORTCUTS"
    private const val lastViewedOrgMenuItemKey = "LASTVIEWEDORGFRAGMENT"

    /**
     * These keys back one-time flags whose getters default to false. Code can check a flag, do the
     * work once, and then set it to true, and the flag stays true until clearAllData() removes it.
     */
    private const val hasResetOrgContentForES2023_5_Key = "HASRESETORGCONTENTFORES20235"

    private const val hasRedownloadedMapsForES2022_v3_2_Key = "HASREDOWNLOADEDMAPSFORES2022V32"
    private const val hasResetOrgAlertsForES2021_6_Key = "HASRESETORGALERTSFORES20216"
    private const val hasResetOrgContentForES2020_2_Key = "HASRESETORGCONTENTFORES20202"
    private const val hasResetEventDataForES2020_2_Key = "HASRESETEVENTDATAFORES20202"
    private const val hasResetEventDataForES2019_4_Key = "HASRESETEVENTDATAFORES20194"
    private const val hasSentAnalyticsForSelectedOrgsForES2018_4_Key = "HASSENTANALYTICSFORES20184"

    /**
     * The first call generates and stores an id, and later calls return the stored one, so the
     * value stays stable for as long as the preferences file keeps the key. After clearAllData()
     * the key is gone, and the next call generates a new id.
     */
    fun getInstallationId(context: Context): String {
        var installationId = ""
        val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)

        // Maintain an ID for this installation of Eventsential.  This should change if
        // the user uninstalls the app and reinstalls it again.

        if (!settings.contains(installationIdKey)) {
            // The result is a random UUID with a "; Android" suffix, in the form
            // "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx; Android". apply() updates the in-memory
            // preferences at once, so a second call in the same process sees the key even before
            // the disk write finishes.
            installationId = UUID.randomUUID().toString() + "; Android"
            settings.edit().putString(installationIdKey, installationId).apply()
        } else {
            // The empty-string fallbacks apply only if the stored value reads back as null.
            // contains() has just confirmed that the key exists.
            installationId = settings.getString(installationIdKey, "") ?: ""
        }
        return installationId
    }

    /**
     * A null tenant id is stored as 0L, so callers of getLastViewedTenant cannot tell a null apart
     * from "never set". Both read back as 0.
     */
    fun setLastViewedTenant(context: Context, tenantId: Long?) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        val tid = tenantId ?: 0L
        editor.putLong(lastViewedTenantKey, tid)
        editor.apply()
    }

    /**
     * Returns 0 when no tenant has been stored or when null was passed to setLastViewedTenant.
     */
    fun getLastViewedTenant(context: Context): Long {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getLong(lastViewedTenantKey, 0)
    }

    /**
     * Passing null to putString removes the key on Android, so the getter then returns its null
     * fallback.
     */
    fun setLastViewedTenantName(context: Context, tenantName: String?) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putString(lastViewedTenantNameKey, tenantName)
        editor.apply()
    }

    /**
     * Returns null if no name was saved or if the last saved name was null.
     */
    fun getLastViewedTenantName(context: Context): String? {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getString(lastViewedTenantNameKey, null)
    }

    /**
     * Like the tenant setter, this maps a null event id to 0L. getLastViewedEvent therefore
     * returns 0 both for "none saved" and for a saved null.
     */
    fun setLastViewedEvent(context: Context, eventId: Long?) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        val eid = eventId ?: 0L
        editor.putLong(lastViewedEventKey, eid)
        editor.apply()
    }

    fun getLastViewedEvent(context: Context): Long {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getLong(lastViewedEventKey, 0)
    }

    /**
     * The menu-item href is stored per event under a composite key, so each event remembers its
     * own last menu item. A null href removes that event's entry.
     */
    fun setLastViewedEventMenuItem(context: Context, eventId: Long, href: String?) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        val sb = StringBuilder(lastViewedEventMenuItemKey) // LASTVIEWEDFRAGMENT
        // The key uses a hyphen separator. For example, event id 7 gives "LASTVIEWEDFRAGMENT-7",
        // and getLastViewedEventMenuItem must build exactly the same string to find it.
        sb.append("-").append(eventId)
        editor.putString(sb.toString(), href)
        editor.apply()
    }

    fun getLastViewedEventMenuItem(context: Context, eventId: Long): String? {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        val sb = StringBuilder(lastViewedEventMenuItemKey)
        sb.append("-").append(eventId)
        return prefs.getString(sb.toString(), null)
    }

    /**
     * The menu item id is saved per tenant under "LASTVIEWEDORGFRAGMENT-<tenantId>". For example,
     * tenant 12 gives "LASTVIEWEDORGFRAGMENT-12".
     */
    fun setLastViewedOrgMenuItem(context: Context, tenantId: Long, menuItemId: Long) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        val sb = StringBuilder(lastViewedOrgMenuItemKey) // LASTVIEWEDORGFRAGMENT
        sb.append("-").append(tenantId)
        editor.putLong(sb.toString(), menuItemId)
        editor.apply()
    }

    /**
     * Returns 0 when this tenant has no saved menu item, so callers must treat 0 as "nothing
     * stored".
     */
    fun getLastViewedOrgMenuItem(context: Context, tenantId: Long): Long {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        val sb = StringBuilder(lastViewedOrgMenuItemKey)
        sb.append("-").append(tenantId)
        return prefs.getLong(sb.toString(), 0)
    }

    /**
     * Stores a single global timestamp in milliseconds. Its getter returns 0 when the value was
     * never set, which compares as older than any real time.
     */
    fun setLastCheckedAllMessagesTimestamp(context: Context, timeInMillis: Long) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putLong(lastCheckedAllMessagesKey, timeInMillis)
        editor.apply()
    }

    fun getLastCheckedAllMessagesTimestamp(context: Context): Long {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getLong(lastCheckedAllMessagesKey, 0)
    }

    /**
     * The timestamp is keyed by both event and other party, joined with underscores. For example,
     * event 42 and party "abc" give "LASTOUTGOINGMESSAGE_42_abc". A null event id is interpolated
     * as the text "null", giving "LASTOUTGOINGMESSAGE_null_abc", which is a separate entry from
     * any numbered event.
     */
    fun setLastOutgoingMessageTimestamp(context: Context, eventId: Long?, otherPartyId: String, timeInMillis: Long) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putLong("${lastOutgoingMessageKey}_${eventId}_$otherPartyId", timeInMillis)
        editor.apply()
    }

    /**
     * This must build the same key string as the setter. It returns 0 when no message time was
     * recorded for that event and party pair.
     */
    fun getLastOutgoingMessageTimestamp(context: Context, eventId: Long?, otherPartyId: String): Long {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getLong("${lastOutgoingMessageKey}_${eventId}_$otherPartyId", 0)
    }

    /**
     * Stores a global millisecond timestamp. The getter's 0 default means "never updated".
     */
    fun setLastUpdatedOrgCatalog(context: Context, timeInMillis: Long) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putLong(lastUpdatedOrgCatalogKey, timeInMillis)
        editor.apply()
    }

    fun getLastUpdatedOrgCatalog(context: Context): Long {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getLong(lastUpdatedOrgCatalogKey, 0)
    }

    /**
     * The value is stored under the key string LASTNOTIFIEDOFAPPUPDATE. The getter's 0 default
     * means "never checked".
     */
    fun setLastCheckedForAppUpdates(context: Context, timeInMillis: Long) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putLong(lastCheckedForAppUpdatesKey, timeInMillis)
        editor.apply()
    }

    fun getLastCheckedForAppUpdates(context: Context): Long {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getLong(lastCheckedForAppUpdatesKey, 0)
    }

    /**
     * This and the following set/get pairs each persist one boolean flag tied to a versioned key.
     * Every getter in this group defaults to false, so on a fresh install or after clearAllData()
     * each flag reads as not yet done.
     */
    fun setHasRedownloadedMapsForES_2022_v3_2(context: Context, hasRedownloadedMaps: Boolean) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putBoolean(hasRedownloadedMapsForES2022_v3_2_Key, hasRedownloadedMaps)
        editor.apply()
    }

    fun getHasRedownloadedMapsForES_2022_v3_2(context: Context): Boolean {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getBoolean(hasRedownloadedMapsForES2022_v3_2_Key, false)
    }

    fun setHasSentAnalyticsForSelectedOrgsForES2018_4(context: Context, hasSent: Boolean) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putBoolean(hasSentAnalyticsForSelectedOrgsForES2018_4_Key, hasSent)
        editor.apply()
    }

    fun getHasSentAnalyticsForSelectedOrgsForES2018_4(context: Context): Boolean {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getBoolean(hasSentAnalyticsForSelectedOrgsForES2018_4_Key, false)
    }

    fun setHasResetEventDataForES_2019_4(context: Context, hasResetData: Boolean) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putBoolean(hasResetEventDataForES2019_4_Key, hasResetData)
        editor.apply()
    }

    fun getHasResetEventDataForES_2019_4(context: Context): Boolean {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getBoolean(hasResetEventDataForES2019_4_Key, false)
    }

    fun setHasResetEventDataForES_2020_2(context: Context, hasResetData: Boolean) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putBoolean(hasResetEventDataForES2020_2_Key, hasResetData)
        editor.apply()
    }

    fun getHasResetEventDataForES_2020_2(context: Context): Boolean {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getBoolean(hasResetEventDataForES2020_2_Key, false)
    }

    fun setHasResetOrgContentForES_2020_2(context: Context, hasResetData: Boolean) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putBoolean(hasResetOrgContentForES2020_2_Key, hasResetData)
        editor.apply()
    }

    fun getHasResetOrgContentForES_2020_2(context: Context): Boolean {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getBoolean(hasResetOrgContentForES2020_2_Key, false)
    }

    fun setHasResetOrgAlertsForES_2021_6(context: Context, hasResetData: Boolean) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putBoolean(hasResetOrgAlertsForES2021_6_Key, hasResetData)
        editor.apply()
    }

    fun getHasResetOrgAlertsForES_2021_6(context: Context): Boolean {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getBoolean(hasResetOrgAlertsForES2021_6_Key, false)
    }

    fun getHasResetOrgContentForES_2023_5(context: Context): Boolean {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        return prefs.getBoolean(hasResetOrgContentForES2023_5_Key, false)
    }

    fun setHasResetOrgContentForES_2023_5(context: Context, hasResetData: Boolean) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.putBoolean(hasResetOrgContentForES2023_5_Key, hasResetData)
        editor.apply()
    }

    /**
     * Replaces the whole stored set for the event rather than merging with it. Callers that add
     * ids should read with getPendingTimelinePostIds, modify that copy and write it back.
     */
    fun setPendingTimelinePostIds(context: Context, eventId: Long?, pendingTimelinePostIds: Set<String>) {
        // The key is unique for each event so that each event's set is stored and accessed separately.
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        // As with the other event keys, a null eventId becomes "PENDINGTIMELINEPOSTS_null". Event
        // 42 gives "PENDINGTIMELINEPOSTS_42".
        editor.putStringSet("${pendingTimelinePostsKey}_$eventId", pendingTimelinePostIds)
        editor.apply()
    }

    // Creates a new Set so that callers never modify the one returned by the preferences object,
    // which isn't allowed according to the API documentation:
    // "Do not modify the set instance returned by this call."
    fun getPendingTimelinePostIds(context: Context, eventId: Long?): MutableSet<String> {
        val prefs = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
        // When the key is absent, the non-null default set is returned, so the !! does not throw
        // on an empty store. The caller then gets an empty mutable copy.
        return HashSet(prefs.getStringSet("${pendingTimelinePostsKey}_$eventId", HashSet())!!)
    }

    /**
     * Unlike most setters, this uses commit(), which writes to disk synchronously on the calling
     * thread. Its boolean result is ignored, and any exception is logged and swallowed.
     */
    fun setInstallReferrer(context: Context, referrer: String) {
        try {
            val editor =
                context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
            editor.putString(campaignTrackingReferrerKey, referrer)
            editor.commit()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setInstallReferrer()")
        }
    }

    /**
     * Returns null when no referrer has been saved, after clearInstallReferrer(), or if reading
     * throws.
     */
    fun getInstallReferrer(context: Context): String? {
        var referrer: String? = null
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            referrer = settings.getString(campaignTrackingReferrerKey, null)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.getInstallReferrer()")
        }
        return referrer
    }

    /**
     * Removes only the referrer key and leaves every other setting in place.
     */
    fun clearInstallReferrer(context: Context) {
        try {
            val editor =
                context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
            editor.remove(campaignTrackingReferrerKey)
            editor.apply()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.clearInstallReferrer()")
        }
    }

    /**
     * For this flag and the prompt flag below, the org id comes first in the key. For example, org
     * 5 gives "5_ORGACCOUNTLINKALERTSTATUS".
     */
    fun setOrgAccountLinkAlertStatus(context: Context, orgId: Long, active: Boolean) {
        try {
            val editor =
                context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
            editor.putBoolean("${orgId}_$orgAccountLinkAlertStatusKey", active)
            editor.apply()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setOrgAccountLinkAlertStatus()")
        }
    }

    /**
     * Defaults to true both when the org has no stored value and when reading throws, so an alert
     * counts as active unless it was explicitly set to false.
     */
    fun getOrgAccountLinkAlertStatus(context: Context, orgId: Long): Boolean {
        var status = true
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            status = settings.getBoolean("${orgId}_$orgAccountLinkAlertStatusKey", true)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setOrgAccountLinkAlertStatus()")
        }
        return status
    }

    fun setHasShownOrgAccountLinkPrompt(context: Context, orgId: Long, hasShown: Boolean) {
        try {
            val editor =
                context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
            editor.putBoolean("${orgId}_$orgAccountLinkAlertPromptKey", hasShown)
            editor.apply()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setHasShownOrgAccountLinkPrompt()")
        }
    }

    /**
     * If the key is absent, this returns false. If reading throws, it returns the initial true
     * instead.
     */
    fun hasShownOrgAccountLinkPrompt(context: Context, orgId: Long): Boolean {
        var status = true
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            status = settings.getBoolean("${orgId}_$orgAccountLinkAlertPromptKey", false)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.hasShownOrgAccountLinkPrompt()")
        }
        return status
    }

    /**
     * Stores a free-form string per event under "EVENTTIMEZONEPREF_<eventId>". The getter returns
     * "EventTimeZone" when nothing is stored.
     */
    fun setEventTimezoneDisplayPreference(context: Context, eventId: Long, timeDisplay: String) {
        try {
            val editor =
                context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
            editor.putString("${eventTimezoneDisplayKey}_$eventId", timeDisplay)
            editor.apply()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setEventTimezoneDisplayPreference()")
        }
    }

    /**
     * The "EventTimeZone" fallback is used when the key is absent, when the stored value reads
     * back as null and when an exception occurs.
     */
    fun getEventTimezoneDisplayPreference(context: Context, eventId: Long): String {
        var tzPref = "EventTimeZone"
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            tzPref = settings.getString("${eventTimezoneDisplayKey}_$eventId", "EventTimeZone") ?: "EventTimeZone"
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.getEventTimezoneDisplayPreference()")
        }
        return tzPref
    }

    /**
     * Checks whether the key exists rather than reading its value. This lets callers tell an
     * explicit choice apart from the "EventTimeZone" fallback, which the getter alone cannot show.
     */
    fun hasSetEventTimezoneDisplayPreference(context: Context, eventId: Long): Boolean {
        var set = false
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            set = settings.contains("${eventTimezoneDisplayKey}_$eventId")
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.hasSetEventTimezoneDisplayPreference()")
        }
        return set
    }

    /**
     * Reads the current flag first and writes only on a change. For example, calling with true
     * while true is stored just logs at verbose level and skips both the diagnostic event and the
     * disk write.
     */
    fun setUserMustRelogin(context: Context, enabled: Boolean, source: String?) {
        try {
            Timber.i("setUserMustRelogin($enabled) from $source")
            val mustRelogin = getUserMustRelogin(context)
            if (mustRelogin != enabled) {
                // The diagnostic event is logged only when the flag actually changes, and it is
                // logged before the synchronous commit().
                Tools.logDiagnosticEvent(context, "setUserMustRelogin($enabled) [$source]")
                context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(userMustReloginKey, enabled)
                    .commit()
            } else {
                Timber.v("userMustRelogin value is already set to ${mustRelogin}, so not setting it again.")
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setUserMustRelogin()")
        }
    }

    /**
     * Returns false when the flag was never set or when reading throws.
     */
    fun getUserMustRelogin(context: Context): Boolean {
        var relogin = false
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            relogin = settings.getBoolean(userMustReloginKey, false)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.getUserMustRelogin()")
        }
        return relogin
    }

    /**
     * If the key is absent, this returns true, so the prompt counts as pending on a fresh install.
     * If reading throws, it returns false.
     */
    fun getShouldShowExactAlarmsPrompt(context: Context): Boolean {
        var show = false
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            show = settings.getBoolean(shouldShowExactAlarmsPromptKey, true)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.getShouldShowExactAlarmsPrompt()")
        }
        return show
    }

    fun setShouldShowExactAlarmsPrompt(context: Context, shouldShow: Boolean) {
        try {
            context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(shouldShowExactAlarmsPromptKey, shouldShow)
                .apply()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setShouldShowExactAlarmsPrompt()")
        }
    }

    /**
     * Per-event flag stored under "SESSIONREMINDERSENABLED_<eventId>". It reads as true when
     * unset, but as false if reading throws.
     */
    fun getSessionRemindersEnabled(context: Context, eventId: Long): Boolean {
        var enabled = false
        try {
            val settings = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            enabled = settings.getBoolean("${sessionRemindersEnabledKey}_$eventId", true)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.getSessionRemindersEnabled()")
        }
        return enabled
    }

    fun setSessionRemindersEnabled(context: Context, eventId: Long, enabled: Boolean) {
        try {
            context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("${sessionRemindersEnabledKey}_$eventId", enabled)
                .apply()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setSessionRemindersEnabled()")
        }
    }

    /**
     * Per-org boolean stored under "ENMENUSHOWLISTSTYLE_<orgId>". It defaults to false when unset
     * or when reading throws.
     */
    fun getEngagefullyNextMenuListStyle(ctx: Context, orgId: Long): Boolean {
        var showListStyle = false
        try {
            val settings = ctx.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            showListStyle = settings.getBoolean("${engagefullyNextMenuShowListStyleKey}_$orgId", false)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.getEngagefullyNextMenuListStyle()")
        }
        return showListStyle
    }

    /**
     * This write uses commit(), so the value is on disk before the call returns.
     */
    fun setEngagefullyNextMenuListStyle(ctx: Context, orgId: Long, showList: Boolean) {
        try {
            ctx.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("${engagefullyNextMenuShowListStyleKey}_$orgId", showList)
                .commit()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setEngagefullyNextMenuListStyle()")
        }
    }

    /**
     * Per-org flag that reads false until set. For example, org 3 uses
     * "ENHASCREATEDDEFAULTSHORTCUTS_3".
     */
    fun getHasCreatedDefaultEngagefullyNextShortcuts(ctx: Context, orgId: Long): Boolean {
        var hasCreatedDefaultShortcuts = false
        try {
            val settings = ctx.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
            hasCreatedDefaultShortcuts = settings.getBoolean("${engagefullyNextHasCreatedDefaultShortcutsKey}_$orgId", false)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.getHasCreatedDefaultEngagefullyNextShortcuts()")
        }
        return hasCreatedDefaultShortcuts
    }

    fun setHasCreatedDefaultEngagefullyNextShortcuts(ctx: Context, orgId: Long, hasCreated: Boolean) {
        try {
            ctx.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("${engagefullyNextHasCreatedDefaultShortcutsKey}_$orgId", hasCreated)
                .apply()
        } catch (e: Exception) {
            Timber.e(e, "Exception caught in SettingsManager.setHasCreatedDefaultEngagefullyNextShortcuts()")
        }
    }

    /**
     * Removes every key in the preferences file, including the installation id, the referrer, all
     * per-event and per-org entries and all versioned one-time flags. The commit() is synchronous,
     * so the file is empty by the time this returns, and every getter falls back to its default
     * afterwards.
     */
    fun clearAllData(context: Context) {
        val editor = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE).edit()
        editor.clear()
        editor.commit()
    }
}

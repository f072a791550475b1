/*
 * Maps event JSON onto greenDAO entities by reflection and stores it. parseFullEvent and
 * parseEventUpdateData each write the Event row and then call applyEventContent, all inside one
 * runInTx. applyEventContent walks eventSections, a key-to-EventSection map in which each entry
 * knows its DAO, how to create a blank row, which link tables reference it and how to rebuild
 * those links. Field values come from fill, which matches JSON keys to setters regardless of case
 * and converts them through convert. afterEventParsed runs after the commit, reloads the event and
 * launches floor plan downloads, the hosted appointment refresh and the next update page on
 * ioScope.
 */
package com.telrerix.eventsential

import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Alert
import com.telrerix.eventsential.greendao.Beacon
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.CustomListItemTag
import com.telrerix.eventsential.greendao.DashboardItem
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.EventPushPreferences
import com.telrerix.eventsential.greendao.EventTerminology
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.ExhibitorBooth
import com.telrerix.eventsential.greendao.ExhibitorTag
import com.telrerix.eventsential.greendao.Floorplan
import com.telrerix.eventsential.greendao.GameLeaderboardConfiguration
import com.telrerix.eventsential.greendao.Handout
import com.telrerix.eventsential.greendao.Information
import com.telrerix.eventsential.greendao.NavMenuItem
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.SessionExhibitor
import com.telrerix.eventsential.greendao.SessionSpeaker
import com.telrerix.eventsential.greendao.SessionTag
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.SpeakerDesignation
import com.telrerix.eventsential.greendao.SpeakerExhibitor
import com.telrerix.eventsential.greendao.SpeakerTag
import com.telrerix.eventsential.greendao.Tag
import com.telrerix.eventsential.greendao.TagGroup
import com.telrerix.eventsential.greendao.UserRole
import com.telrerix.eventsential.greendao.dao.CustomListItemTagDao
import com.telrerix.eventsential.greendao.dao.DashboardItemDao
import com.telrerix.eventsential.greendao.dao.ExhibitorBoothDao
import com.telrerix.eventsential.greendao.dao.ExhibitorTagDao
import com.telrerix.eventsential.greendao.dao.FloorplanDao
import com.telrerix.eventsential.greendao.dao.SessionExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.greendao.dao.SessionTagDao
import com.telrerix.eventsential.greendao.dao.SpeakerExhibitorDao
import com.telrerix.eventsential.greendao.dao.SpeakerTagDao
import com.telrerix.eventsential.greendao.dao.TagDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.util.Tools
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.Property
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stores a full event as the event detail endpoint sends it: the Event row and all its content,
 * in one transaction. Objects marked inactive are removed. Floor plans that are new or changed are
 * downloaded afterwards, and when the payload names a further update page it is fetched next.
 */
fun EFApp.parseFullEvent(json: JSONObject): Event? {
    // A missing, zero or negative id returns null before anything is written.
    val eventId = json.optLong("id", 0).takeIf { it > 0 } ?: return null
    daoSession.runInTx {
        // The stored row is loaded first because fill sets only the keys present, so fields the
        // payload omits keep their stored values.
        val event = daoSession.eventDao.load(eventId) ?: Event(eventId)
        readEventFields(event, json)
        // A full event counts as caught up through whatever lastVersion the event now holds after
        // filling.
        event.caughtUpThrough = event.lastVersion
        event.lastUpdated = Date()
        daoSession.eventDao.insertOrReplace(event)
        applyEventContent(eventId, json)
    }
    // The returned event is the row reloaded after the commit, not the object built above.
    return afterEventParsed(eventId, json)
}

/**
 * Applies one page of an event's update stream: changed event fields, replaced or removed content
 * and the version it brings the event to, in one transaction.
 */
fun EFApp.parseEventUpdateData(eventId: Long, isPreview: Boolean, eventCode: String?, jsonData: String) {
    // Malformed JSON makes the JSONObject constructor throw before any write happens.
    val json = JSONObject(jsonData)
    daoSession.runInTx {
        val event = daoSession.eventDao.load(eventId) ?: Event(eventId)
        // In update pages the event's own fields sit under "event", while in a full event they are
        // at the top level.
        json.optJSONObject("event")?.let { readEventFields(event, it) }
        Tools.optString(json, "lastVersion")?.let {
            event.lastVersion = it
            event.caughtUpThrough = it
        }
        // Checked with has() because optInt would turn a missing key into 0.
        if (json.has("catchUpFrom")) event.catchUpFrom = json.optInt("catchUpFrom")
        event.lastUpdated = Date()
        daoSession.eventDao.insertOrReplace(event)
        applyEventContent(eventId, json)
        // Deletions are applied after the content arrays, so an id that appears in both ends up
        // deleted.
        json.optJSONObject("deleted")?.let { deleted ->
            for (key in deleted.keys()) {
                // Deleted keys that match no section are skipped.
                val section = eventSections[key] ?: continue
                val ids = deleted.getJSONArray(key)
                // Ids may be numbers or strings; remove normalizes numbers to Long.
                for (i in 0 until ids.length()) section.remove(this, ids.get(i))
            }
        }
    }
    afterEventParsed(eventId, json)
}

/** Downloads the floor plans that need it and follows the next update page, if any. */
private fun EFApp.afterEventParsed(eventId: Long, json: JSONObject): Event? {
    // Clearing the session's identity cache makes the load below read the committed row from the
    // database rather than a cached object.
    daoSession.clear()
    val event = daoSession.eventDao.load(eventId)
    // Selects the floor plans that beforeFill flagged, and launches one download for each.
    daoSession.floorplanDao.queryBuilder()
        .where(FloorplanDao.Properties.EventId.eq(eventId), FloorplanDao.Properties.NeedToDownload.eq(true)).list()
        .forEach { fp -> ioScope.launch { downloadMapFile(fp) } }
    if (event?.hasHostedAppointments == true && EFAccountManager.isLoggedIn) {
        ioScope.launch { EFAccountManager.updateHostedAppointments(this@afterEventParsed, eventId) }
    }
    val nextPage = Tools.optString(json, "nextPageURL")
    // remainingPages defaults to 1, so a payload that names a next page but gives no count is
    // still followed.
    if (event != null && !nextPage.isNullOrBlank() && json.optInt("remainingPages", 1) > 0) {
        ioScope.launch {
            // Null stored values are passed as the defaults "" and 1.
            fetchEventUpdates(event.isPreview == true, event.previewCode, event.lastVersion ?: "", nextPage,
                event.catchUpFrom ?: 1, event.caughtUpThrough ?: "", eventId)
        }
    }
    return event
}

/** The event's own fields, with the keys the organization list uses for some of them. */
private fun readEventFields(event: Event, o: JSONObject) {
    // Generic mapping runs first; the lines below then override or add fields whose keys differ
    // from the property names.
    fill(event, o)
    Tools.optString(o, "eventCode")?.let { event.previewCode = it }
    // Each of these is set only when its key is present, so a partial payload leaves the stored
    // value untouched.
    if (o.has("selectedByUser")) event.isSelectedInApi = o.optBoolean("selectedByUser")
    if (o.has("organizationID")) event.tenantId = o.optLong("organizationID")
    // Stored in lowercase with the default locale; fill's "keywords" alias also writes this
    // property.
    event.searchKeywords = event.searchKeywords?.lowercase(Locale.getDefault())
    o.optJSONObject("socialDefaults")?.let {
        if (it.has("directoryOption")) event.socialDirectoryDefault = it.optBoolean("directoryOption")
        if (it.has("messagingOption")) event.socialMessagingDefault = it.optBoolean("messagingOption")
        if (it.has("showEmail")) event.socialShowEmailDefault = it.optBoolean("showEmail")
    }
}

/** Stores every content section the payload carries, for both full events and update pages. */
private fun EFApp.applyEventContent(eventId: Long, json: JSONObject) {
    // eventSections is a linkedMapOf, so sections are processed in declaration order, for example
    // tagGroups before tags and sessions before speakers.
    for ((key, section) in eventSections) {
        val arr = json.optJSONArray(key) ?: continue
        for (i in 0 until arr.length()) {
            // put changes the payload object itself and returns it, so every row gets eventID and
            // fill sets its eventId.
            val o = arr.getJSONObject(i).put("eventID", eventId)
            // isActive defaults to true, so only an explicit false removes the object and its
            // links.
            if (!o.optBoolean("isActive", true)) section.remove(this, o.get("id")) else section.store(this, o)
        }
    }
    json.optJSONObject("terminology")?.let { o ->
        daoSession.eventTerminologyDao.insertOrReplace((daoSession.eventTerminologyDao.load(eventId) ?: EventTerminology()).also { fill(it, o.put("eventID", eventId)) })
    }
    json.optJSONObject("gameLeaderboardConfiguration")?.let { o ->
        daoSession.gameLeaderboardConfigurationDao.insertOrReplace(GameLeaderboardConfiguration().also { fill(it, o.put("eventID", eventId)) })
    }
    json.optJSONObject("pushPreferences")?.let { o ->
        // These are the user's own switches once stored; the payload only gives the defaults.
        if (daoSession.eventPushPreferencesDao.load(eventId) == null) {
            daoSession.eventPushPreferencesDao.insert(EventPushPreferences().also { fill(it, o.put("eventID", eventId)) })
        }
    }
    // The event's roles are replaced as a whole by the listed role ids.
    json.optJSONArray("userRoles")?.let { roles ->
        relink(daoSession.userRoleDao, UserRoleDao.Properties.EventId, eventId,
            (0 until roles.length()).map { UserRole().apply { this.eventId = eventId; roleId = roles.getString(it) } })
    }
    json.optJSONArray("dashboardItems")?.let { items ->
        relink(daoSession.dashboardItemDao, DashboardItemDao.Properties.EventId, eventId, (0 until items.length()).map {
            val o = items.getJSONObject(it)
            // The content object is stored as JSON text, or null when absent; a missing sortOrder
            // or groupNumber becomes 0.
            DashboardItem(eventId, o.getString("id"), o.optInt("sortOrder"), o.optInt("groupNumber"), o.optJSONObject("content")?.toString())
        })
    }
    json.optJSONArray("hostedAppointmentConfigurations")?.let {
        // Handed over as raw JSON text.
        EFAccountManager.storeHostedAppointmentConfigurations(eventId, it.toString())
    }
}

/** Replaces the rows of [dao] whose [owner] column is [ownerId] with [items]. */
internal fun <T : Any> relink(dao: AbstractDao<T, *>, owner: Property, ownerId: Any, items: List<T>) {
    // Rows are deleted in the database, but entity objects already cached stay in the session's
    // identity scope.
    dao.queryBuilder().where(owner.eq(ownerId)).buildDelete().executeDeleteWithoutDetachingEntities()
    // An empty list only deletes, which is how callers clear an owner's links.
    if (items.isNotEmpty()) dao.insertInTx(items)
}

/**
 * An absent key gives an empty list; getLong throws on an element it cannot read as a number.
 */
private fun ids(o: JSONObject, key: String): List<Long> =
    o.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getLong(it) } } ?: emptyList()

/**
 * An absent key gives an empty list; getJSONObject throws on an element that is not an object.
 */
private fun links(o: JSONObject, key: String): List<JSONObject> =
    o.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()

/**
 * One content array of the event payload: how an object of it is stored (fields, then links) and
 * how an id of it is removed (row, then links).
 */
private class EventSection<T : Any>(
    val dao: (EFApp) -> AbstractDao<T, *>,
    val create: () -> T,
    val linkTables: (EFApp) -> List<Pair<AbstractDao<*, *>, Property>> = { emptyList() },
    val newLinks: (EFApp, Long, JSONObject) -> Unit = { _, _, _ -> }
) {
    // Reads the id, loads or creates the row, fills it and stores it, then rebuilds its links.
    @Suppress("UNCHECKED_CAST")
    fun store(app: EFApp, o: JSONObject) {
        val dao = dao(app) as AbstractDao<T, Any>
        // Numeric ids are normalized to Long so they match Long primary keys; string ids are used
        // as they are.
        val id = o.get("id").let { if (it is Number) it.toLong() else it }
        val row = dao.load(id) ?: create()
        // Must run before fill so it compares the payload with the old version and url, not with
        // values fill has already copied in.
        beforeFill(row, o)
        fill(row, o)
        dao.insertOrReplace(row)
        // Links are rebuilt only for numeric ids, since the link builders take a Long owner id.
        if (id is Long) newLinks(app, id, o)
    }

    @Suppress("UNCHECKED_CAST")
    fun remove(app: EFApp, id: Any) {
        // Deletes the row and then, in every listed link table, the rows whose owner column equals
        // the same key.
        val key = if (id is Number) id.toLong() else id
        (dao(app) as AbstractDao<T, Any>).deleteByKey(key)
        for ((linkDao, owner) in linkTables(app)) {
            linkDao.queryBuilder().where(owner.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }

    /** A floor plan is downloaded again when it is new or its file changed. */
    private fun beforeFill(row: T, o: JSONObject) {
        // Example: stored version "3" and payload version "4" sets the flag. A row with no file
        // path always gets it. The flag is never cleared here.
        if (row is Floorplan && (row.filePath == null || (o.has("version") && row.version != Tools.optString(o, "version")) ||
                (o.has("url") && row.url != Tools.optString(o, "url")))) {
            row.needToDownload = true
        }
    }
}

/** The content arrays of the event payload, by key. */
private val eventSections: Map<String, EventSection<*>> = linkedMapOf(
    "tagGroups" to EventSection({ it.daoSession.tagGroupDao }, { TagGroup() }, { listOf(it.daoSession.tagDao to TagDao.Properties.GroupId) }) { app, id, o ->
        for (t in links(o, "tags")) app.daoSession.tagDao.insertOrReplace(Tag().also { fill(it, t.put("groupID", id)) })
    },
    "tags" to EventSection({ it.daoSession.tagDao }, { Tag() }, {
        // Removing a tag removes its links from all four tagging tables.
        listOf(it.daoSession.sessionTagDao to SessionTagDao.Properties.TagId, it.daoSession.speakerTagDao to SpeakerTagDao.Properties.TagId,
            it.daoSession.exhibitorTagDao to ExhibitorTagDao.Properties.TagId, it.daoSession.customListItemTagDao to CustomListItemTagDao.Properties.TagId)
    }),
    "speakerDesignations" to EventSection({ it.daoSession.speakerDesignationDao }, { SpeakerDesignation() }),
    "sessions" to EventSection({ it.daoSession.sessionDao }, { Session().apply { interestLevel = 0; parentSessionId = 0L; relationshipType = "" } }, {
        // The session defaults apply only to newly created rows, since store loads existing rows
        // first.
        listOf(it.daoSession.sessionSpeakerDao to SessionSpeakerDao.Properties.SessionId, it.daoSession.sessionExhibitorDao to SessionExhibitorDao.Properties.SessionId,
            it.daoSession.sessionTagDao to SessionTagDao.Properties.SessionId)
    }) { app, id, o ->
        val d = app.daoSession
        // Each link set is rebuilt only when its key is present; a payload without "speakers"
        // leaves the existing speaker links alone.
        if (o.has("speakers")) relink(d.sessionSpeakerDao, SessionSpeakerDao.Properties.SessionId, id, links(o, "speakers").map { l ->
            SessionSpeaker().apply { sessionId = id; speakerId = l.getLong("speakerID"); sortOrder = l.optInt("sortOrder"); speakerDesignationId = l.optLong("speakerDesignationID") }
        })
        if (o.has("exhibitors")) relink(d.sessionExhibitorDao, SessionExhibitorDao.Properties.SessionId, id, links(o, "exhibitors").map { l ->
            SessionExhibitor(null, id, l.getLong("exhibitorID"), l.optInt("sortOrder"))
        })
        if (o.has("tagIDs")) relink(d.sessionTagDao, SessionTagDao.Properties.SessionId, id, ids(o, "tagIDs").map { SessionTag().apply { sessionId = id; tagId = it } })
    },
    "speakers" to EventSection({ it.daoSession.speakerDao }, { Speaker() }, {
        listOf(it.daoSession.sessionSpeakerDao to SessionSpeakerDao.Properties.SpeakerId, it.daoSession.speakerExhibitorDao to SpeakerExhibitorDao.Properties.SpeakerId,
            it.daoSession.speakerTagDao to SpeakerTagDao.Properties.SpeakerId)
    }) { app, id, o ->
        val d = app.daoSession
        // Same rule as sessions: exhibitor and tag links change only when their key is sent.
        if (o.has("exhibitors")) relink(d.speakerExhibitorDao, SpeakerExhibitorDao.Properties.SpeakerId, id, links(o, "exhibitors").map { l ->
            SpeakerExhibitor(null, id, l.getLong("exhibitorID"), l.optInt("sortOrder"))
        })
        if (o.has("tagIDs")) relink(d.speakerTagDao, SpeakerTagDao.Properties.SpeakerId, id, ids(o, "tagIDs").map { SpeakerTag().apply { speakerId = id; tagId = it } })
    },
    "exhibitors" to EventSection({ it.daoSession.exhibitorDao }, { Exhibitor().apply { interestLevel = 0 } }, {
        // Removing an exhibitor also clears its booths, its tags and its links from sessions and
        // speakers.
        listOf(it.daoSession.exhibitorBoothDao to ExhibitorBoothDao.Properties.ExhibitorId, it.daoSession.exhibitorTagDao to ExhibitorTagDao.Properties.ExhibitorId,
            it.daoSession.sessionExhibitorDao to SessionExhibitorDao.Properties.ExhibitorId, it.daoSession.speakerExhibitorDao to SpeakerExhibitorDao.Properties.ExhibitorId)
    }) { app, id, o ->
        val d = app.daoSession
        // The booth's event id comes from the eventID that applyEventContent wrote into the
        // payload.
        if (o.has("booths")) relink(d.exhibitorBoothDao, ExhibitorBoothDao.Properties.ExhibitorId, id, links(o, "booths").map { b ->
            ExhibitorBooth(null, o.getLong("eventID"), id, Tools.optString(b, "mapID"), Tools.optString(b, "booth"))
        })
        if (o.has("tagIDs")) relink(d.exhibitorTagDao, ExhibitorTagDao.Properties.ExhibitorId, id, ids(o, "tagIDs").map { ExhibitorTag().apply { exhibitorId = id; tagId = it } })
    },
    "infoItems" to EventSection({ it.daoSession.informationDao }, { Information() }),
    "floorplans" to EventSection({ it.daoSession.floorplanDao }, { Floorplan() }),
    "handouts" to EventSection({ it.daoSession.handoutDao }, { Handout() }),
    "alerts" to EventSection({ it.daoSession.alertDao }, { Alert().apply { seen = false } }),
    "beacons" to EventSection({ it.daoSession.beaconDao }, { Beacon() }),
    "navMenuItems" to EventSection({ it.daoSession.navMenuItemDao }, { NavMenuItem() }),
    "customListDefinitions" to EventSection({ it.daoSession.customListDefinitionDao }, { CustomListDefinition() }),
    "customListItems" to EventSection({ it.daoSession.customListItemDao }, { CustomListItem() }, {
        // Removing a custom list item clears its tag links.
        listOf(it.daoSession.customListItemTagDao to CustomListItemTagDao.Properties.CustomListItemId)
    }) { app, id, o ->
        if (o.has("tagIDs")) relink(app.daoSession.customListItemTagDao, CustomListItemTagDao.Properties.CustomListItemId, id,
            ids(o, "tagIDs").map { CustomListItemTag(null, id, it) })
    }
)

/** Stores the event's announcements as its alerts; the seen flag is kept. */
fun EFApp.parseEventAnnouncements(eventId: Long, data: JSONArray) {
    // getValue throws if the key is absent, and "alerts" is always present in the map.
    val section = eventSections.getValue("alerts")
    daoSession.runInTx {
        for (i in 0 until data.length()) {
            val o = data.getJSONObject(i).put("eventID", eventId)
            // New alerts start unseen through the section's create; existing rows keep seen
            // because fill sets only the keys in the payload.
            if (!o.optBoolean("isActive", true)) section.remove(this, o.get("id")) else section.store(this, o)
        }
    }
}

// ------------------------------------------------------------------------
// Field mapping: a JSON key names the entity property it sets, in any case (eventID sets eventId)
// ------------------------------------------------------------------------

private val settersByClass = HashMap<Class<*>, Map<String, List<Method>>>()
/**
 * Used only for date strings exactly ten characters long.
 */
private val ymdFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
/**
 * The fallback colour passed to parseHexColor when an Int property receives a non-numeric string.
 */
private const val DEFAULT_BRANDING_COLOR = 0xFF1F7697.toInt()

/**
 * Sets each property of [target] that [o] has a non-null key for, converting the JSON value to the
 * setter's type: arrays become "|"-joined strings, dates are ISO-8601 (or yyyy-MM-dd), colours are
 * hex strings. Keys that name no property, or whose value doesn't fit it, are skipped.
 */
internal fun fill(target: Any, o: JSONObject) {
    // Built once per class under the map's lock. Setters are grouped by their lowercased name
    // after "set", so overloads share a key and are tried in turn.
    val setters = synchronized(settersByClass) {
        settersByClass.getOrPut(target.javaClass) {
            target.javaClass.methods.filter { it.name.startsWith("set") && it.parameterTypes.size == 1 }
                .groupBy { it.name.substring(3).lowercase(Locale.US) }
        }
    }
    // Lets the payload key "keywords" set the searchKeywords property.
    val aliases = mapOf("keywords" to "searchkeywords")
    for (key in o.keys()) {
        // JSON nulls are skipped, so they never clear a stored value.
        if (o.isNull(key)) continue
        val name = key.lowercase(Locale.US)
        val methods = setters[aliases[name] ?: name] ?: continue
        val raw = o.get(key)
        for (m in methods) {
            // The first overload whose conversion succeeds is used. Example: "eventID": 12 becomes
            // key "eventid", and setEventId(Long) receives 12L.
            val value = convert(raw, m.parameterTypes[0]) ?: continue
            m.invoke(target, value)
            break
        }
    }
}

/**
 * Returns null when the value cannot become the target type, and fill then tries the next overload
 * or skips the key.
 */
private fun convert(v: Any, type: Class<*>): Any? = when (type) {
    String::class.java -> when (v) {
        is JSONArray -> (0 until v.length()).joinToString("|") { i -> sortField(v.get(i)) }
        is JSONObject -> null
        else -> v.toString()
    }
    // Accepts a number or a numeric string.
    Long::class.javaObjectType, Long::class.javaPrimitiveType -> (v as? Number)?.toLong() ?: v.toString().toLongOrNull()
    // A decimal string is parsed as a number; any other string is read as a hex colour, with the
    // default colour as the fallback.
    Int::class.javaObjectType, Int::class.javaPrimitiveType ->
        (v as? Number)?.toInt() ?: (v as? String)?.let { it.toIntOrNull() ?: Tools.parseHexColor(it, DEFAULT_BRANDING_COLOR) }
    // Only a real JSON boolean converts; the string "true" is skipped.
    Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> v as? Boolean
    Float::class.javaObjectType, Float::class.javaPrimitiveType -> (v as? Number)?.toFloat()
    Double::class.javaObjectType, Double::class.javaPrimitiveType -> (v as? Number)?.toDouble()
    // A ten-character string is read as year-month-day; anything longer goes to the general
    // parser.
    Date::class.java -> (v as? String)?.let { if (it.length == 10) Tools.parseDateString(it, ymdFormat) else Tools.parseDateString(it) }
    else -> null
}

/** A sort field object of a list definition is stored as "field^isDescending", as OrganizationsParser does. */
private fun sortField(v: Any): String =
    if (v is JSONObject) "${v.optString("field")}^${v.optBoolean("isDescending")}" else v.toString()

/** Reads an ISO-8601 date key; null when absent. */
internal fun jsonDate(o: JSONObject, key: String): Date? = Tools.parseDateString(Tools.optString(o, key))

/**
 * Copies the fields of [src] that are set onto [dst] (same class), so that a row parsed from a
 * shorter payload updates the stored row without blanking what the payload lacks.
 */
internal fun <T : Any> copyNonNullFields(src: T, dst: T) {
    // Walks up from the runtime class, stopping before Any, so inherited fields are copied too.
    var c: Class<*>? = src.javaClass
    while (c != null && c != Any::class.java) {
        for (f in c.declaredFields) {
            // Static, transient and List fields are never copied.
            if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || List::class.java.isAssignableFrom(f.type)) continue
            // Needed to read and write private fields.
            f.isAccessible = true
            // Null fields in src leave dst unchanged, and primitive fields are always copied
            // because they cannot be null.
            f.get(src)?.let { f.set(dst, it) }
        }
        c = c.superclass
    }
}

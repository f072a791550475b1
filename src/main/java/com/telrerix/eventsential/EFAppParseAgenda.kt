/*
 * Applies server payloads for organization content and for an event's agenda to the local greenDAO
 * database, doing each batch of writes inside one daoSession.runInTx and only the follow-up work
 * after it commits. processOrganizationContent writes items, resources, tags and tenant versions
 * directly. The two agenda updaters share applySelection, which merges one selection into a
 * session, exhibitor or custom item, and storeAppointment, which merges an appointment located by
 * findAppointment. Pending local edits are marked by isModified, and the merge rules decide
 * whether the server value or the local one survives. Link tables are rebuilt wholesale through
 * relink.
 */
package com.telrerix.eventsential

import android.util.JsonReader
import com.telrerix.eventsential.api.ef.parser.AgendaParser
import com.telrerix.eventsential.api.ef.parser.dto.OrganizationContentSetDto
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.TenantCustomListItemTagDao
import com.telrerix.eventsential.model.AgendaItem
import com.telrerix.eventsential.model.AgendaResponse
import com.telrerix.eventsential.model.Constants
import java.io.StringReader
import java.util.UUID
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Stores one page of an organization's app content: promotions and custom items (keeping the
 * user's selections), resources, year-round tags and their links; removes the deleted and inactive
 * items; records the content versions on the tenant and fetches the next page if there is one.
 */
fun EFApp.processOrganizationContent(dto: OrganizationContentSetDto) {
    val itemDao = daoSession.customListItemDao
    daoSession.runInTx {
        for (item in dto.items) {
            // Only an explicit false deletes; a null isActive counts as active and the item is
            // stored.
            if (item.isActive == false) {
                itemDao.deleteByKey(item.id)
                continue
            }
            // The stored row's interest level and pending flag are copied into the incoming item
            // so insertOrReplace does not wipe the user's selection; an item not yet stored keeps
            // whatever the DTO carries.
            itemDao.load(item.id)?.let {
                item.interestLevel = it.interestLevel
                item.isModified = it.isModified
            }
            itemDao.insertOrReplace(item)
        }
        for (resource in dto.resources) {
            // Same rule as the items: only isActive == false deletes, and null stores.
            if (resource.isActive == false) daoSession.tenantResourceDao.deleteByKey(resource.id) else daoSession.tenantResourceDao.insertOrReplace(resource)
        }
        // A deleted id does not say which table it belongs to, so it is removed from both the item
        // and the resource tables.
        for (id in dto.deletedItemIds) {
            itemDao.deleteByKey(id)
            daoSession.tenantResourceDao.deleteByKey(id)
            // With an empty list relink only deletes, which drops every tag link of the removed
            // item.
            relink(daoSession.tenantCustomListItemTagDao, TenantCustomListItemTagDao.Properties.CustomListItemId, id, emptyList())
        }
        // Without tag info the stored tag groups and tags are left as they are.
        if (dto.hasTagInfo) {
            daoSession.tenantTagGroupDao.insertOrReplaceInTx(dto.tagGroups)
            daoSession.tenantTagDao.insertOrReplaceInTx(dto.tags)
        }
        // Each entry replaces the item's whole tag set, so an item sent with an empty list ends up
        // with no tags.
        for ((itemId, tags) in dto.itemTagRelationships) {
            relink(daoSession.tenantCustomListItemTagDao, TenantCustomListItemTagDao.Properties.CustomListItemId, itemId, tags)
        }
        // If the tenant row is not stored, no versions are recorded.
        daoSession.tenantDao.load(dto.tenantId)?.let { tenant ->
            tenant.latestLocalContentVersion = dto.latestVersionInThisPage
            dto.latestVersionOnServer?.let { tenant.latestServerContentVersion = it }
            dto.changesAfterVersion?.let { tenant.changesAfterVersion = it }
            daoSession.tenantDao.update(tenant)
        }
    }
    // Copied into a local val so the null check below smart-casts it to non-null inside the
    // coroutine.
    val next = dto.nextPageUrl
    // Both conditions are needed, and the launch comes after runInTx has returned, so the next
    // page is fetched only once this page is committed.
    if (dto.remainingPages > 0 && !next.isNullOrBlank()) {
        ioScope.launch { fetchOrgContent(this@processOrganizationContent, dto.tenantId, dto.previewCode, null, null, next) }
    }
}

/**
 * Applies the server's answer to an agenda item or appointment update that this app sent: the
 * confirmed selection and version, or the stored appointment with its server id.
 */
fun EFApp.updateDataFromAgendaUpdate(body: String, kind: String, agendaItemId: Long?, clientIdentifier: UUID?) {
    // The event is resolved in this order: the event of the appointment with this client
    // identifier, then the item's event by kind, then the selected event, and 0 if all of them
    // fail. For example, with no identifier, kind "exhibitor" and id 42,
    // exhibitorDao.load(42).eventId is used. Any kind other than "session" or "exhibitor" is
    // looked up as a custom list item.
    val eventId = clientIdentifier?.let { findAppointment(it.toString(), null)?.eventId }
        ?: agendaItemId?.let { id ->
            when (kind) {
                "session" -> daoSession.sessionDao.load(id)?.eventId
                "exhibitor" -> daoSession.exhibitorDao.load(id)?.eventId
                else -> daoSession.customListItemDao.load(id)?.eventId
            }
        } ?: selectedEvent?.id ?: 0L
    val response = AgendaParser().readJsonStream(JsonReader(StringReader(body)), eventId)
    // Errors are only logged; the selections and appointments that did parse are still applied.
    if (response.errors.isNotEmpty()) Timber.e("Agenda update ($kind) errors: ${response.errors}")
    daoSession.runInTx {
        // confirmed = true takes the server's version and date, keeps the local interest level and
        // clears the pending mark.
        response.selections.forEach { applySelection(it, true) }
        response.appointments.forEach { storeAppointment(it) }
    }
    // The final flag reports success only when the parser returned no errors.
    sendUpdateBroadcast(Constants.INTENT_FILTER_SCHEDULE, null, eventId, response.errors.isEmpty())
}

/**
 * Makes the local agenda of an event agree with the server's: selections the server has win unless
 * the local one was changed later and not yet sent; sessions and items the server no longer lists
 * lose their selection unless changed here; appointments and their attendees are stored. Sessions
 * on the agenda get their reminders and those off it lose them, and the selections changed here are then sent.
 */
fun EFApp.updateDataFromReconciliation(resp: AgendaResponse, eventId: Long) {
    // Null ids are dropped. One set is checked against both session ids and custom item ids.
    val serverIds = resp.selections.mapNotNull { it.id }.toSet()
    daoSession.runInTx {
        // confirmed = false, so a local change that is newer and still unsent survives.
        resp.selections.forEach { applySelection(it, false) }
        // Of the sessions with interest above 0, those the server did not list and that have no
        // pending local change are reset to 0.
        daoSession.sessionDao.queryBuilder().where(SessionDao.Properties.EventId.eq(eventId), SessionDao.Properties.InterestLevel.gt(0)).list()
            .filter { it.isModified != true && it.id !in serverIds }
            .forEach { it.interestLevel = 0; daoSession.sessionDao.update(it) }
        daoSession.customListItemDao.queryBuilder().where(CustomListItemDao.Properties.EventId.eq(eventId), CustomListItemDao.Properties.InterestLevel.gt(0)).list()
            .filter { it.isModified != true && it.id !in serverIds }
            .forEach { it.interestLevel = 0; daoSession.customListItemDao.update(it) }
        resp.appointments.forEach { storeAppointment(it) }
        // All hosted appointment attendees of the event are replaced by the server's list.
        relink(daoSession.hostedAppointmentAttendeeDao, HostedAppointmentAttendeeDao.Properties.EventId, eventId, resp.attendees)
    }
    // Runs after the commit. It selects sessions that still hold a reminder code, which may now
    // need cancelling, and those at interest level 1, which need one.
    daoSession.sessionDao.queryBuilder().where(SessionDao.Properties.EventId.eq(eventId))
        .whereOr(SessionDao.Properties.ReminderRequestCode.isNotNull, SessionDao.Properties.InterestLevel.eq(1)).list().forEach { remindOfSession(it) }
    // Sessions still marked modified after the merge hold local changes the server lacks, so they
    // are sent again.
    daoSession.sessionDao.queryBuilder().where(SessionDao.Properties.EventId.eq(eventId), SessionDao.Properties.IsModified.eq(true)).list()
        .forEach { updateSessionFlag(it.id, eventId, it.interestLevel ?: 0) }
    daoSession.customListItemDao.queryBuilder().where(CustomListItemDao.Properties.EventId.eq(eventId), CustomListItemDao.Properties.IsModified.eq(true)).list()
        .forEach { updateCustomItemFlag(it.id, eventId, it.interestLevel ?: 0) }
    // Unlike the update path, this broadcast always reports success.
    sendUpdateBroadcast(Constants.INTENT_FILTER_SCHEDULE, null, eventId, true)
}

/**
 * Applies one agenda selection to the session, exhibitor or custom item with its id. A confirmation
 * of this app's own update clears the pending mark; otherwise a later local change is kept.
 */
private fun EFApp.applySelection(sel: AgendaItem, confirmed: Boolean) {
    // A selection without an id is ignored. Tables are tried in this order: session, exhibitor,
    // custom item, and the first match ends the search.
    val id = sel.id ?: return
    daoSession.sessionDao.load(id)?.let { s ->
        val localIsNewer = s.isModified == true && s.lastModified != null && sel.lastModified?.before(s.lastModified) == true
        if (confirmed || !localIsNewer) {
            // A confirmation never overwrites the interest level; only server-initiated selections
            // set it.
            if (!confirmed) sel.interestLevel?.let { s.interestLevel = it }
            sel.version?.let { s.version = it }
            sel.lastModified?.let { s.lastModified = it }
            s.isModified = false
            daoSession.sessionDao.update(s)
        }
        return
    }
    // Exhibitors have no version or pending check, so a server selection always applies; on a
    // confirmation the row is rewritten unchanged.
    daoSession.exhibitorDao.load(id)?.let { e ->
        if (!confirmed) sel.interestLevel?.let { e.interestLevel = it }
        daoSession.exhibitorDao.update(e)
        return
    }
    daoSession.customListItemDao.load(id)?.let { c ->
        if (confirmed || c.isModified != true) {
            if (!confirmed) sel.interestLevel?.let { c.interestLevel = it }
            sel.version?.let { c.version = it }
            c.isModified = false
            daoSession.customListItemDao.update(c)
        }
    }
}

/**
 * A non-blank client identifier takes precedence and apiId is consulted only without one. Returns
 * null when no row matches, or when neither key is given.
 */
private fun EFApp.findAppointment(clientIdentifier: String?, apiId: Long?): Appointment? {
    val qb = daoSession.appointmentDao.queryBuilder()
    return when {
        !clientIdentifier.isNullOrBlank() -> qb.where(AppointmentDao.Properties.ClientIdentifier.eq(clientIdentifier)).limit(1).unique()
        apiId != null -> qb.where(AppointmentDao.Properties.ApiId.eq(apiId)).limit(1).unique()
        else -> null
    }
}

/** Stores an appointment from the server over the local one with the same identifier, keeping the user's notes. */
private fun EFApp.storeAppointment(appt: Appointment) {
    // Falls back to the server id when no row carries the appointment's client identifier.
    val existing = findAppointment(appt.clientIdentifier, null) ?: findAppointment(null, appt.apiId)
    if (existing != null) {
        // Reusing the local primary key makes insertOrReplace overwrite the existing row instead
        // of adding a duplicate.
        appt.id = existing.id
        if (appt.clientIdentifier == null) appt.clientIdentifier = existing.clientIdentifier
        // Notes and seen are always taken from the stored row, even when null there, so server
        // values for them are discarded.
        appt.notes = existing.notes
        appt.seen = existing.seen
    }
    // An appointment new to this device gets a random identifier so that later lookups by client
    // identifier can find it.
    if (appt.clientIdentifier == null) appt.clientIdentifier = UUID.randomUUID().toString()
    appt.isModified = false
    daoSession.appointmentDao.insertOrReplace(appt)
}

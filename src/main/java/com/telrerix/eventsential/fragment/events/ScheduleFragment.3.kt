package com.telrerix.eventsential.fragment.events

import androidx.collection.LongSparseArray
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.SessionSpeaker
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SessionSpeakerDao
import com.telrerix.eventsential.greendao.dao.SessionTagDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.greendao.query.Query
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONArray
import timber.log.Timber

class ScheduleFragment : FilterableListFragment() {

    private var adapter: ScheduleAdapter? = null
    private var getHostedAppointmentAttendees: Query<HostedAppointmentAttendee>? = null
    private var myUserId: String? = null
    private val dfDate: DateFormat = DateFormat.getDateInstance(DateFormat.LONG)
    private val selectedChildCounts = LongSparseArray<Int>()
    private val parentSessionNames = LongSparseArray<String?>()
    private val sessionSpeakerNames = LongSparseArray<String?>()
    private val appointmentConfigurations = ArrayList<HostedAppointmentConfiguration>()
    private val appointmentAttendees = ArrayList<HostedAppointmentAttendee>()
    private val scheduleItems = ArrayList<GroupedListItem<Any>>()
    private var shouldShowYear = false
    private val userRoles = HashSet<String>()
    private var upNextPosition = -1
    private var shouldShowJumpControlsTop: Boolean = true
    private var shouldShowJumpControlsBottom: Boolean = true

    override fun loadData() {

        val ctx = activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        val eventId = event.getId()

        setTimeZone(ctx)
        shouldShowYear = Tools.shouldShowYear(event)
        userRoles.clear()
        userRoles.addAll(Tools.getUserRoles(eventId))

        val sessionDao = EFApp.getInstance().daoSession.sessionDao
        val appointmentDao = EFApp.getInstance().daoSession.appointmentDao
        var whereCons = ArrayList<WhereCondition>()

        // Cache the current user's ID.
        myUserId = EFAccountManager.getMyProfile(ctx)?.id

        if (!myUserId.isNullOrBlank() &&
                event.hasHostedAppointments == true) {
            appointmentAttendees.clear()
            getHostedAppointmentAttendees?.forCurrentThread()?.setParameter(0, eventId)?.list()?.let {
                appointmentAttendees.addAll(it)
            }
        }

        val fpa = filterPanelAdapter
        if(fpa != null) {
            controlPanel?.activeFilters = fpa.selectedItems.values.toList()
        } else {
            Timber.e("FilterPanelAdapter was null")
            return
        }

        val selectedItems = fpa.selectedItems.entries
        val groupedItems = HashMap<Long, ArrayList<Long>>()
        for ((key, value) in selectedItems) {
            value.tagGroupId?.let { tagGroupId ->
                if (groupedItems.containsKey(tagGroupId)) {
                    groupedItems[tagGroupId]?.add(key)
                } else {
                    groupedItems[tagGroupId] = arrayListOf(key)
                }
            }
        }
        val groupedEntries = groupedItems.entries

        // Build the parent-session name cache from all active sessions.
        val allSessions = sessionDao.queryBuilder()
                .where(SessionDao.Properties.EventId.eq(eventId),
                        SessionDao.Properties.IsActive.eq(true))
                .list()
        parentSessionNames.clear()
        // Only sessions whose relationshipType is exactly "Parent" are cached by ID, so other rows
        // are never looked up here as parents.
        allSessions.filter { it.relationshipType == "Parent" }.forEach {
            parentSessionNames.put(it.getId(), it.name)
        }
        selectedChildCounts.clear()
        allSessions.forEach { session ->
            if (!session.childSessionIds.isNullOrBlank()) {
                val children = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
                        .where(SessionDao.Properties.ParentSessionId.eq(session.id),
                                SessionDao.Properties.IsActive.eq(true))
                        .list()
                // Counts the children that are still visible under the user's roles and marked
                // with interest level 1. A session is only counted when its childSessionIds text
                // is non-blank, and each counted session runs its own child query.
                selectedChildCounts.put(session.getId(), Extensions.removeHidden(children, userRoles).filter { it.interestLevel == 1 }.size)
            }
        }

        // Build the speaker name cache from all sessions.
        sessionSpeakerNames.clear()
        val allSessionIds = ArrayList<Long?>()
        // Copies every session ID into one flat list; the chunking here has no effect on the
        // result, because each chunk is appended in order.
        allSessions.chunked(999).forEach { allSessionIds.addAll(it.map { session -> session.id }) }
        val allSessionSpeakers = ArrayList<SessionSpeaker>()
        // The speaker-link lookup is split into IN clauses of at most 999 IDs each, which stays
        // within SQLite's default limit on bound parameters. For example, 2,500 sessions run as
        // three queries of 999, 999 and 502.
        allSessionIds.chunked(999).forEach { chunk ->
            allSessionSpeakers.addAll(EFApp.getInstance().daoSession.sessionSpeakerDao.queryBuilder()
                    .where(SessionSpeakerDao.Properties.SessionId.`in`(chunk))
                    .list())
        }
        val allSpeakers = ArrayList<Speaker>()
        // Chunks the session-speaker links rather than distinct speaker IDs, so a speaker linked
        // to several sessions is repeated within the IN list. Because IN matches by set, each
        // speaker row can come back once per chunk, so the same speaker may appear in more than
        // one chunk's results.
        allSessionSpeakers.chunked(999).forEach { chunk ->
            allSpeakers.addAll(EFApp.getInstance().daoSession.speakerDao.queryBuilder()
                    .where(SpeakerDao.Properties.Id.`in`(chunk.map { ss -> ss.speakerId }))
                    .list())
        }
        allSessions.forEach { session ->
            val speakerIds = allSessionSpeakers.filter { it.sessionId == session.id }.map { it.speakerId }
            // Matching is done by ID membership, so a speaker returned by more than one chunk can
            // be counted again here. A session with no linked speakers produces an empty string
            // and gets no cache entry.
            val speakers = allSpeakers.filter { speakerIds.contains(it.id) }
            val speakerString = speakers.joinToString(" ") { speaker -> "${speaker.givenName} ${speaker.familyName}" }
            if (speakerString.isNotBlank()) {
                sessionSpeakerNames.put(session.getId(), speakerString)
            }
        }

        // Build the query for all sessions, optionally limited to My Schedule

        val scheduleOnlyFilter = controlPanel?.getAgendaState()?.first == 1
        val builder = if (scheduleOnlyFilter) {
            sessionDao.queryBuilder()
                    .where(SessionDao.Properties.EventId.eq(eventId),
                            SessionDao.Properties.InterestLevel.eq(1),
                            SessionDao.Properties.IsActive.eq(true),
                            SessionDao.Properties.RelationshipType.notEq("Parent"))
        } else {
            sessionDao.queryBuilder()
                    .where(SessionDao.Properties.EventId.eq(eventId),
                            SessionDao.Properties.IsActive.eq(true))
        }

        // Initialize and prepare the appointments query with filters.
        val apptBuilder = appointmentDao.queryBuilder()
                .where(AppointmentDao.Properties.EventId.eq(eventId),
                        AppointmentDao.Properties.IsActive.eq(true),
                        AppointmentDao.Properties.IsHidden.notEq(true))
        // Add a Where clause to the apptBuilder for each active appointments configuration.

        var isConfigurationFilteringActive = false
        appointmentConfigurations.forEach { config ->
            if (controlPanel?.getCustomState("ApptsConfigId-" + config.id) == true) {
                apptBuilder.where(AppointmentDao.Properties.HostedAppointmentConfigurationId.eq(config.id))
                    isConfigurationFilteringActive = true
            }
        }
        // Exclude all sessions if there's at least one
        // configuration-specific filter currently active.
        if (isConfigurationFilteringActive) {
            // Id IS NULL matches no stored session, which empties the session results while
            // leaving the appointment query untouched.
            builder.where(SessionDao.Properties.Id.isNull())
        }

        // When showing all sessions with no search and no selected filters, hide child sessions.
        if (controlPanel?.getAgendaState()?.first == 0) {
            val search = controlPanel?.activeSearch
            if (search.isNullOrBlank() && selectedItems.isEmpty()) {
                // A ParentSessionId of either null or 0 counts as top level. Both forms have to be
                // accepted or top-level rows would disappear.
                builder.whereOr(SessionDao.Properties.ParentSessionId.isNull(),
                        SessionDao.Properties.ParentSessionId.eq(0L))
            }
        }

        if (controlPanel?.getNotesToggleState() == true) {
            // The notes filter checks only for a non-empty string. A null Notes column fails the
            // SQL comparison as well, so those rows are also dropped.
            builder.where(SessionDao.Properties.Notes.notEq(""))
            apptBuilder.where(AppointmentDao.Properties.Notes.notEq(""))
        }

        // Priority #1 - Parse the active tag filters and prepare them to be added to apptBuilder and builder.

        // Within the same tag groups, multiple select filters are treated like an (or), BUT
        // across different tag groups a session must match at least one filter of every selected
        // tag group.
        //
        // Procedure:
        // * For each active tag group, prepare a SQL condition that matches sessions that have
        // at least one of that tag group's select tags.
        // * For each active tag group's finalized SQL condition, add it as a where clause to
        // the builder, which results in a logical AND onto the existing query.
        for ((tagGroup, tagIds) in groupedEntries) {
            val tagGroupSpecificReqs = ArrayList<WhereCondition>()
            for (t in tagIds){
                // The tag ID is concatenated straight into the SQL text. The condition matches
                // sessions that carry tag t through the SESSION_TAG join table.
                tagGroupSpecificReqs.add(WhereCondition.StringCondition(SessionDao.Properties.Id.columnName + " IN (SELECT " + SessionTagDao.Properties.SessionId.columnName + " FROM SESSION_TAG WHERE " + SessionTagDao.Properties.TagId.columnName + " = " + t + ")"))
            }
            // QueryBuilder.or needs at least two conditions. A group with a single tag is
            // therefore used as is, and larger groups put their first two conditions in the fixed
            // parameters and pass the rest as varargs.
            if (tagGroupSpecificReqs.size == 1) {
                whereCons.add(tagGroupSpecificReqs[0])
            } else if(tagGroupSpecificReqs.size == 2) {
                whereCons.add(builder.or(tagGroupSpecificReqs[0], tagGroupSpecificReqs[1]))
            } else if (tagGroupSpecificReqs.size >= 3) {
                @Suppress("UNCHECKED_CAST")
                val remainingReqs = tagGroupSpecificReqs.clone() as ArrayList<WhereCondition>
                remainingReqs.removeAt(0)
                remainingReqs.removeAt(0)
                whereCons.add(builder.or(tagGroupSpecificReqs[0], tagGroupSpecificReqs[1], *remainingReqs.toTypedArray()))
            }
        }

        // Priority #2 - Add the where conditions from the active tag filters onto the session
        // and appointment query builders.
        if (whereCons.size == 1) {
            builder.where(whereCons[0])
            // The same session-table conditions are applied to appointments. In practice this has
            // no visible effect, because appointments are only added further down when no filters
            // are active.
            apptBuilder.where(whereCons[0])
        } else if (whereCons.size >= 2) {
            @Suppress("UNCHECKED_CAST")
            val remainingCons = whereCons.clone() as ArrayList<WhereCondition>
            remainingCons.removeAt(0)
            // Consecutive where arguments are combined with AND. Each tag group's OR condition
            // therefore must hold, so a session tagged in group A but not in group B is excluded.
            builder.where(whereCons[0], *remainingCons.toTypedArray())
            apptBuilder.where(whereCons[0], *remainingCons.toTypedArray())
        }

        // Build query now, then sort items for adapter. If search filtering is active, further
        // filters the adapter with the search text.
        val items = ArrayList<Any>(builder.list())

        // Filter out the sessions the current user isn't authorized to see.
        items.filterNot { eachItem ->
            val session = eachItem as? Session
            when {
                session == null -> {
                    Timber.e("Could not cast schedule item to session")
                    false
                }
                // The removal checks run only for sessions marked "Hidden" (compared
                // case-insensitively). A hidden session with blank accessRequirements is kept.
                session.visibility.isNullOrBlank() != true && session.visibility.equals("Hidden", true) -> {
                    val restrictions = session.accessRequirements
                    when {
                        !restrictions.isNullOrBlank() -> {
                            try {
                                val roles = JSONArray(restrictions)
                                when {
                                    roles.length() > 0 -> {
                                        // The item has restrictions. Only allow it to pass if
                                        // the user belongs to one of the roles.
                                        var userIsAuthorized = false
                                        for (i in 0 until roles.length()) {
                                            val role = Tools.optString(roles, i)
                                            Timber.v("Item ${session.name} is visible to role $role")
                                            if (userRoles.contains(role)) {
                                                Timber.v("User belongs to role $role, so granting visibility to ${session.name}")
                                                userIsAuthorized = true
                                                break
                                            }
                                        }
                                        // If not allowed to see this item, we'll want to remove
                                        // the offending item.
                                        !userIsAuthorized
                                    }
                                    else -> {
                                        // The hidden item lists no roles, so filter the item out
                                        true
                                    }
                                }
                            } catch (ex: Exception) {
                                Timber.e(ex, "Failed to check user roles against restricted item ${session.name}")
                                false
                            }
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }.forEach { item ->
            items.remove(item)
        }

        // Appointments are only included when no filters are active.
        if (controlPanel?.activeFilters.isNullOrEmpty()) {
            items.addAll(apptBuilder.list())
        }

        // If there's an active search, keep only the items that match it.
        val searchItems = ArrayList<Any>()
        val activeSearch = controlPanel?.activeSearch
        if (!activeSearch.isNullOrBlank()) {
            for (item in items) {
                when {
                    // First consider the item without restrictions (treated as title/body)
                    item.toString().contains(activeSearch, true) -> searchItems.add(item)
                    // Next consider session-specific attributes
                    (item as? Session)?.let { session ->
                        val speakerString = sessionSpeakerNames.get(session.id)
                        if (speakerString != null) {
                            speakerString.contains(activeSearch, true)
                        } else {
                            false
                        }
                    } == true -> searchItems.add(item)
                    // Finally examine appointment-specific attributes
                    (item as? Appointment)?.let { appointment ->
                        appointment.hostGivenName.contains(activeSearch, true)
                                || appointment.hostFamilyName.contains(activeSearch, true)
                                || appointmentAttendees.any {
                            // Attendees are linked by the appointment's apiId, not by its local
                            // ID. Attendees are loaded only when there is a user and the event has
                            // hosted appointments, so otherwise this check never matches.
                            if (it.appointmentId == appointment.apiId) {
                                it.givenName.contains(activeSearch, true)
                                        || it.familyName.contains(activeSearch, true)
                            } else {
                                false
                            }
                        }
                    } == true -> searchItems.add(item)
                }
            }
        }
        // Otherwise keep every item.
        else {
            searchItems.addAll(items)
        }

        // Filter out appointments that the user has individually hidden, both the ones
        // they host and the ones they attend.

        val hostedApptIdsToHide = if (!myUserId.isNullOrBlank() &&
                event.hasHostedAppointments == true) {
            // Query for appointments hosted by the user that they've hidden (appointment.isHidden=true)
            EFApp.getInstance().daoSession.appointmentDao.queryBuilder()
                    .where(AppointmentDao.Properties.AppointmentType.eq("HostedAppointment"),
                            AppointmentDao.Properties.EventId.eq(eventId),
                            AppointmentDao.Properties.HostUserId.eq(myUserId),
                            AppointmentDao.Properties.IsHidden.eq(true))
                    .list()
                    .map { it.apiId }
        } else {
            emptyList()
        }

        // The hide filters run after the search step, so appointments the user has hidden stay out
        // even when they match the search.
        searchItems.removeAll { it is Appointment && hostedApptIdsToHide.contains(it.apiId) }

        // Get appointment IDs where current user is an attendee and has hidden themselves (attendee.isHidden=true)
        val attendeeApptIdsToHide = if (!myUserId.isNullOrBlank() &&
                event.hasHostedAppointments == true) {
            val hiddenAttendees = EFApp.getInstance().daoSession.hostedAppointmentAttendeeDao.queryBuilder()
                    .where(HostedAppointmentAttendeeDao.Properties.EventId.eq(eventId),
                            HostedAppointmentAttendeeDao.Properties.UserId.eq(myUserId),
                            HostedAppointmentAttendeeDao.Properties.IsHidden.eq(true))
                    .list()
            hiddenAttendees.map { it.appointmentId }
        } else {
            emptyList()
        }

        searchItems.removeAll { it is Appointment && attendeeApptIdsToHide.contains(it.apiId) }

        // Sorting must come before grouping because groups are formed from consecutive items. Out
        // of order, the same date could start several groups.
        searchItems.sortWith(ScheduleItemsComparator())

        // Group the items by start date
        var lastStartTime: String? = null
        scheduleItems.clear()
        for (item in searchItems) {
            val startTime: String? = when (item) {
                is Session -> dfDate.format(item.startTime)
                is Appointment -> dfDate.format(item.startTime)
                else -> null
            }

            // Start a new group if the start date is different than the previous item's.
            if (!Tools.areBothNullOrEqual(lastStartTime, startTime)) {
                Tools.terminatePreviousGroupIfNecessary(scheduleItems)
                scheduleItems.add(GroupedListItem<Any>(GroupedListItemType.FIRST_IN_GROUP, item))
            } else {
                scheduleItems.add(GroupedListItem<Any>(GroupedListItemType.MIDDLE_OF_GROUP, item))
            }
            lastStartTime = startTime
        }
        // Closes the final group, since the loop only closes a group when the next one begins.
        Tools.terminatePreviousGroupIfNecessary(scheduleItems)

        val curAdapter = adapter
        // The existing adapter is reused unless a rebuild was requested. Otherwise a new one is
        // created that carries over the selection, with -1 meaning nothing selected.
        if (curAdapter != null && !reinitAdapter) {
            curAdapter.updateFeaturedItems()
            curAdapter.notifyDataSetChanged()
        } else {
            // Carry the previously selected item ID over to the newly-created adapter.
            val selectedId = curAdapter?.selectedId ?: -1L
            adapter = ScheduleAdapter(ctx, R.layout.listitem_schedule, scheduleItems).also {
                it.selectedId = selectedId
            }
            adapter?.updateFeaturedItems()
            adapter?.lockedItemInstructions = event.lockedItemInstructions
            binding.listView.adapter = adapter
            reinitAdapter = false
        }

        if (scheduleItems.size > 0) {
            upNextPosition = -1
            val nowDate = Date()
            // Finds the first item that starts after the current time in the sorted order. If
            // every item is in the past, upNextPosition stays at -1.
            for (item in scheduleItems) {
                val startDate: Date? = when (val rawItem = item.item) {
                    is Session -> rawItem.startTime
                    is Appointment -> rawItem.startTime
                    else -> null
                }
                if (startDate != null && startDate.after(nowDate)) {
                    // indexOf is a linear search that relies on GroupedListItem equality; a
                    // duplicate equal item would give the earlier position.
                    upNextPosition = scheduleItems.indexOf(item)
                    break
                }
            }

            // The visible range is read straight after a new adapter is set, so it may still
            // reflect the layout from before the refresh.
            val maxSeenItem = binding.listView.lastVisiblePosition
            val minSeenItem = binding.listView.firstVisiblePosition

            // The top control is shown when the next item is above the visible rows, and the
            // bottom control when it is below. Both are hidden when that item is already visible
            // or when there is no upcoming item.
            if (upNextPosition == -1) {
                shouldShowJumpControlsTop = false
                shouldShowJumpControlsBottom = false
            } else if (minSeenItem <= upNextPosition && upNextPosition <= maxSeenItem) {
                shouldShowJumpControlsTop = false
                shouldShowJumpControlsBottom = false
            } else if (upNextPosition > maxSeenItem) {
                shouldShowJumpControlsTop = false
                shouldShowJumpControlsBottom = true
            } else if (upNextPosition < minSeenItem) {
                shouldShowJumpControlsTop = true
                shouldShowJumpControlsBottom = false
            }

            Extensions.hide(binding.noItems)
            Extensions.show(binding.listView)
        } else {
            // Empty-state messages are checked in priority order: search, then filters, then notes
            // together with My Schedule, then notes alone, then My Schedule alone, then the
            // generic message. The collective session term is lowercased using the default locale.
            if (controlPanel?.activeSearch.isNullOrBlank() != true) {
                binding.noItems.text = getString(R.string.ScheduleNoResults)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.activeFilters.isNullOrEmpty() != true) {
                binding.noItems.text = getString(R.string.ScheduleNoResultsMultipleCriteria)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.getNotesToggleState() == true
                    && controlPanel?.getAgendaState()?.first == 1) {
                binding.noItems.text = getString(R.string.ScheduleNoResultsMultipleCriteria)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.getNotesToggleState() == true) {
                binding.noItems.text = getString(R.string.ScheduleNoItemsNotes)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else if (controlPanel?.getAgendaState()?.first == 1) {
                binding.noItems.text = getString(R.string.ScheduleNoItemsPersonal)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            } else {
                binding.noItems.text = getString(R.string.ScheduleNoItemsAll)
                        .replace("[sessions]", EventTerminologyHelper.getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
            }
            Extensions.hide(binding.listView)
            Extensions.show(binding.noItems)
            adapter?.notifyDataSetChanged()
        }

        updateJumpControlsVisibility()
    }

}

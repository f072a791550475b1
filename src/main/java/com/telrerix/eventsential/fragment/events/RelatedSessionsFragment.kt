/*
 * Shows the app-wide related-sessions cache as one grouped list, where each row carries a schedule
 * toggle, an optional lock icon, the parent session's name, a date line and a location.
 * onActivityCreated prepares tinted drawables and a row click listener. loadData refreshes the
 * user's roles, rebuilds the flat item list and a parent-name lookup, then creates or notifies the
 * adapter. getView reads that shared state (userRoles, parentSessionNames and the drawables) to
 * decide lock state and icons. Tapping a parent's toggle asks for confirmation and then updates
 * the parent and its active children, while any other toggle updates only its own session at once.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.RelatedContentListFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.Tools.fromHtml
import com.telrerix.eventsential.util.Tools.optString
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import timber.log.Timber

/**
 * Relies on RelatedContentListFragment for brandingColor, the selected/unselected toggle
 * drawables, disclosureDrawable, binding and openSessionDetails, all of which are used below.
 */
class RelatedSessionsFragment : RelatedContentListFragment() {

    // ---- State ----
    private val items = ArrayList<GroupedListItem<Session>>()   // flat list for adapter
    /**
     * Created on the first loadData that reaches the adapter step and kept afterwards, so later
     * loads only refill items and notify.
     */
    private var adapter: SessionsAdapter? = null

    /**
     * Roles of the current user for the selected event. Lock checks in getView and the child
     * filtering in updateChildSessionSelections both read it, and loadData refills it on every
     * run.
     */
    private val userRoles = HashSet<String>()

    /**
     * Maps parent session id to its name, filled in loadData so that getView can show the parent
     * line without a database load per row.
     */
    private val parentSessionNames = LongSparseArray<String>()

    /**
     * Formatters are built once and shared by every row that getView binds.
     */
    private val dfDate = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dfTime = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dfDayOfWeek = SimpleDateFormat("E", Locale.getDefault())
    /**
     * Read from EFApp when the fragment is constructed and lowercased, then substituted for the
     * "[sub-sessions]" placeholder in the parent confirmation message.
     */
    private val childSessionsLabel: String = EventTerminologyHelper.getSubSessionNameCollective(EFApp.getInstance()).lowercase(Locale.getDefault())

    /**
     * Only passed to Tools.getTimeZoneLabel for the date line, and nothing here reassigns it.
     */
    private var displayTimeZone: TimeZone = TimeZone.getDefault()

    // ---- Internals ----
    private var parentUnselected: Drawable? = null
    private var parentSelected: Drawable? = null
    private var lockUnselected: Drawable? = null
    private var lockSelected: Drawable? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is prepared when no activity is attached. The row click listener reads the Long
        // id that getView stores under scheduleListItemId and opens that session; a row without
        // such a tag is ignored.
        activity?.let { act ->
            // drawables
            parentUnselected = AppCompatResources.getDrawable(act, R.drawable.parent_session_unselected)
            parentSelected = AppCompatResources.getDrawable(act, R.drawable.parent_session_selected)?.apply {
                setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            }
            // mutate() gives each lock drawable its own state, so the branding tint applied to
            // lockSelected does not also colour lockUnselected, which comes from the same
            // resource.
            lockUnselected = AppCompatResources.getDrawable(act, R.drawable.ic_menu_locked)?.mutate()
            lockSelected = AppCompatResources.getDrawable(act, R.drawable.ic_menu_locked)?.mutate()?.apply {
                setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            }

            // Reuse base’s toggle drawables
            unselected = AppCompatResources.getDrawable(act, R.drawable.schedule_unselected)
            // These fill the base class's toggle drawables, which getView uses for sessions that
            // are not parents.
            selected = AppCompatResources.getDrawable(act, R.drawable.schedule_selected)?.apply {
                setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            }

            // Click to open details (tag id is set in getView)
            binding.listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                (view.getTag(R.id.scheduleListItemId) as? Long)?.let(::openSessionDetails)
            }
        }
    }

    /** Rebuilds the list from the related sessions cache. */
    override fun loadData() {
        // Returns without touching the list when detached or when no event is selected, so the
        // previous rows stay as they were.
        val act = activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return

        // Session visibility/lock
        userRoles.clear()
        // Roles are refreshed before any row is rebound, so lock icons and child filtering use the
        // current set.
        userRoles.addAll(Tools.getUserRoles(event.id))

        items.clear()
        // Build grouped items
        EFApp.getInstance().relatedSessionsCache.forEach {
            // The first cached session is marked FIRST_IN_GROUP and every later one
            // MIDDLE_OF_GROUP, so the whole cache forms one group. For example, three sessions
            // become FIRST, MIDDLE, MIDDLE before the list is handed to
            // terminatePreviousGroupIfNecessary.
            if (items.isEmpty()) {
                items.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, it))
            } else {
                items.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, it))
            }
        }

        Tools.terminatePreviousGroupIfNecessary(items)

        // One DAO load runs per session that has a parent id. Duplicate parent ids rewrite the
        // same entry, and a parent that cannot be loaded gets no entry, so its children show no
        // parent line.
        parentSessionNames.clear()
        EFApp.getInstance().relatedSessionsCache.forEach { s ->
            s.parentSessionId?.let { pid ->
                EFApp.getInstance().daoSession.sessionDao.load(pid)?.let { parentSessionNames.put(pid, it.name) }
            }
        }

        // Adapter
        if (adapter == null) {
            // The adapter is handed the same items list that loadData clears and refills, which is
            // why notifyDataSetChanged is enough on later loads. The event's
            // lockedItemInstructions is copied only here, at creation.
            adapter = SessionsAdapter(act, R.layout.listitem_schedule, items).apply {
                lockedItemInstructions = event.lockedItemInstructions
            }
            binding.listView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Orders sessions and appointments by start time, then by name.
     */
    private class SessionsComparator : Comparator<Any> {
        /**
         * Sorts by start time first, then by trimmed, lowercased name, and falls back to hash
         * codes when neither comparison applies.
         */
        override fun compare(lhs: Any, rhs: Any): Int {
            val date1: Date? = when (lhs) {
                is Session -> lhs.startTime
                is Appointment -> lhs.startTime
                else -> null
            }
            // trim with it <= ' ' strips spaces and control characters from both ends, so " Alpha"
            // and "alpha" produce the same key.
            val name1: String? = when (lhs) {
                is Session -> lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
                is Appointment -> lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
                else -> null
            }
            val date2: Date? = when (rhs) {
                is Session -> rhs.startTime
                is Appointment -> rhs.startTime
                else -> null
            }
            val name2: String? = when (rhs) {
                is Session -> rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
                is Appointment -> rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
                else -> null
            }
            // Dates decide only when both exist and differ. Two sessions at the same start, "Beta"
            // and " alpha", fall through to the names and order "alpha" first.
            return if (date1 != null && date2 != null && date1 != date2) {
                date1.compareTo(date2)
            } else if (name1 != null && name2 != null) {
                name1.compareTo(name2, ignoreCase = true)
            } else {// Use a fallback if date or name is null
                // Reached when a date is missing and a name is missing too, for example when an
                // object is neither a Session nor an Appointment.
                lhs.hashCode().compareTo(rhs.hashCode())
            }
        }
    }

    /**
     * flag is 1 to add the session to the schedule and 0 to remove it, as passed by the toggle
     * listeners. Nothing happens when no event is selected.
     */
    private fun updateSessionSelection(sessionId: Long, flag: Int) {
        val event = EFApp.getInstance().selectedEvent ?: return
        // For single updates in RelatedSessions, call EFApp directly:
        EFApp.getInstance().updateSessionFlag(sessionId, event.id, flag)
    }

    private fun updateChildSessionSelections(parentId: Long, flag: Int) {
        val event = EFApp.getInstance().selectedEvent ?: return

        // Only active children of the given parent are fetched, and removeHidden then filters them
        // against userRoles before the bulk update, which also receives the parent id.
        val sessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
            .where(
                SessionDao.Properties.ParentSessionId.eq(parentId),
                SessionDao.Properties.IsActive.eq(true)
            ).list().removeHidden(userRoles)

        EFApp.getInstance().bulkUpdateSessionFlags(sessions, parentId, event.id, flag)
    }

    /**
     * Caches a row's child views. It is stored as the row's viewHolder tag so that findViewById
     * runs only once per inflated row.
     */
    private class SessionViewHolder(
        val toggle: ImageView,
        val lock: ImageView,
        val sessionRelationship: TextView,
        val title: TextView,
        val date: TextView,
        val location: TextView,
        val arrow: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val topPadding: View
    )

    private inner class SessionsAdapter(
        private val ctx: Context,
        private val resource: Int,
        val items: ArrayList<GroupedListItem<Session>>
    ) : ArrayAdapter<GroupedListItem<Session>>(ctx, resource, items)  {

        private val inflater =
            ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Event-level fallback text, used for a locked row whose session has no instructions of
         * its own.
         */
        var lockedItemInstructions: String? = null

        /**
         * Each row is built from the item at position. Failures to fetch it yield an empty
         * FrameLayout instead of throwing.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val groupedListItem: GroupedListItem<Session>
            val session: Session?
            try {
                groupedListItem = getItem(position) ?: return FrameLayout(ctx)
                session = groupedListItem.item
            } catch (e: NullPointerException) {
                Timber.e("List item was null (position: $position)")
                return FrameLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return FrameLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e,"Unknown exception")
                return FrameLayout(ctx)
            }

            // A recycled view is reused only if it is a FrameLayout. A new row wraps the inflated
            // layout in a fresh FrameLayout.
            val v: FrameLayout = if (convertView == null) {
                FrameLayout(context).also {
                    inflater.inflate(resource, it, true)
                }
            } else convertView as? FrameLayout ?: return FrameLayout(ctx)

            val holder: SessionViewHolder = if (v.getTag(R.id.viewHolder) != null) v.getTag(R.id.viewHolder) as SessionViewHolder else {
                SessionViewHolder(
                    v.findViewById(R.id.sessionToggle),
                    v.findViewById(R.id.lock),
                    v.findViewById(R.id.sessionRelationship),
                    v.findViewById(R.id.sessionName),
                    v.findViewById(R.id.sessionDate),
                    v.findViewById(R.id.sessionLocation),
                    v.findViewById<ImageView>(R.id.selectionArrow).apply {
                        // The disclosure arrow is set once, when the holder is created, because it
                        // is the same for every row.
                        setImageDrawable(disclosureDrawable)
                    },
                    v.findViewById(R.id.backgroundTop),
                    v.findViewById(R.id.backgroundBottom),
                    v.findViewById(R.id.divider),
                    v.findViewById(R.id.topPadding)
                ).also {
                    v.setTag(R.id.viewHolder, it)
                }
            }

            // Background and divider views are shown according to the row's position in its group.
            Tools.setGroupedListItemViews(
                groupedListItem.type,
                holder.backgroundTop,
                holder.backgroundBottom,
                holder.divider,
                holder.topPadding
            )

            session?.let { session ->
                val name = session.name
                val isParent = session.getRelationshipType() == "Parent"

                // The lock is hidden first because a recycled row may still show the lock from a
                // previous session.
                holder.lock.hide()

                var isLocked = false
                // A row is locked only when visibility is "Locked" in any case and
                // accessRequirements is non-blank. It stays locked unless some listed role is in
                // userRoles. For example, requirements ["A","B"] with roles {B} unlock the row, an
                // empty array "[]" stays locked, and a parse failure is logged with the row left
                // locked.
                session.getVisibility()?.let { visibility ->
                    if (!visibility.isNullOrBlank() && visibility.equals("Locked", ignoreCase = true)) {
                        session.accessRequirements?.let {
                            try {
                                if (!it.isNullOrBlank()) {
                                    isLocked = true
                                    val accessRequirements = JSONArray(it)
                                    if (accessRequirements.length() > 0) {
                                        for (j in 0 until accessRequirements.length()) {
                                            val roleRequirement = optString(accessRequirements, j)
                                            if (userRoles.contains(roleRequirement)) {
                                                isLocked = false
                                                break
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "Failed to check user roles against restricted item ${session.name}")
                            }
                        }
                    }
                }

                if (isLocked) {
                    holder.lock.show()
                    // The session's own instructions win over the adapter's event-level text, and
                    // both are stored on the row for readers of its tags.
                    val instructions = if (!session.lockedItemInstructions.isNullOrBlank()) session.lockedItemInstructions else lockedItemInstructions
                    v.setTag(R.id.locked, true)
                    v.setTag(R.id.instructions, instructions)
                } else {
                    v.setTag(R.id.locked, false)
                    v.setTag(R.id.instructions, null)
                }

                // Parents use the parent icons and other sessions use the schedule icons. The lock
                // icon's tint follows the selection state in both cases.
                if (isParent) {
                    if (session.interestLevel == 1) {
                        holder.toggle.setImageDrawable(parentSelected)
                        if (isLocked) {
                            holder.lock.setImageDrawable(lockSelected)
                        }
                    } else {
                        holder.toggle.setImageDrawable(parentUnselected)
                        if (isLocked) {
                            holder.lock.setImageDrawable(lockUnselected)
                        }
                    }
                } else {
                    if (session.interestLevel == 1) {
                        holder.toggle.setImageDrawable(selected)
                        if (isLocked) {
                            holder.lock.setImageDrawable(lockSelected)
                        }
                    } else {
                        holder.toggle.setImageDrawable(unselected)
                        if (isLocked) {
                            holder.lock.setImageDrawable(lockUnselected)
                        }
                    }
                }

                // The listeners read the id and current flag from these tags instead of capturing
                // them. Because they rewrite the flag tag after each change, repeated taps
                // alternate.
                holder.toggle.setTag(R.id.scheduleListItemId, session.id)
                holder.toggle.setTag(R.id.scheduleListItemIsSelected, session.interestLevel)

                holder.toggle.show()

                if (isParent) {
                    holder.toggle.setOnClickListener {
                        try {
                            activity?.let { act ->
                                val sessionId = it.getTag(R.id.scheduleListItemId) as Long
                                val flag = it.getTag(R.id.scheduleListItemIsSelected) as Int
                                // Any flag other than 0 becomes 0 here, so a stored 2 turns into a
                                // removal, whereas the non-parent listener turns anything other
                                // than 1 into 1.
                                val newFlag = if (flag == 0) 1 else 0
                                val messageTemplate = if (flag == 1) {
                                    resources.getString(com.telrerix.eventsential.R.string.RemoveChildSessions)
                                } else {
                                    resources.getString(com.telrerix.eventsential.R.string.AddChildSessions)
                                }
                                // Fills both placeholders in the chosen template with the
                                // lowercased child-session label and this row's session name.
                                val messageFinal = messageTemplate
                                    .replace("[sub-sessions]", childSessionsLabel)
                                    .replace("[parentSessionName]", name)
                                // Cancel leaves everything unchanged. Confirm updates the parent
                                // first and then its children with the same flag, and only after
                                // that switches the icon and the stored flag.
                                AlertDialog.Builder(act).apply {
                                    setMessage(messageFinal)
                                    setNegativeButton(com.telrerix.eventsential.R.string.Cancel) { _, _ -> /* Do nothing. */ }
                                    setPositiveButton(if (flag == 1) com.telrerix.eventsential.R.string.Remove else com.telrerix.eventsential.R.string.Add) { _, _ ->
                                        updateSessionSelection(sessionId, newFlag)
                                        updateChildSessionSelections(sessionId, newFlag)
                                        (it as ImageView).setImageDrawable(if (newFlag == 1) parentSelected else parentUnselected)
                                        it.setTag(R.id.scheduleListItemIsSelected, newFlag)
                                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                    }
                                }.show()
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update session selection")
                        }
                    }
                } else {
                    holder.toggle.setOnClickListener {
                        try {
                            // Non-parent toggles apply at once with no dialog, then update the
                            // icon and the flag tag to match.
                            val sessionId = it.getTag(R.id.scheduleListItemId) as Long
                            val oldFlag = it.getTag(R.id.scheduleListItemIsSelected) as Int
                            val newFlag = if (oldFlag == 1) 0 else 1
                            updateSessionSelection(sessionId, newFlag)
                            (it as ImageView).setImageDrawable(if (newFlag == 1) selected else unselected)
                            it.setTag(R.id.scheduleListItemIsSelected, newFlag)
                            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update session selection")
                        }
                    }
                }
            }

            // -------- Text --------
            holder.title.showText(session!!.name)

            // Relationship line

            val parentName = session.parentSessionId?.let { parentSessionNames.get(it) }
            when {
                // if session is a child, show the parent name
                // if session is a parent, do not show the name
                // if session does not have a parent, do not show a parent name
                !parentName.isNullOrBlank() -> {
                    // A child whose parent name was loaded in loadData gets the identifier text
                    // with "[parentSessionName]" replaced and secondary text colour.
                    holder.sessionRelationship.showText(resources.getString(R.string.ParentSessionIdentifier).replace("[parentSessionName]", parentName))
                    holder.sessionRelationship.setTextColor(ContextCompat.getColor(ctx, R.color.MaterialSecondaryTextColor))
                }
                // Parents and sessions without a known parent both hide the line, including
                // children whose parent failed to load.
                session.getRelationshipType() == "Parent" -> {
                    holder.sessionRelationship.hide()
                }
                else -> {
                    holder.sessionRelationship.hide()
                }
            }

            // Date line: day of week, date, start – end and time zone label
            val dayOfWeek = dfDayOfWeek.format(session.startTime)
            // The date line is built from the start and end times with the shared formatters, and
            // the time zone label comes from displayTimeZone.
            val day = dfDate.format(session.startTime)
            val start = dfTime.format(session.startTime)
            val end = dfTime.format(session.endTime)
            // "&ndash;" is an HTML entity and only becomes a dash because the string goes through
            // fromHtml.
            val dateString = "$dayOfWeek $day $start &ndash; $end ${
                Tools.getTimeZoneLabel(
                    displayTimeZone,
                    session.startTime
                )
            }"
            // fromHtml turns the &ndash; entity into a dash between the start and end times.
            holder.date.text = fromHtml(dateString)

            // Location
            holder.location.showText(session.location)

            // Row tags
            v.setTag(R.id.scheduleListItemId, session.id)
            // The id tag is what the list's item click listener reads to open details, and the
            // name is stored alongside it for other readers of the row.
            v.setTag(R.id.scheduleListItemName, session.name)

            // The same FrameLayout is returned whether it was reused or created, with its holder
            // tag kept for the next bind.
            return v
        }
    }
}

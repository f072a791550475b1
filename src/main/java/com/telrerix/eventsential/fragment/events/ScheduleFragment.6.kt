package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.TimeZone
import org.json.JSONArray

import timber.log.Timber

/**
 * List screen of the user's schedule, mixing sessions and appointments in grouped rows with day
 * section headers, an "up next" marker, lock state and selection toggles.
 */
class ScheduleFragment : FilterableListFragment() {

    /**
     * Roles of the current user. A locked session opens only when one of its access requirements
     * appears here, and hidden child sessions are filtered against it as well.
     */
    private val userRoles = HashSet<String>()
    private val childSessionsLabel: String = EventTerminologyHelper.getSubSessionNameCollective(EFApp.getInstance())
    private lateinit var childSessionsLabelLowercase: String

    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null

    private var selected: Drawable? = null
    private var unselected: Drawable? = null

    private var parentSelected: Drawable? = null
    private var parentUnselected: Drawable? = null

    private var lockSelected: Drawable? = null
    private var lockUnselected: Drawable? = null
    private var hostedAppointmentSelected: Drawable? = null
    private var hostedAppointmentUnselected: Drawable? = null

    private var myUserId: String? = null
    private var shouldShowYear = false
    private var isPickerMode = false

    /**
     * Number of selected child sessions, keyed by parent session id. A parent counts as selected
     * when this count is above zero, even if its own interest level is not 1.
     */
    private lateinit var selectedChildCounts: LongSparseArray<Int>
    /**
     * Parent session names keyed by the child's parentSessionId. A non-blank entry makes the row
     * show a "part of" line.
     */
    private lateinit var parentSessionNames: LongSparseArray<String>
    private lateinit var appointmentAttendees: ArrayList<HostedAppointmentAttendee>

    private lateinit var displayTimeZone: TimeZone

    private var shortTimeFormat: DateFormat? = null
    private lateinit var dfDate: DateFormat
    private lateinit var dfTime: DateFormat
    private lateinit var dfDayOfWeek: SimpleDateFormat
    private lateinit var dfSectionHeader: SimpleDateFormat
    private lateinit var dfSectionHeaderWithYear: SimpleDateFormat

    /**
     * Adapter position of the row that carries the "up next" marker. -1 matches no position, so no
     * marker is shown.
     */
    private var upNextPosition = -1

    /**
     * Adapter for the schedule list. Rows are recycled, so every branch in getView must set each
     * view's visibility, image and tags again, or values from an earlier item would stay on
     * screen.
     */
    private inner class ScheduleAdapter(
        private val ctx: Context,
        private val resource: Int,
        private val featuredItems: LongSparseArray<String>,
        private val inflater: LayoutInflater
    ) : ArrayAdapter<GroupedListItem<Any>>(ctx, resource) {

        /**
         * Id of the row highlighted in tablet mode. It is matched against both session ids and
         * appointment ids.
         */
        var selectedId: Long = 0
        var lockedItemInstructions: String?

        init {
            this.lockedItemInstructions = getString(R.string.DefaultLockedItemInstructions)
        }

        /**
         * Any failure to read the item at this position yields an empty FrameLayout instead of an
         * exception, so one bad row never breaks the whole list.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val result: View
            val item: GroupedListItem<Any>?
            val session: Session?
            val appointment: Appointment?

            try {

                item = getItem(position)
                val content = item?.item
                // Content that is neither a Session nor an Appointment leaves both null. The row
                // is then inflated with only its group background and the shared parts bound.
                when (content) {
                    is Session -> {
                        session = content
                        appointment = null
                    }
                    is Appointment -> {
                        appointment = content
                        session = null
                    }
                    else -> {
                        session = null
                        appointment = null
                    }
                }

            } catch (e: NullPointerException) {
                Timber.e("List item was null (position: " + position + ")")
                return FrameLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return FrameLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception").also {
                    return FrameLayout(ctx)
                }
            }

            if (convertView == null) {
                result = FrameLayout(context)
                inflater.inflate(resource, (result as ViewGroup), true)
            } else if (convertView !is FrameLayout) {
                return FrameLayout(ctx)
            } else {
                result = convertView
            }

            if (item == null) {
                return FrameLayout(ctx)
            }

            // The holder is stored on the row under R.id.viewHolder, so findViewById runs only
            // once per inflated row. The featured tint and the default arrow are applied at that
            // point.
            val viewHolder = if (result.getTag(R.id.viewHolder) != null) {
                result.getTag(R.id.viewHolder) as ScheduleItemViewHolder
            } else {
                ScheduleItemViewHolder(
                    toggle = result.findViewById(R.id.sessionToggle),
                    lock = result.findViewById(R.id.lock),
                    sessionRelationship = result.findViewById(R.id.sessionRelationship),
                    title = result.findViewById(R.id.sessionName),
                    date = result.findViewById(R.id.sessionDate),
                    location = result.findViewById(R.id.sessionLocation),
                    childSessionCount = result.findViewById(R.id.childSessionCount),
                    featured = result.findViewById<TextView>(R.id.featured).also {
                        it.background.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
                        it.setTextColor(brandingColor)
                    },
                    arrow = result.findViewById<ImageView>(R.id.selectionArrow).also {
                        it.setImageDrawable(disclosureDrawable)
                    },
                    upNextTime = result.findViewById(R.id.upNextTime),
                    upNextLabel = result.findViewById(R.id.upNextLabel),
                    upNextBar = result.findViewById(R.id.upNextBar),
                    upNextDot = result.findViewById(R.id.upNextDot),
                    upNext = result.findViewById(R.id.upNext),
                    backgroundTop = result.findViewById(R.id.backgroundTop),
                    backgroundBottom = result.findViewById(R.id.backgroundBottom),
                    divider = result.findViewById(R.id.divider),
                    sectionHeader = result.findViewById(R.id.sectionHeader),
                    topPadding = result.findViewById(R.id.topPadding)
                ).also {
                    result.setTag(R.id.viewHolder, it)
                }
            }

            // Sets the group backgrounds, divider and top padding from the item's position within
            // its group: first, middle, last or only.
            Tools.setGroupedListItemViews(
                item.type,
                viewHolder.backgroundTop, viewHolder.backgroundBottom,
                viewHolder.divider, viewHolder.topPadding
            )

            viewHolder.apply {

                when {

                    session != null -> {
                        val name = session.name
                        val isParentSession =
                            session.relationshipType != null && session.relationshipType == "Parent"

                        // Lock starts hidden and is shown again only for a locked session, because
                        // the row may have been recycled from a locked one.
                        lock.hide()

                        var isLocked = false
                        // A session is locked only when its visibility is "Locked" (any case) and
                        // it lists access requirements. A "Locked" session with blank requirements
                        // stays open.
                        if (session.visibility?.isNotBlank() == true &&
                            session.visibility.equals("Locked", ignoreCase = true)
                        ) {

                            val accessRequirements = session.accessRequirements
                            if (accessRequirements?.isNotBlank() == true) {

                                var hasAccess = false
                                try {

                                    // accessRequirements is a JSON array of role names. One
                                    // matching role grants access. If the array is empty or cannot
                                    // be parsed, hasAccess stays false and the session shows as
                                    // locked.
                                    val jsonArray = JSONArray(accessRequirements)
                                    if (jsonArray.length() > 0) {
                                        for (j in 0 until jsonArray.length()) {
                                            val role = Tools.optString(jsonArray, j)
                                            if (userRoles.contains(role)) {
                                                hasAccess = true
                                                break
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    Timber.e(
                                        e,
                                        "Failed to check user roles against restricted item ${session.name}"
                                    )
                                }

                                isLocked = !hasAccess
                            }
                        }

                        if (isLocked) {
                            // The row's locked flag and instructions are read back from the row
                            // tags. Instructions fall back to the adapter default when the session
                            // has none of its own.
                            result.setTag(R.id.locked, true)
                            lock.show()
                            val customLockedItemInstructions =
                                session.lockedItemInstructions
                            val lockedItemsInstructions =
                                if (customLockedItemInstructions.isNullOrBlank()) this@ScheduleAdapter.lockedItemInstructions
                                else session.lockedItemInstructions
                            result.setTag(R.id.instructions, lockedItemsInstructions)
                        } else {
                            result.setTag(R.id.locked, false)
                            result.setTag(R.id.instructions, null)
                        }

                        when {
                            isParentSession -> {
                                // A parent shows as selected when it is itself selected or when
                                // any of its children is. Example: interestLevel 0 with two
                                // selected children still uses parentSelected.
                                if (session.interestLevel == 1 || (selectedChildCounts.get(
                                        session.id
                                    ) ?: 0) > 0
                                ) {
                                    viewHolder.toggle.setImageDrawable(parentSelected)
                                    if (isLocked) {
                                        viewHolder.lock.setImageDrawable(lockSelected)
                                    }
                                } else {
                                    viewHolder.toggle.setImageDrawable(parentUnselected)
                                    if (isLocked) {
                                        viewHolder.lock.setImageDrawable(lockUnselected)
                                    }
                                }
                            }
                            session.interestLevel == 1 -> {
                                viewHolder.toggle.setImageDrawable(selected)
                                if (isLocked) {
                                    viewHolder.lock.setImageDrawable(lockSelected)
                                }
                            }
                            else -> {
                                viewHolder.toggle.setImageDrawable(unselected)
                                if (isLocked) {
                                    viewHolder.lock.setImageDrawable(lockUnselected)
                                }
                            }
                        }

                        // The click listeners read the id and interest level from these tags, not
                        // from the captured session. A recycled toggle therefore always acts on
                        // the item it is bound to now.
                        viewHolder.toggle.setTag(
                            R.id.scheduleListItemId,
                            session.id
                        )
                        viewHolder.toggle.setTag(
                            R.id.scheduleListItemIsSelected,
                            session.interestLevel
                        )

                        viewHolder.toggle.show()
                        // In picker mode the toggle is shown, but no new listener is attached
                        // here.
                        if (!isPickerMode) {
                            if (isParentSession) {
                                viewHolder.toggle.setOnClickListener {
                                    try {
                                        val activity = activity ?: return@setOnClickListener
                                        val toggledSessionId =
                                            it.getTag(R.id.scheduleListItemId) as Long
                                        val isSelected =
                                            it.getTag(R.id.scheduleListItemIsSelected) as Int
                                        // Only exactly 0 becomes 1; any other value becomes 0. The
                                        // dialog text and button treat only 1 as "remove".
                                        val toggledInterestLevel = if (isSelected == 0) 1 else 0
                                        val confirmText =
                                            if (isSelected == 1)
                                                resources.getString(R.string.RemoveChildSessions)
                                            else
                                                resources.getString(R.string.AddChildSessions)
                                        // Fills the "[sub-sessions]" and "[parentSessionName]"
                                        // placeholders in the confirmation text.
                                        val message =
                                            confirmText.replace(
                                                "[sub-sessions]",
                                                childSessionsLabelLowercase,
                                                false
                                            )
                                                .replace("[parentSessionName]", name!!, false)
                                        val resId =
                                            if (isSelected == 1) R.string.Remove
                                            else R.string.Add
                                        val imgVw = it as ImageView

                                        val builder = AlertDialog.Builder(activity)
                                        builder.setMessage(message)
                                        builder.setNegativeButton(R.string.Cancel) { _, _ -> }
                                        // The change is saved, and the image and tag updated, only
                                        // after the user confirms. Cancel leaves everything as it
                                        // was.
                                        builder.setPositiveButton(resId) { _, _ ->
                                            try {
                                                updateSessionSelection(toggledSessionId, toggledInterestLevel)
                                                // After confirming, the parent toggle uses the plain
                                                // selected/unselected images rather than the parent
                                                // ones, until the row is bound again.
                                                imgVw.setImageDrawable(if (toggledInterestLevel == 1) selected else unselected)
                                                imgVw.setTag(R.id.scheduleListItemIsSelected, toggledInterestLevel)
                                                imgVw.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                            } catch (e: Exception) {
                                                Timber.e(e, "Exception caught while attempting to update session selection")
                                            }
                                        }
                                        builder.show()
                                    } catch (e: Exception) {
                                        Timber.e(
                                            e,
                                            "Exception caught while attempting to update session selection"
                                        )
                                    }
                                }
                            } else {
                                viewHolder.toggle.setOnClickListener {
                                    try {
                                        val sessionId =
                                            it.getTag(R.id.scheduleListItemId) as Long
                                        val interestLevel = it.getTag(
                                            R.id.scheduleListItemIsSelected
                                        ) as Int
                                        // Unlike the parent branch, only exactly 1 becomes 0 here;
                                        // any other value becomes 1.
                                        val toggledInterestLevel = if (interestLevel == 1) 0 else 1
                                        updateSessionSelection(sessionId, toggledInterestLevel)
                                        (it as ImageView).setImageDrawable(
                                            if (toggledInterestLevel == 1)
                                                selected
                                            else
                                                unselected
                                        )
                                        it.setTag(
                                            R.id.scheduleListItemIsSelected,
                                            toggledInterestLevel
                                        )
                                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                    } catch (e: Exception) {
                                        Timber.e(
                                            e,
                                            "Exception caught while attempting to update session selection"
                                        )
                                    }
                                }
                            }
                        }
                    }

                    appointment != null -> {
                        // Only hosted appointments show a toggle, with its image reflecting the
                        // canceled state. Other appointments keep their space with makeInvisible
                        // so the columns stay aligned.
                        if (appointment.appointmentType != null && appointment.appointmentType.equals(
                                "HostedAppointment",
                                ignoreCase = true
                            )
                        ) {
                            if (appointment.isCanceled == true) {
                                viewHolder.toggle.setImageDrawable(hostedAppointmentUnselected)
                            } else {
                                viewHolder.toggle.setImageDrawable(hostedAppointmentSelected)
                            }
                            viewHolder.toggle.show()
                        } else {
                            viewHolder.toggle.makeInvisible()
                        }
                        // The click listener is cleared because a session row recycled into an
                        // appointment row would otherwise keep its selection listener.
                        viewHolder.toggle.setOnClickListener(null)
                        viewHolder.lock.hide()
                        result.setTag(R.id.locked, false)
                    }
                }

                // Header
                session?.let {
                    // A section header appears only on the first row of a group, or on a row that
                    // is alone in its group. Its text is the day plus the time zone label, with
                    // the year when shouldShowYear is set.
                    if (item.type === GroupedListItemType.FIRST_IN_GROUP ||
                        item.type === GroupedListItemType.ONLY_ITEM_IN_GROUP
                    ) {
                        val headerText =
                            if (shouldShowYear) {
                                dfSectionHeaderWithYear.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            } else {
                                dfSectionHeader.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            }
                        viewHolder.sectionHeader.showText(headerText)
                    } else {
                        viewHolder.sectionHeader.hide()
                    }
                }
                appointment?.let {
                    if (item.type === GroupedListItemType.FIRST_IN_GROUP ||
                        item.type === GroupedListItemType.ONLY_ITEM_IN_GROUP
                    ) {
                        val headerText =
                            if (shouldShowYear) {
                                dfSectionHeaderWithYear.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            } else {
                                dfSectionHeader.format(it.startTime) +
                                        " " + Tools.getTimeZoneLabel(displayTimeZone, it.startTime)
                            }
                        viewHolder.sectionHeader.showText(headerText)
                    } else {
                        viewHolder.sectionHeader.hide()
                    }
                }

                // Title
                session?.let {
                    viewHolder.title.showText(it.name)
                }

                appointment?.let {
                    if (it.appointmentType != null &&
                        it.appointmentType.equals(
                            "HostedAppointment",
                            ignoreCase = true
                        )
                    ) {
                        // When the current user hosts the appointment, the title names the first
                        // attendee whose appointmentId matches the appointment's apiId. Otherwise
                        // it names the host. Ids are compared without regard to case.
                        if (it.hostUserId.equals(myUserId, ignoreCase = true)) {
                            var attendee: HostedAppointmentAttendee? = null
                            for (att in this@ScheduleFragment.appointmentAttendees) {
                                if (att.appointmentId == it.apiId) {
                                    attendee = att
                                    break
                                }
                            }

                            if (attendee != null) {
                                val appointmentText =
                                    if (attendee.organization?.isNotBlank() == true && attendee.organization != "null") {
                                        getString(
                                            R.string.ScheduleAppointmentHostedWith,
                                            it.name,
                                            attendee.givenName + " " + attendee.familyName,
                                            attendee.organization
                                        )
                                    } else {
                                        getString(
                                            R.string.ScheduleAppointmentHostedWithNoOrganization,
                                            it.name,
                                            attendee.givenName + " " + attendee.familyName
                                        )
                                    }

                                if (it.isCanceled == true) {
                                    viewHolder.title.showText(
                                        getString(
                                            R.string.ScheduleAppointmentCanceled,
                                            appointmentText
                                        )
                                    )
                                } else {
                                    viewHolder.title.showText(appointmentText)
                                }
                            } else {
                                viewHolder.title.showText(it.name)
                            }
                        } else {
                            val appointmentText =
                                if (it.hostOrganization?.isNotBlank() == true) {
                                    getString(
                                        R.string.ScheduleAppointmentHostedWith,
                                        it.name,
                                        it.hostGivenName + " " + it.hostFamilyName,
                                        it.hostOrganization
                                    )
                                } else {
                                    getString(
                                        R.string.ScheduleAppointmentHostedWithNoOrganization,
                                        it.name,
                                        it.hostGivenName + " " + it.hostFamilyName
                                    )
                                }

                            if (it.isCanceled == true) {
                                viewHolder.title.showText(
                                    getString(
                                        R.string.ScheduleAppointmentCanceled,
                                        appointmentText
                                    )
                                )
                            } else {
                                viewHolder.title.showText(appointmentText)
                            }
                        }
                    } else {
                        viewHolder.title.showText(appointment.name)
                    }
                }

                // Relationship
                session?.let { it ->
                    val parentSessionName =
                        parentSessionNames.get(it.parentSessionId!!)?: ""
                    when {
                        parentSessionName.isNotBlank() -> {
                            viewHolder.sessionRelationship.showText(
                                resources.getString(R.string.ParentSessionIdentifier)
                                    .replace("[parentSessionName]", parentSessionName, false)
                            )
                            viewHolder.sessionRelationship.setTextColor(
                                ContextCompat.getColor(
                                    ctx,
                                    R.color.MaterialSecondaryTextColor
                                )
                            )
                        }
                        // A parent session shows the collective sub-session label in the branding
                        // color. A child with a known parent name shows that name instead, which
                        // takes precedence.
                        it.relationshipType == "Parent" -> {
                            viewHolder.sessionRelationship.showText(childSessionsLabel)
                            viewHolder.sessionRelationship.setTextColor(brandingColor)
                        }
                        else -> {
                            viewHolder.sessionRelationship.hide()
                        }
                    }
                }
                appointment?.let {
                    viewHolder.sessionRelationship.hide()
                }

                // Date
                session?.let {
                    // The session line reads like "Tue Mar 4 9:00 AM – 10:00 AM EST". Appointments
                    // omit the day of week. &ndash; is turned into a dash by fromHtml.
                    val dawStr = dfDayOfWeek.format(it.startTime!!)
                    val dateStr = dfDate.format(it.startTime!!)
                    val stimeStr = dfTime.format(it.startTime!!)
                    val etimeStr = dfTime.format(it.endTime!!)
                    val tzLabel = Tools.getTimeZoneLabel(displayTimeZone, it.startTime!!)
                    viewHolder.date.text = Tools.fromHtml(
                        "$dawStr $dateStr $stimeStr &ndash; $etimeStr $tzLabel"
                    )
                }
                appointment?.let {
                    val dateStr = dfDate.format(it.startTime!!)
                    val stimeStr = dfTime.format(it.startTime!!)
                    val etimeStr = dfTime.format(it.endTime!!)
                    val tzLabel = Tools.getTimeZoneLabel(displayTimeZone, it.startTime!!)
                    viewHolder.date.text =
                            Tools.fromHtml("$dateStr $stimeStr &ndash; $etimeStr $tzLabel")
                }

                // Location
                session?.let {
                    viewHolder.location.showText(it.location)
                }
                appointment?.let {
                    viewHolder.location.showText(it.location)
                }

                // Child Session Count
                session?.let {
                    if (it.relationshipType == "Parent") {
                        // Counts the active, visible children of this parent by querying the
                        // database each time the row is bound. Children hidden from the user's
                        // roles are left out of the total.
                        val childSessions = EFApp.getInstance().daoSession.sessionDao
                            .queryBuilder()
                            .where(
                                SessionDao.Properties.ParentSessionId.eq(it.id),
                                SessionDao.Properties.IsActive.eq(true)
                            )
                            .orderAsc(
                                SessionDao.Properties.StartTime,
                                SessionDao.Properties.Name
                            )
                            .list()
                            .removeHidden(userRoles)

                        viewHolder.childSessionCount.show()
                        // Example: 2 selected out of 5 children fills the placeholders with "2"
                        // and "5". A parent with no entry in selectedChildCounts shows "0".
                        viewHolder.childSessionCount.text = resources
                            .getString(R.string.ChildSessionsSelected)
                            .replace(
                                "[selectedChildrenCount]",
                                selectedChildCounts.get(it.id)?.toString() ?: "0",
                                false
                            )
                            .replace(
                                "[totalChildrenCount]",
                                childSessions.size.toString(),
                                false
                            )
                            .replace(
                                "[sub-sessions]",
                                childSessionsLabelLowercase,
                                false
                            )
                    } else {
                        viewHolder.childSessionCount.hide()
                    }
                }
                appointment?.let {
                    viewHolder.childSessionCount.hide()
                }

                // Up next marker
                if (upNextPosition == position) {
                    // The marker is tinted with the branding color only while an event is
                    // selected. Its time label shows the current time in shortTimeFormat.
                    if (EFApp.getInstance().selectedEvent != null) {
                        val color = brandingColor
                        viewHolder.upNextTime.setTextColor(color)
                        viewHolder.upNextLabel.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        viewHolder.upNextBar.setBackgroundColor(color)
                        viewHolder.upNextDot.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                    viewHolder.upNextTime.text = shortTimeFormat?.format(Date())
                    viewHolder.upNext.show()
                } else {
                    viewHolder.upNext.hide()
                }

                // Featured
                session?.let {
                    if (featuredItems.get(it.id) != null) {
                        viewHolder.featured.show()
                        viewHolder.featured.text = featuredItems.get(it.id)
                    } else {
                        viewHolder.featured.hide()
                    }
                } ?: viewHolder.featured.hide()

                // Arrow
                if (EFApp.getInstance().isTabletMode && session != null &&
                    session.id == selectedId
                ) {
                    viewHolder.arrow.setImageDrawable(disclosureDrawableFilled)
                } else if (EFApp.getInstance().isTabletMode && appointment != null &&
                    appointment.id == selectedId
                ) {
                    viewHolder.arrow.setImageDrawable(disclosureDrawableFilled)
                } else {
                    viewHolder.arrow.setImageDrawable(disclosureDrawable)
                }

                // Tags
                session?.let {
                    result.setTag(R.id.scheduleListItemId, it.id)
                    result.setTag(R.id.scheduleListItemName, it.name)
                    // The appointment tags are cleared on session rows, so a recycled row does not
                    // carry appointment data into click handling.
                    result.setTag(R.id.scheduleListItemAppointmentType, null)
                    result.setTag(R.id.scheduleListItemAppointmentApiId, null)
                    result.setTag(R.id.scheduleListItemAppointmentUserIsHost, null)
                }
                appointment?.let {
                    result.setTag(R.id.scheduleListItemId, appointment.id)
                    // An appointment with no type is tagged as "PrivateAppointment", so readers of
                    // this tag always get a non-null type.
                    result.setTag(
                        R.id.scheduleListItemAppointmentType,
                        appointment.appointmentType ?:
                            "PrivateAppointment"
                    )
                    result.setTag(
                        R.id.scheduleListItemAppointmentApiId,
                        it.apiId
                    )
                    result.setTag(
                        R.id.scheduleListItemAppointmentUserIsHost,
                        it.hostUserId.equals(myUserId, ignoreCase = true)
                    )
                }
            }

            return result
        }
    }
}

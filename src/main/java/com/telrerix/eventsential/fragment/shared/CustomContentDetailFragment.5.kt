package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIfNot
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import org.greenrobot.greendao.query.Query
import org.json.JSONArray
import timber.log.Timber

class CustomContentDetailFragment : ContentDetailFragment() {
    private var disclosureArrow: Drawable? = null
    private var lockSelected: Drawable? = null
    private var lockUnselected: Drawable? = null
    private var parentSessionSelected: Drawable? = null
    private var parentSessionUnselected: Drawable? = null
    private var sessionSelected: Drawable? = null
    private var sessionUnselected: Drawable? = null
    private var hasPopulatedRelatedItems = false
    private val userRoles = HashSet<String>()
    private var defaultTimeZone: TimeZone? = null
    private var overrideTimeZone: TimeZone? = null
    private var f: DateFormat? = null
    private var dfDayOfWeek: SimpleDateFormat? = null

    private var qryChildSessions: Query<Session>? = null
    private var relatedItems: HashMap<Long, String>? = null
    private var childSessionsLabel: String? = null
    private var childSessionsLabelLowercase: String? = null

    /**
     * Handles displaying the related sessions container on this fragment, which only appears if any
     * related items were added.
     */
    private fun loadRelatedSessions() {
        // Hidden up front so every early return below leaves the section hidden rather than
        // showing stale rows.
        binding.sessionsHeader.hide()
        binding.sessionsItemsContainer.hide()

        val activity = activity ?: return

        val event = EFApp.getInstance().selectedEvent ?: return

        val item = item

        // Ensure this custom item has related items before proceeding.
        if (item?.relatedItemIds?.isNotBlank() != true) {
            return
        }

        // The related-item lookup is built at most once per fragment; later calls reuse
        // this.relatedItems.
        if (!hasPopulatedRelatedItems) {
            populateRelatedItemsLookup()
        }

        val relatedItems = this.relatedItems

        // Ensure related items was successfully populated before processing further.
        if (relatedItems.isNullOrEmpty()) {
            return
        }

        val qbRelatedSessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
        // Only lookup entries whose value is exactly "Session" are queried, and inactive sessions
        // are dropped, so the list can be shorter than the lookup.
        val relatedSessions = qbRelatedSessions.where(
            SessionDao.Properties.Id.`in`(relatedItems.filter { it.value == "Session" }.map { it.key }),
            SessionDao.Properties.IsActive.eq(true)
        ).orderAsc(SessionDao.Properties.StartTime).list()

        if (relatedSessions.isEmpty()) { return }

        val inflater =
            (this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?: return

        val relatedSessionsHeaderString = getString(R.string.RelatedSessionsHeader)
        val relatedSessionsTitle = relatedSessionsHeaderString.replace(
            "[Sessions]",
            EventTerminologyHelper.getSessionName(
                EFApp.getInstance(),
                EventTerminologyHelper.TerminologyStyle.COLLECTIVE
            ),
            false
        )
        binding.sessionsHeader.showText(relatedSessionsTitle)
        binding.sessionsItemsContainer.show()
        // Cleared before adding rows so that calling this again does not duplicate them.
        binding.sessionsItemsContainer.removeAllViews()

        // Try to load the label for the Sessions nav menu item.
        val scheduleMenuItem = EFApp.getInstance().daoSession.navMenuItemDao.queryBuilder()
            .where(
                NavMenuItemDao.Properties.EventId.eq(
                    EFApp.getInstance().selectedEvent?.id ?: 0
                ),
                NavMenuItemDao.Properties.Href.eq("screen://schedule")
            ).unique()
        // When the event has a schedule nav item, its title replaces the terminology-based header
        // set above.
        if (scheduleMenuItem != null) {
            binding.sessionsHeader.text = scheduleMenuItem.title
        }

        val displayDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val displayTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        // With no override, defaultTimeZone must already be set or this throws.
        val effectiveTimeZone = overrideTimeZone ?: defaultTimeZone!!
        Timber.v("Time zone for related sessions: ${effectiveTimeZone.displayName}")

        displayDateFormat.timeZone = effectiveTimeZone
        displayTimeFormat.timeZone = effectiveTimeZone

        // Parent session names keyed by session ID.
        val parentSessionNames = LongSparseArray<String>()
        // The set removes duplicate parent IDs, and the event and active filters mean inactive
        // parents get no name here.
        val parentSessionIds = relatedSessions.map { session -> session.parentSessionId }
        val qbParentSessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
        val parentSessions = qbParentSessions.where(
            SessionDao.Properties.EventId.eq(event.id),
            SessionDao.Properties.IsActive.eq(true),
            SessionDao.Properties.Id.`in`(parentSessionIds.toHashSet())
        ).list().map { session -> Pair(session.id, session.name) }
        for (parentSession in parentSessions) {
            parentSessionNames.put(parentSession.first, parentSession.second)
        }
        val featuredSessions = getFeaturedSessions(relatedSessions)

        // Add at most five related sessions.
        for (session in relatedSessions.take(5)) {

            try {
                // The click handler receives this reference, not a copy of the flag, and reads
                // element when clicked.
                val canAccess = Ref.BooleanRef()
                canAccess.element = true
                var showItem = true
                // A blank visibility or "Visible" (any case) skips all access checks, so the row
                // is shown and accessible.
                if (!session.visibility.isNullOrBlank() &&
                    !session.visibility.equals("Visible", ignoreCase = true)
                ) {
                    // Blank access requirements also leave the row accessible.
                    if (!session.accessRequirements.isNullOrBlank()) {
                        // If the access requirements can't be parsed, assume there is no access
                        // requirement.
                        var targetRoles: JSONArray? = null
                        try {
                            targetRoles = JSONArray(session.accessRequirements)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to check user roles against restricted item ${session.name}")
                        }

                        // If the item is restricted, make access denial obvious.
                        if (targetRoles != null && targetRoles.length() > 0) {
                            canAccess.element = false

                            // Hide the related item if its visibility is hidden; otherwise show it
                            // locked unless the user has one of the required roles.
                            showItem = !session.visibility.equals("Hidden", ignoreCase = true)

                            try {
                                val totalTargetRoleCount = targetRoles.length()

                                // One matching role is enough. For example, required ["A","B"]
                                // with the user holding "B" unlocks the row and stops the loop.
                                for (i in 0 until totalTargetRoleCount) {
                                    val currentTargetRole = Tools.optString(targetRoles, i)
                                    if (userRoles.contains(currentTargetRole)) {
                                        canAccess.element = true
                                        showItem = true
                                        break
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "Failed to check user roles against restricted item ${session.name}")
                            }

                        }
                    }
                }

                if (!showItem) {
                    continue
                }

                val newListItem = inflater.inflate(R.layout.listitem_related_session,
                    binding.sessionsItemsContainer, false) as RelativeLayout

                val lockIcon = newListItem.findViewById<ImageView>(R.id.lock)
                val sessionName = newListItem.findViewById<TextView>(R.id.sessionName)
                val sessionDate = newListItem.findViewById<TextView>(R.id.sessionDate)
                val sessionLocation = newListItem.findViewById<TextView>(R.id.sessionLocation)
                val labFeatured = newListItem.findViewById<TextView>(R.id.featured)
                val disclosureArrow = newListItem.findViewById<ImageView>(R.id.disclosure)
                val sessionRelationship = newListItem.findViewById<TextView>(R.id.sessionRelationship)
                val childSessionCount = newListItem.findViewById<TextView>(R.id.childSessionCount)
                val sessionToggle = newListItem.findViewById<ImageView>(R.id.sessionToggle)

                newListItem.isFocusable = true
                newListItem.setTag(R.id.scheduleListItemId, session.id)
                newListItem.setOnClickListener { view -> handleSessionClick(canAccess, this, session, event, view) }

                val sessionDisplayName = session.name

                // An interest level of 1 means selected, and null counts as unselected. The lock
                // icon follows the same selected or unselected state.
                if (session.relationshipType == "Parent") {
                    if (session.interestLevel != null && session.interestLevel == 1) {
                        sessionToggle.setImageDrawable(parentSessionSelected)
                        if (!canAccess.element) lockIcon.setImageDrawable(lockSelected)
                    } else {
                        sessionToggle.setImageDrawable(parentSessionUnselected)
                        if (!canAccess.element) lockIcon.setImageDrawable(lockUnselected)
                    }
                } else {
                    if (session.interestLevel != null && session.interestLevel == 1) {
                        sessionToggle.setImageDrawable(sessionSelected)
                        if (!canAccess.element) lockIcon.setImageDrawable(lockSelected)
                    } else {
                        sessionToggle.setImageDrawable(sessionUnselected)
                        if (!canAccess.element) lockIcon.setImageDrawable(lockUnselected)
                    }
                }

                lockIcon.showIfNot(canAccess.element)

                sessionToggle.setTag(R.id.scheduleListItemId, session.id)
                // The tag holds the raw interest level. If it is null, the Int cast in the
                // listeners throws and the catch only logs, so the tap changes nothing.
                sessionToggle.setTag(R.id.scheduleListItemIsSelected, session.interestLevel)
                if (session.relationshipType == "Parent") {
                    sessionToggle.setOnClickListener { view ->
                        val activity = this.activity ?: return@setOnClickListener

                        try {
                            val sessionId = view.getTag(R.id.scheduleListItemId) as Long
                            val interestLevel = view.getTag(R.id.scheduleListItemIsSelected) as Int
                            // Only 0 becomes 1 here; any other value becomes 0.
                            val newInterestLevel = if (interestLevel == 0) 1 else 0

                            // The wording follows the current state: remove when selected, add
                            // otherwise. childSessionsLabel must be set before a tap.
                            val dialogMessage = (if (interestLevel == 1)
                                resources.getString(R.string.RemoveChildSessions) else
                                resources.getString(R.string.AddChildSessions))
                             .replace("[sub-sessions]", childSessionsLabel!!, false)
                             .replace("[parentSessionName]", sessionDisplayName!!, false)
                            val affirmationString = if (interestLevel == 1)
                                R.string.Remove else R.string.Add

                            val imageView = view as ImageView
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage(dialogMessage)
                            builder.setNegativeButton(R.string.Cancel) { _, _ -> }
                            // The change for a parent is applied only after the user confirms;
                            // Cancel does nothing.
                            builder.setPositiveButton(affirmationString) { dialog, which -> confirmSessionSelection(this, sessionId, newInterestLevel, imageView, dialog, which) }
                            builder.show()
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update session selection")
                        }
                    }
                } else {
                    sessionToggle.setOnClickListener { view ->
                        try {
                            val sessionId = view.getTag(R.id.scheduleListItemId) as Long
                            val interestLevel = view.getTag(R.id.scheduleListItemIsSelected) as Int
                            // The mirror of the parent case: only 1 becomes 0, and any other value
                            // becomes 1.
                            val newInterestLevel = if (interestLevel == 1) 0 else 1

                            updateSessionSelection(sessionId, newInterestLevel)

                            // The icon and tag are updated in place, so the next tap toggles back
                            // from the new state.
                            val imageView = view as ImageView
                            val imageResourceId = if (newInterestLevel == 1)
                                sessionSelected else
                                sessionUnselected
                            imageView.setImageDrawable(imageResourceId)
                            view.setTag(R.id.scheduleListItemIsSelected, newInterestLevel)
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                            // Details are reloaded after the selection is saved so the rest of the
                            // screen reflects it.
                            loadDetails()
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update session selection")
                        }
                    }
                }

                sessionName.text = session.name
                // dfDayOfWeek and f must be initialised. The zone label uses f's time zone, while
                // the date and time parts use effectiveTimeZone.
                val sessionDateStringDayOfWeek = dfDayOfWeek!!.format(session.startTime)
                val sessionDateStringDate = displayDateFormat.format(session.startTime)
                val sessionDateStringStartTime = displayTimeFormat.format(session.startTime)
                val sessionDateStringEndTime = displayTimeFormat.format(session.endTime)
                // The line reads day of week, date, start, end and zone label; the fromHtml call
                // renders &ndash; as an en dash.
                sessionDate.text = Tools.fromHtml(
                    sessionDateStringDayOfWeek + " " +
                            sessionDateStringDate + " " +
                            sessionDateStringStartTime + " &ndash; " +
                            sessionDateStringEndTime + " " +
                            Tools.getTimeZoneLabel(f!!.timeZone, session.startTime)
                )

                // The literal string "null" is treated like a missing location.
                if (session.location == null || session.location == "null") {
                    sessionLocation.hide()
                } else {
                    sessionLocation.text = session.location
                    sessionLocation.show()
                }

                if (featuredSessions.containsKey(session.id)) {
                    labFeatured.show()
                    labFeatured.text = featuredSessions[session.id]
                    // The badge background and text are both tinted with the branding colour.
                    labFeatured.background.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
                    labFeatured.setTextColor(brandingColor)
                } else {
                    labFeatured.hide()
                }

                if (session.relationshipType == "Parent") {
                    sessionRelationship.showText(childSessionsLabel)
                    sessionRelationship.setTextColor(brandingColor)
                } else if (session.relationshipType == "Child") {
                    // Names exist only for active parents in the selected event. Otherwise the
                    // relationship text is left as the layout has it.
                    val parentSessionName = parentSessionNames[session.parentSessionId]
                    if (!parentSessionName.isNullOrBlank()) {
                        val parentSessionString = resources.getString(R.string.ParentSessionIdentifier)
                        sessionRelationship.showText(
                            parentSessionString.replace("[parentSessionName]", parentSessionName, false)
                        )
                        sessionRelationship.setTextColor(ContextCompat.getColor(activity, R.color.MaterialSecondaryTextColor))
                    }
                }

                if (session.relationshipType == "Parent") {
                    // The shared query is rebound to each parent's ID before listing; parameter 0
                    // is that parent ID.
                    qryChildSessions?.setParameter(0, session.id)
                    val allChildSessions =
                        qryChildSessions?.list()?.removeHidden(userRoles) ?: ArrayList()
                    val selectedChildSessions = allChildSessions.filter { session -> session.interestLevel != null && session.interestLevel == 1 }
                    val selectedChildSessionCount = selectedChildSessions.size
                    childSessionCount.show()
                    childSessionCount.text = resources.getString(R.string.ChildSessionsSelected)
                        .replace("[selectedChildrenCount]", selectedChildSessionCount.toString(), false)
                        .replace("[totalChildrenCount]", allChildSessions.size.toString(), false)
                        .replace("[sub-sessions]", childSessionsLabelLowercase!!, false)
                } else {
                    childSessionCount.hide()
                }

                disclosureArrow.setImageDrawable(this.disclosureArrow)
                binding.sessionsItemsContainer.addView(newListItem)
            } catch (e: Exception) {
                Timber.e(e, "Failed to add related session")
            }
        }

        // The button is added only when more than five sessions matched, and it is given the full
        // list, not just the rows shown.
        if (relatedSessions.size > 5) {
            val viewAllButton = inflater.inflate(
                R.layout.listitem_view_all,
                binding.sessionsItemsContainer,
                false
            ) as RelativeLayout
            viewAllButton.setOnClickListener { view -> openAllSessions(relatedSessions, activity, this, view) }
            binding.sessionsItemsContainer.addView(viewAllButton)
        }

        // Dividers are set after all rows and the optional button have been added, so they match
        // the final layout.
        binding.sessionsItemsContainer.configureDividers()
    }

}

package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.LongSparseArray
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.Tag
import com.telrerix.eventsential.greendao.TagGroup
import com.telrerix.eventsential.model.GroupedListItem
import java.util.Date
import java.util.Locale
import timber.log.Timber

class ScheduleFragment : FilterableListFragment() {
    private var parentSelected: Drawable? = null
    private var parentUnselected: Drawable? = null
    private var adapter: ScheduleAdapter? = null

    private inner class ScheduleAdapter(
        context: Context,
        private val items: ArrayList<GroupedListItem<Any>>,
        private val featuredItems: LongSparseArray<String>
    ) :
        ArrayAdapter<GroupedListItem<Any>>(context, 0, items) {

        /**
         * Clears the featured items and repopulates them with the IDs of featured Sessions,
         * mapped to the name of their featured tag.
         */
        fun updateFeaturedItems() {
            // Reads the outer fragment's adapter rather than this instance, so nothing is rebuilt
            // until the fragment's adapter has been assigned.
            if (null == adapter || null == adapter!!.items) {
                return
            }
            // Cleared first so a session whose featured tag was removed gets no stale label.
            featuredItems.clear()
            val tagDao = EFApp.getInstance().daoSession.tagDao
            var tag: Tag?
            var tagGroup: TagGroup?
            for (item in adapter!!.items) {
                if (item.item is Session) {
                    val alreadyProcessedSession = item.item as Session
                    for (sessionTag in alreadyProcessedSession.tags) {
                        // Each tag is loaded by id, so a join row pointing at a deleted tag yields
                        // null and is skipped.
                        tag = tagDao.load(sessionTag.tagId)
                        if (null != tag) {
                            // Resolving the tag group can throw. The failure is logged and the
                            // loop moves on to the session's next tag.
                            try {
                                tagGroup = tag.tagGroup
                                if (null != tagGroup && null != tagGroup.role) {
                                    if (tagGroup.role == "featured") {
                                        featuredItems.put(alreadyProcessedSession.id, tag.name)
                                        // Only the first featured tag found for a session is kept.
                                        // Later featured tags on the same session are ignored.
                                        break
                                    }
                                }
                            } catch (nullPointerOrDatabaseObjectNotFound: Exception) {
                                Timber.w(
                                    nullPointerOrDatabaseObjectNotFound,
                                    "Unable to check tag featured status"
                                )
                            }
                        }
                    }
                }
            }
        }

        /*
         * Applies a confirmed toggle: updates the session and its child sessions, then
         * refreshes the toggle image and its selection tag.
         */
        private fun handleToggleConfirmed(
            fragment: ScheduleFragment,
            sessionId: Long, interestLevel: Int,
            imgView: ImageView,
            dialog: DialogInterface, which: Int
        ) {
            // The parent session is updated before its child sessions, so both end up at the same
            // interest level.
            fragment.updateSessionSelection(sessionId, interestLevel)
            fragment.updateChildSessionsSelection(sessionId, interestLevel)
            // Interest level 1 shows the selected image; any other value shows the unselected one.
            imgView.setImageDrawable(if (interestLevel == 1) fragment.parentSelected else fragment.parentUnselected)
            // The level is stored on the view so later taps can read the current state without a
            // database lookup.
            imgView.setTag(R.id.scheduleListItemIsSelected, interestLevel)
            imgView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    private class ScheduleItemViewHolder(
        val toggle: ImageView, val lock: ImageView,
        val sessionRelationship: TextView,
        val title: TextView,
        val date: TextView,
        val location: TextView,
        val childSessionCount: TextView,
        val featured: TextView,
        val arrow: ImageView,
        val upNextTime: TextView,
        val upNextLabel: TextView,
        val upNextBar: View,
        val upNextDot: View,
        val upNext: RelativeLayout,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val sectionHeader: TextView,
        val topPadding: View
    )

    /**
     * Orders by start time when both times are present and differ, then by trimmed lower-cased
     * name, then by hashCode. Two distinct items with equal hashCodes compare as 0.
     */
    private inner class ScheduleItemsComparator : Comparator<Any> {
        override fun compare(lhs: Any, rhs: Any): Int {
            var lTime: Date? = null
            var rTime: Date? = null
            var lName: String? = null
            var rName: String? = null
            if (lhs is Session) {
                lTime = lhs.startTime
                // Trimming with `it <= ' '` drops all leading and trailing control characters and
                // spaces, so names that differ only in padding sort together.
                lName = lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            } else if (lhs is Appointment) {
                lTime = lhs.startTime
                lName = lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            }
            if (rhs is Session) {
                rTime = rhs.startTime
                rName = rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            } else if (rhs is Appointment) {
                rTime = rhs.startTime
                rName = rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            }
            // Equal or missing start times fall through to the name comparison, so items at the
            // same time are ordered alphabetically.
            return if (null != lTime && null != rTime && lTime != rTime) {
                lTime.compareTo(rTime)
            } else if (null != lName && null != rName) {
                lName.compareTo(rName, ignoreCase = true)
            } else {
                // Without both names, fall back to ordering by hashCode
                lhs.hashCode().compareTo(rhs.hashCode())
            }
        }
    }

    /*
     * Reloads the schedule when a successful update arrives for the selected Event.
     */
    inner class ScheduleUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Only load data if the data is for the currently-selected Event
            if (EFApp.getInstance().selectedEvent != null) {
                val selectedEvent: Event? = EFApp.getInstance().selectedEvent

                if (selectedEvent != null) {
                    // A missing EventID reads as 0, which matches no selected event whose id is
                    // non-zero.
                    val eventId = intent.getLongExtra("EventID", 0)

                    // Update schedule (for list refresh) if intent EventID is equal to selected
                    // EventID
                    if (selectedEvent.id != null && eventId == selectedEvent.id) {
                        val success = intent.getBooleanExtra(
                            "Success", false
                        )
                        // A missing Success extra counts as failure, so the list is reloaded only
                        // on a confirmed successful update.
                        if (success) {
                            loadData()
                        }
                    }
                }
            }
        }
    }
}

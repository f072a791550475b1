/*
 * Shows the app's cached related exhibitors as one grouped list and lets each row's toggle cycle
 * that exhibitor's interest level. onActivityCreated loads the toggle icons and sends row clicks
 * to the exhibitor details. loadData refills the shared items list from the cache and then either
 * creates the adapter or tells it the data changed. ExhibitorsAdapter binds each row through a
 * cached ExhibitorViewHolder, and a toggle tap writes the new level through
 * updateExhibitorSelection and into that same items list. SessionsComparator orders sessions and
 * appointments by start time, then by name.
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

import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.RelatedContentListFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Tools

import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.Locale

import timber.log.Timber

class RelatedExhibitorsFragment : RelatedContentListFragment() {

    /**
     * Backing list shared with the adapter, which is built on this same instance; loadData clears
     * and refills it in place, so notifyDataSetChanged is enough to show new rows.
     */
    private val items = ArrayList<GroupedListItem<Exhibitor>>()
    /**
     * Null until the first loadData that gets past its early returns; loadData uses this to choose
     * between creating the adapter and notifying it.
     */
    private var adapter: ExhibitorsAdapter? = null
    /**
     * Icon for interest level 2; level 1 uses the tinted selected drawable and every other level
     * uses unselected.
     */
    private var visited: Drawable? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without an attached activity there is no context for the drawables, so all setup is
        // skipped, including the click listener.
        val ctx = activity ?: return
        unselected = AppCompatResources.getDrawable(ctx, R.drawable.exhibitor_unselected)
        selected = AppCompatResources.getDrawable(ctx, R.drawable.exhibitor_selected)
        if (selected != null) {
            // Only the selected icon is tinted; SRC_ATOP keeps the drawable's alpha shape and
            // paints the branding colour over it.
            selected!!.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        }
        visited = AppCompatResources.getDrawable(ctx, R.drawable.exhibitor_visited)
        // A row click reads the exhibitor id that getView stores as the row's plain tag; a row
        // that was never bound has no Long tag and is ignored.
        binding.listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
            val tag = view?.tag
            if (tag != null && tag is Long) {
                openExhibitorDetails(tag)
            }
        }
    }

    override fun loadData() {
        val ctx = activity ?: return
        // With no selected event, loadData leaves both the list and the adapter untouched.
        if (EFApp.getInstance().selectedEvent == null) {
            return
        }
        val relatedExhibitors = EFApp.getInstance().getRelatedExhibitorsCache()
        items.clear()
        // The first exhibitor starts the group and each later one is a middle entry, so all rows
        // form one group; three exhibitors give FIRST, MIDDLE, MIDDLE.
        for (exhibitor in relatedExhibitors) {
            if (items.isEmpty()) {
                items.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, exhibitor))
            } else {
                items.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, exhibitor))
            }
        }
        // Called only after the loop, so it sees the complete list; an empty cache leaves items
        // empty.
        Tools.terminatePreviousGroupIfNecessary(items)

        // Copied to a local so the smart cast from the null check holds on the mutable property.
        val adapter = this.adapter
        if (adapter == null) {
            this.adapter = ExhibitorsAdapter(ctx, R.layout.listitem_exhibitors, items)
            binding.listView.adapter = this.adapter
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Persists only when an event is selected; with none, a tap still changes the icon and the
     * in-memory item, but nothing is written.
     */
    private fun updateExhibitorSelection(exhibitorId: Long, interestLevel: Int) {
        EFApp.getInstance().selectedEvent?.let { selectedEvent ->
            EFApp.getInstance().updateExhibitorFlag(exhibitorId, selectedEvent.getId(), interestLevel)
        }
    }

    /**
     * Inner, so getView can use the fragment's drawables, getString and activity; the items passed
     * in are the fragment's own list.
     */
    private inner class ExhibitorsAdapter(
        private val ctx: Context,
        private val resource: Int,
        val items: ArrayList<GroupedListItem<Exhibitor>>
    ) : ArrayAdapter<GroupedListItem<Exhibitor>>(ctx, resource, items) {

        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item: GroupedListItem<Exhibitor>? = getItem(position)
            // Any exception while reading the exhibitor yields a blank View instead of a row;
            // NullPointerException is logged with the position only, other types with their stack
            // trace.
            val exhibitor = try {
                item?.item
            } catch (e: Exception) {
                when (e) {
                    is NullPointerException -> {
                        Timber.e("List item was null (position: $position)")
                        return View(activity ?: EFApp.getInstance().applicationContext)
                    }
                    is IndexOutOfBoundsException -> {
                        Timber.e(e, "Index out of bounds")
                        return View(activity ?: EFApp.getInstance().applicationContext)
                    }
                    else -> {
                        Timber.e(e, "Unknown exception")
                        return View(activity ?: EFApp.getInstance().applicationContext)
                    }
                }
            }

            var rowView: View
            val frameLayout: FrameLayout

            if (convertView == null) {
                frameLayout = FrameLayout(ctx)
                // With attachToRoot set to true, inflate returns the root, so rowView is the
                // FrameLayout in both branches; its tags therefore travel with the view the list
                // recycles and passes to the click listener.
                rowView = inflater.inflate(resource, frameLayout, true)
            } else {
                // A recycled view that is not a FrameLayout is dropped, and an empty, unbound
                // FrameLayout is returned for this position.
                frameLayout = convertView as? FrameLayout ?: return FrameLayout(ctx)
                rowView = frameLayout
            }

            // A null item or exhibitor leaves the row unbound, so a recycled view keeps whatever
            // it last showed.
            if (item == null || exhibitor == null) {
                return frameLayout
            }

            val holder: ExhibitorViewHolder
            val exhibitorToggle: ImageView
            val exhibitorName: TextView
            val exhibitorDetails: TextView
            val selectionArrow: ImageView
            val backgroundTop: View
            val backgroundBottom: View
            val divider: View
            val sectionHeader: TextView
            val topPadding: View

            // The holder sits under its own tag id because the plain tag holds the exhibitor id
            // set at the end of binding.
            if (rowView.getTag(R.id.viewHolder) != null) {
                holder = rowView.getTag(R.id.viewHolder) as ExhibitorViewHolder
                exhibitorToggle = holder.toggle
                exhibitorName = holder.title
                exhibitorDetails = holder.details
                selectionArrow = holder.arrow
                backgroundTop = holder.backgroundTop
                backgroundBottom = holder.backgroundBottom
                divider = holder.divider
                sectionHeader = holder.sectionHeader
                topPadding = holder.topPadding
            } else {
                exhibitorToggle = rowView.findViewById(R.id.exhibitorToggle)
                exhibitorName = rowView.findViewById(R.id.exhibitorName)
                exhibitorDetails = rowView.findViewById(R.id.exhibitorDetails)
                selectionArrow = rowView.findViewById(R.id.selectionArrow)
                backgroundTop = rowView.findViewById(R.id.backgroundTop)
                backgroundBottom = rowView.findViewById(R.id.backgroundBottom)
                divider = rowView.findViewById(R.id.divider)
                sectionHeader = rowView.findViewById(R.id.sectionHeader)
                topPadding = rowView.findViewById(R.id.topPadding)

                holder = ExhibitorViewHolder(
                    exhibitorToggle, selectionArrow, exhibitorName, exhibitorDetails,
                    backgroundTop, backgroundBottom, divider, sectionHeader, topPadding
                )
                rowView.setTag(R.id.viewHolder, holder)
            }

            // Backgrounds, divider and top padding follow the item's place in its group, as set in
            // loadData.
            Tools.setGroupedListItemViews(
                item.type, holder.backgroundTop, holder.backgroundBottom, holder.divider, holder.topPadding
            )
            // This list has no section headers, so the header is hidden on every bind.
            sectionHeader.hide()

            // Levels other than 1 and 2, including 0 and negative values, show the unselected
            // icon.
            when (exhibitor.interestLevel) {
                1 -> exhibitorToggle.setImageDrawable(selected)
                2 -> exhibitorToggle.setImageDrawable(visited)
                else -> exhibitorToggle.setImageDrawable(unselected)
            }

            // Id and level are stored on the toggle on every bind, so on a recycled row the
            // listener reads the current exhibitor's values rather than stale ones.
            exhibitorToggle.setTag(R.id.exhibitorListItemExhibitorId, exhibitor.id)
            exhibitorToggle.setTag(R.id.exhibitorListItemInterestLevel, exhibitor.interestLevel)
            exhibitorToggle.setOnClickListener { view ->
                try {
                    // A missing or wrongly typed tag makes the tap do nothing.
                    val xId = (view.getTag(R.id.exhibitorListItemExhibitorId) as? Long) ?: return@setOnClickListener
                    val currentInterestLevel = view.getTag(R.id.exhibitorListItemInterestLevel) as? Int
                        ?: return@setOnClickListener
                    // Cycles the interest level 0 -> 1 -> 2 -> 0
                    val newInterestLevel = if (currentInterestLevel < 2 && currentInterestLevel >= 0) {
                        currentInterestLevel + 1
                    } else {
                        // Level 2 wraps to 0, and any stored level outside 0 to 2, such as -1 or
                        // 5, also resets to 0.
                        0
                    }
                    // Persisting comes first; if it throws, the icon, tag and item updates below
                    // are skipped and the exception is only logged.
                    updateExhibitorSelection(xId, newInterestLevel)

                    when (newInterestLevel) {
                        1 -> (view as? ImageView)?.setImageDrawable(selected)
                        2 -> (view as? ImageView)?.setImageDrawable(visited)
                        else -> (view as ImageView).setImageDrawable(unselected)
                    }
                    // The new level is written back onto the view so the next tap cycles from it.
                    // The matching exhibitor in the list is updated too, so a rebind before the data
                    // reloads shows the new level.
                    view.setTag(R.id.exhibitorListItemInterestLevel, newInterestLevel)
                    items.firstOrNull { it.item?.id == xId }?.item?.interestLevel = newInterestLevel
                    // Haptic feedback is the last step, so it fires only when every earlier step
                    // succeeded.
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught while attempting to update exhibitor selection")
                }
            }

            exhibitorName.text = exhibitor.name

            // Null, blank and the literal text "null" all count as no booth and hide the details
            // line.
            if (exhibitor.booth == null || exhibitor.booth.isBlank() || exhibitor.booth == "null") {
                exhibitorDetails.makeInvisible()
            } else {
                // In the template, [Booth] becomes the event's term for a booth and [boothNumber]
                // the exhibitor's value; a template "[Booth] [boothNumber]" with the term "Stand"
                // and booth "A12" gives "Stand A12".
                var details = getString(R.string.ExhibitorBooth)
                details = details.replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.getInstance()))
                details = details.replace("[boothNumber]", exhibitor.booth)
                exhibitorDetails.text = details
                exhibitorDetails.show()
            }

            selectionArrow.setImageDrawable(disclosureDrawable)
            // This plain tag is what the list's item click listener reads to open the exhibitor
            // details.
            rowView.setTag(exhibitor.id)
            return frameLayout
        }
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    private class ExhibitorViewHolder(
        val toggle: ImageView,
        val arrow: ImageView,
        val title: TextView,
        val details: TextView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val sectionHeader: TextView,
        val topPadding: View
    )

    /**
     * Comparator for sessions that calculates ordering based on the
     * session start time and the name of the session.
     */
    private inner class SessionsComparator : Comparator<Any> {

        /**
         * Each side gets a start time and a trimmed, lowercased name only if it is a Session or an
         * Appointment; any other type leaves both null.
         */
        override fun compare(lhs: Any, rhs: Any): Int {
            var lhTime: Date? = null
            var lhName: String? = null
            var rhTime: Date? = null
            var rhName: String? = null

            if (lhs is Session) {
                lhTime = lhs.startTime
                lhName = lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            } else if (lhs is Appointment) {
                lhTime = lhs.startTime
                lhName = lhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            }

            if (rhs is Session) {
                rhTime = rhs.startTime
                rhName = rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            } else if (rhs is Appointment) {
                rhTime = rhs.startTime
                rhName = rhs.name.trim { it <= ' ' }.lowercase(Locale.getDefault())
            }

            // Differing non-null times decide first; equal or missing times fall back to the
            // names, compared ignoring case, so two sessions at the same time named " Keynote" and
            // "agenda" put "agenda" first.
            return if (lhTime != null && rhTime != null && lhTime != rhTime) {
                lhTime.compareTo(rhTime)
            } else if (lhName != null && rhName != null) {
                lhName.compareTo(rhName, ignoreCase = true)
            } else {
                // If either name is missing, the result comes only from each object's hashCode.
                java.lang.Integer.valueOf(lhs.hashCode()).compareTo(rhs.hashCode())
            }
        }
    }
}

/*
 * Shows the speakers from the app-wide related-speakers cache as one grouped list. loadData copies
 * the cache into items, marking the first speaker as the start of a group and the rest as its
 * middle, then hands that list to a SpeakersAdapter created once and reused. Each bound row stores
 * the speaker's id as its plain tag, which the click listener from onActivityCreated reads to open
 * that speaker's details.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.RelatedContentListFragment
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import timber.log.Timber

class RelatedSpeakersFragment : RelatedContentListFragment() {

    /**
     * This list is shared by reference with the adapter, so loadData must refill this same
     * instance rather than replace it for notifyDataSetChanged to show new data.
     */
    private val items = ArrayList<GroupedListItem<Speaker>>()
    private var adapter: SpeakersAdapter? = null

    private var visited: Drawable? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Rows without a Long tag, such as the empty fallback views from getView, are ignored by
        // this handler.
        binding.listView.setOnItemClickListener { _, view, _, _ ->
            // The row's plain tag holds the speaker id
            val speakerId = view.tag
            if (speakerId is Long) {
                openSpeakerDetails(speakerId)
            }
        }
    }

    override fun loadData() {
        // Nothing loads while the fragment has no host activity, because the adapter needs it as
        // its context.
        val activity = activity ?: return

        EFApp.instance.selectedEvent ?: return  // Don't worry about loading data if there is no selected event.

        val speakers = EFApp.instance.relatedSpeakersCache

        // The list is rebuilt on every load. For three cached speakers it becomes FIRST_IN_GROUP,
        // MIDDLE_OF_GROUP, MIDDLE_OF_GROUP before the terminate call below sees it.
        items.clear()
        speakers.forEach { s ->
            if (items.isEmpty()) {
                items.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, s))
            } else {
                items.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, s))
            }
        }

        Tools.terminatePreviousGroupIfNecessary(items)

        if (adapter == null) {
            adapter = SpeakersAdapter(activity, R.layout.listitem_speakers, items)
            binding.listView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Fills listitem_speakers rows from GroupedListItem entries. A failure to read an item yields
     * a blank placeholder view instead of an exception.
     */
    private inner class SpeakersAdapter(private val ctx: Context, private val resource: Int, items: ArrayList<GroupedListItem<Speaker>>) : ArrayAdapter<GroupedListItem<Speaker>?>(ctx, resource, items) {

        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: RelativeLayout
            val item: GroupedListItem<Speaker>?
            val speakerWrapper: Speaker?
            try {
                // Any exception while reading the item, including an out-of-range position, is
                // logged. The row is then an empty View built on the activity, or on the
                // application context when the fragment is detached.
                item = getItem(position)
                speakerWrapper = item?.item
            } catch (npe: NullPointerException) {
                Timber.e(npe, "List item was null (position: $position)")
                return this@RelatedSpeakersFragment.activity?.let { View(it) } ?: View(EFApp.instance.applicationContext)
            } catch (iob: IndexOutOfBoundsException) {
                Timber.e(iob, "Index out of bounds")
                return this@RelatedSpeakersFragment.activity?.let { View(it) } ?: View(EFApp.instance.applicationContext)
            } catch (ex: Exception) {
                Timber.e(ex, "Unknown exception")
                return this@RelatedSpeakersFragment.activity?.let { View(it) } ?: View(EFApp.instance.applicationContext)
            }

            // Check to see if a view has already been created.
            if (convertView == null) {
                // A new row is an empty RelativeLayout with the item layout inflated into it as a
                // child, which is why recycled views are expected to be RelativeLayouts.
                view = RelativeLayout(ctx)
                inflater.inflate(resource, view, true)
            } else {
                if (convertView is RelativeLayout) {
                    view = convertView
                } else {
                    // A recycled view of another type is not reused, and a bare, unbound
                    // RelativeLayout is returned.
                    return RelativeLayout(ctx)
                }
            }

            if (item == null) {
                return RelativeLayout(ctx)
            }

            val viewHolder: SpeakerViewHolder
            // The holder lives under the R.id.viewHolder key so the plain tag stays free for the
            // speaker id. The findViewById lookups run only when a row is first built.
            if (view.getTag(R.id.viewHolder) != null) {
                viewHolder = view.getTag(R.id.viewHolder) as SpeakerViewHolder
            } else {
                val avatar = view.findViewById<AvatarLayout>(R.id.speakerPhoto)

                val name = view.findViewById<TextView>(R.id.speakerName)

                val title = view.findViewById<TextView>(R.id.speakerTitle)

                val company = view.findViewById<TextView>(R.id.speakerCompany)

                val arrow = view.findViewById<ImageView>(R.id.disclosure)
                arrow.setImageDrawable(disclosureDrawable)

                val backgroundTop = view.findViewById<View>(R.id.backgroundTop)
                val backgroundBottom = view.findViewById<View>(R.id.backgroundBottom)
                val topPadding = view.findViewById<View>(R.id.topPadding)
                val divider = view.findViewById<View>(R.id.divider)

                val sectionHeader = view.findViewById<TextView>(R.id.sectionHeader)

                viewHolder = SpeakerViewHolder(avatar, name, title, company, arrow, backgroundTop, backgroundBottom, topPadding, divider, sectionHeader)
                view.setTag(R.id.viewHolder, viewHolder)
            }

            // Passes the item's group type along with the row's background, divider and padding
            // views before the speaker fields are filled.
            Tools.setGroupedListItemViews(item.type, viewHolder.backgroundTop, viewHolder.backgroundBottom, viewHolder.divider, viewHolder.topPadding)

            speakerWrapper?.let {
                Extensions.hide(viewHolder.sectionHeader)
                Extensions.showText(viewHolder.name, it.name)
                Extensions.showText(viewHolder.title, it.title)
                Extensions.showText(viewHolder.company, it.company)
                viewHolder.avatar.setAvatar(it.photoUrl, it.firstName, it.lastName, -1, brandingColor)
                viewHolder.arrow.setImageDrawable(disclosureDrawable)

                // The list's click listener reads this plain tag as the speaker id.
                view.tag = it.id
            }

            return view
        }
    }

    /**
     * Keeps the row's subviews so a recycled row skips repeated findViewById lookups.
     */
    private class SpeakerViewHolder(
        val avatar: com.telrerix.eventsential.ui.other.AvatarLayout,
        val name: TextView,
        val title: TextView,
        val company: TextView,
        val arrow: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val topPadding: View,
        val divider: View,
        val sectionHeader: TextView
    )
}

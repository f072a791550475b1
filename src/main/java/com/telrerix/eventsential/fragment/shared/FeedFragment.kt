package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.FeedItemDetailActivity
import com.telrerix.eventsential.databinding.FragmentFeedBinding
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.model.FeedItem
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.TimeZone
import org.json.JSONArray
import timber.log.Timber

class FeedFragment : BaseFragment() {
    private var _binding: FragmentFeedBinding? = null
    private val binding get() = _binding!!

    private lateinit var items: ArrayList<GroupedListItem<FeedItem>>
    private var adapter: FeedAdapter? = null

    private var menuItemId: Long = 0
    private var infoId: Long = 0
    private var json: String? = null
    private var selectionArrow: Drawable? = null
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null

    init {
        items = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Read in the parameters
        val args = arguments
        if (args != null) {
            json = ContentStash.activeFeedJson
            infoId = args.getLong("InfoID")
            menuItemId = args.getLong("id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFeedBinding.inflate(inflater, container, false)

        binding.listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, v, position, id ->
                try {
                    // Indexes the fragment's own items list; the try keeps a stale position from
                    // crashing the click.
                    openDetails(items[position].item)
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to open feed item details")
                }
            }

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val ctx = activity
        if (ctx == null) return

        disclosureDrawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)
        disclosureDrawableFilled = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure_filled)
    }

    override fun onStart() {
        super.onStart()

        // The event view is logged when both an info id and a selected event exist; the
        // organisation view is the fallback, using the menu item id.
        if (infoId > 0 && EFApp.getInstance().selectedEvent != null) {
            Analytics.logView_contentFeed(
                null, EFApp.getInstance().selectedEvent, infoId
            )
        } else if (menuItemId > 0 && EFApp.getInstance().selectedOrg != null) {
            Analytics.logView_contentFeed(EFApp.getInstance().selectedOrg, null, menuItemId)
        }
    }

    override fun onResume() {
        super.onResume()

        // Make sure the images used show the branding color
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        loadFeedItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Load and display the feed items.  */
    private fun loadFeedItems() {
        val ctx = activity
        if (ctx == null) return

        // Get the feed data dynamically if we can.  This should reload the data if the info has
        // been refreshed since we first loaded the page.
        if (infoId > 0) {
            // Data stored for this info id takes precedence over the stashed JSON read in
            // onCreate, so a refresh of the stored content shows up on the next resume.
            val information = EFApp.getInstance().daoSession.informationDao.load(infoId)
            if (information != null &&
                    !information.extractedContent.isNullOrBlank()) {
                json = information.extractedContent
            }
        }

        // An empty or missing payload returns before parsing and leaves the adapter untouched.
        if (json.isNullOrBlank()) {   // No data.  Leave the listView hidden and show the "no items"
            // message.
            Extensions.show(binding.noItems)
            Extensions.hide(binding.listView)
            return
        }

        // Try to parse the JSON into our items.
        try {
            // The list is refilled in place on every load, so a FeedAdapter created earlier still
            // holds this same list and notifyDataSetChanged below redraws these new items.
            items.clear()

            // Parse the JSON
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                // Entries that are not JSON objects (numbers, strings, nulls) are skipped instead
                // of failing the whole feed.
                val o = array.optJSONObject(i) ?: continue

                // Turn this JSON object into a FeedItem.
                var id = Tools.optString(o, "Id")
                // Items without an Id get a synthetic one from their array index, for example
                // "__ID_3" for the fourth entry, so every item still carries a non-blank id.
                if (id.isNullOrBlank()) id = "__ID_$i"

                val item = FeedItem(id,
                    Tools.optString(o, "Title"),
                    Tools.parseDateString(Tools.optString(o, "PublishDate")),
                    Tools.optString(o, "Summary"),
                    o.optBoolean("SummaryIsHtml", true),
                    Tools.optString(o, "Link"),
                    Tools.optString(o, "Content"),
                    o.optBoolean("ContentIsHtml", true)
                )

                // Make sure something legit was found in the feed item!
                if (item.summary.isNullOrBlank() &&
                    item.link.isNullOrBlank() &&
                    item.content.isNullOrBlank()) continue

                // Everything checks out, so add the item to the list
                items.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))
            }

            // Mark the group boundaries.
            if (items.size == 1) {
                // Every item starts as MIDDLE_OF_GROUP; only the ends are relabelled here. With
                // one item it is ONLY_ITEM_IN_GROUP, with three items the types are FIRST, MIDDLE,
                // LAST.
                items.single().type = GroupedListItemType.ONLY_ITEM_IN_GROUP
            } else if (items.size > 1) {
                items.first().type = GroupedListItemType.FIRST_IN_GROUP
                items.last().type = GroupedListItemType.LAST_IN_GROUP
            }

            // Display the items in the list view
            if (items.size > 0) {
                if (adapter == null) {
                    adapter = FeedAdapter(ctx, R.layout.listitem_feed, items)
                    binding.listView.adapter = adapter
                } else {
                    if (binding.listView.adapter !== adapter) binding.listView.adapter = adapter
                    adapter!!.notifyDataSetChanged()
                }

                // This listener replaces the one set in onCreateView once items are shown, so
                // clicks read the row from the adapter and also update the tablet selection.
                binding.listView.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
                    val item = adapter?.getItem(position)
                    if (item != null) {
                        // Locally track the selected item
                        if (EFApp.getInstance().isTabletMode) {
                            // Selection is tracked only in tablet mode, where the detail may
                            // appear beside the list; notifyDataSetChanged redraws the filled
                            // arrow on the new row.
                            adapter?.selectedPosition = position
                            adapter?.notifyDataSetChanged()
                        }

                        // Go to the detail view
                        openDetails(item.item)
                    }
                }

                Extensions.hide(binding.noItems)
                Extensions.show(binding.listView)
            } else {
                Extensions.hide(binding.listView)
                Extensions.show(binding.noItems)
            }
        } catch (ex: Exception) {
            // A malformed payload leaves whatever views were visible before and only shows a
            // toast.
            Timber.e(ex, "Exception caught while attempting to assemble feed from JSON data")
            Extensions.toast(ctx, R.string.ErrorUnableToLoadNonspecific)
        }
    }

    /**
     * Open the detail view for the passed-in [FeedItem] in a tablet-appropriate way.
     */
    private fun openDetails(item: FeedItem) {
        val activity = activity
        if (activity == null) return

        // Use the "stub" FrameLayout if we are in "real tablet mode" and it's available
        if (EFApp.getInstance().isTabletMode && activity.findViewById<View?>(R.id.detailFragmentStub) != null) {
            // If the FragmentManager doesn't know about the FeedItemDetailFragment, create it
            var fragment = fragmentManager?.findFragmentByTag("FeedItemDetailFragment") as? FeedItemDetailFragment

            // The tag lookup reuses an existing detail fragment so repeated taps update it in
            // place instead of stacking new transactions.
            if (fragment == null) {
                fragment = FeedItemDetailFragment()
                fragment.setItem(item)

                // Put the detail fragment in the stub
                fragmentManager?.beginTransaction()
                    ?.replace(R.id.detailFragmentStub, fragment, "FeedItemDetailFragment")
                    ?.commit()
            } else {
                // Give the existing fragment the item directly
                fragment.setItem(item)
            }
        } else {
            // We are either not running in real-deal tablet mode or the stub is missing, so launch the
            // FeedItemDetailActivity
            ContentStash.activeFeedItem = item

            val intent = Intent(getActivity(), FeedItemDetailActivity::class.java)
            startActivity(intent)
        }
    }

    /** Adapter to support displaying feed items in a list.  */
    private inner class FeedAdapter(// The application context
        private val ctx: Context, // The resource parameter used to instantiate the row cells
        private val resource: Int,
        items: ArrayList<GroupedListItem<FeedItem>>) : ArrayAdapter<GroupedListItem<FeedItem>>(ctx, resource, items) {

        // The tablet "selected" position.  -1 implies no item is selected.
        internal var selectedPosition = -1

        // Layout inflater and formatter for date-times
        private val inflater: LayoutInflater
        private val df: DateFormat

        init {
            inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Dates use medium date and short time, in the selected event's display time zone when
            // an event is selected, otherwise the device zone.
            df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)

            val e = if (EFApp.getInstance().selectedEvent != null) EFApp.getInstance().selectedEvent else null
            df.timeZone = if (e != null) Tools.getEventDisplayTimezone(ctx, e) else TimeZone.getDefault()
        }

        override fun getView(position: Int, cv: View?, viewGroup: ViewGroup): View {
            val row: RelativeLayout
            val item: GroupedListItem<FeedItem>
            val feedItem: FeedItem

            try {
                // Any failure to resolve the row yields an empty RelativeLayout, so the list never
                // crashes on a bad position.
                item = getItem(position) ?: return RelativeLayout(ctx)
                feedItem = item.item ?: return RelativeLayout(ctx)
            } catch (ex: NullPointerException) {
                Timber.e(ex, "List item was null (position: $position)")
                return RelativeLayout(ctx)
            } catch (ex: IndexOutOfBoundsException) {
                Timber.e(ex, "Index out of bounds")
                return RelativeLayout(ctx)
            } catch (ex: Exception) {
                Timber.e(ex, "Unknown exception")
                return RelativeLayout(ctx)
            }

            // If no view is (re)cycled then inflate a new view
            row = when {
                // New rows are inflated into a RelativeLayout because only RelativeLayout views
                // are accepted back for recycling.
                cv == null -> RelativeLayout(context).also { inflater.inflate(resource, it, true) }
                cv is RelativeLayout -> cv
                else -> return RelativeLayout(ctx)
            }

            // Fetch the view holder or create a new one we can store with the row
            val title: TextView
            val arrow: ImageView
            val backgroundTop: View
            val backgroundBottom: View
            val divider: View
            val topPadding: View
            val timestamp: TextView
            // The holder stored under R.id.viewHolder avoids repeated findViewById calls on
            // recycled rows.
            if (row.getTag(R.id.viewHolder) != null) {
                val holder = row.getTag(R.id.viewHolder) as FeedItemViewHolder
                title = holder.title!!
                timestamp = holder.timestamp!!
                arrow = holder.arrow!!
                backgroundTop = holder.backgroundTop!!
                backgroundBottom = holder.backgroundBottom!!
                divider = holder.divider!!
                topPadding = holder.topPadding!!
            } else {
                title = row.findViewById(R.id.title)
                timestamp = row.findViewById(R.id.timestamp)
                arrow = row.findViewById(R.id.selectionArrow)
                // selectionArrow is only a first image; the arrow is always reset to a disclosure
                // drawable at the end of getView.
                arrow.setImageDrawable(selectionArrow)
                backgroundTop = row.findViewById(R.id.backgroundTop)
                backgroundBottom = row.findViewById(R.id.backgroundBottom)
                divider = row.findViewById(R.id.divider)
                topPadding = row.findViewById(R.id.topPadding)

                row.setTag(R.id.viewHolder, FeedItemViewHolder(
                        title, timestamp, arrow, backgroundTop, backgroundBottom, divider, topPadding
                ))
            }

            // Setup the aesthetics
            Tools.setGroupedListItemViews(item.type, backgroundTop, backgroundBottom, divider, topPadding)

            title.text = feedItem.title
            // Show the time zone and date only if we have a valid date-time
            if ((feedItem.publishDate?.time ?: 0L) > 0L) Extensions.showText(
                timestamp,
                "${df.format(feedItem.publishDate!!.time)} ${Tools.getTimeZoneLabel(df.timeZone, feedItem.publishDate!!)}"
            )
            else Extensions.hide(timestamp)

            // Display the disclosure indicator, which is filled if it's the selected item (only
            // applicable to tablet mode)
            if (EFApp.getInstance().isTabletMode && position == selectedPosition) arrow.setImageDrawable(disclosureDrawableFilled)
            else arrow.setImageDrawable(disclosureDrawable)

            return row
        }
    }

    /** View holder for displaying feed items in a list.  */
    private class FeedItemViewHolder(// The title text view
            val title: TextView, // The timestamp text view
            val timestamp: TextView, // The disclosure indicator
            val arrow: ImageView, // Grouping view data
            val backgroundTop: View, val backgroundBottom: View, val divider: View, val topPadding: View)
}

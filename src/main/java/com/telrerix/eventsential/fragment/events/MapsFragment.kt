/*
 * Lists the selected event's active floor plans in sections for sessions, exhibitors and other,
 * and opens the one the user taps. Fragment arguments are read in onCreate, and the exhibitor ids
 * among them feed the booth list sent to dynamic maps. On each resume, setUpView queries and sorts
 * the plans, splits them into GroupedListItem entries in listItems, and binds them through
 * MapsAdapter. The click listener reads the same listItems by position and sends each item to
 * openDynamicMap, which opens a WebViewActivity URL, or to openStaticMap, which opens a local file
 * through FileProvider.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.databinding.FragmentMapsBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Floorplan
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.FloorplanDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.appendAuthToken
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools.areBothNullOrEqual
import com.telrerix.eventsential.util.Tools.setGroupedListItemViews
import com.telrerix.eventsential.util.Tools.terminatePreviousGroupIfNecessary

import java.io.File
import java.util.Collections

import timber.log.Timber

class MapsFragment : BaseFragment() {

    private var _binding: FragmentMapsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var adapter: MapsAdapter? = null
    private var disclosureDrawable: Drawable? = null
    /**
     * The adapter and the click listener both hold this one instance, so setUpView clears and
     * refills it in place rather than replacing it.
     */
    private val listItems = arrayListOf<GroupedListItem<Floorplan>>()
    private var mapType = "Exhibitors"
    private var mapIds = arrayOf<String>()
    /**
     * Filled from the "ExhibitorID" argument; being a set, repeated ids collapse to one, and with
     * no argument it stays empty.
     */
    private var exhibitorIds = hashSetOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        arguments?.apply {
            // A missing or blank "FloorplanType" falls back to "Exhibitors".
            mapType = getString("FloorplanType") ?: ""
            if (mapType.isBlank()) {
                mapType = "Exhibitors"
            }
            mapIds = getStringArray("MapIds") ?: emptyArray()
            getLongArray("ExhibitorID")?.apply {
                for (id in this) {
                    exhibitorIds.add(id)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMapsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.apply {
            // If there is no activity the drawable stays null, and every row's arrow is later
            // given a null image.
            disclosureDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_disclosure)
        } ?: return
    }

    override fun onStart() {
        super.onStart()
        EFApp.instance.selectedEvent?.apply {
            Analytics.logView_maps(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // One Drawable instance is set on every row's arrow, so tinting it here with brandingColor
        // recolours all rows at once.
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        // The list is rebuilt on every resume, so floor plans changed while the fragment was
        // paused show up.
        setUpView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The old adapter is bound to the destroyed ListView; clearing it makes setUpView create
        // and attach a new one to the next view.
        adapter = null
    }

    /**
     * Queries active plans of the selected event for the areas "Sessions", "Exhibitors" and
     * "Other", sorts them, groups them into listItems and shows either the list or the empty
     * message; it returns early if there is no activity or no selected event.
     */
    private fun setUpView() {
        val act = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        val dao = EFApp.instance.daoSession.floorplanDao
        val items = arrayListOf<Floorplan>()

        // Get the sessions
        items.addAll(dao.queryBuilder()
                .where(FloorplanDao.Properties.EventId.eq(event.id),
                    FloorplanDao.Properties.Area.eq("Sessions"),
                    FloorplanDao.Properties.IsActive.eq(true))
                .orderAsc(FloorplanDao.Properties.Name)
                .list()
        )

        // Get the exhibitors
        items.addAll(dao.queryBuilder()
                .where(FloorplanDao.Properties.EventId.eq(event.id),
                    FloorplanDao.Properties.Area.eq("Exhibitors"),
                    FloorplanDao.Properties.IsActive.eq(true))
                .orderAsc(FloorplanDao.Properties.Name)
                .list()
        )

        // Get the 'other' floor plans
        items.addAll(dao.queryBuilder()
                .where(FloorplanDao.Properties.EventId.eq(event.id),
                    FloorplanDao.Properties.Area.eq("Other"),
                    FloorplanDao.Properties.IsActive.eq(true))
                .orderAsc(FloorplanDao.Properties.Name)
                .list()
        )

        // With no active plans only the empty message is shown, and the click listener is not set.
        if (items.size == 0) {
            // Hide list, show no items
            binding.listView.hide()
            binding.noItems.show()
            return
        }

        // NOTE: This comparator won't compare areas that are equal without
        // floor plan names. In other words, the bucketing works properly if the
        // floor plans are already grouped by area.
        Collections.sort(items, MapsComparator())
        listItems.clear()
        // Starts as null, so the first item never equals it and always opens a group.
        var lastKey: String? = null
        for (item in items) {
            val key = when (item.area) {
                "Sessions" -> getString(R.string.MapTypeLabelSession)
                "Exhibitors" -> getString(R.string.MapTypeLabelExhibitor)
                else -> getString(R.string.MapTypeLabelOther)
            }
            // A new group starts whenever the section label changes; the helper closes off the
            // previous group before the FIRST_IN_GROUP entry is added.
            if (!areBothNullOrEqual(lastKey, key)) {
                terminatePreviousGroupIfNecessary(listItems)
                listItems.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, item))
            } else {
                listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))
            }
            lastKey = key
        }
        // The last group has no following label change, so it is closed here after the loop.
        terminatePreviousGroupIfNecessary(listItems)

        // The adapter keeps a reference to listItems, so on later resumes a refresh notification
        // is enough.
        if (adapter == null) {
            adapter = MapsAdapter(act, R.layout.listitem_floorplan, listItems)
            binding.listView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }

        // Set again on every setUpView; the position indexes listItems directly, which matches the
        // adapter's rows because both use the same list.
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val item = listItems[position].item
            try {
                // A "Dynamic" plan with a blank URL only shows an error; every other type goes to
                // the static path.
                if (item.type == "Dynamic") {
                    if (item.url.isNullOrBlank()) {
                        activity?.toast(R.string.ErrorUnableToLoadMap)
                        return@setOnItemClickListener
                    }
                    openDynamicMap(item)
                } else {
                    openStaticMap(item)
                }
            } catch (e: Exception) {
                Timber.e(e, "Could not open map")
                activity?.toast(R.string.ErrorUnableToLoadMap)
            }
        }

        binding.noItems.hide()
        binding.listView.show()
    }

    /**
     * Looks up the single active "Dynamic" plan with this URL for the event, builds a
     * comma-separated booth list for exhibitor maps, and starts WebViewActivity. greenDAO's
     * unique() throws if several rows match; that, like any other exception, ends in the error
     * toast.
     */
    private fun openDynamicMap(item: Floorplan) {
        val act = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        val url = item.url
        if (url.isEmpty()) {
            act.toast(getString(R.string.ErrorFailedToLoadMap))
            return
        }
        // The literal string "null" counts as no name, the same as null or blank.
        val title = if (item.name.isNullOrBlank() || item.name == "null")
            "Map" else item.name
        try {
            val floorplan = EFApp.instance.daoSession.floorplanDao
                .queryBuilder()
                .where(FloorplanDao.Properties.EventId.eq(event.id),
                    FloorplanDao.Properties.IsActive.eq(true),
                    FloorplanDao.Properties.Type.eq("Dynamic"),
                    FloorplanDao.Properties.Url.eq(item.url))
                .unique()
            if (floorplan == null) {
                act.toast(getString(R.string.ErrorFailedToLoadMap))
                return
            }
            var booths = ""
            // Booths are gathered only for exhibitor maps, and only from exhibitors in
            // exhibitorIds whose booth mapId equals this plan's mapId.
            if (floorplan.area == "Exhibitors") {
                val exhibitorsQuery = EFApp.instance.daoSession.exhibitorDao
                    .queryBuilder()
                    .where(ExhibitorDao.Properties.EventId.eq(event.id),
                        ExhibitorDao.Properties.IsActive.eq(true),
                        ExhibitorDao.Properties.Id.`in`(exhibitorIds))
                val exhibitors = ArrayList(exhibitorsQuery.list())
                for (e in exhibitors) {
                    val eboothes = e.booths
                    if (eboothes != null && eboothes.size > 0) {
                        for (booth in eboothes) {
                            if (!booth.mapId.isNullOrBlank()
                                    && booth.mapId != "null"
                                    && booth.mapId == floorplan.mapId) {
                                // Example: matching booths A1 and B2 build "A1,B2,".
                                booths += booth.booth + ","
                            }
                        }
                    }
                }
                // Strips the trailing comma, so "A1,B2," becomes "A1,B2".
                booths = booths.trim(',')
            }
            val launcher = Intent(act, WebViewActivity::class.java)
            launcher.putExtra("ContentType", "URL")
            launcher.putExtra("Title", title)
            // The separator check below runs on the URL after the token is appended; a URL already
            // holding "?" gets "&booths=A1,B2", otherwise "?booths=A1,B2".
            val mapUrl = item.url.appendAuthToken(act)
            if (!booths.isBlank()) {
                if (mapUrl.contains("?")) {
                    launcher.putExtra("URL", "$mapUrl&booths=$booths")
                } else {
                    launcher.putExtra("URL", "$mapUrl?booths=$booths")
                }
            } else {
                launcher.putExtra("URL", mapUrl)
            }
            startActivity(launcher)
        } catch (e: Exception) {
            Timber.e(e, "Could not open file")
            act.toast(R.string.ErrorUnableToLoadMap)
        }
    }

    /**
     * Serves a local file: types the content resolver reports as "application/octet-stream" or
     * "text/html" open item.url in WebViewActivity, and any other type goes to an external viewer
     * with ACTION_VIEW.
     */
    private fun openStaticMap(item: Floorplan) {
        val act = activity ?: return
        val thePath = item.filePath
        if (thePath.isNullOrBlank()) {
            Timber.e("Could not open static map: path and URL were both empty")
            act.toast(R.string.ErrorUnableToLoadMap)
            return
        }
        val file = File(item.filePath)
        try {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured paths; that lands in the catch below.
            val fileUri = FileProvider.getUriForFile(act, EFApp.instance.packageName + ".fileprovider", file)
            if (fileUri != null) {
                val fileType = act.contentResolver.getType(fileUri)
                // If item.url is blank on this branch, nothing is opened and no message is shown.
                if (fileType != null && (fileType == "application/octet-stream" || fileType == "text/html")) {
                    // Default to browser
                    if (!item.url.isNullOrBlank()) {
                        val launcher = Intent(act, WebViewActivity::class.java)
                        launcher.putExtra("URL", item.url)
                        launcher.putExtra("Title", item.name)
                        launcher.putExtra("Fit", true)
                        startActivity(launcher)
                    }
                } else {
                    // Hand the file to an external viewer
                    val openIntent = Intent(Intent.ACTION_VIEW)
                    // setDataAndTypeAndNormalize lower-cases the URI scheme and MIME type before
                    // they are used to find a viewer.
                    openIntent.setDataAndTypeAndNormalize(fileUri, fileType)
                    // The external viewer can read the content URI only because of this read
                    // grant.
                    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(openIntent)
                }
            } else {
                Timber.e("Unable to open map: file URI is null")
            }
        } catch (e: Exception) {
            Timber.w(e, "Unable to open map")
            // This also covers the case where no installed app handles ACTION_VIEW for the file,
            // which is reported as a missing feature.
            act.toast(getString(R.string.ErrorMissingFeature), Toast.LENGTH_LONG)
        }
    }

    /**
     * Caches a row's child views; it is stored on the row under R.id.viewHolder so findViewById
     * runs only once per row.
     */
    private inner class MapViewHolder(
        val label: TextView,
        val arrow: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val sectionHeader: TextView,
        val topPadding: View)

    private inner class MapsAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<GroupedListItem<Floorplan>>) : ArrayAdapter<GroupedListItem<Floorplan>>(ctx, resource, items) {

        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var holder: MapViewHolder
            var listItem: LinearLayout
            val item = getItem(position) ?: return View(context)
            val floorplan = item.item
            // New rows wrap the inflated layout in a LinearLayout; a recycled view that is not a
            // LinearLayout is replaced by an empty LinearLayout.
            if (convertView == null) {
                listItem = LinearLayout(ctx)
                inflater.inflate(resource, listItem, true)
            } else {
                if (convertView is LinearLayout) {
                    listItem = convertView
                } else {
                    return LinearLayout(ctx)
                }
            }
            // The disclosure drawable is set only when a holder is first created, and recycled
            // rows keep it.
            if (listItem.getTag(R.id.viewHolder) != null) {
                holder = listItem.getTag(R.id.viewHolder) as MapViewHolder
            } else {
                holder = MapViewHolder(
                    listItem.findViewById(R.id.label),
                    listItem.findViewById(R.id.disclosure),
                    listItem.findViewById(R.id.backgroundTop),
                    listItem.findViewById(R.id.backgroundBottom),
                    listItem.findViewById(R.id.divider),
                    listItem.findViewById(R.id.sectionHeader),
                    listItem.findViewById(R.id.topPadding)
                )
                holder.arrow.setImageDrawable(disclosureDrawable)
                listItem.setTag(R.id.viewHolder, holder)
            }
            // Top and bottom backgrounds, divider and padding follow the item's position within
            // its group.
            setGroupedListItemViews(item.type, holder.backgroundTop, holder.backgroundBottom,
                holder.divider, holder.topPadding)

            // Only the first or only item of a group shows the section header, using the same
            // area-to-label mapping as setUpView.
            if (item.type == GroupedListItemType.FIRST_IN_GROUP
                    || item.type == GroupedListItemType.ONLY_ITEM_IN_GROUP) {
                // Section header (Sessions, Exhibitors, Other)
                val sectionLabel = when (floorplan.area) {
                    "Sessions" -> getString(R.string.MapTypeLabelSession)
                    "Exhibitors" -> getString(R.string.MapTypeLabelExhibitor)
                    else -> getString(R.string.MapTypeLabelOther)
                }
                holder.sectionHeader.showText(sectionLabel)
            } else {
                holder.sectionHeader.hide()
            }

            // A plan with a null name is labelled from its type, e.g. "Dynamic Map".
            if (floorplan.name != null) {
                holder.label.text = floorplan.name
            } else {
                holder.label.text = floorplan.type + " Map"
            }
            // Just in case
            listItem.setTag(R.id.floorplanListItemPath, floorplan.filePath)
            listItem.setTag(R.id.floorplanListItemUrl, floorplan.url)
            listItem.setTag(R.id.floorplanListItemType, floorplan.type)
            return listItem
        }
    }

    /**
     * Orders "Sessions" before "Exhibitors" before every other area, and sorts by name within the
     * same area.
     */
    private inner class MapsComparator : Comparator<Floorplan> {
        override fun compare(lhs: Floorplan, rhs: Floorplan) =
            when {
                // Names are compared ignoring case, and a null name counts as empty, so it sorts
                // before named plans.
                lhs.area == rhs.area -> (lhs.name ?: "").compareTo(rhs.name ?: "", true)
                lhs.area == "Sessions" -> -1
                lhs.area == "Exhibitors" && rhs.area != "Sessions" -> -1
                rhs.area == "Sessions" -> 1
                rhs.area == "Exhibitors" && lhs.area != "Sessions" -> 1
                else -> (lhs.name ?: "").compareTo(rhs.name ?: "", true)
            }
    }
}

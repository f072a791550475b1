/*
 * Shows the custom items held in the app-wide related-items cache as rows in a list view. loadData
 * rebuilds the row list, then loads the list definition of the first cached item and stores its
 * display flags, date style, date format and timezone in fragment fields. It then either refreshes
 * the existing adapter or creates and attaches a new one. The adapter's getView reads those same
 * fields and stores an item id and website URL as tags on each row. The click listener set up in
 * onActivityCreated reads those tags back to open either the item's website or its details.
 */
package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class RelatedCustomItemsFragment : RelatedContentListFragment() {
    /**
     * Set only when a definition loads successfully. The click listener reads hideDetails from it
     * and getView reads isSelectable from it; while it is null, neither behaviour applies.
     */
    private var _listDefinition: CustomListDefinition? = null
    private var adapter: ContentAdapter? = null
    private var dateFormat: DateFormat? = null
    private var defaultTimeZone: TimeZone? = null
    private val items: ArrayList<GroupedListItem<CustomListItem>> = ArrayList()
    private var dateStyle = Constants.DateStyle.NONE
    /**
     * These flags change only when the cache is non-empty and the definition provides the matching
     * data. Otherwise the values from an earlier load stay in effect.
     */
    private var hideTimes = false
    private var showCustom1 = false
    private var showCustom2 = false
    private var showDate = false
    private var showImage = false
    private var shouldShowYear = false

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without an attached activity neither the drawables nor the click listener are set up.
        val activity = activity ?: return

        // selected and unselected are inherited fields; getView and the toggle handler swap
        // between them to show each row's interest level.
        unselected = AppCompatResources.getDrawable(activity, R.drawable.custom_unselected)
        selected = AppCompatResources.getDrawable(activity, R.drawable.custom_selected)?.apply {
            // SRC_ATOP paints the branding colour over the drawable's opaque pixels only, keeping
            // its shape.
            setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        }

        // Reads the tags that getView stores on each row, so it depends on every bound row having
        // had them set.
        binding.listView.setOnItemClickListener { _, view, _, _ ->
            if (_listDefinition?.hideDetails == true) {
                // Items without details open their website instead
                val url = view.getTag(R.id.url) as? String
                // A missing or blank URL gives the user an error toast instead of attempting to
                // open anything.
                if (url.isNullOrBlank()) {
                    getActivity()?.let {
                        it.toast(R.string.ErrorUnableToLoadURL)
                    }
                } else {
                    openUrl(url)
                }
            } else {
                // A row whose item has a null id carries a null tag, so clicking it does nothing.
                val itemId = view.getTag(R.id.itemId) as? Long
                if (itemId != null) {
                    // On tablets, recording selectedId and redrawing makes getView show the filled
                    // disclosure arrow on the clicked row only.
                    if (EFApp.getInstance().isTabletMode()) {
                        adapter?.selectedId = itemId
                        adapter?.notifyDataSetChanged()
                    }
                    openCustomItemDetails(itemId)
                }
            }
        }
    }

    override fun loadData() {
        val activity = activity ?: return

        val event = EFApp.getInstance().selectedEvent
        val cache: List<CustomListItem> = EFApp.getInstance().relatedCustomItemsCache

        // The same list instance was handed to the adapter, so it is refilled in place and a
        // notifyDataSetChanged call shows the new rows.
        items.clear()
        // The whole cache forms one group: three items become FIRST_IN_GROUP, MIDDLE_OF_GROUP,
        // MIDDLE_OF_GROUP before the helper call below.
        for (item in cache) {
            if (items.isEmpty()) {
                items.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, item))
            } else {
                items.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))
            }
        }
        Tools.terminatePreviousGroupIfNecessary(items)

        // With an empty cache the definition, flags and formats are left as they were, and only
        // the adapter refresh below runs.
        if (cache.isNotEmpty()) {
            // Get the cache list definition, and determine what to display
            val listId = cache.first().listDefinitionId

            val definition = EFApp.getInstance().daoSession.customListDefinitionDao.load(listId)
            if (definition == null) {
                Timber.e("Failed to load list definition for list ID ${listId}")
                getActivity()?.let {
                    it.toast(getString(R.string.ErrorUnableToLoadNonspecific))
                }
                // Returning here skips the adapter setup below, so an existing adapter is told
                // about the rebuilt rows first.
                adapter?.notifyDataSetChanged()
                return
            }
            _listDefinition = definition

            shouldShowYear = if (event != null) {
                Tools.shouldShowYear(event)
            } else {
                true
            }

            // The field list is pipe-separated. For example, "Date|PhotoImage" turns on the date
            // and photo and turns off both custom text fields.
            val showFields = definition.listDisplayFields?.split("|")
            if (showFields != null) {
                showDate = showFields.contains("Date")
                showCustom1 = showFields.contains("Custom1")
                showCustom2 = showFields.contains("Custom2")
                showImage = showFields.contains("PhotoImage")
            }

            if (showDate) {
                // An unrecognised or null style becomes NONE, which leads to a null dateFormat
                // below, so getView hides every date.
                dateStyle = when (definition.dateStyle) {
                    "DateTime" -> Constants.DateStyle.DATETIME
                    "Date" -> Constants.DateStyle.DATE
                    "Span" -> Constants.DateStyle.SPAN
                    else -> Constants.DateStyle.NONE
                }

                // hideTimes only changes the format chosen for SPAN; for the other styles it has
                // no effect on formatting.
                hideTimes = definition.hideTimeComponents ?: false

                // DATETIME uses a medium date with a short time, DATE uses a medium date only, and
                // SPAN uses short formats so that two values fit on one line.
                dateFormat = when (dateStyle) {
                    Constants.DateStyle.DATETIME -> DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM,
                        DateFormat.SHORT,
                        Locale.getDefault()
                    )
                    Constants.DateStyle.DATE -> DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        Locale.getDefault()
                    )
                    Constants.DateStyle.SPAN -> if (hideTimes) {
                        DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                    } else {
                        DateFormat.getDateTimeInstance(
                            DateFormat.SHORT,
                            DateFormat.SHORT,
                            Locale.getDefault()
                        )
                    }
                    else -> null
                }

                // Dates are shown in the event's display timezone when an event is selected,
                // otherwise in the device's default zone.
                if (event != null) {
                    defaultTimeZone = Tools.getEventDisplayTimezone(activity, event)
                } else {
                    defaultTimeZone = TimeZone.getDefault()
                }
            }
        }

        // takeIf always keeps an existing adapter after notifying it. A new adapter is created and
        // attached to the list view only when none exists yet.
        adapter = adapter?.takeIf {
            it.notifyDataSetChanged()
            true
        } ?: ContentAdapter(activity, R.layout.listitem_custom_list_item, items).also {
            adapter = it
            binding.listView.adapter = it
        }
    }

    private inner class ContentAdapter(
        val ctx: Context,
        val resource: Int,
        items: ArrayList<GroupedListItem<CustomListItem>>
    ) :
        ArrayAdapter<GroupedListItem<CustomListItem>?>(
            ctx, resource, items
        ) {
        /**
         * Sixty-four dp converted to pixels, used both to size the image request URL and as the
         * crop size for the photo.
         */
        private val photoSize: Int = Tools.convertDipsIntoPx(ctx, 64)
        /**
         * -1 means no row is marked as selected.
         */
        var selectedId: Long = -1

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val gli = getItem(position)
            val item = gli?.item

            // New rows are inflated into a RelativeLayout wrapper, and recycled views are cast
            // back to RelativeLayout on the assumption that they came from this branch.
            val view = if (convertView == null) {
                RelativeLayout(ctx).also {
                    layoutInflater.inflate(resource, it, true)
                }
            } else {
                convertView as RelativeLayout
            }

            // A null entry gets a blank layout rather than the inflated row, so no tags are stored
            // for it.
            if (gli == null || item == null)
                return RelativeLayout(ctx)

            // The found child views are cached under a tag so that recycled rows skip the repeated
            // findViewById calls.
            val holder = (view.getTag(R.id.viewHolder) as? ContentViewHolder) ?: ContentViewHolder(
                view.findViewById(R.id.title),
                view.findViewById(R.id.date),
                view.findViewById(R.id.details1),
                view.findViewById(R.id.details2),
                view.findViewById(R.id.photo),
                view.findViewById(R.id.toggle),
                view.findViewById(R.id.selectionArrow),
                view.findViewById(R.id.backgroundTop),
                view.findViewById(R.id.backgroundBottom),
                view.findViewById(R.id.divider),
                view.findViewById(R.id.sectionHeader),
                view.findViewById(R.id.topPadding)
            ).also {
                view.setTag(R.id.viewHolder, it)
            }

            //set the grouped list properties
            Tools.setGroupedListItemViews(
                gli.type,
                holder.backgroundTop,
                holder.backgroundBottom,
                holder.divider,
                holder.topPadding
            )

            //set the values that need to be displayed
            holder.title.showText(item.name?.trim())
            holder.sectionHeader.hide()

            // The timezone is chosen in this order: the item's own override zone, then the event
            // or default zone from loadData, then the system default. The single shared dateFormat
            // is updated for every row it formats.
            if (showDate && dateFormat != null && item.startTime != null) {
                val tz = defaultTimeZone
                val overrideTimeZone = item.overrideTimeZone
                if (!overrideTimeZone.isNullOrBlank()) {
                    dateFormat!!.timeZone = TimeZone.getTimeZone(item.overrideTimeZone)
                } else if (tz != null) {
                    dateFormat!!.timeZone = tz
                } else {
                    dateFormat!!.timeZone = TimeZone.getDefault()
                }

                // Spans start time and end time
                if (dateStyle === Constants.DateStyle.SPAN && item.endTime != null) {
                    // A span renders as "start - end" using the same format for both values.
                    var timeString: String = dateFormat!!.format(item.startTime)
                        .toString() + " - " + dateFormat!!.format(
                        item.endTime
                    )
                    // A short zone name is appended only when a fragment-level zone exists. Its
                    // daylight-saving form is chosen from the start time, so a span that crosses a
                    // DST change shows the start's label.
                    if (tz != null) {
                        timeString += " " + dateFormat!!.timeZone.getDisplayName(
                            dateFormat!!.timeZone.inDaylightTime(item.startTime),
                            TimeZone.SHORT
                        )
                    }
                    holder.date.showText(timeString)
                } else {
                    // Not spanning, just show start time
                    holder.date.showText(dateFormat!!.format(item.startTime))
                }
            } else {
                holder.date.hide()
            }

            if (showCustom1) {
                holder.details1.showText(item.custom1?.trim())
            } else {
                holder.details1.hide()
            }

            if (showCustom2) {
                holder.details2.showText(item.custom2?.trim())
            } else {
                holder.details2.hide()
            }

            // The literal text "null" is treated the same as a missing URL.
            if (showImage && !item.photoImageUrl.isNullOrBlank() && item.photoImageUrl != "null") {
                PicassoHttp.getInstance(ctx)?.load(
                    item.photoImageUrl.withMaxSize(
                        photoSize
                    )
                )?.resize(photoSize, photoSize)?.centerCrop()?.into(holder.photo)

                holder.photo.show()
            } else {
                holder.photo.hide()
            }

            if (_listDefinition?.isSelectable == true) {
                holder.toggle.show()

                // The listener is replaced on every bind because row views are recycled, and the
                // handler must act on the item now shown.
                holder.toggle.setOnClickListener {
                    try {
                        // Interest level 1 means selected, 0 means not selected
                        val newSelectionType: Int =
                            if (item.interestLevel == 1)
                                0
                            else
                                1

                        // The flag is written through the app for the currently selected event.
                        // The icon is then swapped at once, without redrawing the list.
                        updateAgendaSelection(item.id, newSelectionType)

                        (it as? ImageView)?.setImageDrawable(
                            if (newSelectionType == 1) selected else unselected
                        )

                        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    } catch (ex: java.lang.Exception) {
                        Timber.e(
                            ex,
                            "Exception caught while attempting to update session selection"
                        )
                    }
                }

                // Any level other than 1 is drawn with the unselected icon.
                if (item.interestLevel != 1) {
                    holder.toggle.setImageDrawable(unselected)
                } else {
                    holder.toggle.setImageDrawable(selected)
                }
            } else {
                holder.toggle.hide()
                // Clearing the listener stops a recycled row from keeping the handler of a
                // previously selectable item.
                holder.toggle.setOnClickListener(null)
            }


            if (EFApp.getInstance().isTabletMode()) {
                if (item.id != null && item.id == selectedId) {
                    holder.selectionArrow.setImageDrawable(disclosureDrawableFilled)
                } else {
                    holder.selectionArrow.setImageDrawable(disclosureDrawable)
                }
            } else {
                holder.selectionArrow.setImageDrawable(disclosureDrawable)
            }

            // Stash some data for the click listener
            view.setTag(R.id.itemId, item.id)
            // The click listener uses these tags: itemId to open details and url when the
            // definition hides details.
            view.setTag(R.id.url, item.websiteUrl)

            return view
        }
    }

    /**
     * Does nothing when no event is selected, so the toggle's icon can change without any flag
     * being saved.
     */
    private fun updateAgendaSelection(id: Long, eventCustomItemSelectionFlags: Int) {
        val curEvent = EFApp.getInstance().selectedEvent ?: return

        EFApp.getInstance().updateCustomItemFlag(id, curEvent.id, eventCustomItemSelectionFlags)
    }

    /**
     * Holds the row's child views after the first lookup; an instance is stored on the row view
     * under the viewHolder tag.
     */
    private inner class ContentViewHolder(
        var title: TextView,
        var date: TextView,
        var details1: TextView,
        var details2: TextView,
        var photo: ImageView,
        var toggle: ImageView,
        var selectionArrow: ImageView,
        var backgroundTop: View,
        var backgroundBottom: View,
        var divider: View,
        var sectionHeader: TextView,
        var topPadding: View
    )
}

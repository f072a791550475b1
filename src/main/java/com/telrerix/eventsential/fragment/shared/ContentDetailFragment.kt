package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.RelatedContentListActivity
import com.telrerix.eventsential.activity.shared.CustomListDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.dao.CustomListDefinitionDao
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.Constants.DateStyle
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import java.io.Serializable
import java.text.DateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import timber.log.Timber

open class ContentDetailFragment() : BaseFragment() {
    // region Utility methods

    protected fun loadRelatedCustomItems(customItemsContainer: LinearLayout, relatedItemIdsString: String, contentType: String) {
        // We're given a string, which should contain zero or more list item ids separated by pipes.  We split out into parts, turn each part
        // into a list item id, and collect them into a list.
        val mappedRelatedItemIds: MutableList<Long> = ArrayList()
        val relatedItemIdStrings = relatedItemIdsString.split("|").toTypedArray()
        for (idString in relatedItemIdStrings) {
            // Blank or non-numeric parts are skipped. For example, "12||abc|7" gives [12, 7], and
            // an empty string gives no ids.
            val id = idString.toLongOrNull()
            if (id != null) {
                mappedRelatedItemIds.add(id)
            }
        }

        // Now we can call the other overloaded method.
        loadRelatedCustomItems(customItemsContainer, mappedRelatedItemIds, contentType)
    }

    /**
     * Given a list of related custom content item IDs, method loads all the relevant custom definitions and items that match and adds them to the fragment elements.
     * The caller is responsible for including a LinearLayout container to hold the results.
     */
    protected fun loadRelatedCustomItems(customItemsContainer: LinearLayout, relatedItemIds: List<Long>, contentType: String) {
        // Get some information available to us.
        val activity = activity ?: return
        // If no event is selected, dates fall back to the device timezone.
        var displayTimezone = TimeZone.getDefault()
        val event = EFApp.instance.selectedEvent
        if (event != null) {
            displayTimezone = Tools.getEventDisplayTimezone(activity, event)
        }

        // Prepare some assets we will need to draw a unique set of cells.
        val res = activity
        val unselectedCheckmark = AppCompatResources.getDrawable(res, R.drawable.custom_unselected)
        val selectedCheckmark = AppCompatResources.getDrawable(res, R.drawable.custom_selected)
        // Only the selected checkmark and the disclosure icon are tinted with the branding colour.
        // The unselected checkmark keeps its own colours.
        selectedCheckmark?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        val disclosure = AppCompatResources.getDrawable(res, R.drawable.ic_disclosure)
        disclosure?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        // Always start by hiding the containing view.  Doesn't matter what else we do.
        customItemsContainer.hide()
        // The container is hidden before this check, so an empty id list leaves it hidden rather
        // than showing stale content.
        if (relatedItemIds.isEmpty()) return

        // There might be no items in the custom item DB that map to what we have as related custom item IDs.  That might mean just that the
        // items aren't active.  If so, just sit tight.
        val daoSession = EFApp.instance.daoSession
        val customItems = daoSession.customListItemDao.queryBuilder()
                .where(CustomListItemDao.Properties.Id.`in`(relatedItemIds), CustomListItemDao.Properties.IsActive.eq(true))
                .list()
        // If no related item is active, the container stays hidden and nothing is inflated.
        if (customItems == null || customItems.isEmpty()) return

        // Get the inflater we need to update the container.  If I can't get it for some reason, I have to do something else and not update the UI.
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater ?: return

        // Now that we have all that, we know we're adding items.  So show the containing layout element.
        customItemsContainer.show()
        // Old views are removed so that loading again into the same container does not duplicate
        // sections.
        customItemsContainer.removeAllViews()

        // Organize the custom items by definition, so that we can create a clear division between the item types.
        val daoSession2 = EFApp.instance.daoSession
        // Groups items by their definition id. LinkedHashMap keeps the groups in the order their
        // first item appeared, and items with a null definition id share one group.
        val customItemsByDefinition: MutableMap<String?, MutableList<CustomListItem>> = LinkedHashMap()
        for (item in customItems) {
            val buckets = customItemsByDefinition.getOrPut(item.listDefinitionId) { mutableListOf() }
            buckets.add(item)
        }

        // Now, load the related definitions all at once and then assemble the full set of necessary information for useful UI.
        val itemsByDefinitionEntries: Set<MutableMap.MutableEntry<String?, MutableList<CustomListItem>>> = customItemsByDefinition.entries
        if (itemsByDefinitionEntries.isEmpty()) return

        // Only keep the definitions that relate to this content type.
        val definitions = daoSession2.customListDefinitionDao.queryBuilder().where(CustomListDefinitionDao.Properties.Id.`in`(itemsByDefinitionEntries.map { it.key })).list()
        // Definitions that don't list this content type among their related item types are
        // dropped, along with their items.
        definitions.removeAll { !it.relatedItemTypes.contains(contentType) }

        //Move all the definitions and it's associated items to a map, to start displaying in the view
        val definitionMap = hashMapOf<CustomListDefinition, List<CustomListItem>>()

        // Only definitions that have a group of items are kept, and empty groups are skipped.
        for (definition in definitions.filter { customItemsByDefinition.containsKey(it.id) }) {
            val itemsForDefinition = customItemsByDefinition[definition.id]
            if (!itemsForDefinition.isNullOrEmpty()) {
                definitionMap[definition] = itemsForDefinition
            }
        }

        // Get the size we should use on all photo images.
        val expectedSize = res.resources.getDimension(R.dimen.default_photo_size).roundToInt()

        // definitionMap is a HashMap with no defined order, so sections are ordered here by
        // sortOrder and then name.
        for ((definition, itemList) in definitionMap.entries.sortedWith(compareBy({ it.key.sortOrder }, { it.key.name }))) {

            // If this section has no visible items, then ignore it.
            val visibleItems = itemList
            if (visibleItems.isEmpty()) continue

            // Go through the definitions and set some default variables that keep the logic in the loop clean.

            val dateStyle: DateStyle
            var dateFormat: DateFormat? = null
            var hideTimeComponents = false
            var definitionTimezone: TimeZone? = null
            // listDisplayFields is a pipe-separated list. A null value means no date, custom
            // fields or photo are shown, only the title.
            val fields = if (definition.listDisplayFields != null) definition.listDisplayFields.split("|").toTypedArray() else null
            val showDate = fields != null && fields.contains("Date")
            val showCustom1 = fields != null && fields.contains("Custom1")
            val showCustom2 = fields != null && fields.contains("Custom2")
            val showPhoto = fields != null && fields.contains("PhotoImage")
            if (showDate) {
                // An unrecognised date style maps to NONE, which gives no formatter, so the date
                // is hidden.
                dateStyle = when (definition.dateStyle) {
                    "Date" -> DateStyle.DATE
                    "DateTime" -> DateStyle.DATETIME
                    "Span" -> DateStyle.SPAN
                    else -> DateStyle.NONE
                }
                // A null hideTimeComponents counts as false.
                hideTimeComponents = if (definition.hideTimeComponents != null) definition.hideTimeComponents else false
                dateFormat = when (dateStyle) {
                    DateStyle.DATE -> DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                    DateStyle.DATETIME -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                    // Spans use SHORT formats so that both ends fit on one line. When hiding time
                    // components, only the dates are shown.
                    DateStyle.SPAN -> if (hideTimeComponents) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                    else -> null
                }
                // A null default timezone means each item uses its own override or the event
                // display timezone.
                definitionTimezone = if (definition.defaultTimeZone != null) {
                    TimeZone.getTimeZone(definition.defaultTimeZone)
                } else {
                    null
                }
            } else {
                dateStyle = DateStyle.NONE
            }

            // Do the full sort in the manner specified by the definition sort field list.  If there is an error, then don't try to pretend
            // and just do it the way we would for a single custom item sort.
            var items: List<CustomListItem>
            try {
                val sortCriteria = if (definition.sortByFields != null) definition.sortByFields.split("|").toTypedArray() else null
                items = if (sortCriteria != null && sortCriteria.isNotEmpty()) {
                    // Each criterion is "Property^descending". For example, "Name^true" sorts by
                    // name in reverse. A bare "Name", or any suffix other than a case-insensitive
                    // "true", sorts ascending. Only the first criterion is used.
                    val primaryCriteria = sortCriteria[0].split("\\^".toRegex()).toTypedArray()
                    val primaryProperty = primaryCriteria[0]
                    val primaryDescending = primaryCriteria.size > 1 && primaryCriteria[1].toBoolean()

                    // Sort by the first property named in the definition.
                    val primarySortedItems = when (primaryProperty) {
                        "Sorting" -> visibleItems.sortedBy { it.sorting }
                        "Name" -> visibleItems.sortedBy { it.name }
                        "Date" -> visibleItems.sortedBy { it.startTime }
                        "Custom1" -> visibleItems.sortedBy { it.custom1 }
                        "Custom2" -> visibleItems.sortedBy { it.custom2 }
                        else -> {
                            Timber.w("Unrecognized sort field for first property: $primaryProperty")
                            visibleItems.sortedBy { it.name }
                        }
                    }

                    // The primary sorted list is ready, except that to perform this sort in the required direction the easiest thing to do is
                    // reverse the list.
                    if (primaryDescending) primarySortedItems.asReversed() else primarySortedItems
                } else {
                    // Without sort criteria, items sort by their sorting value and then by name.
                    visibleItems.sortedWith(compareBy({ it.sorting }, { it.name }))
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to sort list items")

                // If there is any problem above, then default to a sort that will at least be meaningful.
                items = visibleItems.sortedWith(compareBy({ it.sorting }, { it.name }))
            }

            // Go ahead and add the definition header.
            val header = inflater.inflate(R.layout.listitem_related_header, customItemsContainer, false) as FrameLayout
            val headerText = header.findViewById<TextView>(R.id.header)
            headerText!!.showText(definition.name)
            customItemsContainer.addView(header)

            // Now loop the items for this definition and add them to the linear layout.
            val relatedContainer = inflater.inflate(R.layout.listitem_related_container, customItemsContainer, false) as LinearLayout
            // At most five cards are shown per section. The rest are reached through the View All
            // cell.
            for (item in items.take(Constants.RELATED_ITEM_DISPLAY_MAX)) {
                val card = inflater.inflate(R.layout.listitem_related_custom, relatedContainer, false) as RelativeLayout

                // Get references to all the UI elements we use on this card.  Some will be hidden or shown based on the definition specifications.
                val cardTitle = card.findViewById<TextView>(R.id.title)
                val cardDate = card.findViewById<TextView>(R.id.date)
                val cardDetail1 = card.findViewById<TextView>(R.id.details1)
                val cardDetail2 = card.findViewById<TextView>(R.id.details2)
                val cardPhoto = card.findViewById<ImageView>(R.id.photo)
                val cardToggle = card.findViewById<ImageView>(R.id.toggle)
                val cardDisclosure = card.findViewById<ImageView>(R.id.disclosure)

                // Start with the information that is common to all the cards.
                if (cardTitle != null) {
                    cardTitle.showText(if (item.name != null) item.name.trim() else null)
                }

                // Each data element we set up will be necessary sometimes and not necessary other times.  Use the date field for an example.
                // After that, the others will just follow.  Either we have the information we need to proceed or we don't.
                try {
                    // It's only appropriate to show a date if the definition calls for it and we have both a start time and a custom date
                    // formatter to use with it.
                    if (showDate && dateFormat != null && item.startTime != null) {
                        // An item's own timezone wins, then the definition's, then the event display timezone.
                        if (item.overrideTimeZone != null && item.overrideTimeZone.isNotBlank()) {
                            // The date formatter is shared by every item in this section, so the
                            // timezone is set again for each item. Otherwise one item's override
                            // would carry over to the items after it.
                            dateFormat.timeZone = TimeZone.getTimeZone(item.overrideTimeZone)
                        } else if (definitionTimezone != null) {
                            if (dateFormat.timeZone != definitionTimezone) dateFormat.timeZone = definitionTimezone
                        } else {
                            dateFormat.timeZone = displayTimezone
                        }

                        // Now show the date for this item in the expected manner.
                        if (dateStyle == DateStyle.SPAN && item.endTime != null) {
                            if (hideTimeComponents) {
                                val startTime = dateFormat.format(item.startTime)
                                val endTime = dateFormat.format(item.endTime)
                                cardDate!!.showText("$startTime - $endTime")
                            } else {
                                val startTime = dateFormat.format(item.startTime)
                                val endTime = dateFormat.format(item.endTime)
                                // The timezone label is computed at the start time, so a span
                                // crossing a daylight-saving change shows the start's offset.
                                cardDate!!.showText("$startTime - $endTime " + Tools.getTimeZoneLabel(dateFormat.timeZone, item.startTime))
                            }
                        } else {
                            var dateAndZone = dateFormat.format(item.startTime)
                            // Date-only styles and hidden time components get no timezone label.
                            if (dateStyle != DateStyle.DATE && !hideTimeComponents) {
                                dateAndZone += " " + Tools.getTimeZoneLabel(dateFormat.timeZone, item.startTime)
                            }
                            cardDate!!.showText(dateAndZone)
                        }
                    } else {
                        cardDate!!.hide()
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught while attempting to display date")
                }
                if (showCustom1) {
                    cardDetail1!!.showText(if (item.custom1 != null) item.custom1.trim() else null)
                } else {
                    cardDetail1!!.hide()
                }
                if (showCustom2) {
                    cardDetail2!!.showText(if (item.custom2 != null) item.custom2.trim() else null)
                } else {
                    cardDetail2!!.hide()
                }
                // A literal "null" string in the URL is treated the same as no URL.
                if (showPhoto && item.photoImageUrl != null && item.photoImageUrl.isNotBlank() && item.photoImageUrl != "null") {
                    // Assume this doesn't have a parameter yet.  If we see that it does, we'll reset this variable.
                    var queryMarker = "?"
                    val preliminaryPhotoUrl = item.photoImageUrl.trim()
                    if (preliminaryPhotoUrl.contains("?")) {
                        // Ok.  So there was already a query on this image URL.  That makes life easy.
                        queryMarker = "&"
                    }

                    // Regardless of anything else, I'm expecting to want to resize this image.
                    val queryDelimited = preliminaryPhotoUrl + queryMarker
                    // For example, with a size of 120, "a.jpg" becomes
                    // "a.jpg?width=120&height=120", and "a.jpg?v=2" becomes
                    // "a.jpg?v=2&width=120&height=120".
                    val resizeQuery = "${queryDelimited}width=$expectedSize&height=$expectedSize"
                    val pic = PicassoHttp.getInstance(res)
                    pic?.load(resizeQuery.withMaxSize(expectedSize))
                            ?.resize(expectedSize, expectedSize)
                            ?.centerCrop()
                            ?.into(cardPhoto)
                    if (cardPhoto != null) cardPhoto.show()
                } else {
                    if (cardPhoto != null) cardPhoto.hide()
                }

                // Last, but not least, whether or not the definition holds the selection as this calls for will decide whether the toggle
                // button displays and do stuff.  I use the existing definition flag for simplicity.
                if (definition.isSelectable == true) {
                    if (cardToggle != null) cardToggle.show()
                    if (cardToggle != null) {
                        cardToggle.setOnClickListener {
                            try {
                                // Any interest level other than 1, including null, toggles to
                                // selected (1). A level of 1 toggles to 0.
                                val selected = item.interestLevel == null || item.interestLevel != 1
                                val flagValue = if (selected) 1 else 0

                                // Persist right here and right now.
                                updateCustomItemSelection(item.id!!, flagValue)
                                val toggle = it as? ImageView
                                toggle?.setImageDrawable(if (flagValue == 1) selectedCheckmark else unselectedCheckmark)

                                // Do something fun with haptics here.
                                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            } catch (e: Exception) {
                                Timber.e(e, "Exception caught while attempting to update session selection")
                            }
                        }
                    }
                    // The initial icon reflects the stored interest level, where only 1 counts as
                    // selected.
                    val selected = item.interestLevel != null && item.interestLevel == 1
                    if (selected) {
                        cardToggle?.setImageDrawable(selectedCheckmark)
                    } else {
                        cardToggle?.setImageDrawable(unselectedCheckmark)
                    }
                } else {
                    if (cardToggle != null) cardToggle.hide()
                    // Removing the listener stops a card that is not selectable from responding to
                    // toggle taps.
                    cardToggle?.setOnClickListener(null)
                }

                // Set the disclosure icon.
                cardDisclosure.setImageDrawable(disclosure)

                // Making the card focusable lets it be reached by keyboard and accessibility
                // navigation as a single clickable unit.
                card.isFocusable = true

                // If we have decided to hide the details of there is a web site for this category, then link to the browser when clicked
                if (definition.hideDetails == true) {
                    card.setOnClickListener(View.OnClickListener { view ->
                        // Use of a single row layout to host everything means that the tag is specific to this one instance.  I can go after it
                        // in here and will always get exactly the thing I need to go after, which is quite a lot easier than recording a changing
                        // value somewhere out of the way.
                        var url = view.getTag(R.id.url)
                        // The URL is read from the view's tag at click time. The tag is set below,
                        // after the listener, and that is fine because the listener does not run
                        // until the card is clicked.
                        if (url != null && url is String && url.isNotBlank()) {
                            try {
                                if (!url.startsWith("http")) url = "http://$url"
                                if (Tools.shouldOpenUrlInExternalBrowser(url)) {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } else {
                                    val webIntent = Intent(getActivity(), WebViewActivity::class.java)
                                    webIntent.putExtra("ContentType", "URL")
                                    webIntent.putExtra("URL", url)
                                    startActivity(webIntent)
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "Unable to open website")
                                getActivity()?.toast(R.string.ErrorUnableToLoadURL)
                            }
                        } else {
                            getActivity()?.toast(R.string.ErrorUnableToLoadURL)
                        }
                    })
                } else { // Otherwise, just show the detail page
                    card.setOnClickListener(View.OnClickListener { view ->
                        // Use of a single row layout to host everything means that the tag is specific to this one instance.  I can go after it
                        // in here and will always get exactly the thing I need to go after, which is quite a lot easier than recording a changing
                        // value somewhere out of the way.
                        val itemId = view.getTag(R.id.itemId)
                        // Only a Long id opens the detail page. A card whose item has no id does
                        // nothing when clicked.
                        if (itemId != null && itemId is Long && getActivity() != null) {
                            startActivity(Intent(getActivity(), CustomListDetailActivity::class.java).putExtra("id", itemId))
                        }
                    })
                }
                card.setTag(R.id.itemId, item.id)
                card.setTag(R.id.url, item.websiteUrl)


                // Add the card to the linear layout.
                relatedContainer.addView(card)
            }

            // After all that, add the of this section to the fragment.
            customItemsContainer.addView(relatedContainer)

            // Add a View All item too
            if (items.size > Constants.RELATED_ITEM_DISPLAY_MAX) {
                val viewMoreCell = inflater.inflate(R.layout.listitem_view_all, relatedContainer, false) as RelativeLayout
                viewMoreCell.setOnClickListener(View.OnClickListener {
                    // The shared cache is replaced with every item in this section, in sorted
                    // order, not just the five shown.
                    EFApp.instance.relatedCustomItemsCache.clear()
                    EFApp.instance.relatedCustomItemsCache.addAll(items)

                    val intent = Intent(activity, RelatedContentListActivity::class.java)
                    // If no event is selected, a null id is passed as the extra.
                    intent.putExtra("ContextEventID", EFApp.instance.selectedEvent?.id as Serializable?)
                    intent.putExtra("ContentType", "Custom")
                    startActivity(intent)
                })
                relatedContainer.addView(viewMoreCell)
            }
        }

        // Apply the correct divider programmatically.
        customItemsContainer.configureDividers()
    }

    protected fun updateCustomItemSelection(itemId: Long, interestLevel: Int) {
        // Without a selected event there is nothing to attach the flag to, so the call does
        // nothing.
        val event = EFApp.instance.selectedEvent ?: return
        val app = EFApp.instance
        app.updateCustomItemFlag(itemId, event.id!!, interestLevel)
    }

    protected fun openAccessDeniedUI(title: String, instructions: String?) {
        val intent = Intent(activity, AccessDeniedActivity::class.java)
        intent.putExtra("Title", title)
        // Instructions may be null, in which case the Subtitle extra is stored as null.
        intent.putExtra("Subtitle", instructions)
        startActivity(intent)
    }

    // endregion
}

package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.RelatedContentListActivity
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import timber.log.Timber

class CustomContentDetailFragment : ContentDetailFragment() {

    /**
     * Maps a related item id to its content type ("Exhibitor" or "Custom"). It is shared by both
     * loaders and filled at most once per fragment, guarded by hasPopulatedRelatedItems.
     */
    private var relatedItems: HashMap<Long, String>? = null
    private var hasPopulatedRelatedItems = false
    private var itemId: Long = 0L

    // Exhibitor toggle state
    private var exhibitorSelected: Drawable? = null
    private var exhibitorUnselected: Drawable? = null
    private var exhibitorVisited: Drawable? = null

    // -------------------------------------------------------------------------
    // Related exhibitors
    // -------------------------------------------------------------------------
    private fun loadRelatedExhibitors() {
            // The section is hidden before any early return, so an item with no related exhibitors
            // never shows a header or entries left over from an earlier load.
            Extensions.hide(binding.exhibitorsHeader)
            Extensions.hide(binding.exhibitorsItemsContainer)
        val activity = activity ?: return
        val event = EFApp.instance.selectedEvent
        if (event == null) return
        val currentItem = item

        // Check for related items
            if (currentItem?.relatedItemIds.isNullOrBlank()) {
            return
        }
            if (!hasPopulatedRelatedItems) {
                // The relatedItems lookup has not yet been initialized, so populate it now

                // Retrieve the related items from the item's relatedItemIds property
                populateRelatedItemsLookup()
            }
            // After this check relatedItems is non-null and non-empty, which the !! below depends
            // on.
            if (relatedItems.isNullOrEmpty()) {
        // If we get here either we were unable to retrieve related items data
        // from the item's RelatedItemIds property or there is no data to retrieve
                return
        }

        // We have a list of related content
        // Extract all related exhibitors from relatedItems

            val relatedExhibitors = EFApp.instance.daoSession.exhibitorDao
                .queryBuilder()
                    .where(
                    ExhibitorDao.Properties.Id.`in`(
                    relatedItems!!.filterValues { it.equals("Exhibitor") }.keys
                ),
                ExhibitorDao.Properties.IsActive.eq(true)
            )
                .list()
            ?: return

            // Only active exhibitors whose ids are tagged "Exhibitor" in relatedItems are queried.
            // An empty result leaves the section hidden.
            if (relatedExhibitors.isNullOrEmpty()) {
        // If fetching related exhibitors for the item returned no results, don't display anything
                return
        }

        // We have a list of related exhibitors

            // Generate header and apply configured exhibitor terminology
            val inflater = getActivity()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            if (inflater == null) return

            val exhibitorsHeader = getString(R.string.RelatedExhibitorsHeader)
                .replace(
                    "[Exhibitors]",
                    EventTerminologyHelper.getExhibitorName(
                        EFApp.instance,
                        EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                    )
                )
            Extensions.showText(binding.exhibitorsHeader, exhibitorsHeader)
            Extensions.show(binding.exhibitorsItemsContainer)

            // Remove any existing exhibitor list items
            binding.exhibitorsItemsContainer.removeAllViews()

            // Override the applied header text with the nav menu's name for the Exhibitors item
            val exhibitorsNavMenuItem = EFApp.instance.daoSession.navMenuItemDao.queryBuilder()
                .where(
                    NavMenuItemDao.Properties.EventId.eq(EFApp.instance.selectedEvent?.id ?: 0),
                    NavMenuItemDao.Properties.Href.eq("screen://exhibitors")
                )
                .unique()
            // If the event has a nav menu entry for the exhibitors screen, its title replaces the
            // terminology-based header. Otherwise the header text from above stays.
            exhibitorsNavMenuItem?.let { binding.exhibitorsHeader.text = it.title }

            // Build featured config lookup for displaying featured labels on the list items
            val featuredExhibitorOrder = getFeaturedExhibitors(relatedExhibitors)

            // Create and configure each list item view
            relatedExhibitors.take(5).forEach { relatedExhibitor ->
                try {
                    val exhibitorEntry = inflater.inflate(
                        R.layout.listitem_related_exhibitor,
                        binding.exhibitorsItemsContainer,
                        false
                    ) as RelativeLayout

                    val toggle = exhibitorEntry.findViewById<ImageView>(R.id.exhibitorToggle)
                    val name = exhibitorEntry.findViewById<TextView>(R.id.exhibitorName)
                    val details = exhibitorEntry.findViewById<TextView>(R.id.exhibitorDetails)
                    val featuredLabel = exhibitorEntry.findViewById<TextView>(R.id.featured)

                    // Set toggle image based on saved interest level (1 = selected, 2 = visited)
                    when (relatedExhibitor.interestLevel) {
                        1 -> toggle.setImageDrawable(exhibitorSelected)
                        2 -> toggle.setImageDrawable(exhibitorVisited)
                        else -> toggle.setImageDrawable(exhibitorUnselected)
                    }
                    // The id and the current level are kept as view tags so the click handler
                    // reads the live state. A null interestLevel is stored as 0.
                    toggle.setTag(R.id.exhibitorListItemExhibitorId, relatedExhibitor.id)
                    toggle.setTag(R.id.exhibitorListItemInterestLevel, relatedExhibitor.interestLevel ?: 0)
                    toggle.setOnClickListener { view ->
                        try {
                            // If the tag is missing or not a Long, the cast throws. The catch
                            // below logs it and leaves the toggle unchanged.
                            val exhibitorId = view.getTag(R.id.exhibitorListItemExhibitorId) as Long
                            var currentInterestLevel = view.getTag(R.id.exhibitorListItemInterestLevel) as? Int ?: 0
                            // The interest level cycles 0 → 1 → 2 → 0. Any stored value outside
                            // 0..2 (for example 5 or -1) restarts the cycle at 0.
                            currentInterestLevel = if (currentInterestLevel < 2 && currentInterestLevel >= 0) {
                                currentInterestLevel + 1
                            } else {
                                0
                            }
                            updateExhibitorSelection(exhibitorId, currentInterestLevel)
                            when (currentInterestLevel) {
                                1 -> (view as? ImageView)?.setImageResource(R.drawable.exhibitor_selected)
                                2 -> (view as? ImageView)?.setImageResource(R.drawable.exhibitor_visited)
                                else -> (view as? ImageView)?.setImageResource(R.drawable.exhibitor_unselected)
                            }
                            // The new level goes back into the tag, so the next tap continues the
                            // cycle from here rather than from the level loaded with the list.
                            view.setTag(R.id.exhibitorListItemInterestLevel, currentInterestLevel)
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update exhibitor selection")
                        }
                    }

                    // Set name
                    name.text = relatedExhibitor.name

                    // Handle booth display
                    if (relatedExhibitor.booth.isNullOrBlank() || relatedExhibitor.booth == "null") {
                        Extensions.makeInvisible(details)
                    } else {
                        var boothText = getString(R.string.ExhibitorBooth)
                            .replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.instance))
                            .replace("[boothNumber]", relatedExhibitor.booth)
                        details.text = boothText
                        Extensions.show(details)
                    }

                    // Handle featured label display
                    if (featuredExhibitorOrder.containsKey(relatedExhibitor.id)) {
                        Extensions.show(featuredLabel)
                        featuredLabel.text = featuredExhibitorOrder[relatedExhibitor.id]
                        featuredLabel.background.setColorFilter(
                            brandingColor,
                            PorterDuff.Mode.SRC_ATOP
                        )
                        featuredLabel.setTextColor(brandingColor)
                    } else if (relatedExhibitor.isFeatured == null) {
                        Extensions.hide(featuredLabel)
                    } else if (relatedExhibitor.isFeatured) {
                        featuredLabel.setText(R.string.ExhibitorOldFeaturedLabel)
                        Extensions.show(featuredLabel)
                    } else {
                        Extensions.hide(featuredLabel)
                    }

                    // Set click handler
                    exhibitorEntry.isFocusable = true
                    exhibitorEntry.setOnClickListener { view ->
                        val tag = view.getTag(R.id.itemId)
                        val id = tag as? Long
                        id?.let { openExhibitorDetails(it) }
                    }
                    // The listener reads the tag only when clicked, so setting the tag after
                    // attaching the listener is fine.
                    exhibitorEntry.setTag(R.id.itemId, relatedExhibitor.id)

                    // Add to container
                    binding.exhibitorsItemsContainer.addView(exhibitorEntry)
                } catch (e: Exception) {
                    // A failure on one exhibitor is logged and skipped, so the remaining rows are
                    // still added.
                    Timber.e(e, "Failed to add related exhibitor")
                }
            }

            // Add "View All" list item when applicable
            if (relatedExhibitors.size > 5) {
                val viewAllEntry = inflater.inflate(
                    R.layout.listitem_view_all,
                    binding.exhibitorsItemsContainer,
                    false
                ) as RelativeLayout
                viewAllEntry.setOnClickListener {
                    // Store the full list of exhibitors in memory so the view all activity will be able to display them
                    EFApp.instance.relatedExhibitorsCache.clear()
                    EFApp.instance.relatedExhibitorsCache.addAll(relatedExhibitors)

                    // Display the "view all" activity for exhibitors
                    val intent = Intent(activity, RelatedContentListActivity::class.java)
                    // With no selected event, the extra is put as a null Long.
                    intent.putExtra("ContextEventID", EFApp.instance.selectedEvent?.id)
                    intent.putExtra("ContentType", "Exhibitor")
                    startActivity(intent)
                }
                binding.exhibitorsItemsContainer.addView(viewAllEntry)
            }
            // Dividers are configured after every row, including "View All", has been added.
            Extensions.configureDividers(binding.exhibitorsItemsContainer)
    }

    // -------------------------------------------------------------------------
    // Related custom items
    // -------------------------------------------------------------------------
    private fun loadRelatedCustomItems() {
        // Unlike the exhibitor section, nothing is hidden here before returning early.
        val currentItem = item

        // Check for related items
            if (currentItem?.relatedItemIds.isNullOrBlank()) {
            return
        }
            if (!hasPopulatedRelatedItems) {
                // The relatedItems lookup has not yet been initialized, so populate it now

                // Retrieve the related items from the item's relatedItemIds property
                populateRelatedItemsLookup()
            }
            if (relatedItems.isNullOrEmpty()) {
        // If we get here either we were unable to retrieve related items data
        // from the item's RelatedItemIds property or there is no data to retrieve
                return
        }

        // We have a list of related content
        // Extract all related items that are custom items from the relatedItems collection
        val relatedCustomItems = relatedItems!!.filterValues { it.equals("Custom") }.keys.toList()

        // Populate the custom items section of the UI with the related custom items list
        super.loadRelatedCustomItems(
            binding.customItemsContainer,
            relatedCustomItems,
            "Custom"
        )
    }

}

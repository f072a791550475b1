package com.telrerix.eventsential.fragment.shared

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.widget.ImageView
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import kotlin.math.min
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Detail screen for one custom list item. Which fields appear is driven by the list definition.
 */
class CustomContentDetailFragment : ContentDetailFragment() {

    /** Item identifier.  */
    private var itemId: Long = 0

    /** List definiton.  */
    private var listDefinition: CustomListDefinition? = null

    /** Hide times.  */
    private var hideTimes: Boolean = false

    /** Default time zone.  */
    private lateinit var defaultTimeZone: TimeZone

    /** Override time zone.  */
    private var overrideTimeZone: TimeZone? = null

    /** User time zone.  */
    private var userTimeZone: TimeZone? = null

    /** User roles.  */
    private val userRoles = HashSet<String>()

    /** Date style.  */
    private var dateStyle = Constants.DateStyle.NONE

    /** Date formatter.  */
    private lateinit var f: DateFormat

    /** Selected icon.  */
    private var customSelected: Drawable? = null

    /** Unselected icon.  */
    private var customUnselected: Drawable? = null
    /**
     * Fills every section of the screen from the current item and its list definition. Any
     * exception inside is logged, and the views keep whatever state they had reached.
     */
    fun loadDetails() {
        // Returns without output when the fragment has no activity.
        val activity = activity ?: return
        try {
            val item = item
            // A missing item or list definition ends the load with a generic error toast.
            if (item == null) {
                Timber.e("Failed to load custom list item $itemId")
                Extensions.toast(activity, getString(R.string.ErrorUnableToLoadNonspecific))
                return
            }
            val listDefinition = listDefinition
            if (listDefinition == null) {
                Timber.e("Failed to load list definition for list ID ${item.listDefinitionId}")
                Extensions.toast(activity, getString(R.string.ErrorUnableToLoadNonspecific))
                return
            }
            // A field is shown only if its name appears in the pipe-separated list, e.g.
            // "Name|Date" gives {Name, Date}. A null list hides every optional field.
            val includedFields =
                if (listDefinition.includedFields != null) listDefinition.includedFields.split("|").toSet() else HashSet()

            // Determine default time zone
            val selectedEvent = EFApp.getInstance().selectedEvent
            // Zone precedence: the selected event's zone, then the list definition's non-blank
            // zone, then the device default. An unknown zone ID given to TimeZone.getTimeZone
            // yields GMT rather than an error.
            defaultTimeZone = selectedEvent?.timeZone
                ?: if (listDefinition.defaultTimeZone != null && listDefinition.defaultTimeZone
                        .isNotBlank()
                ) {
                    TimeZone.getTimeZone(listDefinition.defaultTimeZone)
                } else {
                    TimeZone.getDefault()
                }

            // Determine override time zone.
            if (item.overrideTimeZone != null) {
                // The override zone is only ever set here, never cleared, so an item without one
                // keeps any value already held.
                overrideTimeZone = TimeZone.getTimeZone(item.overrideTimeZone)
            }

            // Determine user's time zone & roles
            userTimeZone = TimeZone.getDefault()
            // Cleared first so that repeated loads do not accumulate roles.
            userRoles.clear()
            if (selectedEvent != null) {
                userRoles.addAll(Tools.getUserRoles(selectedEvent.id))
            }

            // Determine date style
            if (includedFields.contains("Date")) {
                // Date style and formatter are assigned only when Date is an included field.
                // Otherwise they keep whatever values they already had.
                dateStyle = when (listDefinition.dateStyle) {
                    "Date" -> Constants.DateStyle.DATE
                    "DateTime" -> Constants.DateStyle.DATETIME
                    "Span" -> Constants.DateStyle.SPAN
                    else -> Constants.DateStyle.NONE
                }

                // Configure date formatters.
                f = when (dateStyle) {
                    Constants.DateStyle.DATE -> DateFormat.getDateInstance(
                        DateFormat.LONG,
                        Locale.getDefault()
                    )
                    Constants.DateStyle.DATETIME -> DateFormat.getDateTimeInstance(
                        DateFormat.LONG,
                        DateFormat.SHORT,
                        Locale.getDefault()
                    )
                    // For a span with times hidden, only dates are formatted, and no zone label is
                    // appended below.
                    Constants.DateStyle.SPAN -> if (hideTimes) {
                        DateFormat.getDateInstance(
                            DateFormat.LONG,
                            Locale.getDefault()
                        )
                    } else {
                        DateFormat.getDateTimeInstance(
                            DateFormat.LONG,
                            DateFormat.SHORT,
                            Locale.getDefault()
                        )
                    }
                    else -> DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                }
            }

            // If there is an override time zone, display it. Otherwise use the default time zone.
            // A second date line is shown when this differs from the user's time zone.
            var otherTimeZone =
                (overrideTimeZone ?: defaultTimeZone) != userTimeZone
            // The formatter is set to the item's override zone when it has one, else the default
            // zone; the first date line is always rendered in this zone.
            f.timeZone = overrideTimeZone ?: defaultTimeZone

            // Name
            if (includedFields.contains("Name")) {
                Extensions.showText(binding.name, item.name)
            } else {
                Extensions.hide(binding.name)
            }

            // Photo image
            if (includedFields.contains("PhotoImage") && item.photoImageUrl != null && item.photoImageUrl
                    .isNotBlank() && item.photoImageUrl != "null"
            ) {
                // The photo is requested at the display size and centre-cropped into a square.
                val resourceSize =
                    resources.getDimension(R.dimen.detail_photo_size).roundToInt()
                PicassoHttp.getInstance(activity)
                    ?.load(Extensions.withMaxSize(item.photoImageUrl, resourceSize))
                    ?.resize(resourceSize, resourceSize)
                    ?.centerCrop()
                    ?.into(binding.photoImage)
                Extensions.show(binding.photoImage)
            } else {
                Extensions.hide(binding.photoImage)
            }

            // Date
            if (!(includedFields.contains("Date") && item.startTime != null)) {
                Extensions.hide(binding.date1)
                // No first date line means no second one either, so the flag is cleared here.
                otherTimeZone = false
            } else if (dateStyle == Constants.DateStyle.SPAN && item.endTime != null) {
                if (hideTimes) {
                    Extensions.showText(
                        binding.date1,
                        f.format(item.startTime) + " - " + f.format(item.endTime)
                    )
                } else {
                    Extensions.showText(
                        binding.date1,
                        f.format(item.startTime) + " - " + f.format(item.endTime) + " " + Tools.getTimeZoneLabel(
                            f.timeZone,
                            item.startTime
                        )
                    )
                }
            } else {
                Extensions.showText(
                    binding.date1,
                    f.format(item.startTime) + " " + Tools.getTimeZoneLabel(
                        f.timeZone,
                        item.startTime
                    )
                )
            }
            // The second date line shows the same dates in the device zone, only when the first
            // line was shown and its zone differs. This leaves f in the device zone; the next call
            // resets it above.
            if (otherTimeZone && userTimeZone != null && userTimeZone != f.timeZone) {
                f.timeZone = userTimeZone
                if (dateStyle == Constants.DateStyle.SPAN && item.endTime != null) {
                    if (hideTimes) {
                        Extensions.showText(
                            binding.date2,
                            f.format(item.startTime) + " - " + f.format(item.endTime)
                        )
                    } else {
                        Extensions.showText(
                            binding.date2,
                            f.format(item.startTime) + " - " + f.format(item.endTime) + " " + Tools.getTimeZoneLabel(
                                f.timeZone,
                                item.startTime
                            )
                        )
                    }
                } else {
                    Extensions.showText(
                        binding.date2,
                        f.format(item.startTime) + " " + Tools.getTimeZoneLabel(
                            f.timeZone,
                            item.startTime
                        )
                    )
                }
            } else {
                Extensions.hide(binding.date2)
            }

            // Logo
            if (includedFields.contains("LogoImage") && item.logoImageUrl != null && item.logoImageUrl
                    .isNotBlank() && item.logoImageUrl != "null"
            ) {
                var maxWidth: Int =
                    resources.getDimension(R.dimen.custom_list_detail_logo_scalewidth).roundToInt()
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                // The logo width is capped at the screen width, e.g. a 600 px dimension on a 480
                // px wide screen gives 480.
                maxWidth = min(maxWidth, metrics.widthPixels)
                PicassoHttp.getInstance(activity)
                    ?.load(Extensions.withMaxSize(item.logoImageUrl, maxWidth))
                    ?.resize(maxWidth, 0)
                    ?.into(binding.logoImage)
                Extensions.show(binding.logoImage)
            } else {
                Extensions.hide(binding.logoImage)
            }

            // Build tags & descriptions
            val description = StringBuilder()

            // Tags
            val tags = item.tags
            val tenantTags = item.tenantTags
            if (tags != null && tags.isNotEmpty()) {
                Timber.v("Found tags: " + tags.size)

                // Group descriptions
                val groups = TreeMap<String, String>()
                val tagDao = EFApp.getInstance().daoSession.tagDao
                val tagGroupDao = EFApp.getInstance().daoSession.tagGroupDao
                for (currentTag in tags) {
                    val tag = tagDao.load(currentTag.tagId)
                    if (tag != null) {
                        val tagGroup = tagGroupDao.load(tag.groupId)
                        if (tagGroup == null) {
                            Timber.w("TagGroup is null")
                            continue
                        }
                        if (groups.containsKey(tagGroup.name)) {
                            groups[tagGroup.name] = groups[tagGroup.name] + ", " + tag.name
                        } else {
                            groups[tagGroup.name] = tag.name
                        }
                    }
                }
                for ((key, value1) in groups) {
                    description.append("<b>").append(key).append(":</b> ").append(value1)
                        .append("<br/>")
                    // Every event tag group line ends with a break, and the last group gets one
                    // more to separate the tags from the about text that follows.
                    if (key == groups.lastKey()) {
                        description.append("<br/>")
                    }
                }
            } else if (tenantTags != null && tenantTags.isNotEmpty()) {
                Timber.v("Found year-round tags: " + tenantTags.size)
                val groups = TreeMap<String, String>()
                val tagDao = EFApp.getInstance().daoSession.tenantTagDao
                val tagGroupDao = EFApp.getInstance().daoSession.tenantTagGroupDao
                for (currentTag in tenantTags) {
                    val tag = tagDao.load(currentTag.tenantTagId)
                    if (tag != null) {
                        val tagGroup = tagGroupDao.load(tag.groupId)
                        if (tagGroup == null) {
                            Timber.w("TenantTagGroup is null")
                            continue
                        }
                        if (groups.containsKey(tagGroup.name)) {
                            groups[tagGroup.name] = groups[tagGroup.name] + ", " + tag.name
                        } else {
                            groups[tagGroup.name] = tag.name
                        }
                    }
                }
                for ((key, value1) in groups) {
                    description.append("<b>").append(key).append(":</b> ").append(value1)
                    // Tenant tag groups get breaks only between groups, none after the last.
                    if (key != groups.lastKey()) {
                        description.append("<br/>")
                    }
                }
            }

            // About content
            if (includedFields.contains("AboutContent") && item.aboutContent != null && item.aboutContent
                    .isNotBlank()
            ) {
                description.append(item.aboutContent)
            }

            // Populate information section.
            var informationSectionVisible = false
            var custom1 = ""
            if (includedFields.contains("Custom1") && item.custom1 != null && item.custom1
                    .isNotBlank()
            ) {
                // The label appears as "<b>Label:</b> " only when it is non-blank. Otherwise the
                // value stands alone in its paragraph.
                val label = if (listDefinition.custom1Label != null && listDefinition
                        .custom1Label.isNotBlank()
                ) "<b>" + listDefinition.custom1Label + ":</b> " else ""
                custom1 = "<p>" + label + item.custom1 + "</p>"
                informationSectionVisible = true
            }
            var custom2 = ""
            if (includedFields.contains("Custom2") && item.custom2 != null && item.custom2
                    .isNotBlank()
            ) {
                val label = if (listDefinition.custom2Label != null && listDefinition
                        .custom2Label.isNotBlank()
                ) "<b>" + listDefinition.custom2Label + ":</b> " else ""
                custom2 = "<p>" + label + item.custom2 + "</p>"
                informationSectionVisible = true
            }
            if ((custom1 + custom2 + description).isNotBlank() != true) {
                Extensions.hide(binding.informationContainer)
            } else {
                Extensions.showText(
                    binding.description,
                    Tools.trim(Tools.fromHtml(custom1 + custom2 + description))
                )
                Extensions.show(binding.informationContainer)
                informationSectionVisible = true
            }

            // Populate contact info section.
            var contactInfoSectionVisible = false
            if (includedFields.contains("WebsiteUrl") && item.websiteUrl != null && item.websiteUrl
                    .isNotBlank()
            ) {
                binding.website.text = item.websiteUrl
                Extensions.show(binding.websiteRow)
                contactInfoSectionVisible = true
            } else {
                Extensions.hide(binding.websiteRow)
            }
            if (includedFields.contains("Phone") && item.phone != null && item.phone
                    .isNotBlank()
            ) {
                binding.phone.text = item.phone
                Extensions.show(binding.phoneRow)
                contactInfoSectionVisible = true
            } else {
                Extensions.hide(binding.phoneRow)
            }
            if (includedFields.contains("Email") && item.email != null && item.email
                    .isNotBlank()
            ) {
                binding.email.text = item.email
                Extensions.show(binding.emailRow)
                contactInfoSectionVisible = true
            } else {
                Extensions.hide(binding.emailRow)
            }
            Extensions.showIf(binding.informationHeader, informationSectionVisible)
            // These calls decide the final visibility of both sections and override the show and
            // hide calls made above.
            Extensions.showIf(binding.informationContainer, informationSectionVisible)
            Extensions.showIf(binding.contactInfoHeader, contactInfoSectionVisible)
            Extensions.showIf(binding.contactInfoContainer, contactInfoSectionVisible)

            // Set selection (toggle) button
            if (listDefinition.isSelectable == true) {
                val currentInterestLevel = this.item?.interestLevel
                // Only level 1 counts as selected; null or any other value shows the unselected
                // icon.
                if (currentInterestLevel == null || currentInterestLevel != 1) {
                    binding.toggle.setImageDrawable(customUnselected)
                } else {
                    binding.toggle.setImageDrawable(customSelected)
                }
                // The id and the current level are kept on the view, so each click reads the level
                // left by the previous click rather than the value captured at load time.
                binding.toggle.setTag(R.id.itemId, this.item?.id)
                binding.toggle.setTag(R.id.interestLevel, this.item?.interestLevel)
                binding.toggle.setOnClickListener { view ->
                    try {
                        val id = view.getTag(R.id.itemId) as? Long
                        var interestLevel =
                            view.getTag(R.id.interestLevel) as? Int
                        interestLevel = interestLevel ?: 0
                        // The click does nothing unless the item has both an id and a name.
                        // Without an id tag, the icon still flips but no selection is saved.
                        if (this.item != null && this.item?.id != null && this.item?.name != null) {
                            // Toggle between selected (1) and unselected (0)
                            if (interestLevel == 1) {
                                interestLevel = 0
                            } else {
                                interestLevel = 1
                            }
                            if (id != null) {
                                super.updateCustomItemSelection(id, interestLevel)
                            }
                            if (interestLevel == 1) {
                                (view as? ImageView)?.setImageDrawable(customSelected)
                            } else {
                                (view as? ImageView)?.setImageDrawable(customUnselected)
                            }
                            // Writes the new level back so the next click toggles from it.
                            view.setTag(R.id.interestLevel, interestLevel)
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        }
                    } catch (e: Exception) {
                        Timber.e(
                            e,
                            "Exception caught while attempting to update custom list item selection"
                        )
                    }
                }
                Extensions.show(binding.toggle)
            } else {
                Extensions.hide(binding.toggle)
            }

            // Load resources
            val relatedItemTypes = if (listDefinition.relatedItemTypes != null) listDefinition.relatedItemTypes
                .split("|").toSet() else HashSet()
            // Event resources are loaded when the list belongs to an event, tenant resources
            // otherwise. If it has neither, the resource views are left unchanged.
            if (relatedItemTypes.contains("Handout")) {
                if (listDefinition.eventId != null) {
                    loadRelatedEventResources()
                } else if (listDefinition.tenantId != null) {
                    loadRelatedTenantResources()
                }
            } else {
                Extensions.hide(binding.resourcesHeader)
                Extensions.hide(binding.resourcesContainer)
                Extensions.hide(binding.resourcesNoItemsContainer)
            }

            // Load sessions
            if (relatedItemTypes.contains("Session")) {
                loadRelatedSessions()
            } else {
                Extensions.hide(binding.sessionsHeader)
                Extensions.hide(binding.sessionsItemsContainer)
            }

            // Load speakers
            if (relatedItemTypes.contains("Speaker")) {
                loadRelatedSpeakers()
            } else {
                Extensions.hide(binding.speakersHeader)
                Extensions.hide(binding.speakersItemsContainer)
            }

            // Load exhibitors
            if (relatedItemTypes.contains("Exhibitor")) {
                loadRelatedExhibitors()
            } else {
                Extensions.hide(binding.exhibitorsHeader)
                Extensions.hide(binding.exhibitorsItemsContainer)
            }

            // Load custom list items
            if (relatedItemTypes.contains("Custom")) {
                loadRelatedCustomItems()
            } else {
                Extensions.hide(binding.customItemsContainer)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to load custom list item details")
        }

        // Attempt to fix dividers that may have not adjusted to the views that actually became
        // visible.
        if (Extensions.isVisible(binding.contactInfoContainer)) {
            Extensions.configureDividers(binding.contactInfoContainer)
        }

        // Update menu items
        updateMenuItems()
    } // loadDetails()

}

package com.telrerix.eventsential.fragment.shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.EventItemType
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.greendao.dao.EventItemTypeDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.greendao.dao.TenantResourceDao
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.export.CustomListItemExporter
import java.text.DateFormat
import timber.log.Timber

class CustomContentDetailFragment : ContentDetailFragment() {
    private var menu: Menu? = null
    private var itemId: Long = 0
    private var _item: CustomListItem? = null
    private var relatedItems: HashMap<Long?, String?>? = null
    private var hasPopulatedRelatedItems = false
    private val userRoles = HashSet<String?>()

    private fun populateRelatedItemsLookup() {
        try {
            // Find which of the related items is in the lookup table.
            val item = item
            // The ids are stored as one pipe-separated string, and entries that are not numbers
            // are dropped, so "12|x|34" gives [12, 34].
            val itemIds = item?.relatedItemIds?.split("|")?.mapNotNull { it.toLongOrNull() }
            // A null item, a null id string or one with no numeric ids all end here with an empty
            // map, so callers never see a null map after this path.
            if (itemIds?.isEmpty() != false) {
                relatedItems = HashMap()
                hasPopulatedRelatedItems = true
                return
            }

            val eventItemTypeDao = EFApp.getInstance().daoSession.eventItemTypeDao
            val eventItemTypes = eventItemTypeDao.queryBuilder()
                .where(EventItemTypeDao.Properties.ItemId.`in`(itemIds))
                .list()
            // These are the ids with no cached type row yet. Only these go on to the per-table
            // probing below.
            var missingIds = itemIds.filter {itemId ->
                !eventItemTypes.any { eventItemType ->
                    itemId == eventItemType.itemId
                }
            }

            // Populate the lookup table with the items found.
            relatedItems = HashMap()
            for (eventItemType in eventItemTypes) {
                relatedItems!![eventItemType.itemId] =
                    eventItemType.itemType
            }

            // Now find which of the missing related items should go into the lookup table.
            if (!missingIds.isEmpty()) {
                val eventItemTypesToInsert = ArrayList<EventItemType>()
                val daoSession = EFApp.getInstance().daoSession
                // Each count query is built once with a placeholder id of 0, and each loop pass
                // swaps in the real id with setParameter. This avoids building five queries for
                // every missing id.
                val sessionQ = daoSession.sessionDao.queryBuilder()
                    .where(SessionDao.Properties.Id.eq(0))
                    .buildCount()
                val speakerQ = daoSession.speakerDao.queryBuilder()
                    .where(SpeakerDao.Properties.Id.eq(0))
                    .buildCount()
                val exhibitorQ = daoSession.exhibitorDao.queryBuilder()
                    .where(ExhibitorDao.Properties.Id.eq(0))
                    .buildCount()
                val customQ = daoSession.customListItemDao.queryBuilder()
                    .where(CustomListItemDao.Properties.Id.eq(0))
                    .buildCount()
                val handoutQ = daoSession.tenantResourceDao.queryBuilder()
                    .where(TenantResourceDao.Properties.Id.eq(0))
                    .buildCount()
                // The tables are tried in a fixed order: Session, Speaker, Exhibitor, Custom, then
                // Handout, and the first table that has the id wins. An id found in more than one
                // table is therefore always typed by the earliest match, so reordering these
                // blocks changes the result.
                for (itemId in missingIds) {
                    var populated = false
                    // Session, speaker and exhibitor ids are only probed while an event is
                    // selected.
                    if (EFApp.getInstance().selectedEvent != null) {
                        sessionQ.setParameter(0, itemId)
                        if (sessionQ.count() > 0) {
                            eventItemTypesToInsert.add(EventItemType(itemId, "Session"))
                            relatedItems!![itemId] = "Session"
                            populated = true
                        }
                        if (!populated) {
                            speakerQ.setParameter(0, itemId)
                            if (speakerQ.count() > 0) {
                                eventItemTypesToInsert.add(EventItemType(itemId, "Speaker"))
                                relatedItems!![itemId] = "Speaker"
                                populated = true
                            }
                        }
                        if (!populated) {
                            exhibitorQ.setParameter(0, itemId)
                            if (exhibitorQ.count() > 0) {
                                eventItemTypesToInsert.add(EventItemType(itemId, "Exhibitor"))
                                relatedItems!![itemId] = "Exhibitor"
                                populated = true
                            }
                        }
                    }
                    // Custom items are probed whether or not an event or organisation is selected.
                    if (!populated) {
                        customQ.setParameter(0, itemId)
                        if (customQ.count() > 0) {
                            eventItemTypesToInsert.add(EventItemType(itemId, "Custom"))
                            relatedItems!![itemId] = "Custom"
                            populated = true
                        }
                    }
                    // Handouts are only probed while an organisation is selected. An id that
                    // matches no table stays out of both the map and the cache table, so it is
                    // probed again on the next call.
                    if (EFApp.getInstance().selectedOrg != null && !populated) {
                        handoutQ.setParameter(0, itemId)
                        if (handoutQ.count() > 0) {
                            eventItemTypesToInsert.add(EventItemType(itemId, "Handout"))
                            relatedItems!![itemId] = "Handout"
                        }
                    }
                }

                // Add the items to the lookup table.
                if (!eventItemTypesToInsert.isEmpty()) {
                    // The new types are written in one transaction so the next lookup finds them
                    // in the cache table and skips the probing.
                    eventItemTypeDao.insertOrReplaceInTx(eventItemTypesToInsert)
                }
            }
        }
        catch (ex: Exception) {
            // Any failure is only logged. relatedItems keeps whatever entries were added before
            // the error, which may be none or a partial map.
            Timber.e(ex, "Failed to populate related items lookup table")
        }
    }

    private fun openSessionDetails(sessionId: Long?) {
        val activity = activity ?: return
        startActivity(Intent(activity, SessionDetailActivity::class.java)
            .putExtra("SessionID", sessionId))
    }

    private fun openSpeakerDetails(speakerId: Long?) {
        val activity = activity ?: return
        startActivity(Intent(activity, SpeakerDetailActivity::class.java)
            .putExtra("SpeakerID", speakerId))
    }

    private fun openExhibitorDetails(exhibitorId: Long?) {
        val activity = activity ?: return
        startActivity(Intent(activity, ExhibitorDetailActivity::class.java)
            .putExtra("ExhibitorID", exhibitorId))
    }

    /**
     * Maps each session id to the name of its first tag whose group role is "featured". Sessions
     * without such a tag are left out, and tags that no longer load are skipped.
     */
    private fun getFeaturedSessions(sessions: List<Session>): Map<Long, String> {
        val featuredSessions = HashMap<Long, String>()
        val tagDao = EFApp.getInstance().daoSession.tagDao
        for (session in sessions) {
            for (sessionTag in session.tags) {
                val tag = tagDao.load(sessionTag.tagId) ?: continue
                try {
                    if (tag.tagGroup?.role == "featured") {
                        // Only the first featured tag counts, so the tag order decides which name
                        // is shown.
                        featuredSessions[session.id] = tag.name
                        break
                    }
                }
                catch (ex: Exception) {
                    Timber.w(ex, "Unable to check tag featured status")
                }
            }
        }
        return featuredSessions
    }

    /**
     * Same rule as for sessions: the first featured tag name per exhibitor, and exhibitors without
     * one are absent.
     */
    private fun getFeaturedExhibitors(exhibitors: List<Exhibitor>): Map<Long, String> {
        val featuredExhibitors = HashMap<Long, String>()
        val tagDao = EFApp.getInstance().daoSession.tagDao
        for (exhibitor in exhibitors) {
            for (tag in exhibitor.tags) {
                val tag = tagDao.load(tag.tagId) ?: continue
                try {
                    if (tag.tagGroup?.role == "featured") {
                        featuredExhibitors[exhibitor.id] = tag.name
                        break
                    }
                }
                catch (ex: Exception) {
                    Timber.w(ex, "Unable to check tag featured status")
                }
            }
        }
        return featuredExhibitors
    }

    private fun updateSessionSelection(sessionId: Long, interestLevel: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        EFApp.getInstance()
            .updateSessionFlag(sessionId, selectedEvent.id, interestLevel)
    }

    /**
     * Only active child sessions that are not hidden for the current user roles get the parent's
     * interest level.
     */
    private fun updateChildSessionSelections(parentSessionId: Long, interestLevel: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        val sessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.ParentSessionId.eq(parentSessionId),
                SessionDao.Properties.IsActive.eq(true))
            .list()
            .removeHidden(userRoles)
        EFApp.getInstance()
            .bulkUpdateSessionFlags(sessions, parentSessionId, selectedEvent.id, interestLevel)
    }

    private fun updateExhibitorSelection(exhibitorId: Long, interestLevel: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        EFApp.getInstance()
            .updateExhibitorFlag(exhibitorId, selectedEvent.id, interestLevel)
    }

    /**
     * The add-to-calendar entry is shown only when the item has a start time. This does nothing
     * until the menu has been created.
     */
    private fun updateMenuItems() {
        menu?.apply {
            findItem(R.id.addToCalendar)?.apply {
                showIf(item?.startTime != null)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.custom_list_item_detail, menu)
        // The menu is kept so updateMenuItems can change item visibility after it is created.
        this.menu = menu
        updateMenuItems()
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.shareAsText) {
            shareText(null)
            return true
        }
        if (item.itemId == R.id.addToCalendar) {
            shareCalendarEvent()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null format first asks the user to pick one, then calls back in with HTML (positive) or
     * plain text (negative). Dismissing with neutral shares nothing.
     */
    private fun shareText(textFormat: TextFormat?) {
        val activity = activity ?: return
        val item = item ?: return
        if (textFormat == null) {
            val fragmentManager = fragmentManager
            if (fragmentManager == null) {
                activity.let { it.toast(R.string.ErrorFailedToExport) }
                return
            }
            val dialog = ShareFormatDialog()
            dialog.setListener(object : MultiButtonDialogFragmentListener {
                override fun onPositiveActionSelected() {
                    shareText(TextFormat.HTML)
                }

                override fun onNegativeActionSelected() {
                    shareText(TextFormat.PLAINTEXT)
                }

                override fun onNeutralActionSelected() {}
            })
            dialog.show(fragmentManager, "YesNoDialogFragment")
            return
        }
        val dateFormat = DateFormat.getDateInstance(DateFormat.FULL)
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val selectedEvent = EFApp.getInstance().selectedEvent
        if (selectedEvent != null) {
            // Dates and times are rendered in the event's time zone when it has one, and in the
            // device default otherwise.
            if(selectedEvent.timeZone != null) {
                dateFormat.timeZone = selectedEvent.timeZone
                timeFormat.timeZone = selectedEvent.timeZone
            }
            // When both an event and an organisation are selected, the share is logged once for
            // each.
            Analytics.logEvent_shared_content(null, selectedEvent, "Custom", "summary")
        }
        val selectedOrg = EFApp.getInstance().selectedOrg
        if (selectedOrg != null) {
            Analytics.logEvent_shared_content(selectedOrg, null, "Custom", "summary")
        }
        val text = CustomListItemExporter(activity).export(item, textFormat, null, dateFormat, timeFormat).toString()
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        if (textFormat == TextFormat.HTML) {
            shareIntent.setType("text/html")
        } else {
            shareIntent.setType("text/plain")
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // If the chooser cannot be started, the user gets the too-large export message and the
        // error is logged.
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.MenuItemShareAsSummary)))
        }
        catch (ex: Exception) {
            Timber.e(ex, "Failed to export custom content item summary")
            activity.let { it.toast(R.string.ErrorExportTooLargeFatal) }
        }
    }

    private fun shareCalendarEvent() {
        val activity = activity ?: return
        val item = item ?: return
        val intent: Intent = CustomListItemExporter(activity).exportCalendarEvent(item)
        val selectedEvent = EFApp.getInstance().selectedEvent
        if (selectedEvent != null) {
            Analytics.logEvent_shared_content(null, selectedEvent, "Custom", "calendar event")
        }
        val selectedOrg = EFApp.getInstance().selectedOrg
        if (selectedOrg != null) {
            Analytics.logEvent_shared_content(selectedOrg, null, "Custom", "calendar event")
        }
        // Any failure to open the chooser, for example no app being able to take the calendar
        // intent, is reported to the user instead of thrown.
        try {
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.MenuItemShareAsEvent)
                )
            )
        }
        catch (ex: Exception) {
            activity.toast(R.string.ErrorMissingFeature, Toast.LENGTH_LONG)
        }
    }

    // Switches to another item, dropping the cached one and scrolling back to the top.
    fun setItemId(itemId: Long) {
        this.itemId = itemId
        _item = null
        binding.scrollView.scrollTo(0, 0)
    }

    ////////////////////////////////////////////////////////////
    // Broadcast Receivers
    ////////////////////////////////////////////////////////////
    private inner class UpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            activity ?: return
            // A missing EventID or TenantID reads as 0 and means the broadcast is not limited to
            // an event or tenant.
            val eventId = intent.getLongExtra("EventID", 0)
            val tenantId = intent.getLongExtra("TenantID", 0)
            val selectedEvent = EFApp.getInstance().selectedEvent
            val selectedOrg = EFApp.getInstance().selectedOrg
            // A broadcast for another event or tenant, or one that arrives while nothing matching
            // is selected, is ignored.
            if (eventId != 0L) {
                if (selectedEvent == null) {
                    return
                }
                val id = selectedEvent.id ?: return
                if (id != eventId) {
                    return
                }
            }
            if (tenantId != 0L) {
                if (selectedOrg == null) {
                    return
                }
                val id = selectedOrg.id ?: return
                if (id != tenantId) {
                    return
                }
            }
            // Unsuccessful updates leave the current details on screen.
            if (!intent.getBooleanExtra("Success", false)) {
                return
            }
            loadDetails()
        }
    }
}

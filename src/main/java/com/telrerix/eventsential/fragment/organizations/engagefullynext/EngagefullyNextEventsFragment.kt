/*
 * Shows the selected organization's events as a searchable list of cards, split into an upcoming
 * tab and a past tab, and sends a tapped event to the loader, main or selection screen depending
 * on where it is already selected. loadData queries the local event table for the active tab and
 * fills unfilteredList and filteredList. It also counts unread items per event into eventBadges
 * and installs a fresh EventsAdapter. As the search text changes, the adapter's filter narrows
 * filteredList from unfilteredList and re-sorts it with comparator. Submitting an eight-character
 * search runs addEvent, which verifies a preview code on an IO coroutine, stores the resulting
 * Event and passes it to openEvent on the main thread. These coroutines run under previewJobs,
 * whose children are cancelled when the view is destroyed.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginAccessCodeActivity
import com.telrerix.eventsential.activity.events.EventLoaderActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.EventSelectionActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.databinding.FragmentEngagefullynextEventsBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.AlertDao
import com.telrerix.eventsential.greendao.dao.BeaconMessageDao
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.hideKeyboard
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Formatter
import java.util.HashMap
import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONObject

import timber.log.Timber

class EngagefullyNextEventsFragment : BaseFragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView. The
     * binding getter force-unwraps it, so reading binding while no view exists throws, for example
     * from a callback that outlives the view.
     */
    private var _binding: FragmentEngagefullynextEventsBinding? = null
    private val binding get() = _binding!!

    /**
     * Taken from the "Name" argument. When it is absent, onResume falls back to the default events
     * tab title.
     */
    private var screenTitle: String? = null
    private var showBackArrow: Boolean = false
    /**
     * The selected tab is 0 for upcoming, 1 for past, and null until the toggle group first
     * reports a checked button. loadData and comparator treat every value other than 1, null
     * included, as upcoming.
     */
    private var activeTab: Int? = null
    /**
     * Created once in onResume but replaced with a new instance on every loadData.
     */
    private var adapter: EventsAdapter? = null
    /**
     * Every event returned by the last loadData query. filteredList is the subset currently shown,
     * and the adapter reads its positions from it.
     */
    private var unfilteredList = ArrayList<Event>()
    private val filteredList = ArrayList<Event>()
    /**
     * Unread count per event id, clamped by loadData to the range 0 to 99 and read by EventHolder
     * to draw the card badge. Entries are overwritten for each loaded event but never removed.
     */
    private val eventBadges = HashMap<Long,Int>()
    /**
     * Shared by all holders. formatter writes into formatterSb, so bindResult empties the builder
     * before each use; otherwise text from earlier rows would pile up.
     */
    private val formatterSb = StringBuilder()
    private val formatter = Formatter(formatterSb)
    /**
     * Pixel width requested for logo images. onResume replaces it with 360 dp converted to pixels.
     */
    private var logoWidth = 1080
    /**
     * Parent job for the preview-code coroutines. Because it is a SupervisorJob, a failing child
     * cancels neither its siblings nor the parent. onDestroyView cancels only the children, so
     * later views can keep using it.
     */
    private val previewJobs = SupervisorJob()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // Reads the optional "Name" title and "ShowBackArrow" flag. Without arguments the defaults
        // stay: no custom title and no back arrow.
        arguments?.let {
            screenTitle = it.getString("Name")
            showBackArrow = it.getBoolean("ShowBackArrow", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEngagefullynextEventsBinding.inflate(inflater, container, false)

        // Only the newly checked button does any work; the uncheck event for the previous button
        // is ignored, so a tab change reloads once. Any checked id other than R.id.upcoming maps
        // to the past tab.
        binding.toggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                activeTab = if (checkedId == R.id.upcoming) 0 else 1
                loadData()
            }
        }

        binding.back.setOnClickListener {
            activity?.finish()
        }

        binding.search.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.recyclerView.hideKeyboard()
                // Only a submitted query of exactly eight characters is treated as a preview code
                // and sent to addEvent. Other submissions just close the keyboard, since the live
                // filter below has already applied them.
                if(query != null && query.length == 8) {
                    addEvent(query)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filters as the user types. A null text becomes an empty string, which restores
                // the full list.
                adapter?.filter(newText ?: "")
                return true
            }
        })

        // The access-code button takes the branding color for its text and a shade generated from
        // that color for its background tint.
        binding.accessCode.setTextColor(brandingColor)
        ViewCompat.setBackgroundTintList(binding.accessCode, ColorStateList.valueOf(
            Tools.generateColorShade(brandingColor)))
        binding.accessCode.setOnClickListener {
            val ctx = activity ?: return@setOnClickListener
            val intent = Intent(ctx, AccountLoginAccessCodeActivity::class.java)
            startActivity(intent)
        }

        binding.noItemsIcon.setColorFilter(brandingColor)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Needs both an attached activity and a selected organization. If either is missing,
        // nothing is set up or loaded.
        val ctx = activity ?: return
        val es = EFApp.instance
        val org = es.selectedOrg ?: return
        // isComplete may be null, and anything other than true starts a fetch of the organization
        // details. The list below is still loaded from whatever is stored at this moment.
        if(org.isComplete != true) {
            Timber.v("Organization events list not complete, fetching full list")
            EFApp.instance.fetchOrganizationDetails(org.id, null)
        }

        binding.title.text = screenTitle ?: getString(R.string.EngagefullyNextTabEvents)

        // With the back arrow visible, the title's start padding is zero so it sits next to the
        // arrow. Without the arrow it gets 16 dp so it does not touch the screen edge.
        when {
            showBackArrow -> {
                binding.back.show()
                binding.title.setPaddingRelative(0, binding.title.paddingTop, binding.title.paddingEnd, binding.title.paddingBottom)
            }
            else -> {
                binding.back.hide()
                binding.title.setPaddingRelative(Tools.convertDipsIntoPx(ctx, 16), binding.title.paddingTop, binding.title.paddingEnd, binding.title.paddingBottom)
            }
        }

        // The layout manager, fixed-size flag and animator are set only once. loadData later swaps
        // in new adapters without touching them.
        if(adapter == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            adapter = EventsAdapter(ctx)
            binding.recyclerView.adapter = adapter
        }

        logoWidth = Tools.convertDipsIntoPx(ctx, 360)

        // On first resume this checks the upcoming button, whose listener sets activeTab to 0 and
        // loads the data. loadData is also called below regardless.
        if(activeTab == null) {
            binding.toggleGroup.check(R.id.upcoming)
        }

        Analytics.logEvent_organization_events_list_opened(org)

        loadData()
    }

    /**
     * Loads the active tab's events from the local database, refreshes the empty-state views and
     * the per-event badges, then installs a new adapter over the results.
     */
    override fun loadData() {
        val ctx = this.activity ?: return
        val es = EFApp.instance
        val org = es.selectedOrg ?: return
        // An organization that is not active is treated as a trial.
        val orgIsTrial = !org.isActive

        val dao = es.daoSession.eventDao
        // The cutoff is the same time of day one day earlier. Example: at 14:00 on the 10th the
        // cutoff is 14:00 on the 9th. An event ending at 15:00 on the 9th still counts as
        // upcoming, while one that ended at 13:00 counts as past.
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        val queryBuilder = when {

            // Upcoming tab (0 or null) shows events ending at or after the cutoff, ordered by
            // earliest start, then end date, then name. Trial organizations see only events
            // selected on the device; other organizations also see active events.
            activeTab == null || activeTab != 1 -> {
                val query =
                    if(orgIsTrial) "TENANT_ID = ? AND END_DATE >= ? AND IS_SELECTED = 1" //must be downloaded for trial orgs
                    else "TENANT_ID = ? AND END_DATE >= ? AND (IS_ACTIVE = 1 OR IS_SELECTED = 1)"

                dao.queryBuilder()
                    .where(WhereCondition.StringCondition(query, org.id, yesterday.time.time))
                    .orderAsc(EventDao.Properties.StartDate, EventDao.Properties.EndDate, EventDao.Properties.Name)
            }
            else -> {
                // Past tab (1) shows events ending before the cutoff, ordered by latest start,
                // then latest end, then name ascending. This is the same order comparator produces
                // for tab 1.
                val query =
                    if(orgIsTrial) "TENANT_ID = ? AND END_DATE < ? AND IS_SELECTED = 1" //must be downloaded for trial orgs
                    else "TENANT_ID = ? AND END_DATE < ? AND (IS_ACTIVE = 1 OR IS_SELECTED = 1)"

                dao.queryBuilder()
                    .where(WhereCondition.StringCondition(query, org.id, yesterday.time.time))
                    .orderDesc(EventDao.Properties.StartDate, EventDao.Properties.EndDate)
                    .orderAsc(EventDao.Properties.Name)
            }
        }

        // Reloading resets filteredList to the whole result, so text already in the search box is
        // not reapplied until it changes again.
        unfilteredList.clear()
        unfilteredList.addAll(queryBuilder.list())
        filteredList.clear()
        filteredList.addAll(unfilteredList)

        // The empty-state icon and text appear only when the query returned nothing. loadData
        // leaves the recycler view's visibility alone; only filter hides or shows it.
        if(unfilteredList.size > 0) {
            binding.noItemsIcon.hide()
            binding.noItemsText.hide()
        }
        else {
            binding.noItemsIcon.show()
            binding.noItemsText.show()
        }

        for (item in unfilteredList) {
            // The double-bang throws if a stored event has no id.
            val eventId = item.id!!

            // The badge total is the sum of three counts for this event: active alerts not yet
            // seen, beacon messages whose IsRead is null or false, and messages not read.
            val totalBadges =
                    es.daoSession.alertDao.queryBuilder()
                        .where(AlertDao.Properties.EventId.eq(item.id), AlertDao.Properties.IsActive.isNotNull(), AlertDao.Properties.IsActive.eq(true), AlertDao.Properties.Seen.eq(false))
                        .count() +
                    es.daoSession.beaconMessageDao.queryBuilder()
                        .where(BeaconMessageDao.Properties.EventId.eq(item.id))
                        .whereOr(BeaconMessageDao.Properties.IsRead.isNull(), BeaconMessageDao.Properties.IsRead.eq(false))
                        .count() +
                    es.daoSession.messageDao.queryBuilder()
                        .where(MessageDao.Properties.EventId.eq(item.id), MessageDao.Properties.IsRead.eq(false))
                        .count()

            // Clamped so a badge shows at most 99. Example: 3 alerts, 0 beacon messages and 120
            // messages give 123, which is stored as 99. If the conversion throws, 0 is stored.
            eventBadges[eventId] = try {
                min(totalBadges.toInt(), 99)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to convert long totals to int")
                0
            }

            (ctx as? EngagefullyNextMainActivity)?.also {
                // Counts events that have at least one unread item, not the items themselves.
                // Example: badges {5: 3, 7: 0, 9: 99} give a score of 2. The map keeps entries
                // from earlier loads, so the count can include events from the other tab. It is
                // recomputed after each event, and the value from the last pass is the one that
                // stays.
                val score = this.eventBadges.values.count { it > 0 }
                if(score > 0) {
                    it.setTabBarBadge(R.id.events, true, score)
                }
                else {
                    it.setTabBarBadge(R.id.events, false, score)
                }
            }
        }

        // The new adapter reads the refreshed filteredList. Passing true to swapAdapter removes
        // and recycles the existing item views rather than reusing them.
        adapter = EventsAdapter(ctx)
        binding.recyclerView.swapAdapter(adapter, true)
    }

    /**
     * Chooses the screen for a tapped or newly verified event. Both flags are nullable, and only
     * an explicit true counts. Example: isSelected null with isSelectedInApi true goes to
     * EventLoaderActivity; both false or null goes to EventSelectionActivity.
     */
    fun openEvent(eid: Long?, isSelected: Boolean?, isSelectedInApi: Boolean?) {

        if(isSelected == true) { //Event is selected locally
            // An event missing from unfilteredList is only logged, and nothing opens.
            val event = unfilteredList.find { it.id == eid } ?: run { Timber.e("Event couldn't be found in the list"); return }

            val menuCount = EFApp.instance.daoSession.navMenuItemDao.queryBuilder()
                .where(NavMenuItemDao.Properties.EventId.eq(event.id))
                .count()
            // If no navigation menu rows are stored for the event, it goes through
            // EventLoaderActivity. SchemaChangeForceUpdate is added only when isSelectedInApi is
            // explicitly false.
            if(menuCount == 0L) { //No menu items stored yet, so the event has to be loaded first
                Intent(activity, EventLoaderActivity::class.java).also {
                    it.putExtra("EventID", eid as Serializable)
                    it.putExtra("ContextEventID", eid)
                    if(isSelectedInApi == false) it.putExtra("SchemaChangeForceUpdate", true)
                    startActivity(it)
                }
            }
            else {
                // When menu rows exist, the event becomes the app's selected event and its entry
                // is logged before EventMainActivity starts.
                EFApp.instance.selectedEvent = event
                Analytics.logEvent_event_entered(event)
                Intent(activity, EventMainActivity::class.java).also {
                    it.putExtra("EventID", eid as Serializable)
                    it.putExtra("ContextEventID", eid)
                    it.putExtra("OverrideTransition", "Slide")
                    startActivity(it)
                }
            }
        }
        else if(isSelectedInApi == true) { //Selected on the server only, load it first
            Intent(activity, EventLoaderActivity::class.java).also {
                it.putExtra("EventID", eid as Serializable)
                it.putExtra("ContextEventID", eid)
                startActivity(it)
            }
        }
        else { //Need to download event to use it
            Intent(activity, EventSelectionActivity::class.java).also {
                it.putExtra("EventID", eid as Serializable)
                startActivity(it)
            }
        }
    }

    /**
     * Verifies a preview code with the server and turns the response into an Event, merged over
     * any stored event that has the same code. A loading dialog is shown first and dismissed on
     * the main thread when the coroutine finishes, whether it succeeded or not.
     */
    private fun addEvent(previewCode: String) {
        val ctx = this.activity ?: return

        // With no fragmentManager no dialog is shown, and the later lookup by the same tag finds
        // nothing to dismiss.
        fragmentManager?.also {
            LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoading)).show(it, "LoadingDialogFragment")
        }

        // This lookup runs on the calling thread before the coroutine starts. greenDAO's unique()
        // throws when more than one row matches. That exception is logged, and the code carries on
        // as if no event were stored, so the event is built from the payload alone.
        var dbEvent: Event? = null
        try {
            dbEvent = EFApp.instance.daoSession.eventDao.queryBuilder().where(EventDao.Properties.PreviewCode.eq(previewCode)).unique()
        }
        catch(ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to search for an existing event with the preview code $previewCode")
        }

        // Network work and parsing run on the IO dispatcher as a child of previewJobs, so
        // onDestroyView can cancel them.
        CoroutineScope(Dispatchers.IO + previewJobs).launch {

            val response = EventsApi.verifyPreviewEvent(ctx, previewCode)

            var processedEvent: Event? = null
            // An unsuccessful response, or an exception while parsing, leaves processedEvent null.
            // The main-thread step then reports this with a toast.
            if(response.success) {
                try {
                    val payload = JSONObject(response.data)

                    val orgJson = payload.optJSONObject("organization")
                    val defaultsJson = payload.optJSONObject("socialDefaults")

                    // The embedded organization is stored through parseOrganization only when it
                    // carries an id.
                    if(orgJson != null && orgJson.has("id")) {
                        EFApp.instance.parseOrganization(orgJson.toString(), null)
                    }

                    // Dates arrive as year-month-day and are parsed with a fixed US locale, so
                    // parsing does not depend on the device's language settings.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val startDate = Tools.parseDateString(Tools.optString(payload, "startDate"), dateFormat, Date())
                    val endDate = Tools.parseDateString(Tools.optString(payload, "endDate"), dateFormat, Date())
                    val brandingColorStr: String? = Tools.optString(payload, "brandingColor")
                    var brandingColor: Int = ProductBranding.getProductBrandingColor(ctx)

                    // The payload color replaces the product color only when it is present, is not
                    // the literal text "null", and parses. Example: "1E88E5" gets a leading '#'
                    // before parsing. A value that fails to parse keeps the product color and logs
                    // a warning.
                    if(brandingColorStr != null && brandingColorStr != "null") {
                        try {
                            brandingColor =
                                if (brandingColorStr.startsWith("#")) Color.parseColor(brandingColorStr)
                                else Color.parseColor("#$brandingColorStr")
                        }
                        catch(ex: Exception) {
                            Timber.w("Unable to parse branding color: ${brandingColorStr}")
                        }
                    }

                    // The social flags stay false when the payload has no socialDefaults object.
                    // optBoolean also yields false for a missing key.
                    var socialDirectory = false
                    var socialMessaging = false
                    var socialEmailVisible = false
                    if(defaultsJson != null) {
                        socialDirectory = defaultsJson.optBoolean("directoryOption")
                        socialMessaging = defaultsJson.optBoolean("messagingOption")
                        socialEmailVisible = defaultsJson.optBoolean("showEmail")
                    }

                    // Keywords are stored lowercased in the device's default locale; null or blank
                    // values are kept unchanged.
                    var keywords = Tools.optString(payload, "searchKeywords")
                    if(!keywords.isNullOrBlank()) {
                        keywords = keywords.lowercase(Locale.getDefault())
                    }

                    // For a stored event, each value the payload provides wins and every other
                    // field keeps the stored value. isSelected and syncEnabled are always copied
                    // from dbEvent, so a locally selected event stays selected and openEvent takes
                    // the local path. selectedByUser can set isSelectedInApi to true but never
                    // clear it. The timestamp slot after lastVersion gets the current time.
                    if(dbEvent != null) {
                        processedEvent =
                            Event(
                                payload.optLong("id", dbEvent.id),
                                payload.optLong("organizationID", dbEvent.tenantId),
                                Tools.optString(payload, "name", dbEvent.name),
                                startDate,
                                endDate,
                                Tools.optString(payload, "venue", dbEvent.venue),
                                Tools.optString(payload, "locality", dbEvent.locality),
                                Tools.optString(payload, "timeZoneName", dbEvent.timeZoneName),
                                Tools.optString(payload, "aboutContent", dbEvent.aboutContent),
                                Tools.optString(payload, "logoURL", dbEvent.logoUrl),
                                dbEvent.secondaryImageUrl, dbEvent.hashtag, dbEvent.twitterContentUrl,
                                brandingColor,
                                keywords ?: dbEvent.searchKeywords,
                                Tools.optString(payload, "authentication", dbEvent.authentication),
                                Tools.optString(payload, "authInstructions", dbEvent.authInstructions),
                                Tools.optString(payload, "externalAuthLoginURL", dbEvent.externalAuthLoginUrl),
                                payload.optString("externalAuthSuccessURL", dbEvent.externalAuthSuccessUrl),
                                dbEvent.hasSessions, dbEvent.hasExhibitors, dbEvent.hasSpeakerArea, dbEvent.hasTwitter,
                                dbEvent.hasConcierge, dbEvent.conciergeEmail, dbEvent.conciergeSms,
                                dbEvent.hasAdvertising, dbEvent.adSpaceUrl,
                                dbEvent.hasMemberCentric, dbEvent.memberCentricAppName, dbEvent.memberCentricPackageId,
                                dbEvent.memberCentricTenantCode, dbEvent.memberCentricLabel, dbEvent.memberCentricIconUrl,
                                dbEvent.memberCentricPlayStoreUrl,
                                dbEvent.hasBeacons, dbEvent.venueLatitude, dbEvent.venueLongitude, dbEvent.venueRegionRadius,
                                payload.optBoolean("isActive", dbEvent.isActive),
                                dbEvent.lastVersion,
                                Date(),
                                dbEvent.isSelected,
                                dbEvent.syncEnabled,
                                Tools.optString(payload, "eventCode", dbEvent.previewCode),
                                payload.optBoolean("isPreview", dbEvent.isPreview),
                                dbEvent.defaultMap,
                                payload.optBoolean("hasSocial", dbEvent.hasSocial),
                                socialDirectory, socialMessaging, socialEmailVisible,
                                dbEvent.socialDirectoryCustom1Label, dbEvent.socialDirectoryCustom2Label,
                                dbEvent.sessionCustom1Label, dbEvent.sessionCustom2Label,
                                dbEvent.speakerCustom1Label, dbEvent.speakerCustom2Label,
                                dbEvent.exhibitorCustom1Label, dbEvent.exhibitorCustom2Label,
                                if (payload.optBoolean("selectedByUser")) true else dbEvent.isSelectedInApi,
                                dbEvent.twitterTimelineType, dbEvent.twitterTimelineKeyword,
                                dbEvent.twitterTimelineResultsType, dbEvent.twitterTimelineIncludeReplies,
                                dbEvent.twitterTimelineIncludeRetweets,
                                dbEvent.socialTimelinePageSize, dbEvent.socialTimelineCursor,
                                dbEvent.lastSocialTimelineDiscontinuity,
                                dbEvent.lockedMenuInstructions, dbEvent.lockedItemInstructions,
                                dbEvent.sessionResourceRequirementId, dbEvent.speakerResourceRequirementId,
                                dbEvent.exhibitorResourceRequirementId,
                                dbEvent.sessionResourceAccessInstructions, dbEvent.speakerResourceAccessInstructions,
                                dbEvent.exhibitorResourceAccessInstructions,
                                dbEvent.catchUpFrom,
                                dbEvent.caughtUpThrough,
                                Tools.optString(payload, "childSessionsLabel", dbEvent.childSessionsLabel),
                                Tools.optString(payload, "profileAccessRoleID", dbEvent.profileAccessRoleId),
                                dbEvent.lastDirectoryVersion,
                                dbEvent.themeIdentifier,
                                dbEvent.signaturePhotoIdentifier,
                                dbEvent.timeDisplay,
                                dbEvent.showExhibitorCustomSorting,
                                dbEvent.exhibitorCustomSortingLabel,
                                dbEvent.hideSectionsExhibitorCustomSorting,
                                dbEvent.hasBusinessCards,
                                dbEvent.hasSessionCheckin,
                                dbEvent.hasLeadGeneration,
                                dbEvent.userBarcodePayload,
                                dbEvent.exhibitorRepresentation,
                                dbEvent.lastEventBagVersion,
                                dbEvent.hasGamification,
                                dbEvent.lastExhibitorLeadsVersion,
                                dbEvent.hasHostedAppointments,
                                dbEvent.lastAppointmentHostsVersion,
                                dbEvent.lastAppointmentEligibleAttendeesVersion,
                                dbEvent.lastAppointmentUnavailableTimeSlotsVersion,
                                dbEvent.lastAppointmentOccupiedTimeSlotsVersion
                            )
                    }
                    else {
                        // A new event is built from the payload alone, with null for everything
                        // the response does not carry. Because isSelected is false, openEvent
                        // routes it by selectedByUser: true goes to EventLoaderActivity and false
                        // goes to EventSelectionActivity.
                        processedEvent =
                            Event(
                                payload.optLong("id"),
                                payload.optLong("organizationID"),
                                Tools.optString(payload, "name"),
                                startDate,
                                endDate,
                                Tools.optString(payload, "venue"),
                                Tools.optString(payload, "locality"),
                                Tools.optString(payload, "timeZoneName"),
                                Tools.optString(payload, "aboutContent"),
                                Tools.optString(payload, "logoURL"),
                                null, null, null,
                                brandingColor,
                                keywords, Tools.optString(payload, "authentication"),
                                Tools.optString(payload, "authInstructions"),
                                Tools.optString(payload, "externalAuthLoginURL"),
                                Tools.optString(payload, "externalAuthSuccessURL"),
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null,
                                payload.optBoolean("isActive"), null, null,
                                false, false,
                                Tools.optString(payload, "eventCode"),
                                payload.optBoolean("isPreview"),
                                null,
                                payload.optBoolean("hasSocial"),
                                socialDirectory, socialMessaging, socialEmailVisible,
                                null, null, null, null,
                                null, null, null, null,
                                payload.optBoolean("selectedByUser"),
                                null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null,
                                1,
                                null,
                                Tools.optString(payload, "childSessionsLabel"),
                                Tools.optString(payload, "profileAccessRoleID"),
                                null, null, null, null, null, null, null, null, null, null, null, null, null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Exception caught while attempting to parse preview event verification response")
                }
            }

            // Returns to the main thread for the dialog, the database write and navigation. The
            // dialog is dismissed only while attached and with state loss allowed, because the
            // fragment state may already be saved. Errors during the dismiss are only logged.
            withContext(Dispatchers.Main) {
                try {
                    (fragmentManager?.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)?.also {
                        if(it.activity != null) {
                            it.dismissAllowingStateLoss()
                        }
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to dismiss loading dialog")
                }

                if(processedEvent != null) {
                    // insertOrReplace overwrites any stored row with the same key, so re-verifying
                    // a code refreshes the existing event.
                    EFApp.instance.daoSession.eventDao.insertOrReplace(processedEvent)

                    val org = EFApp.instance.selectedOrg
                    // The event opens only when it belongs to the currently selected organization.
                    // Otherwise it is stored with no navigation and no error toast.
                    if(org != null && processedEvent.tenantId == org.id) {
                        openEvent(processedEvent.id, processedEvent.isSelected, processedEvent.isSelectedInApi)
                    }
                }
                else {
                    Extensions.toast(ctx, R.string.ErrorUnableToLoadPreviewEvent, 1)
                }
            }
        }
    }

    /**
     * Cancels pending preview coroutines before the view is torn down, then clears the binding so
     * the view hierarchy is no longer held.
     */
    override fun onDestroyView() {
        previewJobs.cancelChildren()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Holds one event card. The click listener is set once in init and opens whichever event was
     * bound last, so a recycled holder opens the event it currently shows.
     */
    private inner class EventHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val card: CardView = itemView.findViewById(R.id.card)
        private val logo: ImageView = itemView.findViewById(R.id.logo)
        private val status: ImageView = itemView.findViewById(R.id.status)
        private val badge: TextView = itemView.findViewById(R.id.badge)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val date: TextView = itemView.findViewById(R.id.date)
        private val venue: TextView = itemView.findViewById(R.id.venue)
        private var event: Event? = null

        init {
            card.setOnClickListener { event?.apply {  openEvent(id, isSelected, isSelectedInApi) }
            }
        }

        /**
         * Fills the card from the event and from the fragment's shared state: logoWidth for the
         * image request, formatter for the date line and eventBadges for the unread count.
         */
        fun bindResult(item: Event) {
            event = item
            val app = EFApp.instance

            // A blank logo URL, or the literal text "null", gets the placeholder. Otherwise
            // Picasso loads the URL sized with logoWidth, and nothing loads if PicassoHttp returns
            // no instance.
            if(item.logoUrl.isNullOrBlank() || item.logoUrl == "null")
                logo.setImageResource(R.drawable.event_card_placeholder)
            else {
                PicassoHttp.getInstance(app)?.load(item.logoUrl.withMaxSize(logoWidth))?.into(logo)
            }

            // Falls back to BrandingPrimaryDark when the event has no branding color.
            card.setCardBackgroundColor(item.brandingColor ?: ContextCompat.getColor(app, R.color.BrandingPrimaryDark))
            formatterSb.setLength(0)
            title.text = item.name
            date.text = Tools.generateDateAndLocationStringForEvent(app, formatter, item, 1)
            // Example: venue "Hall A" with locality "Riverside" gives "Hall A, Riverside". With a
            // blank locality only the venue is shown.
            venue.text =
                if (item.locality.isNullOrBlank()) item.venue
                else "${item.venue}, ${item.locality}"

            // The status icon is chosen in priority order: selected on the device, then selected
            // on the server (download icon), then protected by an authentication value that is
            // neither blank nor "null". Otherwise the icon is hidden.
            when {
                item.isSelected == true -> {
                    status.setImageResource(R.drawable.event_icon_selected_eventlist)
                    status.show()
                }
                item.isSelectedInApi == true -> {
                    status.setImageResource(R.drawable.event_icon_download_eventlist)
                    status.show()
                }
                item.authentication.isNullOrBlank() == false && item.authentication != "null" -> {
                    status.setImageResource(R.drawable.event_icon_protected_eventlist)
                    status.show()
                }
                else -> {
                    status.hide()
                }
            }

            // The badge shows only for a stored count above zero. A missing id or a zero count
            // hides it, which also clears a badge left over on a recycled holder.
            if(eventBadges.containsKey(item.id) && eventBadges[item.id] != null) {
                val badgeCount = eventBadges[item.id]
                if(badgeCount != null && badgeCount > 0) {
                    badge.show()
                    badge.text = badgeCount.toString()
                }
                else {
                    badge.hide()
                }
            }
            else {
                badge.hide()
            }

            // Keeps the event id on the status view under R.id.eventListItemId.
            status.setTag(R.id.eventListItemId, item.id)
        }
    }

    /**
     * Adapter over filteredList. It is an inner class so it can read the fragment's lists,
     * comparator and binding directly.
     */
    private inner class EventsAdapter(ctx: Context) : RecyclerView.Adapter<EventHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Returns the event id and throws if an event has no id.
         */
        override fun getItemId(position: Int): Long {
            val item = filteredList[position]
            return item.id!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
            return EventHolder(inflater.inflate(R.layout.listitem_engagefullynext_events, parent, false))
        }

        override fun onBindViewHolder(holder: EventHolder, position: Int) {

            // In tablet mode the first card spans every column and all other cards are reset to
            // one column; the reset matters because holders move between positions. This applies
            // only when the item's layout params are StaggeredGridLayoutManager params; otherwise
            // the safe cast yields null and nothing changes.
            if(EFApp.instance.isTabletMode && position == 0) {
                val params = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                params?.isFullSpan = true
            }
            else if(EFApp.instance.isTabletMode) {
                val params = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                params?.isFullSpan = false
            }

            val item = filteredList[position]
            holder.bindResult(item)
        }

        override fun getItemCount(): Int {
            return filteredList.size
        }

        /**
         * Rebuilds filteredList from unfilteredList and redraws the list. Matching is a
         * case-insensitive substring test on Event.toString() with English lowercasing, so which
         * fields match depends on that method. Example: "conf" matches any event whose text
         * contains "Conf" or "CONF". A blank query restores every event.
         */
        fun filter(query: String) {
            // Does nothing until the fragment's adapter field has been assigned.
            if(adapter == null)
                return

            filteredList.clear()

            if(query.isBlank()) {
                filteredList.addAll(unfilteredList)
            }
            else {
                for (item in unfilteredList) {
                    val content = item.toString()
                    if (content.lowercase(Locale.ENGLISH).contains(query.lowercase(Locale.ENGLISH))) {
                        filteredList.add(item)
                    }
                }
            }

            // Re-sorted so the filtered list keeps the order that loadData's query gave the active
            // tab.
            Collections.sort(filteredList, comparator)

            notifyDataSetChanged()

            // Unlike loadData, filter also hides the list when nothing matches and shows it again
            // otherwise.
            when {
                filteredList.isEmpty() -> {
                    binding.noItemsText.show()
                    binding.noItemsIcon.show()
                    binding.recyclerView.hide()
                }
                else -> {
                    binding.noItemsText.hide()
                    binding.noItemsIcon.hide()
                    binding.recyclerView.show()
                }
            }
        }
    }

    /**
     * Mirrors the database ordering. For the past tab (1) the order is later start first, then
     * later end, then name ascending; for every other value it is earlier start, then earlier end,
     * then name. Example: events starting on the 5th and the 12th put the 12th first on the past
     * tab and the 5th first on the upcoming tab.
     */
    private val comparator: Comparator<Event> = Comparator { one, two ->
        when {
            (activeTab != null && activeTab == 1) -> {
                when {
                    two.startDate.compareTo(one.startDate) != 0 -> two.startDate.compareTo(one.startDate)
                    two.endDate.compareTo(one.endDate) != 0 -> two.endDate.compareTo(one.endDate)
                    else -> one.name.compareTo(two.name)
                }
            }
            else -> {
                when {
                    one.startDate.compareTo(two.startDate) != 0 -> one.startDate.compareTo(two.startDate)
                    one.endDate.compareTo(two.endDate) != 0 -> one.endDate.compareTo(two.endDate)
                    else -> one.name.compareTo(two.name)
                }
            }
        }
    }
}

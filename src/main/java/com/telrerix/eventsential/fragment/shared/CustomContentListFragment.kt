package com.telrerix.eventsential.fragment.shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.LongSparseArray
import android.view.HapticFeedbackConstants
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
import com.telrerix.eventsential.activity.shared.CustomListDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.databinding.FragmentCustomListBinding
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Handout
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.Tag
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantResource
import com.telrerix.eventsential.greendao.TenantTag
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.greendao.dao.CustomListItemTagDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.HandoutDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.greendao.dao.TagGroupDao
import com.telrerix.eventsential.greendao.dao.TenantCustomListItemTagDao
import com.telrerix.eventsential.greendao.dao.TenantResourceDao
import com.telrerix.eventsential.greendao.dao.TenantTagGroupDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.FilterListItem
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.TreeSet
import kotlin.math.roundToInt
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.query.Query
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import timber.log.Timber

/**
 * Shows the rows of one configured custom list, with tag filters, an "only selected" toggle,
 * client-side search and optional grouping into sections; the list ID comes from the "id"
 * argument.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CustomContentListFragment : FilterableListFragment() {
    private var _binding: FragmentCustomListBinding? = null
    private val binding get() = _binding!!

    private var _listDefinition: CustomListDefinition? = null
    private var listId: String? = null
    private var selected: Drawable? = null
    private var unselected: Drawable? = null

    private lateinit var headerImage: ImageView
    private lateinit var headerText: TextView

    private var showDate = false
    private var showCustom1 = false
    private var showCustom2 = false
    private var showImage = false
    private var shouldShowYear = false
    private var dateStyle = Constants.DateStyle.NONE
    private var hideTimes = false
    private var defaultTimeZone: TimeZone? = null
    private var dateFormat: DateFormat? = null

    private val listItems = ArrayList<GroupedListItem<CustomListItem>>()
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null
    private var adapter: ContentAdapter? = null

    private var qryEventResources: Query<Handout>? = null
    private var qryTenantResources: Query<TenantResource>? = null
    private var qrySessions: Query<Session>? = null
    private var qrySpeakers: Query<Speaker>? = null
    private var qryExhibitors: Query<Exhibitor>? = null
    private val listItemSearchText = LongSparseArray<String>()

    private var receiver: UpdateReceiver? = null
    private var sortMode = R.id.sortBySortOrder
    /**
     * Section header formats for date grouping; the year variant is used when the event's items
     * span more than one year.
     */
    private val dfSectionHeader = SimpleDateFormat("EEE d MMM", Locale.getDefault())
    private val dfSectionHeaderWithYear = SimpleDateFormat("EEE d MMM yyyy", Locale.getDefault())
    /**
     * Used for the header image width; this default applies only until onResume measures the
     * screen.
     */
    private var screenWidth = 720
    /**
     * Set once a tenant is selected with no event; from then on the filter query reads the tenant
     * tag tables instead of the event ones.
     */
    private var isYearRound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listId = arguments?.getString("id")

        setHasOptionsMenu(true)
        receiver = UpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a container there is nothing to inflate into
        if (container == null) return View(activity)

        _binding = FragmentCustomListBinding.inflate(inflater, container, false)
        val rootView = binding.root

        // Rows carry their item ID and website URL as view tags, set in getView. The list header
        // has neither tag, so a tap on it either shows the URL error or does nothing.
        binding.listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
            if (_listDefinition?.hideDetails == true) {
                // Open the website instead of act like there are details

                // Get the URL that was stored in the tag
                val url = view.getTag(R.id.url) as? String

                // If it was populated, use that, otherwise complain a little
                if (url.isNullOrBlank()) {
                    activity?.let { it.toast(R.string.ErrorUnableToLoadURL) }
                }
                else openWebsite(url)
            }
            else {
                // Get the ID that was stored in the tag
                val selectedItemId = view.getTag(R.id.itemId) as? Long

                // Let the open flow continue if everything ended up ok
                if (selectedItemId != null) {
                    // If we're in tablet mode, highlight the item we just selected by tapping
                    if (EFApp.instance.isTabletMode) {
                        // Only tablets highlight the chosen row, because only there does the
                        // detail pane sit beside the list.
                        adapter?.selectedId = selectedItemId
                        adapter?.notifyDataSetChanged()
                    }

                    // Load the details
                    openDetails(selectedItemId)
                }
            }
        }

        assignFilterPanelViews(rootView)

        setUpFilterControls()

        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity ?: return

        // Load the list definition
        val definition = EFApp.instance.daoSession.customListDefinitionDao.load(listId)
        // Nothing else is prepared when the definition is missing, so loadData will show the same
        // error on each reload.
        if (definition == null) {
            Timber.e("Failed to load list definition for list ID ${listId}")
            getActivity()?.let { it.toast(getString(R.string.ErrorUnableToLoadNonspecific)) }
            return
        }
        _listDefinition = definition

        // Prepare resources
        unselected = AppCompatResources.getDrawable(activity, R.drawable.custom_unselected)
        this.selected = AppCompatResources.getDrawable(activity, R.drawable.custom_selected)

        this.disclosureDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)
        this.disclosureDrawableFilled = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure_filled)

        // The selected toggle and both disclosure arrows are tinted with the branding color; the
        // unselected toggle keeps its own colors.
        selected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        // Prepare header view
        val inflater = LayoutInflater.from(activity)
        val header = inflater.inflate(R.layout.listitem_custom_list_header, null)
        headerImage = header.findViewById(R.id.image)
        headerText = header.findViewById(R.id.text)
        // The header is added here, before loadData in onResume first sets the adapter.
        binding.listView.addHeaderView(header)

        // Prepare queries for later use
        val daoSession = EFApp.instance.daoSession
        qryEventResources = daoSession.handoutDao.queryBuilder()
            .where(HandoutDao.Properties.Id.`in`(0), HandoutDao.Properties.IsActive.eq(true))
            .build()
        qryTenantResources = daoSession.tenantResourceDao.queryBuilder()
            .where(TenantResourceDao.Properties.Id.`in`(0), TenantResourceDao.Properties.IsActive.eq(true))
            .build()
        qrySessions = daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.Id.`in`(0), SessionDao.Properties.IsActive.eq(true))
            .build()
        qrySpeakers = daoSession.speakerDao.queryBuilder()
            .where(SpeakerDao.Properties.Id.`in`(0), SpeakerDao.Properties.IsActive.eq(true))
            .build()
        qryExhibitors = daoSession.exhibitorDao.queryBuilder()
            .where(ExhibitorDao.Properties.Id.`in`(0), ExhibitorDao.Properties.IsActive.eq(true))
            .build()

        // Control panel events: data or filter changes reload the list; a removed filter is first
        // dropped from the filter panel selection, keyed by its tag ID. Unknown events are logged
        // and still trigger a reload.
        controlPanel?.configure(
            { eventCode: String, param: Any? ->
                when (eventCode) {
                    "EventDataChanged" ->
                        loadData()
                    "FilterRemoved" -> {
                        if (param is Long) {
                            val longParam = param as Long
                            filterPanelAdapter?.selectedItems?.remove(longParam)
                            filterPanelAdapter?.notifyDataSetChanged()
                        }
                        loadData()
                    }
                    "FilterPanelToggled" ->
                        if (filterPanelOpen) closeFilterPanel()
                        else openFilterPanel()
                    else -> {
                        Timber.e("Received unrecognized event from control panel (${eventCode})")
                        loadData()
                    }
                }
            },
            brandingColor,
            true,
            true,
            false,
            null,
            if (EFApp.instance.selectedEvent != null && definition.isSelectable == true)
                arrayListOf(
                    Pair(0, getString(R.string.ListAgendaStateLabelSelected)),
                    Pair(1, getString(R.string.ListAgendaStateLabelSelected))
                )
            else
                null
        )
    }

    override fun onStart() {
        super.onStart()

        // Report this fragment/list view to analytics
        val definition = _listDefinition
        if (definition != null) {
            EFApp.instance.selectedEvent?.let {
                Analytics.logView_customList(null, it, definition.name, definition.id)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity ?: return

        // Register the receiver for updates to this list
        _listDefinition?.let {
            // The action name embeds the list ID, e.g. "RD_CustomListID_42", so only broadcasts
            // for this list reach the receiver. onPause unregisters under the same definition
            // check.
            activity.registerReceiver(receiver, IntentFilter("RD_CustomListID_[id]".replace("[id]", it.id)), Tools.generateReceiverFlags())
        }

        // Get the screen width for later use
        screenWidth = Tools.getScreenWidth(activity)

        // Prepare filter controls
        val selectedEvent = EFApp.instance.selectedEvent
        val selectedOrg = EFApp.instance.selectedOrg
        if (selectedEvent != null) {
            loadEventTags(selectedEvent)
        }
        else if (selectedOrg != null) {
            // A tenant is used only when no event is selected.
            isYearRound = true
            loadYearRoundTags(selectedOrg)
        }

        // Load the data we're showing
        loadData()
    }

    override fun onPause() {
        if (_listDefinition != null) {
            // Unregistering a receiver that was never registered throws, for example if onResume
            // returned before registering, so the failure is logged instead of crashing onPause.
            try {
                activity?.unregisterReceiver(receiver)
            }
            catch (e: Exception) {
                Timber.e(e, "Failed to unregister receiver")
            }
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
        adapter = null
    }

    /**
     * Rebuilds the filter panel for the selected event: state toggles first, then each tag group
     * of type "custom-<listId>" that still has at least one tag used by an active item.
     */
    private fun loadEventTags(event: Event) {
        val activity = activity ?: return
        val listId = _listDefinition?.id
        if (listId.isNullOrBlank()) return

        // Clear tag structures
        filterListItems.clear()

        // Add in state/"Only selected" controls
        addStateTogglesToFilterList()

        val daoSession = EFApp.instance.daoSession
        val tagGroups = daoSession.tagGroupDao
            .queryBuilder()
            .where(
                TagGroupDao.Properties.EventId.eq(event.id),
                TagGroupDao.Properties.ItemType.eq("custom-${listId}")
            )
            .orderAsc(TagGroupDao.Properties.SortOrder, TagGroupDao.Properties.Name)
            .list()
        for (tagGroup in tagGroups) {
            // Each group's tags are sorted in place by sort label, falling back to the name,
            // ignoring case.
            val tags: MutableList<Tag> = tagGroup.tags!!
            tags.sortWith { tag1, tag2 ->
                val label1 = if (!tag1.sortLabel.isNullOrBlank()) tag1.sortLabel else tag1.name
                val label2 = if (!tag2.sortLabel.isNullOrBlank()) tag2.sortLabel else tag2.name
                label1.compareTo(label2, true)
            }

            if (tags.any()) {
                // Remove tags no longer in use (query ensures only active items)
                val emptyTags = ArrayList<Tag>()
                for (tag in tags) {
                    // One count query per tag: it counts tag links whose joined custom list item
                    // is active. A tag with a count of zero is hidden.
                    val qry = daoSession.customListItemTagDao
                        .queryBuilder()
                        .where(CustomListItemTagDao.Properties.TagId.eq(tag.id))

                    qry.join(CustomListItemTagDao.Properties.CustomListItemId, CustomListItem::class.java, CustomListItemDao.Properties.Id)
                        .where(CustomListItemDao.Properties.IsActive.eq(true))

                    val itemCount = qry.count()

                    if (itemCount == 0L) {
                        emptyTags.add(tag)
                    }
                }
                // Emptied groups are skipped entirely, so no heading appears without items under
                // it.
                tags.removeAll(emptyTags)

                // If there are no tags left in the list, don't bother adding the group to the filter list
                if (tags.any()) {
                    // Add the name of the group to the list for display
                    filterListItems.add(FilterListItem(tagGroup.name, FilterListItem.RowType.HEADING, null, null, null))

                    // Add the tags that are visible
                    for (tag in tags) {
                        filterListItems.add(FilterListItem(tag.name, FilterListItem.RowType.ITEM, null, tag.id, tag.groupId))
                    }
                }
            }
        }

        // Create the adapter for the filter control or just tell it what's new
        if (filterPanelAdapter == null) {
            createFilterPanelAdapter(activity, filterListItems)
        }
        else {
            filterPanelAdapter?.notifyDataSetChanged()
        }

        // Show/hide icon/button that opens panel
        controlPanel?.setHasFilters(filterListItems.any())
    }

    /**
     * Tenant counterpart of loadEventTags, using tenant tag groups, tenant tags and tenant item
     * tag links.
     */
    private fun loadYearRoundTags(tenant: Tenant) {
        val activity = activity ?: return
        val listId = _listDefinition?.id
        if (listId.isNullOrBlank()) return

        // Clear tag structures
        filterListItems.clear()

        // Add in state/"Only selected" controls
        addStateTogglesToFilterList()

        val daoSession = EFApp.instance.daoSession
        val tagGroups = daoSession.tenantTagGroupDao
            .queryBuilder()
            .where(
                TenantTagGroupDao.Properties.TenantId.eq(tenant.id),
                TenantTagGroupDao.Properties.ItemType.eq("custom-${listId}"),
            )
            .orderAsc(TenantTagGroupDao.Properties.SortOrder, TenantTagGroupDao.Properties.Name)
            .list()
        for (tagGroup in tagGroups) {
            val tags: MutableList<TenantTag> = tagGroup.tags!!
            tags.sortWith { tag1, tag2 ->
                val label1 = if (!tag1.sortLabel.isNullOrBlank()) tag1.sortLabel else tag1.name
                val label2 = if (!tag2.sortLabel.isNullOrBlank()) tag2.sortLabel else tag2.name
                label1.compareTo(label2, true)
            }

            if (tags.any()) {
                // Remove tags no longer in use (query ensures only active items)
                val emptyTags = ArrayList<TenantTag>()
                for (tag in tags) {
                    val qry = daoSession.tenantCustomListItemTagDao
                        .queryBuilder()
                        .where(TenantCustomListItemTagDao.Properties.TenantTagId.eq(tag.id))

                    qry.join(TenantCustomListItemTagDao.Properties.CustomListItemId, CustomListItem::class.java, CustomListItemDao.Properties.Id)
                        .where(CustomListItemDao.Properties.IsActive.eq(true))

                    val itemCount = qry.count()

                    if (itemCount == 0L) {
                        emptyTags.add(tag)
                    }
                }
                tags.removeAll(emptyTags)

                // If there are no tags left in the list, don't bother adding the group to the filter list
                if (tags.any()) {
                    // Add the name of the group to the list for display
                    filterListItems.add(FilterListItem(tagGroup.name, FilterListItem.RowType.HEADING, null, null, null))

                    // Add the tags that are visible
                    for (tag in tags) {
                        filterListItems.add(FilterListItem(tag.name, FilterListItem.RowType.ITEM, null, tag.id, tag.groupId))
                    }
                }
            }
        }

        // Create the adapter for the filter control or just tell it what's new
        if (filterPanelAdapter == null) {
            createFilterPanelAdapter(activity, filterListItems)
        }
        else {
            filterPanelAdapter?.notifyDataSetChanged()
        }

        // Show/hide icon/button that opens panel
        controlPanel?.setHasFilters(filterListItems.any())
    }

    /**
     * Rebuilds the whole list from the database each time it is called: definition, display
     * settings, header, filtered and sorted query, search, grouping and empty-state text.
     */
    override fun loadData() {
        val context = context ?: return

        if (listId.isNullOrBlank()) return

        // Load the list definition
        val definition = EFApp.instance.daoSession.customListDefinitionDao.load(listId)
        if (definition == null) {
            Timber.e("Failed to load list definition for list ID ${listId}")
            activity?.let { it.toast(getString(R.string.ErrorUnableToLoadNonspecific)) }
            return
        }
        _listDefinition = definition

        filterPanelAdapter?.let {
            // Show selected criteria in an easily readable format
            controlPanel?.setActiveFilters(it.selectedItems.values.toList())
        }

        // Use year if the event has items that aren't within the same year
        val selectedEvent = EFApp.instance.selectedEvent
        // With no selected event the year is always shown, since the span of dates is unknown.
        shouldShowYear = if (selectedEvent != null) Tools.shouldShowYear(selectedEvent) else true

        // Prepare list of inline display fields for later as well as grouping
        // (So as to avoid querying multiple times)
        val displayFieldsValue = definition.listDisplayFields
        // The display fields are pipe-separated, e.g. "Date|Custom1" shows the date and the first
        // custom field only. When the value is null, the flags from the previous load stay as they
        // were.
        val displayFields = displayFieldsValue?.split("|")
        if (displayFields != null) {
            showDate = displayFields.contains("Date")
            showCustom1 = displayFields.contains("Custom1")
            showCustom2 = displayFields.contains("Custom2")
            showImage = displayFields.contains("PhotoImage")
        }

        if (showDate) {
            // Parse/set the date formatting that the list is configured to use
            dateStyle = when (definition.dateStyle) {
                "Date" -> Constants.DateStyle.DATE
                "DateTime" -> Constants.DateStyle.DATETIME
                "Span" -> Constants.DateStyle.SPAN
                else -> Constants.DateStyle.NONE
            }

            // Get whether or not to hide times
            hideTimes = definition.hideTimeComponents ?: false

            // Create the formatter based on style and whether or not times should be hidden
            dateFormat = when (dateStyle) {
                // DATE shows a medium date, DATETIME a medium date with a short time, and SPAN
                // short values with the time dropped when hideTimes is set. Any other style leaves
                // dateFormat null, which hides the date in every row.
                Constants.DateStyle.DATE -> DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                Constants.DateStyle.DATETIME -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                Constants.DateStyle.SPAN ->
                    if (hideTimes) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                    else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                else -> null
            }

            // Prepare the timezone to display results in, falling back to the list's own setting
            defaultTimeZone =
                (if (selectedEvent != null) Tools.getEventDisplayTimezone(context, selectedEvent) else null)
                    ?: definition.defaultTimeZone.let {
                        if (!it.isNullOrBlank()) TimeZone.getTimeZone(definition.defaultTimeZone)
                        else TimeZone.getDefault()
                    }
        }

        // Show the header text, if applicable
        headerText.showText(definition.headerText)

        // Show the header image, if applicable
        val headerImageUrl = definition.headerImageUrl
        if (!headerImageUrl.isNullOrBlank()) {
            headerImage.show()

            // Load (and eventually resize) image using Picasso library
            val picassoWidth = screenWidth
            // The header image is cropped to the full screen width by the fixed header height
            // dimension.
            val picassoHeight = resources.getDimension(R.dimen.custom_list_header_height).roundToInt()

            PicassoHttp.getInstance(context)
                ?.load(headerImageUrl.withMaxSize(picassoWidth, picassoHeight))
                ?.resize(picassoWidth, picassoHeight)
                ?.centerCrop()
                ?.into(headerImage)
        }
        else {
            headerImage.hide()
        }

        // Set up the query so we are ready for any incoming filter requirements
        val daoSession = EFApp.instance.daoSession
        val whereConditions = ArrayList<WhereCondition>()
        val qry: QueryBuilder<CustomListItem> = daoSession.customListItemDao.queryBuilder()
            .where(CustomListItemDao.Properties.ListDefinitionId.eq(listId), CustomListItemDao.Properties.IsActive.eq(true))
            .apply {
                // Only show the selected items when the control panel is set to that state
                controlPanel?.let {
                    // Control panel state 1 means "only selected": only items with interest level
                    // 1 are kept.
                    if (it.agendaState?.first == 1) {
                        where(CustomListItemDao.Properties.InterestLevel.eq(1))
                    }
                }

                // Apply the selected tag filters
                if (filterPanelAdapter != null) {
                    // Find all the selected items for each tag group
                    val filterItems = filterPanelAdapter!!.selectedItems
                    val taggedItemEntries = filterItems.entries
                    // Selected tag IDs are bucketed by tag group, e.g. tags 3 and 4 in group 10
                    // and tag 7 in group 20 give {10: [3, 4], 20: [7]}. Selections without a group
                    // ID are dropped.
                    val selectedTags = HashMap<Long, ArrayList<Long>>()
                    for (taggedItem in taggedItemEntries) {
                        val tagId = taggedItem.key
                        val filterItem = taggedItem.value
                        val groupId = filterItem.tagGroupId
                        groupId?.let {
                            if (selectedTags[it] != null) selectedTags[it]?.add(tagId)
                            else selectedTags[it] = arrayListOf(tagId)
                        }
                    }

                    // Build a condition for each group so tags are ORed within a group and ANDed between groups
                    val conditions = selectedTags.entries
                    for (tagGroupEntry in conditions) {
                        // Build the list of OR restrictions per item
                        val groupConditions = ArrayList<WhereCondition>()

                        // For each tag, add an IN (SELECT ...) condition for the specific
                        // tag assigned to the item
                        for (tag in tagGroupEntry.value) {
                            // The tag ID is a Long from the selection map, so it is written
                            // straight into the SQL as a number.
                            if (isYearRound) {
                                groupConditions.add(WhereCondition.StringCondition(
                                    "${CustomListItemDao.Properties.Id.columnName} IN (SELECT ${TenantCustomListItemTagDao.Properties.CustomListItemId.columnName} FROM TENANT_CUSTOM_LIST_ITEM_TAG WHERE ${TenantCustomListItemTagDao.Properties.TenantTagId.columnName} = $tag)"))
                            }
                            else {
                                groupConditions.add(WhereCondition.StringCondition(
                                    "${CustomListItemDao.Properties.Id.columnName} IN (SELECT ${CustomListItemTagDao.Properties.CustomListItemId.columnName} FROM CUSTOM_LIST_ITEM_TAG WHERE ${CustomListItemTagDao.Properties.TagId.columnName} = $tag)"))
                            }
                        }

                        // If there's only one selection, add just the condition,
                        // otherwise add the OR conditions to ourselves since they only apply to
                        // one tag group
                        if (groupConditions.size == 1) {
                            whereConditions.add(groupConditions[0])
                        }
                        else if (groupConditions.size == 2) {
                            whereConditions.add(or(groupConditions[0], groupConditions[1]))
                        }
                        else if (groupConditions.size >= 3) {
                            whereConditions.add(or(groupConditions[0], groupConditions[1], *groupConditions.drop(2).toTypedArray()))
                        }
                    }

                    // where() likewise takes one condition plus varargs. With no tag selected,
                    // only the list, active and state conditions apply.
                    if (whereConditions.size == 1) {
                        where(whereConditions[0])
                    }
                    else if (whereConditions.size >= 2) {
                        where(whereConditions[0], *whereConditions.drop(1).toTypedArray())
                    }
                }
            }

        // Decide which properties to order by; each field may carry a "^true" suffix for descending order
        val sortValue = definition.sortByFields
        val sortFields = sortValue?.split("|")
        try {
            if (sortFields != null && sortFields.any()) {
                // Find out what the first and then optional second sorting property is
                val firstSpecs: List<String> = sortFields[0].split("^")
                val secondSpecs = if (sortFields.size > 1) sortFields[1].split("^") else null

                // Extract values between ^, if available
                val firstProperty = firstSpecs[0]
                val secondProperty = secondSpecs?.get(0)
                // toBoolean is true only for "true" in any letter case; any other suffix sorts
                // ascending.
                val firstPropertyDirectionDown = if (firstSpecs.size > 1) firstSpecs[1].toBoolean() else false
                val secondPropertyDirectionDown = if (secondSpecs != null && secondSpecs.size > 1) secondSpecs[1].toBoolean() else false

                // The first property also determines how the rows are grouped
                sortMode =
                    when (firstProperty) {
                        "Custom1" -> R.id.sortByCustom1
                        "Custom2" -> R.id.sortByCustom2
                        "Sorting" -> R.id.sortBySortOrder
                        "Date" -> R.id.sortByDate
                        "Name" -> R.id.sortByName
                        else -> { Timber.w("Unrecognized sort field: ${firstProperty}"); R.id.sortBySortOrder }
                }

                val firstDbProperty: Property =
                    when (firstProperty) {
                        "Custom1" -> CustomListItemDao.Properties.Custom1
                        "Custom2" -> CustomListItemDao.Properties.Custom2
                        "Sorting" -> CustomListItemDao.Properties.Sorting
                        "Date" -> CustomListItemDao.Properties.StartTime /* Order by StartTime */
                        "Name" -> CustomListItemDao.Properties.Name
                        else -> { Timber.w("Unrecognized sort field for first property: " + firstProperty); CustomListItemDao.Properties.Name }
                    }

                // Determine if we have an optional secondary DB sorting property to tack on after the first
                var secondDbProperty: Property? = null
                if (secondProperty != null) {
                    secondDbProperty =
                        when (secondProperty) {
                            "Custom1" -> CustomListItemDao.Properties.Custom1
                            "Custom2" -> CustomListItemDao.Properties.Custom2
                            "Sorting" -> CustomListItemDao.Properties.Sorting
                            "Date"    -> CustomListItemDao.Properties.StartTime /* Order by StartTime */
                            "Name"    -> CustomListItemDao.Properties.Name
                            else -> { Timber.w("Unrecognized sort field for second property: ${secondProperty}"); CustomListItemDao.Properties.Name }
                        }
                }

                // Only order by the second property if it differs from the first
                if (secondDbProperty != null && secondDbProperty != firstDbProperty) {
                    // If the first property we care about is being sorted DESC
                    if (firstPropertyDirectionDown) {
                        // If the second property ALSO wants to be sorted desc
                        if (secondPropertyDirectionDown)
                            qry.orderDesc(firstDbProperty, secondDbProperty)
                        else
                            qry.orderDesc(firstDbProperty).orderAsc(secondDbProperty)
                    }
                    else if (secondPropertyDirectionDown)
                        qry.orderAsc(firstDbProperty).orderDesc(secondDbProperty)
                    else
                        qry.orderAsc(firstDbProperty, secondDbProperty)
                }
                else if (firstPropertyDirectionDown)
                    qry.orderDesc(firstDbProperty)
                else
                    qry.orderAsc(firstDbProperty)
            }
        }
        catch (ex: Exception) {
            Timber.e(ex, "Failed to sort list items")
            // Any parse failure falls back to ascending by name, so the list still loads.
            qry.orderAsc(CustomListItemDao.Properties.Name)
        }

        // Perform the query with all the properties loaded up
        val retrievedListItems = qry.list()

        // Apply client search conditions if appropriate
        val filteredListItems = ArrayList<CustomListItem>()
        val activeSearch = controlPanel?.activeSearch
        if (!activeSearch.isNullOrBlank()) {
            // Index every retrieved item first so related-item text can be searched as well
            listItems.clear()
            for (item in retrievedListItems) listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))
            buildSearchContents()
            for (item in retrievedListItems) {
                // Search matches the item's toString text or its indexed search text, which adds
                // the text of its related items.
                if (item.toString().contains(activeSearch) || listItemSearchText[item.id]?.contains(activeSearch) == true) {
                    filteredListItems.add(item)
                }
            }
        }
        else {
            filteredListItems.addAll(retrievedListItems)
        }

        // Clear the items we'll be adding to and proceed with population
        listItems.clear()

        // If grouping is set up, we need to carefully place the items in their respective groups
        if (definition.isGrouped == null || definition.isGrouped == true) {
            // Starts as null while headers default to "", so the first item always opens a new
            // group.
            var lastSectionHeader: String? = null

            for (item in filteredListItems) {
                // Section header of this item, compared with the previous one
                var nextSectionHeader = ""

                // Determine which section header this belongs under
                when (sortMode) {
                    R.id.sortByName -> {
                        item.name?.let {
                            // The header is the first character after trimming, uppercased, e.g. "
                            // apple" gives "A". A null field gives the "" header, so such items
                            // group together.
                            nextSectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString() ?: ""
                        }
                    }
                    R.id.sortBySortOrder -> {
                        item.sorting?.let {
                            nextSectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString() ?: ""
                        }
                    }
                    R.id.sortByCustom1 -> {
                        item.custom1?.let {
                            nextSectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString() ?: ""
                        }
                    }
                    R.id.sortByCustom2 -> {
                        item.custom2?.let {
                            nextSectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString() ?: ""
                        }
                    }
                    R.id.sortByDate -> {
                        // Items without a start time fall under the "" header.
                        if (item.startTime != null) {
                            nextSectionHeader = when {
                                shouldShowYear -> dfSectionHeaderWithYear.format(item.startTime)
                                else -> dfSectionHeader.format(item.startTime)
                            }
                        }
                    }
                }

                // Conditionally terminate an existing group's background...
                if (!Tools.areBothNullOrEqual(lastSectionHeader, nextSectionHeader)) {
                    // Close off the previous group, if any
                    Tools.terminatePreviousGroupIfNecessary(listItems)

                    // This breaks a new group
                    listItems.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, item))
                }
                else {
                    // This is another item within the existing group
                    listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))
                }

                lastSectionHeader = nextSectionHeader
            }

            // Again, the final item added needs to have its group terminated
            Tools.terminatePreviousGroupIfNecessary(listItems)
        }
        else {
            // All the items are in a single group
            for (item in filteredListItems) listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))

            // Ungrouped lists form one block: a single item is marked ONLY, otherwise the first is
            // marked FIRST and the last LAST, with MIDDLE in between.
            if (listItems.size == 1) {
                listItems.single().type = GroupedListItemType.ONLY_ITEM_IN_GROUP
            }
            else if (listItems.size > 1) {
                listItems.first().type = GroupedListItemType.FIRST_IN_GROUP
                listItems.last().type = GroupedListItemType.LAST_IN_GROUP
            }
        }

        // Build a helper structure to enable client-side search
        buildSearchContents()

        // Provide final population details to the ListView
        if (adapter == null) {
            adapter = ContentAdapter(context, R.layout.listitem_custom_list_item, listItems)
            binding.listView.adapter = adapter
        }
        else {
            adapter?.notifyDataSetChanged()
        }

        // If no items are showing, display text and hide ListView
        if (listItems.isEmpty()) {
            val activeSearch = controlPanel?.activeSearch
            val activeFilters = controlPanel?.activeFilters

            if (!activeSearch.isNullOrBlank()) {
                binding.noItems.text = getString(R.string.CustomListNoResults)
            }
            // Else if filter criteria are applied
            else if (!activeFilters.isNullOrEmpty()) {
                binding.noItems.text = getString(R.string.CustomListNoResultsMultipleCriteria)
            }
            // If the control panel is only showing selected items
            else if (controlPanel?.agendaState?.first == 1) {
                binding.noItems.text = getString(R.string.CustomListNoItemsSelected)
            }
            // There are simply no items
            else {
                binding.noItems.text = getString(R.string.CustomListNoItemsAll)
            }

            binding.listView.hide()
            binding.noItems.show()
        }
        else {
            binding.listView.show()
            binding.noItems.hide()

            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds per-item search text: the item's own text plus the lowercased text of each active
     * handout, tenant resource, session, speaker or exhibitor named in its pipe-separated
     * relatedItemIds. Any failure is logged and leaves the map partly filled.
     */
    private fun buildSearchContents() {
        try {
            listItemSearchText.clear()

            val nSessId = TreeSet<Long>()
            for (item in listItems) {
                item.item.relatedItemIds?.split("|")?.forEach {
                    // IDs that aren't numbers are skipped; the TreeSet drops duplicates across
                    // items.
                    it.toLongOrNull()?.let { id -> nSessId.add(id) }
                }
            }

            val daoSession = EFApp.instance.daoSession

            val handouts = mutableListOf<Handout>()
            val tenResources = mutableListOf<TenantResource>()
            val sessions = mutableListOf<Session>()
            val speakers = mutableListOf<Speaker>()
            val exhibitors = mutableListOf<Exhibitor>()
            // Chunks of 999 keep each IN list within SQLite's default limit on bound parameters
            // per statement.
            for (range in nSessId.chunked(999)) {
                handouts.addAll(daoSession.handoutDao.queryBuilder().where(HandoutDao.Properties.Id.`in`(range), HandoutDao.Properties.IsActive.eq(true)).list())
                tenResources.addAll(daoSession.tenantResourceDao.queryBuilder().where(TenantResourceDao.Properties.Id.`in`(range), TenantResourceDao.Properties.IsActive.eq(true)).list())
                sessions.addAll(daoSession.sessionDao.queryBuilder().where(SessionDao.Properties.Id.`in`(range), SessionDao.Properties.IsActive.eq(true)).list())
                speakers.addAll(daoSession.speakerDao.queryBuilder().where(SpeakerDao.Properties.Id.`in`(range), SpeakerDao.Properties.IsActive.eq(true)).list())
                exhibitors.addAll(daoSession.exhibitorDao.queryBuilder().where(ExhibitorDao.Properties.Id.`in`(range), ExhibitorDao.Properties.IsActive.eq(true)).list())
            }

            // The five tables share one map keyed by ID, so when the same ID occurs in several
            // tables the one written last wins, with exhibitors last.
            val relatedItems = LongSparseArray<String>()
            for (item in handouts) {
                relatedItems.put(item.id, item.toString().lowercase(Locale.getDefault()))
            }
            for (item in tenResources) {
                relatedItems.put(item.id, item.toString().lowercase(Locale.getDefault()))
            }
            for (item in sessions) {
                relatedItems.put(item.id, item.toString().lowercase(Locale.getDefault()))
            }
            for (item in speakers) {
                relatedItems.put(item.id, item.toString().lowercase(Locale.getDefault()))
            }
            for (item in exhibitors) {
                relatedItems.put(item.id, item.toString().lowercase(Locale.getDefault()))
            }

            for (item in listItems) {
                var searchMeta = item.toString()
                item.item.relatedItemIds?.split("|")?.forEach {
                    it.toLongOrNull()?.let { id ->
                        if (relatedItems[id] != null) {
                            // E.g. item text "Keynote" with one related session gives "Keynote |
                            // <session text>".
                            searchMeta += " | ${relatedItems[id]}"
                        }
                    }
                }

                listItemSearchText.put(item.item.id, searchMeta)
            }
        }
        catch (ex: Exception) {
            Timber.e(ex, "Failed to build search index")
        }
    }

    /**
     * Phones open a separate detail activity; tablets reuse the detail fragment in the side pane
     * when it exists, and otherwise create it with the item ID.
     */
    private fun openDetails(itemId: Long) {
        val activity = activity ?: return
        if (!EFApp.instance.isTabletMode) {
            startActivity(Intent(activity, CustomListDetailActivity::class.java).putExtra("id", itemId))
        }
        else {
            // First try to get the details fragment
            var detailsFragment = fragmentManager?.findFragmentByTag("CustomListDetailFragment") as? CustomContentDetailFragment

            // If it's not there, go ahead and create a new one and throw it in the frame
            if (detailsFragment == null) {
                detailsFragment = CustomContentDetailFragment()

                // Give it the item ID
                val arguments = Bundle()
                arguments.putLong("id", itemId)
                detailsFragment.arguments = arguments

                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.detailFragmentStub, detailsFragment, "CustomListDetailFragment")
                    .commit()
            }
            // Otherwise, just tell it what, if anything, it needs to show now
            else {
                // The existing fragment is given the new ID and reloads, instead of being
                // replaced.
                detailsFragment.itemId = itemId
                detailsFragment.loadDetails()
            }
        }
    }

    private fun openWebsite(url: String) {
        if (url.isBlank()) {
            activity?.let { it.toast(R.string.ErrorUnableToLoadURL) }
            return
        }

        try {
            // Force some type of protocol if it isn't already there
            val fixedUrl = if (url.startsWith("http")) url else "http://${url}"

            // Some URLs go to an external browser and the rest to the in-app WebViewActivity; the
            // catch covers a missing handler activity as well.
            if (Tools.shouldOpenUrlInExternalBrowser(fixedUrl)) {
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fixedUrl))
                startActivity(urlIntent)
            }
            else {
                val webIntent = Intent(activity, WebViewActivity::class.java)
                webIntent.putExtra("ContentType", "URL")
                webIntent.putExtra("URL", fixedUrl)
                startActivity(webIntent)
            }
        }
        catch (e: Exception) {
            Timber.e(e, "Unable to open website")
            activity?.let { it.toast(getString(R.string.ErrorUnableToLoadURL)) }
        }
    }

    override fun onSearchPressed() {
        controlPanel?.expandSearch()
    }

    private fun updateAgendaSelection(itemId: Long, interestLevel: Int) {
        val selectedEvent = EFApp.instance.selectedEvent ?: return
        // Without a selected event the selection is not stored.
        EFApp.instance.updateCustomItemFlag(itemId, selectedEvent.id, interestLevel)
    }

    private inner class ContentAdapter(val ctx: Context, val resource: Int, items: ArrayList<GroupedListItem<CustomListItem>>)
        : ArrayAdapter<GroupedListItem<CustomListItem>>(ctx, resource, items) {

        private val photoSize = Tools.convertDipsIntoPx(ctx, 64)
        /**
         * -1 means no row is highlighted.
         */
        var selectedId: Long = -1

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Get the item corresponding to this row
            val item = getItem(position)
            val itemValue = item?.item

            // Load the appropriate layout depending on what kind of view we were given
            val rootView =
                if (convertView == null) {
                    RelativeLayout(ctx).also {
                        layoutInflater.inflate(resource, it, true)
                    }
                }
                else {
                    // Recycled views are always RelativeLayouts created below, so the cast holds.
                    convertView as RelativeLayout
                }

            // We have to ensure that we have an object at the least, the rest we can just leave
            // blank if there's nothing to be shown for that property anyways
            if (item != null && itemValue != null) {
                // Cache our UI elements so we can save on findViewById method calls
                val viewHolder = rootView.getTag(R.id.viewHolder) as? ContentViewHolder
                    ?: run {
                        val viewHolder = ContentViewHolder(
                            rootView.findViewById(R.id.title),
                            rootView.findViewById(R.id.date),
                            rootView.findViewById(R.id.details1),
                            rootView.findViewById(R.id.details2),
                            rootView.findViewById(R.id.photo),
                            rootView.findViewById(R.id.toggle),
                            rootView.findViewById(R.id.selectionArrow),
                            rootView.findViewById(R.id.backgroundTop),
                            rootView.findViewById(R.id.backgroundBottom),
                            rootView.findViewById(R.id.divider),
                            rootView.findViewById(R.id.sectionHeader),
                            rootView.findViewById(R.id.topPadding))

                        rootView.setTag(R.id.viewHolder, viewHolder)
                        viewHolder
                    }

                // Show different backgrounds depending on type of row
                Tools.setGroupedListItemViews(item.type, viewHolder.backgroundTop, viewHolder.backgroundBottom, viewHolder.divider, viewHolder.topPadding)

                // Set the name
                viewHolder.title.showText(itemValue.name?.trim())

                // Section header text for this row, if any
                var sectionHeader: String? = null

                // Determine which section header this belongs under if grouping is enabled
                if (_listDefinition?.isGrouped != null && _listDefinition?.isGrouped != true) {
                    // Ensure that the header isn't showing when it should be hidden and just avoid it altogether
                    viewHolder.sectionHeader.hide()
                }
                // Else if we're at the beginning of group or returning a group of one, figure out the header
                else if (item.type == GroupedListItemType.FIRST_IN_GROUP || item.type == GroupedListItemType.ONLY_ITEM_IN_GROUP) {
                    // Headers are worked out the same way as in loadData, so the text matches the
                    // group boundaries computed there.
                    when (sortMode) {
                        R.id.sortByName -> {
                            itemValue.name?.let {
                                sectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString()
                            }
                        }

                        R.id.sortBySortOrder -> {
                            itemValue.sorting?.let {
                                sectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString()
                            }
                        }

                        R.id.sortByCustom1 -> {
                            itemValue.custom1?.let {
                                sectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString()
                            }
                        }

                        R.id.sortByCustom2 -> {
                            itemValue.custom2?.let {
                                sectionHeader = it.trim().firstOrNull()?.uppercaseChar()?.toString()
                            }
                        }

                        R.id.sortByDate -> {
                            sectionHeader =
                                when {
                                    itemValue.startTime == null -> null
                                    shouldShowYear -> dfSectionHeaderWithYear.format(itemValue.startTime)
                                    else -> dfSectionHeader.format(itemValue.startTime)
                                }
                        }
                    }

                    viewHolder.sectionHeader.showText(sectionHeader)
                }
                // Otherwise ensure that no notion of a header is used
                else {
                    viewHolder.sectionHeader.hide()
                }

                // Leave the date blank if the list was configured to not display it or it isn't there for this item
                if (!showDate || dateFormat == null || itemValue.startTime == null) {
                    viewHolder.date.hide()
                }
                else {
                    // Use the timezone override if it is present, otherwise the default timezone for
                    // the list definition (event display timezone or default timezone in the worst case)
                    if (!itemValue.overrideTimeZone.isNullOrBlank()) {
                        // dateFormat is shared by all rows, so its time zone is set on every bind;
                        // otherwise one row's override would carry over to the next.
                        dateFormat!!.timeZone = TimeZone.getTimeZone(itemValue.overrideTimeZone)
                    }
                    else if (defaultTimeZone != null) {
                        dateFormat!!.timeZone = defaultTimeZone
                    }
                    else {
                        dateFormat!!.timeZone = TimeZone.getDefault()
                    }

                    // Show a start-end range for spans with an end time, otherwise just the start
                    if (dateStyle == Constants.DateStyle.SPAN && itemValue.endTime != null) {
                        var displayTime = dateFormat!!.format(itemValue.startTime) + " - " + dateFormat!!.format(itemValue.endTime)

                        // If there is a default timezone, show it in this date by appending the timezone display name
                        if (defaultTimeZone != null) {
                            // The zone name shows its daylight form when the start time falls in
                            // daylight time, e.g. "EDT" instead of "EST".
                            displayTime += " " + dateFormat!!.timeZone.getDisplayName(dateFormat!!.timeZone.inDaylightTime(itemValue.startTime), TimeZone.SHORT)
                        }

                        viewHolder.date.showText(displayTime)
                    }
                    else {
                        viewHolder.date.showText(dateFormat!!.format(itemValue.startTime))
                    }
                }

                // Custom fields can be used as additional info so that regardless of what they
                // are being used for, wherever they are marked as visible they will be shown.
                // Show or hide the first custom field based on configuration
                if (showCustom1) {
                    // Set the field's contents
                    viewHolder.details1.showText(itemValue.custom1?.trim())
                }
                else {
                    // Ensure the detail view isn't visible
                    viewHolder.details1.hide()
                }

                // Show or hide the second custom field based on configuration
                if (showCustom2) {
                    // Set the field's contents
                    viewHolder.details2.showText(itemValue.custom2?.trim())
                }
                else {
                    // Ensure the detail view isn't visible
                    viewHolder.details2.hide()
                }

                // Show or hide the image field based on configuration
                val photoUrl = itemValue.photoImageUrl
                // The literal text "null" is treated as no image.
                if (showImage && !photoUrl.isNullOrBlank() && (photoUrl!="null")) {
                    // Load image into ImageView
                    PicassoHttp.getInstance(ctx)
                        ?.load(photoUrl.withMaxSize(photoSize))
                        ?.resize(photoSize, photoSize)
                        ?.centerCrop()
                        ?.into(viewHolder.photo)

                    viewHolder.photo.show()
                }
                else {
                    viewHolder.photo.hide()
                }

                // Determine whether or not we're offering selection of this item
                if (_listDefinition?.isSelectable == true) {
                    viewHolder.toggle.show()

                    viewHolder.toggle.setOnClickListener { button ->
                        try {
                            // Toggle the interest level
                            val newInterestLevel = if (itemValue.interestLevel == 1) 0 else 1
                            updateAgendaSelection(itemValue.id, newInterestLevel)

                            // Show the drawable for the new state
                            (button as? ImageView)?.setImageDrawable(if (newInterestLevel == 1) selected else unselected)

                            button.performHapticFeedback((HapticFeedbackConstants.VIRTUAL_KEY))
                        }
                        catch (ex: Exception) {
                            Timber.e(ex, "Exception caught while attempting to update session selection")
                        }
                    }

                    // Show the appropriate icon depending on the state
                    if (itemValue.interestLevel == 1) viewHolder.toggle.setImageDrawable(selected)
                    else viewHolder.toggle.setImageDrawable(unselected)
                }
                else {
                    viewHolder.toggle.hide()
                    // The listener is cleared so a recycled row can't toggle an item from a
                    // selectable list.
                    viewHolder.toggle.setOnClickListener(null)
                }

                // If we're in tablet mode, ensure that we're highlighting the item that was
                // loaded into the details pane
                if (EFApp.instance.isTabletMode) {
                    // If we're dealing with this item and it is the selected item, show the "filled" arrow
                    if (itemValue.id != null && itemValue.id == selectedId) {
                        viewHolder.selectionArrow.setImageDrawable(disclosureDrawableFilled)
                    }
                    // Otherwise, show the "unfilled," if there is such a thing, arrow
                    else {
                        viewHolder.selectionArrow.setImageDrawable(disclosureDrawable)
                    }
                }
                // If we're not in tablet mode, we still want to show the disclosure arrow, since all row taps are valid
                else {
                    viewHolder.selectionArrow.setImageDrawable(disclosureDrawable)
                }

                // Tie the item ID to the row for when it is clicked
                rootView.setTag(R.id.itemId, itemValue.id)
                rootView.setTag(R.id.url, itemValue.websiteUrl)

                return rootView
            }

            // A row with no item gets an empty layout, which carries no tags to click on.
            return RelativeLayout(ctx)
        }
    }

    private inner class ContentViewHolder(var title: TextView,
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
                                          var topPadding: View)

    /**
     * Reloads the list when an update broadcast for this list arrives for the current event or
     * tenant and reports success.
     */
    private inner class UpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Make sure the activity is valid
            activity ?: return

            // Restrict by event ID if present
            val eventId = intent.getLongExtra("EventID", 0L)
            val orgId = intent.getLongExtra("TenantID", 0L)
            val selectedEvent = EFApp.instance.selectedEvent
            val selectedOrg = EFApp.instance.selectedOrg

            // A zero value means the extra was absent, so no event or tenant restriction is
            // applied.
            if (eventId != 0L) {
                // Ensure broadcast event is for the selected event
                if (selectedEvent == null) return
                else if (selectedEvent.id == null || selectedEvent.id != eventId) return
            }
            if (orgId != 0L) {
                // Ensure broadcast event is for the selected organization
                if (selectedOrg == null) return
                else if (selectedOrg.id == null || selectedOrg.id != orgId) return
            }

            // Reload only after a successful update
            if (intent.getBooleanExtra("Success", false)) {
                loadData()
            }
        }
    }
}

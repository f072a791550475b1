/*
 * Shows the exhibitors of the currently selected event as a grouped list, narrowed by a tag filter
 * panel, an agenda-state choice (selected or visited), a notes-only toggle and a text search, and
 * ordered by name, booth or a custom sort key. onActivityCreated reads the event settings and
 * wires the control panel, whose events call loadData. onResume registers the update receiver,
 * tints the shared drawables, rebuilds the tag filter rows with loadTags and then runs loadData,
 * which queries greenDAO, searches, sorts with ExhibitorsComparator and refills the exhibitors
 * list. The exhibitors list is owned by the fragment and is the backing list of ExhibitorsAdapter,
 * and the floorplan and menu helpers read it too. The options menu opens a floorplan for the
 * listed exhibitors or exports every note of the event through a format dialog and the share
 * sheet.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.MapsActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.databinding.FragmentExhibitorsBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.ExhibitorBooth
import com.telrerix.eventsential.greendao.Tag
import com.telrerix.eventsential.greendao.dao.ExhibitorBoothDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.ExhibitorTagDao
import com.telrerix.eventsential.greendao.dao.FloorplanDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.TagGroupDao
import com.telrerix.eventsential.model.FilterListItem
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.export.NotesExporter

import java.util.Locale

import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

import timber.log.Timber

/**
 * Many members used here, such as controlPanel, filterPanelAdapter, filterListItems, menu,
 * brandingColor and reinitAdapter, come from FilterableListFragment and are read or changed here
 * without being declared in this class.
 */
class ExhibitorsFragment : FilterableListFragment() {
    /**
     * Built again in loadData when it is null or reinitAdapter is set; cleared in onDestroyView so
     * that a new view never keeps an adapter bound to the old ListView.
     */
    private var adapter: ExhibitorsAdapter? = null
    /**
     * The four toggle drawables are loaded in onActivityCreated only when an event is selected; if
     * none is, they stay null and the toggle shows no image.
     */
    private var unselected: Drawable? = null
    /**
     * Tinted with the branding colour on every onResume; unselected and visited keep their
     * resource colours.
     */
    private var selected: Drawable? = null
    private var visited: Drawable? = null
    private var check: Drawable? = null
    /**
     * Row arrow; the filled variant marks the row whose id equals the adapter's selectedId in
     * tablet mode.
     */
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null
    /**
     * The one list behind the grid. loadData clears and refills it in place, and the same instance
     * is handed to ExhibitorsAdapter, so a notifyDataSetChanged call is enough to show new
     * contents without making a new adapter.
     */
    private val exhibitors: ArrayList<GroupedListItem<Exhibitor>> = ArrayList()
    /**
     * Holds a menu id, not an index; ExhibitorsComparator and the grouping code in loadData and
     * getView branch on it.
     */
    private var sortMode: Int = R.id.sortByName
    private var showCustomSort = false
    /**
     * Placeholder until onActivityCreated replaces it with the event label or the localized
     * default string.
     */
    private var customSortLabel = "Default"
    /**
     * When true, custom sort falls through to the single-block grouping in loadData and getView
     * hides the headers.
     */
    private var hideCustomSortHeaders = false
    private var disableNestedScrolling = false
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so updates are only
     * handled while the fragment is resumed.
     */
    private var receiver: ExhibitorsUpdateReceiver? = null

    private var _binding: FragmentExhibitorsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it while _binding is null throws
     * NullPointerException.
     */
    private val binding: FragmentExhibitorsBinding get() = _binding!!


    /**
     * Holds the row's child views so that findViewById runs once per row; getView stores it on the
     * row under R.id.viewHolder.
     */
    private class ExhibitorViewHolder(
        val toggle: ImageView,
        val arrow: ImageView,
        val title: TextView,
        val details: TextView,
        val featured: TextView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val sectionHeader: TextView,
        val topPadding: View,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * A missing arguments bundle leaves nested scrolling enabled.
         */
        arguments?.let {
            disableNestedScrolling = it.getBoolean("DisableNestedScrolling", false)
        }
        setHasOptionsMenu(true)
        /**
         * Only constructed here; registration happens per resume.
         */
        receiver = ExhibitorsUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Without a parent the fragment returns a bare placeholder View, so no binding is inflated
        // and the filter panel views are never assigned.
        if (container == null) {
            return View(activity)
        }
        _binding = FragmentExhibitorsBinding.inflate(inflater, container, false)
        val rootView = binding.root

        // Both inherited helpers get the freshly inflated root before it is returned, so the
        // filter panel is ready before any lifecycle call reaches loadData.
        this.assignFilterPanelViews(rootView)
        this.setUpFilterControls()

        // The argument read in onCreate is inverted here: DisableNestedScrolling true turns nested
        // scrolling off on the list.
        binding.listView.isNestedScrollingEnabled = !disableNestedScrolling

        return rootView
    }

    /**
     * Runs before onStart and onResume, so the sort mode, labels and drawables are in place when
     * onResume tints them and calls loadData.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity ?: return).let { act ->
            EFApp.instance.selectedEvent?.let { event ->
                showCustomSort = event.showExhibitorCustomSorting == true
                // A null or empty label from the event falls back to the localized default label.
                customSortLabel = if (event.exhibitorCustomSortingLabel?.isNotEmpty() == true) {
                    event.exhibitorCustomSortingLabel
                } else {
                    act.getString(R.string.ExhibitorsCustomSortDefaultLabel)
                }
                hideCustomSortHeaders = event.hideSectionsExhibitorCustomSorting == true
                // Custom sorting, when enabled, replaces sort by name as the starting mode; a
                // later SortChanged event can still switch it.
                if (showCustomSort) {
                    sortMode = R.id.sortBySortOrder
                }
                unselected = AppCompatResources.getDrawable(act, R.drawable.exhibitor_unselected_selector)
                selected = AppCompatResources.getDrawable(act, R.drawable.exhibitor_selected_selector)
                visited = AppCompatResources.getDrawable(act, R.drawable.exhibitor_visited_selector)
                check = AppCompatResources.getDrawable(act, R.drawable.check_simple)
                disclosureDrawable = AppCompatResources.getDrawable(act, R.drawable.ic_disclosure)
                disclosureDrawableFilled = AppCompatResources.getDrawable(act, R.drawable.ic_disclosure_filled)

                // With no control panel, no event handler or sort options are registered, and
                // loadData then treats agenda state, notes toggle and search as unset.
                controlPanel?.let { cp ->
                    val panelEventHandler: (String, Any?) -> Unit = { event: String, data: Any? ->
                        when (event) {
                            "EventDataChanged" -> loadData()
                            "SortChanged" -> {
                                (data as? Int)?.let { intData ->
                                    if (intData > 0) {
                                        // SortChanged data must be an Int menu id above zero;
                                        // anything else is dropped without a reload.
                                        sortMode = intData
                                        loadData()
                                    }
                                }
                            }
                            "FilterPanelToggled" -> {
                                // Toggles by the inherited filterPanelOpen flag, so the panel
                                // state and the flag change together.
                                if (filterPanelOpen) {
                                    closeFilterPanel()
                                } else {
                                    openFilterPanel()
                                }
                            }
                            "FilterRemoved" -> {
                                (data as? Long)?.let { id ->
                                    filterPanelAdapter?.selectedItems?.remove(id)
                                    // FilterRemoved carries the tag id that keys selectedItems;
                                    // the filter panel is redrawn without it, and the list reloads
                                    // even when the data is not a Long.
                                    filterPanelAdapter?.notifyDataSetChanged()
                                }
                                loadData()
                            }
                            else -> {
                                // Unknown events are logged but still reload, so every event from
                                // the control panel ends with fresh data.
                                val msg = "Received unrecognized event from control panel ($event)"
                                Timber.e(msg)
                                loadData()
                            }
                        }
                    }

                    // The first pair is the custom sort when it is enabled; the [Booth]
                    // placeholder in the booth label is swapped for the event's own booth term.
                    val sortOptions: ArrayList<Pair<Int,String>> = if (showCustomSort) {
                        arrayListOf(
                            Pair(R.id.sortBySortOrder, customSortLabel),
                            Pair(R.id.sortByName, getString(R.string.MenuItemSortByName)),
                            Pair(R.id.sortByBooth,
                                getString(R.string.MenuItemSortByBooth)
                                    .replace("[Booth]",
                                        EventTerminologyHelper.getExhibitorPropertyBooth(act))
                            )
                        )
                    } else {
                        arrayListOf(
                            Pair(R.id.sortByName, getString(R.string.MenuItemSortByName)),
                            Pair(R.id.sortByBooth,
                                getString(R.string.MenuItemSortByBooth)
                                    .replace("[Booth]",
                                        EventTerminologyHelper.getExhibitorPropertyBooth(act))
                            )
                        )
                    }

                    // The Int keys match the agendaState.first values that loadData tests: 1
                    // filters to interest level 1, 2 to interest level 2, and any other value
                    // lists every active exhibitor.
                    val agendaStateOptions: ArrayList<Pair<Int, String>> = arrayListOf(
                        Pair(0, getString(R.string.ListAgendaStateLabelSelected)),
                        Pair(1, getString(R.string.ListAgendaStateLabelSelected)),
                        Pair(2, getString(R.string.ListAgendaStateLabelVisited))
                    )

                    // The handler, branding colour, three boolean flags, sort options and
                    // agenda-state options are passed in this order; the flags are set here as
                    // fixed values.
                    cp.configure(panelEventHandler,
                        this.brandingColor,
                        true,
                        true,
                        true,
                        sortOptions,
                        agendaStateOptions)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Keeps the menu in the inherited field so setUpMenu, which loadData also calls, can show
        // or hide the floorplan item later.
        inflater.inflate(R.menu.exhibitors, menu)
        this.menu = menu
        setUpMenu()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        val selectedEvent = EFApp.instance.selectedEvent
        if (selectedEvent != null) {
            // Logged on every start, but only while an event is selected.
            Analytics.logView_exhibitors(selectedEvent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.shareAllNotes -> {
                // A null format makes exportAllNotes ask for HTML or plain text first.
                exportAllNotes(null)
                return true
            }
            R.id.floorplan -> {
                // Opens the floorplan for whatever exhibitors the list currently holds.
                openMap()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and paired with the unregister in onPause; the receiver
        // reloads only for matching, successful update broadcasts.
        activity?.registerReceiver(receiver,
            IntentFilter("RD_Palermo_ExhibitorsUpdated"),
            Tools.generateReceiverFlags())

        // Reading these two lazy properties forces them to initialize here, before setUpMenu and
        // the map helpers read them; defaultMapId is derived from defaultMapUrl.
        defaultMapUrl
        defaultMapId

        // SRC_ATOP tints the shared drawable instances, so every row that uses them takes the
        // branding colour.
        selected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        check?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        // loadTags must come first: loadData returns early while filterPanelAdapter is null, and
        // loadTags is what creates it on the first resume.
        loadTags()
        loadData()
    }

    override fun onPause() {
        // Unregistering a receiver that is not registered throws, so the exception is caught and
        // logged and the pause goes on.
        try {
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone, so the binding and the adapter bound to its ListView are both dropped;
        // the next loadData builds a new adapter.
        _binding = null
        adapter = null
    }

    /**
     * Builds one greenDAO query from the event, agenda state, notes toggle and selected tags, then
     * searches in memory, sorts, groups into GroupedListItem rows and either refreshes the adapter
     * or shows an empty-state message. It ends by refreshing the floorplan menu item.
     */
    override fun loadData() {
        (activity ?: return).let { act ->
            EFApp.instance.selectedEvent?.let { event ->
                val eventID = event.id
                val dao = EFApp.instance.daoSession.exhibitorDao
                val filterPredicates: ArrayList<WhereCondition> = ArrayList()

                val filterPanelAdapter = this.filterPanelAdapter
                val qb: QueryBuilder<Exhibitor>

                // Without the filter panel adapter nothing is queried and the list keeps its
                // previous contents.
                if (filterPanelAdapter==null) {
                    Timber.e("FilterPanelAdapter was null")
                    return
                }

                // Keeps the control panel's activeFilters in step with the panel selection; the
                // empty-state message below reads it.
                controlPanel?.setActiveFilters(filterPanelAdapter.selectedItems.values.toList())

                // Groups selected tag ids by tag group. Entries with a null tagGroupId are
                // skipped. Example: tags 5 and 6 in group 10 and tag 9 in group 11 give {10: [5,
                // 6], 11: [9]}, which becomes (tag 5 OR tag 6) AND tag 9 below.
                val selectionsByTagGroupMap = HashMap<Long, ArrayList<Long>>()
                filterPanelAdapter.selectedItems.forEach {
                    it.value.tagGroupId?.let { tagGroupId ->
                        if (selectionsByTagGroupMap.containsKey(tagGroupId)) {
                            selectionsByTagGroupMap[tagGroupId]?.add(it.key)
                        } else {
                            selectionsByTagGroupMap[tagGroupId] = arrayListOf(it.key)
                        }
                    }
                }
                val selectedFilterSets = selectionsByTagGroupMap.entries

                // Only active exhibitors of the event are listed; agenda state 1 or 2 further
                // requires that interest level, and any other value, including a missing control
                // panel, adds no interest-level condition.
                qb = when (controlPanel?.agendaState?.first) {
                    1 -> {
                        dao.queryBuilder()
                            .where(ExhibitorDao.Properties.EventId.eq(eventID),
                            ExhibitorDao.Properties.InterestLevel.eq(1),
                            ExhibitorDao.Properties.IsActive.eq(true))
                    }
                    2 -> {
                        dao.queryBuilder()
                            .where(ExhibitorDao.Properties.EventId.eq(eventID),
                            ExhibitorDao.Properties.InterestLevel.eq(2),
                            ExhibitorDao.Properties.IsActive.eq(true))
                    }
                    else -> {
                        dao.queryBuilder()
                            .where(ExhibitorDao.Properties.EventId.eq(eventID),
                            ExhibitorDao.Properties.IsActive.eq(true))
                    }
                }

                // In SQL a NULL notes value also fails the != '' test, so the notes toggle keeps
                // only exhibitors with non-empty notes.
                if (controlPanel?.notesToggleState==true) {
                    qb.where(ExhibitorDao.Properties.Notes.notEq(""))
                }

                selectedFilterSets.forEach {
                    val tagSet = it.value
                    val subPredicates: ArrayList<WhereCondition> = ArrayList()
                    tagSet.forEach { tagId ->
                        val subPredicate = WhereCondition.StringCondition(
                            ExhibitorDao.Properties.Id.columnName +
                                    " IN" +
                                    " (SELECT " +
                                    ExhibitorTagDao.Properties.ExhibitorId.columnName +
                                    " FROM EXHIBITOR_TAG" +
                                    " WHERE " +
                                    ExhibitorTagDao.Properties.TagId.columnName +
                                    " = " + tagId +
                                    ")")
                        subPredicates.add(subPredicate)
                    }
                    when {
                        // greenDAO's or() takes two conditions plus a vararg, so one condition is
                        // used as is, two are ORed, and three or more pass the first two and then
                        // the rest. Example: [a, b, c, d] becomes or(a, b, c, d).
                        subPredicates.size == 1 -> {
                            filterPredicates.add(subPredicates[0])
                        }
                        subPredicates.size == 2 -> {
                            filterPredicates.add(qb.or(subPredicates[0], subPredicates[1]))
                        }
                        subPredicates.size >= 3 -> {
                            // Copy of the list minus its first two entries, which are already
                            // passed as the fixed arguments.
                            val shiftedParams = ArrayList(subPredicates)
                            shiftedParams.removeAt(0)
                            shiftedParams.removeAt(0)
                            filterPredicates.add(qb.or(subPredicates[0],
                                subPredicates[1], *shiftedParams.toTypedArray<WhereCondition>()))
                        }
                    }
                }

                // Each tag group's condition is ANDed with the others through where(first, rest);
                // with no selections nothing is added.
                if (filterPredicates.size == 1) {
                    qb.where(filterPredicates[0])
                } else if (filterPredicates.size >= 2) {
                    val shiftedParams = ArrayList(filterPredicates)
                    shiftedParams.removeAt(0)
                    qb.where(filterPredicates[0],
                        *shiftedParams.toTypedArray<WhereCondition>())
                }

                // The query runs only here; the conditions above only build it up.
                val allExhibitors = qb.list()

                // Narrow results based on search filter (if necessary)
                val filteredList = ArrayList<Exhibitor>()
                val filter = controlPanel?.activeSearch
                // A case-sensitive substring match on Exhibitor.toString(), so what is searchable
                // is whatever that method returns.
                if (!filter.isNullOrBlank()) {
                    for (item in allExhibitors) {
                        val itemString = item.toString()
                        if (itemString.contains(filter)) {
                            filteredList.add(item)
                        }
                    }
                }
                else { filteredList.addAll(allExhibitors) }

                // The comparator reads sortMode at compare time, so it always follows the current
                // mode.
                filteredList.sortWith(ExhibitorsComparator())

                // Cleared in place; the adapter shares this instance.
                exhibitors.clear()

                // Groups by the uppercased first character of the trimmed sorting value. prevChar
                // starts as a space, which the first character of a trimmed string never is.
                // Example: "alpha", "Apple", "beta" give A first, A middle, B first.
                if (sortMode == R.id.sortBySortOrder && hideCustomSortHeaders==false) {
                    var prevChar: Char? = ' '
                    for (item in filteredList) {
                        val sortOrder = item.sorting
                            ?.trim()
                            ?.firstOrNull()?.uppercaseChar()

                        if (Tools.areBothNullOrEqual(prevChar, sortOrder)) {
                            exhibitors.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))
                        } else {
                            // Called with the list before each new group starts, so the previous
                            // group can be closed.
                            Tools.terminatePreviousGroupIfNecessary(exhibitors)
                            exhibitors.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, item))
                            prevChar = sortOrder
                        }
                    }

                    // Closes the last group, which has no following group to trigger it.
                    Tools.terminatePreviousGroupIfNecessary(exhibitors)
                } else if (sortMode == R.id.sortByName) {
                    // Same grouping, keyed on the first letter of the trimmed name, which getView
                    // shows as the section header.
                    var prevChar: Char? = ' '
                    for (item in filteredList) {
                        val firstLetter = item.name
                            ?.trim()
                            ?.firstOrNull()?.uppercaseChar()
                        if (Tools.areBothNullOrEqual(prevChar, firstLetter)) {
                            exhibitors.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, item))
                        } else {
                            Tools.terminatePreviousGroupIfNecessary(exhibitors)
                            exhibitors.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, item))
                            prevChar = firstLetter
                        }
                    }
                    Tools.terminatePreviousGroupIfNecessary(exhibitors)
                } else {
                    // Booth sort, or custom sort with hidden headers, forms one block. Example:
                    // three items become FIRST_IN_GROUP, MIDDLE_OF_GROUP, LAST_IN_GROUP, and a
                    // single item becomes ONLY_ITEM_IN_GROUP.
                    exhibitors.addAll(filteredList.map { GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, it) })

                    if (exhibitors.size == 1) {
                        exhibitors.single().type = GroupedListItemType.ONLY_ITEM_IN_GROUP
                    } else if (exhibitors.size > 1) {
                        exhibitors.first().type = GroupedListItemType.FIRST_IN_GROUP
                        exhibitors.last().type = GroupedListItemType.LAST_IN_GROUP
                    }
                }

                if (exhibitors.isNotEmpty()) {
                    // Populate listview
                    if (adapter!=null && !reinitAdapter) {
                        adapter?.updateFeaturedItems()
                        adapter?.notifyDataSetChanged()
                    } else {
                        // Carries the tablet row selection over to the new adapter; -1 means none.
                        val adapterSelectedID = adapter?.selectedId ?: -1L
                        adapter = ExhibitorsAdapter(act, R.layout.listitem_exhibitors, exhibitors)
                        adapter?.selectedId = adapterSelectedID
                        adapter?.updateFeaturedItems()
                        binding.listView.adapter = adapter
                        // Cleared so that later loads reuse this adapter.
                        reinitAdapter = false
                    }
                    // Set again on each load; the exhibitor id comes from the row view tag that
                    // getView sets, and ids that are missing or not above zero are ignored.
                    binding.listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                        val exhibitorID = view.tag as? Long
                        if (exhibitorID!=null && exhibitorID>0) {
                            // In tablet mode the row is marked selected first, so its arrow
                            // changes before the detail pane loads.
                            if(EFApp.instance.isTabletMode) {
                                adapter?.selectedId = exhibitorID
                                adapter?.notifyDataSetChanged()
                            }
                            openExhibitorDetails(exhibitorID)
                        }
                    }
                    binding.noItems.hide()
                    binding.listView.show()
                } else {
                    // The message is chosen in this order: search, tag filters, notes together
                    // with agenda state 1, notes alone, selected, visited, and finally the plain
                    // no-exhibitors text. Each fills [exhibitors] with the event's collective term
                    // in lower case.
                    if (controlPanel?.activeSearch.isNullOrBlank()==false) {
                        binding.noItems.text =
                            getString(R.string.ExhibitorsNoResults)
                                .replace("[exhibitors]",
                                    EventTerminologyHelper.getExhibitorName(act, TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
                    } else if (controlPanel?.activeFilters.isNullOrEmpty()==false) {
                        binding.noItems.text =
                            getString(R.string.ExhibitorsNoResultsMultipleCriteria)
                                .replace("[exhibitors]",
                                    EventTerminologyHelper.getExhibitorName(act, TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
                    } else if (controlPanel?.notesToggleState==true &&
                        controlPanel?.agendaState?.first == 1) {
                        binding.noItems.text =
                            getString(R.string.ExhibitorsNoResultsMultipleCriteria)
                                .replace("[exhibitors]",
                                    EventTerminologyHelper.getExhibitorName(act, TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
                    } else if (controlPanel?.notesToggleState==true) {
                        binding.noItems.text =
                            getString(R.string.ExhibitorsNoItemsNotes)
                                .replace("[exhibitors]",
                                    EventTerminologyHelper.getExhibitorName(act, TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
                    } else if (controlPanel?.agendaState?.first == 1) {
                        binding.noItems.text =
                            getString(R.string.ExhibitorsNoItemsSelected)
                                .replace("[exhibitors]",
                                EventTerminologyHelper.getExhibitorName(act, TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
                    } else if (controlPanel?.agendaState?.first == 2) {
                        binding.noItems.text =
                            getString(R.string.ExhibitorsNoItemsVisited)
                                .replace("[exhibitors]",
                                EventTerminologyHelper.getExhibitorName(act, TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
                    } else {
                        binding.noItems.text =
                            getString(R.string.ExhibitorsNoItemsAll)
                                .replace("[exhibitors]",
                                EventTerminologyHelper.getExhibitorName(act, TerminologyStyle.COLLECTIVE).lowercase(Locale.getDefault()))
                    }
                    binding.listView.hide()
                    binding.noItems.show()
                    // The adapter still holds the now-empty shared list, so it is told of the
                    // change even while hidden.
                    adapter?.notifyDataSetChanged()
                }

                // The floorplan item depends on the exhibitors just loaded and on the agenda
                // state, so it is refreshed after every load.
                setUpMenu()
            }
        }
    }

    /**
     * Rebuilds filterListItems: the inherited state toggles first, then a heading row and item
     * rows for each exhibitor tag group that has a tag used by at least one active exhibitor.
     */
    private fun loadTags() {
        (activity ?: return).let { act ->
            EFApp.instance.selectedEvent?.let { event ->
                val eventID = event.id ?: return
                filterListItems.clear()
                this.addStateTogglesToFilterList()
                val daoSession = EFApp.instance.daoSession
                // Only exhibitor tag groups of this event, in ascending SortOrder.
                val tagGroups = daoSession.tagGroupDao.queryBuilder()
                    .where(TagGroupDao.Properties.EventId.eq(eventID),
                        TagGroupDao.Properties.ItemType.eq("exhibitor"))
                    .orderAsc(TagGroupDao.Properties.SortOrder).list()

                for (tagGroup in tagGroups) {
                    // Sorts the group's tag list in place, case-insensitively, by sortLabel, or by
                    // name when sortLabel is blank. Example: a tag with a blank sortLabel named
                    // "Zeta" and a tag with sortLabel "Alpha" give Alpha, then Zeta.
                    tagGroup.tags.sortWith { tag1, tag2 ->
                        val sort1 = if (tag1.sortLabel.isNullOrBlank()) tag1.name else tag1.sortLabel
                        val sort2 = if (tag2.sortLabel.isNullOrBlank()) tag2.name else tag2.sortLabel
                        sort1.compareTo(sort2, ignoreCase = true)
                    }

                    // Drop tags that have no active exhibitors
                    if (tagGroup.tags.isNotEmpty()) {
                        val emptyTags = ArrayList<Tag>()
                        for (tag in tagGroup.tags) {
                            // Counts tag links whose exhibitor is active, joining EXHIBITOR_TAG to
                            // EXHIBITOR on the exhibitor id.
                            val qb = daoSession.exhibitorTagDao.queryBuilder()
                                .where(ExhibitorTagDao.Properties.TagId.eq(tag.id))
                            qb.join(ExhibitorTagDao.Properties.ExhibitorId,
                                Exhibitor::class.java,
                                ExhibitorDao.Properties.Id)
                                .where(ExhibitorDao.Properties.IsActive.eq(true))
                            val matches = qb.count()
                            if (matches==0L) {
                                emptyTags.add(tag)
                            }
                        }
                        // Removes the unused tags from the group's list itself; a group left empty
                        // gets no heading.
                        tagGroup.tags.removeAll(emptyTags)
                        if (tagGroup.tags.isNotEmpty()) {
                            // Heading rows carry only the group name.
                            filterListItems.add(FilterListItem(
                                tagGroup.name,
                                FilterListItem.RowType.HEADING,
                                null,
                                null,
                                null
                            ))
                            for (i in 0 until tagGroup.tags.size) {
                                val tag = tagGroup.tags[i]
                                // Item rows carry the tag id and group id so that a selection can
                                // later be grouped by tag group in loadData.
                                filterListItems.add(FilterListItem(
                                    tag.name,
                                    FilterListItem.RowType.ITEM,
                                    null,
                                    tag.id,
                                    tag.groupId
                                ))
                            }
                        }
                    }
                }

                // The filter panel adapter is created once with filterListItems; later calls
                // refill that same list and only notify it.
                if (this.filterPanelAdapter==null) {
                    this.createFilterPanelAdapter(act, filterListItems)
                } else {
                    this.filterPanelAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Phones open ExhibitorDetailActivity with the exhibitor and event ids; tablets show the
     * details in the detailFragmentStub pane.
     */
    private fun openExhibitorDetails(exhibitorID: Long) {
        (activity ?: return).let { act ->
            EFApp.instance.selectedEvent?.let { event ->
                val eventID = event.id ?: return

                if (!EFApp.instance.isTabletMode) {
                    val intent = Intent(act, ExhibitorDetailActivity::class.java)
                    intent.putExtra("ExhibitorID", exhibitorID)
                    intent.putExtra("ContextEventID", eventID)
                    startActivity(intent)
                } else {
                    val fm = fragmentManager
                    // The detail fragment is found by tag; the first time it is created with the
                    // id in its arguments and committed, later taps reuse it by setting
                    // exhibitorId and calling loadDetails(true).
                    var detailFragment = fm?.findFragmentByTag("ExhibitorDetailFragment") as? ExhibitorDetailFragment
                    if (detailFragment == null) {
                        detailFragment = ExhibitorDetailFragment()
                        val bundle = Bundle()
                        bundle.putLong("ExhibitorID", exhibitorID)
                        detailFragment.arguments = bundle
                        fm?.beginTransaction()
                            ?.replace(R.id.detailFragmentStub, detailFragment, "ExhibitorDetailFragment")
                            ?.commit()
                    } else {
                        detailFragment.exhibitorId = exhibitorID
                        detailFragment.loadDetails(true)
                    }
                }
            }
        }
    }

    /**
     * Writes the new interest level for the exhibitor in the selected event through EFApp; with no
     * event selected nothing is written.
     */
    private fun updateExhibitorSelection(exhibitorID: Long, interestLevel: Int) {
        val selectedEvent = EFApp.instance.selectedEvent
        if (selectedEvent!=null) {
            EFApp.instance.updateExhibitorFlag(exhibitorID,
                selectedEvent.id, interestLevel)
        }
    }

    override fun onSearchPressed() {
        controlPanel?.expandSearch()
    }

    /**
     * Returns the map ids with an active dynamic Exhibitors floorplan for the booths of the listed
     * exhibitors. Returns null when there is no event or event id, when the list is empty, or as
     * soon as a booth has no map id and there is no default map id.
     */
    private fun getMapsForSelectedExhibitors(): Array<String>? {
        val selectedEvent = EFApp.instance.selectedEvent ?: return null
        val eventID = selectedEvent.id ?: return null

        if (exhibitors.isEmpty()) {
            return null
        }

        val selectedExhibitorMapsBuilder = StringBuilder()
        val defMapId = this.defaultMapId

        if (exhibitors.size > 0) {
            for (exhibitorItem in exhibitors) {
                // One booth query per listed exhibitor, limited to this event.
                val booths =
                    EFApp.instance.daoSession.exhibitorBoothDao.queryBuilder()
                        .where(ExhibitorBoothDao.Properties.EventId.eq(eventID),
                            ExhibitorBoothDao.Properties.ExhibitorId.eq(exhibitorItem.item.id))
                        .list()

                if (booths != null && booths.size > 1) {
                    for (booth in booths) {
                        // A blank booth map id, or the literal text "null", falls back to the
                        // default map id.
                        val mapId = if (!booth.mapId.isNullOrBlank() && booth.mapId != "null") {
                            booth.mapId
                        } else { // OR use default map
                            defMapId
                        }
                        if (!mapId.isNullOrBlank()) {
                            val floorplan =
                                EFApp.instance.daoSession.floorplanDao.queryBuilder()
                                    .where(FloorplanDao.Properties.EventId.eq(eventID),
                                        FloorplanDao.Properties.Area.eq("Exhibitors"),
                                        FloorplanDao.Properties.IsActive.eq(true),
                                        FloorplanDao.Properties.MapId.eq(mapId),
                                        FloorplanDao.Properties.Type.eq("Dynamic"))
                                    .unique()
                            // Ids go into the builder with a trailing comma only when a matching
                            // floorplan exists, for example "3,7,3,".
                            if (floorplan != null) {
                                selectedExhibitorMapsBuilder.append(mapId).append(",")
                            }
                        } else { // No map ID found for selected exhibitor
                            // One booth with no usable map id makes the whole lookup fail, so
                            // openMap shows its error toast.
                            return null
                        }
                    }
                } else if (booths != null && booths.size == 1) {
                    val booth = booths[0]
                    val mapId = if (!booth.mapId.isNullOrBlank() && booth.mapId != "null") {
                        booth.mapId
                    } else { // OR use default map
                        defMapId
                    }
                    if (!mapId.isNullOrBlank()) {
                        val floorplan =
                            EFApp.instance.daoSession.floorplanDao.queryBuilder()
                                .where(FloorplanDao.Properties.EventId.eq(eventID),
                                    FloorplanDao.Properties.Area.eq("Exhibitors"),
                                    FloorplanDao.Properties.IsActive.eq(true),
                                    FloorplanDao.Properties.MapId.eq(mapId),
                                    FloorplanDao.Properties.Type.eq("Dynamic"))
                                .unique()
                        if (floorplan != null) {
                            selectedExhibitorMapsBuilder.append(mapId).append(",")
                        }
                    } else { // No map ID found for selected exhibitor
                        return null
                    }
                } else if (selectedExhibitorMapsBuilder.isEmpty()) {
                    // There may be cases where an exhibitor has no booths so we need another way
                    // to ensure selectedExhibitorMapsBuilder stores "null" instead of being blank
                    selectedExhibitorMapsBuilder.append("null")
                }
            }

            // Transform map ID string builder into map ID list of defined booths and standard maps
            val builtStandardMapsStr = selectedExhibitorMapsBuilder.toString()
            // Example: "3,7,3," splits to "3", "7", "3", "" and the trailing empty entry is
            // dropped.
            val builtStandardMapsList =
                builtStandardMapsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            val builtStandardMaps: Array<String>
            // With no entries indexOfLast returns -1, so subList(0, 0) gives an empty array and an
            // empty result.
            val truncPos = builtStandardMapsList.indexOfLast {
                it.isNotEmpty()
            }
            builtStandardMaps = builtStandardMapsList.subList(0,
                truncPos+1).toTypedArray()

            // Keep only map IDs that have an active dynamic exhibitor floorplan
            val mapIDs = HashSet<String>()
            for (defMap in builtStandardMaps) {
                // The "null" text or a blank entry turns into the default map id.
                val mapID = if (!defMap.isNullOrBlank() && defMap != "null") { defMap }
                else { defMapId }
                if (mapID != null && !mapIDs.contains(defMap)) {
                    val floorplan =
                        EFApp.instance.daoSession.floorplanDao.queryBuilder()
                            .where(FloorplanDao.Properties.EventId.eq(eventID),
                                FloorplanDao.Properties.Area.eq("Exhibitors"),
                                FloorplanDao.Properties.IsActive.eq(true),
                                FloorplanDao.Properties.MapId.eq(defMap),
                                FloorplanDao.Properties.Type.eq("Dynamic"))
                            .unique()
                    if (floorplan != null) {
                        // A set, so repeated ids collapse: "3", "7", "3" give {3, 7}.
                        mapIDs.add(mapID)
                    }
                }
            }

            // The order follows HashSet iteration, not the order of the list.
            return mapIDs.toTypedArray()
        }

        return null
    }

    /**
     * Two or more map ids open MapsActivity with every map id and every listed exhibitor id;
     * exactly one opens that floorplan's web page with the booths marked; none shows an error
     * toast.
     */
    private fun openMap() {
        (activity ?: return).let { act ->
            EFApp.instance.selectedEvent?.let { event ->
                val eventID = event.id ?: return

                val mapIds = this.getMapsForSelectedExhibitors()

                if (mapIds != null && mapIds.isNotEmpty()) {
                    if (mapIds.size > 1) {
                        // Open dual map view
                        try {
                            // Exhibitor ids in list order, taken from the same list the map ids
                            // were built from.
                            val exhibitorIDs = LongArray(this.exhibitors.size)
                            for (i in exhibitorIDs.indices) {
                                exhibitorIDs[i] = exhibitors[i].item.id
                            }

                            val intent = Intent(act, MapsActivity::class.java)
                            intent.putExtra("FloorplanType", "Exhibitors")
                            intent.putExtra("MapIds", mapIds)
                            intent.putExtra("ExhibitorID", exhibitorIDs)
                            startActivity(intent)
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to open map")
                            act.toast(R.string.ErrorFailedToLoadExhibitorMap)
                        }
                    } else if (mapIds.size == 1) {
                        val defaultMapId:String
                        try {
                            // The surrounding check guarantees one element, so the catch only logs
                            // and toasts.
                            defaultMapId = mapIds[0]
                        } catch (e: Exception) {
                            Timber.e("Unable to retrieve map ID")
                            act.toast(R.string.ErrorFailedToLoadExhibitorMap)
                            return
                        }

                        // Gathers every booth of every listed exhibitor; the set below removes
                        // duplicates, and its order is unspecified.
                        val boothArray = ArrayList<ExhibitorBooth>()
                        for (selectedExhibitor in exhibitors) {
                            boothArray.addAll(selectedExhibitor.item.booths)
                        }

                        val booths = HashSet<String>()
                        for (booth in boothArray) {
                            booths.add(booth.booth)
                        }

                        // Joins the booth names with commas and removes the final comma. Example:
                        // A1 and B2 give "A1,B2".
                        var boothList = StringBuilder()
                        for (boothItem in booths) {
                            boothList.append(boothItem).append(",")
                        }
                        boothList = StringBuilder(boothList.toString())
                        if (boothList.endsWith(",")) {
                            boothList.setLength(boothList.length - ",".length)
                        }
                        val floorplan = EFApp.instance.daoSession.floorplanDao.queryBuilder().where(
                            FloorplanDao.Properties.EventId.eq(eventID),
                            FloorplanDao.Properties.Area.eq("Exhibitors"),
                            FloorplanDao.Properties.IsActive.eq(true),
                            FloorplanDao.Properties.MapId.eq(defaultMapId),
                            FloorplanDao.Properties.Type.eq("Dynamic")
                        ).unique()
                        if (floorplan != null) {
                            val floorplanName = floorplan.name
                            // Strip the digits from the floorplan URL so the selected map ID can be appended
                            var floorplanUrl =
                                floorplan.url.replace( "[0-9]+".toRegex(),"")
                            floorplanUrl += "$defaultMapId?booths=$boothList"
                            val intent = Intent(act, WebViewActivity::class.java)
                            intent.putExtra("ContentType", "URL")
                            intent.putExtra("URL", floorplanUrl)
                            intent.putExtra("Title", floorplanName)
                            startActivity(intent)
                        } else {
                            Timber.e("Couldn't find map ID " + defaultMapId)
                            act.toast(R.string.ErrorFailedToLoadExhibitorMap)
                        }
                    }
                } else {
                    // Also reached when the helper returned null because a booth had no map id.
                    Timber.e("mapIds was null or empty")
                    act.toast(R.string.ErrorFailedToLoadExhibitorMap)
                }
            }
        }
    }

    /**
     * An inner class, so each comparison reads the fragment's current sortMode.
     */
    private inner class ExhibitorsComparator : Comparator<Exhibitor> {
        override fun compare(lhs: Exhibitor, rhs: Exhibitor): Int {
            return when (sortMode) {
                // Booth sort: two non-null booth numbers compare directly, and an exhibitor with a
                // booth number sorts after one without. Without booth numbers, a blank or "null"
                // booth sorts before a named booth, two named booths compare case-insensitively,
                // and two blank booths fall back to the name.
                R.id.sortByBooth -> if (lhs.boothNumber != null && rhs.boothNumber != null) {
                    lhs.boothNumber.compareTo(rhs.boothNumber)
                } else if (lhs.boothNumber != null && rhs.boothNumber == null) {
                    1
                } else if (rhs.boothNumber != null && lhs.boothNumber == null) {
                    -1
                } else if (lhs.booth.isNullOrBlank() && rhs.booth.isNullOrBlank()) {
                    // Both booths blank: order by trimmed name, ignoring case.
                    lhs.name.trim().compareTo(rhs.name.trim(), ignoreCase = true)
                } else if ((lhs.booth.isNullOrBlank() || lhs.booth == "null") &&
                    !rhs.booth.isNullOrBlank() && rhs.booth != "null") {
                    -1
                } else if ((!lhs.booth.isNullOrBlank() && lhs.booth != "null") &&
                    (rhs.booth.isNullOrBlank() || rhs.booth == "null")) {
                    1
                } else if (!lhs.booth.isNullOrBlank() && lhs.booth != "null") {
                    (lhs.booth ?: "").compareTo(rhs.booth ?: "", ignoreCase = true)
                } else if (!rhs.booth.isNullOrBlank() && rhs.booth != "null") {
                    (lhs.booth ?: "").compareTo(rhs.booth ?: "", ignoreCase = true)
                } else {
                    // Reached when both booths are the literal "null"; then the name decides, and
                    // a usable name sorts before a missing one.
                    if (lhs.name != null && rhs.name != null) {
                        lhs.name.trim().compareTo(rhs.name.trim(), ignoreCase = true)
                    } else if (!lhs.name.isNullOrBlank() && lhs.name != "null") {
                        -1
                    } else if (rhs.name.isNullOrBlank() || rhs.name == "null") {
                        0
                    } else {
                        1
                    }
                }
                // Trimmed names, compared case-insensitively.
                R.id.sortByName -> lhs.name.trim().compareTo(rhs.name.trim(), ignoreCase = true)
                // Custom sort: a non-blank sorting value sorts before a blank one, two non-blank
                // values compare trimmed and ignoring case, and two blank values fall back to the
                // name. Example: "b", "A", "" with names X, Y, Z give A (Y), b (X), then Z.
                R.id.sortBySortOrder -> if (!lhs.sorting.isNullOrBlank() &&
                    rhs.sorting.isNullOrBlank()) {
                    -1
                } else if (lhs.sorting.isNullOrBlank() &&
                    !rhs.sorting.isNullOrBlank()) {
                    1
                } else if (!lhs.sorting.isNullOrBlank() &&
                    !rhs.sorting.isNullOrBlank()) {
                    lhs.sorting?.trim()?.compareTo(rhs.sorting?.trim()!!, ignoreCase = true) ?: 1
                } else {
                    lhs.name.trim().compareTo(rhs.name.trim(), ignoreCase = true)
                }
                else -> {
                    // Any other mode is logged on every comparison and sorted by name.
                    val msg = "Invalid sort mode specified! $sortMode"
                    Timber.e(msg)
                    lhs.name.trim().compareTo(rhs.name.trim(), ignoreCase = true)
                }
            }
        }
    }

    /**
     * Binds the shared exhibitors list to recycled FrameLayout rows: group backgrounds, section
     * headers, the interest toggle, booth text, featured label and the tablet selection arrow.
     */
    private inner class ExhibitorsAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<GroupedListItem<Exhibitor>>
    ) : ArrayAdapter<GroupedListItem<Exhibitor>>(ctx, resource, items) {
        /**
         * Inflater taken from the adapter's context and used for new rows only.
         */
        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Exhibitor id to the name of its featured tag; rebuilt by updateFeaturedItems on each
         * load.
         */
        private val featuredItems: HashMap<Long, String> = HashMap()
        /**
         * The exhibitor highlighted in tablet mode; -1 means none, and loadData carries it across
         * adapter rebuilds.
         */
        var selectedId: Long = -1

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)

            // Any exception while reading the item gives an empty placeholder view, built from the
            // activity when one is attached and from the application context otherwise.
            val exhibitor: Exhibitor?
            try {
                exhibitor = item?.item
            } catch (e: NullPointerException) {
                Timber.e("List item was null (position: $position)")
                return if (activity != null) {
                    View(activity)
                } else {
                    View(EFApp.instance.applicationContext)
                }
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e,"Index out of bounds")
                return if (activity != null) {
                    View(activity)
                } else {
                    View(EFApp.instance.applicationContext)
                }
            } catch (e: Exception) {
                Timber.e(e,"Unknown exception")
                return if (activity != null) {
                    View(activity)
                } else {
                    View(EFApp.instance.applicationContext)
                }
            }

            // New rows wrap the inflated layout in a FrameLayout; a recycled view that is not a
            // FrameLayout is replaced by an empty FrameLayout that is returned without binding.
            val rowView = (if (convertView == null) {
                val row = FrameLayout(ctx)
                inflater.inflate(resource, row, true)
                row
            } else {
                if (convertView is FrameLayout) {
                    convertView
                } else {
                    return FrameLayout(ctx)
                }
            })

            // A null item or exhibitor returns the row unbound, with whatever a recycled row held
            // before.
            if (item!=null && exhibitor!=null) {
                // Reuses the holder stored on the row, or builds one, tints the featured badge
                // once and stores it.
                val rh: ExhibitorViewHolder = if (rowView
                                .getTag(R.id.viewHolder) != null) {
                    rowView.getTag(R.id.viewHolder) as ExhibitorViewHolder
                } else {
                    val toggle = rowView
                        .findViewById<View>(R.id.exhibitorToggle) as ImageView
                    val title = rowView
                        .findViewById<View>(R.id.exhibitorName) as TextView
                    val details = rowView
                        .findViewById<View>(R.id.exhibitorDetails) as TextView
                    val featured = rowView
                        .findViewById<View>(R.id.featured) as TextView
                    featured.background.setColorFilter(brandingColor,
                        PorterDuff.Mode.SRC_ATOP)
                    featured.setTextColor(brandingColor)
                    val arrow = rowView
                        .findViewById<View>(R.id.selectionArrow) as ImageView
                    val backgroundTop = rowView
                        .findViewById<View>(R.id.backgroundTop)
                    val backgroundBottom = rowView
                        .findViewById<View>(R.id.backgroundBottom)
                    val divider = rowView
                        .findViewById<View>(R.id.divider)
                    val sectionHeader = rowView
                        .findViewById<View>(R.id.sectionHeader) as TextView
                    val topPadding = rowView
                        .findViewById<View>(R.id.topPadding)
                    val rh2 = ExhibitorViewHolder(toggle,
                        arrow,
                        title,
                        details,
                        featured,
                        backgroundTop,
                        backgroundBottom,
                        divider,
                        sectionHeader,
                        topPadding
                    )
                    rowView.setTag(R.id.viewHolder, rh2)
                    rh2
                }

                // The item's group type decides the background and divider views, from the type
                // set by loadData.
                Tools.setGroupedListItemViews(item.type,
                    rh.backgroundTop,
                    rh.backgroundBottom,
                    rh.divider,
                    rh.topPadding)

                // In name mode the first or only item of a group shows the uppercased first letter
                // of its trimmed name as the header.
                if (sortMode == R.id.sortByName &&
                    (item.type == GroupedListItemType.FIRST_IN_GROUP ||
                    item.type == GroupedListItemType.ONLY_ITEM_IN_GROUP)) {
                    rh.sectionHeader.showText(exhibitor.name
                        ?.trim()
                        ?.firstOrNull()?.uppercaseChar()
                        ?.toString())
                } else if (sortMode == R.id.sortBySortOrder &&
                    (item.type == GroupedListItemType.FIRST_IN_GROUP ||
                    item.type == GroupedListItemType.ONLY_ITEM_IN_GROUP)) {
                    // Hidden headers cover the case where loadData grouped the whole list as one
                    // block under custom sort.
                    if (hideCustomSortHeaders==true) {
                        rh.sectionHeader.hide()
                    } else {
                        val sortHeader = exhibitor.sorting
                            ?.trim()
                            ?.firstOrNull()?.uppercaseChar()
                            ?.toString()
                        // The header text is passed together with whether it is blank.
                        rh.sectionHeader.showText(sortHeader,
                            sortHeader.isNullOrBlank())
                    }
                } else {
                    rh.sectionHeader.hide()
                }

                // Level 1 shows selected, level 2 visited, and any other value, null included,
                // unselected.
                when (exhibitor.interestLevel) {
                    1 -> rh.toggle.setImageDrawable(selected)
                    2 -> rh.toggle.setImageDrawable(visited)
                    else -> rh.toggle.setImageDrawable(unselected)
                }
                // The id and level are stored on the view rather than captured, so the listener
                // reads the current values even after the row is recycled.
                rh.toggle.setTag(R.id.exhibitorListItemExhibitorId, exhibitor.id)
                rh.toggle.setTag(R.id.exhibitorListItemInterestLevel,
                    exhibitor.interestLevel)
                rh.toggle.setOnClickListener { view: View ->
                    try {
                        val ID = view.getTag(R.id.exhibitorListItemExhibitorId) as? Long
                        if (ID!=null) {
                            val interest = view.getTag(R.id.exhibitorListItemInterestLevel) as? Int
                            if (interest!=null) {
                                // Cycle through interest levels 0, 1 and 2
                                val newInterestLevel = if (interest < 2 && interest >= 0) {
                                    interest + 1
                                } else {
                                    0
                                }
                                // The new level is written, then only this icon and tag are
                                // updated; the list is not reloaded here.
                                updateExhibitorSelection(ID, newInterestLevel)
                                when (newInterestLevel) {
                                    1 -> (view as? ImageView)?.setImageDrawable(selected)
                                    2 -> (view as? ImageView)?.setImageDrawable(visited)
                                    else -> (view as ImageView).setImageDrawable(unselected)
                                }
                                // Storing the new level lets the next tap continue the cycle from
                                // it.
                                view.setTag(R.id.exhibitorListItemInterestLevel, newInterestLevel)
                                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e,"Exception caught while attempting to update exhibitor selection")
                    }
                }

                rh.title.text = exhibitor.name

                // A blank booth, or the literal "null", hides the details line but keeps its
                // space; otherwise [Booth] is replaced by the event's booth term and [boothNumber]
                // by the booth.
                if (!exhibitor.booth.isNullOrBlank() && exhibitor.booth != "null" ) {
                    // Display exhibitor booth number (if set)
                    val formattedDetailsString =
                        getString(R.string.ExhibitorBooth).replace("[Booth]",
                            EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.instance))
                    rh.details.text = formattedDetailsString.replace("[boothNumber]", exhibitor.booth)
                    rh.details.show()
                } else {
                    rh.details.makeInvisible()
                }

                // A featured tag name from updateFeaturedItems wins over the older isFeatured
                // flag, which shows a fixed label.
                if (featuredItems.containsKey(exhibitor.id)) {
                    rh.featured.show()
                    rh.featured.text = featuredItems[exhibitor.id]
                } else if (exhibitor.isFeatured==true) {
                    rh.featured.show()
                    rh.featured.setText(R.string.ExhibitorOldFeaturedLabel)
                } else {
                    rh.featured.hide()
                }

                // Tablets only
                if (EFApp.instance.isTabletMode && exhibitor.id==selectedId) {
                    rh.arrow.setImageDrawable(disclosureDrawableFilled)
                    rowView.tag = exhibitor.id
                } else {
                    rh.arrow.setImageDrawable(disclosureDrawable)
                    rowView.tag = exhibitor.id
                }
            }

            return rowView
        }

        // Update desired featured items
        fun updateFeaturedItems() {
            this.featuredItems.clear()

            val dao = EFApp.instance.daoSession.tagDao

            for (exhibitor in exhibitors) {
                for (tag in exhibitor.item.tags) {
                    val extClass = dao.load(tag.tagId)
                    // Tag links whose tag no longer loads are skipped.
                    if (extClass != null) {
                        try {
                            if (extClass.tagGroup != null &&
                                extClass.tagGroup.role != null &&
                                extClass.tagGroup.role=="featured"
                            ) {
                                this.featuredItems[exhibitor.item.id] = extClass.name
                                // We only display one featured item for each exhibitor
                                break
                            }
                        } catch (e: Exception) {
                            val msg = "Unable to check tag featured status"
                            // A failure to read the tag group is logged as a warning and the next
                            // tag is checked.
                            Timber.w(e,msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the list when an update broadcast arrives for the selected event with Success true.
     */
    inner class ExhibitorsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (EFApp.instance.selectedEvent!=null) {
                val selectedEvent = EFApp.instance.selectedEvent
                if (selectedEvent!=null) {
                    // A missing EventID reads as 0 and a missing Success as false, and neither
                    // matches, so such broadcasts are ignored.
                    val eventID = intent.getLongExtra("EventID", 0)
                    val selectedEventID = selectedEvent.id
                    if (selectedEventID != null &&
                        eventID == selectedEventID &&
                        intent.getBooleanExtra("Success", false)) {
                        loadData()
                    }
                }
            }
        }
    }

    /**
     * The floorplan item is shown only when a default map id exists, the agenda state is 1 or 2
     * and the list is not empty; its title names selected or visited exhibitors, and it stays in
     * the overflow menu in tablet mode.
     */
    private fun setUpMenu() {
        menu?.let {
            val defaultMapId = this.defaultMapId
            if (!defaultMapId.isNullOrBlank()) {
                if (controlPanel?.agendaState?.first == 1 && exhibitors.isNotEmpty()) {
                    it.findItem(R.id.floorplan)
                        .show()
                    it.findItem(R.id.floorplan)
                        .title = getString(R.string.MenuItemFloorplanSelected)
                            .replace("[exhibitors]",
                            EventTerminologyHelper.getExhibitorName(EFApp.instance, TerminologyStyle.COLLECTIVE))

                    if (EFApp.instance.isTabletMode) {
                        it.findItem(R.id.floorplan)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    } else {
                        it.findItem(R.id.floorplan)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                } else if (controlPanel?.agendaState?.first == 2 && exhibitors.isNotEmpty()) {
                    it.findItem(R.id.floorplan)
                        .show()
                    it.findItem(R.id.floorplan)
                        .title = getString(R.string.MenuItemFloorplanVisited)
                            .replace("[exhibitors]",
                            EventTerminologyHelper.getExhibitorName(EFApp.instance, TerminologyStyle.COLLECTIVE))

                    if (EFApp.instance.isTabletMode) {
                        it.findItem(R.id.floorplan)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    } else {
                        it.findItem(R.id.floorplan)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                } else {
                   // Hidden for the all-exhibitors state and for an empty list.
                   it.findItem(R.id.floorplan)?.hide()
                }
            } else {
                // Hidden when no default map id could be derived.
                it.findItem(R.id.floorplan)?.hide()
            }
        }
    }

    /**
     * Called first with a null format to ask HTML or plain text through a dialog, then called
     * again with the choice, so both queries run again before exporting. Only sessions and
     * exhibitors of the event with non-null, non-empty notes are included.
     */
    private fun exportAllNotes(textFormat: TextFormat?) {
        (activity ?: return).let { act ->
            EFApp.instance.selectedEvent?.let { event ->
                val allSessions = EFApp.instance.daoSession.sessionDao.queryBuilder()
                    .where(SessionDao.Properties.EventId.eq(event.id),
                        SessionDao.Properties.Notes.isNotNull(),
                        SessionDao.Properties.Notes.notEq(""))
                    .list()

                val allExhibitors = EFApp.instance.daoSession.exhibitorDao.queryBuilder()
                    .where(ExhibitorDao.Properties.EventId.eq(event.id),
                        ExhibitorDao.Properties.Notes.isNotNull(),
                        ExhibitorDao.Properties.Notes.notEq(""))
                    .list()

                // Nothing to export: the toast is shown and no dialog opens.
                if (allSessions.isEmpty() && allExhibitors.isEmpty()) {
                    activity?.toast(R.string.ErrorEmptyNotebook)
                } else {
                    if (textFormat == null) {
                        // The dialog needs a fragment manager; without one the export stops with
                        // an error toast.
                        if (fragmentManager == null) {
                            activity?.toast(R.string.ErrorFailedToExport)
                            return
                        } else {
                            val fm = fragmentManager ?: return
                            val dialog = ShareFormatDialog()
                            dialog.setListener(object : MultiButtonDialogFragmentListener {
                                // The positive button chooses HTML and the negative one plain
                                // text; the neutral button does nothing and leaves the dialog
                                // open.
                                override fun onPositiveActionSelected() {
                                    exportAllNotes(TextFormat.HTML)
                                    dialog.dismiss()
                                }

                                override fun onNegativeActionSelected() {
                                    exportAllNotes(TextFormat.PLAINTEXT)
                                    dialog.dismiss()
                                }

                                override fun onNeutralActionSelected() {}
                            })
                            dialog.show(fm, "YesNoDialogFragment")
                        }
                    } else {
                        // The exporter gets both lists and the chosen format; a blank result shows
                        // the empty-notebook toast instead of sharing.
                        val exporter = NotesExporter(act)
                        val stringBuilder = exporter.exportAllNotes(allSessions, allExhibitors, textFormat)
                        val content = stringBuilder.toString()
                        if (content.isBlank()) {
                            activity?.toast(R.string.ErrorEmptyNotebook)
                        } else {
                            Analytics.logEvent_shared_content(null, event, "Notebook", "summary")
                            val intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            // The MIME type follows the chosen format so that receiving apps can
                            // read the text.
                            if (textFormat == TextFormat.HTML) {
                                intent.type = "text/html"
                            } else {
                                intent.type = "text/plain"
                            }
                            intent.putExtra(Intent.EXTRA_TEXT, content)

                            try {
                                // Any failure to start the chooser is logged and shown as the
                                // export-too-large message.
                                startActivity(Intent.createChooser(intent, getString(R.string.MenuItemShareAllNotes)))
                            } catch (e: Exception) {
                                Timber.e(e,"Failed to export exhibitor notes")
                                activity?.toast(R.string.ErrorExportTooLarge)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Computed once per fragment instance from the inherited exhibitorsDefaultMapUrl; any
     * exception gives null.
     */
    private val defaultMapUrl: String? by lazy {
        val url = try {
            exhibitorsDefaultMapUrl()
        } catch (e: Exception) {
            Timber.e(e,"Unable to generate default map URL")
            null
        }
        url

    }

    /**
     * Keeps only the digits of the default map URL. Example: "floorplan/12" gives "12", and digits
     * elsewhere in the URL are joined in as well. A blank URL gives null, and a URL without digits
     * gives an empty string, which setUpMenu treats as no map.
     */
    private val defaultMapId: String? by lazy {
        val mapId = try {
            defaultMapUrl?.let { defMapUrl ->
                if (defMapUrl.isNotBlank()) {
                    defMapUrl.replace("[^0-9]+".toRegex(), "")
                } else { null }
            }
        } catch (e: Exception) {
            Timber.e(e,"Unable to generate default map ID")
            null
        }
        mapId
    }
}

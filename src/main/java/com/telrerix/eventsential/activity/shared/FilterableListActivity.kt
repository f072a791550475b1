/*
 * Base activity for a list screen with a filter panel that slides up from the bottom. The panel
 * holds checkable rows for agenda states, a notes toggle and tag categories, and it reads from and
 * writes to a ListControlPanel. Subclasses call assignFilterPanelViews first, then
 * setUpFilterControls, fill filterListItems (addStateTogglesToFilterList puts the toggle group at
 * the top) and call createFilterPanelAdapter. A tap changes either the control panel's agenda or
 * notes state or the adapter's selectedItems map, and getView reads that same state back to draw
 * each checkbox. closeFilterPanel turns any pending change into reinitAdapter and then calls
 * loadData.
 */
package com.telrerix.eventsential.activity.shared

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.telrerix.eventsential.R
import com.telrerix.eventsential.model.FilterListItem
import com.telrerix.eventsential.ui.other.FilterPanelContainer
import com.telrerix.eventsential.ui.other.ListControlPanel
import com.telrerix.eventsential.ui.other.NestedScrollingListView
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.setColor
import com.telrerix.eventsential.util.Extensions.show
import timber.log.Timber

/**
 * Abstract: subclasses supply the views, the row data and what loadData does.
 */
abstract class FilterableListActivity : BaseActivity() {
    /**
     * Called at the end of every closeFilterPanel, whether or not any filter changed; while it is
     * null, closing reloads nothing.
     */
    protected var loadData: (() -> Unit)? = null

    protected var menu: Menu? = null

    // Filter panel members
    protected var controlPanel: ListControlPanel? = null
    /**
     * The lateinit views throw if read before assignFilterPanelViews has run.
     */
    private lateinit var filterPanelClearAll: Button
    private lateinit var filterListView: ListView
    private lateinit var filterPanelClose: Button
    protected lateinit var filterPanel: FilterPanelContainer
    private lateinit var filterPanelTopBar: FrameLayout
    /**
     * Set true when the panel opens, and false as soon as close starts, before the slide-out has
     * finished.
     */
    protected var filterPanelOpen = false
    /**
     * Set by row taps and by clear-all; closeFilterPanel consumes it and resets it to false.
     */
    private var filterOptionsHaveChanged = false
    /**
     * This class only ever sets it to true, on a close that follows a change.
     */
    protected var reinitAdapter = false

    /**
     * addStateTogglesToFilterList appends to this list; the adapter shows whatever list is passed
     * to createFilterPanelAdapter.
     */
    protected var filterListItems : ArrayList<FilterListItem> = ArrayList()
    protected var filterPanelAdapter: FilterPanelAdapter? = null

    /**
     * Must run before setUpFilterControls, createFilterPanelAdapter, openFilterPanel and
     * closeFilterPanel, because all of them touch the lateinit views.
     */
    protected fun assignFilterPanelViews(controlPanel: ListControlPanel,
                                         filterPanel: FilterPanelContainer,
                                         filterListView: NestedScrollingListView,
                                         filterPanelClose: Button,
                                         filterPanelClearAll: Button,
                                         filterPanelTopBar: FrameLayout) {
        this.controlPanel = controlPanel
        this.filterPanel = filterPanel
        this.filterListView = filterListView
        this.filterPanelClose = filterPanelClose
        this.filterPanelClearAll = filterPanelClearAll
        this.filterPanelTopBar = filterPanelTopBar
    }

    protected fun setUpFilterControls() {
        filterPanelClose.setOnClickListener {
            closeFilterPanel()
        }

        // Clear-all empties the category selection, resets agenda to the first state and turns
        // notes off, then closes the panel, which reloads the data.
        filterPanelClearAll.setOnClickListener {
            filterPanelAdapter?.selectedItems?.clear()
            filterPanelAdapter?.notifyDataSetChanged()

            controlPanel?.let {
                // The first agenda state serves as the default; with an empty list the agenda
                // state is left as it is.
                val defaultAgendaState = it.allAgendaStates.firstOrNull()

                defaultAgendaState?.let { state -> it.setAgendaState(state, false) }

                it.setNotesState(false, false)
            }

            filterOptionsHaveChanged = true
            closeFilterPanel()
        }

        filterPanelTopBar.setBackgroundColor(brandingColor)

        // Item click
        filterListView.setOnItemClickListener { _, view, position, _ ->
            filterPanelAdapter?.let {
                // Heading rows are disabled, so taps on them do nothing.
                if (it.isEnabled(position)) {
                    val item: FilterListItem? = it.getItem(position)
                    item ?: return@setOnItemClickListener

                    val tagId = item.tagId
                    val checkbox = view.findViewById<View>(R.id.checkBox) as? CheckBox

                    // Agenda Option
                    if (tagId == null && item.stockItemType != FilterListItem.StockItemType.NOTES) {
                        return@setOnItemClickListener
                    } else if (item.stockItemType == FilterListItem.StockItemType.AGENDA) {
                        controlPanel?.let { cp ->
                            if (cp.agendaState.first == tagId?.toInt() && cp.allAgendaStates.isNotEmpty()) {
                                //We are unchecking the current setting, should default to full event
                                val defaultAgendaState = cp.allAgendaStates.firstOrNull()

                                defaultAgendaState?.let { state -> cp.setAgendaState(state, false) }
                                checkbox?.isChecked = false
                            } else {
                                controlPanel?.setAgendaState(Pair(item.tagId?.toInt() ?: 0, item.label), false)
                                checkbox?.isChecked = true
                            }
                        }

                        // Drops every AGENDA entry in selectedItems except this row's, so at most
                        // one agenda entry stays; agenda check marks come from
                        // controlPanel.agendaState, not this map.
                        var selectedItems = it.selectedItems.filter {e -> e.value.stockItemType == FilterListItem.StockItemType.AGENDA && e.value.tagId != item.tagId }

                        for(selectedItem in selectedItems)
                        {
                            it.selectedItems.remove(selectedItem.key)
                        }
                    } else if (item.stockItemType == FilterListItem.StockItemType.NOTES) {
                        // With no control panel the old state counts as off, so the checkbox turns
                        // on even though nothing stores that state.
                        val oldNotesState = controlPanel?.notesToggleState ?: false
                        Timber.v("Current notes state: $oldNotesState")

                        controlPanel?.setNotesState(!oldNotesState, false)
                        checkbox?.isChecked = !oldNotesState
                    } // Category filtering
                    else if (it.selectedItems.contains(tagId)) {
                        it.selectedItems.remove(tagId)

                        checkbox?.isChecked = it.selectedItems.contains(tagId)
                    } else if (tagId != null) {
                        it.selectedItems.put(tagId, item)

                        checkbox?.isChecked = it.selectedItems.contains(tagId)
                    }

                    // The full refresh also unchecks the previously active agenda row, because
                    // getView re-reads agendaState.
                    filterOptionsHaveChanged = true
                    // For checkbox changes
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Adds every agenda state after the first, because the first is the default that unchecking
     * returns to. Then adds a notes row if hasNotes is true, and inserts a heading at index 0 only
     * if the list is non-empty. For example, states [(0,Full),(3,Day1)] with notes give [Heading,
     * Day1(3), Notes]. A single agenda state with no notes adds nothing, not even the heading.
     */
    protected fun addStateTogglesToFilterList()
    {
        controlPanel?.let { cp ->
            for (agendaState in cp.allAgendaStates.drop(1)) {
                filterListItems.add(
                    FilterListItem(agendaState.second, FilterListItem.RowType.ITEM,
                    FilterListItem.StockItemType.AGENDA,
                     agendaState.first.toLong(), null)
                )
            }
        }
        controlPanel?.let {
            if (it.hasNotes) {
                filterListItems.add(
                    FilterListItem(getString(R.string.ListNotesLabel),
                        FilterListItem.RowType.ITEM,
                        FilterListItem.StockItemType.NOTES, null, null)
                )
            }
        }

        if (filterListItems.isNotEmpty()) {
            filterListItems.add(
                0,
                FilterListItem(
                    getString(R.string.FilterPanelToggleGroupHeading),
                    FilterListItem.RowType.HEADING,
                    null, null, null
                )
            )
        }
    }

    /**
     * Every call builds a new adapter, so its selectedItems starts empty.
     */
    protected fun createFilterPanelAdapter(ctx: Context, items: ArrayList<FilterListItem>)
    {
        filterPanelAdapter = FilterPanelAdapter(ctx, R.layout.listitem_filter, items)
        filterListView.adapter = filterPanelAdapter
    }

    /**
     * An inner class so that getView can read brandingColor and controlPanel from the activity.
     */
    protected inner class FilterPanelAdapter(private val ctx: Context, private val resource: Int, items: ArrayList<FilterListItem>) :
            ArrayAdapter<FilterListItem>(ctx, resource, items) {
        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Category selections keyed by tagId; the click listener and clear-all change it, and
         * getView reads it.
         */
        val selectedItems = HashMap<Long, FilterListItem>()

        /**
         * Rows are enabled only when the item exists and is an ITEM row; a failing getItem is
         * logged and the row is treated as disabled.
         */
        override fun isEnabled(position: Int): Boolean {
            return try {
                val item: FilterListItem? = getItem(position)
                item != null && item.rowType == FilterListItem.RowType.ITEM
            } catch (ex: Exception) {
                Timber.e(ex, "Exception caught in filter panel adapter isEnabled()")
                false
            }

        }

        /**
         * A failed item lookup, or a recycled view that is not a FrameLayout, returns an empty
         * plain View rather than a bound row. Each row is a FrameLayout that wraps the inflated
         * resource.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item: FilterListItem? = try {
                getItem(position)
            } catch (ex: NullPointerException) {
                Timber.e(ex, "List item was null (position: $position)")
                return View(ctx)
            } catch (ex: IndexOutOfBoundsException) {
                Timber.e(ex, "Index out of bounds")
                return View(ctx)
            } catch (ex: Exception) {
                Timber.e(ex, "Unknown exception")
                return View(ctx)
            }

            val row: FrameLayout
            if (convertView == null) {
                row = FrameLayout(context)
                inflater.inflate(resource, row, true)
            } else {
                if (convertView is FrameLayout) {
                    row = convertView
                } else {
                    return View(ctx)
                }
            }

            // A null item gets the inflated but unbound row.
            item ?: return row

            // Reference our views
            val heading: TextView
            val checkBox: CheckBox
            // The holder is cached under R.id.viewHolder, so the findViewById lookups happen once
            // per row view.
            if (row.getTag(R.id.viewHolder) != null) {
                val viewHolder: FilterViewHolder = row.getTag(R.id.viewHolder) as FilterViewHolder
                heading = viewHolder.heading
                checkBox = viewHolder.checkBox
            } else {
                heading = row.findViewById(R.id.headingLabel)
                checkBox = row.findViewById(R.id.checkBox)
                row.setTag(R.id.viewHolder, FilterViewHolder(heading, checkBox))
            }

            when (item.rowType) {
                FilterListItem.RowType.HEADING -> {
                    heading.show()
                    checkBox.hide()
                    heading.text = item.label
                }
                FilterListItem.RowType.ITEM -> {
                    heading.hide()

                    checkBox.show()
                    checkBox.setColor(brandingColor)
                    val tagId = item.tagId
                    checkBox.text = item.label

                    // Agenda rows are checked when their tagId equals the control panel's current
                    // agenda id. The notes row follows notesToggleState, and category rows follow
                    // selectedItems.
                    val tagIsSelected = if (item.stockItemType == FilterListItem.StockItemType.AGENDA) {
                        item.tagId == controlPanel?.agendaState?.first?.toLong()
                    } else if (item.stockItemType == FilterListItem.StockItemType.NOTES) {
                        controlPanel?.let { it.notesToggleState } ?: false
                    } else if (tagId != null) {
                        selectedItems.contains(tagId)
                    } else {
                        false
                    }

                    checkBox.isChecked = tagIsSelected
                }
                // A null rowType leaves the row showing whatever it last displayed or was inflated
                // with.
                null -> {}
            }

            return row
        }
    }

    /**
     * Slides the panel up from one screen height below to 0 with deceleration. The list is
     * refreshed first, so the check marks match the current state.
     */
    protected fun openFilterPanel() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val screenHeight = metrics.heightPixels

        filterPanel.show()
        filterPanelAdapter?.notifyDataSetChanged()
        filterPanelOpen = true

        // The panel is moved below the screen before the animator starts, so the slide begins
        // outside the visible area.
        filterPanel.translationY = screenHeight.toFloat()

        val openAnimation = ObjectAnimator.ofFloat(filterPanel, View.TRANSLATION_Y, screenHeight.toFloat(), 0f)
        openAnimation.interpolator = DecelerateInterpolator()
        openAnimation.duration = ANIMATION_DURATION
        openAnimation.start()
    }

    /**
     * Slides the panel down by the screen height with acceleration and hides it when the animation
     * ends. The flag and reload work below runs at once, without waiting for the animation.
     */
    protected fun closeFilterPanel() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val screenHeight = metrics.heightPixels
        filterPanelOpen = false

        val closeAnimation = ObjectAnimator.ofFloat(filterPanel, View.TRANSLATION_Y, 0f, screenHeight.toFloat())
        closeAnimation.interpolator = AccelerateInterpolator()
        closeAnimation.duration = ANIMATION_DURATION
        closeAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                filterPanel.hide()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        closeAnimation.start()

        // Turns the pending-change flag into reinitAdapter and clears it, so the next close with
        // no taps leaves reinitAdapter as it is.
        if (filterOptionsHaveChanged) {
            reinitAdapter = true
            filterOptionsHaveChanged = false
        }

        loadData?.invoke()
    }

    /**
     * Cached on each row as a tag so that getView can reuse the heading and checkbox.
     */
    protected class FilterViewHolder(val heading: TextView, val checkBox: CheckBox)

    companion object {
        /**
         * Milliseconds, used for both the open and the close slide.
         */
        private const val ANIMATION_DURATION = 300L
    }
}

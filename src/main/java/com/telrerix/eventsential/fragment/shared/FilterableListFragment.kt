/*
 * Adds a slide-up filter panel to a list fragment. The panel is a ListView of FilterListItem rows,
 * drawn by FilterPanelAdapter. Agenda and notes rows read and write the ListControlPanel state,
 * while plain tag rows are kept in the adapter's selectedItems map. A subclass must call
 * assignFilterPanelViews before setUpFilterControls or the open and close methods, because those
 * use lateinit views. Any change made in the panel is held in filterOptionsHaveChanged until the
 * panel closes, where it becomes reinitAdapter and loadData is called.
 */
package com.telrerix.eventsential.fragment.shared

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
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.setColor
import com.telrerix.eventsential.util.Extensions.show

import timber.log.Timber

abstract class FilterableListFragment: BaseFragment() {

    protected var menu : Menu? = null
    protected var controlPanel : ListControlPanel? = null
    /**
     * Set by any handled row tap or by clear-all, and cleared only when closeFilterPanel turns it
     * into reinitAdapter.
     */
    private var filterOptionsHaveChanged = false
    protected var filterPanelAdapter : FilterPanelAdapter? = null

    protected var filterListItems = ArrayList<FilterListItem>()

    protected var filterPanelOpen = false
    /**
     * closeFilterPanel sets this to true when filters changed since the last close, before it
     * calls loadData.
     */
    protected var reinitAdapter = false

    private lateinit var filterPanelTopBar: FrameLayout
    private lateinit var filterPanelClose: Button
    private lateinit var filterPanelClearAll: Button
    private lateinit var filterListView: ListView
    protected lateinit var filterPanel: FilterPanelContainer

    /**
     * The adapter assigned here may still be null. createFilterPanelAdapter sets it on the
     * ListView again later.
     */
    protected fun assignFilterPanelViews(fragmentView: View) {
        controlPanel = fragmentView.findViewById(R.id.controlPanel)
        filterPanel = fragmentView.findViewById(R.id.filterPanelContent)
        filterListView = fragmentView.findViewById(R.id.filterListView)
        filterListView.adapter = filterPanelAdapter
        filterPanelClose = fragmentView.findViewById(R.id.filterCloseButton)
        filterPanelClearAll = fragmentView.findViewById(R.id.filterClearButton)
        filterPanelTopBar = fragmentView.findViewById(R.id.filterTopBar)
    }

    protected fun setUpFilterControls() {
        filterPanelClose.setOnClickListener { closeFilterPanel() }
        // Clear-all empties the tag selections, sets the agenda back to its first state and turns
        // notes off. It counts as a change, so closing the panel reloads the data.
        filterPanelClearAll.setOnClickListener {
            filterPanelAdapter?.selectedItems?.clear()
            filterPanelAdapter?.notifyDataSetChanged()
            controlPanel?.apply {
                // The first agenda state never gets a row, because addStateTogglesToFilterList
                // drops it, so it serves as the unfiltered agenda.
                allAgendaStates.firstOrNull()?.let { setAgendaState(it, false) }
                setNotesState(false, false)
            }
            filterOptionsHaveChanged = true
            closeFilterPanel()
        }
        filterPanelTopBar.setBackgroundColor(brandingColor)

        filterListView.setOnItemClickListener { _, itemView, position, _ ->
            with(filterPanelAdapter) {
                // Heading rows are disabled, so taps on them do nothing.
                if (this == null || !isEnabled(position)) return@setOnItemClickListener
                val item = getItem(position) ?: return@setOnItemClickListener
                val tagId = item.tagId
                val checkbox = itemView.findViewById<View>(R.id.checkBox) as? CheckBox

                // Rows without a tagId are ignored unless they are the notes row. Agenda rows
                // always carry an id.
                if (tagId == null && item.stockItemType != FilterListItem.StockItemType.NOTES) return@setOnItemClickListener

                // Agenda rows behave like radio buttons. The later filter builds a separate list
                // first, so removing keys from selectedItems inside forEach does not change the
                // map while it is being iterated.
                if (item.stockItemType == FilterListItem.StockItemType.AGENDA) {
                    this@FilterableListFragment.controlPanel?.apply {
                        // Takes the current agenda id from the first component of the agendaState
                        // pair.
                        val (currentAgendaId) = agendaState

                        // Tapping the active agenda turns it off. For example, with states
                        // [(0,"All"),(3,"Mine")] and agenda 3 active, tapping the row with tagId 3
                        // goes back to (0,"All") and unchecks the box.
                        if (item.tagId?.toInt() == currentAgendaId && allAgendaStates.isNotEmpty()) {
                            allAgendaStates.firstOrNull()?.let { setAgendaState(it, false) }
                            checkbox?.isChecked = false
                        } else {
                            setAgendaState((item.tagId?.toInt() ?: 0) to item.label, false)
                            checkbox?.isChecked = true
                        }
                    }

                    // Only one agenda state can be selected, so drop any other agenda selections
                    selectedItems
                        .filter { it.value.stockItemType == FilterListItem.StockItemType.AGENDA && it.value.tagId != item.tagId }
                        .forEach { selectedItems.remove(it.key) }
                } else if (item.stockItemType == FilterListItem.StockItemType.NOTES) {
                    // Inside this block, this is the current notes state, or false when there is
                    // no control panel. The notes state and the checkbox are both set to its
                    // opposite.
                    with(this@FilterableListFragment.controlPanel?.notesToggleState ?: false) {
                        Timber.v("Current notes state: ${this}")
                        this@FilterableListFragment.controlPanel?.setNotesState(!this, false)
                        checkbox?.isChecked = !this
                    }
                } else {
                    if (tagId != null) {
                        // Tag rows toggle their entry in selectedItems, keyed by tagId. The
                        // checkbox is then read back from the map, so it always matches the stored
                        // selection.
                        when (selectedItems.containsKey(tagId)) {
                            true -> {
                                selectedItems.remove(tagId)
                                checkbox?.isChecked = selectedItems.containsKey(tagId)
                            }
                            else -> {
                                selectedItems[tagId] = item
                                checkbox?.isChecked = selectedItems.containsKey(tagId)
                            }
                        }
                    }
                }

                // Redrawing makes getView work out every checkbox again from the new state.
                filterOptionsHaveChanged = true
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Adds a row for each agenda state except the first, then a notes row if the control panel has
     * notes. The Int ids become Long so they can be compared with tagId.
     */
    protected fun addStateTogglesToFilterList() {
        controlPanel?.apply {
            allAgendaStates?.drop(1)?.forEach { (id, label) -> filterListItems.add(FilterListItem(label, FilterListItem.RowType.ITEM, FilterListItem.StockItemType.AGENDA, id.toLong(), null)) }
            if (hasNotes) {
                filterListItems.add(FilterListItem(getString(R.string.ListNotesLabel), FilterListItem.RowType.ITEM, FilterListItem.StockItemType.NOTES, null, null))
            }
        }

        // The heading goes in at index 0 whenever the list has any rows, including rows added
        // before this call.
        if (filterListItems.isNotEmpty()) {
            filterListItems.add(0, FilterListItem(getString(R.string.FilterPanelToggleGroupHeading), FilterListItem.RowType.HEADING, null, null, null))
        }
    }

    /**
     * A new adapter starts with an empty selectedItems map, so any earlier tag selections are
     * dropped.
     */
    protected fun createFilterPanelAdapter(ctx: Context, items: ArrayList<FilterListItem>) {
        filterPanelAdapter = FilterPanelAdapter(ctx, R.layout.listitem_filter, items)
        filterListView.adapter = filterPanelAdapter
    }

    /**
     * Returns without showing anything if the fragment has no activity. The panel starts one
     * screen height below its place and slides up to 0 with deceleration.
     */
    protected fun openFilterPanel() {
        val displaymetrics = DisplayMetrics()
        (activity ?: return).windowManager.defaultDisplay.getMetrics(displaymetrics)
        val height = displaymetrics.heightPixels

        filterPanel.show()
        // Refreshes the rows so the agenda and notes checkboxes match the control panel state,
        // which may have changed elsewhere.
        filterPanelAdapter?.notifyDataSetChanged()
        filterPanelOpen = true

        filterPanel.translationY = height.toFloat()
        val animator = ObjectAnimator.ofFloat(filterPanel, View.TRANSLATION_Y, height.toFloat(), 0f)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = ANIMATION_DURATION
        animator.start()
    }

    /**
     * filterPanelOpen turns false at once, but the view is hidden only when the slide-down
     * animation ends.
     */
    protected fun closeFilterPanel() {
        val displaymetrics = DisplayMetrics()
        (activity ?: return).windowManager.defaultDisplay.getMetrics(displaymetrics)
        val height = displaymetrics.heightPixels

        filterPanelOpen = false
        val animator = ObjectAnimator.ofFloat(filterPanel, View.TRANSLATION_Y, 0f, height.toFloat())
        animator.interpolator = AccelerateInterpolator()
        animator.duration = ANIMATION_DURATION
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) { filterPanel.hide() }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()

        // The flag is handed over to reinitAdapter and reset, so that a later close with no
        // changes does not ask for a rebuild again.
        if (filterOptionsHaveChanged) {
            this.reinitAdapter = true
            this.filterOptionsHaveChanged = false
        }
        // loadData runs right away, while the panel is still sliding away, not after the animation
        // ends.
        loadData()
    }

    /**
     * Cached in each row's view tag so findViewById runs only once per inflated row.
     */
    protected class FilterViewHolder(val heading: TextView, val checkBox: CheckBox)

    inner class FilterPanelAdapter(private val ctx: Context, private val resource: Int, items : ArrayList<FilterListItem>)
        : ArrayAdapter<FilterListItem>(ctx, resource, items) {

        val selectedItems = HashMap<Long, FilterListItem>()
        private val inflater : LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Only ITEM rows are clickable. A failed lookup is logged and the row is treated as
         * disabled.
         */
        override fun isEnabled(position: Int): Boolean {
            return try {
                getItem(position)?.rowType == FilterListItem.RowType.ITEM
            } catch (e: Exception) {
                Timber.e(e, "Exception caught in filter panel adapter isEnabled()")
                false
            }
        }

        /**
         * A failed item lookup returns an empty placeholder View. Rows are reused through
         * convertView, and each is built as a FrameLayout holding the inflated row layout.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = try {
                getItem(position)
            }
            catch (e: NullPointerException) {
                Timber.e(e, "List item was null (position: $position)")
                return View(ctx)
            }
            catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return View(ctx)
            }
            catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                return View(ctx)
            }

            val view = convertView ?: FrameLayout(context).apply {
                inflater.inflate(resource, this, true)
            }

            // A recycled view that is not a FrameLayout cannot hold the row layout, so a blank
            // view is returned instead.
            if (view !is FrameLayout) return View(ctx)
            if (item == null) return view
            // Reads the cached holder if there is one. Otherwise it looks up the heading and
            // checkbox and stores them as a holder on the view.
            val (heading, checkBox) = with(view.getTag(R.id.viewHolder)) {
                if (this != null) {
                    this as FilterViewHolder
                    Pair(this.heading, this.checkBox)
                } else {
                    Pair(
                            first = view.findViewById<TextView>(R.id.headingLabel),
                            second = view.findViewById<CheckBox>(R.id.checkBox)
                    ).also { view.setTag(R.id.viewHolder, FilterViewHolder(it.first, it.second)) }
                }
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
                    // The checked state comes from the real state, not from the view. Agenda rows
                    // compare their Long tagId with the control panel's Int agenda id, notes rows
                    // read the notes toggle, and tag rows check selectedItems.
                    checkBox.isChecked = when (item.stockItemType) {
                        FilterListItem.StockItemType.AGENDA -> item.tagId == controlPanel?.agendaState?.first?.toLong()
                        FilterListItem.StockItemType.NOTES -> controlPanel?.notesToggleState == true
                        else -> if (tagId == null) false else selectedItems.containsKey(tagId)
                    }
                }
                null -> {}
            }
            return view
        }
    }

    companion object {
        /**
         * Length in milliseconds of both the open and the close slide animations.
         */
        private const val ANIMATION_DURATION = 300L
    }
}

/*
 * Keeps the list's view state inside the bar: search text, agenda state, notes toggle, custom
 * toggles and active filters. It redraws its chips whenever that state changes. The owner must
 * call configure() after inflation, because configure() supplies the callback, branding colour and
 * option lists that renderToggles and renderActiveFilters read. The owner reads the getters when
 * notified and pushes filter changes back with setActiveFilters.
 */
package com.telrerix.eventsential.ui.other

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.databinding.ListControlPanelBinding
import com.telrerix.eventsential.databinding.ListControlPanelItemBinding
import com.telrerix.eventsential.databinding.ListControlPanelItemSelectedBinding
import com.telrerix.eventsential.model.FilterListItem

/**
 * The search / sort / filter bar above a list (layout list_control_panel, whose root is this view).
 * It holds the list's view state and reports each change to the owner through the callback given
 * to configure():
 * * "EventDataChanged": the search text, agenda state or notes toggle changed;
 * * "SortChanged" with the chosen sort option id (Int);
 * * "FilterPanelToggled": the filters button was tapped;
 * * "FilterRemoved" with the tagId (Long) of an active filter chip that was tapped;
 * * a custom filter's key (for example "ApptsConfigId-42") after that toggle flipped.
 * Setters called with notify = false change the state without calling back.
 */
class ListControlPanel : LinearLayout {
    /**
     * Bound in onFinishInflate, so it exists only after inflation. renderActiveFilters checks for
     * it because the activeFilters setter may run earlier.
     */
    private lateinit var binding: ListControlPanelBinding
    /**
     * Null until configure(). Every notification goes through a safe call, so changes made before
     * then are silent.
     */
    private var onEventReceived: ((String, Any?) -> Unit)? = null
    private var brandingColor = 0

    /** The first agenda state is the default ("everything"); the others narrow the list. */
    var allAgendaStates: List<Pair<Int, String>> = emptyList()
        private set

    @get:JvmName("agendaStateValue")
    var agendaState: Pair<Int, String> = Pair(0, "")
        private set

    var hasNotes = false
        private set

    @get:JvmName("notesToggleStateValue")
    var notesToggleState = false
        private set

    /** The trimmed, lower-cased search text (items match it against their lower-cased toString()), or null while the search is empty. */
    var activeSearch: String? = null
        private set

    @get:JvmName("activeFiltersValue")
    @set:JvmName("assignActiveFilters")
    var activeFilters: List<FilterListItem> = emptyList()
        set(value) {
            field = value
            renderActiveFilters()
        }

    private var sortOptions: List<Pair<Int, String>> = emptyList()
    private var customFilters: List<Pair<String, String>> = emptyList()
    /**
     * Custom toggle states are kept by key and survive re-rendering and re-configuring; a key
     * never tapped reads as false.
     */
    private val customStates = HashMap<String, Boolean>()
    private val customChips = ArrayList<TextView>()
    /**
     * Text colours taken from the first toggle before any highlight changes it, then reused to
     * restore every toggle.
     */
    private var plainTextColors: ColorStateList? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Listeners are attached once here, so configure() can run again without stacking them.
        binding = ListControlPanelBinding.bind(this)

        binding.searchIcon.setOnClickListener { expandSearch() }
        // Clearing the text runs the watcher, which clears activeSearch and notifies; then the
        // keyboard is dismissed.
        binding.searchCancel.setOnClickListener {
            binding.search.setText("")
            inputMethodManager().hideSoftInputFromWindow(binding.search.windowToken, 0)
        }
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The text is normalised before comparing, so case and surrounding-space edits
                // don't notify. Going from "Foo" to "foo " gives "foo" again and no event, and an
                // all-space field gives null.
                val search = s?.toString()?.trim()?.lowercase()?.ifEmpty { null }
                // The cancel button follows the raw text, so it shows even when the field holds
                // only spaces.
                binding.searchCancel.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
                if (search != activeSearch) {
                    activeSearch = search
                    onEventReceived?.invoke("EventDataChanged", null)
                }
            }
        })
        binding.agenda.setOnClickListener {
            // Each tap moves to the next agenda state, wrapping back to the default.
            if (allAgendaStates.isEmpty()) return@setOnClickListener
            // A current state missing from the list gives -1, so the next index is 0 and the tap
            // lands on the default. With three states, a tap at index 2 gives (2 + 1) % 3 = 0 and
            // wraps back.
            val index = allAgendaStates.indexOfFirst { it.first == agendaState.first }
            allAgendaStates.getOrNull((index + 1) % allAgendaStates.size)?.let { setAgendaState(it) }
        }
        binding.notes.setOnClickListener { setNotesState(!notesToggleState, true) }
        binding.sortContainer.setOnClickListener { showSortMenu() }
        binding.filtersContainer.setOnClickListener { onEventReceived?.invoke("FilterPanelToggled", null) }
    }

    /**
     * Sets up which controls show. Agenda states (filterOptions) show the agenda toggle when there
     * are at least two and hasContacts is set; hasBriefcase shows the notes toggle; each custom
     * filter becomes a toggle chip keyed by its first value.
     */
    fun configure(
        onEventReceived: (String, Any?) -> Unit,
        brandingColor: Int,
        hasSearch: Boolean,
        hasContacts: Boolean,
        hasBriefcase: Boolean,
        sortOptions: List<Pair<Int, String>>?,
        filterOptions: List<Pair<Int, String?>>? = null,
        customFilters: List<Pair<String, String>>? = null
    ) {
        this.onEventReceived = onEventReceived
        this.brandingColor = brandingColor
        this.sortOptions = sortOptions ?: emptyList()
        this.customFilters = customFilters ?: emptyList()
        allAgendaStates = filterOptions?.map { Pair(it.first, it.second ?: "") } ?: emptyList()
        // Re-configuring keeps the chosen agenda state while its id is still offered. Otherwise it
        // drops to the first state, or to (0, "") when none are given.
        agendaState = allAgendaStates.firstOrNull { it.first == agendaState.first } ?: allAgendaStates.firstOrNull() ?: Pair(0, "")
        hasNotes = hasBriefcase

        binding.searchContainer.visibility = if (hasSearch) VISIBLE else GONE
        binding.agenda.visibility = if (hasContacts && allAgendaStates.size > 1) VISIBLE else GONE
        binding.notes.visibility = if (hasNotes) VISIBLE else GONE
        // With a single sort option there is nothing to choose, so the control is hidden; the
        // label always starts at the first option.
        binding.sortContainer.visibility = if (this.sortOptions.size > 1) VISIBLE else GONE
        binding.sortLabel.text = this.sortOptions.firstOrNull()?.second
        for (icon in listOf(binding.searchIcon, binding.searchCancel, binding.sortIcon, binding.filtersIcon)) {
            icon.setColorFilter(brandingColor, PorterDuff.Mode.SRC_IN)
        }
        ViewCompat.setBackgroundTintList(binding.filtersBadge, ColorStateList.valueOf(brandingColor))

        renderToggles()
        renderActiveFilters()
    }

    fun getAgendaState(): Pair<Int, String> = agendaState

    /**
     * A null label is stored as empty text. With notify = false the owner can restore a saved
     * state without being called back.
     */
    fun setAgendaState(state: Pair<Int, String?>, notify: Boolean = true) {
        agendaState = Pair(state.first, state.second ?: "")
        renderToggles()
        if (notify) onEventReceived?.invoke("EventDataChanged", null)
    }

    fun getNotesToggleState(): Boolean = notesToggleState

    fun setNotesState(state: Boolean, notify: Boolean) {
        notesToggleState = state
        renderToggles()
        if (notify) onEventReceived?.invoke("EventDataChanged", null)
    }

    fun setActiveFilters(filters: List<FilterListItem>) {
        activeFilters = filters
    }

    fun setHasFilters(hasFilters: Boolean) {
        binding.filtersContainer.visibility = if (hasFilters) VISIBLE else GONE
    }

    fun getCustomState(key: String): Boolean = customStates[key] == true

    /** Puts the cursor in the search field and opens the keyboard. */
    fun expandSearch() {
        binding.search.requestFocus()
        inputMethodManager().showSoftInput(binding.search, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun showSortMenu() {
        val popup = PopupMenu(context, binding.sortContainer)
        // Each menu item's id is the sort option's id and its order is its list position, so the
        // menu keeps the given order and the callback receives the id.
        sortOptions.forEachIndexed { index, (id, label) -> popup.menu.add(0, id, index, label) }
        // Returning true marks the click as handled. The label changes and the owner is notified
        // even when the same option is picked again.
        popup.setOnMenuItemClickListener { item ->
            binding.sortLabel.text = item.title
            onEventReceived?.invoke("SortChanged", item.itemId)
            true
        }
        popup.show()
    }

    /** The agenda and notes chips are highlighted while they narrow the list. */
    private fun renderToggles() {
        val agendaActive = allAgendaStates.isNotEmpty() && agendaState.first != allAgendaStates.first().first
        binding.agenda.text = agendaState.second
        highlight(binding.agenda, agendaActive)
        highlight(binding.notes, notesToggleState)

        // Custom filter chips sit in the controls row right after the notes toggle.
        customChips.forEach { binding.customCustomer.removeView(it) }
        // Every pass rebuilds all custom chips so their look follows customStates. The old chips
        // must be removed first or they would pile up.
        customChips.clear()
        for ((key, label) in customFilters) {
            // Each chip goes right after the notes toggle, plus the chips already placed. With
            // notes at index 3, the first chip lands at 4 and the second at 5, keeping
            // customFilters order.
            val index = binding.customCustomer.indexOfChild(binding.notes) + 1 + customChips.size
            val chip = chip(binding.customCustomer, label, getCustomState(key), index)
            customChips.add(chip)
            chip.setOnClickListener {
                // The state is flipped before re-rendering so the new chip shows it. The owner is
                // told the key afterwards and reads the value with getCustomState.
                customStates[key] = !getCustomState(key)
                renderToggles()
                onEventReceived?.invoke(key, null)
            }
        }
        updateBadge()
    }

    /** One selected chip per active filter; tapping a chip removes that filter. */
    private fun renderActiveFilters() {
        if (!::binding.isInitialized) return
        binding.activeFiltersContainer.removeAllViews()
        // Filters without a tagId get no chip and don't count toward the badge, since there is no
        // id to report on removal.
        val removable = activeFilters.filter { it.tagId != null }
        binding.activeFiltersContainer.visibility = if (removable.isEmpty()) GONE else VISIBLE
        for (filter in removable) {
            chip(binding.activeFiltersContainer, filter.label, true).setOnClickListener {
                // Assigning the property runs its setter, which rebuilds the chips without this
                // one before the owner hears of the removal.
                activeFilters = activeFilters - filter
                onEventReceived?.invoke("FilterRemoved", filter.tagId)
            }
        }
        updateBadge()
    }

    private fun updateBadge() {
        val agendaActive = allAgendaStates.isNotEmpty() && agendaState.first != allAgendaStates.first().first
        // Badge = removable filters + 1 for a non-default agenda + 1 for notes on; custom toggles
        // are not counted. Two tagged filters with notes on show 3, and a total of 0 hides the
        // badge.
        val count = activeFilters.count { it.tagId != null } +
            (if (agendaActive) 1 else 0) + (if (notesToggleState) 1 else 0)
        binding.filtersBadge.text = count.toString()
        binding.filtersBadge.visibility = if (count > 0) VISIBLE else GONE
    }

    private fun chip(parent: LinearLayout, label: String, selected: Boolean, index: Int = -1): TextView {
        val inflater = LayoutInflater.from(context)
        // Selected and plain chips come from different layouts. They are inflated without
        // attaching, so the index can be given to addView.
        val chip = if (selected) {
            ListControlPanelItemSelectedBinding.inflate(inflater, parent, false).item
        } else {
            ListControlPanelItemBinding.inflate(inflater, parent, false).item
        }
        // An index of -1 appends at the end, which is how active-filter chips are added in order.
        parent.addView(chip, index)
        chip.text = label
        if (selected) ViewCompat.setBackgroundTintList(chip, ColorStateList.valueOf(brandingColor))
        return chip
    }

    /** An active toggle is drawn in the branding colour. */
    private fun highlight(view: TextView, active: Boolean) {
        // The plain colours are captured once, from whichever toggle is highlighted first, and
        // then shared by all toggles.
        val plain = plainTextColors ?: view.textColors.also { plainTextColors = it }
        view.isSelected = active
        if (active) view.setTextColor(brandingColor) else view.setTextColor(plain)
    }
}

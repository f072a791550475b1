/*
 * Shows the selected event's people directory as a list grouped by family-name initial, with
 * favorites first, and opens a person's profile when a row is tapped. onResume registers a
 * broadcast receiver, tints the disclosure icons and calls loadData. loadData queries the event's
 * entries, merges those linked by alternate IDs, applies any submitted search, sorts the result
 * and rebuilds the shared listItems list that DirectoryAdapter renders. getView stores IDs in row
 * tags, and the click listener reads them back for openProfile. On phones openProfile starts an
 * activity; in tablet mode it fills a detail pane.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentDirectoryBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.fragment.shared.SocialProfileFragment
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import timber.log.Timber

class DirectoryFragment : BaseFragment() {
    
    /**
     * Non-null only between onCreateView and onDestroyView, so any use of binding outside that
     * window throws.
     */
    private var _binding: FragmentDirectoryBinding? = null
    private val binding get() = _binding!!
    
    /**
     * Cleared in onDestroyView so the next loadData builds a new adapter and attaches it to the
     * newly inflated list view.
     */
    private var directoryAdapter: DirectoryAdapter? = null
    private var directoryReceiver: DirectoryUpdateReceiver? = null
    /**
     * The adapter wraps this same list instance, so loadData clears and refills it in place and
     * then only needs notifyDataSetChanged.
     */
    private val listItems = ArrayList<GroupedListItem<EventDirectoryEntry>>()
    /**
     * Keys of the account's favorite map; loadData, the section headers and the avatar badge all
     * read it.
     */
    private var favoriteEmailHashes: Set<String> = mutableSetOf()
    
    /**
     * Kept after the search view collapses, but ignored while isSearchActive is false.
     */
    private var activeSearchQuery: String? = null
    private var isSearchActive = false
    
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null

    /**
     * The search menu item; onSearchPressed expands it.
     */
    private var searchActionView: MenuItem? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setHasOptionsMenu(true)
        // Created once per fragment instance, then registered in onResume and unregistered in
        // onPause.
        directoryReceiver = DirectoryUpdateReceiver()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDirectoryBinding.inflate(inflater, container, false)
        
        // The tags read here are written by DirectoryAdapter.getView, and only one of the two is
        // non-null for a given row.
        binding.listView.setOnItemClickListener { _, view, _, _ ->
            val id = view.getTag(R.id.directoryId) as? String
            val userID = view.getTag(R.id.userId) as? String
            
            // Both tags hold the entry's own id, so preferring userID only decides which tag is
            // read; getView compares selectedId with entry.id to draw the filled disclosure icon.
            if (EFApp.getInstance().isTabletMode) {
                if (!userID.isNullOrBlank()) {
                    directoryAdapter?.selectedId = userID
                } else if (!id.isNullOrBlank()) {
                    directoryAdapter?.selectedId = id
                } else {
                    directoryAdapter?.selectedId = ""
                }
                directoryAdapter?.notifyDataSetChanged()
            }
            
            // Runs in both phone and tablet mode; openProfile itself decides between an activity
            // and the detail pane.
            openProfile(id, userID)
        }
        
        return binding.root
    }
    
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        // Access activity context after fragment is attached to activity
        val ctx = activity ?: return
        
        // Loaded once per activity attachment; getView assigns these same instances to every row.
        disclosureDrawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)
        disclosureDrawableFilled = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure_filled)
    }
    
    override fun onStart() {
        super.onStart()
        
        val event = EFApp.getInstance().selectedEvent
        if (event != null) {
            Analytics.logView_directory(event)
        }
    }
    
    override fun onResume() {
        super.onResume()
        
        // Registering on every resume and unregistering on every pause limits directory-update
        // broadcasts to the visible fragment.
        activity?.registerReceiver(
            directoryReceiver,
            IntentFilter("RD_Palermo_Directory"),
            Tools.generateReceiverFlags()
        )
        
        // The tint is applied before loadData so that rows drawn by the following refresh use the
        // branding color.
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        
        // Reloading on each resume picks up favorite or directory changes made while the fragment
        // was paused.
        loadData()
    }
    
    override fun onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, such as when the activity was null during onResume, so the failure is only
        // logged.
        try {
            activity?.unregisterReceiver(directoryReceiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        directoryAdapter = null
    }
    
    /**
     * Without an attached activity or a selected event, the method returns early and leaves the
     * list as it was.
     */
    override fun loadData() {
        val ctx = activity ?: return
        val event = EFApp.getInstance().selectedEvent ?: return
        
        val directoryDAO = EFApp.getInstance().daoSession.eventDirectoryEntryDao
        
        // Get favorite email hashes
        favoriteEmailHashes = EFAccountManager.getFavoriteEmailHashes().keys
        
        // Load directory entries for the event
        val entries = directoryDAO.queryBuilder()
            .where(
                EventDirectoryEntryDao.Properties.EventId.eq(event.id),
                EventDirectoryEntryDao.Properties.Type.isNotNull()
            )
            .list()
        
        // Separate favorites and non-favorites (entries without an email hash count as non-favorites)
        val favorites = entries.filter {
            // Entries with a null or blank emailHash never count as favorites, even if the set
            // holds such a value.
            !it.emailHash.isNullOrBlank() && favoriteEmailHashes.contains(it.emailHash)
        }
        
        val nonFavorites = entries.filter {
            it.emailHash.isNullOrBlank() || !favoriteEmailHashes.contains(it.emailHash)
        }
        
        // Merge profiles
        val mergedDirectory = HashMap<String, EventDirectoryEntry>()
        // Order matters: mergeProfiles looks up aliases in the map built so far, so favorites go
        // in first and can act as master entries for later non-favorite aliases.
        mergeProfiles(mergedDirectory, favorites)
        mergeProfiles(mergedDirectory, nonFavorites)
        
        // Filter for search
        val sortedEntries = mergedDirectory.values.toMutableList()
        val searchQuery = activeSearchQuery?.lowercase()
        
        // A search applies only after a submit and while the search view stays expanded; it
        // matches the lowercased query anywhere in the entry's lowercased toString output.
        val filteredEntries = if (!isSearchActive || searchQuery.isNullOrBlank()) {
            // No search - use all entries
            sortedEntries
        } else {
            // Apply search filter
            sortedEntries.filter { entry ->
                val entryString = entry.toString().lowercase()
                entryString.contains(searchQuery)
            }
        }
        
        // Sort the filtered entries
        val sortedFilteredEntries = filteredEntries.sortedWith(Comparator { lhs, rhs ->
            when {
                favorites.contains(lhs) && !favorites.contains(rhs) -> -1
                favorites.contains(rhs) && !favorites.contains(lhs) -> 1
                else -> {
                    val familyCompare = (lhs.familyName ?: "").compareTo(rhs.familyName ?: "", ignoreCase = true)
                    if (familyCompare != 0) familyCompare
                    else {
                        val givenCompare = lhs.givenName.compareTo(rhs.givenName, ignoreCase = true)
                        if (givenCompare != 0) givenCompare
                        else {
                            val typeCompare = lhs.type.compareTo(rhs.type, ignoreCase = true)
                            if (typeCompare != 0) typeCompare
                            else lhs.updatedOn.compareTo(rhs.updatedOn)
                        }
                    }
                }
            }
        })
        
        // Build list items with group headers
        listItems.clear()
        // The key of the group being built: '*' for favorites, otherwise the uppercase first
        // character of the trimmed family name, or null when there is none.
        var sectionCharacter: Char? = null
        
        for (entry in sortedFilteredEntries) {
            // Example: family names "adams", "Avery", "Baker" give keys A, A, B, producing
            // FIRST_IN_GROUP, MIDDLE_OF_GROUP, then FIRST_IN_GROUP again for Baker.
            val entryCharacter: Char? = if (favorites.contains(entry)) {
                '*'
            } else {
                entry.familyName?.trim()?.firstOrNull()?.uppercaseChar()
            }
            
            if (!Tools.areBothNullOrEqual(sectionCharacter, entryCharacter)) {
                // New section
                Tools.terminatePreviousGroupIfNecessary(listItems)
                listItems.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, entry))
            } else {
                // Same section
                listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, entry))
            }
            
            sectionCharacter = entryCharacter
        }
        
        Tools.terminatePreviousGroupIfNecessary(listItems)
        
        // Update or create adapter
        if (directoryAdapter == null) {
            // The adapter is created only the first time after view creation; later loads reuse
            // it, since it already holds listItems.
            directoryAdapter = DirectoryAdapter(ctx, R.layout.listitem_directory_person, listItems)
            binding.listView.adapter = directoryAdapter
        } else {
            directoryAdapter?.notifyDataSetChanged()
        }
        
        // Show/hide no items message
        if (listItems.isNotEmpty()) {
            Extensions.hide(binding.noItems)
            Extensions.show(binding.listView)
        } else {
            // The empty state covers both an event with no entries and a search that matched
            // nothing.
            binding.noItems.setText(R.string.DirectoryNoItems)
            Extensions.show(binding.noItems)
            Extensions.hide(binding.listView)
        }
    }
    
    /**
     * Mutates and returns the map passed in. Each entry with alternate IDs checks those IDs in
     * order, and the first one already in the map with a type decides the outcome. A Profile alias
     * becomes the master, and the current entry only fills its blanks without being stored itself.
     * Any other type fills the current entry's blanks, and the current entry then replaces it and
     * its aliases. Example: Roster R with alternateIds "P1", processed after Profile P1, leaves
     * only P1 in the map, with R's data filled in.
     */
    private fun mergeProfiles(
        mergedDirectory: HashMap<String, EventDirectoryEntry>,
        unmergedEntries: List<EventDirectoryEntry>
    ): HashMap<String, EventDirectoryEntry> {
        for (entry in unmergedEntries) {
            try {
                var aliasIds = listOf<String>()
                
                // Split alternate IDs by comma
                val alternateIdsStr = entry.alternateIds
                if (!alternateIdsStr.isNullOrBlank()) {
                    // Only trailing empty pieces are dropped: "a,b," gives [a, b], but "a,,b"
                    // keeps the empty middle piece, and no piece is trimmed.
                    aliasIds = alternateIdsStr.split(",").dropLastWhile { it.isEmpty() }
                }
                
                var masterEntry: EventDirectoryEntry? = null
                
                if (aliasIds.isNotEmpty()) {
                    // The first alias already in the directory decides: a Profile becomes the master entry
                    for (aliasId in aliasIds) {
                        val aliasEntry = mergedDirectory[aliasId]
                        // Aliases missing from the map, or stored with a null type, are skipped
                        // and the search moves on to the next alias.
                        if (aliasEntry != null && aliasEntry.type != null) {
                            if (aliasEntry.type == "Profile") {
                                masterEntry = aliasEntry
                                break
                            } else {
                                // Roster entry found, fill the current entry's blanks from it
                                mergeFields(aliasEntry, entry)
                                break
                            }
                        }
                    }
                    
                    // Removing alias keys that are absent is a no-op, so this branch also covers
                    // the case where no alias was found at all.
                    if (masterEntry == null) {
                        // No master found, add current entry and drop its aliases
                        mergedDirectory[entry.id] = entry
                        
                        // Remove aliases
                        for (aliasId in aliasIds) {
                            mergedDirectory.remove(aliasId)
                        }
                    } else {
                        // Master found, merge into it and update HashMap
                        val merged = mergeFields(entry, masterEntry)
                        mergedDirectory[masterEntry.id] = merged
                    }
                } else {
                    // No aliases, just add the entry
                    mergedDirectory[entry.id] = entry
                }
            } catch (e: Exception) {
                // A failure drops only this entry; the loop continues with the rest.
                Timber.e(e, "Failed to process directory entry")
            }
        }
        
        return mergedDirectory
    }
    
    /**
     * Changes profileEntry in place and returns it, and only reads rosterEntry. Title and
     * organization act as a pair: if the profile has either one, both are kept. So a profile with
     * title "CEO" and a blank organization keeps the blank organization even when the roster has
     * one. Bio, phone, website and picture are filled one by one when blank.
     */
    private fun mergeFields(rosterEntry: EventDirectoryEntry, profileEntry: EventDirectoryEntry): EventDirectoryEntry {
        // Profile fields take precedence, Roster fields fill in blanks
        
        if (!profileEntry.title.isNullOrBlank() || !profileEntry.organization.isNullOrBlank()) {
            // Profile has title/org, don't use Roster's
        } else {
            // Profile doesn't have title/org, use Roster's
            profileEntry.title = rosterEntry.title
            profileEntry.organization = rosterEntry.organization
        }
        
        if (profileEntry.bio.isNullOrBlank()) {
            profileEntry.bio = rosterEntry.bio
        }
        
        if (profileEntry.phoneNumber.isNullOrBlank()) {
            profileEntry.phoneNumber = rosterEntry.phoneNumber
        }
        
        if (profileEntry.websiteUrl.isNullOrBlank()) {
            profileEntry.websiteUrl = rosterEntry.websiteUrl
        }
        
        if (profileEntry.pictureUrl.isNullOrBlank()) {
            profileEntry.pictureUrl = rosterEntry.pictureUrl
        }
        
        // Custom fields always from Roster
        profileEntry.custom1 = rosterEntry.custom1
        profileEntry.custom2 = rosterEntry.custom2
        
        return profileEntry
    }
    
    /**
     * Needs an attached activity, a selected event and at least one ID. A row whose type is
     * neither Roster nor Profile passes both IDs as null and gets the error toast.
     */
    private fun openProfile(directoryId: String?, userID: String?) {
        val ctx = activity ?: return
        
        val event = EFApp.getInstance().selectedEvent
        if (event == null) {
            Timber.e("Unable to open profile: selected event is null")
            return
        }
        
        if (directoryId == null && userID == null) {
            Timber.e("Unable to open profile: no ID specified")
            Extensions.toast(ctx, R.string.ErrorUnableToLoadProfile)
            return
        }
        
        // On phones a separate activity opens, receiving the event id under both EventID and
        // ContextEventID.
        if (!EFApp.getInstance().isTabletMode) {
            val profileIntent = Intent(ctx, SocialProfileActivity::class.java)
            profileIntent.putExtra("id", directoryId)
            profileIntent.putExtra("UserID", userID)
            profileIntent.putExtra("EventID", event.id)
            profileIntent.putExtra("ContextEventID", event.id)
            startActivity(profileIntent)
        } else {
            // In tablet mode an existing detail fragment, found by its tag, is reused and
            // reloaded; otherwise a new one is created with arguments and placed in
            // detailFragmentStub under that tag, so the next tap finds it.
            var profileFragment = fragmentManager?.findFragmentByTag("SocialProfileFragment")
                    as? SocialProfileFragment
            
            if (profileFragment == null) {
                profileFragment = SocialProfileFragment()
                val args = Bundle()
                args.putString("id", directoryId)
                args.putString("UserID", userID)
                args.putLong("EventID", event.id)
                profileFragment.arguments = args
                
                fragmentManager?.beginTransaction()
                    ?.replace(R.id.detailFragmentStub, profileFragment, "SocialProfileFragment")
                    ?.commit()
            } else {
                profileFragment.setContent(directoryId, userID, event.id)
                profileFragment.loadDetails()
            }
        }
    }
    
    /**
     * Expanding the item shows the SearchView; the filter itself waits for a submit.
     */
    override fun onSearchPressed() {
        searchActionView?.expandActionView()
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.directory, menu)
        
        try {
            searchActionView = menu.findItem(R.id.search)
            val searchView = searchActionView?.actionView as? SearchView
            
            searchView?.apply {
                queryHint = getString(R.string.MenuItemSearch)
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Only a submit filters the list: it stores the query, enables search,
                    // rebuilds the list and hides the keyboard.
                    override fun onQueryTextSubmit(query: String): Boolean {
                        isSearchActive = true
                        activeSearchQuery = query
                        loadData()
                        Extensions.hideKeyboard(binding.listView)
                        return true
                    }
                    
                    override fun onQueryTextChange(newText: String): Boolean {
                        // Returning false leaves typing to the SearchView's default handling, so
                        // the list does not change as text is typed.
                        return false
                    }
                })
            }
            
            searchActionView?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                // Collapsing turns the filter off but keeps activeSearchQuery; the reload then
                // shows every entry again. Returning true allows the collapse.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    isSearchActive = false
                    loadData()
                    return true
                }
                
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }
            })
        } catch (e: Exception) {
            Timber.e(e, "Unable to set up search view")
        }
        
        super.onCreateOptionsMenu(menu, inflater)
    }
    
    /**
     * An inner class so it can read the fragment's favorites, disclosure drawables, branding color
     * and strings directly; selectedId is set by the click listener.
     */
    private inner class DirectoryAdapter(
        private val ctx: Context,
        resource: Int,
        items: ArrayList<GroupedListItem<EventDirectoryEntry>>
    ) : ArrayAdapter<GroupedListItem<EventDirectoryEntry>>(ctx, resource, items) {
        
        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        private val resource: Int = resource
        var selectedId: String? = null
        
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val groupedItem = try {
                // Any failure to fetch the item yields an empty placeholder row, so the list keeps
                // drawing.
                getItem(position) ?: return RelativeLayout(ctx)
            } catch (e: NullPointerException) {
                Timber.e(e, "List item was null (position: $position)")
                return RelativeLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return RelativeLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                return RelativeLayout(ctx)
            }
            
            val entry = groupedItem.item
            
            // Rows are inflated into a RelativeLayout wrapper, so a recycled view of any other
            // class cannot be reused and a blank placeholder is returned instead.
            val rowView = if (convertView == null) {
                val newView = RelativeLayout(context)
                inflater.inflate(resource, newView, true)
                newView
            } else {
                if (convertView !is RelativeLayout) {
                    return RelativeLayout(context)
                }
                convertView
            }
            
            // ViewHolder pattern
            val viewHolder = if (rowView.getTag(R.id.viewHolder) == null) {
                val avatar = rowView.findViewById<AvatarLayout>(R.id.avatar)
                val name = rowView.findViewById<TextView>(R.id.name)
                val title = rowView.findViewById<TextView>(R.id.title)
                val company = rowView.findViewById<TextView>(R.id.company)
                val disclosure = rowView.findViewById<ImageView>(R.id.disclosure)
                val backgroundTop = rowView.findViewById<View>(R.id.backgroundTop)
                val backgroundBottom = rowView.findViewById<View>(R.id.backgroundBottom)
                val topPadding = rowView.findViewById<View>(R.id.topPadding)
                val divider = rowView.findViewById<View>(R.id.divider)
                val sectionHeader = rowView.findViewById<TextView>(R.id.sectionHeader)
                
                DirectoryViewHolder(
                    avatar, name, title, company, disclosure,
                    backgroundTop, backgroundBottom, topPadding, divider, sectionHeader
                ).also {
                    rowView.setTag(R.id.viewHolder, it)
                    it.disclosure.setImageDrawable(disclosureDrawable)
                }
            } else {
                rowView.getTag(R.id.viewHolder) as DirectoryViewHolder
            }
            
            // Set grouped list styling
            Tools.setGroupedListItemViews(
                groupedItem.type,
                viewHolder.backgroundTop,
                viewHolder.backgroundBottom,
                viewHolder.divider,
                viewHolder.topPadding
            )
            
            // Section header
            if (groupedItem.type == GroupedListItemType.FIRST_IN_GROUP ||
                groupedItem.type == GroupedListItemType.ONLY_ITEM_IN_GROUP
            ) {
                val sectionCharacter: Char? = entry.familyName?.trim()?.firstOrNull()?.uppercaseChar()
                
                if (favoriteEmailHashes.contains(entry.emailHash)) {
                    Extensions.showText(viewHolder.sectionHeader, getString(R.string.DirectoryFavoritesHeader))
                } else if (sectionCharacter != null && sectionCharacter.isLetterOrDigit()) {
                    Extensions.showText(viewHolder.sectionHeader, sectionCharacter.toString())
                } else {
                    Extensions.makeInvisible(viewHolder.sectionHeader)
                }
            } else {
                Extensions.hide(viewHolder.sectionHeader)
            }
            
            Extensions.showText(viewHolder.name, "${entry.givenName} ${entry.familyName}")
            Extensions.showText(viewHolder.title, entry.title)
            Extensions.showText(viewHolder.company, entry.organization)
            
            // Gets the picture URL, the names, the branding color and whether the person is a
            // favorite.
            viewHolder.avatar.setAvatar(
                entry.pictureUrl,
                entry.givenName,
                entry.familyName,
                -1,
                brandingColor,
                favoriteEmailHashes.contains(entry.emailHash)
            )
            
            // Disclosure indicator
            if (EFApp.getInstance().isTabletMode && entry.id == selectedId) {
                viewHolder.disclosure.setImageDrawable(disclosureDrawableFilled)
            } else {
                viewHolder.disclosure.setImageDrawable(disclosureDrawable)
            }
            
            // Store tags for click handling
            val directoryId = if (entry.type == "Roster") entry.id else null
            val userId = if (entry.type == "Profile") entry.id else null
            
            rowView.setTag(R.id.directoryId, directoryId)
            rowView.setTag(R.id.userId, userId)
            
            return rowView
        }
    }
    
    private class DirectoryViewHolder(
        val avatar: AvatarLayout,
        val name: TextView,
        val title: TextView,
        val company: TextView,
        val disclosure: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val topPadding: View,
        val divider: View,
        val sectionHeader: TextView
    )
    
    /**
     * Rebuilds the list only when the broadcast's EventID matches the selected event and Success
     * is true; missing extras default to 0 and false, so such broadcasts are ignored.
     */
    inner class DirectoryUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (activity == null || EFApp.getInstance().selectedEvent == null) {
                return
            }
            
            val event = EFApp.getInstance().selectedEvent ?: return
            val eventID = intent.getLongExtra("EventID", 0)
            
            if (eventID == event.id) {
                val success = intent.getBooleanExtra("Success", false)
                if (success) {
                    loadData()
                }
            }
        }
    }
}

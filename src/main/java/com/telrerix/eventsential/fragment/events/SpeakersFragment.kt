/*
 * Shows the selected event's active speakers as a grouped, searchable list, and reloads it when
 * the control panel, a broadcast or a resume asks. loadData queries the speaker DAO in the chosen
 * sort order and filters by the control panel's search text. It then marks where each group
 * starts, by the first character of the sort key, in the shared speakers list that SpeakersAdapter
 * draws from. A tap opens details as a new activity, or in tablet mode in a detail fragment beside
 * the list, where the selected row gets a filled disclosure icon. The update receiver is
 * registered in onResume and unregistered in onPause, so broadcasts reload the list only while the
 * fragment is resumed.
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
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.databinding.FragmentSpeakersBinding
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.util.Locale

import timber.log.Timber

class SpeakersFragment : FilterableListFragment() {
    /**
     * Backing field for binding; binding is usable only between onCreateView inflating it and
     * onDestroyView clearing it.
     */
    private var _binding: FragmentSpeakersBinding? = null
    private val binding get() = _binding!!

    private var adapter: SpeakersAdapter? = null
    /**
     * The same list instance is handed to SpeakersAdapter, and loadData clears and refills it in
     * place, so notifyDataSetChanged shows new contents without building a new adapter.
     */
    private var speakers = ArrayList<GroupedListItem<Speaker>>()
    @IdRes
    private var sortMode: Int = R.id.sortByFamilyName
    private var searchActionView: MenuItem? = null
    /**
     * Plain and filled disclosure icons; the filled one marks the selected speaker in tablet mode,
     * and both are tinted with the branding color in onResume.
     */
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null

    /**
     * Created once in onCreate so the same instance is registered in onResume and unregistered in
     * onPause.
     */
    private var receiver: SpeakersUpdateReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        receiver = SpeakersUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container the fragment returns a bare View without inflating, which leaves
        // _binding null and controlPanel unset.
        if (container == null) {
            return View(activity)
        }

        _binding = FragmentSpeakersBinding.inflate(inflater, container, false)
        val view = binding.root

        // controlPanel is inherited from FilterableListFragment; it is assigned here so
        // onActivityCreated can configure it.
        controlPanel = binding.controlPanel.controlPanel

        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val ctx = activity ?: return

        disclosureDrawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)
        disclosureDrawableFilled = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure_filled)

        // Control Panel handles visibility of the various functions what we can see depending on the data we have,
        // but here we define which options to show if the data is available
        controlPanel?.configure(
            onEventReceived = { eventCode, data ->
                if (eventCode == "EventDataChanged") {
                    loadData()
                } else if (eventCode == "SortChanged") {
                    // The SortChanged payload should be an Int id; a missing or non-Int payload
                    // becomes 0 and the check below ignores it.
                    @IdRes val sortMode: Int = data as? Int ?: 0
                    if (sortMode > 0) {
                        this.sortMode = sortMode
                        loadData()
                    }
                } else {
                    // Unknown events are logged but still trigger a reload, so the list stays in
                    // step with the panel.
                    Timber.e("Received unrecognized event from control panel (" + eventCode + ")")
                    loadData()
                }
            },
            brandingColor = this@SpeakersFragment.brandingColor,
            hasSearch = true,
            hasContacts = false,
            hasBriefcase = false,
            sortOptions = arrayListOf(
                Pair(R.id.sortByFamilyName, getString(R.string.MenuItemSortByLastName)),
                Pair(R.id.sortByGivenName, getString(R.string.MenuItemSortByFirstName)),
                Pair(R.id.sortByOrganization,
                    getString(R.string.MenuItemSortByOrganization).replace("[Organization]",
                        EventTerminologyHelper.getSpeakerPropertyOrganization(ctx), false))),
            filterOptions = null
        )
    }

    override fun onStart() {
        super.onStart()

        // A speakers view is logged only when an event is selected.
        EFApp.instance.selectedEvent?.let {
            Analytics.logView_speakers(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume and paired with the unregister in onPause.
        activity?.registerReceiver(receiver,
            IntentFilter("RD_Palermo_SpeakersUpdated"), Tools.generateReceiverFlags())

        // The tint is applied on each resume, so the current brandingColor is used; getView puts
        // these same Drawable objects on the rows.
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        // Reloads on every resume, so changes made while the fragment was paused show up.
        loadData()
    }

    override fun onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets onPause always reach super.onPause.
        try {
            activity?.unregisterReceiver(receiver)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding once the view is destroyed.
        _binding = null
    }

    override fun loadData() {
        // Without an activity or a selected event, the method returns and leaves the list and
        // adapter unchanged.
        val ctx = activity ?: return
        val selectedEvent = EFApp.instance.selectedEvent ?: return

        val dao = EFApp.instance.daoSession
        // Only active speakers of the selected event are listed.
        val speakersQuery = dao.speakerDao.queryBuilder()
            .where(SpeakerDao.Properties.EventId.eq(selectedEvent.id),
                SpeakerDao.Properties.IsActive.eq(true))

        // Each sort key has two tie-breakers; an unknown sortMode falls back to the family-name
        // ordering.
        val speakerResults = when (sortMode) {
            R.id.sortByGivenName -> speakersQuery.orderAsc(SpeakerDao.Properties.FirstName,
                SpeakerDao.Properties.LastName, SpeakerDao.Properties.Company).list()
            R.id.sortByFamilyName -> speakersQuery.orderAsc(SpeakerDao.Properties.LastName,
                SpeakerDao.Properties.FirstName, SpeakerDao.Properties.Company).list()
            R.id.sortByOrganization -> speakersQuery.orderAsc(SpeakerDao.Properties.Company,
                SpeakerDao.Properties.LastName, SpeakerDao.Properties.FirstName).list()
            else -> speakersQuery.orderAsc(SpeakerDao.Properties.LastName,
                SpeakerDao.Properties.FirstName, SpeakerDao.Properties.Company).list()
        }

        // The search is a case-sensitive substring match on Speaker.toString(); for example "Smi"
        // keeps a speaker whose string contains "Smith", but "smi" does not. A null or blank
        // search keeps every result.
        val activeSearch = controlPanel?.activeSearch
        val filteredSpeakerResults = ArrayList<Speaker>()
        if (activeSearch.isNullOrBlank()) {
            filteredSpeakerResults.addAll(speakerResults)
        } else {
            speakerResults.forEach { suspect ->
                if (suspect.toString().contains(activeSearch))
                    filteredSpeakerResults.add(suspect)
            }
        }

        // Track the last initial for group/section logic
        var lastInitial: Char? = ' '
        var currentInitial: Char?
        speakers.clear()
        filteredSpeakerResults.forEach {
            // The initial comes from the same field as the primary sort key and matches getView's
            // header rule; it is null when that field is null or blank. For example, last names
            // Adams, alvarez, Baker give A, A, B, which makes the rows FIRST, MIDDLE, FIRST.
            currentInitial = when (sortMode) {
                R.id.sortByGivenName -> it.firstName?.trim()?.firstOrNull()?.uppercaseChar()
                R.id.sortByOrganization -> it.company?.trim()?.firstOrNull()?.uppercaseChar()
                else -> it.lastName?.trim()?.firstOrNull()?.uppercaseChar()
            }

            if (!Tools.areBothNullOrEqual(lastInitial, currentInitial)) {
                // Called before each new group opens and once more after the loop, so the last
                // group of the list is closed the same way as the others.
                Tools.terminatePreviousGroupIfNecessary(speakers)
                speakers.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, it))
            } else {
                speakers.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, it))
            }

            lastInitial = currentInitial
        }

        Tools.terminatePreviousGroupIfNecessary(speakers)

        if (speakers.size > 0) {
            // The adapter is built once and rebuilt only when the inherited reinitAdapter flag is
            // set; otherwise the refilled speakers list is just re-notified.
            if (adapter == null || reinitAdapter) {
                // Carries the tablet selection over to a rebuilt adapter; on first creation -1
                // means no speaker is selected.
                val selectedId: Long? = if (adapter != null) adapter?.selectedId else -1L
                adapter = SpeakersAdapter(ctx, R.layout.listitem_speakers, speakers).apply {
                    this.selectedId = selectedId
                }
                binding.listView.adapter = adapter
                reinitAdapter = false
            } else {
                //TODO: Fix this to be more efficient?
                adapter?.notifyDataSetChanged()
            }

            // The listener is set again on every load that has rows. It reads the speaker id from
            // the row's plain tag set in getView, so placeholder rows with no Long tag are
            // ignored.
            binding.listView.setOnItemClickListener { _, v, _, _ ->
                val speakerId = v.tag as? Long ?: return@setOnItemClickListener

                // In tablet mode the tapped row becomes the selected one, and a redraw swaps its
                // icon to the filled drawable.
                if (EFApp.instance.isTabletMode) {
                    adapter?.selectedId = speakerId
                    adapter?.notifyDataSetChanged()
                }

                this@SpeakersFragment.openSpeakerDetails(speakerId)
            }

            Extensions.hide(binding.noItems)
            Extensions.show(binding.listView)
        } else {
            // An active search shows the "no results" text, otherwise the "no items" text; both
            // replace "[speakers]" with the lowercased collective speaker term.
            if (!controlPanel?.activeSearch.isNullOrBlank()) {
                Extensions.showText(
                    binding.noItems,
                    getString(R.string.SpeakersNoResults)
                        .replace("[speakers]",
                            EventTerminologyHelper.getSpeakerName(
                                ctx,
                                EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                            ).lowercase(
                                Locale.getDefault()
                            ),
                            false)
                )
            } else {
                Extensions.showText(
                    binding.noItems,
                    getString(R.string.SpeakersNoItems)
                        .replace("[speakers]",
                            EventTerminologyHelper.getSpeakerName(
                                EFApp.instance,
                                EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                            ).lowercase(
                                Locale.getDefault()
                            ),
                            false)
                )
            }
            Extensions.hide(binding.listView)

            // The shared list is now empty, so the existing adapter is told to drop its rows.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun openSpeakerDetails(id: Long) {
        // On phones the details open in SpeakerDetailActivity with the id under "SpeakerID".
        if (!EFApp.instance.isTabletMode) {
            val detailIntent = Intent(activity, SpeakerDetailActivity::class.java)
            detailIntent.putExtra("SpeakerID", id)

            startActivity(detailIntent)
        } else {
            // In tablet mode an existing fragment tagged "SpeakerDetailFragment" is reused;
            // otherwise a new one gets the id as an argument and replaces detailFragmentStub.
            var speakerDetailFragment =
                fragmentManager?.findFragmentByTag("SpeakerDetailFragment") as? SpeakerDetailFragment
            if (speakerDetailFragment == null) {
                speakerDetailFragment = SpeakerDetailFragment()
                val detailArgs = Bundle()
                detailArgs.putLong("SpeakerID", id)
                speakerDetailFragment.arguments = detailArgs

                fragmentManager?.beginTransaction()?.replace(R.id.detailFragmentStub, speakerDetailFragment, "SpeakerDetailFragment")?.commit()
            }
            else {
                // The reused fragment is updated in place with no transaction, so the new id must
                // be set before loadDetails runs.
                speakerDetailFragment.setSpeakerId(id)
                speakerDetailFragment.loadDetails()
            }
        }
    }

    override fun onSearchPressed() {
        searchActionView?.expandActionView()
    }

    inner class SpeakersUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Broadcasts that arrive while detached or with no event selected are ignored.
            if (activity == null || EFApp.instance.selectedEvent == null) {
                return
            }

            EFApp.instance.selectedEvent?.let {
                // Reloads only when the broadcast is for the selected event and reports Success; a
                // missing EventID reads as 0.
                val eventId = intent.getLongExtra("EventID", 0)
                if (eventId == it.id && intent.getBooleanExtra("Success", false)) {
                    this@SpeakersFragment.loadData()
                }
            }
        }
    }

    /**
     * Renders rows straight from the fragment's shared speakers list and reads the fragment's
     * sortMode, brandingColor and drawables.
     */
    private inner class SpeakersAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<GroupedListItem<Speaker>>
    ) :
            ArrayAdapter<GroupedListItem<Speaker>>(ctx, resource, items) {
        private val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * The id of the highlighted speaker in tablet mode; -1 matches no speaker.
         */
        var selectedId: Long? = -1

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Guard against expected errors
            val groupedListItem: GroupedListItem<Speaker>?
            val speaker: Speaker?
            try {
                // Any exception while reading the item gives an empty placeholder view. The
                // placeholder has no Long tag, so the click listener skips it.
                groupedListItem = getItem(position)
                speaker = groupedListItem?.item
            } catch (ex: NullPointerException) {
                Timber.e(ex, "List item was null (position: $position)")
                return if (activity != null) View(activity) else View(EFApp.instance.applicationContext)
            } catch (ex: IndexOutOfBoundsException) {
                Timber.e(ex, "Index out of bounds")
                return if (activity != null) View(activity) else View(EFApp.instance.applicationContext)
            } catch (ex: Exception) {
                Timber.e(ex, "Unknown exception")
                return if (activity != null) View(activity) else View(EFApp.instance.applicationContext)
            }

            var view = convertView
            // New rows are a RelativeLayout with the item layout inflated inside it. A recycled
            // view that is not a RelativeLayout is not reused, and a fresh empty one is returned
            // instead.
            if (view == null) {
                view = RelativeLayout(ctx)
                inflater.inflate(resource, view, true)
            } else if (view !is RelativeLayout) {
                return RelativeLayout(ctx)
            }

            if (groupedListItem == null) {
                return RelativeLayout(ctx)
            }

            // Use the ViewHolder pattern and cache interpreted lookups for performance
            var viewHolder = view.getTag(R.id.viewHolder) as? SpeakerViewHolder
            if (viewHolder == null) {
                viewHolder =
                        SpeakerViewHolder(
                            view.findViewById(R.id.speakerPhoto),
                            view.findViewById(R.id.speakerName),
                            view.findViewById(R.id.speakerTitle),
                            view.findViewById(R.id.speakerCompany),
                            view.findViewById(R.id.disclosure),
                            view.findViewById(R.id.backgroundTop),
                            view.findViewById(R.id.backgroundBottom),
                            view.findViewById(R.id.topPadding),
                            view.findViewById(R.id.divider),
                            view.findViewById(R.id.sectionHeader)
                        )
                viewHolder.arrow.setImageDrawable(this@SpeakersFragment.disclosureDrawable)
                view.setTag(R.id.viewHolder, viewHolder)
            }

            // Backgrounds, divider and top padding depend on where the row sits in its group.
            Tools.setGroupedListItemViews(groupedListItem.type, viewHolder.backgroundTop, viewHolder.backgroundBottom, viewHolder.divider, viewHolder.topPadding)

            if (speaker != null) {
                // Only a group's first or only row shows a header. A null or non-alphanumeric
                // initial calls makeInvisible, while rows inside a group call hide.
                if (groupedListItem.type == GroupedListItemType.FIRST_IN_GROUP ||
                        groupedListItem.type == GroupedListItemType.ONLY_ITEM_IN_GROUP) {
                    val firstInitial = when (this@SpeakersFragment.sortMode) {
                        R.id.sortByGivenName -> speaker.firstName?.trim()?.firstOrNull()?.uppercaseChar()
                        R.id.sortByOrganization -> speaker.company?.trim()?.firstOrNull()?.uppercaseChar()
                        else -> speaker.lastName?.trim()?.firstOrNull()?.uppercaseChar()
                    }

                    if (firstInitial == null || !firstInitial.isLetterOrDigit()) {
                        Extensions.makeInvisible(viewHolder.sectionHeader)
                    } else {
                        Extensions.showText(
                            viewHolder.sectionHeader,
                            firstInitial.toString()
                        )
                    }
                }
                else {
                    Extensions.hide(viewHolder.sectionHeader)
                }

                Extensions.showText(viewHolder.name, speaker.name)
                Extensions.showText(viewHolder.title, speaker.title)
                Extensions.showText(viewHolder.company, speaker.company)

                viewHolder.avatar.setAvatar(speaker.photoUrl, speaker.firstName, speaker.lastName,
                    -1, this@SpeakersFragment.brandingColor)

                // The icon is set on every bind because recycled rows may still carry the filled
                // icon from an earlier selection.
                if (EFApp.instance.isTabletMode && speaker.id == selectedId) {
                    viewHolder.arrow.setImageDrawable(disclosureDrawableFilled)
                } else {
                    viewHolder.arrow.setImageDrawable(disclosureDrawable)
                }

                // The plain tag holds the speaker id that the fragment's click listener reads.
                view.tag = speaker.id
            }

            return view
        }
    }

    /**
     * Holds the row's child views so each row is looked up only once, on its first bind.
     */
    private class SpeakerViewHolder(
        val avatar: AvatarLayout,
        val name: TextView,
        val title: TextView,
        val company: TextView,
        val arrow: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val topPadding: View,
        val divider: View,
        val sectionHeader: TextView
    ) {
    }
}

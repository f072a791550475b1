/*
 * Shows the game leaderboard as a ViewPager2 of four page fragments (ranking, my stats, rules,
 * prizes) under a sponsor header, with the header and tab outline tinted in the branding color.
 * onResume registers a broadcast receiver, asks the app to refresh leaderboard data for the
 * selected event and fills the header from the stored configuration, and onPause unregisters the
 * receiver. When a successful update for the current event is broadcast, the receiver redraws the
 * header and marks the adapter's data as changed. The adapter's bind hook then finds the bound
 * page by tag and calls its loadData. onDestroyView clears the adapter and binding so the next
 * view builds fresh ones.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.google.android.material.tabs.TabLayoutMediator
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.FragmentGameLeaderboardContainerBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools

class GameLeaderboardContainerFragment : BaseFragment() {
    private var _binding: FragmentGameLeaderboardContainerBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private var tabsAdapter: TabsAdapter? = null
    /**
     * A single receiver instance is reused across resume and pause cycles, and
     * isReceiverRegistered makes onPause unregister only what onResume actually registered.
     */
    private var receiver = DataUpdateReceiver()
    private var isReceiverRegistered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGameLeaderboardContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val ctx: FragmentActivity = activity ?: return

        // The adapter and tab mediator are built once per view, so a second call to
        // onActivityCreated for the same view does not attach another mediator.
        if (tabsAdapter == null) {
            tabsAdapter = TabsAdapter(ctx)
            // Swiping is turned off, so pages change only when a tab is tapped.
            binding.pager.isUserInputEnabled = false
            binding.pager.adapter = tabsAdapter
            // Positions 0 to 2 get fixed titles, and any other position, which with an item count
            // of 4 means position 3, gets the prizes title.
            TabLayoutMediator(binding.tabs, binding.pager) { tab, i ->
                when (i) {
                    0 -> tab.text = getString(R.string.GameLeaderboardTabRanking)
                    1 -> tab.text = getString(R.string.GameLeaderboardTabMyStats)
                    2 -> tab.text = getString(R.string.GameLeaderboardTabRules)
                    else -> tab.text = getString(R.string.GameLeaderboardTabPrizes)
                }
            }.attach()
        }

        // Apply the branding color to the header and tabs background
        val colorFilter = PorterDuffColorFilter(getBrandingColor(), PorterDuff.Mode.SRC_ATOP)
        val headerDrawable = AppCompatResources.getDrawable(ctx, R.drawable.game_leaderboard_header_background)
        headerDrawable?.colorFilter = colorFilter
        binding.header.background = headerDrawable

        binding.tabs.setSelectedTabIndicatorColor(getBrandingColor())
        // The cast yields null if the drawable is not a GradientDrawable; the stroke is then
        // skipped and the tabs background is set to null.
        val tabsDrawable = AppCompatResources.getDrawable(ctx, R.drawable.game_leaderboard_tabs_outline) as? GradientDrawable
        tabsDrawable?.setStroke(Tools.convertDipsIntoPx(ctx, 1), getBrandingColor())
        binding.tabs.background = tabsDrawable
    }

    override fun onResume() {
        super.onResume()
        val ctx: Context = activity ?: return

        // Only proceed if an event is selected
        val eventId = EFApp.getInstance().selectedEvent?.id ?: return
        // Registration happens only after both the activity and the selected-event checks pass, so
        // with no event selected the flag stays false and onPause unregisters nothing.
        val intentFilter = IntentFilter("RD_Palermo_GameLeaderboardUpdated")
        ctx.registerReceiver(receiver, intentFilter, Tools.generateReceiverFlags())
        isReceiverRegistered = true
        // The refresh result arrives later through the broadcast that DataUpdateReceiver handles.
        EFApp.getInstance().updateGameLeaderboard(ctx, eventId)

        // The header is filled at once from the stored configuration, and again after each
        // successful update broadcast.
        setUpHeader()
    }

    private fun setUpHeader() {
        fun hideHeader() {
            binding.header.hide()
        }

        val ctx: Context = activity ?: return
        val eventId = EFApp.getInstance().selectedEvent?.id ?: return
        // If no configuration is stored for the event, the header keeps whatever visibility it
        // already had.
        val configuration = EFApp.getInstance().daoSession.gameLeaderboardConfigurationDao.load(eventId) ?: return

        // The header is hidden only when both values are blank; for example, a title with a blank
        // image URL shows the header with text and hides the image view.
        if (configuration.sponsorImageUrl.isNullOrBlank() &&
                configuration.sponsorTitle.isNullOrBlank()) {
            hideHeader()
            return
        }
        binding.header.show()

        binding.sponsorText.showText(configuration.sponsorTitle)

        if (!configuration.sponsorImageUrl.isNullOrBlank()) {
            // When getInstance returns null, no image is loaded, but the image view is still
            // shown.
            PicassoHttp.getInstance(ctx)
                ?.load(configuration.sponsorImageUrl)
                ?.into(binding.sponsorImage)
            binding.sponsorImage.show()
        } else {
            binding.sponsorImage.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        val ctx: Context = activity ?: return
        if (isReceiverRegistered) {
            ctx.unregisterReceiver(receiver)
            isReceiverRegistered = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter lets onActivityCreated build a new adapter and tab mediator for the
        // next view.
        tabsAdapter = null
        _binding = null
    }

    inner class DataUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (activity != null && EFApp.getInstance().selectedEvent != null) {
                val eventId = EFApp.getInstance().selectedEvent?.id ?: return
                // A missing extra defaults to 0, so it matches only when the selected event's id
                // is 0.
                val receivedEventID = intent.getLongExtra("EventID", 0)
                if (receivedEventID == eventId) {
                    if (intent.getBooleanExtra("Success", false)) {
                        setUpHeader()
                        // Rebinding the page holders runs onBindViewHolder below, which reloads
                        // the data of each bound page.
                        tabsAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private inner class TabsAdapter internal constructor(ctx: FragmentActivity) : FragmentStateAdapter(ctx) {

        override fun getItemCount(): Int {
            // This fixed count matches the four tab titles set by the mediator.
            return 4
        }

        override fun createFragment(position: Int): Fragment {
            // Out-of-range positions, and any exception thrown while building a page, both produce
            // a ranking page.
            return try {
                when (position) {
                    0 -> GameLeaderboardRankingFragment()
                    1 -> GameLeaderboardMyStatsFragment()
                    2 -> GameLeaderboardRulesFragment()
                    3 -> GameLeaderboardPrizesFragment()
                    else -> GameLeaderboardRankingFragment()
                }
            } catch (e: Exception) {
                GameLeaderboardRankingFragment()
            }
        }

        override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
            // Trigger loading of new fragment data
            super.onBindViewHolder(holder, position, payloads)

            // FragmentStateAdapter tags each page "f" plus its item id, and getItemId returns the
            // position, so this tag finds the page for this position; if no such page exists yet,
            // loadData is skipped.
            val fragment = activity?.supportFragmentManager?.findFragmentByTag("f" + position.toString()) as? BaseFragment
            fragment?.loadData()
        }

        override fun containsItem(itemId: Long): Boolean {
            // Valid ids are exactly 0 to itemCount - 1, the same values that getItemId produces.
            return itemId.toInt() < itemCount && itemId.toInt() >= 0
        }

        override fun getItemId(position: Int): Long {
            // Using the position as the stable id is what lets the tag lookup in onBindViewHolder
            // work from the position.
            return position.toLong()
        }
    }
}

/*
 * Shows the prizes page of the game leaderboard, a heading plus an HTML body in a web view, taken
 * from the stored leaderboard configuration for the selected event. Blank configured values fall
 * back to string resources. The page registers for the leaderboard-updated broadcast in onResume
 * and unregisters in onPause, and it reloads when a successful update for the selected event
 * arrives. The container's adapter can also call loadData directly when it binds this page.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.FragmentGameLeaderboardPrizesBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.Tools

class GameLeaderboardPrizesFragment : BaseFragment() {
    private var _binding: FragmentGameLeaderboardPrizesBinding? = null
    /**
     * Valid only while the fragment's view exists.
     */
    private val binding get() = _binding!!
    private lateinit var receiver: DataUpdateReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // The receiver is created in onCreate, so it exists before the first onResume registers
        // it.
        receiver = DataUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGameLeaderboardPrizesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val ctx: Context = activity ?: return
        val intentFilter = IntentFilter("RD_Palermo_GameLeaderboardUpdated")
        ctx.registerReceiver(receiver, intentFilter, Tools.generateReceiverFlags())
        // Loads the stored content at once instead of waiting for a broadcast.
        loadData()
    }

    override fun loadData() {
        val eventId = EFApp.getInstance().selectedEvent?.id
        // eventId may be null here; when the load returns null, nothing on screen changes.
        val configuration = EFApp.getInstance().daoSession.gameLeaderboardConfigurationDao.load(eventId) ?: return

        binding.prizesHeading.text =
            if (configuration.prizesTitle.isNullOrBlank()) getString(R.string.GameLeaderboardPrizesHeading) else configuration.prizesTitle

        // Fall back to the default prizes text when none is configured
        var prizesText = configuration.prizesText
        if (prizesText.isNullOrBlank()) {
            prizesText = getString(R.string.GameLeaderboardDefaultPrizes)
        }

        binding.rulesWebView.settings.setSupportZoom(false)
        // After the fallback above, prizesText is non-blank, so the non-null assertion holds.
        binding.rulesWebView.loadDataWithBaseURL(null, Tools.limitHtmlImageWidth(prizesText!!), "text/html", "UTF-8", null)
    }

    override fun onPause() {
        val ctx: Context = activity ?: return
        // This pairs with the registration in onResume, which runs whenever the activity is
        // present.
        ctx.unregisterReceiver(receiver)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    inner class DataUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (activity != null && EFApp.getInstance().selectedEvent != null) {
                val eventId = EFApp.getInstance().selectedEvent?.id ?: return
                // A missing extra defaults to 0, which matches only when the selected event's id
                // is 0.
                val receivedEventID = intent.getLongExtra("EventID", 0)
                if (receivedEventID == eventId) {
                    if (intent.getBooleanExtra("Success", false)) {
                        loadData()
                    }
                }
            }
        }
    }

}

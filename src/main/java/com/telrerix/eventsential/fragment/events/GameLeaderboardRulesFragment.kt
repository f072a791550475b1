/*
 * Shows the game leaderboard rules for the selected event in a WebView, built from that event's
 * stored leaderboard configuration: the custom or default rules HTML, followed by a table of
 * enabled point-earning activities. While the fragment is resumed, a broadcast receiver listens
 * for leaderboard updates and re-renders when an update for the current event reports success.
 * loadData also runs on every resume, so returning to the screen shows the latest stored
 * configuration. The view binding exists only between onCreateView and onDestroyView.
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
import com.telrerix.eventsential.databinding.FragmentGameLeaderboardRulesBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.Tools

class GameLeaderboardRulesFragment : BaseFragment() {

    private var _binding: FragmentGameLeaderboardRulesBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so loadData must only run while the
     * view exists.
     */
    private val binding get() = _binding!!

    private lateinit var receiver: DataUpdateReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        // Created once so the same instance is registered in onResume and unregistered in onPause.
        receiver = DataUpdateReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGameLeaderboardRulesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val activity = activity ?: return
        // Registration on each resume is paired with unregistration in onPause, so updates arrive
        // only while the screen is visible.
        activity.registerReceiver(receiver, IntentFilter("RD_Palermo_GameLeaderboardUpdated"), Tools.generateReceiverFlags())

        loadData()
    }

    override fun loadData() {
        val selectedEventId = EFApp.getInstance().selectedEvent?.id
        // When no configuration is stored for the event id, the method returns and the WebView
        // keeps whatever it showed before.
        val config = EFApp.getInstance().daoSession.gameLeaderboardConfigurationDao.load(selectedEventId)
            ?: return

        var html = config.rulesText
        // Null or blank rules text falls back to the default rules string resource.
        if (html.isNullOrBlank()) {
            html = getString(R.string.GameLeaderboardDefaultRules)
        }

        data class PointRule(val activityName: String, val pointValue: Int)
        val rules = mutableListOf<PointRule>()

        // The include flags are compared with true, so a null flag counts as disabled.
        if (config.includeSessionEvaluation == true) {
            rules.add(PointRule(getString(R.string.GameLeaderboardSessionEvaluations), config.pointsPerSessionEvaluation))
        }
        if (config.includeExhibitorCheckin == true) {
            rules.add(PointRule(getString(R.string.GameLeaderboardExhibitorCheckins), config.pointsPerExhibitorCheckin))
        }
        if (config.includeExhibitorScan == true) {
            rules.add(PointRule(getString(R.string.GameLeaderboardExhibitorScans), config.pointsPerExhibitorScan))
        }
        if (config.includeBusinessCard == true) {
            rules.add(PointRule(getString(R.string.GameLeaderboardBusinessCards), config.pointsPerBusinessCard))
        }
        if (config.includeSessionCheckin == true) {
            rules.add(PointRule(getString(R.string.GameLeaderboardSessionCheckins), config.pointsPerSessionCheckin))
        }
        if (config.includeTimelineLike == true) {
            rules.add(PointRule(getString(R.string.GameLeaderboardTimelineLikes), config.pointsPerTimelineLike))
        }

        // The table and disclaimer are appended only when at least one activity is enabled;
        // otherwise only the rules text is shown.
        if (rules.isNotEmpty()) {
            // Sort by descending points, then alphabetically by name
            val sortedRules = rules.sortedWith(compareByDescending<PointRule> { it.pointValue }.thenBy { it.activityName })

            // For example, scans at 5, check-ins at 5 and likes at 1 produce rows in this order:
            // check-ins, scans, likes, because ties at 5 fall back to alphabetical order of the
            // localized names.
            val tableHtml = StringBuilder()
            tableHtml.append("""
                <hr style="border: none; border-top: 1px solid #D1D1D6; margin: 1.5em 0;">
                <table style="width:100%">
                <tr>
                  <th style="font-weight: 600; text-align: left;">Activity</th>
                  <th style="font-weight: 600; text-align: right;">Points Each</th>
                </tr>
            """.trimIndent())

            sortedRules.forEachIndexed { _, rule ->
                tableHtml.append("""
                  <tr>
                    <td>${rule.activityName}</td>
                    <td align="right">${rule.pointValue}</td>
                  </tr>
                """.trimIndent())
            }

            tableHtml.append(
                """
                </table>
                <p style="margin-top: 2em; font-size: smaller; font-style: italic; color: #8E8E92;">${getString(R.string.GameLeaderboardProcessingDisclaimer)}</p>
                """.trimIndent()
            )

            html += tableHtml.toString()
        }

        binding.rulesWebView.settings.setSupportZoom(false)
        // Loaded with a null base URL after passing through Tools.limitHtmlImageWidth; zoom is
        // turned off just before.
        binding.rulesWebView.loadDataWithBaseURL(null, Tools.limitHtmlImageWidth(html), "text/html", "UTF-8", null)
    }

    override fun onPause() {
        val activity = activity ?: return
        activity.unregisterReceiver(receiver)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    inner class DataUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (activity == null || EFApp.getInstance().selectedEvent == null) {
                return
            }
            val selectedEvent = EFApp.getInstance().selectedEvent
            if (selectedEvent != null) {
                // A missing EventID extra reads as 0.
                val selectedEventId = intent.getLongExtra("EventID", 0)
                // Reloads only for a successful update that belongs to the currently selected
                // event.
                if (selectedEventId == selectedEvent.id && intent.getBooleanExtra("Success", false)) {
                    loadData()
                }
            }
        }
    }
}

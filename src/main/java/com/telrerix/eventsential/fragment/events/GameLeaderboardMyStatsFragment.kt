/*
 * Shows the signed-in user's game leaderboard standing for the selected event: name, photo, total
 * points, rank, and up to six activity cards ordered by score. loadData reads the leaderboard
 * configuration and the user's scores from the local DAO session. It then shows the login card,
 * the error card, or the stats view, and fills the activity cards. onResume registers a broadcast
 * receiver for leaderboard updates and reloads, and onPause unregisters it, so reloads from
 * broadcasts happen only while the fragment is resumed. The binding is usable only between
 * onCreateView and onDestroyView.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentGameLeaderboardMystatsBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools

class GameLeaderboardMyStatsFragment : BaseFragment() {
    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentGameLeaderboardMystatsBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so
     * loadData must only run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause.
     */
    private lateinit var receiver: DataUpdateReceiver

    /**
     * One entry in the score breakdown; id is a fixed number from 1 to 6 per stat type and plays
     * no part in ordering.
     */
    private data class MyStat(
        val id: Long,
        val label: String,
        val count: Int,
        val score: Int,
        val icon: Drawable?
    ): Comparable<MyStat> {
        /**
         * Sorts by descending score, breaking ties alphabetically by label. For example, scores 25
         * and 10 put the 25 first, and two stats both at 10 fall back to label order.
         */
        override fun compareTo(other: MyStat): Int {
            return if (score > other.score) -1
            else if (score < other.score) 1
            else label.compareTo(other.label)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)

        receiver = DataUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGameLeaderboardMystatsBinding.inflate(inflater, container, false)

        // Opens the login chooser for the current event; the click does nothing when there is no
        // host activity or no selected event.
        binding.loginButton.setOnClickListener {
            val activity = getActivity() ?: return@setOnClickListener
            val eventID = EFApp.getInstance().selectedEvent?.id ?: return@setOnClickListener

            val i = Intent(activity, AccountLoginChooserActivity::class.java)
            i.putExtra("EventID", eventID)
            startActivity(i)
        }

        return binding.root
    }

    /**
     * Decides which of three states to show: the login prompt when signed out, an error when the
     * configuration is missing, otherwise the stats. Because it runs again on every resume and on
     * each successful update broadcast, each call first resets visibility.
     */
    override fun loadData() {
        val activity = getActivity() ?: return

        val eventID = EFApp.getInstance().selectedEvent?.id
        val isUserLoggedIn = EFAccountManager.isLoggedIn()
        val configuration = EFApp.getInstance().daoSession.gameLeaderboardConfigurationDao.load(eventID)
        val scores = EFApp.getInstance().daoSession.gameLeaderboardUserScoresDao.load(eventID)

        // Restores the default visible state, since an earlier call may have hidden these views.
        binding.header.show()
        binding.errorCard.hide()
        binding.activityLabel.show()
        binding.activities.show()

        // If the user is not logged in, only the login card is shown.
        if (!isUserLoggedIn) {
            binding.loginCard.show()
            // Tints the login button with the event branding colour.
            ViewCompat.setBackgroundTintList(binding.loginButton, ColorStateList.valueOf(brandingColor))
            binding.header.hide()
            binding.errorCard.hide()
            binding.activityLabel.hide()
            binding.activities.hide()
            return
        } else {
            binding.loginCard.hide()
        }

        // If the user is logged in but the configuration didn't get loaded, we can't move forward.
        if (configuration == null) {
            binding.errorCard.show()
            binding.errorMessage.text = getString(R.string.GameLeaderboardFailedToLoadMessage)
            binding.header.hide()
            binding.activityLabel.hide()
            binding.activities.hide()
            return
        }

        if (!isUserLoggedIn) {
            binding.header.hide()
            binding.activityLabel.hide()
            binding.activities.hide()
            return
        }

        // Show an error message if the user's score is not active in the game.
        if (scores != null && !scores.isActive)  {
            binding.errorCard.show()
            binding.errorMessage.text = getString(R.string.GameLeaderboardIneligibleMessage)
        }

        // Load up the user's personal details.
        val myProfile = EFAccountManager.getMyProfile(activity)
        // When no profile is available, the name and photo keep whatever they showed before.
        if (myProfile != null) {
            // Joins the names with a space, so a given name "Ana" and a family name "Ruiz" display
            // as "Ana Ruiz".
            binding.name.text =  myProfile.givenName + " " + myProfile.familyName
            if (myProfile.displayPictureUrl.isNullOrBlank()) {
                binding.photo.setImageResource(R.drawable.nophoto)
            } else {
                PicassoHttp.getInstance(activity)
                    ?.load(Extensions.withScaleFactor(myProfile.displayPictureUrl))
                    ?.placeholder(R.drawable.nophoto)
                    ?.into(binding.photo)
            }
        }

        // Add additional formatting based on event branding.
        val tintColor = brandingColor
        // SRC_ATOP paints the branding colour over the header image's opaque pixels only.
        binding.headerBackground.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        binding.points.setTextColor(tintColor)
        binding.rank.setTextColor(tintColor)

        // Populate the score and rank.
        binding.points.text = (scores?.totalScore ?: 0).toString()
        binding.rank.text = (scores?.rank ?: 0).toString()

        // The score breakdown section is a flexbox layout that can contain up to 6 stat cards.
        // We use the scores to specify which stats should be included in the breakdown.
        // The stats may only be included if the user's score is greater than 0.
        val stats = ArrayList<MyStat>()

        // Each stat we add below includes displaying the name of the stat, the action count by the
        // user, their corresponding stat score, and an icon to appropriately identify the stat.

        // Attended 1 or more sessions
        if ((scores?.sessionCheckinScore ?: 0) > Companion.HIDDEN_SCORE_THRESHOLD) {
            stats.add(
                MyStat(
                    1,
                    getString(R.string.GameLeaderboardSessionCheckins),
                    scores?.sessionCheckinCount ?: 0,
                    scores?.sessionCheckinScore ?: 0,
                    ContextCompat.getDrawable(activity, R.drawable.nav_schedule),
                )
            )
        }

        // Submitted 1 or more session evaluations
        if ((scores?.sessionEvaluationScore ?: 0) > Companion.HIDDEN_SCORE_THRESHOLD) {
            stats.add(MyStat(
                2,
                getString(R.string.GameLeaderboardSessionEvaluations),
                scores?.sessionEvaluationCount ?: 0,
                scores?.sessionEvaluationScore ?: 0,
                ContextCompat.getDrawable(activity, R.drawable.nav_schedule),
            ))
        }

        // Attended 1 or more exhibitors
        if ((scores?.exhibitorCheckinScore ?: 0) > Companion.HIDDEN_SCORE_THRESHOLD) {
            stats.add(MyStat(
                3,
                getString(R.string.GameLeaderboardExhibitorCheckins),
                scores?.exhibitorCheckinCount ?: 0,
                scores?.exhibitorCheckinScore ?: 0,
                ContextCompat.getDrawable(activity, R.drawable.nav_exhibitors),
            ))
        }

        // Scanned 1 or more exhibitors
        if ((scores?.exhibitorScanScore ?: 0) > Companion.HIDDEN_SCORE_THRESHOLD) {
            stats.add(MyStat(
                4,
                getString(R.string.GameLeaderboardExhibitorScans),
                scores?.exhibitorScanCount ?: 0,
                scores?.exhibitorScanScore ?: 0,
                ContextCompat.getDrawable(activity, R.drawable.nav_exhibitors),
            ))
        }

        // Shared 1 or more business cards
        if ((scores?.businessCardScore ?: 0) > Companion.HIDDEN_SCORE_THRESHOLD) {
            stats.add(MyStat(
                5,
                getString(R.string.GameLeaderboardBusinessCards),
                scores?.businessCardCount ?: 0,
                scores?.businessCardScore ?: 0,
                ContextCompat.getDrawable(activity, R.drawable.ic_business_card),
            ))
        }

        // Liked 1 or more timeline posts
        if ((scores?.timelineLikeScore ?: 0) > Companion.HIDDEN_SCORE_THRESHOLD) {
            stats.add(MyStat(
                6,
                getString(R.string.GameLeaderboardTimelineLikes),
                scores?.timelineLikeCount ?: 0,
                scores?.timelineLikeScore ?: 0,
                ContextCompat.getDrawable(activity, R.drawable.nav_timeline),
            ))
        }

        // Uses MyStat.compareTo, so the highest score fills the first card.
        stats.sort()

        // Sets visibility for the six card slots. With 3 stats, slots 0–2 are shown, slot 3 is
        // made invisible because its index is odd, and slots 4–5 are hidden. With 4 stats, slot 4
        // has an even index, so it and slot 5 are hidden. With no stats, every slot is hidden.
        binding.activities.children.forEachIndexed { index, view ->
            if (index < stats.count()) {
                view.show()
            } else if (index == stats.count() && index%2 == 1) {
                // The card right after an odd number of stats is made invisible instead of gone,
                // so the last visible card keeps its place in the layout.
                view.makeInvisible()
            } else {
                view.hide()
            }
        }

        // There are six stat types and six card IDs, so each index found here maps to one card.
        for (i in stats.indices) {
            var card: CardView? = null

            // Maps each position in the sorted list to a fixed card ID, activity1 through
            // activity6.
            when (i) {
                0 -> card = binding.activities.findViewById(R.id.activity1)
                1 -> card = binding.activities.findViewById(R.id.activity2)
                2 -> card = binding.activities.findViewById(R.id.activity3)
                3 -> card = binding.activities.findViewById(R.id.activity4)
                4 -> card = binding.activities.findViewById(R.id.activity5)
                5 -> card = binding.activities.findViewById(R.id.activity6)
            }

            // Stops filling when a card ID is not found in the layout.
            if (card == null) break

            val icon = card.findViewById<ImageView>(R.id.icon)
            val count = card.findViewById<TextView>(R.id.count)
            val score = card.findViewById<TextView>(R.id.score)
            val label = card.findViewById<TextView>(R.id.label)

            icon.setImageDrawable(stats[i].icon)
            count.text = stats[i].count.toString()
            // The points string holds an "[n]" placeholder, which is replaced by the stat's score.
            score.text = getString(R.string.GameLeaderboardPoints).replace("[n]", stats[i].score.toString())
            label.text = stats[i].label

            // Update the color of certain UI elements to match the event branding.
            count.setTextColor(brandingColor)
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = getActivity() ?: return
        // Listens for the leaderboard update action using the flags from Tools, then reloads at
        // once so the view reflects stored data on every resume.
        activity.registerReceiver(receiver, IntentFilter("RD_Palermo_GameLeaderboardUpdated"), Tools.generateReceiverFlags())
        loadData()
    }

    override fun onPause() {
        val activity = getActivity() ?: return
        // Unregisters the receiver, which matches the registration in onResume.
        activity.unregisterReceiver(receiver)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    /**
     * Reloads the fragment when a leaderboard update broadcast reports success for the event that
     * is currently selected.
     */
    inner class DataUpdateReceiver: BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Ignores broadcasts when the fragment is detached or no event is selected.
            if (getActivity() == null || EFApp.getInstance().selectedEvent == null) return

            val eventID = EFApp.getInstance().selectedEvent?.id ?: return
            // A missing EventID extra reads as 0, so the broadcast is only handled when it names
            // the selected event's ID.
            val loadedID = intent.getLongExtra("EventID", 0L)
            if (loadedID != eventID) return

            // A failed update leaves the current display unchanged.
            val success = intent.getBooleanExtra("Success", false)
            if (success) {
                loadData()
            }
        }
    }

    companion object {
        /**
         * Scores must be above this value for their stat card to appear.
         */
        private const val HIDDEN_SCORE_THRESHOLD = 0
    }
}

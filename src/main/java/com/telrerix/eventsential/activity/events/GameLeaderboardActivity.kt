/*
 * Hosts the game leaderboard container fragment in a fragment stub and closes whenever the event
 * context is invalid. It checks this in onCreate before any setup and again on every onResume.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.GameLeaderboardContainerFragment

/**
 * An activity for displaying game leaderboards.
 */
class GameLeaderboardActivity : EventBaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup UI
        setContentView(R.layout.activity_fragmentstub)

        // Validate active event
        if (contextInvalid) {
            // An invalid context stops setup before the action bar or fragment exists.
            finish()
            return
        }

        // Setup action bar
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)

        // Setup leaderboard fragment and torque!
        val gameLeaderboardFragment = GameLeaderboardContainerFragment()
        // Using replace under the tag "LeaderboardFragment" leaves one leaderboard fragment in the
        // stub.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentStub, gameLeaderboardFragment, "LeaderboardFragment").commit()
    }

    override fun onResume() {
        super.onResume()

        // Validate active event
        if (contextInvalid)
            // Checked again on every resume because the event context can become invalid while
            // this screen is in the background.
            finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the screen directly, with no prompt.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}

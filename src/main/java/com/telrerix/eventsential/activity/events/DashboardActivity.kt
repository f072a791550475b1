package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.events.DashboardFragment

/**
 * Activity that contains DashboardFragment.
 */
class DashboardActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the validity check so the activity has a content view even when
        // it finishes at once.
        setContentView(R.layout.activity_fragmentstub)

        //If context claims to be invalid, this will close the activity.
        if (contextInvalid) {
            finish()
            // Returning here skips the fragment transaction, so no fragment is added to an
            // activity that is closing.
            return
        }

        //Get the name to show from the intent.
        val venueName = intent.getStringExtra("Name")

        //Set up the action bar.
        val actionBar = setUpActionBar(findViewById(R.id.toolbar), brandingColor, false)

        //Set the title of the dashboard if we have a name to show.
        if (actionBar != null && venueName != null && !venueName.isBlank()) {
            actionBar.title = venueName
        }

        //Show the dashboard fragment.
        val fragment = DashboardFragment()
        // replace() rather than add() keeps a single DashboardFragment in the stub when onCreate
        // runs again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "DashboardFragment")
            .commit()
    }

    public override fun onResume() {
        super.onResume()

        //If context claims to be invalid, this will close the activity.
        if (contextInvalid) {
            // The context may become invalid while the activity is in the background, so the check
            // is repeated on every resume.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Opens a floor plan screen. The intent's "FloorplanType", "MapIds" and "ExhibitorID" extras are
 * copied unchanged into the arguments of a MapsFragment placed in the activity's fragment stub.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.MapsFragment

/**
 * Hosts a MapsFragment; the floor plan type, map IDs and exhibitor IDs of the intent become the
 * fragment's arguments.
 */
class MapsActivity : EventBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }

        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)?.setTitle(R.string.ScheduleFloorplanTitle)

        val f = MapsFragment()
        // Missing extras are stored as null, so the fragment gets the same keys whether or not the
        // caller set them.
        f.arguments = Bundle().apply {
            putString("FloorplanType", intent.getStringExtra("FloorplanType"))
            putStringArray("MapIds", intent.getStringArrayExtra("MapIds"))
            putLongArray("ExhibitorID", intent.getLongArrayExtra("ExhibitorID"))
        }
        // replace rather than add, so only one MapsFragment sits in the stub under the tag
        // "MapsFragment".
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f, "MapsFragment")
            .commit()
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

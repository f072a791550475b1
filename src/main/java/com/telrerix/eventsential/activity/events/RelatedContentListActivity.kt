/*
 * Shows a list of related items. The "ContentType" extra picks both the RelatedContentListFragment
 * subclass that goes in the stub and the toolbar title. Session, Speaker and Exhibitor lists take
 * the event's collective term as their title, while Custom keeps the default title. Any other
 * value, including a missing extra, shows an error toast and closes the activity.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.RelatedExhibitorsFragment
import com.telrerix.eventsential.fragment.events.RelatedSessionsFragment
import com.telrerix.eventsential.fragment.events.RelatedSpeakersFragment
import com.telrerix.eventsential.fragment.shared.RelatedContentListFragment
import com.telrerix.eventsential.fragment.shared.RelatedCustomItemsFragment
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle.COLLECTIVE
import com.telrerix.eventsential.util.Extensions.toast

/**
 * Shows the full list of related items the caller put in EFApp's related caches. The
 * "ContentType" extra (Session, Speaker, Exhibitor or Custom) chooses the list.
 */
class RelatedContentListActivity : EventBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }

        val contentType = intent.getStringExtra("ContentType")
        // Each branch gives a fragment and a title as a pair, and the pair is split into two
        // values here.
        val (fragment: RelatedContentListFragment, title: String?) = when (contentType) {
            "Session" -> RelatedSessionsFragment() to EventTerminologyHelper.getSessionName(this, COLLECTIVE)
            "Speaker" -> RelatedSpeakersFragment() to EventTerminologyHelper.getSpeakerName(this, COLLECTIVE)
            "Exhibitor" -> RelatedExhibitorsFragment() to EventTerminologyHelper.getExhibitorName(this, COLLECTIVE)
            "Custom" -> RelatedCustomItemsFragment() to null
            else -> {
                // An unknown or missing type returns from onCreate before any toolbar setup or
                // fragment transaction.
                toast(R.string.ErrorUnableToLoadNonspecific)
                finish()
                return
            }
        }

        val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)
        // A null title (the Custom case) leaves the toolbar title as setUpActionBar set it.
        if (title != null) actionBar?.title = title

        // Every content type uses the same tag "RelatedContentListFragment", whichever subclass
        // was chosen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "RelatedContentListFragment")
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

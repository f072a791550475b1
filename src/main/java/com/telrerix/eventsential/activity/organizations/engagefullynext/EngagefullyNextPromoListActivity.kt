/*
 * Hosts the promotion list fragment in the fragment stub under a branded toolbar, passing it no
 * arguments. The activity closes when contextInvalid is set at resume, or when the home item is
 * chosen.
 */
package com.telrerix.eventsential.activity.organizations.engagefullynext

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityFragmentstubBinding
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextPromoListFragment

class EngagefullyNextPromoListActivity : BaseActivity() {

    private lateinit var binding: ActivityFragmentstubBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFragmentstubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Unlike the alert and event list screens, this one keeps the toolbar visible and leaves
        // edge-to-edge off.
        setUpActionBar(
            findViewById(R.id.toolbar) as Toolbar,
            brandingColor, false
        )

        // add promo list fragment
        val fragment = EngagefullyNextPromoListFragment()
        // No arguments bundle is attached, so the fragment gets no name or id from here.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, null)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // onCreate has no contextInvalid check, so this runs only after the fragment has been
        // committed.
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home closes the screen rather than navigating to a parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}

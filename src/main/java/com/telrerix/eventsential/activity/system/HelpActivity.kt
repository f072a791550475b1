/*
 * Hosts HelpFragment in the shared fragment-stub layout, with the toolbar titled from the "Name"
 * extra when it is present and not blank. The activity closes itself if contextInvalid holds at
 * creation or at any later resume, and the toolbar's home item also just finishes it.
 */
package com.telrerix.eventsential.activity.system

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.system.HelpFragment

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        if (contextInvalid) {
            finish()
            return
        }

        val name = intent.getStringExtra("Name")
        val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)
        if (actionBar != null) {
            if (!name.isNullOrBlank()) {
                actionBar.title = name
            }
        }

        val fragment = HelpFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "HelpFragment")
            .commit()
    }

    /**
     * This is checked again on each resume, so the screen closes if contextInvalid has become true
     * while it was in the background.
     */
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

/*
 * Hosts an OrgAlertsFragment in the fragment-stub layout and titles the toolbar from the optional
 * "Name" intent extra. contextInvalid is checked after the layout is set in onCreate and again in
 * onResume, and closes the screen either time.
 */
package com.telrerix.eventsential.activity.organizations

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.organizations.OrgAlertsFragment

class OrgAlertsActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }

        val tenantName = intent.getStringExtra("Name")
        // A null bar, a missing extra or a blank name all leave the toolbar's default title.
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)?.let {
            tenantName?.let { name ->
                if (name.isNotBlank()) {
                    it.title = name
                }
            }
        }

        val fragment = OrgAlertsFragment()
        // Unlike the detail screen, no arguments are passed to this fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentStub, fragment, "OrgAlertsFragment").commit()
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    /**
     * The home button closes the screen; other items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            android.R.id.home -> {
                finish()
                return true
            }

            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows DashboardWidgetInfoFragment inside the shared fragment-stub layout, under a toolbar whose
 * title comes from the "Name" extra when that is non-blank. The screen finishes itself whenever
 * contextInvalid is true, both at creation and on every resume, and the toolbar's home item
 * finishes it too.
 */
package com.telrerix.eventsential.activity.system

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.system.DashboardWidgetInfoFragment

class DashboardWidgetInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        if (contextInvalid) {
            finish()
            return
        }

        val name = intent.getStringExtra("Name")
        val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)
        // A null action bar, or a missing or blank name, leaves the title set by setUpActionBar
        // unchanged.
        if (actionBar != null) {
            if (!name.isNullOrBlank()) {
                actionBar.title = name
            }
        }

        val fragment = DashboardWidgetInfoFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "WidgetInfoFragment")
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

/*
 * Displays OrgShortcutInfoFragment inside the shared fragment-stub layout, under a toolbar titled
 * from the "Name" extra if it is non-blank. contextInvalid is checked at creation and again on
 * every resume, and the screen finishes when it is true. The home item finishes the screen as
 * well.
 */
package com.telrerix.eventsential.activity.system

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.system.OrgShortcutInfoFragment

class OrgShortcutInfoActivity : BaseActivity() {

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

        val fragment = OrgShortcutInfoFragment()
        // Replacing rather than adding puts this fragment in place of whatever the stub holds, and
        // the tag lets findFragmentByTag look it up.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "OrgShortcutInfoFragment")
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

/*
 * Hosts a CommunityFragment in the shared fragment-stub layout and titles the toolbar from the
 * optional "Name" intent extra. The layout is set before contextInvalid is checked, and both
 * onCreate and onResume finish the activity when that flag is set. The toolbar's home button also
 * just finishes it.
 */
package com.telrerix.eventsential.activity.hl

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.hl.CommunityFragment

class CommunityActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }

        val name = intent.getStringExtra("Name")

        val fragment = CommunityFragment()
        // The fragment receives no arguments; the name is used only for the toolbar below.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentStub, fragment, "EventInfoDetailFragment").commit()


        // The title is only overwritten when setUpActionBar returns a bar and the extra is present
        // and non-blank, so a missing or "  " name keeps the default title.
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)?.let { bar ->

            name?.let {
                if (it.isNotBlank()) {
                    bar.title = it
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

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

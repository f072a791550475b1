/*
 * Hosts a MessagesListFragment in the stub layout and titles the toolbar with the optional "Name"
 * extra. It finishes whenever the inherited contextInvalid check reports true, both at creation
 * and on each resume.
 */
package com.telrerix.eventsential.activity.shared

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.MessagesListFragment

class MessagesListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //
        // User interface setup
        //

        setContentView(R.layout.activity_fragmentstub)

        // Checked after setContentView but before the toolbar and fragment are set up, and
        // returning skips all of that setup.
        if (contextInvalid) {
            finish()
            return
        }

        val contextName = intent.getStringExtra("Name")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionBar = setUpActionBar(toolbar, brandingColor, false)
        actionBar?.let {
            // A missing or blank name keeps the toolbar's default title.
            if (!contextName.isNullOrBlank()) {
                it.title = contextName
            }
        }
        val messagesListFragment = MessagesListFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, messagesListFragment, "MessagesListFragment")
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume, so the screen closes if the check is true when the user
        // returns to it.
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}

/*
 * Hosts a CustomContentListFragment in the stub layout and passes it the intent's "id" string,
 * using the intent's "Name" as the toolbar title. onCreate checks context validity before it reads
 * any extras. onResume repeats that check, and the Up button closes the screen.
 */
package com.telrerix.eventsential.activity.shared

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.CustomContentListFragment

class CustomContentListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        // The check runs after setContentView but before any fragment is added, so an invalid
        // context ends the activity without committing a transaction; the return skips the rest of
        // onCreate.
        if (this.getContextInvalid()) {
            finish()
            return
        }

        val listId: String? = getIntent().getStringExtra("id")
        val name: String? = getIntent().getStringExtra("Name")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionbar = setUpActionBar(toolbar, getBrandingColor(), false)

        val fragment = CustomContentListFragment()
        val args = Bundle()
        // A missing "id" extra is passed on to the fragment as null.
        args.putString("id", listId)
        fragment.setArguments(args)

        getSupportFragmentManager().beginTransaction()
            .replace(
                R.id.fragmentStub,
                fragment,
                "CustomListDetailFragment"
            ).commit()

        if (actionbar != null) {
            // A null, empty or whitespace-only name leaves whatever title setUpActionBar set.
            if (name != null && !name.isBlank()) {
                actionbar.setTitle(name)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (this.getContextInvalid())
            finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Up (home) finishes this screen and consumes the event instead of going to a parent
            // activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

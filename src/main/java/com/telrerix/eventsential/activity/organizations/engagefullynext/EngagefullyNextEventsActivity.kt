/*
 * Same flow as the alert list screen, but it hosts the events fragment. The screen draws edge to
 * edge with its toolbar hidden. It forwards the organization "Name" extra and a true ShowBackArrow
 * flag, then closes on contextInvalid at resume or on the home item.
 */
package com.telrerix.eventsential.activity.organizations.engagefullynext

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityFragmentstubBinding
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextEventsFragment
import com.telrerix.eventsential.util.Extensions.hide

class EngagefullyNextEventsActivity : BaseActivity() {

    private lateinit var binding: ActivityFragmentstubBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Turns off decor fitting so the layout spans the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityFragmentstubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Hidden only if the layout actually contains R.id.toolbar.
        toolbar?.hide()

        // May be null, and the fragment receives it as is.
        val organizationName = intent.getStringExtra("Name")

        val fragment = EngagefullyNextEventsFragment()
        val bundle = Bundle()
        bundle.putString("Name", organizationName)
        bundle.putBoolean("ShowBackArrow", true)
        fragment.setArguments(bundle)
        // replace leaves a single events fragment in the stub even when onCreate runs again.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentStub, fragment, null)
            .commit()

    }

    override fun onResume() {
        super.onResume()
        // This is the only contextInvalid check in this activity.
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

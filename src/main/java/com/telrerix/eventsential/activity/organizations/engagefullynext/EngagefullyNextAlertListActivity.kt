/*
 * Shows an organization's alerts full-screen. The window draws edge to edge, the stub layout's
 * toolbar is hidden, and the "Name" extra is passed on with ShowBackArrow to the alerts fragment
 * in R.id.fragmentStub. The activity finishes in onResume when contextInvalid is set, and also on
 * the home item.
 */
package com.telrerix.eventsential.activity.organizations.engagefullynext

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityFragmentstubBinding
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextAlertsFragment
import com.telrerix.eventsential.util.Extensions.hide

class EngagefullyNextAlertListActivity : BaseActivity() {

    private lateinit var binding: ActivityFragmentstubBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With decor fitting off, content extends behind the system bars, so handling insets is
        // left to the hosted views.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityFragmentstubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The ?. skips hiding if the inflated layout has no view with R.id.toolbar.
        toolbar?.hide()

        // Null when the extra is missing, and it is forwarded unchanged.
        val organizationName = intent.getStringExtra("Name")

        val fragment = EngagefullyNextAlertsFragment()
        val bundle = Bundle()
        bundle.putString("Name", organizationName)
        // Always true for launches through this activity.
        bundle.putBoolean("ShowBackArrow", true)
        fragment.setArguments(bundle)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentStub, fragment, null)
            .commit()

    }

    override fun onResume() {
        super.onResume()
        // Unlike the detail screens, onCreate has no contextInvalid check, so the first check runs
        // here, after the fragment is committed.
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home/up item closes this screen. Any other item goes to BaseActivity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

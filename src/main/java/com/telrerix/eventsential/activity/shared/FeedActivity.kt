/*
 * Opens a FeedFragment, but only when ContentStash holds non-blank active feed JSON; otherwise it
 * logs an error and finishes without building the screen. The intent's "InfoID" and "id" longs are
 * forwarded as fragment arguments. The "Name" extra is treated as HTML and reduced to plain text
 * for the toolbar title. View binding supplies both the content view and the toolbar.
 */
package com.telrerix.eventsential.activity.shared

import android.os.Bundle
import android.view.MenuItem
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.ActivityFragmentstubBinding
import com.telrerix.eventsential.fragment.shared.FeedFragment
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.util.Tools
import timber.log.Timber

class FeedActivity : BaseActivity() {

    private lateinit var binding: ActivityFragmentstubBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated here, because setContentView uses its root and the toolbar
        // is later read through binding.toolbar.toolbar.
        binding = ActivityFragmentstubBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        if (this.getContextInvalid()) {
            finish()
            return
        }

        val feedJSON: String? = ContentStash.getActiveFeedJson()
        // Null, empty and whitespace-only JSON are handled alike. finish() has no return after it,
        // but the else branch keeps the rest of setup from running.
        if (feedJSON == null || feedJSON.isBlank()) {
            Timber.e("No feed JSON found!")
            finish()
        } else {
            // Both ids default to 0 when the extras are absent.
            val infoID = getIntent().getLongExtra("InfoID", 0)
            val id = getIntent().getLongExtra("id", 0)
            val feedName: String? = getIntent().getStringExtra("Name")

            val fragment = FeedFragment()
            val args = Bundle()
            args.putLong("InfoID", infoID)
            args.putLong("id", id)
            fragment.setArguments(args)

            getSupportFragmentManager().beginTransaction()
                .replace(
                    R.id.fragmentStub,
                    fragment,
                    "FeedFragment"
                ).commit()

            val brandingColor = getBrandingColor()
            val toolbar = binding!!.toolbar.toolbar
            val actionbar = setUpActionBar(toolbar, brandingColor, false)

            if (actionbar != null) {
                if (feedName != null && !feedName.isBlank()) {
                    // toString drops any styling spans from the converted text, so the title shows
                    // only plain characters.
                    actionbar.setTitle(Tools.fromHtml(feedName).toString())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (this.getContextInvalid())
            finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Up (home) finishes the activity and consumes the event.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows a promoted post. The title comes from the "Title" extra, falling back to a default string,
 * and the post's HTML, taken from ContentStash, is loaded into a WebView after passing through
 * Tools.limitHtmlImageWidth.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import com.telrerix.eventsential.R
import com.telrerix.eventsential.databinding.ActivityPromotedPostDetailBinding
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.util.Tools

/**
 * Shows a dashboard promoted post. The caller puts the post's HTML in ContentStash and its title in
 * the "Title" extra.
 */
class PromotedPostDetailActivity : EventBaseActivity() {

    private lateinit var binding: ActivityPromotedPostDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before the context check, because setContentView needs its root
        // view.
        binding = ActivityPromotedPostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (contextInvalid) {
            finish()
            return
        }

        val actionBar = setUpActionBar(binding.toolbar.toolbar, brandingColor, false)
        actionBar?.title = intent.getStringExtra("Title") ?: getString(R.string.DashboardCardTitlePromotedPost)

        // When the stashed HTML is null or blank, nothing is loaded and the WebView stays empty.
        val html = ContentStash.getActiveTextBlob()
        if (!html.isNullOrBlank()) {
            // With a null base URL, relative links in the HTML are not resolved against any site.
            binding.content.loadDataWithBaseURL(null, Tools.limitHtmlImageWidth(html), "text/html", "UTF-8", null)
        }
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

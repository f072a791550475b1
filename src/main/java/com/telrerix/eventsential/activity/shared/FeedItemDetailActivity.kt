/*
 * Shows the feed item that ContentStash currently holds as active in a FeedItemDetailFragment, and
 * uses the item's title for the toolbar. The activity finishes early when the context is invalid
 * or no item is stashed. onResume repeats the validity check.
 */
package com.telrerix.eventsential.activity.shared

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.FeedItemDetailFragment
import com.telrerix.eventsential.model.ContentStash
import timber.log.Timber

class FeedItemDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        if (this.getContextInvalid()) {
            finish()
            return
        }

        val feedItem = ContentStash.getActiveFeedItem()
        // With no stashed item, the activity logs an error and ends before any toolbar or fragment
        // setup. The return is needed because finish() does not stop onCreate.
        if (feedItem == null) {
            Timber.e("No feed item found!")
            finish()
            return
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionbar = setUpActionBar(toolbar, getBrandingColor(), false)

        val fragment = FeedItemDetailFragment()
        // The item object is handed over through setItem rather than through a Bundle of
        // arguments, unlike the id-based screens.
        fragment.setItem(feedItem)

        val fragmentTransaction: FragmentTransaction =
            getSupportFragmentManager().beginTransaction()
        fragmentTransaction.replace(
            R.id.fragmentStub,
            fragment,
            "FeedItemDetailFragment"
        ).commit()

        if (actionbar != null) {
            // The title is set from the item whenever an action bar exists, with no blank check on
            // it.
            actionbar.setTitle(feedItem.title)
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

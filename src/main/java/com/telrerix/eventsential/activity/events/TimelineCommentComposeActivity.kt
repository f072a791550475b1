/*
 * Hosts the compose screen for a comment on a timeline post, passing the "PostID" extra to a
 * TimelineCommentComposeFragment in the single fragment stub. Back and the toolbar home button
 * both route through attemptToClose. As a result, leaving with unsaved changes shows the
 * fragment's cancel prompt instead of finishing directly.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.TimelineCommentComposeFragment

class TimelineCommentComposeActivity : EventBaseActivity() {
    
    /**
     * Both fields are internal, so they are visible across the module. f is set in onCreate and
     * stays null if the context check finishes the activity early.
     */
    internal var postId: String? = null
    internal var f: TimelineCommentComposeFragment? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }
        
        postId = intent.getStringExtra("PostID")
        
        val color = brandingColor
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), color, showCloseButton = true)
        
        f = TimelineCommentComposeFragment()
        val args = Bundle().apply {
            putString("PostID", postId)
        }
        f?.arguments = args
        
        // The tag differs from the fragment's class name, so lookups by tag must use
        // "TimelinePostComposeFragment".
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f!!, "TimelinePostComposeFragment")
            .commit()
    }
    
    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            attemptToClose()
            true
        } else if (item.itemId == android.R.id.home) {
            attemptToClose()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        attemptToClose()
    }
    
    // Asks the fragment to confirm discarding unsaved changes before closing
    private fun attemptToClose() {
        // Comparing to true makes a null f count as having no unsaved changes, in which case the
        // activity simply finishes.
        if (f?.hasUnsavedChanges() == true) {
            f?.displayCancelPrompt()
        } else {
            finish()
        }
    }
}

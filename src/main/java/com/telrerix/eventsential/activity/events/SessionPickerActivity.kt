/*
 * Opens the schedule in picker mode so a session can be chosen, inside the single fragment stub
 * with the close button in the toolbar. The title comes from a string resource whose "[session]"
 * placeholder is replaced by the event's singular term for a session, in lowercase.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.ScheduleFragment
import com.telrerix.eventsential.util.EventTerminologyHelper
import java.util.Locale

class SessionPickerActivity : EventBaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }
        
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            val actionBar = setUpActionBar(toolbar, brandingColor, showCloseButton = true)
            if (actionBar != null) {
                // For example, with a format "Tag a [session]" and the term "Talk", the title
                // becomes "Tag a talk". String.replace swaps every occurrence of the placeholder,
                // not just the first.
                val titleFormat = getString(R.string.ActivityTitleTimelineTagSession)
                val sessionTerm = EventTerminologyHelper.getSessionName(
                    this, 
                    EventTerminologyHelper.TerminologyStyle.SINGULAR
                ).lowercase(Locale.getDefault())
                actionBar.title = titleFormat.replace("[session]", sessionTerm)
            }
        }
        
        val f = ScheduleFragment()
        val args = Bundle().apply {
            // Only this flag goes into the arguments; no session or event ID is passed to the
            // fragment.
            putBoolean("IsPickerMode", true)
        }
        f.arguments = args
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f, "SessionPickerFragment")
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
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}

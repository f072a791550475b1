/*
 * Shows one session in a SessionDetailFragment inside the single fragment stub, with the session's
 * name as the toolbar title. The session ID and a from-notification flag come from the launching
 * intent. The ID is passed on to the fragment and is also used to load the Session from the DAO
 * for the title. Back and the toolbar home button both go through close(), which may open the
 * event's main activity before finishing.
 */
package com.telrerix.eventsential.activity.events

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.SessionDetailFragment
import com.telrerix.eventsential.greendao.Session

class SessionDetailActivity : EventBaseActivity() {
    
    private var fromNotification: Boolean = false
    private var sessionId: Long = 0
    
    /**
     * The load runs on the first read and uses whatever sessionId holds at that moment, so
     * sessionId must be set from the intent first; if the property were read earlier, it would
     * load with the default ID 0.
     */
    private val session: Session? by lazy { 
         EFApp.getInstance().daoSession.sessionDao.load(sessionId)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_fragmentstub)
        // contextInvalid comes from EventBaseActivity. When it is true, the activity finishes
        // without reading extras or adding a fragment.
        if (contextInvalid) {
            finish()
            return
        }
        
        // A missing extra gives 0, which is still forwarded to the fragment and used for the DAO
        // load.
        sessionId = intent.getLongExtra("SessionID", 0)
        
        // This first read of the lazy property runs the DAO load. If it returns null, the toolbar
        // title is left unset.
        val session = this.session
        fromNotification = intent.getBooleanExtra("FromNotification", false)
        
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            val actionBar = setUpActionBar(toolbar, brandingColor, showCloseButton = false)
            if (actionBar != null && session != null) {
                actionBar.title = session.name
            }
        }
        
        val f = SessionDetailFragment()
        val bundle = Bundle().apply {
            putLong("SessionID", sessionId)
        }
        f.arguments = bundle
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f, "SessionDetailFragment")
            .commit()
    }
    
    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }
    
    private fun close() {
        val selectedEvent = EFApp.getInstance().selectedEvent
        val selectedEventId = selectedEvent?.id
        // Without a selected event ID the method returns early, so neither back nor home finishes
        // the activity.
        if (selectedEventId == null) return
        
        // When opened from a notification, return to the event's schedule instead of the previous screen
        if (fromNotification) {
            val i = Intent(this, EventMainActivity::class.java).apply {
                // CLEAR_TOP closes any activities above an existing EventMainActivity in the task
                // instead of stacking a new one on top of this screen.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("EventID", selectedEventId)
                putExtra("ContextEventID", selectedEventId)
                putExtra("SelectedItemHref", "screen://schedule")
            }
            startActivity(i)
        }
        finish()
    }
    
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        close()
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            close()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}

/*
 * Shows one speaker in a SpeakerDetailFragment, passing both the speaker ID and the session ID
 * from the intent. It then sets the toolbar title and subtitle from the Speaker record. The record
 * is loaded lazily from the DAO only after the fragment transaction is committed, when the title
 * code first reads it.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.SpeakerDetailFragment
import com.telrerix.eventsential.greendao.Speaker

class SpeakerDetailActivity : EventBaseActivity() {
    
    private var speakerId: Long = 0
    private var sessionId: Long = 0
    
    /**
     * This depends on speakerId being read from the intent before the first access.
     */
    private val speaker: Speaker? by lazy { 
        EFApp.getInstance().daoSession.speakerDao.load(speakerId)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }
        
        speakerId = intent.getLongExtra("SpeakerID", 0)
        // Missing extras default to 0 and are forwarded unchanged.
        sessionId = intent.getLongExtra("SessionID", 0)
        
        val color = brandingColor
        val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), color, showCloseButton = false)
        
        val f = SpeakerDetailFragment()
        val bundle = Bundle().apply {
            putLong("SpeakerID", speakerId)
            putLong("SessionID", sessionId)
        }
        f.arguments = bundle
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f, "SpeakerDetailFragment")
            .commit()
            
        // Reading speaker here runs the DAO load. Copying it into s gives a non-null local for the
        // field accesses below.
        if (actionBar != null && speaker != null) {
            val s = speaker ?: return
            actionBar.title = s.name
            
            // Subtitle is "title, company", skipping parts that are blank or the literal "null"
            var t = ""
            // For example, title "Chair" and company "Board" give "Chair, Board", and title "null"
            // with company "Board" gives "Board". If both are blank or "null", t stays empty.
            if (!s.title.isNullOrBlank() && s.title != "null") {
                t = s.title
                if (!s.company.isNullOrBlank() && s.company != "null") {
                    t = "$t, ${s.company}"
                }
            } else if (!s.company.isNullOrBlank() && s.company != "null") {
                t = s.company
            }
            
            if (t.isNotEmpty()) {
                actionBar.subtitle = t
            } else {
                // When neither part is usable, the subtitle is cleared explicitly.
                actionBar.subtitle = null
            }
        }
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

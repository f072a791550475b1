/*
 * Shows the timeline for one session. In tablet mode it uses a split layout with the post list
 * beside a post-detail pane; otherwise it uses the single fragment stub. The session ID arrives as
 * "EventItemID" and goes to the TimelineFragment, and the same ID lazily loads the Session whose
 * name becomes the toolbar subtitle. The list fragment is kept in a field so that activity results
 * can be forwarded to it.
 */
package com.telrerix.eventsential.activity.events

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.events.TimelineFragment
import com.telrerix.eventsential.fragment.events.TimelinePostDetailFragment
import com.telrerix.eventsential.greendao.Session

class TimelineActivity : EventBaseActivity() {
    
    private var sessionId: Long = 0
    private var f: TimelineFragment? = null
    
    private val session: Session? by lazy {
        EFApp.getInstance().daoSession.sessionDao.load(sessionId)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        
        // The transaction below uses mainFragmentStub and detailFragmentStub in tablet mode and
        // fragmentStub otherwise, so this check and the later one must agree on the layout.
        if (EFApp.getInstance().isTabletMode) {
            setContentView(R.layout.activity_tablet_splitview)
        } else {
            setContentView(R.layout.activity_fragmentstub)
        }
        
        if (contextInvalid) {
            finish()
            return
        }
        
        // A missing extra gives 0, which is forwarded to the fragment and used for the subtitle
        // lookup.
        sessionId = intent.getLongExtra("EventItemID", 0)
        
        val color = brandingColor
        val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), color, showCloseButton = false)
        
        val transaction = supportFragmentManager.beginTransaction()
        
        f = TimelineFragment()
        val bundle = Bundle().apply {
            putLong("EventItemID", sessionId)
        }
        f?.arguments = bundle
        
        if (EFApp.getInstance().isTabletMode) {
            transaction.replace(R.id.mainFragmentStub, f!!, "TimelineFragment")
            // The detail pane starts with a TimelinePostDetailFragment that has no arguments.
            transaction.replace(R.id.detailFragmentStub, TimelinePostDetailFragment(), "TimelinePostDetailFragment")
        } else {
            transaction.replace(R.id.fragmentStub, f!!, "TimelineFragment")
        }
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // The cost is that the change is not restored if that saved state is later used.
        transaction.commitAllowingStateLoss()
        
        if (actionBar != null) {
            actionBar.title = getString(R.string.ActivityTitleTimeline)
            val s = session
            if (s != null) {
                actionBar.subtitle = s.name
            }
        }
    }
    
    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the TimelineFragment held in f. f stays null when onCreate
        // returned early on an invalid context, and then nothing is forwarded.
        f?.onActivityResult(requestCode, resultCode, data)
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

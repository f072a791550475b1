package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.ExhibitorDetailFragment
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.util.EventTerminologyHelper

/**
 * This activity is used for displaying an exhibitor's details.  To start
 * this activity, you must provide an intent with an extra with the key
 * 'ExhibitorID' to identify the exhibitor to display.
 */
class ExhibitorDetailActivity : EventBaseActivity() {

    private var _exhibitor: Exhibitor? = null
    private var exhibitorId: Long = 0L

    /**
     * Lazy, cached DAO lookup. It needs exhibitorId set from the intent first. A null result is
     * retried on each read.
     */
    private val exhibitor: Exhibitor?
        get() {
            if (_exhibitor == null) {
                _exhibitor = EFApp.instance.daoSession.exhibitorDao.load(exhibitorId)
            }

            return _exhibitor
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup UI
        setContentView(R.layout.activity_fragmentstub)

        // Validate active event
        if (contextInvalid) {
            finish()
            return
        }

        // Load exhibitor
        exhibitorId = intent.getLongExtra("ExhibitorID", 0)

        // Setup action bar
        val actionBar: ActionBar? = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)

        // Setup detail fragment
        val exhibitorDetailFragment = ExhibitorDetailFragment()
        // The fragment gets the same id through its arguments. It does not read the activity's
        // intent.
        val fragmentParams = Bundle()
        fragmentParams.putLong("ExhibitorID", exhibitorId)
        exhibitorDetailFragment.arguments = fragmentParams

        // Get to torquing
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentStub, exhibitorDetailFragment, "ExhibitorDetailFragment").commit()

        // Setup the action bar title
        exhibitor?.let {
            actionBar?.title = it.name

            val boothProperty: String? = it.booth
            // The booth subtitle is shown only for non-blank values that are not the literal text
            // "null". Otherwise the subtitle is cleared to null.
            val subtitle = if (!boothProperty.isNullOrBlank() && it.booth != "null")
                getString(R.string.ExhibitorBooth).replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.instance)).replace("[boothNumber]", it.booth)
            else null

            actionBar?.subtitle = subtitle
        }
    }

    /**
     * Re-checked on every resume, not only at creation, so a return to this screen with an invalid
     * event closes it.
     */
    public override fun onResume() {
        super.onResume()

        // Validate active event
        if (contextInvalid)
            finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}

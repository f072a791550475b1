/*
 * Shows one alert or beacon message in detail. onCreate reads two IDs from the intent, passes them
 * to EventAlertDetailFragment in its argument bundle, and titles the action bar from whichever
 * record loads. The two getters load their record from the DAO session on first read and cache it,
 * so the IDs must be set before either getter is read.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.events.EventAlertDetailFragment
import com.telrerix.eventsential.greendao.Alert
import com.telrerix.eventsential.greendao.BeaconMessage
import java.text.DateFormat
import java.util.TimeZone

/**
 * Activity for containing EventAlertDetailFragment.
 */
class EventAlertDetailActivity : BaseActivity() {
    private var alertID: Long = 0
    private var beaconMessageID: Long = 0
    private var _alert: Alert? = null
    private var _beaconMessage: BeaconMessage? = null

    /**
     * A loaded alert is cached, so the repeated reads in onCreate hit the DAO once; a null result
     * is not cached and is looked up again on each read.
     */
    private val alert: Alert?
        get() {
            if (_alert == null)
                _alert = EFApp.instance.daoSession.alertDao.load(alertID)
            return _alert
        }

    private val beaconMessage: BeaconMessage?
        get() {
            if (_beaconMessage == null)
                _beaconMessage = EFApp.instance.daoSession.beaconMessageDao.load(beaconMessageID)
            return _beaconMessage
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        //If context claims to be invalid, this will close the activity.
        if (contextInvalid) {
            finish()
            return
        }

        // A missing extra gives ID 0, which is passed on to the fragment unchanged.
        alertID = intent.getLongExtra("AlertID", 0)
        beaconMessageID = intent.getLongExtra("BeaconMessageID", 0)

        //Set up the action bar.
        val actionBar = setUpActionBar(findViewById(R.id.toolbar), brandingColor, false)
        val fragment = EventAlertDetailFragment()

        val bundle = Bundle()
        bundle.putLong("AlertID", alertID)
        bundle.putLong("BeaconMessageID", beaconMessageID)
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "AlertDetailFragment")
            .commit()

        if (actionBar != null) {
            // The alert takes precedence. The beacon message is tried only when no alert loads,
            // and if neither loads the title is left as set up.
            if (alert != null) {
                actionBar.title = alert!!.title
                // The subtitle shows the alert's datestamp as a medium date with a short time in
                // the device's default time zone.
                val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                dateFormat.timeZone = TimeZone.getDefault()
                actionBar.subtitle = dateFormat.format(alert!!.datestamp)
            } else if (beaconMessage != null) {
                actionBar.title = beaconMessage?.title
                // Beacon messages carry no timestamp here, so the subtitle is cleared.
                actionBar.subtitle = null
            }
        }
    }

    public override fun onResume() {
        super.onResume()

        //If context claims to be invalid, this will close the activity.
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

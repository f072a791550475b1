/*
 * Shows one organization alert, whose id arrives as the "AlertID" extra, in an
 * OrgAlertDetailFragment and titles the toolbar from the same alert. The alert property loads the
 * TenantAlert through greenDAO on first read and caches it, so alertId must be set before that
 * read. A null result is not cached and is looked up again on each access. contextInvalid closes
 * the screen in both onCreate and onResume.
 */
package com.telrerix.eventsential.activity.organizations

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.organizations.OrgAlertDetailFragment
import com.telrerix.eventsential.greendao.TenantAlert

import java.text.DateFormat
import java.util.TimeZone

class OrgAlertDetailActivity : BaseActivity() {

    private var alertId: Long = 0
    private var cachedAlert: TenantAlert? = null

    private val alert: TenantAlert?
        get() {
            if (cachedAlert == null) {
                cachedAlert = EFApp.instance.daoSession.tenantAlertDao.load(alertId)
            }
            return cachedAlert
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }

        // A missing extra gives 0, which is then used both for the fragment argument and for the
        // lookup.
        alertId = intent.getLongExtra("AlertID", 0)

        val bar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)

        val fragment = OrgAlertDetailFragment()
        val args = Bundle()
        args.putLong("AlertID", alertId)
        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(R.id.fragmentStub, fragment, "OrgAlertDetailFragment").commit()

        // Title and subtitle are set only when both the bar and the alert exist; otherwise the bar
        // keeps its default text.
        if (bar != null) {
            val alert = alert
            if (alert != null) {
                bar.title = alert.title

                // Date at MEDIUM length and time at SHORT length, in the device locale and default
                // time zone.
                val df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                df.timeZone = TimeZone.getDefault()
                val dt = df.format(alert.datestamp)

                bar.subtitle = dt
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
        when (item.itemId) {

            android.R.id.home -> {
                finish()
                return true
            }

            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }
}

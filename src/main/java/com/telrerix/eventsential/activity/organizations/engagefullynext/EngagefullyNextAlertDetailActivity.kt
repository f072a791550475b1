/*
 * Hosts the alert detail fragment in the fragment stub layout. onCreate reads the "AlertID" extra,
 * sets up the branded toolbar and swaps the fragment into R.id.fragmentStub. The alert getter
 * loads the TenantAlert from the greenDAO session on its first read and caches it.
 */
package com.telrerix.eventsential.activity.organizations.engagefullynext

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextAlertDetailFragment
import com.telrerix.eventsential.greendao.TenantAlert

class EngagefullyNextAlertDetailActivity : BaseActivity() {

    /**
     * Backing cache for alert. If the lookup returns null, the next read queries again.
     */
    private var _alert: TenantAlert? = null
    /**
     * getLongExtra falls back to 0 when "AlertID" is absent.
     */
    private var alertId = 0L

    private val alert: TenantAlert?
        get() {
            if (_alert == null) {
                _alert = EFApp.getInstance().daoSession.tenantAlertDao.load(alertId)
            }
            return _alert
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        // The return is needed because finish() does not stop the rest of onCreate. Without it,
        // the fragment would still be added.
        if (contextInvalid) {
            finish()
            return
        }

        this.alertId = intent.getLongExtra("AlertID", 0)

        setUpActionBar(
            findViewById(R.id.toolbar) as Toolbar,
            brandingColor, false
        )

        val fragment = EngagefullyNextAlertDetailFragment()
        val bundle = Bundle()
        // The fragment receives the id in its arguments under the same "AlertID" key.
        bundle.putLong("AlertID", this.alertId)
        fragment.arguments = bundle

        // replace swaps out whatever the stub holds, so a repeated onCreate leaves one fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, null)
            .commit()

    }

    override fun onResume() {
        super.onResume()
        // Repeats the onCreate check each time the activity comes back to the foreground.
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

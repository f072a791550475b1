/*
 * Hosts MyOrgsFragment in a fragment stub under a branded toolbar. It passes the intent's
 * AllowClose and AllowReselection flags on to the fragment as arguments. allowClose both shows the
 * toolbar's up arrow and decides whether tapping home finishes the activity.
 */
package com.telrerix.eventsential.activity.account

import android.os.Bundle
import android.view.View
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.account.MyOrgsFragment
import com.telrerix.eventsential.util.ProductBranding

/**
 * Lists the user's organizations in MyOrgsFragment. Extras: "AllowClose" (default true; false when
 * this is the first screen, as from WelcomeActivity, so there is nowhere to go back to) and
 * "AllowReselection" (default false), both passed on to the fragment.
 */
class MyOrgsActivity : BaseActivity() {

    private var allowClose = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        // An invalid context ends the activity before any toolbar or fragment is set up.
        if (contextInvalid) {
            finish()
            return
        }

        allowClose = intent.getBooleanExtra("AllowClose", true)
        val actionBar = setUpActionBar((findViewById<View>(R.id.toolbar) as Toolbar),
            ProductBranding.getProductBrandingColor(this), false)
        actionBar?.setDisplayHomeAsUpEnabled(allowClose)
        actionBar?.setTitle(R.string.ActivityTitleMyOrganizations)

        val fragment = MyOrgsFragment()
        val args = Bundle()
        args.putBoolean("AllowClose", allowClose)
        args.putBoolean("AllowReselection", intent.getBooleanExtra("AllowReselection", false))
        fragment.arguments = args
        // replace swaps out any fragment already in the stub, such as one restored after
        // recreation, so only one MyOrgsFragment is shown.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "MyOrgsFragment")
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With allowClose false, the home item falls through to the superclass instead of closing
        // this screen.
        if (item.itemId == android.R.id.home && allowClose) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}

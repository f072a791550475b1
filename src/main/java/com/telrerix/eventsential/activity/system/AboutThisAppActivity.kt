/*
 * Hosts AboutThisAppFragment in the shared fragment-stub layout. The toolbar is titled from the
 * optional "Name" extra, and the optional "ProductFlavor" extra is passed on to the fragment as an
 * argument. Both onCreate and onResume close the screen when contextInvalid is true, and the
 * toolbar's home item closes it as well.
 */
package com.telrerix.eventsential.activity.system

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.system.AboutThisAppFragment

class AboutThisAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        // This check comes after setContentView, and returning here means the toolbar is not set
        // up and no fragment is added.
        if (contextInvalid) {
            finish()
            return
        }

        val name = intent.getStringExtra("Name")
        val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)
        if (actionBar != null) {
            if (!name.isNullOrBlank()) {
                actionBar.title = name
            }
        }

        val fragment = AboutThisAppFragment()
        val arguments = Bundle()
        val productFlavor = intent.getStringExtra("ProductFlavor")
        // The fragment always receives a Bundle, which stays empty when the extra is absent.
        if (productFlavor != null) {
            arguments.putString(
                "ProductFlavor",
                productFlavor
            )
        }
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "AboutThisAppFragment")
            .commit()
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}

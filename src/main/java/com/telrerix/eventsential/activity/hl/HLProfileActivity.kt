/*
 * Hosts an HLProfileFragment for one contact, passing the "ContactKey" and "Provider" intent
 * extras on as fragment arguments. onCreate first dismisses any LoadingDialogFragment still
 * registered under that tag. Only then does it set the fragment-stub layout, style the toolbar
 * with the branding colour and swap the fragment into the stub.
 */
package com.telrerix.eventsential.activity.hl

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.hl.HLProfileFragment

class HLProfileActivity: BaseActivity() {

    /**
     * Each key is null when the launching intent lacks that extra, and is then forwarded as a null
     * argument.
     */
    private var contactKey: String? = null
    private var provider: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        setContentView(R.layout.activity_fragmentstub)

        contactKey = intent.getStringExtra("ContactKey")
        provider = intent.getStringExtra("Provider")

        val brandingColor = brandingColor
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)

        val fragment = HLProfileFragment()
        val args = Bundle()
        args.putString("ContactKey", contactKey)
        args.putString("Provider", provider)
        fragment.arguments = args
        // replace() discards whatever fragment the stub held, so a recreated activity also gets a
        // fresh fragment built from the current intent.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentStub, fragment, "HLProfileFragment").commit()
    }

    /**
     * Only the home button is handled here, by closing the screen; every other item goes to the
     * superclass.
     */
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

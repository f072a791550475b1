/*
 * Shows a person's social profile by copying identity fields from the launching intent into a
 * SocialProfileFragment's arguments under the same keys. Unlike the other screens here, it extends
 * BaseActivity, so it has no contextInvalid check and does not finish itself on resume. Any
 * LoadingDialogFragment still attached is dismissed with state loss allowed. Only then are the
 * fragment stub layout and the toolbar set up.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.shared.SocialProfileFragment

class SocialProfileActivity : BaseActivity() {
    
    private var id: String? = null
    private var userId: String? = null
    private var eventId: Long = 0
    private var givenName: String? = null
    private var familyName: String? = null
    private var title: String? = null
    private var org: String? = null
    private var pictureUrl: String? = null
    private var emailHash: String? = null
    private var hideSendMessageButton: Boolean = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
        
        setContentView(R.layout.activity_fragmentstub)
        
        id = intent.getStringExtra("id")
        userId = intent.getStringExtra("UserID")
        // This defaults to 0 when the extra is absent, and the fragment gets the same 0.
        eventId = intent.getLongExtra("EventID", 0)
        givenName = intent.getStringExtra("GivenName")
        familyName = intent.getStringExtra("FamilyName")
        title = intent.getStringExtra("Title")
        // The "Company" extra is kept as org and "URL" as pictureUrl. Both go back out under their
        // original keys, so the keys, not the field names, are what the caller and the fragment
        // share.
        org = intent.getStringExtra("Company")
        pictureUrl = intent.getStringExtra("URL")
        emailHash = intent.getStringExtra("EmailHash")
        // This defaults to false when the caller does not set the flag.
        hideSendMessageButton = intent.getBooleanExtra("HideSendMessageButton", false)
        
        val color = brandingColor
        
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), color, showCloseButton = false)
        
        val f = SocialProfileFragment()
        // Strings missing from the intent are null and are put as null, so the fragment sees the
        // same absent values the caller sent.
        val bundle = Bundle().apply {
            putString("id", id)
            putString("UserID", userId)
            putLong("EventID", eventId)
            putString("GivenName", givenName)
            putString("FamilyName", familyName)
            putString("Title", title)
            putString("Company", org)
            putString("URL", pictureUrl)
            putString("EmailHash", emailHash)
            putBoolean("HideSendMessageButton", hideSendMessageButton)
        }
        f.arguments = bundle
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f, "SocialProfileFragment")
            .commit()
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

/*
 * Lists the users named in the launching intent by handing its "UserID" string list to a
 * SocialLikesFragment in the single fragment stub. The toolbar is set up with the branding color
 * and without the close button, and no title is applied to it here. Like the other event screens,
 * it finishes on create or resume whenever contextInvalid is true.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.SocialLikesFragment

class SocialLikesActivity : EventBaseActivity() {
    
    private var userIds: ArrayList<String>? = null
    private var title: String? = null
    private var subtitle: String? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }
        
        // This is null when the extra is absent, and the null list is put into the fragment
        // arguments as it is.
        userIds = intent.getStringArrayListExtra("UserID")
        title = intent.getStringExtra("Title")
        subtitle = intent.getStringExtra("Subtitle")
        
        val color = brandingColor
        
        // The toolbar lookup is passed straight in, so setUpActionBar receives null if the layout
        // has no toolbar view.
        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), color, showCloseButton = false)
        
        val f = SocialLikesFragment()
        val bundle = Bundle().apply {
            putStringArrayList("UserID", userIds)
        }
        f.arguments = bundle
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f, "SocialLikesFragment")
            .commit()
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

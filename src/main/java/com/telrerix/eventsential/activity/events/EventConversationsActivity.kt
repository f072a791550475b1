/*
 * Hosts the conversations fragment under a branded toolbar and passes the recipient picker's
 * result to it. onCreate and onResume both close the activity when contextInvalid is set. A picked
 * user id goes to the fragment's openConversation with true as its second argument.
 */
package com.telrerix.eventsential.activity.events

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.EventConversationsFragment
import com.telrerix.eventsential.model.Constants
import timber.log.Timber

class EventConversationsActivity : EventBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversations)
        if (contextInvalid) {
            finish()
            return
        }

        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)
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
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == Constants.REQUEST_CODE_CHOOSE_RECIPIENT) {
                try {
                    val userId = data.getStringExtra("UserID")
                    if( !userId.isNullOrBlank() ) {
                        val conversationsFragment = supportFragmentManager.findFragmentById(R.id.conversationsFragment) as EventConversationsFragment?
                        conversationsFragment?.openConversation(userId, true)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to find EventConversationsFragment")
                }
            }
        }
    }

    /**
     * The up arrow closes the activity; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

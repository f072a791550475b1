/*
 * Opens a single conversation by reading user, tenant and event IDs from the launching intent and
 * passing them to a ConversationDetailFragment placed in the stub layout. A new intent delivered
 * to an existing instance refreshes the stored IDs and swaps in a fresh fragment. Back and the
 * toolbar home button both go through close(). For notification launches only, close() first
 * starts the matching event or organization screen on its conversations list, then finishes.
 */
package com.telrerix.eventsential.activity.shared

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.fragment.shared.ConversationDetailFragment
import com.telrerix.eventsential.util.Extensions.toast

import timber.log.Timber

class MessagesDetailActivity : BaseActivity() {

    /**
     * Holds the IDs from whichever intent arrived last. setUpFragment and close read them, so they
     * must be assigned before either runs.
     */
    private var userId: String? = null
    private var orgId: Long = 0
    private var eventId: Long = 0
    /**
     * Set by each intent that is read, and decides whether close() navigates to a parent screen.
     */
    private var fromNotification: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //
        // User interface setup
        //

        setContentView(R.layout.activity_fragmentstub)
        userId = intent.getStringExtra("UserID")
        orgId = intent.getLongExtra("TenantID", 0)
        eventId = intent.getLongExtra("EventID", 0)
        fromNotification = intent.getBooleanExtra("FromNotification", false)
        // Because && binds tighter than ||, this check fails when the user ID is missing, or when
        // both tenant and event are 0. For example, orgId 5 with eventId 0 passes.
        if (userId.isNullOrBlank() || orgId == 0L && eventId == 0L) {
            Timber.e("Unable to open conversation! userId: $userId, orgId: $orgId, eventId: $eventId")
            toast(R.string.ErrorUnableToLoadConversation)
            finish()
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, brandingColor, false)
        setUpFragment()
    }

    /**
     * Reads extras from the new intent argument rather than getIntent(), so the fields reflect the
     * latest delivery.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        userId = intent.getStringExtra("UserID")
        orgId = intent.getLongExtra("TenantID", 0)
        eventId = intent.getLongExtra("EventID", 0)
        fromNotification = intent.getBooleanExtra("FromNotification", false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, brandingColor, false)
        setUpFragment()
    }

    /**
     * Each call builds a new fragment and replaces whatever occupies fragmentStub, so repeated
     * calls leave only one conversation shown.
     */
    private fun setUpFragment() {
        val conversationDetailFragment = ConversationDetailFragment().apply {
            arguments = Bundle().let {
                it.putString("UserID", userId)
                it.putLong("TenantID", orgId)
                it.putLong("EventID", eventId)
                it
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, conversationDetailFragment, "MessagesDetailFragment")
            .commit()
    }

    private fun close() {
        if (fromNotification) {
            // An event ID takes precedence over a tenant ID. If both are 0 or negative, nothing is
            // started and the activity just finishes.
            if (this.eventId > 0) {
                val intent = Intent(this, EventMainActivity::class.java).apply {
                    // CLEAR_TOP reuses an existing instance of the main screen in the task and
                    // removes the activities above it, instead of stacking a duplicate.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("EventID", eventId)
                    putExtra("ContextEventID", eventId)
                    putExtra(
                        "SelectedItemHref",
                        "screen://conversations"
                    )
                }
                startActivity(intent)
            } else if (this.orgId > 0) {
                val intent = Intent(this, EngagefullyNextMainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("TenantID", orgId)
                    putExtra("ContextTenantID", orgId)
                    putExtra("SelectedItemHref", "screen://conversations")
                }
                startActivity(intent)
            }
        }
        finish()
    }

    /**
     * Routed through close() so that a system back after a notification launch can land on the
     * conversations list instead of simply finishing.
     */
    override fun onBackPressed() {
        close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                close()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}

/*
 * Lists the conversations the signed-in user has with one person across the selected organization.
 * The organization's own thread is always listed, followed by every active, social-enabled event
 * of that organization that holds at least one message with this person. loadThreads reads
 * everything from the local database on each resume and refills the shared threads list.
 * ThreadAdapter displays that list directly, so a ListView position indexes straight into threads.
 * A tap turns the chosen row back into the extras MessagesDetailActivity expects.
 */
package com.telrerix.eventsential.activity.organizations

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.greendao.Message
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.model.OrgConversationThread
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import java.util.Date

/**
 * A person has been messaged both in the organization and in some of its events; this lists
 * those conversations (the organization's own first, then one per event) and opens the one
 * chosen in MessagesDetailActivity. Extras: "UserID" (the other person), "ContextTenantID".
 */
class OrgConversationThreadPickerActivity : OrgBaseActivity() {

    private lateinit var listView: ListView
    /**
     * Backing list shared with ThreadAdapter. Only loadThreads changes it, and
     * notifyDataSetChanged must follow each refill.
     */
    private val threads = ArrayList<OrgConversationThread>()
    private var userId: String? = null
    /**
     * Tenant id from the extras, 0 when the extra is missing. It feeds the organization message
     * query, the events query and the TenantID extra.
     */
    private var orgId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_picker)
        if (contextInvalid) {
            finish()
            return
        }
        userId = intent.getStringExtra("UserID")
        orgId = intent.getLongExtra("ContextTenantID", 0)
        if (userId.isNullOrBlank()) {
            toast(R.string.ErrorUnableToLoadConversation)
            finish()
            return
        }
        setUpActionBar((findViewById<View>(R.id.toolbar) as Toolbar), brandingColor, false)
            ?.setTitle(R.string.ActivityTitleConversations)
        listView = findViewById<View>(R.id.listView) as ListView
        // The empty view stays hidden, because every load that finds a selected organization puts
        // at least the organization's thread in the list.
        hide(findViewById<View>(R.id.noItems) as View)
        listView.adapter = ThreadAdapter()
        // position can index threads directly because the adapter is backed by that same list.
        listView.setOnItemClickListener { _, _, position, _ -> openThread(threads[position]) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from a conversation shows its new state. The two
        // conditions that end onCreate early are checked again, so listView is known to be set.
        if (!contextInvalid && !userId.isNullOrBlank()) loadThreads()
    }

    private fun loadThreads() {
        val daoSession = EFApp.instance.daoSession
        // Without a selected organization the method returns before clearing, and the list stays
        // as it was.
        val org = EFApp.instance.selectedOrg ?: return
        threads.clear()

        // The organization thread holds messages with this person under the tenant that belong to
        // no event. They are sorted oldest first, so the last one is the newest.
        val orgMessages = daoSession.messageDao.queryBuilder().where(
            MessageDao.Properties.OtherPartyId.eq(userId),
            MessageDao.Properties.TenantId.eq(orgId),
            MessageDao.Properties.EventId.isNull()
        ).orderAsc(MessageDao.Properties.Timestamp).list()
        // Added even when orgMessages is empty. The organization's name falls back to a generic
        // label.
        threads.add(thread(null, org.name ?: getString(R.string.OrgConversationThreadOrganization),
            org.brandingColor, orgMessages))

        val events = daoSession.eventDao.queryBuilder().where(
            EventDao.Properties.TenantId.eq(orgId),
            EventDao.Properties.IsActive.eq(true),
            EventDao.Properties.HasSocial.eq(true)
        ).list()
        for (event in events) {
            // Event messages are matched only by event id and person; the events query above
            // already limits events to this tenant.
            val messages = daoSession.messageDao.queryBuilder().where(
                MessageDao.Properties.OtherPartyId.eq(userId),
                MessageDao.Properties.EventId.eq(event.id)
            ).orderAsc(MessageDao.Properties.Timestamp).list()
            // An event without any message with this person gets no row.
            if (messages.isNotEmpty()) {
                threads.add(thread(event.id, event.name ?: "", event.brandingColor, messages))
            }
        }
        (listView.adapter as ThreadAdapter).notifyDataSetChanged()
    }

    private fun thread(id: Long?, name: String, color: Int?, messages: List<Message>): OrgConversationThread {
        // An empty thread gets empty content, Date(0) and not-outgoing. Unread counts incoming
        // messages not marked read, treating null flags as false: one outgoing, one read incoming
        // and one incoming with isRead null give 1.
        val latest = messages.lastOrNull()
        return OrgConversationThread(id, name, color, latest?.content ?: "", latest?.sentOn ?: Date(0),
            latest?.isOutgoing == true,
            messages.count { it.isOutgoing != true && it.isRead != true }.toLong())
    }

    private fun openThread(thread: OrgConversationThread) {
        val intent = Intent(this, MessagesDetailActivity::class.java)
        intent.putExtra("UserID", userId)
        // A null threadId marks the organization thread, which is opened by tenant; event threads
        // are opened by event id.
        if (thread.threadId == null) {
            intent.putExtra("TenantID", orgId)
        } else {
            intent.putExtra("EventID", thread.threadId)
        }
        startActivity(intent)
    }

    private inner class ThreadAdapter :
        ArrayAdapter<OrgConversationThread>(this, R.layout.listitem_conversation_person, R.id.name, threads) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // super.getView inflates or reuses the row and fills R.id.name from the item's
            // toString(). Every field, the name included, is then set explicitly.
            val view = super.getView(position, convertView, parent)
            val thread = threads[position]
            (view.findViewById<View>(R.id.avatar) as AvatarLayout).setAvatar(null, thread.threadName, null, thread.brandingColor)
            (view.findViewById<View>(R.id.name) as TextView).text = thread.threadName
            (view.findViewById<View>(R.id.message) as TextView).showText(thread.latestMessageContent)
            // An empty thread's Date(0) gives 0, so null is passed instead of a time span. A time
            // later than now is clamped to one millisecond ago, so a message stamped 30 s ahead is
            // shown as just past, not in the future.
            val time = thread.latestMessageDate.time
            (view.findViewById<View>(R.id.timestamp) as TextView).showText(if (time > 0)
                DateUtils.getRelativeTimeSpanString(minOf(time, System.currentTimeMillis() - 1))
            else null)
            (view.findViewById<View>(R.id.badge) as TextView).text = thread.unreadMessageCount.toString()
            (view.findViewById<View>(R.id.badgeContainer) as View).showIf(thread.unreadMessageCount > 0)
            return view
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

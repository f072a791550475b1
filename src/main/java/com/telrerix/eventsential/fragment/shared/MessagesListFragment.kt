/*
 * Lists the selected organization's conversations, newest first or by family name, and opens
 * messaging from a tapped row or the compose button. loadConversations copies the conversations
 * from EFAccountManager into a list that the adapter also holds, and updateListContent sorts that
 * list and shows it or an empty-state message. A broadcast receiver is registered in onResume and
 * unregistered in onPause; it reloads the list when a successful broadcast names the selected
 * organization. Compose opens a login prompt when logged out, or a recipient picker whose result
 * feeds openConversationThreadPicker. That method checks the local database to decide between a
 * direct chat and an event thread picker.
 */
package com.telrerix.eventsential.fragment.shared

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.organizations.OrgConversationThreadPickerActivity
import com.telrerix.eventsential.activity.organizations.OrgMessageComposePickerActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentConversationsBinding
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.Conversation
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.util.Collections
import java.util.Date

import timber.log.Timber

class MessagesListFragment : BaseFragment() {

    private var _binding: FragmentConversationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Cleared in onDestroyView, so the next updateListContent builds a new adapter for the new
     * view instead of notifying one tied to the old ListView.
     */
    private var adapter: ConversationsAdapter? = null
    private var receiver: MessagesUpdateReceiver? = null
    /**
     * The adapter is given this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private val conversations = ArrayList<Conversation>()

    /**
     * False means most recent message first; the options menu toggles it, and the comparator reads
     * it on every sort.
     */
    private var sortByName = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created once per fragment instance and reused for each register/unregister pair in
        // onResume and onPause.
        receiver = MessagesUpdateReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConversationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val currentActivity = activity ?: return
        // Known contacts are fetched only when the user is logged in and an organization is
        // selected; otherwise nothing is requested.
        if (EFAccountManager.isLoggedIn()) {
            val selectedOrg = EFApp.getInstance().selectedOrg ?: return // Early Quit
            EFAccountManager.fetchKnownContacts(currentActivity, selectedOrg.id)
        }
    }

    @Deprecated("Deprecated in Java") override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return // Early quit
        }
        // Only the recipient-chooser request supplies a user ID; every other request code yields
        // null, and nothing is opened.
        val otherUserId: String? = when (requestCode) {
            Constants.REQUEST_CODE_CHOOSE_RECIPIENT -> data.getStringExtra("UserID")
            else -> null
        }
        if (otherUserId != null) {
            openConversationThreadPicker(otherUserId)
        }
    }

    override fun onStart() {
        super.onStart()
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return  // quit
        Analytics.logView_conversationPeopleForBologna(selectedOrg)
    }

    override fun onResume() {
        super.onResume()

        val currentActivity = activity ?: return // Early out

        // With no selected organization, the method returns before registering the receiver,
        // titling the bar or loading, which is why onPause wraps the unregister in a try.
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return // Early out

        currentActivity.registerReceiver(
            receiver, IntentFilter("RD_Palermo_Messages"),
            Tools.generateReceiverFlags()
        )

        (currentActivity as? AppCompatActivity)?.supportActionBar?.let {
            it.title = getString(R.string.ActivityTitleConversations)
            it.subtitle = selectedOrg.name
        }
        // Tints the compose button with the branding color from the base fragment on every resume.
        binding.compose.backgroundTintList = ColorStateList.valueOf(brandingColor)

        // Reloading on each resume means returning from a chat or picker shows current
        // conversations and unread counts.
        loadConversations()
    }

    override fun onPause() {
        try {
            // Unregistering a receiver that was never registered throws; the exception is logged
            // and the pause continues.
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        _binding = null
    }

    inner class MessagesUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Broadcasts arriving after the fragment has detached are dropped.
            if (activity == null) return
            val selectedOrg = EFApp.getInstance().selectedOrg ?: return  // Early out

            // A missing TenantID reads as 0. For example, a broadcast for tenant 5 while
            // organization 7 is selected is ignored, as is any broadcast whose Success extra is
            // false or absent.
            val tenantId = intent.getLongExtra("TenantID", 0)
            val selectedOrgId = selectedOrg.id ?: return  // Early out

            if (tenantId == selectedOrgId &&
                intent.getBooleanExtra("Success", false)
            ) {
                loadConversations()
            }
        }
    }

    /**
     * Rebinds the compose button on every call, so its action follows the current login state.
     */
    private fun loadConversations() {
        if(activity == null) return  // Early out
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return  // Early out

        if(!EFAccountManager.isLoggedIn()) {
            // Logged-out state: the list is hidden, the empty-state text explains why, and compose
            // leads to login instead of the picker.
            Extensions.hide(binding.listView)
            Extensions.show(binding.noItems)

            binding.noItems.setText(R.string.ConversationsNotLoggedIn)

            // Compose message button
            binding.compose.setOnClickListener {
                openLoginPrompt("Messaging")
            }

            // Early out, cannot continue
            return
        }

        binding.compose.setOnClickListener {
            // Activity and organization are read again at click time, because either may have
            // changed since the listener was set.
            val activity = activity ?: return@setOnClickListener // Early out
            val selectedOrg2 = EFApp.getInstance().selectedOrg ?: return@setOnClickListener // Early out
            val intent = Intent(activity, OrgMessageComposePickerActivity::class.java)
            intent.putExtra("ContextTenantID", selectedOrg2.id)
            // The picker is started on the fragment, so its result reaches the 1010 branch above.
            startActivityForResult(
                intent,
                Constants.REQUEST_CODE_CHOOSE_RECIPIENT
            )
        }

        // The list is replaced wholesale, so conversations removed upstream disappear from the
        // rows.
        conversations.clear()
        conversations.addAll(EFAccountManager.getConversationsForOrg(selectedOrg.id))

        updateListContent()
    }

    private fun updateListContent() {
        val activity = activity ?: return  // Early out
        // Sorting happens before the adapter is created or notified, so both first display and
        // menu re-sorts show the chosen order.
        Collections.sort(conversations, ConversationsComparator())

        if (conversations.size > 0) {
            // The adapter is created once per view and reused; a later call only notifies it,
            // because it already holds the conversations list.
            if (adapter == null) {
                adapter = ConversationsAdapter(
                    activity,
                    R.layout.listitem_conversation_person,
                    conversations
                )
                binding.listView.run {
                    setAdapter(this@MessagesListFragment.adapter)
                }
            } else {
                adapter!!.notifyDataSetChanged()
            }

            // The listener is set again on each update; it reads the user ID that getView stored
            // as the row's plain tag, and rows without a string tag do nothing.
            binding.listView.setOnItemClickListener { _, v, _, _ ->
                val otherUserId = v.tag as? String
                // If valid, open picker with that user's ID
                if (otherUserId != null && otherUserId.isNotBlank()) {
                    openConversationThreadPicker(otherUserId)
                }
            }

            Extensions.hide(binding.noItems)
            Extensions.show(binding.listView)
        } else {
            Extensions.hide(binding.listView)
            Extensions.show(binding.noItems)

            binding.noItems.setText(R.string.ConversationsNoItems)
        }
    }

    private fun openConversationThreadPicker(otherUserId: String) {
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return // Early out

        // Blank IDs are rejected here as well, because this method is also reached from the picker
        // result.
        if (otherUserId.isBlank()) return // Early out

        // With no messages from this user in the org's active social events, go directly to the chat
        val daoSession = EFApp.getInstance().daoSession
        // Collects the IDs of this organization's events that are both active and have social
        // features.
        val activeEvents = daoSession.eventDao.queryBuilder().where(
            EventDao.Properties.TenantId.eq(selectedOrg.id),
            EventDao.Properties.IsActive.eq(true),
            EventDao.Properties.HasSocial.eq(true)
        ).list()
        val activeEventIds = HashSet<Long>()
        for (activeEvent in activeEvents) {
            activeEventIds.add(activeEvent.id)
        }

        // Finds stored messages with this user in any of those events; only whether the result is
        // empty matters.
        val existingMessages = daoSession.messageDao.queryBuilder().where(
            MessageDao.Properties.OtherPartyId.eq(otherUserId),
            MessageDao.Properties.EventId.`in`(activeEventIds)
        ).list()

        val intent: Intent
        val tenantIdKey: String

        // The two destinations expect the organization ID under different extra keys, so the key
        // is chosen along with the activity.
        if (existingMessages.isEmpty()) {
            // No conversations, start new one
            intent = Intent(activity, MessagesDetailActivity::class.java)
            tenantIdKey = "TenantID"
        } else {
            // Open the picker to choose event
            intent = Intent(activity, OrgConversationThreadPickerActivity::class.java)
            tenantIdKey = "ContextTenantID"
        }

        intent.putExtra("UserID", otherUserId)
        intent.putExtra(tenantIdKey, selectedOrg.id)

        startActivity(intent)
    }

    /**
     * messageType is passed as LoginMessage; nothing opens unless the fragment is attached and an
     * organization is selected.
     */
    private fun openLoginPrompt(messageType: String) {
        if (activity == null) return  // Early out
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return  // Early out

        val intent = Intent(activity, AccountLoginChooserActivity::class.java)
        intent.putExtra("LoginMessage", messageType)
        intent.putExtra("TenantID", selectedOrg.id)

        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.conversations_org, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both sort items only flip the flag and re-sort the list in memory; no reload is done.
        if (item.itemId == R.id.sortName) {
            sortByName = true
            updateListContent()
            return true
        }
        if (item.itemId == R.id.sortRecent) {
            sortByName = false
            updateListContent()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class ConversationsComparator : Comparator<Conversation> {

        /**
         * Name mode applies when sortByName is set or when neither side has a timestamp. The
         * family name comes from the org profile first, then the event profile, else empty, and is
         * compared ignoring case. Ties fall back to userId, so "smith" and "Smith" are ordered by
         * ID. In recency mode, dated conversations come before undated ones.
         */
        override fun compare(lhs: Conversation, rhs: Conversation): Int {
            if (sortByName || lhs.latestMessageTimestamp == null && rhs.latestMessageTimestamp == null) {
                var val1 = ""
                if (lhs.otherUserProfile?.orgProfile != null) {
                    val1 = lhs.otherUserProfile?.orgProfile?.familyName ?: ""
                } else if (lhs.otherUserProfile?.eventProfile != null) {
                    val temp = lhs.otherUserProfile?.eventProfile
                    val1 = temp?.profile?.familyName ?: ""
                }
                var val2 = ""
                if (rhs.otherUserProfile?.orgProfile != null) {
                    val2 = rhs.otherUserProfile?.orgProfile?.familyName ?: ""
                } else if (rhs.otherUserProfile?.eventProfile != null) {
                    val temp = rhs.otherUserProfile?.eventProfile
                    val2 = temp?.profile?.familyName ?: ""
                }
                var rtn = val1.compareTo(val2, ignoreCase = true)
                if (rtn == 0) {
                    rtn = (lhs.otherUserProfile?.userId ?: "").compareTo(rhs.otherUserProfile?.userId ?: "", ignoreCase = true)
                }
                return rtn
            } else if (lhs.latestMessageTimestamp != null && rhs.latestMessageTimestamp == null) {
                return -1
            } else if (lhs.latestMessageTimestamp == null && rhs.latestMessageTimestamp != null) {
                return 1
            } else {
                // Both timestamps are non-null here, and rhs is compared to lhs for descending
                // order: lhs at 10:00 and rhs at 09:00 gives a negative result, so lhs sorts
                // first.
                return (rhs.latestMessageTimestamp)?.compareTo(lhs.latestMessageTimestamp) ?: 0
            }
        }
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    private class ConversationViewHolder constructor(
        val name: TextView,
        val timestamp: TextView,
        val message: TextView,
        val badgeContainer: FrameLayout,
        val badge: TextView,
        val avatar: AvatarLayout,
    )

    private inner class ConversationsAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<Conversation>
    ) : ArrayAdapter<Conversation>(ctx, resource, items) {

        /**
         * Taken from the context the adapter was built with, which is the hosting activity.
         */
        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Reused across getView calls to build the display name; it is reset with setLength(0)
         * before each use.
         */
        private val sb = StringBuilder(0)

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var item: Conversation? = null
            // Any failure reading the item yields an empty row rather than crashing the list.
            try {
                item = getItem(position)
            } catch (e: NullPointerException) {
                Timber.e(e, "List item was null (position: $position)")
                // don't show this item
                return RelativeLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                // don't show this item
                return RelativeLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                // don't show this item
                return RelativeLayout(ctx)
            }

            // Reuse convertView only if it is a RelativeLayout row
            val view: RelativeLayout
            // A new row is a RelativeLayout with the item layout inflated into it, so the row root
            // is always a RelativeLayout, as the recycle check below expects.
            if (convertView == null) {
                view = RelativeLayout(ctx)

                inflater.inflate(resource, view, true)
            } else if (convertView is RelativeLayout) {
                view = convertView
            } else {
                // Not a row layout; hand back an empty one
                return RelativeLayout(ctx)
            }

            if (item == null) return RelativeLayout(ctx)  // Early out

            val conversationViewHolder: ConversationViewHolder?
            val name: TextView
            val timestamp: TextView
            val badgeContainer: FrameLayout
            val badge: TextView
            val avatar: AvatarLayout

            // Use ViewHolder pattern
            if (view.getTag(R.id.viewHolder) != null) {
                conversationViewHolder = view.getTag(R.id.viewHolder) as ConversationViewHolder
                avatar = conversationViewHolder.avatar
                name = conversationViewHolder.name
                timestamp = conversationViewHolder.timestamp
                badgeContainer = conversationViewHolder.badgeContainer
                badge = conversationViewHolder.badge
            } else {
                avatar = view.findViewById<View>(R.id.avatar) as AvatarLayout
                name = view.findViewById<View>(R.id.name) as TextView
                timestamp = view.findViewById<View>(R.id.timestamp) as TextView
                val message = view.findViewById<View>(R.id.message) as TextView
                badgeContainer = view.findViewById<View>(R.id.badgeContainer) as FrameLayout
                badge = view.findViewById<View>(R.id.badge) as TextView

                conversationViewHolder = ConversationViewHolder(
                    name, timestamp, message, badgeContainer, badge, avatar
                )

                view.setTag(R.id.viewHolder, conversationViewHolder)
            }

            val otherUserProfile = item.otherUserProfile ?: return view

            var first: String?
            var last: String?
            var url: String?
            var isFavorite = false

            // Names, picture and favorite state start from the org profile; an event profile, when
            // present, overrides all four, with favorite taken from its email hash.
            if (otherUserProfile.orgProfile != null) {
                first = otherUserProfile.orgProfile?.givenName
                last = otherUserProfile.orgProfile?.familyName
                url = otherUserProfile.orgProfile?.pictureUrl
                isFavorite = otherUserProfile.orgProfile?.isFavorite ?: false
            } else {
                url = null
                first = null
                last = null
            }

            val eventProfile = otherUserProfile.eventProfile
            if (eventProfile != null) {
                first = eventProfile.profile.givenName
                last = eventProfile.profile.familyName
                url = eventProfile.profile.pictureUrl
                isFavorite = EFAccountManager.isFavoriteEmailHash(
                    eventProfile.profile.emailHash
                )
            }

            // With no usable first or last name the row's name, avatar and ID tag are cleared and
            // it is returned, so a recycled row does not show or open the previous person.
            if ((first == null || first.isBlank()) && (last == null || last.isBlank())) {
                Timber.e("Unable to locate user profile")
                name.text = ""
                avatar.setAvatar(null, null, null, this@MessagesListFragment.brandingColor, false)
                view.setTag(null)
                return view
            }

            // Produces "first last"; a null part is appended as the text "null".
            sb.setLength(0)
            name.text = sb.append(first).append(" ").append(last).toString()

            val now = Date().time
            // A missing timestamp counts as 0 (the epoch). Timestamps at or after now are clamped
            // to one millisecond before now, so the relative span is always in the past, measured
            // at second resolution.
            var timestampMS = item.latestMessageTimestamp?.time ?: 0L
            if (timestampMS >= now) timestampMS = now - 1
            val dateString = DateUtils.getRelativeTimeSpanString(
                timestampMS, now, DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_ABBREV_RELATIVE
            )

            with(Extensions) {
                timestamp.showText(dateString)
            }

            // The badge shows only a positive unread count; zero hides the whole container, so a
            // recycled row does not keep a stale count.
            if (item.unreadMessageCount > 0) {
                badge.text = item.unreadMessageCount.toString()
                Extensions.show(badgeContainer)
            } else {
                Extensions.hide(badgeContainer)
            }
            // The avatar gets the resolved picture, names, branding color and favorite flag from
            // whichever profile won above.
            avatar.setAvatar(url, first, last, this@MessagesListFragment.brandingColor, isFavorite)

            // The plain tag (not R.id.viewHolder) carries the other user's ID; the list click
            // listener reads it back with "as? String". Rows returned early for a missing profile
            // keep whatever tag they had before, or none on a fresh row.
            view.setTag(otherUserProfile.userId)
            return view
        }
    }
}

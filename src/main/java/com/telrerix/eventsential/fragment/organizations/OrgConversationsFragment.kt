/*
 * Shows the selected organization's conversations for the signed-in account, with a compose button
 * and a menu to sort by name or by most recent message. On each resume the fragment registers
 * MessagesUpdateReceiver, sets the action bar, and fills the shared conversations list from
 * EFAccountManager; updateListContent then sorts that list in place and either creates
 * ConversationsAdapter over it or notifies the existing one. ConversationsComparator reads
 * sortByName, which the menu items toggle before re-sorting. Tapping a row, or picking a recipient
 * after compose, leads to openConversationThreadPicker, which opens either a message screen or a
 * thread picker depending on stored messages. The receiver reloads the list when a successful
 * broadcast for the selected organization arrives, and onPause unregisters it.
 */
package com.telrerix.eventsential.fragment.organizations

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
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.Conversation
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashSet

import timber.log.Timber

class OrgConversationsFragment : BaseFragment() {
    private var _binding: FragmentConversationsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    private var adapter: ConversationsAdapter? = null
    private var receiver: MessagesUpdateReceiver? = null
    /**
     * Read by ConversationsComparator on every sort; false orders by latest message, newest first,
     * and true orders by family name.
     */
    private var sortByName = false
    /**
     * One list instance that the adapter wraps directly; loadConversations refills it in place so
     * the adapter always sees the current contents.
     */
    private val conversations: ArrayList<Conversation> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Created once per fragment and reused for every register and unregister pair in onResume
        // and onPause.
        receiver = MessagesUpdateReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentConversationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (activity == null) {
            return
        }

        // Known contacts are fetched only when an account is signed in and an organization is
        // selected, keyed by that organization's id.
        if (EFAccountManager.isLoggedIn) {
            val tenant = EFApp.instance.selectedOrg
            if (tenant != null) {
                EFAccountManager.fetchKnownContacts(requireActivity(), tenant.id)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without extras are ignored.
        if (AppCompatActivity.RESULT_OK != resultCode || data == null) {
            return
        }

        // The recipient chosen from the compose flow goes down the same path as tapping an
        // existing conversation.
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_RECIPIENT) {
            data.getStringExtra("UserID")?.let {
                openConversationThreadPicker(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EFApp.instance.selectedOrg?.let {
            Analytics.logView_conversationPeopleForBologna(it)
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity ?: return
        // Both guards return before registerReceiver, so without an activity or a selected
        // organization nothing is registered and the list is not reloaded.
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        val filter = IntentFilter("RD_Palermo_Messages")
        val appCompatActivity = activity as? AppCompatActivity
        // Registered here and unregistered in onPause, so broadcasts refresh the list only while
        // the fragment is resumed.
        activity.registerReceiver(receiver, filter, Tools.generateReceiverFlags())
        val supportActionBar = appCompatActivity?.supportActionBar
        supportActionBar?.title = getString(R.string.ActivityTitleConversations)
        supportActionBar?.subtitle = selectedOrg.name
        binding.compose.backgroundTintList = ColorStateList.valueOf(brandingColor)
        // Reloaded on every resume, so changes made in screens opened from here appear on return.
        loadConversations()
    }

    override fun onPause() {
        try {
            // Unregistering a receiver that is not registered throws, as happens when onResume
            // returned early; the exception is only logged.
            activity?.unregisterReceiver(receiver)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Dropping the adapter with the binding makes the next updateListContent attach a new
        // adapter to the new view's list instead of notifying one tied to the destroyed list.
        adapter = null
    }

    private fun loadConversations() {
        if (activity == null) {
            return
        }
        val selectedOrg = EFApp.instance.selectedOrg ?: return

        // Signed out: the list is hidden, a message is shown, and the compose button opens the
        // login prompt instead.
        if (!EFAccountManager.isLoggedIn) {
            Extensions.hide(binding.listView)
            Extensions.show(binding.noItems)
            binding.noItems.setText(R.string.ConversationsNotLoggedIn)
            binding.compose.setOnClickListener {
                openLoginPrompt("Messaging")
            }
            return
        }

        // The listener is replaced on every load, so the sign-in state at the last load decides
        // what compose does.
        binding.compose.setOnClickListener {
            activity?.let {
                EFApp.instance.selectedOrg?.let { selEvt ->
                    val intent =
                        Intent(it, OrgMessageComposePickerActivity::class.java).apply {
                            putExtra("ContextTenantID", selEvt.id)
                        }
                    // Started through the activity with REQUEST_CODE_CHOOSE_RECIPIENT, the request
                    // code onActivityResult checks for.
                    it.startActivityForResult(intent, Constants.REQUEST_CODE_CHOOSE_RECIPIENT)
                }
            }
        }

        // Cleared and refilled rather than reassigned, keeping the adapter's reference valid.
        conversations.clear()
        conversations.addAll(EFAccountManager.getConversationsForOrg(selectedOrg.id))

        updateListContent()
    }

    private fun updateListContent() {
        val activity = activity ?: return
        // Sorting in place means a menu change or a reload reorders the rows the adapter already
        // holds.
        Collections.sort(conversations, ConversationsComparator())

        if (conversations.size > 0) {
            // The adapter is created on the first non-empty update for the current view; later
            // updates only notify it.
            if (adapter == null) {
                adapter = ConversationsAdapter(activity, R.layout.listitem_conversation_person, conversations)
                binding.listView.adapter = adapter
            } else {
                adapter?.notifyDataSetChanged()
            }

            // The row's plain view tag holds the other user's id, set at the end of getView; rows
            // without a usable name carry no tag and ignore taps.
            binding.listView.setOnItemClickListener { _, v, _, _ ->
                val otherUserId = v?.tag as? String
                if (!otherUserId.isNullOrBlank()) {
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

    /**
     * Opens the conversation with one user, choosing the screen by whether any stored message
     * exists with that user in the organization's social events.
     */
    private fun openConversationThreadPicker(otherUserId: String) {
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        if (otherUserId.isBlank()) {
            return
        }

        // Only events of the selected organization that are active and have social enabled count.
        val associatedEvents = EFApp.instance.daoSession.eventDao.queryBuilder().
            where(
                EventDao.Properties.TenantId.eq(selectedOrg.id),
                EventDao.Properties.IsActive.eq(true),
                EventDao.Properties.HasSocial.eq(true),
            ).list()
        // Event ids are collected into a set for the message query's in-clause.
        val eventIds = HashSet<Long>()
        for (event in associatedEvents) {
            eventIds.add(event.id)
        }

        val messages = EFApp.instance.daoSession.messageDao.queryBuilder().
            where(
                MessageDao.Properties.OtherPartyId.eq(otherUserId),
                MessageDao.Properties.EventId.`in`(eventIds),
            ).list()

        // With no stored messages the detail screen opens directly with TenantID; otherwise the
        // thread picker opens with ContextTenantID so one event thread can be chosen.
        if (messages.isEmpty()) {
            val intent = Intent(activity, MessagesDetailActivity::class.java).apply {
                putExtra("UserID", otherUserId)
                putExtra("TenantID", selectedOrg.id)
            }
            startActivity(intent)
        } else {
            val intent = Intent(activity, OrgConversationThreadPickerActivity::class.java).apply {
                putExtra("UserID", otherUserId)
                putExtra("ContextTenantID", selectedOrg.id)
            }
            startActivity(intent)
        }
    }

    /**
     * The reason is passed as LoginMessage; compose passes "Messaging".
     */
    private fun openLoginPrompt(reason: String) {
        if (activity == null) {
            return
        }
        val selectedOrg = EFApp.instance.selectedOrg ?: return
        val intent = Intent(activity, AccountLoginChooserActivity::class.java).apply {
            putExtra("LoginMessage", reason)
            putExtra("TenantID", selectedOrg.id)
        }
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.conversations_org, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both items only re-sort the list already loaded, without fetching from the account
        // manager.
        if (item.itemId == R.id.sortName) {
            sortByName = true
            updateListContent()
            return true
        } else if (item.itemId == R.id.sortRecent) {
            sortByName = false
            updateListContent()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Caches a row's child views; stored under the R.id.viewHolder key so it does not clash with
     * the plain tag that holds the user id.
     */
    private class ConversationViewHolder(
        val name: TextView,
        val timestamp: TextView,
        @Suppress("unused")
        val message: TextView,
        val badgeContainer: FrameLayout,
        val badge: TextView,
        val avatar: AvatarLayout,
    )

    private inner class ConversationsAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<Conversation>,
    ) : ArrayAdapter<Conversation>(ctx, resource, items) {
        private val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * One builder reused for every row's display name, reset with setLength(0) before each
         * use.
         */
        private val sb = StringBuilder(0)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var item: Conversation?
            try {
                item = getItem(position)
            } catch (ex: NullPointerException) {
                Timber.e(ex, "List item was null (position: $position)")
                return RelativeLayout(ctx)
            } catch (ex: IndexOutOfBoundsException) {
                Timber.e(ex, "Index out of bounds")
                return RelativeLayout(ctx)
            } catch (ex: Exception) {
                Timber.e(ex, "Unknown exception")
                return RelativeLayout(ctx)
            }

            @Suppress("NAME_SHADOWING")
            val convertView = convertView ?: RelativeLayout(ctx).also {
                inflater.inflate(resource, it, true)
            }
            val rowView = convertView as? RelativeLayout ?: return RelativeLayout(ctx)
            val row = item ?: return RelativeLayout(ctx)
            var viewHolder = convertView.getTag(R.id.viewHolder) as? ConversationViewHolder
            val avatar: AvatarLayout
            val name: TextView
            val timestamp: TextView
            @Suppress("LocalVariableName") val _message: TextView
            val badgeContainer: FrameLayout
            val badge: TextView
            // Child views are looked up only on a row's first use; afterwards they come from the
            // holder.
            if (viewHolder == null) {
                avatar = rowView.findViewById(R.id.avatar)
                name = rowView.findViewById(R.id.name)
                timestamp = rowView.findViewById(R.id.timestamp)
                _message = rowView.findViewById(R.id.message)
                badgeContainer = rowView.findViewById(R.id.badgeContainer)
                badge = rowView.findViewById(R.id.badge)
                viewHolder =
                    ConversationViewHolder(
                        name,
                        timestamp,
                        _message,
                        badgeContainer,
                        badge,
                        avatar,
                    )
                rowView.setTag(R.id.viewHolder, viewHolder)
            } else {
                avatar = viewHolder.avatar
                name = viewHolder.name
                timestamp = viewHolder.timestamp
                _message = viewHolder.message
                badgeContainer = viewHolder.badgeContainer
                badge = viewHolder.badge
            }
            // Every field is reset first, so a recycled row never keeps the previous person's
            // name, time, badge, avatar or user id tag, even when returned early below.
            rowView.tag = null
            name.text = ""
            timestamp.text = ""
            Extensions.hide(badgeContainer)
            avatar.setAvatar(null, null, null, brandingColor, false)
            // A conversation without a profile is shown as a blank row.
            val profile = row.otherUserProfile ?: return rowView
            var firstName: String? = null
            var lastName: String? = null
            var favorite = false
            var imageUrl: String? = null
            if (profile.orgProfile != null) {
                firstName = profile.orgProfile!!.givenName
                lastName = profile.orgProfile!!.familyName
                imageUrl = profile.orgProfile!!.pictureUrl
                favorite = profile.orgProfile!!.isFavorite == true
            }
            // When both profiles exist the event profile wins, and favorite then comes from the
            // email hash check instead of the org profile flag.
            if (profile.eventProfile != null) {
                firstName = profile.eventProfile!!.profile.givenName
                lastName = profile.eventProfile!!.profile.familyName
                imageUrl = profile.eventProfile!!.profile.pictureUrl
                favorite = EFAccountManager.isFavoriteEmailHash(profile.eventProfile!!.profile.emailHash)
            }
            // Rows with no usable name are returned blank, with no user id tag.
            if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) {
                Timber.e("Unable to locate user profile")
                return convertView
            }
            sb.setLength(0)
            // Given name, a space, then family name; for example "Ana" and "Lopez" give "Ana
            // Lopez".
            name.text = sb.append(firstName).
                append(" ").
                append(lastName).
                toString()
            // Example: a latest message stamped 5000 ms ahead of the device clock is clamped to
            // refTimeMs minus 1, so it is formatted as a past moment rather than a future span.
            val refTimeMs = Date().time
            // A conversation without a timestamp uses 0, the epoch, as its last activity.
            var lastActivityMs = row.latestMessageTimestamp?.time ?: 0L
            if (lastActivityMs >= refTimeMs) {
                lastActivityMs = refTimeMs - 1L // Keep the time strictly in the past
            }
            with(Extensions) {
                timestamp.showText(
                    DateUtils.getRelativeTimeSpanString(
                        lastActivityMs,
                        refTimeMs,
                        DateUtils.SECOND_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE or DateUtils.FORMAT_ABBREV_ALL,
                    ),
                )
            }
            // For example, 3 unread messages show a badge reading "3"; zero keeps the badge
            // hidden.
            if (row.unreadMessageCount > 0) {
                badge.text = "${row.unreadMessageCount}"
                Extensions.show(badgeContainer)
            } else {
                Extensions.hide(badgeContainer)
            }
            avatar.setAvatar(imageUrl, firstName, lastName, brandingColor, favorite)
            // The plain tag is the user id the list's item click listener reads.
            convertView.setTag(profile.userId)
            return convertView
        }
    }

    /**
     * Orders conversations for the list, switching rule according to sortByName.
     */
    private inner class ConversationsComparator : Comparator<Conversation> {
        override fun compare(lhs: Conversation, rhs: Conversation): Int {
            // Name order is used in name mode, and in recent mode when neither conversation has a
            // timestamp.
            return if (sortByName ||
                (
                    lhs.latestMessageTimestamp == null &&
                        rhs.latestMessageTimestamp == null
                )
            ) {
                val lhsName =
                    if (lhs.otherUserProfile?.orgProfile != null) {
                        lhs.otherUserProfile?.orgProfile?.familyName ?: ""
                    } else {
                        lhs.otherUserProfile?.eventProfile?.profile?.familyName ?: ""
                    }
                val rhsName =
                    if (rhs.otherUserProfile?.orgProfile != null) {
                        rhs.otherUserProfile?.orgProfile?.familyName ?: ""
                    } else {
                        rhs.otherUserProfile?.eventProfile?.profile?.familyName ?: ""
                    }
                // Case-insensitive family names, so "adams" sorts before "Smith"; a missing name
                // counts as empty and sorts first, and equal names fall back to user id for a
                // stable order.
                var result = lhsName.compareTo(rhsName, ignoreCase = true)
                if (result == 0) {
                    val lhsId = lhs.otherUserProfile?.userId ?: ""
                    val rhsId = rhs.otherUserProfile?.userId ?: ""
                    result = lhsId.compareTo(rhsId, ignoreCase = true)
                }
                result
            } else {
                // Conversations with a timestamp come before those without.
                if (lhs.latestMessageTimestamp != null && rhs.latestMessageTimestamp == null) {
                    -1
                } else if (lhs.latestMessageTimestamp == null && rhs.latestMessageTimestamp != null) {
                    1
                } else {
                    // Here both timestamps are set, so the cast holds; comparing rhs to lhs puts
                    // newer first, e.g. lhs at 10:00 and rhs at 09:00 gives a negative result and
                    // lhs leads.
                    rhs.latestMessageTimestamp?.compareTo(
                        lhs.latestMessageTimestamp as Date,
                    ) ?: 0
                }
            }
        }
    }

    /**
     * Reloads the list in response to "RD_Palermo_Messages" broadcasts while the fragment is
     * resumed.
     */
    inner class MessagesUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(
            ctx: Context,
            intent: Intent,
        ) {
            if (EFApp.instance.selectedOrg == null ||
                activity == null
            ) {
                return
            }
            val selectedOrg = EFApp.instance.selectedOrg ?: return
            val filteredEventId =
                intent.getLongExtra("TenantID", 0)
            // The organization id may be null; a null id ends handling.
            val superParent = selectedOrg.id ?: return
            if (filteredEventId == superParent) {
                // Broadcasts for this organization that report failure leave the list unchanged.
                if (intent.getBooleanExtra("Success", false)) { // It worked
                    loadConversations()
                }
            }
        }
    }
}

/*
 * Shows a one-to-one message thread with another user, scoped to either an event or an
 * organization. Stored messages come from the local greenDAO database, newer ones are polled from
 * the server every 20 seconds, and older pages are fetched when the list is scrolled to the top.
 * setContent, or onResume when the list is empty, records the ids and calls initializeList, which
 * resolves the other user's profile and fills the shared messages list and messageIds set behind
 * MessagesAdapter. Server results come back on the main dispatcher and are merged by
 * insertNewerMessages or insertOlderMessages. sendMessage appends a pending row at once and
 * updates its status when the API call returns.
 */
package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.api.ef.parser.dto.ConversationSetDto
import com.telrerix.eventsential.databinding.FragmentConversationdetailBinding
import com.telrerix.eventsential.fragment.events.EventConversationsFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Message
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.SocialParticipationDao
import com.telrerix.eventsential.greendao.dao.TenantSocialProfileDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.ConversationMessage
import com.telrerix.eventsential.model.SocialProfileContainer
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.DaoException
import org.greenrobot.greendao.query.Query

import timber.log.Timber

class ConversationDetailFragment : BaseFragment() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, and reading binding outside that window throws.
     */
    private var _binding: FragmentConversationdetailBinding? = null
    private val binding get() = _binding!!

    private var adapter: MessagesAdapter? = null
    /**
     * Cached built query for this thread's stored messages; setContent nulls it so the next
     * initializeList builds one for the new ids, while a discontinuity reset reuses it.
     */
    private var qryMessages: Query<Message>? = null

    private var userId: String? = null
    /**
     * 0 means unset here and for eventId; setContent and the argument bundle both map a missing or
     * non-positive id to 0.
     */
    private var orgId: Long = 0
    private var eventId: Long = 0
    private var otherUserProfile: SocialProfileContainer? = null
    /**
     * The same list instance is handed to MessagesAdapter, so any change appears after
     * notifyDataSetChanged; index 0 holds the load-more placeholder row while
     * showLoadMoreIndicator is true.
     */
    private val messages = ArrayList<ConversationMessage>()
    /**
     * Ids already shown, used to drop duplicates when server pages or the sender's own message
     * come back.
     */
    private val messageIds = HashSet<String>()
    /**
     * Both flags are recomputed in onResume and block the send button in the text watcher.
     */
    private var iAmUnapproved: Boolean = false
    private var iHaveDisabledMessaging: Boolean = false

    private var updateTimer: Timer? = null
    private var updateTask: TimerTask? = null
    /**
     * Period in milliseconds of the fixed-rate newer-message poll.
     */
    private val updateInterval: Long = 20000    // 20 seconds

    /**
     * Bound to the looper of the thread that constructs the fragment; UpdateDataTask posts through
     * it so polling runs there rather than on the timer thread.
     */
    private val updateHandler = Handler()

    /**
     * Paging cursor passed with each older-message request; cleared once a response carries no
     * next page.
     */
    private var _nextPageUrl: String? = null
    /**
     * True while the placeholder row is at index 0; it also decides whether reaching the top of
     * the list triggers an older-page fetch.
     */
    private var showLoadMoreIndicator: Boolean = true
    /**
     * Set before an older-page fetch starts and cleared on the main thread afterwards, so repeated
     * scroll callbacks start only one request at a time.
     */
    private var isLoadingMore: Boolean = false

    /**
     * Looks up the other user's profile for the current event through
     * Tools.locateEventUserProfile, passing an empty string when userId is null; returns null when
     * no event is set or nothing is found.
     */
    private val eventProfile: SocialProfileContainer?
        get() {
            if (eventId == 0L) {
                Timber.e("Expected event record, but none was set.")
                return null
            }
            val profile = Tools.locateEventUserProfile(
                EFApp.instance.daoSession,
                eventId,
                userId ?: ""
            )
            if (profile != null) {
                return SocialProfileContainer(profile)
            }
            Timber.v("Found no event profile")
            return null
        }

    /**
     * Queries the other user's profile for the current organization; unique() throws DaoException
     * when more than one row matches, and that or any other exception is logged here and yields
     * null.
     */
    private val orgProfile: SocialProfileContainer?
        get() {
            if (orgId == 0L) {
                Timber.e("Expected organization record, but none was set.")
                return null
            }
            try {
                val profile = EFApp.instance.daoSession.tenantSocialProfileDao.queryBuilder()
                    .where(
                        TenantSocialProfileDao.Properties.UserId.eq(userId),
                        TenantSocialProfileDao.Properties.TenantId.eq(orgId)
                    )
                    .unique()
                if (profile != null) {
                    return SocialProfileContainer(profile)
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to load org user profile")
            }

            Timber.v("Found no org profile")
            return null
        }

    /**
     * getLong returns 0 for an absent key, which the rest of the class reads as no event or no
     * organization.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            userId = it.getString("UserID")
            eventId = it.getLong("EventID")
            orgId = it.getLong("TenantID")
        }

        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConversationdetailBinding.inflate(inflater, container, false)

        val listView = binding.listView
        // Triggers an older-page fetch when the top row is visible; visibleItemCount != 0 skips
        // callbacks made while the list is still empty.
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int,
            ) {
                if (showLoadMoreIndicator &&
                    visibleItemCount != 0 &&
                    firstVisibleItem == 0 &&
                    !isLoadingMore
                ) {
                    // Flag is set before the call because onScroll fires repeatedly during one
                    // gesture and would otherwise start duplicate requests.
                    isLoadingMore = true
                    pollForOlderMessages()
                }
            }
        })
        // Rows are stored oldest first, so stacking from the bottom keeps the newest message next
        // to the input.
        listView.isStackFromBottom = true

        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Send is enabled only for non-empty text when the user is approved and messaging is
            // on; the current state is checked so setEnabled runs only on a change.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (iAmUnapproved || iHaveDisabledMessaging) {
                    binding.send.isEnabled = false
                } else if (s.isNotEmpty() && !binding.send.isEnabled) {
                    binding.send.isEnabled = true
                } else if (s.isEmpty() && binding.send.isEnabled) {
                    binding.send.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.send.setOnClickListener { sendMessage() }

        return binding.root
    }

    /**
     * For event threads, approval comes from this event's social participation row, where unique()
     * throws on multiple rows.
     */
    override fun onResume() {
        super.onResume()

        if (eventId > 0) {
            val myEPO = EFApp.instance.daoSession.socialParticipationDao.queryBuilder()
                .where(SocialParticipationDao.Properties.EventId.eq(this.eventId)).unique()
            // A missing row or a null approval both count as unapproved; only an explicit false
            // messaging option counts as disabled. For example, isApproved true with
            // messagingOption null gives approved and enabled. Organization threads clear both
            // flags.
            iAmUnapproved = myEPO == null || myEPO.isApproved == null || !myEPO.isApproved
            iHaveDisabledMessaging = myEPO != null && myEPO.messagingOption != null &&
                    !myEPO.messagingOption
        } else {
            iAmUnapproved = false
            iHaveDisabledMessaging = false
        }

        if (iAmUnapproved) {
            binding.send.isEnabled = false
            binding.messageInput.setText("")
            binding.messageInput.setHint(R.string.ConversationInputHintUnapproved)
        } else if (iHaveDisabledMessaging) {
            binding.send.isEnabled = false
            binding.messageInput.setText("")
            binding.messageInput.setHint(R.string.ConversationInputHintMessagingDisabled)
        } else {
            val isEmpty = binding.messageInput.text.isEmpty()
            binding.send.isEnabled = !isEmpty
        }

        // A fresh daemon timer is made on each resume; it fires at once (delay 0) and then every
        // 20 seconds, and onPause cancels it, so only one timer runs while resumed.
        updateTask = UpdateDataTask()
        updateTimer = Timer("updateTimer", true)
        updateTimer!!.scheduleAtFixedRate(updateTask, 0, updateInterval)

        // With no rows yet, the thread is loaded from the ids read in onCreate; this also reruns
        // on every resume for an empty conversation. A recreated view with retained rows only
        // needs the existing adapter re-attached.
        if (messages.isEmpty()) {
            setContent(userId, orgId, eventId)
        } else if (binding.listView.adapter == null) {
            binding.listView.setAdapter(adapter)
        }
    }

    override fun onPause() {
        // Cancelling and purging the timer stops further ticks while the fragment is not in the
        // foreground.
        val t = updateTimer
        if (t != null) {
            t.cancel()
            t.purge()
        }
        updateTimer = null

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the views can be collected; nothing may touch binding after this point.
        _binding = null
    }

    /**
     * Rebuilds the whole thread from local storage. It returns early, leaving the current rows
     * untouched, when detached, when the event or organization record is missing, or when the
     * other user's profile cannot be resolved. An event takes precedence over an organization when
     * eventId is positive.
     */
    private fun initializeList() {
        val context: Context = activity ?: return

        val event: Event?
        val org: Tenant?
        val branding: Int

        if (eventId > 0) {
            event = EFApp.instance.daoSession.eventDao.load(eventId)
            if (event == null) {
                Timber.e("Event $eventId was not found")
                return
            }

            Analytics.logView_conversationDetailForEvent(event)

            org = null
            val brandingColor = event.brandingColor
            branding = brandingColor
        } else if (orgId > 0) {
            event = null

            org = EFApp.instance.daoSession.tenantDao.load(orgId)
            if (org == null) {
                Timber.e("Organization $orgId was not found")
                return
            }

            Analytics.logView_conversationDetailForBologna(org)

            // Falls back to a fixed color when the organization has none.
            branding = org.brandingColor ?: Color.parseColor("#1f7697")
        } else {
            return
        }

        // Without another user there is no thread to show, so the whole container is hidden.
        if (userId.isNullOrEmpty()) {
            binding.container.hide()
            return
        }

        binding.container.show()

        // The event profile is tried first; the organization profile is used only when that yields
        // nothing and orgId is set.
        otherUserProfile = null
        try {
            if (eventId > 0) {
                otherUserProfile = eventProfile
            }
            if (otherUserProfile == null && orgId > 0) {
                otherUserProfile = orgProfile
            }
        } catch (e: DaoException) {
            Timber.e("Social profile was not unique")
            otherUserProfile = null
        }
        // Without a profile the thread is not loaded at all; the toast wording differs for event
        // threads.
        if (otherUserProfile == null) {
            Timber.e("Failed to load user's profile")
            if (eventId > 0) {
                context.toast(R.string.ErrorUnableToLoadProfileInEventConversation, Toast.LENGTH_LONG)
            } else {
                context.toast(R.string.ErrorUnableToLoadProfile)
            }
            return
        }

        // Tints the send button with the event's or organization's branding color.
        ViewCompat.setBackgroundTintList(binding.send, ColorStateList.valueOf(branding))

        // Title and subtitle are set only outside tablet mode and only when the host activity is
        // an AppCompatActivity with an action bar.
        if (!EFApp.instance.isTabletMode) {
            val actionBar = (context as? AppCompatActivity)?.supportActionBar
            if (actionBar != null) {
                actionBar.title = if (otherUserProfile?.eventProfile != null) {
                    otherUserProfile?.eventProfile?.profile?.givenName + " " +
                            otherUserProfile?.eventProfile?.profile?.familyName
                } else if (otherUserProfile?.orgProfile != null) {
                    otherUserProfile?.orgProfile?.givenName + " " +
                            otherUserProfile?.orgProfile?.familyName
                } else {
                    null
                }
                if (event != null) {
                    actionBar.subtitle = event.name
                } else if (org != null) {
                    actionBar.subtitle = org.name
                }
            }
        }

        // Built once: messages with this other party, restricted to the event, or for an
        // organization to the tenant with no event (null or 0), ordered oldest first by sentOn.
        if (qryMessages == null && (eventId > 0 || orgId > 0)) {
            val qb = EFApp.instance.daoSession.messageDao.queryBuilder()
            qb.where(MessageDao.Properties.OtherPartyId.eq(userId))
            if (eventId > 0) {
                qb.where(MessageDao.Properties.EventId.eq(eventId))
            } else {
                qb.where(MessageDao.Properties.TenantId.eq(orgId))
                qb.whereOr(MessageDao.Properties.EventId.isNull(), MessageDao.Properties.EventId.eq(0L))
            }
            qb.orderAsc(MessageDao.Properties.SentOn)
            qryMessages = qb.build()
        }
        // An empty list stands in when no query exists, so the steps below need no null checks.
        var incomingMessages: List<Message>? = qryMessages?.list()
        if (incomingMessages == null) {
            incomingMessages = ArrayList()
        }

        // Both collections are cleared so a discontinuity reset does not keep stale rows or ids.
        messageIds.clear()
        messages.clear()

        // The placeholder is added only when stored messages exist, because an older fetch needs
        // an oldest timestamp. For example, three stored messages give four rows, with the oldest
        // real message at index 1.
        if (incomingMessages.isNotEmpty()) {
            val loaderMessage = Message("__ID_LOAD_MORE", null, null, null, null, null, null, null, null)
            messages.add(ConversationMessage(loaderMessage))
            showLoadMoreIndicator = true
        } else {
            showLoadMoreIndicator = false
        }

        for (m in incomingMessages) {
            messageIds.add(m.id)
            messages.add(ConversationMessage(m))
        }

        updateAdapter()

        //If we're in Tablet Mode, then remove this thread's older record from the EventConversations screen
        if (messages.isNotEmpty() && EFApp.instance.isTabletMode) {
            // The conversations list fragment is found by tag; if it is absent, the safe call does
            // nothing.
            val fragmentMessageList = fragmentManager?.findFragmentByTag("MessagesListFragment") as EventConversationsFragment?
            fragmentMessageList?.removeTemporaryConversationForUserId(userId!!)
        }

        // Marks every stored unread message of this thread as read once it is on screen.
        if (messages.isNotEmpty()) {
            markMessagesAsRead()
        }

        // For organization threads, stamps the other user's profile with the viewing time and
        // writes it back.
        if (orgId > 0 && otherUserProfile != null && otherUserProfile!!.orgProfile != null) {
            val profile = otherUserProfile!!.orgProfile
            profile!!.lastViewedConversation = Date()
            EFApp.instance.daoSession.tenantSocialProfileDao.update(profile)
            Timber.v("Updated last-viewed conversation timestamp")
        }

        // Tag of the notification posted for messages from this user
        val prefsKey = if (eventId > 0)
            "E=[eventId]/S=[senderId]".replace("[eventId]", eventId.toString())
                .replace("[senderId]", userId.toString())
        else
            "O=[orgId]/S=[senderId]".replace("[orgId]", orgId.toString())
                .replace("[senderId]", userId.toString())

        // The tag for event 42 and user "u7" would be "E=42/S=u7"; together with the shared
        // messages notification id it selects exactly the notification to cancel.
        val mNotificationManager = NotificationManagerCompat.from(context)
        mNotificationManager.cancel(prefsKey, Constants.NOTIFICATION_ID_MESSAGES)
    }

    /**
     * Creates the adapter over messages on first use and binds it, and afterwards only notifies
     * it; setContent nulls the adapter so each new conversation gets a fresh one. Does nothing
     * when detached.
     */
    private fun updateAdapter() {
        val ctx = activity ?: return

        if (adapter == null) {
            adapter = MessagesAdapter(ctx, R.layout.listitem_conversation_message, messages)
            binding.listView.setAdapter(adapter)
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Caches each row's subviews; it is stored in the row's tag under R.id.viewHolder so
     * findViewById runs once per row.
     */
    private class MessageViewHolder(
        val receivedMessage: TextView,
        val sentMessage: TextView,
        val receivedTimestamp: TextView,
        val sentTimestamp: TextView,
        val failed: TextView,
        val sendingSpinner: ProgressBar,
        val loadingSpinner: ProgressBar,
        val avatar: AvatarLayout,
    )

    /**
     * Every row inflates all views; getView hides them all and then shows the set for one of three
     * kinds: the load-more placeholder, an outgoing message, or an incoming message.
     */
    private inner class MessagesAdapter(
        ctx: Context,
        resource: Int,
        items: ArrayList<ConversationMessage>
    ) : ArrayAdapter<ConversationMessage>(ctx, resource, items) {
        private val ctx = ctx
        private val resource = resource
        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Short date plus short time in the default locale, used for both sent and received
         * timestamps.
         */
        private val df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)

        /**
         * Rows cannot be clicked or selected; the avatar still responds because it has its own
         * click listener.
         */
        override fun isEnabled(position: Int): Boolean {
            return false
        }

        /**
         * Any failure fetching the item, an unusable recycled view or a null message yields an
         * empty RelativeLayout instead of a crash.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var row: RelativeLayout

            val item: ConversationMessage?
            val message: Message?
            try {
                item = getItem(position)
                message = item?.message
            } catch (e: NullPointerException) {
                Timber.e(e, "List item was null (position: $position)")
                return RelativeLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return RelativeLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                return RelativeLayout(ctx)
            }


            // New rows inflate the item layout into a RelativeLayout wrapper; recycled views are
            // reused only when they are that type.
            if (convertView == null) {
                row = RelativeLayout(context)
                inflater.inflate(resource, row, true)
            } else {
                if (convertView !is RelativeLayout) {
                    return RelativeLayout(ctx)
                }

                row = convertView
            }

            if (message == null) {
                return RelativeLayout(ctx)
            }

            val holder: MessageViewHolder

            // The holder is built once per row view, and the avatar click listener that opens the
            // profile is attached at the same time.
            if (row.getTag(R.id.viewHolder) != null) {
                holder = row.getTag(R.id.viewHolder) as MessageViewHolder
            } else {
                val avatar = row.findViewById<AvatarLayout>(R.id.avatar)
                avatar.setOnClickListener { openOtherUserSocialProfile() }

                holder = MessageViewHolder(
                    row.findViewById<View>(R.id.receivedMessage) as TextView,
                    row.findViewById<View>(R.id.sentMessage) as TextView,
                    row.findViewById<View>(R.id.receivedTimestamp) as TextView,
                    row.findViewById<View>(R.id.sentTimestamp) as TextView,
                    row.findViewById<View>(R.id.failed) as TextView,
                    row.findViewById<View>(R.id.sendingSpinner) as ProgressBar,
                    row.findViewById<View>(R.id.loadingSpinner) as ProgressBar,
                    avatar
                )
                row.setTag(R.id.viewHolder, holder)
            }

            // All parts are hidden first because a recycled row still shows the previous message's
            // state.
            holder.avatar.hide()
            holder.receivedMessage.hide()
            holder.sentMessage.hide()
            holder.receivedTimestamp.hide()
            holder.sentTimestamp.hide()
            holder.failed.hide()
            holder.sendingSpinner.hide()
            holder.loadingSpinner.hide()

            val messageId = message.id
            // The placeholder is recognised only by its reserved id and shows just the loading
            // spinner.
            if (!messageId.isNullOrBlank() && messageId == "__ID_LOAD_MORE") {
                holder.loadingSpinner.show()
            } else if (message.isOutgoing) {
                holder.sentMessage.show()
                holder.sentMessage.text = message.content
                // A pending message shows the sending spinner, a failed one the failure label, and
                // a successful one its timestamp; a null status shows the text alone.
                when (item?.status) {
                    ConversationMessage.Status.PENDING -> holder.sendingSpinner.show()
                    ConversationMessage.Status.FAILED -> holder.failed.show()
                    ConversationMessage.Status.SUCCESSFUL -> {
                        holder.sentTimestamp.text = df.format(message.sentOn)
                        holder.sentTimestamp.show()
                    }
                    else -> {}
                }
            } else {
                holder.avatar.show()
                holder.receivedMessage.show()
                holder.receivedTimestamp.show()

                // The avatar comes from the event profile first, then the organization profile,
                // then a placeholder image; only event profiles check the favorite flag.
                val container = otherUserProfile
                if (container != null) {
                    val profilePic = container.eventProfile
                    val orgProfilePic = container.orgProfile
                    if (profilePic != null) {
                        holder.avatar.setAvatar(
                            profilePic.profile.pictureUrl,
                            profilePic.profile.givenName,
                            profilePic.profile.familyName,
                            getBrandingColor(),
                            EFAccountManager.isFavoriteEmailHash(profilePic.profile.emailHash)
                        )
                    } else if (orgProfilePic != null) {
                        holder.avatar.setAvatar(
                            orgProfilePic.pictureUrl,
                            orgProfilePic.givenName,
                            orgProfilePic.familyName,
                            getBrandingColor(),
                            false
                        )
                    } else {
                        holder.avatar.setAvatar(R.drawable.nophoto)
                    }
                } else {
                    holder.avatar.setAvatar(R.drawable.nophoto)
                }

                holder.receivedMessage.text = message.content
                holder.receivedTimestamp.text = df.format(message.sentOn)
            }

            return row
        }
    }

    /**
     * Orders by timestamp ascending with nulls first; for example null, 5, 3 sorts to null, 3, 5.
     */
    private inner class MessagesComparator : Comparator<Message> {
        override fun compare(lhs: Message, rhs: Message): Int {
            if (lhs.timestamp == null && rhs.timestamp == null) {
                return 0
            } else if (lhs.timestamp == null) {
                return -1
            } else if (rhs.timestamp == null) {
                return 1
            }
            return lhs.timestamp!!.compareTo(rhs.timestamp!!)
        }
    }

    /**
     * Runs on the timer thread and posts the poll to updateHandler; an exception is only logged,
     * so later ticks still run.
     */
    private inner class UpdateDataTask : TimerTask() {
        override fun run() {
            updateHandler.post {
                try {
                    pollForNewerMessages()
                } catch (e: Exception) {
                    Timber.w(e, "Error updating data")
                }
            }
        }
    }

    /**
     * Precondition: messages is non-empty when nextPageUrl is blank, which holds because an older
     * fetch needs an oldest row. With no next page, the cursor is cleared, the indicator is turned
     * off, and the placeholder at index 0 is removed.
     */
    private fun insertOlderMessages(toInsert: List<Message>, nextPageUrl: String?) {
        var refresh = false
        var hasInlineLoader = false

        if (nextPageUrl.isNullOrBlank()) {
            _nextPageUrl = null
            showLoadMoreIndicator = false
            hasInlineLoader = messages[0].message?.id == "__ID_LOAD_MORE"
            if (hasInlineLoader) {
                messages.removeAt(0)
                refresh = true
            }
        }

        // The page is sorted and known ids are skipped. Rows go in just after the placeholder, or
        // at 0 without it, so they appear above the existing history. For example, [loader, m10,
        // m11] with page [m9, m8] and a next page becomes [loader, m8, m9, m10, m11].
        if (toInsert.isNotEmpty()) {
            Collections.sort(toInsert, MessagesComparator())
            val incomingMessages = ArrayList<ConversationMessage>()
            toInsert.forEach {
                if (!messageIds.contains(it.id)) {
                    incomingMessages.add(ConversationMessage(it))
                }
            }
            messages.addAll(if (showLoadMoreIndicator) 1 else 0, incomingMessages)

            markMessagesAsRead()

            refresh = true
        }

        if (refresh) {
            updateAdapter()
        }
    }

    /**
     * A positive discontinuity triggers a full reload from local storage through initializeList.
     * Otherwise the page is sorted, known ids are skipped and recorded, and new rows are appended
     * with a scroll to the end.
     */
    private fun insertNewerMessages(toInsert: List<Message>, discontinuity: Long?) {
        if (discontinuity != null && discontinuity > 0) {
            Timber.v("Discontinuity detected at $discontinuity; resetting conversation history")
            initializeList()
            return
        }

        if (toInsert.isNotEmpty()) {
            Collections.sort(toInsert, MessagesComparator())
            val incomingMessages = ArrayList<ConversationMessage>()
            toInsert.forEach {
                if (!messageIds.contains(it.id)) {
                    incomingMessages.add(ConversationMessage(it))
                    messageIds.add(it.id)
                }
            }
            if (incomingMessages.isNotEmpty()) {
                messages.addAll(incomingMessages)

                updateAdapter()
                binding.listView.smoothScrollToPosition(messages.size - 1)
            }
        }
    }

    /**
     * Requires exactly one of eventId and orgId to be positive and a userId. The oldest timestamp
     * is read from index 1 when the placeholder is present, else from index 0.
     */
    private fun pollForOlderMessages() {
        val ctx = activity ?: return

        var oldestTs: Long? = null
        if (if (showLoadMoreIndicator) messages.size > 1 else messages.isNotEmpty()) {
            try {
                oldestTs = messages[if (showLoadMoreIndicator) 1 else 0].message?.timestamp
            } catch (e: Exception) {
                Timber.e(e, "Failed to calculate oldest message timestamp")
            }
        }
        if (userId.isNullOrEmpty() || (eventId > 0 && orgId > 0) || (eventId == 0L && orgId == 0L)) {
            isLoadingMore = false
            return
        }

        // With no usable oldest timestamp (null or 0), nothing is requested and the loading flag
        // is cleared at the end.
        if ((oldestTs ?: 0) != 0L) {
            val otherUserId = userId
            val ts = oldestTs

            // The oldest timestamp goes in the fifth argument together with the paging cursor; the
            // newer poll uses the fourth argument instead.
            CoroutineScope(Dispatchers.IO).launch {
                val apiResponse: NetworkResponse<ConversationSetDto> = when {
                    orgId > 0 ->
                        EFAccountManager.getOrganizationMessageThread(
                            ctx, orgId, otherUserId, null, ts, _nextPageUrl
                        )
                    eventId > 0 ->
                        EFAccountManager.getEventMessageThread(
                            ctx, eventId, otherUserId, null, ts, _nextPageUrl
                        )
                    else -> FailureNetworkResponse()
                }
                // The loading flag is cleared first so a later scroll can fetch again. Only a
                // single returned conversation is merged; failure, no data, zero or several
                // conversations, or an exception fall through to the empty insert below. That
                // insert removes the placeholder and stops further older fetches.
                withContext(Dispatchers.Main) {
                    isLoadingMore = false
                    try {
                        if (apiResponse.success) {
                            val data = apiResponse.data
                            if (data != null) {
                                val conversations = data.conversations
                                if (conversations.isNotEmpty()) {
                                    if (conversations.size == 1) {
                                        val conv = conversations[0]
                                        insertOlderMessages(conv.messages, conv.nextPageUrl)
                                        return@withContext
                                    } else if (conversations.size > 1) {
                                        Timber.e("An unexpected number of conversation threads was found in the API response in GetOlderMessagesTask: " +
                                                conversations.size)
                                    }
                                }
                            }
                        } else {
                            Timber.e("Failed to check for older messages")
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse response in GetOlderMessagesTask")
                    }

                    insertOlderMessages(ArrayList(), null)
                }
            }
            return
        }

        isLoadingMore = false
    }

    /**
     * Uses the last row's timestamp as the lower bound; an empty thread, or one whose newest
     * timestamp is null or 0, is not polled. Requires exactly one of eventId and orgId to be
     * positive.
     */
    private fun pollForNewerMessages() {
        val ctx = activity ?: return

        var newestTs: Long? = null
        if (messages.isNotEmpty()) {
            try {
                newestTs = messages[messages.size - 1].message?.timestamp
            } catch (e: Exception) {
                Timber.e(e, "Failed to calculate latest message timestamp")
            }
        }
        if (userId.isNullOrEmpty() || (eventId > 0 && orgId > 0) || (eventId == 0L && orgId == 0L)) {
            return
        }

        if (newestTs != null && newestTs != 0L) {
            val otherUserId = userId
            val ts = newestTs

            CoroutineScope(Dispatchers.IO).launch {
                val apiResponse: NetworkResponse<ConversationSetDto> = when {
                    orgId > 0 ->
                        EFAccountManager.getOrganizationMessageThread(
                            ctx, orgId, otherUserId, ts, null, null
                        )
                    eventId > 0 ->
                        EFAccountManager.getEventMessageThread(
                            ctx, eventId, otherUserId, ts, null, null
                        )
                    else -> FailureNetworkResponse()
                }
                // An empty conversation list is ignored silently; more than one is logged and
                // dropped.
                withContext(Dispatchers.Main) {
                    try {
                        if (apiResponse.success) {
                            val data = apiResponse.data
                            if (data != null) {
                                val conversations = data.conversations
                                if (conversations.isNotEmpty()) {
                                    if (conversations.size == 1) {
                                        val conv = conversations[0]
                                        insertNewerMessages(conv.messages, conv.discontinuity)
                                    } else {
                                        Timber.e("An unexpected number of conversation threads was found in the API response in GetNewerMessagesTask: " +
                                                conversations.size)
                                    }
                                }
                            }
                        } else {
                            Timber.e("Failed to check for newer messages")
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse response in GetNewerMessagesTask")
                    }
                }
            }
        }
    }

    /**
     * Uses the same scoping as the thread query plus IsRead false, flips each match to read, and
     * writes them back in one transaction; an empty result writes nothing.
     */
    private fun markMessagesAsRead() {
        if (userId.isNullOrEmpty() || (eventId == 0L && orgId == 0L) || (eventId > 0 && orgId > 0)) {
            return
        }

        val daoMessage = EFApp.instance.daoSession.messageDao
        val qb = daoMessage.queryBuilder()
        qb.where(
            MessageDao.Properties.OtherPartyId.eq(userId),
            MessageDao.Properties.IsRead.eq(false)
        )
        if (eventId > 0) {
            qb.where(MessageDao.Properties.EventId.eq(eventId))
        } else {
            qb.where(MessageDao.Properties.TenantId.eq(orgId))
            qb.whereOr(MessageDao.Properties.EventId.isNull(), MessageDao.Properties.EventId.eq(0L))
        }
        val dirtySet = qb.list()

        for (m in dirtySet) {
            m.isRead = true
        }

        daoMessage.insertOrReplaceInTx(dirtySet)
    }

    /**
     * Needs a resolved profile and exactly one of eventId and orgId positive before any sending.
     */
    private fun sendMessage() {
        val ctx = activity ?: return

        if (otherUserProfile == null) {
            return
        }
        if (userId.isNullOrEmpty() || (eventId == 0L && orgId == 0L) || (eventId > 0 && orgId > 0)) {
            return
        }

        // The event profile's messaging option wins over the organization profile's, and the
        // default is true when neither is set; for example, an event option of false blocks
        // sending even if the organization option is true.
        val canSend: Boolean = if (otherUserProfile?.eventProfile?.profile?.messagingOption != null) {
            otherUserProfile?.eventProfile?.profile?.messagingOption!!
        } else if (otherUserProfile?.orgProfile?.messagingOption != null) {
            otherUserProfile?.orgProfile?.messagingOption!!
        } else {
            true
        }
        if (!canSend) {
            ctx.toast(R.string.ErrorUserHasDisabledMessaging)
            return
        }

        val content = binding.messageInput.text.toString()
        if (content.isEmpty()) {
            return
        }

        // Clearing the input also disables the send button through the text watcher.
        binding.messageInput.setText("")

        // A random UUID serves as the client-side id and is also sent to the server, so the reply
        // can be matched back to this row.
        val messageId = UUID.randomUUID().toString()
        val msg = Message(
            messageId,
            userId,
            if (orgId > 0) orgId else null,
            if (eventId > 0) eventId else null,
            true,
            content,
            Date(),
            null,
            true
        )

        // Shown immediately as pending, and its id is recorded so a poll that returns the same
        // message does not add a second row.
        messages.add(ConversationMessage(msg, ConversationMessage.Status.PENDING))
        messageIds.add(msg.id)

        adapter?.notifyDataSetChanged()
        binding.listView.smoothScrollToPosition(messages.size - 1)

        // The network call runs on the IO dispatcher, and the result is applied on the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            val apiResponse = EFAccountManager.sendMessageToUser(
                ctx,
                msg.tenantId,
                msg.eventId,
                msg.otherPartyId,
                msg.id,
                msg.content
            )
            withContext(Dispatchers.Main) {
                // Rows are matched by case-insensitive id; if several match, the last one wins.
                var targetEntry: ConversationMessage? = null
                for (msgAndStatus in messages) {
                    if (msgAndStatus.message != null &&
                        msgAndStatus.message?.id.equals(msg.id, ignoreCase = true)) {
                        targetEntry = msgAndStatus
                    }
                }
                if (targetEntry != null) {
                    // On success the row becomes successful and its message is replaced by the
                    // server's copy; otherwise it is marked failed.
                    if (apiResponse.success) {
                        targetEntry.status = ConversationMessage.Status.SUCCESSFUL
                        try {
                            targetEntry.message = apiResponse.data
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to retrieve API copy of sent message")
                        }
                    } else {
                        targetEntry.status = ConversationMessage.Status.FAILED
                    }
                    updateAdapter()

                    //If we're in Tablet Mode, then remove this thread's older record from the EventConversations screen
                    val uid = userId
                    if (!uid.isNullOrBlank() && EFApp.instance.isTabletMode) {
                        val fragmentMessageList = fragmentManager?.findFragmentByTag("MessagesListFragment") as EventConversationsFragment?
                        fragmentMessageList?.removeTemporaryConversationForUserId(uid)
                    }

                    //Broadcast that the messages have been updated
                    EFApp.instance.sendUpdateBroadcast("RD_Palermo_Messages", msg.tenantId, msg.eventId, true)
                }

                // Status 400 shows the messaging-disabled error, 401 the invalid-session error,
                // and any other failure a generic send error.
                if (!apiResponse.success) {
                    Timber.e("SendMessageTask failed: " + apiResponse.statusCode)
                    when (apiResponse.statusCode) {
                        400 -> ctx.toast(
                            R.string.ErrorUserHasDisabledMessaging
                        )
                        401 -> ctx.toast(
                            R.string.ErrorInvalidSession
                        )
                        else -> ctx.toast(
                            R.string.ErrorFailedToSendMessage
                        )
                    }
                }
            }
        }
    }

    /**
     * Only event threads open the profile screen, with its send-message button hidden; avatar taps
     * in organization threads do nothing.
     */
    private fun openOtherUserSocialProfile() {
        val ctx = activity ?: return

        if (eventId > 0) {
            val intent = Intent(ctx, SocialProfileActivity::class.java)
            intent.putExtra("UserID", userId)
            intent.putExtra("EventID", eventId)
            intent.putExtra("HideSendMessageButton", true)
            startActivity(intent)
        }
    }

    /**
     * Entry point for switching threads: null or non-positive ids become 0, and the profile,
     * adapter and cached query are reset so initializeList rebuilds them. For example,
     * setContent("u1", 0, 42) yields orgId 0 and eventId 42, which makes an event thread.
     */
    fun setContent(userId: String?, orgId: Long?, eventId: Long?) {
        this.userId = userId
        if (orgId != null && orgId > 0) {
            this.orgId = orgId
        } else {
            this.orgId = 0
        }
        if (eventId != null && eventId > 0) {
            this.eventId = eventId
        } else {
            this.eventId = 0
        }
        this.otherUserProfile = null
        this.adapter = null
        this.qryMessages = null

        initializeList()
    }
}

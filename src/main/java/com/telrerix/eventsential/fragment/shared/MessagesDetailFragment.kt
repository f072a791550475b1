/*
 * Shows one conversation between the device's user and one other party, scoped either to an event
 * or to an organization, and keeps it current. setContent or the fragment arguments supply userId,
 * eventId and orgId; initializeList then loads the stored messages from the local database into
 * the shared messages list, records their IDs in messageIds, and hands the list to MessagesAdapter
 * through updateAdapter. While the fragment is resumed, a timer asks the API for messages newer
 * than the last one. Scrolling to the top asks for older pages, and sendMessage appends a pending
 * message whose status changes when the API answers. Network replies are switched back with
 * withContext(Dispatchers.Main), and timer ticks are posted through updateHandler, so they do not
 * touch the list from the timer's thread.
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
import com.telrerix.eventsential.api.ef.parser.dto.ConversationSetDto
import com.telrerix.eventsential.databinding.FragmentConversationdetailBinding
import com.telrerix.eventsential.fragment.events.EventConversationsFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Message
import com.telrerix.eventsential.greendao.SocialParticipation
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantSocialProfile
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

class MessagesDetailFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentConversationdetailBinding? = null
    private val binding get() = _binding!!

    /**
     * The single list the adapter displays. While showLoadMoreIndicator is true, index 0 holds a
     * placeholder whose message ID is "__ID_LOAD_MORE"; the real messages follow from oldest to
     * newest.
     */
    private val messages = ArrayList<ConversationMessage>()
    /**
     * IDs of the messages already placed in messages, checked before newer or older messages are
     * added so that a message returned twice by the API is shown once. Sent messages are recorded
     * under their locally generated UUID.
     */
    private val messageIds = HashSet<String>()
    private var adapter: MessagesAdapter? = null
    private var updateTimer: Timer? = null
    private var updateTask: TimerTask? = null
    /**
     * Milliseconds between polls for newer messages, passed as the period to
     * Timer.scheduleAtFixedRate.
     */
    private val updateInterval: Long = 20000 // poll every 20 seconds
    private val updateHandler = Handler()
    /**
     * Passed as the page URL when older messages are requested; insertOlderMessages sets it to
     * null once a response reports no further page.
     */
    private var _nextPageUrl: String? = null
    /**
     * True exactly while the placeholder row sits at index 0, so the paging code knows whether the
     * oldest real message is at index 1 or index 0.
     */
    private var showLoadMoreIndicator = true
    /**
     * Keeps the scroll listener from starting a second older-messages request while one is
     * pending; it is cleared on the main thread when the request finishes or is rejected before it
     * starts.
     */
    private var isLoadingMore = false

    // Keep these values around in order to reload content from the DB if needed
    private var userId: String? = null // the ID of the other party in this conversation
    /**
     * A value of 0 means "no event"; setContent maps null or non-positive input to 0. A
     * conversation counts as identifiable only when exactly one of eventId and orgId is positive,
     * and the paging, read and send paths check this.
     */
    private var eventId: Long = 0
    /**
     * Same convention as eventId: 0 means no organization is set.
     */
    private var orgId: Long = 0

    /**
     * Built once per conversation by initializeList and reused on later reloads; setContent clears
     * it so that changed IDs produce a new query.
     */
    private var qryMessages: Query<Message>? = null
    /**
     * The other party's profile, looked up first through the event and then through the
     * organization. While it is null, sendMessage does nothing and received rows show the default
     * avatar.
     */
    private var otherUserProfile: SocialProfileContainer? = null

    /**
     * Both flags are recomputed in onResume from the user's participation record for the event.
     * While either is true, the text watcher keeps the send button disabled.
     */
    private var iAmUnapproved = false
    private var iHaveDisabledMessaging = false

    /**
     * Queries the database on every read: Tools.locateEventUserProfile is called with the event
     * and the other user's ID (an empty string when userId is null), and a match is wrapped in a
     * container. Returns null when no event is set or no profile is found.
     */
    private val eventProfile: SocialProfileContainer?
        get() {
            if (eventId == 0L) {
                Timber.e("Expected event record, but none was set.")
                return null
            }
            val eventProfile = Tools.locateEventUserProfile(EFApp.instance.daoSession, eventId, userId ?: "")
            if (eventProfile != null) return SocialProfileContainer(eventProfile)
            Timber.v("Found no event profile")
            return null
        }

    /**
     * Looks up the single tenant social profile matching both userId and orgId. Any exception from
     * the query, including one raised by unique() when several rows match, is logged, and the
     * getter then returns null as it does when nothing is found.
     */
    private val orgProfile: SocialProfileContainer?
        get() {
            if (orgId == 0L) {
                Timber.e("Expected organization record, but none was set.")
                return null
            }
            try {
                val profile: TenantSocialProfile? = EFApp.instance.daoSession.tenantSocialProfileDao
                    .queryBuilder()
                    .where(
                        TenantSocialProfileDao.Properties.UserId.eq(userId),
                        TenantSocialProfileDao.Properties.TenantId.eq(orgId)
                    ).unique()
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
     * Reads the conversation's identity from the arguments. Bundle.getLong gives 0 for a missing
     * key, which matches the "not set" convention used by eventId and orgId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            userId = args.getString("UserID")
            eventId = args.getLong("EventID")
            orgId = args.getLong("TenantID")
        }
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConversationdetailBinding.inflate(inflater, container, false)

        // onScroll fires repeatedly while the list moves, so the checks below decide whether one
        // request for older messages should start.
        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // An older page is requested only when all of these hold: the placeholder is
                // present, the list shows at least one row, the top row (position 0) is visible,
                // and no request is pending. Example: with [placeholder, m1, m2] and the user
                // scrolled to the top, firstVisibleItem is 0, so the request starts and
                // isLoadingMore blocks repeats.
                if (showLoadMoreIndicator && visibleItemCount != 0 && firstVisibleItem == 0 && !isLoadingMore) {
                    isLoadingMore = true
                    pollForOlderMessages()
                }
            }
        })

        // Stack messages from the bottom of the list
        binding.listView.isStackFromBottom = true

        // Keeps the send button in step with the input. The button is enabled only for non-empty
        // text and only when the user is neither unapproved nor has messaging turned off.
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Enable/disable send button
                if (iAmUnapproved || iHaveDisabledMessaging) {
                    binding.send.isEnabled = false
                } else if (s.isNotEmpty() && !binding.send.isEnabled) {
                    binding.send.isEnabled = true
                } else if (s.isEmpty() && binding.send.isEnabled) {
                    binding.send.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.send.setOnClickListener { sendMessage() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The participation record is found by event ID alone and must be unique. A missing
        // record, or isApproved not equal to true, counts as unapproved. Messaging counts as
        // disabled only when messagingOption is explicitly false, not when it is null.
        // Organization conversations skip both checks.
        if (eventId > 0) {
            val participation: SocialParticipation? = EFApp.instance.daoSession.socialParticipationDao
                .queryBuilder()
                .where(SocialParticipationDao.Properties.EventId.eq(eventId))
                .unique()
            iAmUnapproved = participation == null || participation.isApproved != true
            iHaveDisabledMessaging =
                participation != null && participation.messagingOption == false
        } else {
            iAmUnapproved = false
            iHaveDisabledMessaging = false
        }

        if (iAmUnapproved) {
            binding.send.isEnabled = false
            // Clears any draft so that the hint explaining why sending is blocked becomes visible.
            binding.messageInput.setText("")
            binding.messageInput.setHint(R.string.ConversationInputHintUnapproved)
        } else if (iHaveDisabledMessaging) {
            binding.send.isEnabled = false
            binding.messageInput.setText("")
            binding.messageInput.setHint(R.string.ConversationInputHintMessagingDisabled)
        } else {
            // The watcher reacts only to later edits, so the button state is restored here from
            // whatever text is already in the field.
            val text: Editable = binding.messageInput.text
            if (text.isEmpty()) binding.send.isEnabled =
                false else binding.send.isEnabled = true
        }

        // Start updating data
        updateTask = UpdateDataTask()
        // A new daemon timer is created on each resume. It runs the first poll at once (delay 0)
        // and then one poll every updateInterval; onPause cancels it.
        updateTimer = Timer("updateTimer", true).also {
            it.scheduleAtFixedRate(updateTask!!, 0, updateInterval)
        }

        // An empty list means no conversation has been loaded yet, for example when only the
        // arguments supplied the IDs. setContent is then run with the stored values. Otherwise
        // updateAdapter attaches the existing adapter to the list view, which may be newly
        // created.
        if (messages.isEmpty()) setContent(
            userId,
            orgId,
            eventId
        ) // check if setContent() was called before this fragment was loaded
        else updateAdapter()
    }

    override fun onPause() {
        // cancel stops further ticks and purge drops the cancelled task from the timer's queue. A
        // tick already posted to updateHandler can still run after this.
        updateTimer?.also {
            it.cancel()
            it.purge()
        }
        updateTimer = null
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Initialize the list from the local database
     */
    private fun initializeList() {
        // Rebuilds the whole visible conversation from the database. It returns early, leaving the
        // list untouched, when there is no activity, when the event or organization record is
        // missing, or when neither ID is set.
        val act: Context = activity ?: return

        // Handle special branding needed for Event Conversations
        val event: Event?
        val org: Tenant?
        val brandingColor: Int
        // An event ID takes precedence over an organization ID. The chosen record supplies the
        // branding color for the send button and the subtitle for the action bar.
        if (eventId > 0) {
            event = EFApp.instance.daoSession.eventDao.load(eventId)
            if (event == null) {
                Timber.e("Event $eventId was not found")
                return
            }
            Analytics.logView_conversationDetailForEvent(event)
            brandingColor = event.brandingColor
            org = null
        } else if (orgId > 0) {
            // Handle special branding needed for Bologna Conversations
            event = null
            org = EFApp.instance.daoSession.tenantDao.load(orgId)
            if (org == null) {
                Timber.e("Organization $orgId was not found")
                return
            }
            Analytics.logView_conversationDetailForBologna(org)
            // A fixed color is used when the tenant has no branding color of its own.
            brandingColor = org.brandingColor ?: Color.parseColor("#1f7697")
        } else {
            return
        }

        // Without another party there is no conversation to show, so the whole container is
        // hidden.
        if (userId.isNullOrEmpty()) {
            binding.container.hide()
            return
        }
        binding.container.show()
        otherUserProfile = null
        // The event profile is tried first; the organization profile is used only if the event
        // lookup found nothing and an organization is set.
        try {
            if (eventId > 0) otherUserProfile = eventProfile
            if (otherUserProfile == null && orgId > 0) otherUserProfile = orgProfile
        } catch (daoE: DaoException) {
            Timber.e("Social profile was not unique")
            otherUserProfile = null
        }

        if (otherUserProfile == null) {
            Timber.e("Failed to load user's profile")
            if (eventId > 0) {
                act.toast(
                    R.string.ErrorUnableToLoadProfileInEventConversation,
                    Toast.LENGTH_LONG
                )
            } else {
                act.toast(R.string.ErrorUnableToLoadProfile)
            }
            return
        }

        ViewCompat.setBackgroundTintList(binding.send, ColorStateList.valueOf(brandingColor))

        // On phones, the action bar shows the other person's name and the event or organization
        // name. In tablet mode the title bar is left as it is.
        if (!EFApp.instance.isTabletMode) {
            // Update the title bar using the other user's name in big, bold text
            val actionBar = (act as? AppCompatActivity)?.supportActionBar
            if (actionBar != null) {
                var name: String? = null
                if (otherUserProfile?.eventProfile != null) {
                    name =
                        "${otherUserProfile?.eventProfile?.profile?.givenName} ${otherUserProfile?.eventProfile?.profile?.familyName}"
                } else if (otherUserProfile?.orgProfile != null) {
                    name =
                        "${otherUserProfile?.orgProfile?.givenName} ${otherUserProfile?.orgProfile?.familyName}"
                }
                actionBar.title = name

                // Update the subtitle in smaller text using the event or organization name
                if (event != null) {
                    actionBar.subtitle = event.name
                } else if (org != null) {
                    actionBar.subtitle = org.name
                }
            }
        }

        // The query is built once per conversation. It matches the other party plus either the
        // event, or the tenant with EventId null or 0, so an organization conversation leaves out
        // event messages from the same tenant. Results are sorted by SentOn ascending to match the
        // list order.
        if (qryMessages == null && (eventId > 0 || orgId > 0)) {
            with(EFApp.instance.daoSession.messageDao.queryBuilder()) {
                where(MessageDao.Properties.OtherPartyId.eq(userId))
                if (eventId > 0) {
                    // This is an Event Conversation
                    where(MessageDao.Properties.EventId.eq(eventId))
                } else {
                    // This is a Bologna Conversation
                    where(MessageDao.Properties.TenantId.eq(orgId))
                    whereOr(
                        MessageDao.Properties.EventId.isNull(),
                        MessageDao.Properties.EventId.eq(0L)
                    )
                }
                orderAsc(MessageDao.Properties.SentOn)
                qryMessages = build()
            }
        }
        // The stored query is run again on every reload, so messages saved since the last call are
        // picked up.
        val msgs = qryMessages?.list() ?: ArrayList()

        // Load our initial set of messages
        messageIds.clear()
        messages.clear()

        // Show the "Load more" indicator only when there are local messages
        showLoadMoreIndicator = if (msgs.isNotEmpty()) {
            messages.add(
                ConversationMessage(
                    Message("__ID_LOAD_MORE", null, null, null, null, null, null, null, null)
                )
            )
            true
        } else {
            false
        }

        for (m in msgs) {
            messageIds.add(m.id)
            messages.add(ConversationMessage(m))
        }

        updateAdapter()

        // In tablet mode, the list fragment found by its tag is told to drop its temporary entry
        // for this user, because the user now has stored messages.
        if (messages.isNotEmpty() && EFApp.instance.isTabletMode) {
            // On tablets, remove any temporary conversation we may have had from this
            // user since they now appear as a regular conversation.
            val listFragment: EventConversationsFragment? =
                fragmentManager?.findFragmentByTag("MessagesListFragment") as EventConversationsFragment?
            listFragment?.removeTemporaryConversationForUserId(userId!!)
        }

        if (messages.isNotEmpty()) {
            // Marks the stored messages as read only when the list has content; the list is
            // non-empty only when the query returned messages.
            markMessagesAsRead()
        }

        // For organization conversations, the viewing time is written back to the other party's
        // stored tenant profile.
        if (orgId > 0) {
            // If this is a Bologna Conversation, update the last viewed timestamp
            otherUserProfile?.orgProfile?.also { orgProfile ->
                orgProfile.lastViewedConversation = Date()
                EFApp.instance.daoSession.tenantSocialProfileDao.update(orgProfile)
                Timber.v("Updated last-viewed conversation timestamp")
            }
        }

        // Now that we've seen this user's conversation, dismiss any existing notifications for
        // new messages from this user.
        val conversationTag: String = if (eventId > 0) {
            "E=[eventId]/S=[senderId]"
                .replace("[eventId]", eventId.toString(), false)
                .replace("[senderId]", userId.toString(), false)
        } else {
            "O=[orgId]/S=[senderId]"
                .replace("[orgId]", orgId.toString(), false)
                .replace("[senderId]", userId.toString(), false)
        }
        // Only the notification with both this tag and the messages notification ID is cancelled.
        NotificationManagerCompat.from(act).cancel(conversationTag, Constants.NOTIFICATION_ID_MESSAGES)
    }

    /**
     * Holds the views of one row. It is stored on the row under R.id.viewHolder so that recycled
     * rows skip findViewById.
     */
    private class MessageViewHolder(
        val receivedMessage: TextView,
        val sentMessage: TextView,
        val receivedTimestamp: TextView,
        val sentTimestamp: TextView,
        val failed: TextView,
        val sendingSpinner: ProgressBar,
        val loadingSpinner: ProgressBar,
        val avatar: AvatarLayout
    )

    /**
     * Wraps the fragment's own messages list, so changes made to that list appear after
     * notifyDataSetChanged or after the adapter is reattached.
     */
    private inner class MessagesAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<ConversationMessage>
    ) : ArrayAdapter<ConversationMessage>(ctx, resource, items) {
        private val inflater: LayoutInflater =
            ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Timestamp formatter for messages which have been received
        private val df: DateFormat = DateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT
        )

        /**
         * Every row returns false here, so no row can be selected or clicked as a list item. Only
         * the avatar's own click listener responds.
         */
        override fun isEnabled(position: Int): Boolean {
            return false
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var wrapper: RelativeLayout?
            var message: Message? = null
            var conversationMessage: ConversationMessage? = null

            // If the item cannot be read for any reason, an empty layout is returned in place of
            // the row.
            try {
                conversationMessage = getItem(position)
                message = conversationMessage?.message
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

            // New rows are RelativeLayouts with the item layout inflated into them. A recycled
            // view is reused only when it is a RelativeLayout; any other view type is replaced by
            // an empty layout.
            if (convertView == null) {
                wrapper = RelativeLayout(context).apply {
                    inflater.inflate(resource, this, true)
                }
            } else if (convertView is RelativeLayout) {
                wrapper = convertView
            } else {
                return RelativeLayout(ctx)
            }
            if (message == null) {
                // This code shouldn't ever run, but just in case...
                return RelativeLayout(ctx)
            }

            var viewHolder: MessageViewHolder
            var receivedMessage: TextView
            var sentMessage: TextView
            var receivedTimestamp: TextView
            var sentTimestamp: TextView
            var failed: TextView
            var sendingSpinner: ProgressBar
            var loadingSpinner: ProgressBar
            var img: AvatarLayout
            // On the first bind of a row, its views are looked up and cached in a holder. Later
            // binds of the same row reuse the holder.
            if (wrapper!!.getTag(R.id.viewHolder) != null) {
                viewHolder = wrapper.getTag(R.id.viewHolder) as MessageViewHolder
                receivedMessage = viewHolder.receivedMessage
                sentMessage = viewHolder.sentMessage
                receivedTimestamp = viewHolder.receivedTimestamp
                sentTimestamp = viewHolder.sentTimestamp
                failed = viewHolder.failed
                sendingSpinner = viewHolder.sendingSpinner
                loadingSpinner = viewHolder.loadingSpinner
                img = viewHolder.avatar
            } else {
                receivedMessage = wrapper.findViewById(R.id.receivedMessage)
                sentMessage = wrapper.findViewById(R.id.sentMessage)
                receivedTimestamp = wrapper.findViewById(R.id.receivedTimestamp)
                sentTimestamp = wrapper.findViewById(R.id.sentTimestamp)
                failed = wrapper.findViewById(R.id.failed)
                sendingSpinner = wrapper.findViewById(R.id.sendingSpinner)
                loadingSpinner = wrapper.findViewById(R.id.loadingSpinner)
                img = wrapper.findViewById(R.id.avatar)
                // The avatar click is wired once, when the holder is created, and opens the other
                // party's profile.
                img.setOnClickListener {
                    openOtherUserSocialProfile()
                }
                viewHolder = MessageViewHolder(
                    receivedMessage, sentMessage,
                    receivedTimestamp, sentTimestamp,
                    failed, sendingSpinner,
                    loadingSpinner, img
                )
                wrapper.setTag(R.id.viewHolder, viewHolder)
            }

            // Clear everything before populating
            img.hide()
            receivedMessage.hide()
            sentMessage.hide()
            receivedTimestamp.hide()
            sentTimestamp.hide()
            failed.hide()
            sendingSpinner.hide()
            loadingSpinner.hide()

            // Any ID other than the placeholder string, including a null or blank one, is drawn as
            // a message. Only the placeholder row shows the loading spinner.
            if (message!!.id.isNullOrBlank() || message!!.id != "__ID_LOAD_MORE") {
                // Outgoing messages show their text plus one status marker: a spinner while
                // pending, the failed label on failure, or the send time once the send succeeds.
                // Any other status shows the text alone.
                if (message!!.isOutgoing) {
                    // This message was sent from the device's user
                    sentMessage.show()
                    sentMessage.text = message!!.content
                    when (conversationMessage?.status) {
                        ConversationMessage.Status.PENDING -> sendingSpinner.show()
                        ConversationMessage.Status.FAILED -> failed.show()
                        ConversationMessage.Status.SUCCESSFUL -> {
                            sentTimestamp.text = df.format(message!!.sentOn)
                            sentTimestamp.show()
                        }
                        else -> {  }
                    }
                } else {
                    // This message was sent to the device's user
                    img.show()
                    receivedMessage.show()
                    receivedTimestamp.show()
                    // The avatar comes from the event profile (using the favourite check on its
                    // email hash), else from the organization profile (never a favourite), else
                    // the default no-photo image.
                    otherUserProfile?.also { profile ->
                        val ep = profile.eventProfile
                        val op = profile.orgProfile
                        if (ep != null) {
                            img.setAvatar(ep.profile.pictureUrl,
                                ep.profile.givenName,
                                ep.profile.familyName,
                                brandingColor,
                                EFAccountManager.isFavoriteEmailHash(ep.profile.emailHash))
                        } else if (op != null) {
                            img.setAvatar(op.pictureUrl,
                                op.givenName,
                                op.familyName,
                                brandingColor,
                                false)
                        } else {
                            img.setAvatar(R.drawable.nophoto)
                        }
                    } ?: run { img.setAvatar(R.drawable.nophoto) }
                    receivedMessage.text = message!!.content
                    receivedTimestamp.text = df.format(message!!.sentOn)
                }
            } else {
                // Show the "load more" indicator
                loadingSpinner.show()
            }

            return wrapper
        }

    }

    /**
     * Inserts a list of older messages into the conversation
     *
     * @param toInsert List of older messages to insert
     * @param nextPageUrl Next page of older messages to get
     */
    private fun insertOlderMessages(toInsert: List<Message>, nextPageUrl: String?) {
        // wasChanged records whether the placeholder was removed or messages were added, so the
        // view is refreshed only when something changed.
        var wasChanged = false

        // Determine if this is the last page we loaded
        if (nextPageUrl.isNullOrBlank()) {
            _nextPageUrl = null
            showLoadMoreIndicator = false

            // We loaded the last page. Hide the "Load more" indicator.
            if (messages[0].message?.id == "__ID_LOAD_MORE") {
                messages.removeAt(0)
                wasChanged = true
            }
        }

        // Add new messages
        if (toInsert.isNotEmpty()) {
            wasChanged = true
            // Sorts the given list in place with MessagesComparator, oldest first, and skips IDs
            // already shown. The rest are inserted just after the placeholder, or at index 0 once
            // it is gone. Example: [placeholder, m5, m6] plus older [m4, m3] becomes [placeholder,
            // m3, m4, m5, m6].
            Collections.sort(
                toInsert,
                MessagesComparator()
            )
            val tmp = ArrayList<ConversationMessage>()
            for (message in toInsert) {
                if (!messageIds.contains(message.id)) {
                    tmp.add(ConversationMessage(message))
                }
            }
            messages.addAll(if (showLoadMoreIndicator) 1 else 0, tmp)

            // Runs the read-marking query against the database; it does not look at the inserted
            // list.
            markMessagesAsRead()
        }

        // If anything changed, update the view
        if (wasChanged) {
            updateAdapter()
        }
    }

    /**
     * Inserts the list of newer messages into the conversation
     *
     * @param toInsert List of newer messages to insert
     * @param discontinuity Positive if the message history has a gap
     */
    private fun insertNewerMessages(toInsert: List<Message>, discontinuity: Long?) {
        // Determine if this update had a discontinuity in message flow
        if (discontinuity != null && discontinuity > 0) {
            Timber.v("Discontinuity detected at $discontinuity; resetting conversation history")
            initializeList() // reloads from the DB and re-adds the "Load more" placeholder
            return
        }

        // Add new messages
        if (toInsert.isNotEmpty()) {
            // Newer messages are sorted oldest first, filtered against messageIds, recorded there,
            // and appended at the end. The list then scrolls to the last row, but only if
            // something new was added.
            Collections.sort(
                toInsert,
                MessagesComparator()
            )
            val tmp = ArrayList<ConversationMessage>()
            for (message in toInsert) {
                if (!messageIds.contains(message.id)) {
                    tmp.add(ConversationMessage(message))
                    messageIds.add(message.id)
                }
            }
            if (tmp.isNotEmpty()) {
                messages.addAll(tmp)
                updateAdapter()
                binding.listView.smoothScrollToPosition(messages.size - 1)
            }
        }
    }

    /**
     * Polls the API for older messages to insert into the message list
     */
    private fun pollForOlderMessages() {
        // Requests the page of messages older than the oldest real message. It resets
        // isLoadingMore itself whenever it returns without starting a request, so a later scroll
        // can try again.
        val act: Context = activity ?: return

        // Determine the oldest timestamp present (ignore the 'Load more' item if present)
        var oldestMessageSentOn: Long? = null
        // The oldest real message is at index 1 when the placeholder occupies index 0. Example:
        // [placeholder, m3(timestamp 1000), m4] gives 1000; a list holding only the placeholder
        // gives null.
        if (if (showLoadMoreIndicator) messages.size > 1 else messages.isNotEmpty()) {
            try {
                oldestMessageSentOn =
                    messages[if (showLoadMoreIndicator) 1 else 0].message?.timestamp
            } catch (e: Exception) {
                Timber.e(e, "Failed to calculate oldest message timestamp")
            }
        }

        // Can't retrieve older messages if we don't have an identifiable conversation
        val otherUserId = userId
        // Nothing is requested without another party, with both or neither of eventId and orgId
        // set, or without a timestamp to page back from (null or 0).
        if (otherUserId.isNullOrEmpty() || eventId > 0 && orgId > 0 || eventId == 0L && orgId == 0L) {
            isLoadingMore = false
            return
        } else if ((oldestMessageSentOn ?: 0) == 0L) {
            isLoadingMore = false
            return
        }

        // Launch the coroutine
        CoroutineScope(Dispatchers.IO).launch {
            val response = if (orgId > 0) {
                EFAccountManager.getOrganizationMessageThread(
                    act, orgId, otherUserId, null,
                    oldestMessageSentOn, _nextPageUrl
                )
            } else if (eventId > 0) {
                EFAccountManager.getEventMessageThread(
                    act, eventId, otherUserId, null,
                    oldestMessageSentOn, _nextPageUrl
                )
            } else {
                FailureNetworkResponse<ConversationSetDto>()
            }
            // Back on the main thread, the response is used only if it holds exactly one
            // conversation. Every other outcome (failure, no data, zero or several threads, or an
            // exception) falls through to an empty insert with no next page. That removes the
            // placeholder and stops further paging.
            withContext(Dispatchers.Main) {
                isLoadingMore = false
                try {
                    if (response.success) {
                        response.data?.let { data ->
                            if (data.conversations.isNotEmpty()) {
                                if (data.conversations.size == 1) {
                                    val conv = data.conversations[0]
                                    insertOlderMessages(conv.messages, conv.nextPageUrl)
                                    return@withContext
                                } else if (data.conversations.size > 1) {
                                    Timber.e("An unexpected number of conversation threads was found in the API response in GetOlderMessagesTask: ${data.conversations.size}")
                                }
                            }
                        }
                    } else {
                        Timber.e("Failed to check for older messages")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to parse response in GetOlderMessagesTask")
                }
                // There are no more pages of messages
                insertOlderMessages(ArrayList(), null)
            }
        }
    }

    /**
     * Asynchronously polls the API for newer messages to insert into the message list.
     */
    private fun pollForNewerMessages() {
        // Asks the API for messages newer than the last entry in the list. It returns without a
        // request when that entry has no timestamp or the conversation cannot be identified.
        val act: Context = activity ?: return

        // Determine the newest timestamp present
        var latestMessageSentOn: Long? = null
        if (messages.isNotEmpty()) {
            try {
                latestMessageSentOn = messages[messages.size - 1].message?.timestamp
            } catch (e: Exception) {
                Timber.e(e, "Failed to calculate latest message timestamp")
            }
        }

        // Can't retrieve newer messages if we don't have an identifiable conversation
        val otherUserId = userId
        if (otherUserId.isNullOrEmpty() || eventId > 0 && orgId > 0 || eventId == 0L && orgId == 0L) {
            return
        } else if (latestMessageSentOn == null || latestMessageSentOn == 0L) {
            return
        }

        // The latest timestamp fills the first time slot and the older-than and page slots stay
        // null, the reverse of the older-messages request.
        CoroutineScope(Dispatchers.IO).launch {
            val response = if (orgId > 0) {
                EFAccountManager.getOrganizationMessageThread(
                    act, orgId, otherUserId, latestMessageSentOn, null,
                    null
                )
            } else if (eventId > 0) {
                EFAccountManager.getEventMessageThread(
                    act, eventId, otherUserId, latestMessageSentOn, null,
                    null
                )
            } else {
                FailureNetworkResponse<ConversationSetDto>()
            }
            // Only a response with exactly one conversation changes the list. Failures, empty
            // results and parse errors are logged and otherwise ignored, leaving the next timer
            // tick to try again.
            withContext(Dispatchers.Main) {
                try {
                    if (response.success) {
                        response.data?.let { data ->
                            if (data.conversations.isNotEmpty()) {
                                if (data.conversations.size == 1) {
                                    val conv = data.conversations[0]
                                    insertNewerMessages(conv.messages, conv.discontinuity)
                                } else if (data.conversations.size > 1) {
                                    Timber.e("An unexpected number of conversation threads was found in the API response in GetNewerMessagesTask: ${data.conversations.size}")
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

    /**
     * Uses the same conversation filter as the list query, plus IsRead = false. It flags each
     * match as read and writes them all back in one transaction on the calling thread.
     */
    private fun markMessagesAsRead() {
        // Can't mark messages as read if we don't have an identifiable conversation
        if (userId.isNullOrEmpty() ||
            eventId == 0L && orgId == 0L ||
            eventId > 0 && orgId > 0
        ) {
            return
        }

        // Update the database copies as read
        val messageDao = EFApp.instance.daoSession.messageDao
        // For organization conversations, only messages with no event (null or 0) are marked,
        // matching what the list shows.
        with(messageDao.queryBuilder()) {
            where(
                MessageDao.Properties.OtherPartyId.eq(userId),
                MessageDao.Properties.IsRead.eq(false)
            )
            if (eventId > 0) {
                // This is an Event Conversation
                where(MessageDao.Properties.EventId.eq(eventId))
            } else {
                // This is a Bologna Conversation
                where(MessageDao.Properties.TenantId.eq(orgId))
                whereOr(
                    MessageDao.Properties.EventId.isNull(),
                    MessageDao.Properties.EventId.eq(0L)
                )
            }
            val messages: List<Message> = list()
            messages.forEach {
                it.isRead = true
            }
            messageDao.insertOrReplaceInTx(messages)
        }
    }

    /**
     * Sends the typed text to the other party. The message is shown as pending at once, and its
     * row is updated to succeeded or failed when the API call returns.
     */
    private fun sendMessage() {
        val act: Context = activity ?: return

        // Pre-flight
        if (otherUserProfile == null ||
            userId.isNullOrEmpty() ||
            eventId == 0L && orgId == 0L ||
            eventId > 0 && orgId > 0
        ) {
            return
        }

        // Check if messaging is enabled in the user's profiles
        val eventMessagingOption = otherUserProfile?.eventProfile?.profile?.messagingOption
        // The event profile's messaging option wins whenever it is set. Otherwise a missing
        // organization profile or a null option counts as enabled. Example: event option null and
        // organization option false means sending is refused with a toast.
        val optionEnabled: Boolean = if (eventMessagingOption != null) {
            eventMessagingOption
        } else if (otherUserProfile?.orgProfile?.messagingOption == null) {
            true
        } else {
            otherUserProfile?.orgProfile?.messagingOption ?: false
        }

        if (!optionEnabled) {
            act.toast(R.string.ErrorUserHasDisabledMessaging)
            return
        }

        // Get any text the user had entered
        val messageContent: String = binding.messageInput.text.toString()
        // Empty input returns before the field is cleared or anything is sent.
        if (messageContent.isEmpty()) return

        // Clear the input field
        binding.messageInput.setText("")

        // Add message to the conversation
        val message = Message(
            UUID.randomUUID().toString(),
            userId,
            if (orgId > 0) orgId else null,
            if (eventId > 0) eventId else null,
            true,
            messageContent,
            Date(),
            null,
            true
        )
        // The ID is recorded so that a later poll returning a message with the same ID does not
        // add a second row.
        messages.add(ConversationMessage(message, ConversationMessage.Status.PENDING))
        messageIds.add(message.id)
        adapter?.notifyDataSetChanged()
        binding.listView.smoothScrollToPosition(messages.size - 1)

        // Send the message
        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.sendMessageToUser(
                act,
                message.tenantId,
                message.eventId,
                message.otherPartyId,
                message.id,
                message.content
            )

            // Update shared state appropriately
            withContext(Dispatchers.Main) {
                // Identify the local copy of the message
                var conversationMsg: ConversationMessage? = null
                // Finds the pending row by ID, ignoring case. If the list was rebuilt in the
                // meantime and the row is gone, no status changes, but the error toasts below are
                // still shown.
                for (m in messages) {
                    if (m.message != null && message.id.equals(m.message!!.id, ignoreCase = true)) {
                        conversationMsg = m
                    }
                }
                if (conversationMsg != null) {
                    if (response.success) {
                        conversationMsg.status = ConversationMessage.Status.SUCCESSFUL

                        // Update the message with the API's copy. This isn't saved to the
                        // database.
                        try {
                            // On success, the row shows the API's copy of the message in place of
                            // the local one. This copy is not written to the database.
                            conversationMsg.message = response.data
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to retrieve API copy of sent message")
                        }
                    } else {
                        conversationMsg.status = ConversationMessage.Status.FAILED
                    }
                    updateAdapter()

                    // Remove any temporary conversation for this user from the list
                    if (!userId.isNullOrBlank() && EFApp.instance.isTabletMode) {
                        val listFragment: EventConversationsFragment? =
                            fragmentManager?.findFragmentByTag("MessagesListFragment") as EventConversationsFragment?
                        listFragment?.removeTemporaryConversationForUserId(userId!!)
                    }

                    // Update messages list
                    EFApp.instance.sendUpdateBroadcast(
                        "RD_Palermo_Messages",
                        message.tenantId,
                        message.eventId,
                        true
                    )
                }

                // Handle errors
                if (!response.success) {
                    Timber.e("SendMessageTask failed: ${response.statusCode}")
                    // A 400 status is reported as the other user having messaging disabled and a
                    // 401 as an invalid session; any other failure shows the generic send error.
                    when (response.statusCode) {
                        400 -> act.toast(
                            R.string.ErrorUserHasDisabledMessaging
                        )
                        401 -> act.toast(
                            R.string.ErrorInvalidSession
                        )
                        else -> act.toast(
                            R.string.ErrorFailedToSendMessage
                        )
                    }
                }
            }
        }
    }

    /**
     * Orders messages by ascending timestamp, with messages lacking a timestamp placed first.
     * Example: comparing a null timestamp with 5 gives -1, and 3 with 5 gives a negative result.
     */
    private  inner class MessagesComparator() : Comparator<Message> {
        override fun compare(lhs: Message, rhs: Message): Int {
            var result = 0
            if (lhs.timestamp == null && rhs.timestamp == null) {
                result = 0
            } else if (lhs.timestamp == null) {
                result = -1
            } else if (rhs.timestamp == null) {
                result = 1
            } else {
                result = lhs.timestamp!!.compareTo(rhs.timestamp!!)
            }
            return result
        }
    }

    /**
     * Runs on the Timer's background thread and only posts the newer-message poll to
     * updateHandler. Exceptions thrown synchronously by the poll are logged rather than ending the
     * task.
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
     * Updates the list view
     */
    private fun updateAdapter() {
        // The adapter is created on first use. It is reattached when the list view shows a
        // different adapter, as happens after the view is recreated. Otherwise the existing
        // adapter is only told that its data changed.
        val act = activity ?: return

        if (adapter == null) {
            adapter = MessagesAdapter(act, R.layout.listitem_conversation_message, messages)
            binding.listView.adapter = adapter
        } else if (binding.listView.adapter !== adapter) {
            binding.listView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The profile screen opens only for event conversations, with its own send-message button
     * hidden; in organization conversations the avatar click does nothing.
     */
    private fun openOtherUserSocialProfile() {
        val act = activity ?: return
        if (eventId > 0) {
            startActivity(
                Intent(act, SocialProfileActivity::class.java).apply {
                    putExtra("UserID", userId)
                    putExtra("EventID", eventId)
                    putExtra("HideSendMessageButton", true)
                }
            )
        }
    }

    /**
     * Switches the fragment to another conversation. Null or non-positive IDs become 0, and the
     * cached profile, adapter and query are dropped so that initializeList rebuilds all of them
     * for the new IDs.
     */
    fun setContent(
        userId: String?,
        orgId: Long?,
        eventId: Long?
    ) {
        this.userId = userId
        this.orgId =
            if (orgId != null && orgId > 0) orgId else 0
        this.eventId =
            if (eventId != null && eventId > 0) eventId else 0

        // Reset everything
        this.otherUserProfile = null
        adapter = null
        qryMessages = null // clear query because constraints may have changed
        initializeList()
    }
}

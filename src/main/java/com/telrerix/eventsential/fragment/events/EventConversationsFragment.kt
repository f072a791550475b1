/*
 * Shows the message conversations for the event currently selected in EFApp, and decides what the
 * compose button does based on login state, a required profile-access role and
 * social-participation approval. onResume registers MessagesUpdateReceiver for the
 * "RD_Palermo_Messages" broadcast, builds the list from EFAccountManager and asks EFApp to fetch
 * the event's messages; a matching successful broadcast rebuilds the shared conversations list in
 * place and the ConversationsAdapter is notified. onPause unregisters the receiver. Row taps and
 * recipient picks go through openConversation, which starts MessagesDetailActivity on phones or
 * feeds an existing ConversationDetailFragment in tablet mode. In tablet mode it may also add a
 * temporary, message-less conversation that is re-added on every reload.
 */
package com.telrerix.eventsential.fragment.events

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.events.EventMessageComposePickerActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentConversationsBinding
import com.telrerix.eventsential.dialog.AlertDialogFragment
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.fragment.shared.ConversationDetailFragment
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.Message
import com.telrerix.eventsential.greendao.SocialParticipation
import com.telrerix.eventsential.greendao.TenantSocialProfile
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.Conversation
import com.telrerix.eventsential.model.SocialProfileContainer
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import java.util.Collections
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Fragment listing one event's conversations; it holds all list state itself and re-reads the
 * selected event from EFApp on each call instead of keeping it.
 */
class EventConversationsFragment() : BaseFragment() {

    /**
     * Created once per view and backed by the same ArrayList instance held in conversations, so
     * refilling that list and calling notifyDataSetChanged is enough to refresh the rows.
     */
    private var adapter: ConversationsAdapter? = null
    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause, so list
     * updates arrive only while the fragment is resumed.
     */
    private var receiver: MessagesUpdateReceiver? = null
    private var conversations: ArrayList<Conversation>? = null
    private var socialParticipation: SocialParticipation? = null
    /**
     * Conversation created for a compose to someone with no messages yet; loadConversations
     * appends it after each refill so it survives reloads until
     * removeTemporaryConversationForUserId clears it.
     */
    private var tempComposeConversation: Conversation? = null
    private var _binding: FragmentConversationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentConversationsBinding
        get() = _binding!!

    public override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        setHasOptionsMenu(false)
        receiver = MessagesUpdateReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        inState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentConversationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(inState: Bundle?) {
        super.onActivityCreated(inState)
        val activity = this.activity
    }

    override fun onStart() {
        super.onStart()
        EFApp.instance.selectedEvent?.let {
            // Logged on every start, but only when an event is selected.
            Analytics.logView_conversationPeopleForEvent(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without an activity or a selected event nothing is registered or loaded; onPause then
        // still calls unregister and relies on its catch.
        val activity = this.activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        // Registration uses the receiver created in onCreate, with platform flags chosen by
        // Tools.generateReceiverFlags.
        activity.registerReceiver(
            receiver, IntentFilter(
                "RD_Palermo_Messages"
            ), Tools.generateReceiverFlags()
        )
        val actionbarActivity = this.activity as? AppCompatActivity
        if (actionbarActivity != null) {
            actionbarActivity.supportActionBar?.let { actionBar ->
                actionBar.title = getString(R.string.ActivityTitleConversations)
                actionBar.subtitle = event.name
            }
        }
        // The floating compose button takes the app's branding colour each time the screen
        // resumes.
        binding.compose.backgroundTintList = ColorStateList.valueOf(brandingColor)
        if (EFAccountManager.isLoggedIn()) {
            // Participation is keyed by event id; when logged out the field keeps whatever value
            // it already had, and loadConversations returns before reading it in that case.
            socialParticipation = EFApp.instance.daoSession.socialParticipationDao.load(event.id)
        }
        // Cached conversations are shown first, then a fetch is requested; the receiver registered
        // above reloads the list when a successful broadcast for this event arrives.
        loadConversations()
        EFApp.instance.fetchEventMessages(
            activity,
            event.id
        )
    }

    override fun onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onResume returned early; the catch only logs it.
        try {
            val activity = this.activity
            if (activity != null) {
                activity.unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is dropped with the binding so the next view gets a new adapter attached to
        // its own ListView rather than one bound to a destroyed list.
        _binding = null
        adapter = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Recipient picked in the compose picker
            if (requestCode == Constants.REQUEST_CODE_CHOOSE_RECIPIENT) {
                // The compose picker returns the chosen user under "UserID"; passing isCompose =
                // true lets tablet mode add a temporary conversation when none exists yet.
                val userID = data.getStringExtra("UserID")
                if (!userID.isNullOrBlank()) {
                    openConversation(userID, true)
                }
            }
        }
    }

    /**
     * Rebuilds the visible list and rewires the compose button. The order is: work out profile
     * access, handle the logged-out case, pick the compose action, refill and sort the
     * conversations, then show either the empty state or the list.
     */
    private fun loadConversations() {
        val activity = this.activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        // Access is open unless the event names a required role. Example: required role "B" with
        // the user's role ids ["A","B"] for this event gives true; ["A"] gives false.
        var userCanAccessProfile = true
        if (!event.profileAccessRoleId.isNullOrBlank()) {
            val userRoleIds = EFApp.instance.daoSession.userRoleDao.queryBuilder()
                .where(UserRoleDao.Properties.EventId.eq(event.id))
                .list().map { userRole ->
                    userRole.roleId
                }
            userCanAccessProfile = userRoleIds.contains(event.profileAccessRoleId)
        }
        // Visibility is reset to the list-shown state before each branch below overrides it.
        binding.listView.show()
        binding.noItems.hide()
        // When logged out, the empty-state text replaces the list and compose opens the login
        // chooser with the "Messaging" message.
        if (!EFAccountManager.isLoggedIn()) {
            binding.listView.hide()
            binding.noItems.show()
            binding.noItems.setText(R.string.ConversationsNotLoggedIn)
            binding.compose.setOnClickListener { openAccountSalesPitch("Messaging") }
            return
        }
        // Locate social participation
        val socialParticipation = this.socialParticipation
        // A missing profile-access role takes precedence over approval; a null participation
        // counts as unapproved and shows the approval prompt.
        if (!userCanAccessProfile) {
            binding.compose.setOnClickListener { displayNoProfileAccessPrompt() }
        } else if (socialParticipation?.isApproved == true) {
            binding.compose.setOnClickListener {
                val intent = Intent(this.activity, EventMessageComposePickerActivity::class.java)
                intent.putExtra("ContextEventID", event.id)
                // Launched through the activity with REQUEST_CODE_CHOOSE_RECIPIENT; the picked
                // user is handled in onActivityResult.
                activity.startActivityForResult(intent, Constants.REQUEST_CODE_CHOOSE_RECIPIENT)
            }
        } else {
            binding.compose.setOnClickListener { displayApprovalPrompt() }
        }
        val accountManager = EFAccountManager
        val accountConversations = accountManager.getConversationsForEvent(event.id)
        val localConversations = this.conversations
        // The first call creates the list; later calls refill the same instance so an existing
        // adapter backed by it sees the new contents.
        if (localConversations == null) {
            this.conversations = ArrayList<Conversation>(accountConversations)
        } else {
            localConversations.clear()
            localConversations.addAll(accountConversations)
        }
        // Account data never contains the temporary compose conversation, so it is appended after
        // every refill; otherwise it would vanish on each reload.
        if (tempComposeConversation != null) {
            this.conversations?.add(tempComposeConversation!!)
        }
        // See ConversationsComparator: conversations without a latest-message timestamp come
        // first, then the rest newest first.
        Collections.sort(conversations, ConversationsComparator())
        // True when the list is null or empty; either case shows the no-conversations text and
        // leaves the adapter untouched.
        if (this.conversations?.isEmpty() != false) {
            binding.listView.hide()
            binding.noItems.show()
            binding.noItems.setText(R.string.ConversationsNoItems)
            return
        }
        // The adapter is built only once per view; later loads just notify it because it shares
        // the refilled list.
        if (adapter == null) {
            adapter = ConversationsAdapter(
                activity,
                R.layout.listitem_conversation_person,
                conversations ?: ArrayList<Conversation>()
            )
            binding.listView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
        // Reassigned on every load. The tapped row's tag holds the user id written by getView, so
        // rows without one are ignored.
        binding.listView.onItemClickListener =
            AdapterView.OnItemClickListener { listView: AdapterView<*>, item: View, pos: Int, itemId: Long ->
                val userId = item.tag as? String
                if (!userId.isNullOrBlank()) {
                    // In tablet mode the tapped row becomes the adapter's selected id before the
                    // detail pane is updated.
                    if (EFApp.instance.isTabletMode) {
                        adapter?.selectedId = userId
                        adapter?.notifyDataSetChanged()
                    }
                    openConversation(
                        userId,
                        false
                    )
                }
            }
        binding.noItems.hide()
        binding.listView.show()
    }

    /**
     * Opens the conversation with userId. Phones always get MessagesDetailActivity. Tablets update
     * the detail fragment in place, and for a compose they first make sure the list holds a
     * conversation for that user.
     */
    fun openConversation(userId: String, isCompose: Boolean) {
        val activity = this.activity ?: return
        val eventID = EFApp.instance.selectedEvent?.id ?: return
        if (!EFApp.instance.isTabletMode) {
            val intent = Intent(activity, MessagesDetailActivity::class.java)
            intent.putExtra("UserID", userId)
            intent.putExtra("EventID", eventID)
            startActivity(intent)
        } else {
            val detailsFragment =
                fragmentManager?.findFragmentByTag("MessagesDetailFragment") as? ConversationDetailFragment
            val localConversations = this.conversations
            // Without a detail fragment, list or adapter, the tablet falls back to the same detail
            // activity used on phones.
            if (detailsFragment == null || localConversations == null || adapter == null) {
                // Detail fragment does not yet exist; need to launch detail activity
                val intent = Intent(this.activity, MessagesDetailActivity::class.java)
                intent.putExtra("UserID", userId)
                intent.putExtra("EventID", eventID)
                startActivity(intent)
                return
            }

            if (isCompose) {
                // If this conversation already exists then we're basically done
                var existingConversation = false
                // return@forEach only skips to the next element; the existingConversation flag
                // stops further matches once a conversation whose other user id equals userId is
                // found.
                localConversations.forEach {
                    if (!existingConversation && it.otherUserProfile?.userId != null && it.otherUserProfile?.userId == userId) {
                        Timber.d("Existing conversation found in list")
                        existingConversation = true
                        return@forEach
                    }
                }
                if (!existingConversation) {
                    // Need to create a conversation that doesn't exist yet
                    val eventUserProfile = Tools.locateEventUserProfile(
                        EFApp.instance.daoSession, eventID, userId
                    )
                    if (eventUserProfile == null) {
                        Timber.e("Unable to find profile $userId")
                        return
                    }
                    // Add conversation to list
                    Timber.d("Adding conversation to list")
                    // New conversation with zero unread and an empty message list; also() stores
                    // it as the temporary conversation so loadConversations keeps re-adding it.
                    localConversations.add(
                        Conversation(
                            SocialProfileContainer(eventUserProfile), Date(), 0,
                            ArrayList<Message>()
                        ).also { tempComposeConversation = it }
                    )
                    // Re-sorted so the added conversation takes its place under
                    // ConversationsComparator before the adapter is notified.
                    Collections.sort(conversations, ConversationsComparator())
                }
                // The compose path only highlights and refreshes rows; it does not reload, so the
                // in-memory temporary conversation stays in the list.
                detailsFragment.setContent(userId, null, eventID)
                adapter?.selectedId = userId
                adapter?.notifyDataSetChanged()
            } else {
                // A normal tap shows the conversation, then rebuilds the list from account data,
                // re-adding any temporary conversation.
                detailsFragment.setContent(userId, null, eventID)
                loadConversations()
            }
        }
    }

    /**
     * Opens the login chooser with a message key and the current event id; it does nothing when no
     * event is selected.
     */
    private fun openAccountSalesPitch(loginMessageExtra: String?) {
        val activity = this.activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        val intent = Intent(
            activity, AccountLoginChooserActivity::class.java
        )
        intent.putExtra("LoginMessage", loginMessageExtra)
        intent.putExtra(
            "EventID", event.id
        )
        startActivity(intent)
    }

    /**
     * Informs the user that approval is pending. Only the negative button, labelled as a status
     * check, acts; OK and neutral just close the dialog.
     */
    private fun displayApprovalPrompt() {
        // Show something explaining that the user is waiting on approval.
        val fm = fragmentManager
        fm?.let {
            val newFragment = MultiButtonDialogFragment.newInstance()
            val args = Bundle()
            args.putInt("iconId", 0)
            args.putString("title", getString(R.string.DialogUnapprovedTitle))
            args.putString("message", getString(R.string.DialogUnapprovedMessageMessaging))
            args.putString("yesButtonText", getString(android.R.string.ok))
            args.putString(
                "noButtonText",
                getString(R.string.DialogUnapprovedCheckStatus)
            )
            newFragment.arguments = args
            newFragment.setListener(object : MultiButtonDialogFragmentListener {
                override fun onNeutralActionSelected() {}
                override fun onPositiveActionSelected() {}
                override fun onNegativeActionSelected() {
                    checkApprovalStatus()
                }
            })
            newFragment.show(it, "YesNoDialogFragment")
        }
    }

    /**
     * Shows a loading dialog, pulls social participation from the API on the IO dispatcher, then
     * switches to the main thread to dismiss the dialog and report the outcome. A newly approved
     * user gets a reload, which rewires compose to the recipient picker.
     */
    private fun checkApprovalStatus() {
        val activity = this.activity ?: return
        val eventID = EFApp.instance.selectedEvent?.id ?: return
        fragmentManager?.let {
            val message: String = getString(R.string.DialogMessageCheckingApprovalStatus)
            LoadingDialogFragment.newInstance(message).show(it, "LoadingDialogFragment")
        }
        // This scope is not tied to the fragment lifecycle, so the main-thread block below checks
        // isAdded and _binding before touching views.
        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.pullSocialParticipationFromAPI(activity, eventID)
            withContext(Dispatchers.Main) {
                val loadingFragment =
                    fragmentManager?.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment
                // The loading dialog is dismissed before the lifecycle check so it does not stay
                // open if the fragment was detached.
                loadingFragment?.dismissAllowingStateLoss()
                // loadConversations and getString need an attached fragment with a live binding;
                // returning here skips all feedback.
                if (!isAdded || _binding == null) return@withContext
                // On success the freshly stored participation is read back from the DAO by event
                // id and kept in the field used by loadConversations.
                if (response.success) {
                    val socialParticipation =
                        EFApp.instance.daoSession.socialParticipationDao.load(eventID)
                    this@EventConversationsFragment.socialParticipation = socialParticipation
                    if (socialParticipation?.isApproved == true) {
                        loadConversations()
                        activity.toast(R.string.ApprovedForSocialFeatures)
                    } else {
                        activity.toast(R.string.NotYetApprovedForSocialFeatures)
                    }
                    return@withContext
                }
                // Known failure codes map to specific messages; any other status code shows the
                // generic service-unavailable error.
                val errorMessage: String = when (response.statusCode) {
                    Constants.SC_OFFLINE -> getString(R.string.ErrorNoConnection)
                    Constants.SC_NOT_LOGGED_IN -> getString(R.string.ErrorInvalidSession)
                    Constants.SC_OS_PERMISSION_BLOCKED -> getString(R.string.ErrorPermissionDeniedInternet)
                    else -> getString(R.string.ErrorServiceUnavailable)
                }
                activity.toast(errorMessage)
            }
        }
    }

    /**
     * Single-message alert shown when the user lacks the event's required profile-access role.
     */
    private fun displayNoProfileAccessPrompt() {
        // Show something explaining that the user does not have proper profile access for this event
        val fm = fragmentManager
        fm?.let {
            val newFragment = AlertDialogFragment.newInstance()
            val args = Bundle()
            args.putInt("iconId", 0)
            args.putString("title", getString(R.string.DialogCantComposeMessageNoProfileAccessTitle))
            args.putString(
                "message",
                getString(R.string.DialogCantComposeMessageNoProfileAccessMessage)
            )
            newFragment.arguments = args
            newFragment.show(it, "AlertDialogFragment")
        }
    }

    /**
     * Clears the temporary conversation only when its other user matches userId. The list itself
     * is not changed here; the next loadConversations simply stops re-adding it.
     */
    fun removeTemporaryConversationForUserId(userId: String) {
        val tempConversation = tempComposeConversation ?: return
        if (tempConversation.otherUserProfile?.userId != null && tempConversation.otherUserProfile?.userId == userId) {
            tempComposeConversation = null
        }
    }

    // Cache the views for efficiency.
    private class ConversationViewHolder(
        val name: TextView,
        val timestamp: TextView,
        val message: TextView,
        val avatar: AvatarLayout,
        val badgeContainer: FrameLayout,
        val badge: TextView
    )

    /**
     * Adapter over the fragment's shared conversation list. Each row wraps the inflated layout in
     * a RelativeLayout, caches its views in a ConversationViewHolder and stores the other user's
     * id as the row tag.
     */
    private inner class ConversationsAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<Conversation>
    ) : ArrayAdapter<Conversation>(ctx, resource, items) {
        private val inflater: LayoutInflater
        private val sb: StringBuilder
        var selectedId: String? = null
        /**
         * Fills one row. Lookup failures return an empty placeholder view; the rest fills name,
         * relative time, latest message text, unread badge and avatar.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val conversation: Conversation?
            try {
                // Any failure while reading the item is logged, and a bare view is returned so the
                // list keeps drawing.
                conversation = getItem(position)
            } catch (e: NullPointerException) {
                Timber.e("List item was null (position: $position)")
                return if (activity != null) {
                    View(activity)
                } else {
                    View(EFApp.instance.applicationContext)
                }
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return RelativeLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                return RelativeLayout(ctx)
            }

            //Get the layout view for this item within the parent's context.
            val view: RelativeLayout
            // New rows are a RelativeLayout with the item layout inflated into it; a recycled view
            // of any other type is replaced by an empty RelativeLayout.
            if (convertView == null) {
                view = RelativeLayout(ctx)
                inflater.inflate(resource, view, true)
            } else {
                view = convertView as? RelativeLayout ?: return RelativeLayout(ctx)
            }

            //Cache the view holder.
            val viewHolder: ConversationViewHolder
            // The holder is stored under the R.id.viewHolder key, which leaves the plain tag free
            // for the user id.
            if (view.getTag(R.id.viewHolder) != null) {
                viewHolder = view.getTag(R.id.viewHolder) as ConversationViewHolder
            } else {
                viewHolder = ConversationViewHolder(
                    view.findViewById<View>(R.id.name) as TextView,
                    view.findViewById<View>(R.id.timestamp) as TextView,
                    view.findViewById<View>(R.id.message) as TextView,
                    view.findViewById<View>(R.id.avatar) as AvatarLayout,
                    view.findViewById<View>(R.id.badgeContainer) as FrameLayout,
                    view.findViewById<View>(R.id.badge) as TextView
                )
                view.setTag(R.id.viewHolder, viewHolder)
            }
            var firstName: String?
            var lastName: String?
            var pictureUrl: String?
            var emailHash: String?
            var userId: String?
            if (conversation?.otherUserProfile?.eventProfile != null && conversation.otherUserProfile?.eventProfile?.profile != null) {
                // The event directory profile is preferred; the organisation profile is used only
                // when no event profile with a profile entry exists.
                val profile: EventDirectoryEntry? = conversation.otherUserProfile?.eventProfile?.profile
                firstName = profile?.givenName
                lastName = profile?.familyName
                pictureUrl = profile?.pictureUrl
                emailHash = profile?.emailHash
                userId = profile?.id
            } else if (conversation?.otherUserProfile?.orgProfile != null) {
                val orgProfile: TenantSocialProfile? = conversation.otherUserProfile?.orgProfile
                firstName = orgProfile?.givenName
                lastName = orgProfile?.familyName
                pictureUrl = orgProfile?.pictureUrl
                emailHash = orgProfile?.emailHash
                userId = orgProfile?.userId
            } else {
                // A conversation with neither profile is logged and its row is hidden.
                Timber.e("Unable to locate user profile")
                view.hide()
                return view
            }

            // Shown again because a recycled view may have been hidden by the branch above.
            view.show()
            //Name
            sb.setLength(0)
            sb.append(firstName).append(" ").append(lastName)
            viewHolder.name.text = sb.toString()

            //Latest Message Time
            val now = Date().time
            // A missing timestamp counts as now, and anything at or after now is clamped to one
            // millisecond earlier. Example: a timestamp 5 s in the future becomes now - 1, so the
            // relative span is never in the future.
            val latestMessageTimestamp = conversation?.latestMessageTimestamp
            var mostRecentTime =
                if (latestMessageTimestamp != null) latestMessageTimestamp.time else now
            if (mostRecentTime >= now) mostRecentTime = now - 1
            val timeString = DateUtils.getRelativeTimeSpanString(
                mostRecentTime,
                now,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE or DateUtils.FORMAT_ABBREV_ALL
            )
            viewHolder.timestamp.text = timeString

            //Latest Message
            var message: Message? = null
            if (conversation?.messages != null) {
                // Keeps the message with the greatest timestamp; because the comparison is strict,
                // the first of equal timestamps wins. Example: timestamps 3, 7, 7 keep the first
                // 7.
                for (messageIndex in conversation.messages) {
                    if (message == null || message.timestamp < messageIndex.timestamp) {
                        message = messageIndex
                    }
                }
            }
            viewHolder.message.showText(message?.content)

            //Unread
            if (conversation != null && conversation.unreadMessageCount > 0) {
                viewHolder.badge.showText(conversation.unreadMessageCount.toString())
                viewHolder.badgeContainer.show()
            } else {
                viewHolder.badgeContainer.hide()
            }

            //Avatar
            viewHolder.avatar.setAvatar(
                pictureUrl,
                firstName,
                lastName,
                brandingColor,
                EFAccountManager.isFavoriteEmailHash(emailHash)
            )

            //Record the userId for click retrieval.
            view.tag = userId
            return view
        }

        init {
            // The inflater comes from the adapter's context and is reused for every new row.
            inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A single builder is shared by all rows and reset before each name is built.
            sb = StringBuilder(0)
        }
    }

    /**
     * Orders conversations with no latest-message timestamp first, then conversations with one,
     * newest first.
     */
    private inner class ConversationsComparator : Comparator<Conversation> {
        override fun compare(conversation1: Conversation, conversation2: Conversation): Int {
            val latestMessage1 = conversation1.latestMessageTimestamp
            val latestMessage2 = conversation2.latestMessageTimestamp
            // Example: timestamps 10:00 and 11:00 compare as 11:00.compareTo(10:00) > 0, so the
            // 11:00 conversation sorts first; a conversation with null sorts ahead of one with a
            // timestamp.
            return if (latestMessage1 != null && latestMessage2 != null) {
                // Both have messages
                latestMessage2.compareTo(latestMessage1)
            } else if (latestMessage1 != null && latestMessage2 == null) {
                // 1 has messages; 2 does not
                1
            } else if (latestMessage1 == null && latestMessage2 != null) {
                // 1 has NO messages; 2 does
                -1
            } else {
                // Neither have messages
                0
            }
        }
    }

    /**
     * Reloads the list when EFApp reports a completed message fetch for the currently selected
     * event.
     */
    inner class MessagesUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Verify valid
            if (activity == null || EFApp.instance.selectedEvent == null) return
            val event = EFApp.instance.selectedEvent ?: return
            val eventID: Long? = event.id
            // Only a broadcast whose "EventID" extra (default 0) equals the selected event's id
            // and whose "Success" extra is true triggers a reload. Example: EventID 42 with
            // Success true reloads when event 42 is selected; a missing Success extra is ignored.
            if (eventID != null && intent.getLongExtra(
                    "EventID",
                    0
                ) == eventID && intent.getBooleanExtra("Success", false)
            ) {
                // Update list
                loadConversations()
            }
        }
    }
}

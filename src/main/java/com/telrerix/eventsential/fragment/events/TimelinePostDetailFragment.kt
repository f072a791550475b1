/*
 * Shows one timeline post with its likes and comments, read from the local greenDAO database, and
 * lets a logged-in, approved user like, unlike, comment on or report it. onResume registers a
 * broadcast receiver, may start a background timeline fetch, then calls loadPost. loadPost reloads
 * the post, its likes, comments and profiles into fields, fills a header view and hands the
 * comments to a list adapter. Like and unlike write the local tables first, send the timeline
 * broadcast and then start the server call. That broadcast, like one from a finished fetch,
 * reaches the receiver, which runs loadPost again. The header and adapter are rebuilt after the
 * view has been destroyed.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.ReportContentActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SocialLikesActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.activity.events.TimelineCommentComposeActivity
import com.telrerix.eventsential.activity.shared.PhotoViewerActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.fragment.shared.SocialProfileFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.SocialParticipation
import com.telrerix.eventsential.greendao.TimelineComment
import com.telrerix.eventsential.greendao.TimelineLike
import com.telrerix.eventsential.greendao.TimelinePost
import com.telrerix.eventsential.greendao.TimelineSnapshotLike
import com.telrerix.eventsential.greendao.TimelineSnapshotPost
import com.telrerix.eventsential.greendao.UserProfile
import com.telrerix.eventsential.greendao.dao.SocialParticipationDao
import com.telrerix.eventsential.greendao.dao.TimelineCommentDao
import com.telrerix.eventsential.greendao.dao.TimelineLikeDao
import com.telrerix.eventsential.greendao.dao.TimelinePostDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotLikeDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotPostDao
import com.telrerix.eventsential.model.EFAccountInfo
import com.telrerix.eventsential.model.EventUserProfile
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.ui.other.NotifyingLinearLayout
import com.telrerix.eventsential.ui.other.OnSizeChangedListener
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.fragment.events.fetchTimelinePosts as sendFetchTimelinePosts
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The fields fall into three groups: account state refreshed on each resume, data loaded by
 * loadPost, and header views that loadPost binds each time it runs.
 */
class TimelinePostDetailFragment : BaseFragment() {
    /**
     * isLoggedIn is read on each resume. myUserId keeps its previous value if the account info
     * comes back null.
     */
    private var isLoggedIn = false
    private var myUserId: String? = null
    /**
     * Looked up by the selected event in loadPost. It is null when no row exists or when the query
     * finds more than one. Its isApproved flag decides which handlers the like and comment buttons
     * get.
     */
    private var socialParticipation: SocialParticipation? = null
    /**
     * A pixel width used to cap the requested photo size. The 720 default holds only until
     * onResume measures the screen.
     */
    private var screenWidth = 720 // UI measurements
    private var commentAuthorPhotoSize = 0
    private var commentAuthorTextSize = 0
    private var postAuthorPhotoSize = 0
    private var postAuthorTextSize = 0
    private var receiver: TimelineUpdateReceiver? = null // Work data
    private var postId: String? = null
    private var post: TimelinePost? = null
    /**
     * A linked list so the current user's like can be moved to the front with addFirst. The other
     * likes keep ascending user-ID order.
     */
    private val likes = LinkedList<TimelineLike>()
    /**
     * This same list instance is handed to the adapter, so refilling it in loadPost and calling
     * notifyDataSetChanged updates the rows.
     */
    private val comments = ArrayList<TimelineComment>()
    /**
     * Maps a profile id to its event profile for the post author, each liker and each commenter.
     * loadPost rebuilds it each time, and showLikes and the adapter rows read it.
     */
    private val socialProfiles = HashMap<String, EventUserProfile>()
    // Whether to fetch fresh content from the API on the next resume.
    private var refreshContent = true
    private var adapter: TimelinePostAdapter? = null
    /**
     * Set to true by onDestroyView. It tells loadPost to build a fresh header and adapter for the
     * new ListView instead of reusing the old ones.
     */
    private var reinitAdapter = false // Layout work (and data)
    private lateinit var listView: ListView
    /**
     * The list header view. It is null until loadPost inflates it, and null again after
     * onDestroyView.
     */
    private var postContainer: LinearLayout? = null
    private lateinit var authorPhoto: AvatarLayout
    private lateinit var authorName: TextView
    private lateinit var taggedContent: TextView
    private lateinit var timestamp: TextView
    private lateinit var content: TextView
    private lateinit var photoContent: ImageView
    private lateinit var flag: ImageView
    private lateinit var interactionsTopDivider: View
    private lateinit var likeButtonContainer: LinearLayout
    private lateinit var likeLabel: TextView
    private lateinit var likeButton: ImageView
    private lateinit var likeButtonBackground: ImageView
    /**
     * likeButtonOff and likeButtonOn are loaded and tinted in onActivityCreated and then assigned
     * to the like button by loadPost.
     */
    private var likeButtonOff: Drawable? = null
    private var likeButtonOn: Drawable? = null
    private lateinit var commentButtonContainer: LinearLayout
    private lateinit var commentLabel: TextView
    private lateinit var commentButton: ImageView
    private lateinit var commentButtonBackground: ImageView
    private var commentButtonOff: Drawable? = null
    private lateinit var likeTotal: TextView
    private lateinit var likesPhotosContainer: NotifyingLinearLayout
    private lateinit var commentTotal: TextView
    private var actionBackgroundOff: Drawable? = null
    private var actionBackgroundOn: Drawable? = null


    // LIFECYCLE METHODS

    override fun onCreate(savedInstanceState: Bundle?) {
        // The "PostID" argument selects the post, and "Refresh" decides whether the first resume
        // fetches from the server. With no arguments, refreshContent keeps its default of true.
        // With arguments but no "Refresh" key, getBoolean yields false.
        super.onCreate(savedInstanceState)

        val args: Bundle? = arguments
        if (args != null) {
            postId = args.getString("PostID")
            refreshContent = args.getBoolean("Refresh")
        }

        // Created once per fragment instance, then registered in each onResume and unregistered in
        // each onPause.
        receiver = TimelineUpdateReceiver()
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the ListView is kept here. loadPost inflates the post header later and attaches it
        // as a list header.
        val v = inflater.inflate(R.layout.fragment_timelinepostdetail, container, false)
        listView = v.findViewById(R.id.listView)
        return v
    }

    override fun onDestroyView() {
        // The header belongs to the old list; build a new one and a new adapter for the next view.
        postContainer = null
        // The old ListView is gone, so its header and adapter cannot be reused. The flag makes the
        // next loadPost call addHeaderView and setAdapter on the new list.
        reinitAdapter = true
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val ctx = activity ?: return
        // These drawables need a context, so they are loaded once the activity exists. loadPost
        // uses them to style the like and comment buttons.
        likeButtonOff = AppCompatResources.getDrawable(ctx, R.drawable.timeline_like)
        // mutate() gives likeButtonOn its own state. Without it, tinting it white below would also
        // change likeButtonOff, which gets the branding color.
        likeButtonOn = likeButtonOff?.constantState?.newDrawable()?.mutate()
        actionBackgroundOff = AppCompatResources.getDrawable(ctx, R.drawable.timeline_action_background_off)
        actionBackgroundOn = AppCompatResources.getDrawable(ctx, R.drawable.timeline_action_background_on)
        commentButtonOff = AppCompatResources.getDrawable(ctx, R.drawable.timeline_comment)
        // Dimensions are truncated to whole pixels. The comment photo size also sets the avatar
        // width that showLikes uses to decide how many avatars fit.
        postAuthorPhotoSize = resources.getDimension(R.dimen.timeline_post_author_photo_size).toInt()
        postAuthorTextSize = resources.getDimension(R.dimen.timeline_post_author_initials_text_size).toInt()
        commentAuthorPhotoSize = resources.getDimension(R.dimen.timeline_post_comment_photo_size).toInt()
        commentAuthorTextSize = resources.getDimension(R.dimen.timeline_post_comment_initials_text_size).toInt()

        // SRC_ATOP paints the color only over the drawable's opaque pixels, so the icon keeps its
        // shape.
        likeButtonOff?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        likeButtonOn?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        commentButtonOff?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        actionBackgroundOff?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        actionBackgroundOn?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onResume() {
        super.onResume()
        // Both early returns happen before the receiver is registered. That is why onPause wraps
        // the unregister call in a try.
        val ctx = activity ?: return
        val selectedEvent = EFApp.getInstance().getSelectedEvent() ?: return
        // A broadcast on this action with a matching EventID and Success set to true makes the
        // receiver run loadPost again.
        ctx.registerReceiver(receiver, IntentFilter("RD_Palermo_Timeline"), Tools.generateReceiverFlags())
        // Read on every resume so a login or logout done in another screen reaches the button
        // handlers that loadPost builds.
        isLoggedIn = EFAccountManager.isLoggedIn()
        if (isLoggedIn) {
            val activeAccount: EFAccountInfo? = EFAccountManager.getAccountInfo(ctx)
            if (activeAccount != null) {
                myUserId = activeAccount.id
            }
        }

        screenWidth = Tools.getScreenWidth(ctx)
        // Cleared before fetching so later resumes, such as returning from the comment composer,
        // show local data without a new fetch.
        if (refreshContent) {
            refreshContent = false
            // Runs on a background coroutine and is not awaited. loadPost below shows whatever is
            // already stored, and the fetch's broadcast triggers a reload later.
            fetchTimelinePosts(EFApp.getInstance(),
                selectedEvent.id,
                selectedEvent.socialTimelineCursor)
        }
        loadPost()
    }

    override fun onPause() {
        // Unregistering a receiver that was never registered throws. This happens when onResume
        // returned early, so the exception is only logged.
        try {
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }


    // WORK METHODS

    fun loadPost() {
        // Every query runs on the calling thread. The method needs an attached activity, a
        // selected event and a non-blank postId, and returns quietly otherwise. A missing post or
        // author profile shows an error toast and stops before any view is touched. It is called
        // from onResume and from the receiver.
        val ctx = activity
        if (ctx == null){
            return
        }
        val selectedEvent = EFApp.getInstance().getSelectedEvent()
        if (selectedEvent == null) {
            return
        }
        if (postId.isNullOrBlank()) return
        val timelinePostDao = EFApp.getInstance().getDaoSession().getTimelinePostDao()
        val timelineLikeDao = EFApp.getInstance().getDaoSession().getTimelineLikeDao()
        val timelineCommentDao = EFApp.getInstance().getDaoSession().getTimelineCommentDao()
        // unique() returns null when no row matches, which leads to the toast below.
        val post: TimelinePost? = timelinePostDao.queryBuilder()
            .where(TimelinePostDao.Properties.Id.eq(postId)).unique()
        if (post == null) {
            activity?.let { with(Extensions) { it.toast(R.string.ErrorUnableToLoadItem) } }
            return
        }
        this.post = post

        // Cleared first so profiles from an earlier load don't linger. The author is added before
        // any likers or commenters.
        socialProfiles.clear()
        val profile: EventUserProfile? = Tools.locateEventUserProfile(
            EFApp.getInstance().getDaoSession(),
            post.getEventId(),
            post.getUserId())
        if (profile == null) {
            with(Extensions) { ctx.toast(R.string.ErrorUnableToLoadItem) }
            return
        }
        // Keyed by the profile's own id, which is the key the like and comment lookups use with
        // user IDs.
        socialProfiles[profile.profile!!.id] = profile

        // Ordered by user ID so the avatar row stays stable between loads.
        val fetchedLikes: List<TimelineLike> = timelineLikeDao.queryBuilder()
            .where(TimelineLikeDao.Properties.TimelinePostId.eq(postId))
            .orderAsc(TimelineLikeDao.Properties.UserId).list()
        likes.clear()
        likes.addAll(fetchedLikes)
        // The stored count is made to match the number of local like rows. For example, a post
        // saying 7 with 5 rows is saved back as 5, so the total shown by showLikes agrees with the
        // avatars.
        if ((post.getLikesCount() == null) || post.getLikesCount() != fetchedLikes.size
        ) {
            post.setLikesCount(fetchedLikes.size)
            timelinePostDao.update(post)
        }


        /**
         * Make sure that if we liked the post that we show up first in the list
         */
        var likedByUser: TimelineLike? = null
        // The match ignores case and requires both IDs to be non-blank. If several rows match, the
        // last one wins and moves to the front.
        for (like: TimelineLike in likes) {
            if (!myUserId.isNullOrBlank() && !like.getUserId().isNullOrBlank()
                && like.getUserId().equals(myUserId, true)) {
                likedByUser = like
            }
        }
        if (likedByUser != null) {
            likes.remove(likedByUser)
            likes.addFirst(likedByUser)
        }
        // Must run after likes is filled, because it scans that list for the current user's row.
        verifyLikedByUserStatus()


        // Leaves out removed comments and comments by users in the muted list, and sorts newest
        // first.
        val fetchedComments: List<TimelineComment> = timelineCommentDao.queryBuilder()
            .where(
                TimelineCommentDao.Properties.TimelinePostId.eq(postId),
                TimelineCommentDao.Properties.IsRemoved.notEq(true),
                TimelineCommentDao.Properties.UserId.notIn(EFAccountManager.getMutedUsersList())
            )
            .orderDesc(TimelineCommentDao.Properties.PostedOn)
            .list()
        comments.clear()
        comments.addAll(fetchedComments)



        /**
         * Look up the social profiles for these users:
         */
        val reInitialize = HashSet<String>()
        // A set, so a user who both liked and commented is looked up only once.
        for (like: TimelineLike in likes) {
            reInitialize.add(like.getUserId())
        }
        for (comment: TimelineComment in comments) {
            reInitialize.add(comment.getUserId())
        }
        // This local list shadows the field of the same name, and the loop copies each result into
        // the field's map. Users with no profile found get no entry; showLikes then draws a blank
        // avatar and the adapter leaves the row unbound.
        val socialProfiles: List<EventUserProfile> = Tools.locateEventUserProfilesList(
            EFApp.getInstance().getDaoSession(), post.getEventId(), ArrayList(reInitialize))
        for (eup: EventUserProfile in socialProfiles) {
            this.socialProfiles[eup.profile!!.id] = eup
        }

        try {
            // unique() throws when more than one row matches. That case is treated the same as
            // having no record, so the like and comment buttons fall back to the prompt handlers.
            socialParticipation = EFApp.getInstance().getDaoSession().getSocialParticipationDao().queryBuilder()
                .where(SocialParticipationDao.Properties.EventId.eq(selectedEvent.id))
                .unique()
        } catch (e: Exception) {
            Timber.e("Social participation record was not unique!")
            socialParticipation = null
        }


        // Inflate the header view for the comments list.
        if (postContainer == null) {
            // listView is passed as the parent only to get layout params. false keeps the view
            // unattached, because addHeaderView attaches it further down.
            postContainer = layoutInflater
                .inflate(R.layout.listitem_timeline_post_detail, listView, false) as? LinearLayout
        }
        if (postContainer != null) { // Establish object references
            // Rebound on every load. When the header is reused, these lookups find the same views
            // again.
            authorPhoto = postContainer!!.findViewById(R.id.authorPhoto)
            authorName = postContainer!!.findViewById(R.id.authorName)
            taggedContent = postContainer!!.findViewById(R.id.taggedContent)
            timestamp = postContainer!!.findViewById(R.id.timestamp)
            content = postContainer!!.findViewById(R.id.content)
            photoContent = postContainer!!.findViewById(R.id.photoContent)
            flag = postContainer!!.findViewById(R.id.flag)
            interactionsTopDivider = postContainer!!.findViewById(R.id.interactionsTopDivider)

            likeButtonContainer = postContainer!!.findViewById(R.id.likeButtonContainer)
            likeLabel = postContainer!!.findViewById(R.id.likeLabel)
            likeButton = postContainer!!.findViewById(R.id.likeButton)
            likeButtonBackground = postContainer!!.findViewById(R.id.likeButtonBackground)

            commentButtonContainer = postContainer!!.findViewById(R.id.commentButtonContainer)
            commentLabel = postContainer!!.findViewById(R.id.commentLabel)
            commentButton = postContainer!!.findViewById(R.id.commentButton)
            commentButtonBackground = postContainer!!.findViewById(R.id.commentButtonBackground)

            likeTotal = postContainer!!.findViewById(R.id.likeTotal)
            likesPhotosContainer = postContainer!!.findViewById(R.id.likesPhotosContainer)
            commentTotal = postContainer!!.findViewById(R.id.commentTotal)
        }

        // Basic post information like account information.
        authorPhoto.setAvatar(profile.profile!!.pictureUrl,
            profile.profile!!.givenName,
            profile.profile!!.familyName,
            postAuthorTextSize,
            brandingColor,
            false)
        // The user ID is stored as a view tag and read back on tap, so the listener opens the ID
        // set at bind time.
        authorPhoto.setTag(R.id.userId, post.getUserId())
        authorPhoto.setOnClickListener { v: View ->
            val uid: String? = v.getTag(R.id.userId) as? String
            if (!uid.isNullOrBlank()) {
                openProfile(uid)
            }
        }
        // The name shown is given name and family name joined by one space.
        authorName.setText((profile.profile!!.givenName + " " + profile.profile!!.familyName))
        authorName.setTag(R.id.userId, post.getUserId())
        authorName.setOnClickListener { v: View ->
            val uid: String? = v.getTag(R.id.userId) as? String
            if (!uid.isNullOrBlank()) {
                openProfile(uid)
            }
        }
        var timestampNumeric: Long = post.getPostedOn().getTime()
        val currentTime: Long = Date().getTime()

        // Formatted relative to the current time with second resolution. The flags ask for
        // abbreviated units and numeric dates.
        timestamp.setText(DateUtils.getRelativeTimeSpanString(timestampNumeric,
            currentTime,
            DateUtils.SECOND_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_NUMERIC_DATE))


        // Event item tagged on this post.
        if (!post.getEventItemName().isNullOrBlank()) {
            taggedContent.setText(post.getEventItemName())
            taggedContent.setTextColor(brandingColor)
            // The tag is read back as a Long, and only positive IDs open anything.
            taggedContent.setTag(R.id.eventItemId, post.getEventItemId())
            taggedContent.setOnClickListener { v: View ->
                val eventItemId: Long? = v.getTag(R.id.eventItemId) as? Long
                if (eventItemId != null && eventItemId > 0L) {
                    openEventItem(eventItemId)
                }
            }
            // Made invisible rather than hidden when there is no tagged item, so the header keeps
            // its space for it.
            Extensions.show(taggedContent)
        } else {
            Extensions.makeInvisible(taggedContent)
        }
        with(Extensions) { content.showText(post.getContent()) }

        // Photo attachments (if any).
        if (!post.getPhotoUrl().isNullOrBlank() && post.getPhotoUrl() != "null") {
            val picassoHttp: Picasso? = PicassoHttp.getInstance(ctx)
            // Request the image no wider than the screen.
            if (picassoHttp != null) {
                // withMaxSize receives the screen width measured in onResume. The error and
                // placeholder drawables cover failed and pending loads.
                picassoHttp.load(with(Extensions) { post.getPhotoUrl().withMaxSize(screenWidth) })
                    .error(R.drawable.image_loading_failed)
                    .placeholder(R.drawable.photo_loading_placeholder)
                    .into(photoContent)
            }
            photoContent.setTag(R.id.url, post.getPhotoUrl())
            photoContent.setOnClickListener { v: View ->
                val url1: String? = v.getTag(R.id.url) as? String
                if (!url1.isNullOrBlank()) {
                    openPhoto(url1)
                }
            }
            Extensions.show(photoContent)
            // The divider above the buttons is hidden when a photo is shown and shown when there
            // is none.
            Extensions.hide(interactionsTopDivider)
        } else {
            Extensions.hide(photoContent)
            Extensions.show(interactionsTopDivider)
        }

        // Only allow the user to like or comment on a post if logged in and approved. Otherwise,
        // display the approval alert (or the login prompt) when the button is tapped.
        // Like button.
        if (isLoggedIn && socialParticipation?.isApproved == true) {
            // A filled button means the user already liked the post, so a tap unlikes it.
            // Otherwise a tap likes it. verifyLikedByUserStatus has already reconciled this flag
            // with the like rows.
            if (post.getLikedByUser() == true) {
                likeButton.setImageDrawable(likeButtonOn)
                likeButtonBackground.setImageDrawable(actionBackgroundOn)
                likeButtonContainer.setOnClickListener { v: View -> unlikePost() }
            } else {
                likeButton.setImageDrawable(likeButtonOff)
                likeButtonBackground.setImageDrawable(actionBackgroundOff)
                likeButtonContainer.setOnClickListener { v: View -> likePost() }
            }
        } else {
            likeButton.setImageDrawable(likeButtonOff)
            likeButtonBackground.setImageDrawable(actionBackgroundOff)
            likeButtonContainer.setOnClickListener { v: View ->
                if (isLoggedIn) {
                    displayApprovalPrompt()
                } else {
                    openAccountSalesPitch("LikeOrComment")
                }
            }
        }
        likeLabel.setTextColor(brandingColor)

        // Comment button.
        if (isLoggedIn && socialParticipation?.isApproved == true) {
            commentButton.setImageDrawable(commentButtonOff)
            commentButtonBackground.setImageDrawable(actionBackgroundOff)
            // openCommentActivity checks approval again by itself before opening the composer.
            commentButtonContainer.setOnClickListener { v: View -> openCommentActivity() }
        } else {
            commentButton.setImageDrawable(commentButtonOff)
            commentButtonBackground.setImageDrawable(actionBackgroundOff)
            commentButtonContainer.setOnClickListener { v: View ->
                if (isLoggedIn) {
                    displayApprovalPrompt()
                } else {
                    openAccountSalesPitch("LikeOrComment")
                }
            }
        }
        commentLabel.setTextColor(brandingColor)

        // Post report flag
        Extensions.showIfNot(flag, post.getHasBeenReportedByUser() == true)
        flag.setOnClickListener { v: View ->
            val post: TimelinePost = this.post ?: return@setOnClickListener
            if (isLoggedIn) {
                reportContent(post.id, "TimelinePost", post.getUserId(),
                    (profile.profile!!.givenName + " " + profile.profile!!.familyName))
            } else {
                openAccountSalesPitch("ReportContent")
            }
        }

        // Like count.
        showLikes()
        likesPhotosContainer.onSizeChangedListener = object : OnSizeChangedListener {
            override fun onSizeChanged(w: Int, h: Int) {
                showLikes()
            }
        }

        // Comment count.
        commentTotal.setText(Integer.toString(comments.size))


        /**
         * If we're reusing an adapter, just indicate that the content has changed.
         */
        if (adapter != null && !reinitAdapter) {
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(postContainer, null, false)
            }
            adapter!!.notifyDataSetChanged()
        }

        /**
         * Otherwise, initialize a new adapter.
         */
        else {
            // Carry the selected record over to the new adapter.
            val selectedId: String? = adapter?.selectedId
            // The comments field itself is passed, so the clear and addAll calls in later loads
            // change the adapter's data.
            adapter = TimelinePostAdapter(ctx, R.layout.listitem_timeline_comment_full,
                comments)
            adapter!!.selectedId = selectedId
            // The header is added before setAdapter. Passing false for isSelectable keeps it from
            // acting as a tappable row.
            listView.addHeaderView(postContainer, null, false)
            listView.setAdapter(adapter)
            // Cleared so the next load takes the reuse path above.
            reinitAdapter = false
        }
    }

    /**
     * Wraps the package-level fetch, which is imported under another name so this private method
     * can share its name. The coroutine runs on the IO dispatcher and is not awaited.
     */
    private fun fetchTimelinePosts(ctx: Context,
                                   eventId: Long,
                                   since: Long?) {
        CoroutineScope(Dispatchers.IO).launch {
            this@TimelinePostDetailFragment.sendFetchTimelinePosts(ctx, eventId, since)
        }
    }

    /**
     * Reconciles the post's likedByUser flag with the like rows. A true flag with no row for
     * myUserId becomes false, and a false or missing flag with such a row becomes true. Each
     * correction is saved to the post and to every snapshot row with the same post ID. This
     * comparison is case-sensitive, unlike the ordering loop in loadPost.
     */
    private fun verifyLikedByUserStatus() {
        val post: TimelinePost = post ?: return
        var foundLikeForCurrentUser = false
        for (like: TimelineLike in likes) {
            if (like.getUserId().equals(myUserId)) {
                foundLikeForCurrentUser = true
                break
            }
        }
        val daoSession = EFApp.getInstance().getDaoSession()
        val timelinePostDao = daoSession.getTimelinePostDao()
        val timelineSnapshotPostDao = daoSession.getTimelineSnapshotPostDao()
        // When the flag and the rows already agree, neither branch runs and nothing is written.
        if ((post.getLikedByUser() == true) && !foundLikeForCurrentUser) {
            post.setLikedByUser(false)
            timelinePostDao.update(post)
            // Update the snapshot records for the same post ID.
            val orphanedSnaps: List<TimelineSnapshotPost?> = timelineSnapshotPostDao.queryBuilder()
                .where(TimelineSnapshotPostDao.Properties.PostId.eq(postId)).list()
            for (postSnap: TimelineSnapshotPost? in orphanedSnaps) {
                postSnap!!.setLikedByUser(false)
            }
            // insertOrReplaceInTx writes all the snapshot rows in one transaction.
            timelineSnapshotPostDao.insertOrReplaceInTx(orphanedSnaps)
            Timber.v("Found Like record for the current user but likedByUser was false; corrected.")
        } else if (post.getLikedByUser() != true && foundLikeForCurrentUser) {
            post.setLikedByUser(true)
            timelinePostDao.update(post)
            // Update the snapshot records for the same post ID.
            val orphanedSnaps: List<TimelineSnapshotPost?> = timelineSnapshotPostDao.queryBuilder()
                .where(TimelineSnapshotPostDao.Properties.PostId.eq(postId)).list()
            for (postSnap: TimelineSnapshotPost? in orphanedSnaps) {
                postSnap!!.setLikedByUser(true)
            }
            timelineSnapshotPostDao.insertOrReplaceInTx(orphanedSnaps)
            Timber.v("Found no Like record for the current user but likedByUser was true; corrected.")
        }
    }

    /**
     * Sets the like total, then fills the avatar row with as many avatars as fit. The last avatar
     * becomes a "+N" tile when some likes don't fit. It returns early when the fragment is
     * detached, no post is loaded or the container has not been measured.
     */
    private fun showLikes() {
        val context = activity ?: return
        val post: TimelinePost = post ?: return
        val totalLikes: Int? = post.getLikesCount()
        likeTotal.setText(totalLikes.toString())
        if (likes.isEmpty()) {
            Extensions.hide(likesPhotosContainer)
        } else {
            try {
                if (likesPhotosContainer.getVisibility() != View.VISIBLE) {
                    Extensions.show(likesPhotosContainer)
                }
                // These measured sizes come from NotifyingLinearLayout. Zero means the container
                // is not laid out yet, and the size-change listener calls this method again once
                // it is.
                val likesContainerWidth: Int = likesPhotosContainer.lastMeasuredWidth
                val likesContainerHeight: Int = likesPhotosContainer.lastMeasuredHeight

                // Skip until the container has been measured.
                if (likesContainerWidth <= 0) {
                    return
                }
                if (likesContainerHeight <= 0) {
                    return
                }

                // Determine how many avatars fit into the container.
                val childWidth: Int = (Tools.convertDipsIntoPx(context, 8) + commentAuthorPhotoSize)
                val viewsFit: Int = min((likesContainerWidth / childWidth), likes.size)
                // Children are recreated only when the count changes. Otherwise the existing
                // avatars are rebound by the loop below.
                if (viewsFit != likesPhotosContainer.getChildCount()) {
                    likesPhotosContainer.removeAllViews()
                    val inflater: LayoutInflater = LayoutInflater.from(context)
                    for (i in 0 until viewsFit) {
                        val photoStub: AvatarLayout = inflater.inflate(R.layout.avatar,
                            likesPhotosContainer,
                            false) as AvatarLayout
                        // Tapping an avatar opens that liker's profile. The overflow tile has a
                        // null tag, so tapping it opens the full likes list.
                        photoStub.setOnClickListener { v: View ->
                            val uid: String? = v.getTag() as? String
                            if (!uid.isNullOrBlank()) {
                                openProfile(uid)
                            } else {
                                openLikesList()
                            }
                        }

                        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                            commentAuthorPhotoSize,
                            commentAuthorPhotoSize)
                        // The right margin and the end margin both get 8dp. The end margin follows
                        // the layout direction.
                        params.setMargins(0,
                            0,
                            Tools.convertDipsIntoPx(context,
                                8),
                            0)
                        params.setMarginEnd(Tools.convertDipsIntoPx(context, 8))
                        photoStub.setLayoutParams(params)
                        likesPhotosContainer.addView(photoStub)
                    }
                }

                // Calculate how much we have left over.
                val outOfPicture: Int = likes.size - viewsFit

                // Update visuals.
                for (i in 0 until likesPhotosContainer.getChildCount()) {
                    val photo: AvatarLayout? =
                        likesPhotosContainer.getChildAt(i) as? AvatarLayout
                    if (photo == null) {
                        Timber.e("Avatar at index $i was null")
                    } else {
                        // The last slot is given up to the overflow tile, so the tile counts the
                        // hidden likes plus the one it covers. For example, 10 likes and 6 slots
                        // give outOfPicture 4: five avatars and a "+5" tile.
                        if (outOfPicture > 0 && i == likesPhotosContainer.getChildCount() - 1) {
                            photo.setAvatar("+" + (outOfPicture + 1), 16)
                            photo.setTag(null)
                        } else {
                            // Index i follows the order of likes, so the current user's like,
                            // moved to the front in loadPost, takes the first slot.
                            val like: TimelineLike =
                                (likes[i])
                            photo.setTag(like.getUserId())
                            val profile: EventUserProfile? =
                                (socialProfiles[like.getUserId()])

                            // The profile may be missing; show a blank avatar in that case.
                            if (profile?.profile != null) {
                                Timber.v("Loading photo url: " + profile.profile!!.pictureUrl)
                                photo.setAvatar(profile.profile!!.pictureUrl,
                                    profile.profile!!.givenName,
                                    profile.profile!!.familyName,
                                    commentAuthorTextSize,
                                    brandingColor,
                                    false)
                            } else {
                                // With no profile, a blank avatar still keeps the user ID tag, so
                                // tapping it opens that profile.
                                photo.setAvatar(null, null, null, commentAuthorTextSize, brandingColor, false)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while building the avatars is logged and leaves the row as it was.
                Timber.e(e, "Exception caught while attempting to display liker photos")
            }
        }
    }

    private fun openLikesList() {
        val context = activity ?: return
        // With no likes there is nothing to list, and the overflow tile only exists when likes
        // outnumber slots.
        if (likes.isEmpty()) {
            return
        }
        // The IDs are passed under "UserID" in display order, current user first when present.
        val likerIds = ArrayList<String?>()
        for (like: TimelineLike in likes) {
            likerIds.add(like.getUserId())
        }
        val intent = Intent(context, SocialLikesActivity::class.java)
        intent.putStringArrayListExtra("UserID", likerIds)
        startActivity(intent)
    }

    /**
     * On phones this opens a profile activity with the user ID and with the selected event ID in
     * both event extras. On tablets it replaces the detail pane with a SocialProfileFragment that
     * receives only the user ID. It does nothing without an activity or a selected event.
     */
    private fun openProfile(userid: String?) {
        val context = activity ?: return
        val selectedEvent = EFApp.getInstance().getSelectedEvent()
        if (selectedEvent == null) return

        // Phones.
        if (!EFApp.getInstance().isTabletMode()) {
            val intent = Intent(context, SocialProfileActivity::class.java)
            intent.putExtra("UserID", userid)
            intent.putExtra("EventID", selectedEvent.id)
            intent.putExtra("ContextEventID", selectedEvent.id)
            startActivity(intent)
        } else  // Tablets
        {
            val fragment = SocialProfileFragment()
            val bundle = Bundle()
            bundle.putString("UserID", userid)
            fragment.setArguments(bundle)
            // getFragmentManager can be null while detached, in which case nothing is shown.
            val transaction = getFragmentManager()?.beginTransaction()
            if (transaction != null) {
                transaction.replace(R.id.detailFragmentStub, fragment, "SocialProfileFragment")
                    .commit()
            }
        }
    }

    /**
     * The same ID is tried as a session, then as an exhibitor, then as a speaker. The first match
     * decides the screen, so a session wins when several tables share the ID. Unknown IDs are
     * logged and ignored.
     */
    private fun openEventItem(eventItemId: Long) {
        val context = activity ?: return
        val daoSession = EFApp.getInstance().getDaoSession()
        val session = daoSession.getSessionDao()
            .load(eventItemId)
        val exhibitor = if (session == null) daoSession.getExhibitorDao()
            .load(eventItemId) else null
        val speaker = if (session == null && exhibitor == null) daoSession.getSpeakerDao()
            .load(eventItemId) else null
        if (session == null && exhibitor == null && speaker == null) {
            Timber.e("Event item not found: $eventItemId")
            return
        }
        if (!EFApp.getInstance().isTabletMode()) { // Phones.
            var intent: Intent? = null
            if (session != null) {
                intent = Intent(context, SessionDetailActivity::class.java)
                intent.putExtra("SessionID", eventItemId)
            } else if (exhibitor != null) {
                intent = Intent(context, ExhibitorDetailActivity::class.java)
                intent.putExtra("ExhibitorID", eventItemId)
            } else if (speaker != null) {
                intent = Intent(context, SpeakerDetailActivity::class.java)
                intent.putExtra("SpeakerID", eventItemId)
            }
            if (intent != null) {
                startActivity(intent)
            }
        } else { // Tablets.
            // Each branch replaces the detail pane with the matching fragment, passing the ID
            // under the same key the phone activity uses.
            if (session != null) {
                val fragment = SessionDetailFragment()
                val bundle = Bundle()
                bundle.putLong("SessionID", eventItemId)
                fragment.setArguments(bundle)
                val transaction: FragmentTransaction? = getFragmentManager()?.beginTransaction()
                transaction?.replace(R.id.detailFragmentStub,
                    fragment,
                    "SessionDetailFragment")?.commit()
            } else if (exhibitor != null) {
                val fragment = ExhibitorDetailFragment()
                val bundle = Bundle()
                bundle.putLong("ExhibitorID", eventItemId)
                fragment.setArguments(bundle)
                val transaction: FragmentTransaction? = getFragmentManager()?.beginTransaction()
                transaction?.replace(R.id.detailFragmentStub,
                    fragment,
                    "ExhibitorDetailFragment")?.commit()
            } else if (speaker != null) {
                val fragment = SpeakerDetailFragment()
                val bundle = Bundle()
                bundle.putLong("SpeakerID", eventItemId)
                fragment.setArguments(bundle)
                val transaction: FragmentTransaction? = getFragmentManager()?.beginTransaction()
                transaction?.replace(R.id.detailFragmentStub,
                    fragment,
                    "SpeakerDetailFragment")?.commit()
            }
        }
    }

    private fun openPhoto(url: String) {
        val context = activity ?: return
        val intent = Intent(context, PhotoViewerActivity::class.java)
        intent.putExtra("URL", url)
        startActivity(intent)
    }

    private fun openCommentActivity() { // Check approval here so that the caller doesn't have to.
        if (socialParticipation?.isApproved != true) {
            displayApprovalPrompt()
            return
        }
        // The composer gets the post ID taken from the fragment arguments.
        val intent = Intent(activity, TimelineCommentComposeActivity::class.java)
        intent.putExtra("PostID", postId)
        startActivity(intent)
    }

    private fun openAccountSalesPitch(action: String?) {
        val context = activity ?: return
        val selectedEvent = EFApp.getInstance().getSelectedEvent()
        if (selectedEvent == null) {
            return
        }

        // The action string goes under "LoginMessage", with "LikeOrComment" or "ReportContent"
        // passed by the callers in this class.
        val intent = Intent(context, AccountLoginChooserActivity::class.java)
        intent.putExtra("LoginMessage", action)
        intent.putExtra("EventID", selectedEvent.id)
        startActivity(intent)
    }

    /**
     * Shows a dialog with an OK button and a check-status button. Only the check-status button
     * does anything, and it runs checkApprovalStatus. Nothing is shown without a fragment manager.
     */
    private fun displayApprovalPrompt() {
        val manager = getFragmentManager()
        if (manager != null) {
            val dialog: MultiButtonDialogFragment = MultiButtonDialogFragment.newInstance()
            val bundle = Bundle()
            bundle.putInt("iconId", 0)
            bundle.putString("title", getString(R.string.DialogUnapprovedTitle))
            bundle.putString("message", getString(R.string.DialogUnapprovedMessageTimeline))
            bundle.putString("yesButtonText", getString(android.R.string.ok))
            bundle.putString("noButtonText", getString(R.string.DialogUnapprovedCheckStatus))
            dialog.setArguments(bundle)
            dialog.setListener(object : MultiButtonDialogFragmentListener {
                override fun onPositiveActionSelected() { // nop
                }

                override fun onNegativeActionSelected() {
                    checkApprovalStatus()
                }

                override fun onNeutralActionSelected() { // nop
                }
            })
            dialog.show(manager, "YesNoDialogFragment")
        }
    }

    /**
     * Shows a loading dialog, then runs the package-level checkApprovalStatus with the activity
     * and event ID on the IO dispatcher. The two-argument call resolves to that function, not to
     * this private one, which takes no parameters.
     */
    private fun checkApprovalStatus() {
        val context: Context = activity ?: return
        val selectedEvent: Event? = EFApp.getInstance().getSelectedEvent()
        val eventId: Long = selectedEvent?.id ?: return
        val manager: FragmentManager? = getFragmentManager()
        if (manager != null) {
            val msg: String = getString(R.string.DialogMessageCheckingApprovalStatus)
            val oprogress = LoadingDialogFragment.newInstance(msg)
            oprogress.show(manager, "LoadingDialogFragment")
        }
        CoroutineScope(Dispatchers.IO).launch {
            checkApprovalStatus(context as FragmentActivity, eventId)
        }
    }

    /**
     * Local-first like. After an approval check, it marks each snapshot copy and the post itself
     * as liked and adds one to their counts. It then writes one like row per snapshot plus one
     * TimelineLike for the user, sends the timeline broadcast, and only then starts the server
     * call. A database exception is logged and ends the method before the broadcast and the API
     * call.
     */
    private fun likePost() {
        val ctx = activity ?: return
        if (post == null) {
            return
        }
        val selectedEvent = EFApp.getInstance().getSelectedEvent() ?: return
        // Approval is checked through the account manager here, not through the
        // socialParticipation field that chose the button handler.
        val approved = EFAccountManager.isApprovedForSocialFeatures(selectedEvent.id)
        if (!approved) {
            displayApprovalPrompt()
            return
        }

        // Update the local database first.
        val daoSession = EFApp.getInstance().getDaoSession()
        try {
            val orgPosts: List<TimelineSnapshotPost?> =
                daoSession.getTimelineSnapshotPostDao().queryBuilder()
                    .where(TimelineSnapshotPostDao.Properties.PostId.eq(postId)).list()
            // Snapshot IDs are collected so that one snapshot like row can be written for each
            // snapshot that holds this post.
            val snapIds = HashSet<Long>()
            for (post: TimelineSnapshotPost? in orgPosts) {
                snapIds.add(post!!.getSnapshotId())
                post.setLikedByUser(true)
                // A null count is treated as zero: null becomes 1, and 4 becomes 5.
                if (post.getLikesCount() == null) {
                    post.setLikesCount(1)
                } else {
                    post.setLikesCount(post.getLikesCount() + 1)
                }
            }
            daoSession.getTimelineSnapshotPostDao().insertOrReplaceInTx(orgPosts)
            // Reloaded from the database into a local that shadows the field. The receiver's
            // loadPost picks up the saved values later.
            val post: TimelinePost? = daoSession.getTimelinePostDao().queryBuilder()
                .where(TimelinePostDao.Properties.Id.eq(postId)).unique()
            if (post != null) {
                post.setLikedByUser(true)
                if (post.getLikesCount() == null) {
                    post.setLikesCount(1)
                } else {
                    post.setLikesCount(post.getLikesCount() + 1)
                }
                daoSession.getTimelinePostDao().update(post)
            } else {
                Timber.e("Could not find saved TimelinePost in order to like it")
            }
            val activeAccount: EFAccountInfo? = EFAccountManager.getAccountInfo(ctx)
            if (activeAccount != null) {
                // The like rows use the stored profile id of the logged-in account. Without a
                // stored profile, no like rows are written, although the counts and flags above
                // have already changed.
                val profile: UserProfile? = daoSession.getUserProfileDao()
                    .load(activeAccount.id)
                if (profile != null) {
                    val likes = ArrayList<TimelineSnapshotLike?>()
                    for (snapId: Long in snapIds) {
                        likes.add(
                            TimelineSnapshotLike(null, snapId, postId, profile.id)
                        )
                    }
                    daoSession.getTimelineSnapshotLikeDao().insertOrReplaceInTx(likes)
                    // The null first argument lets the database assign the key.
                    daoSession.getTimelineLikeDao().insertOrReplace(
                        TimelineLike(null, postId, profile.id)
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to like post")
            return
        }
        // The broadcast carries the selected event ID and a success value of true. This fragment's
        // receiver then reloads the post and redraws it with the new like.
        EFApp.getInstance().sendUpdateBroadcast("RD_Palermo_Timeline",
            null,
            selectedEvent.id,
            true)

        // Local work completed - now do server work.
        likePostAPI()
    }

    /**
     * Runs the package-level likePostAPI with the activity and post ID on the IO dispatcher. The
     * two-argument call resolves to that function rather than to this one.
     */
    private fun likePostAPI() {
        val context: Context = activity ?: return
        val postId = postId ?: return
        CoroutineScope(Dispatchers.IO).launch {
            likePostAPI(context as FragmentActivity, postId)
        }
    }

    /**
     * Mirror of likePost: it clears the liked flag, lowers the counts, deletes the user's like
     * rows, sends the broadcast and then calls the server. The same approval check and exception
     * handling apply.
     */
    private fun unlikePost() {
        val ctx = activity ?: return
        if (post == null) {
            return
        }
        val selectedEvent = EFApp.getInstance().getSelectedEvent() ?: return
        val approved = EFAccountManager.isApprovedForSocialFeatures(selectedEvent.id)
        if (!approved) {
            displayApprovalPrompt()
            return
        }

        // Update the local database first.
        val daoSession = EFApp.getInstance().getDaoSession()
        try {
            val orgPosts: List<TimelineSnapshotPost?> =
                daoSession.getTimelineSnapshotPostDao().queryBuilder()
                    .where(TimelineSnapshotPostDao.Properties.PostId.eq(postId)).list()
            for (post: TimelineSnapshotPost? in orgPosts) {
                post!!.setLikedByUser(false)
                val likesCount: Int? = post.getLikesCount()
                // Counts never go below zero: 3 becomes 2, while 0 or null becomes 0.
                if (likesCount != null && likesCount > 0) {
                    post.setLikesCount(likesCount - 1)
                } else {
                    post.setLikesCount(0)
                }
            }
            daoSession.getTimelineSnapshotPostDao().insertOrReplaceInTx(orgPosts)
            val post: TimelinePost? = daoSession.getTimelinePostDao().queryBuilder()
                .where(TimelinePostDao.Properties.Id.eq(postId)).unique()
            if (post != null) {
                post.setLikedByUser(false)
                val likesCount: Int? = post.getLikesCount()
                if (likesCount != null && likesCount > 0) {
                    post.setLikesCount(likesCount - 1)
                } else {
                    post.setLikesCount(0)
                }
                daoSession.getTimelinePostDao().update(post)
            } else {
                Timber.e("Could not find saved TimelinePost in order to unlike it")
            }
            val activeAccount: EFAccountInfo? = EFAccountManager.getAccountInfo(ctx)
            if (activeAccount != null) {
                // Rows are deleted by a query on post ID and account ID, so no like entities need
                // loading. executeDeleteWithoutDetachingEntities leaves any cached entities in the
                // session.
                daoSession.getTimelineSnapshotLikeDao().queryBuilder()
                    .where(TimelineSnapshotLikeDao.Properties.SnapshotPostId.eq(postId),
                        TimelineSnapshotLikeDao.Properties.UserId.eq(activeAccount.id))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
                daoSession.getTimelineLikeDao().queryBuilder()
                    .where(TimelineLikeDao.Properties.TimelinePostId.eq(postId),
                        TimelineLikeDao.Properties.UserId.eq(activeAccount.id))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to unlike post")
            return
        }
        EFApp.getInstance().sendUpdateBroadcast("RD_Palermo_Timeline",
            null,
            selectedEvent.id,
            true)

        // Local work completed - now do server work.
        unlikePostAPI()
    }

    /**
     * Runs the package-level unlikePostAPI on the IO dispatcher. It does nothing when the fragment
     * is detached or no post ID was given.
     */
    private fun unlikePostAPI() {
        val context: Context = activity ?: return
        val postId = postId ?: return
        CoroutineScope(Dispatchers.IO).launch {
            unlikePostAPI(context as FragmentActivity, postId)
        }
    }

    /**
     * The item ID, content type, author ID and author name are passed as extras to
     * ReportContentActivity.
     */
    private fun reportContent(itemId: String?, contentType: String?, authorId: String?, authorName: String?) {
        val ctx = activity ?: return
        val intent = Intent(ctx, ReportContentActivity::class.java)
        intent.putExtra("id", itemId)
        intent.putExtra("ContentType", contentType)
        intent.putExtra("UserID", authorId)
        intent.putExtra("Name", authorName)
        startActivity(intent)
    }


    // LOCAL CLASSES

    inner class TimelineUpdateReceiver : BroadcastReceiver() {
        /**
         * Reloads only for broadcasts whose EventID matches the selected event and whose Success
         * is true. A broadcast without EventID reads as 0.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            if (EFApp.getInstance().getSelectedEvent() != null) {
                val selectedEvent = EFApp.getInstance().getSelectedEvent()
                if (selectedEvent != null) {
                    val eventId: Long? = intent.getLongExtra("EventID", 0L)
                    if (eventId != null) {
                        if (eventId == selectedEvent.id) {
                            val success = intent.getBooleanExtra("Success", false)
                            if (success) {
                                loadPost()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the four views of one comment row so that recycled rows skip findViewById.
     */
    private class CommentViewHolder internal constructor(var photo: AvatarLayout,
                                                         var content: TextView,
                                                         var timestamp: TextView,
                                                         var flag: ImageView)

    /**
     * Builds comment rows over the fragment's comments list. As an inner class it reads the
     * fragment's socialProfiles, isLoggedIn and sizing fields at bind time.
     */
    private inner class TimelinePostAdapter(context: Context,
                                            textViewResourceId: Int,
                                            items: ArrayList<TimelineComment>) :
        ArrayAdapter<TimelineComment>(context, textViewResourceId, items) {
        /**
         * Only copied across adapter rebuilds in loadPost.
         */
        var selectedId: String? = null
        private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        private val resource: Int
        /**
         * One builder is reused across getView calls and cleared with setLength(0) each time.
         */
        private val sb = StringBuilder()

        init {
            this.resource = textViewResourceId
        }

        override fun getView(position: Int, convertView: android.view.View?, parent: ViewGroup): android.view.View {
            var post: TimelineComment? = null
            val currentTime: Long = Date().getTime()

            // If getItem fails, the list still gets a view: an empty FrameLayout.
            try {
                post = getItem(position)
            } catch (e: NullPointerException) {
                Timber.e(e, "List item was null (position: $position)")
                return FrameLayout(context)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return FrameLayout(context)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                return FrameLayout(context)
            }

            // Get the target container.
            val frame: FrameLayout
            // New rows wrap the inflated layout in a FrameLayout. A recycled view that is not a
            // FrameLayout is replaced by an empty one.
            if (convertView == null) {
                frame = FrameLayout(getContext())
                inflater.inflate(resource, frame, true)
            } else {
                frame = convertView as? FrameLayout ?: return FrameLayout(context)
            }

            // Set up the view holder objects.
            var holder: CommentViewHolder? = null
            var photo: AvatarLayout? = null
            var content: TextView? = null
            var timestamp: TextView? = null
            var flag: ImageView? = null
            // The holder is stored under the viewHolder tag id, which leaves the plain tag free.
            if (frame.getTag(R.id.viewHolder) != null) {
                holder = frame.getTag(R.id.viewHolder) as CommentViewHolder?
                photo = holder!!.photo
                content = holder!!.content
                timestamp = holder!!.timestamp
                flag = holder!!.flag
            } else {
                photo = frame.findViewById(R.id.photo)
                content = frame.findViewById(R.id.content)
                timestamp = frame.findViewById(R.id.timestamp)
                flag = frame.findViewById(R.id.flag)
                holder = CommentViewHolder(photo, content, timestamp, flag)
                frame.setTag(R.id.viewHolder, holder)
            }
            if (post != null) {
                // When the commenter has no profile, the row is returned without binding its
                // content.
                val profile: EventUserProfile = socialProfiles[post.getUserId()]
                    ?: run {
                        Timber.e("Missing social profile ID " + post.getUserId())
                        return frame
                    }
                photo!!.setAvatar(profile.profile!!.pictureUrl,
                    profile.profile!!.givenName,
                    profile.profile!!.familyName,
                    commentAuthorTextSize,
                    brandingColor,
                    false)
                photo.setTag(R.id.userId, post.getUserId())
                photo.setOnClickListener { v: View ->
                    val uid: String? = v.getTag(R.id.userId) as? String
                    if (!uid.isNullOrBlank()) {
                        openProfile(uid)
                    }
                }
                sb.setLength(0)
                // Each part is HTML-escaped before being wrapped, so markup in names or comment
                // text shows as literal text and only the bold tag is interpreted. For example,
                // "Ann", "Lee" and "a<b" become <b>Ann Lee:</b> a&lt;b.
                sb.append("<b>").append(htmlText(profile.profile!!.givenName)).append(" ")
                    .append(htmlText(profile.profile!!.familyName)).append(":</b> ")
                    .append(htmlText(post.getContent()))
                content!!.setText(Tools.fromHtml(sb.toString()))

                // Correct for cases where a time dilation exists between server and client such that the client receives posts that
                // appear to have been created in the future.
                var timestampNumeric: Long = post.getPostedOn().getTime()
                // A timestamp later than now is clamped to now.
                timestampNumeric = if ((timestampNumeric > currentTime)) currentTime else timestampNumeric
                timestamp!!.setText(DateUtils.getRelativeTimeSpanString(timestampNumeric,
                    currentTime,
                    DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_NUMERIC_DATE))
                // Copied into locals so the flag listener keeps this row's values after the row is
                // reused.
                val id: String = post.id
                val userId: String? = post.getUserId()
                val name: String? = profile.profile!!.givenName + " " + profile.profile!!.familyName
                Extensions.showIfNot(flag!!, post.getHasBeenReportedByUser() == true)
                flag.setOnClickListener { v: android.view.View? ->
                    if (isLoggedIn) {
                        reportContent(id, "TimelineComment", userId, name)
                    } else {
                        openAccountSalesPitch("ReportContent")
                    }
                }
            }

            // View loading completed.
            return frame
        }

        override fun isEnabled(position: Int): Boolean {
            // Make our list items inert to taps.
            return false
        }

        private fun htmlText(text: String?): String {
            return TextUtils.htmlEncode(text.toString())
        }

        /**
         * Together with isEnabled, this tells the ListView that no row is clickable or selectable.
         */
        override fun areAllItemsEnabled(): Boolean {
            return false
        }
    }
}

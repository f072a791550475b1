package com.telrerix.eventsential.fragment.events

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.ReportContentActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.activity.events.TimelineCommentComposeActivity
import com.telrerix.eventsential.activity.events.TimelinePostComposeActivity
import com.telrerix.eventsential.activity.events.TimelinePostDetailActivity
import com.telrerix.eventsential.activity.shared.PhotoViewerActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostDto
import com.telrerix.eventsential.api.ef.parser.dto.TimelineSnapshotPostDto
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.fragment.shared.SocialProfileFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.TimelineComment
import com.telrerix.eventsential.greendao.TimelineLike
import com.telrerix.eventsential.greendao.TimelinePost
import com.telrerix.eventsential.greendao.TimelineSnapshot
import com.telrerix.eventsential.greendao.TimelineSnapshotComment
import com.telrerix.eventsential.greendao.TimelineSnapshotLike
import com.telrerix.eventsential.greendao.TimelineSnapshotPost
import com.telrerix.eventsential.greendao.dao.TimelineCommentDao
import com.telrerix.eventsential.greendao.dao.TimelineLikeDao
import com.telrerix.eventsential.greendao.dao.TimelinePostDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotCommentDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotLikeDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotPostDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.EventUserProfile
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIfNot
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools

import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.greendao.DaoException
import org.greenrobot.greendao.query.Query
import org.greenrobot.greendao.query.QueryBuilder

import timber.log.Timber

class TimelineFragment : BaseFragment() {

    // For SQL usage
    private var timelineEventItemId: Long? = 0
    /**
     * Posts per page. It starts at 40 and onActivityCreated replaces it with the event's
     * socialTimelinePageSize when set. It is the query limit when building or extending a
     * snapshot, the most new posts insertNewActivity will merge (41 or more force a rebuild), and
     * a third of the trim size (120 rows at 40).
     */
    var pageSize = 40

    /**
     * Determines whether or not to show the "Load more" indicator.
     * This value should be set to true initially. At the point
     * where it's determined that there are no older posts to load,
     * this value should be set to false.
     */
    var showLoadMoreIndicator = true

    /**
     * The URL of the next page of older posts, passed along with a
     * Load More request. Reset to null whenever a new snapshot is created.
     */
    var loadMoreNextPageUrl: String? = null

    /**
     * Cached query for the snapshot of this timeline.
     */
    private var qryGetSnapshot: Query<TimelineSnapshot>? = null

    /**
     * Whether the user is logged in. Refreshed in [onResume].
     */
    private var isLoggedIn: Boolean = false

    /**
     * The logged-in user's ID, captured in [onResume].
     */
    private var myUserId: String? = null

    /**
     * Width of the screen, in pixels.
     */
    private var screenWidth = 720

    /**
     * Text size of the post author's initials in the avatar.
     */
    private var postAuthorTextSize: Int = 0

    /**
     * Text size of the comment author's initials in the avatar.
     */
    private var commentAuthorTextSize: Int = 0

    /**
     * Keeps track of all the social profiles associated with each feed post
     * in this fragment, including profiles from comments on the post.
     */
    private val socialProfiles = ConcurrentHashMap<String, EventUserProfile>()

    /**
     * Guards showNewActivityButton and hideNewActivityButton so a second call in the same state
     * returns at once instead of restarting the slide animation.
     */
    private var newActivityButtonShowing = false

    /** The task that periodically retrieves API data in order to check for new activity */
    private var newActivityRunnable: Runnable? = null

    /** Specifies how often (in milliseconds) to check for new timeline activity */
    private val newActivityCheckInterval = 60000L // 60 sec

    /** Handler that schedules the new activity checks. */
    private val newActivityHandler = Handler()

    // ==============================================
    // General UI Members
    // ==============================================

    /**
     * The underlying [ListView] of this fragment.
     */
    private lateinit var listView: ListView

    /**
     * Adapter for [listView]. Null until the first snapshot is loaded.
     */
    var adapter: TimelineAdapter? = null

    /**
     * List of items to be adapted to [adapter].
     */
    val listItems = ArrayList<TimelineSnapshotPostDto>()

    /**
     * The [ImageView] to be shown when there are no items to display.
     */
    private lateinit var noItemsIcon: ImageView

    /**
     * The [TextView] to be shown when there are no items to display.
     */
    private lateinit var noItemsText: TextView

    /**
     * The [TextView] to be shown when there are no items to display.
     * This label provides additional instructions for why/how to fix the problem.
     */
    private lateinit var noItemsSubtext: TextView

    /**
     * Swipe-to-refresh wrapper around [listView].
     */
    lateinit var refresh: SwipeRefreshLayout

    /**
     * Button that opens the post composer.
     */
    private lateinit var compose: FloatingActionButton

    /**
     * Animated container for the new-activity button; it has a click listener only while the
     * button is showing.
     */
    private lateinit var newActivityButtonContainer: FrameLayout

    /**
     * Its background is tinted with the branding color on every onResume.
     */
    private lateinit var newActivityButton: TextView

    // ==============================================
    // Timeline post GUI Members
    // ==============================================

    private var likeButtonOn: Drawable? = null
    /**
     * These drawables are loaded once in onActivityCreated, tinted on every onResume and shared by
     * every row the adapter draws, so a change to one affects all rows at once.
     */
    private var likeButtonOff: Drawable? = null
    private var actionBackgroundOn: Drawable? = null
    private var actionBackgroundOff: Drawable? = null
    private var commentButtonOff: Drawable? = null

    // ==============================================
    // Load More-related
    // ==============================================

    /**
     * Determines whether content for this fragment has already been
     * loaded from the "load more" action. The value of this field will
     * be reset to false each time the underlying list is scrolled such that
     * the "load more" row is no longer visible.
     */
    private var hasLoadedMore = false

    /**
     * Determines whether this timeline has already refreshed itself after
     * finding that its list content is empty. Only one auto-refresh
     * operation will ever be performed by this fragment. Once finished,
     * this value will be set to true and the next attempt won't occur.
     */
    private var hasAutoRefreshedEmptyList = false

    /**
     * Receives timeline update broadcasts.
     */
    private var receiver: TimelineUpdateReceiver? = null

    // ==============================================
    // Initialization
    // ==============================================

    private fun getCurrentSnapshot(): TimelineSnapshot? {
        // Without a selected event there is nothing to scope the query to, so no snapshot is
        // returned.
        val e = EFApp.instance.selectedEvent ?: return null
        var snap: TimelineSnapshot? = null
        // The query is built once and cached. It reads timelineEventItemId at build time, which
        // works because onCreate sets that value before onResume first calls here.
        if (qryGetSnapshot == null) {
            val qb = EFApp.instance.daoSession.timelineSnapshotDao.queryBuilder()
                    .where(TimelineSnapshotDao.Properties.EventId.eq(e.id))
            // An item timeline matches its EventItemId exactly, while the main timeline accepts
            // null or 0. deleteExistingSnapshots uses the same split, so both methods act on the
            // same rows.
            if ((timelineEventItemId ?: 0L) > 0) {
                qb.where(TimelineSnapshotDao.Properties.EventItemId.isNotNull(),
                        TimelineSnapshotDao.Properties.EventItemId.eq(timelineEventItemId))
            } else {
                qb.whereOr(TimelineSnapshotDao.Properties.EventItemId.isNull(),
                        TimelineSnapshotDao.Properties.EventItemId.eq(0L))
            }

            qryGetSnapshot = qb.build()
        }

        // forCurrentThread gives a query instance usable on the calling thread. unique() throws
        // DaoException when more than one row matches; all of this timeline's snapshots are then
        // deleted, null is returned, and callers respond by building a new one with
        // createAndLoadSnapshot.
        try {
            snap = qryGetSnapshot?.forCurrentThread()?.unique()
        } catch (e1: DaoException) {
            Timber.e(e1, "Timeline snapshot was not unique! Deleting all snapshots for this timeline.")
            deleteExistingSnapshots()
        } catch (e1: Exception) {
            Timber.e(e1, "Failed to load snapshot")
        }

        // Null means no snapshot, no selected event, or a failed query.
        return snap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.arguments
        if (args != null) {
            // Bundle.getLong returns 0 for a missing key, and 0 selects the event's main timeline.
            this.timelineEventItemId = args.getLong("EventItemID")
        }

        setHasOptionsMenu(false)
        // Created once here, then registered in onResume and unregistered in onPause, so it only
        // receives while the screen is resumed.
        this.receiver = TimelineUpdateReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_timeline, container, false)
        this.listView = rootView.findViewById(R.id.listView)
        this.noItemsIcon = rootView.findViewById(R.id.noItemsIcon)
        this.noItemsText = rootView.findViewById(R.id.noItemsText)
        this.noItemsSubtext = rootView.findViewById(R.id.noItemsSubtext)
        this.refresh = rootView.findViewById(R.id.refresh)
        this.compose = rootView.findViewById(R.id.fabCompose)
        this.newActivityButtonContainer = rootView.findViewById(R.id.newActivityButtonContainer)
        this.newActivityButton = rootView.findViewById(R.id.newActivityButton)

        val frag = this
        // The adapter stores each real post's id in the row's R.id.postId tag. The sentinel ids of
        // the load-more and old-content rows are filtered out, so only real posts open a detail
        // screen.
        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val id = view!!.getTag(R.id.postId) as? String
            if (id != null && id.isNotBlank() && id != "__ID_LOAD_MORE" && id != "__ID_OLD_CONTENT") {
                frag.openPost(id)
            }
        }

        // Apply a listener to the list view so that if the user reaches the end of the list,
        // additional older posts can be auto-loaded.
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                absListView: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Nothing is requested once insertOlderActivity or loadSnapshot has decided that
                // no older posts remain.
                if (showLoadMoreIndicator) {
                    // Layout passes can report zero visible items. With an empty list that would
                    // satisfy 0 == 0 below and start a load with nothing on screen.
                    if (visibleItemCount == 0) {
                        return
                    }

                    // Example: first visible 30, 10 visible, 40 total gives 40 == 40, so the
                    // load-more row at the end is showing and one LOAD_MORE starts. hasLoadedMore
                    // blocks repeats until a scroll leaves that row off screen (for example 30 <
                    // 40), then re-arms it.
                    val lastVisible = firstVisibleItem + visibleItemCount
                    if (lastVisible == totalItemCount && !hasLoadedMore) {
                        // We've scrolled all the way to the end of the list. The last item
                        // should be the "Load More" list item, and the real last item should
                        // be the bottom item immediately before it.
                        hasLoadedMore = true
                        // The request uses the snapshot's oldestPostTimestamp and
                        // loadMoreNextPageUrl; see updateTimelineFromAPI.
                        updateTimelineFromAPI(TimelineFragment.LoadType.LOAD_MORE)
                    } else if (hasLoadedMore && lastVisible < totalItemCount) {
                        // The load more list item is no longer showing, so we can reset the
                        // "load more" flag and allow the user to trigger it again.
                        hasLoadedMore = false
                    }
                }
            }

            override fun onScrollStateChanged(
                absListView: AbsListView,
                i: Int
            ) {
                // Not implemented.
            }
        })

        // Apply a listener to the refresh container to reload the timeline.
        refresh.setOnRefreshListener {
            // The spinner stays on until loadSnapshot sets isRefreshing to false after the
            // refreshed data is shown.
            refresh.isRefreshing = true
            updateTimelineFromAPI(LoadType.FULL_REFRESH)
        }

        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without an activity, none of the drawables, the check runnable or the page size is set
        // up, and onResume then posts no periodic check.
        val ctx = this.activity ?: return

        likeButtonOff = AppCompatResources.getDrawable(ctx, R.drawable.timeline_like)
        // The "on" heart is a mutated copy of the "off" drawable, so onResume can give it a white
        // filter while the original keeps the branding color. Without mutate() both would share
        // one state and show the same tint.
        likeButtonOn = likeButtonOff?.constantState?.newDrawable()?.mutate()
        actionBackgroundOff =
            AppCompatResources.getDrawable(ctx, R.drawable.timeline_action_background_off)
        actionBackgroundOn =
            AppCompatResources.getDrawable(ctx, R.drawable.timeline_action_background_on)
        commentButtonOff = AppCompatResources.getDrawable(ctx, R.drawable.timeline_comment)

        // These are pixel sizes, truncated to Int, for the initials drawn in post and comment
        // avatars.
        postAuthorTextSize = this.resources.getDimension(R.dimen.timeline_post_author_initials_text_size).toInt()
        commentAuthorTextSize = this.resources.getDimension(R.dimen.timeline_post_comment_initials_text_size).toInt()

        // The runnable re-posts itself after each run, so checks repeat every
        // newActivityCheckInterval until onPause removes the pending callback.
        newActivityRunnable = object : Runnable {
            override fun run() {
                // An empty list means no data has arrived yet, so a full refresh is more useful
                // than a cursor-based check.
                if (listItems.isEmpty()) {
                    // Nothing has been loaded yet, so perform a full refresh.
                    updateTimelineFromAPI(LoadType.FULL_REFRESH)
                } else {
                    // Check for new content and notify if available.
                    updateTimelineFromAPI(LoadType.NEW_ACTIVITY)
                }

                // Schedule next pass.
                newActivityHandler.postDelayed(this, newActivityCheckInterval)
            }
        }

        val currentEvent = EFApp.instance.selectedEvent
        // Example: a socialTimelinePageSize of 25 makes every page and limit 25, and the trim size
        // 75.
        if (currentEvent != null && currentEvent.socialTimelinePageSize != null) {
            pageSize = currentEvent.socialTimelinePageSize!!.toInt()
        }
    }

    override fun onStart() {
        super.onStart()

        val currentEvent = EFApp.instance.selectedEvent
        if (currentEvent != null) {
            Analytics.logView_timeline(currentEvent)
        }
    }

    override fun onResume() {
        super.onResume()

        // Every time this screen is revisited, re-apply colors.

        val ctx = this.activity ?: return
        // Registered for the timeline update action with platform-specific flags from Tools.
        // onReceive then filters by the EventID extra, so broadcasts for other events are ignored.
        ctx.registerReceiver(receiver, IntentFilter("RD_Palermo_Timeline"), Tools.generateReceiverFlags())

        // Login state and the user id are read again on each resume, and the adapter's like,
        // comment and report handlers read isLoggedIn when they run.
        isLoggedIn = EFAccountManager.isLoggedIn
        if (isLoggedIn) {
            val info = EFAccountManager.getAccountInfo(ctx)
            if (info != null) {
                myUserId = info.id
            }
        }
        // Used by the adapter to request photo sizes that match the screen.
        screenWidth = Tools.getScreenWidth(ctx as Activity)
        postAuthorTextSize = this.resources.getDimension(R.dimen.timeline_post_author_initials_text_size).toInt()
        commentAuthorTextSize = this.resources.getDimension(R.dimen.timeline_post_comment_initials_text_size).toInt()

        refresh.setColorSchemeColors(this.brandingColor)
        // Idle icons and both action backgrounds use the branding color; the "on" heart is drawn
        // white over the filled "on" background.
        likeButtonOff?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        likeButtonOn?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        commentButtonOff?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        actionBackgroundOff?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        actionBackgroundOn?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        newActivityButton.background.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        compose.backgroundTintList = ColorStateList.valueOf(this.brandingColor)

        // The compose button's action is chosen on each resume because it depends on login state:
        // signed-in users go through the approval check, others see the login chooser.
        if (this.isLoggedIn) {
            val frag = this
            compose.setOnClickListener(View.OnClickListener {
                val a = frag.activity ?: return@OnClickListener
                val e = EFApp.instance.selectedEvent ?: return@OnClickListener
                // A signed-in user who is not approved for social features gets the approval
                // dialog instead of the composer.
                if (!EFAccountManager.isApprovedForSocialFeatures(e.id!!)) {
                    // User needs to be approved before composing a post.
                    frag.displayApprovalPrompt()
                } else {
                    // Tag the new post with this timeline's event item (session, speaker, or exhibitor), if any.
                    val i = Intent(a, TimelinePostComposeActivity::class.java)
                    // Posts written from a session, speaker or exhibitor timeline are tagged with
                    // that item; posts from the main timeline carry no item id.
                    if ((frag.timelineEventItemId ?: 0L) > 0) {
                        i.putExtra("EventItemID", frag.timelineEventItemId)
                    }
                    // Started from the hosting activity with request code 1008.
                    a.startActivityForResult(i, 1008)
                }
            })
        } else {
            val frag = this
            compose.setOnClickListener {
                frag.openAccountSalesPitch("TimelinePost")
            }
        }

        // An existing snapshot is shown unchanged so the user sees the same list as before;
        // otherwise one is built from the stored posts.
        val currentSnapshot = this.getCurrentSnapshot()
        if (currentSnapshot != null) {
            loadSnapshot(currentSnapshot)
        } else {
            createAndLoadSnapshot()
        }

        // Get ready to check for new activity
        newActivityRunnable?.let { newActivityHandler.post(it) }
    }

    override fun onPause() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when onResume returned early without an activity; that case is caught and
        // logged.
        try {
            val a = this.activity
            a?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        // Stop checking for new activity while this screen is paused.
        newActivityRunnable?.let { newActivityHandler.removeCallbacks(it) }

        super.onPause()
    }

    // ==============================================
    // Private methods
    // ==============================================

    private fun insertNewActivity() {
        // Merges posts newer than the snapshot into it rather than rebuilding, keeping the user's
        // place in older content. Without a snapshot or a stored event cursor it falls back to a
        // rebuild.
        val currentSnapshot = this.getCurrentSnapshot()
        if (currentSnapshot == null) {
            Timber.e("Unable to load snapshot in order to insert new activity: creating new snapshot.")
            createAndLoadSnapshot()
            return
        }

        val currentEvent = EFApp.instance.selectedEvent ?: return
        if (currentEvent.socialTimelineCursor == null) {
            Timber.e("Unable to load event cursor. creating new snapshot.")
            createAndLoadSnapshot()
            return
        }

        val daoSession = EFApp.instance.daoSession
        val timelinePostDao = daoSession.timelinePostDao
        val timelineComment = daoSession.timelineCommentDao
        val timelineLike = daoSession.timelineLikeDao
        val timelineSnapshotPostDao = daoSession.timelineSnapshotPostDao
        val timelineSnapshotCommentDao = daoSession.timelineSnapshotCommentDao
        val timelineSnapshotLikeDao = daoSession.timelineSnapshotLikeDao
        val timelineSnapshotDao = daoSession.timelineSnapshotDao

        // If a discontinuity occurred at or after the snapshot's most recent activity,
        // the timeline has to be reloaded.
        val discontinuity = currentEvent.lastSocialTimelineDiscontinuity
        // Example: the snapshot's newest activity is at 1000 and the last discontinuity is at
        // 1200, so posts near 1000 may no longer connect to what is stored, and merging would
        // leave a gap. A missing newest timestamp counts as 0, so any discontinuity forces this
        // path.
        if (discontinuity != null && discontinuity >= (currentSnapshot.mostRecentActivityTimestamp ?: 0L)) {
            // An item timeline reloads from the API, while the main timeline rebuilds from the
            // local tables.
            if ((timelineEventItemId ?: 0L) > 0) {
                refresh.isRefreshing = true
                updateTimelineFromAPI(TimelineFragment.LoadType.FULL_REFRESH)
                return
            } else {
                this.createAndLoadSnapshot()
                return
            }
        }

        // Find the posts newer than the snapshot's most recent activity.
        val latestTimestamp =
            if (currentSnapshot.mostRecentActivityTimestamp != null) currentSnapshot.mostRecentActivityTimestamp!! else 0L
        // Only posts strictly newer than the snapshot's newest activity are taken, and removed
        // posts are skipped. The query is narrowed to the event item when this is an item
        // timeline.
        val qry = timelinePostDao.queryBuilder()
                .where(
                    TimelinePostDao.Properties.EventId.eq(currentEvent.id),
                    TimelinePostDao.Properties.IsRemoved.notEq(true),
                    TimelinePostDao.Properties.Timestamp.gt(latestTimestamp)
                )
        if ((timelineEventItemId ?: 0L) > 0) {
            qry.where(
                TimelinePostDao.Properties.EventItemId.isNotNull(),
                TimelinePostDao.Properties.EventItemId.eq(timelineEventItemId)
            )
        }
        qry.orderDesc(TimelinePostDao.Properties.Timestamp)
        val allPosts = qry.list()

        // Nothing new means the snapshot is up to date. More than a page of new posts
        // is too much to merge, so build a new snapshot instead.
        if (allPosts.isEmpty()) {
            Timber.e("Expected new timeline activity, but couldn't find any.")
            setSnapshotOutdated(false)
            return
        } else if (allPosts.size > pageSize) {
            createAndLoadSnapshot()
            return
        }
        var commentsQry: QueryBuilder<TimelineComment>
        var likesQry: QueryBuilder<TimelineLike>
        // The post ids drive the IN queries that collect the comments and likes belonging to the
        // new posts.
        val ids = HashSet<String?>()
        for (post in allPosts) {
            ids.add(post.id)
        }
        commentsQry = timelineComment.queryBuilder()
        commentsQry.where(TimelineCommentDao.Properties.TimelinePostId.`in`(ids))
        val inCommentsQry = commentsQry.list()
        likesQry = timelineLike.queryBuilder()
        likesQry.where(TimelineLikeDao.Properties.TimelinePostId.`in`(ids))
        val inlinksQry = likesQry.list()

        // Convert the new posts, comments and likes for this snapshot.
        val snapshotId = currentSnapshot.id
        // The post, comment and like rows are converted against this snapshot's id, so every new
        // row belongs to the current snapshot.
        val snapshotPostArr = Tools.convertTimelinePostsToSnapshot(snapshotId!!, allPosts)
        val snapshotCommentArr =
            Tools.convertTimelineCommentsToSnapshot(snapshotId, inCommentsQry)
        val snapshotLikeArr = Tools.convertTimelineLikesToSnapshot(snapshotId, inlinksQry)

        // Insert posts and their associate components.
        timelineSnapshotPostDao.insertOrReplaceInTx(snapshotPostArr)
        timelineSnapshotCommentDao.insertOrReplaceInTx(snapshotCommentArr)
        timelineSnapshotLikeDao.insertOrReplaceInTx(snapshotLikeArr)

        // Trim the snapshot down to three pages of posts.
        val existingPosts = timelineSnapshotPostDao.queryBuilder().where(TimelineSnapshotPostDao.Properties.SnapshotId.eq(currentSnapshot.id)).orderDesc(TimelineSnapshotPostDao.Properties.Timestamp).list()
        if (existingPosts.size > pageSize * 3) {
            val removePosts = existingPosts.subList(pageSize * 3, existingPosts.size)
            val removePostIds = HashSet<String?>()
            for (post in removePosts) {
                removePostIds.add(post.postId)
            }
            timelineSnapshotPostDao.queryBuilder().where(TimelineSnapshotPostDao.Properties.SnapshotId.eq(currentSnapshot.id), TimelineSnapshotPostDao.Properties.PostId.`in`(removePostIds)).buildDelete().executeDeleteWithoutDetachingEntities()
            timelineSnapshotCommentDao.queryBuilder().where(TimelineSnapshotCommentDao.Properties.SnapshotId.eq(currentSnapshot.id), TimelineSnapshotCommentDao.Properties.SnapshotPostId.`in`(removePostIds)).buildDelete().executeDeleteWithoutDetachingEntities()
            timelineSnapshotLikeDao.queryBuilder().where(TimelineSnapshotLikeDao.Properties.SnapshotId.eq(currentSnapshot.id), TimelineSnapshotLikeDao.Properties.SnapshotPostId.`in`(removePostIds)).buildDelete().executeDeleteWithoutDetachingEntities()
        }

        // Update the snapshot's timestamps and mark it as up to date.
        currentSnapshot.oldContentMarkerTimestamp = currentSnapshot.mostRecentActivityTimestamp
        currentSnapshot.mostRecentActivityTimestamp = allPosts[0].timestamp
        currentSnapshot.isOutdated = false
        timelineSnapshotDao.update(currentSnapshot)

        loadSnapshot(currentSnapshot)
        // Jumps to the top, where the merged posts were added.
        listView.setSelection(0)

        if (this.newActivityButtonShowing)
            this.hideNewActivityButton()
    }

    /**
     * Appends one page of older posts to the current snapshot, given the DTOs returned for a
     * load-more request, then reloads the list. Without a snapshot it rebuilds instead.
     */
    fun insertOlderActivity(olderActivity: Collection<TimelinePostDto>) {
        val currentEvent = EFApp.instance.selectedEvent ?: return
        var currentSnapshot = this.getCurrentSnapshot()
        if (currentSnapshot == null) {
            Timber.e("Unable to load snapshot in order to append earlier activity: creating new snapshot.")
            createAndLoadSnapshot()
            return
        }

        // A short page means there are no older posts left to load.
        if (olderActivity.size < pageSize) {
            showLoadMoreIndicator = false
        }
        val daoSession = EFApp.instance.daoSession
        val postIds = HashSet<String?>()
        // Only ids are taken from the DTOs; the posts themselves are read back from the local
        // table below, so only ids found there are appended.
        for (postDto in olderActivity) {
            if (postDto.post != null) {
                postIds.add(postDto.post!!.id)
            }
        }

        val timelinePostDao = daoSession.timelinePostDao
        val timelineComment = daoSession.timelineCommentDao
        val timelineLike = daoSession.timelineLikeDao
        val timelineSnapshotPostDao = daoSession.timelineSnapshotPostDao
        val timelineSnapshotCommentDao = daoSession.timelineSnapshotCommentDao
        val timelineSnapshotLikeDao = daoSession.timelineSnapshotLikeDao
        val timelineSnapshotDao = daoSession.timelineSnapshotDao

        // Retrieve the older posts and move the snapshot's oldest timestamp
        val builder = timelinePostDao.queryBuilder().where(TimelinePostDao.Properties.EventId.eq(currentEvent.id), TimelinePostDao.Properties.Id.`in`(postIds)).orderDesc(TimelinePostDao.Properties.Timestamp).limit(pageSize)
        if ((timelineEventItemId ?: 0L) > 0) {
            builder.where(TimelinePostDao.Properties.EventItemId.isNotNull(), TimelinePostDao.Properties.EventItemId.eq(timelineEventItemId))
        }
        val allPosts = builder.list()
        if (allPosts.isNotEmpty()) {
            currentSnapshot.oldestPostTimestamp = allPosts[allPosts.size - 1].timestamp
            timelineSnapshotDao.update(currentSnapshot)
        }

        // Check whether any of the older posts can be shown. If all of them are from
        // muted users or have been removed, another page is requested below.
        var foundViewableActivity = false
        var allPostsQry: QueryBuilder<TimelineComment>
        var allLinksQry: QueryBuilder<TimelineLike>
        // One post by an unmuted author that is not removed is enough; loadSnapshot applies the
        // same two filters when it builds the list.
        for (post in allPosts) {
            val userId = post.userId
            val userIsMuted = EFAccountManager.isMutedUserId(userId)
            val postIsRemoved = post.isRemoved != null && post.isRemoved
            if (!userIsMuted && !postIsRemoved) {
                foundViewableActivity = true
                break
            }
        }

        // Append older activity for this snapshot
        val ids = HashSet<String?>()
        for (post in allPosts) {
            ids.add(post.id)
        }
        allPostsQry = timelineComment.queryBuilder()
        allPostsQry.where(TimelineCommentDao.Properties.TimelinePostId.`in`(ids))
        val inCommentsQry = allPostsQry.list()
        allLinksQry = timelineLike.queryBuilder()
        allLinksQry.where(TimelineLikeDao.Properties.TimelinePostId.`in`(ids))
        val inlinksQry = allLinksQry.list()
        val snapshotId = currentSnapshot.id
        val snapshotPostArr = Tools.convertTimelinePostsToSnapshot(snapshotId!!, allPosts)
        val snapshotCommentArr =
            Tools.convertTimelineCommentsToSnapshot(snapshotId, inCommentsQry)
        val snapshotLikeArr = Tools.convertTimelineLikesToSnapshot(snapshotId, inlinksQry)
        // Unlike insertNewActivity, these use plain insertInTx.
        timelineSnapshotPostDao.insertInTx(snapshotPostArr)
        timelineSnapshotCommentDao.insertInTx(snapshotCommentArr)
        timelineSnapshotLikeDao.insertInTx(snapshotLikeArr)

        // We didn't get any new items, which means there are no older posts to
        // show. Therefore, we'll just disable "Load more."
        if (allPosts.isEmpty()) {
            Timber.e("Expected earlier timeline activity, but couldn't find any.")
            showLoadMoreIndicator = false
        } else if (!allPosts.isEmpty() && !foundViewableActivity) {
            Timber.d(
                    "Earlier timeline activity was received, but " +
                            "all of it is either from muted users or has been " +
                            "moderated."
            )
            updateTimelineFromAPI(LoadType.LOAD_MORE)
        }

        // Reload the snapshot with the appended posts.
        loadSnapshot(this.getCurrentSnapshot())
    }

    /**
     * Inserting the newly composed post into the current snapshot.
     * @param newPostId string id for the newly composed post.
     */
    private fun insertNewlyComposedPost(newPostId: String) {
        // Without a selected event, nothing is done.
        val currentEvent = EFApp.instance.selectedEvent
        if (currentEvent == null) {
            return
        }

        // This check is outside the try block below, so a blank id throws IllegalArgumentException
        // to the caller.
        if (newPostId.isBlank()) {
            throw IllegalArgumentException("NewPostId is required.")
        }

        val currentSnapshot = this.getCurrentSnapshot()
        if (currentSnapshot == null) {
            Timber.e("Unable to load snapshot in order to insert newly-composed post: creating new snapshot.")
            createAndLoadSnapshot()
            return
        }

        try {
            val daoSession = EFApp.instance.daoSession
            // The composed post must already be in the local table; if it is not, nothing is
            // inserted.
            val post = daoSession.timelinePostDao.queryBuilder().where(TimelinePostDao.Properties.Id.eq(newPostId)).unique()
            if (post == null) {
                Timber.e("Expected newly-composed post with ID $newPostId, but couldn't find it.")
                return
            }

            // Add the new post to every snapshot of the event's main timeline and, if the post
            // is tagged, of its event item's timeline.
            val builder = daoSession.timelineSnapshotDao.queryBuilder().where(TimelineSnapshotDao.Properties.EventId.eq(currentEvent.id))
            if ((post.eventItemId ?: 0L) > 0) {
                builder.whereOr(TimelineSnapshotDao.Properties.EventItemId.isNull(),
                        TimelineSnapshotDao.Properties.EventItemId.eq(0L),
                        TimelineSnapshotDao.Properties.EventItemId.eq(post.eventItemId))
            } else {
                builder.whereOr(TimelineSnapshotDao.Properties.EventItemId.isNull(),
                        TimelineSnapshotDao.Properties.EventItemId.eq(0L))
            }

            val applicableSnapshots = builder.list()
            if (applicableSnapshots.isNotEmpty()) {
                val newSnapshotPosts = ArrayList<TimelineSnapshotPost>()
                var reloadCurrentSnapshot = false
                for (snapshot in applicableSnapshots) {
                    // One snapshot row is made per matching snapshot, each tied to that snapshot's
                    // id.
                    newSnapshotPosts.add(Tools.convertTimelinePostToSnapshot(snapshot.id!!, post))
                    if (snapshot.id == currentSnapshot.id) {
                        // We just updated the currently-active snapshot. We'll need to reload that after making the update.
                        reloadCurrentSnapshot = true
                    }
                }
                daoSession.timelineSnapshotPostDao.insertInTx(newSnapshotPosts)

                // Only the shown snapshot is reloaded; the others pick up the post the next time
                // they are loaded.
                if (reloadCurrentSnapshot)
                    loadSnapshot(currentSnapshot)
            } else {
                Timber.w("Tried to insert newly-composed post but no applicable snapshots were found.")
            }
        } catch (e: Exception) {
            // Failures from the lookup or the inserts are logged here without the exception, and
            // the list is left as it was.
            Timber.e("Unable to load newly-composed post with ID $newPostId")
        }
    }

    /**
     * Replaces this timeline's snapshot with a fresh one built from the newest stored posts,
     * resets paging, and shows it. With ignoreDiscontinuities true, posts at or before the last
     * discontinuity are kept instead of forcing a refresh.
     */
    fun createAndLoadSnapshot(ignoreDiscontinuities: Boolean = false) {
        val currentEvent = EFApp.instance.selectedEvent ?: return
        try {
            // Deletion comes first, so on the early returns below the timeline has no snapshot,
            // and the next getCurrentSnapshot returns null and leads to another rebuild.
            deleteExistingSnapshots()
            var timelineSnapshot: TimelineSnapshot
            val daoSession = EFApp.instance.daoSession

            // Prepare posts, comments, and like components
            val timelinePostDao = daoSession.timelinePostDao
            val timelineComment = daoSession.timelineCommentDao
            val timelineLike = daoSession.timelineLikeDao
            val snapshotPosts = daoSession.timelineSnapshotPostDao
            val snapshotComments = daoSession.timelineSnapshotCommentDao
            val snapshotLinks = daoSession.timelineSnapshotLikeDao
            // Non-removed posts of the event, narrowed to the item on item timelines, newest
            // first, at most pageSize.
            val builder = timelinePostDao.queryBuilder().where(TimelinePostDao.Properties.EventId.eq(currentEvent.id), TimelinePostDao.Properties.IsRemoved.notEq(true))
            if ((timelineEventItemId ?: 0L) > 0) {
                builder.where(TimelinePostDao.Properties.EventItemId.isNotNull(), TimelinePostDao.Properties.EventItemId.eq(timelineEventItemId))
            }

            builder.orderDesc(TimelinePostDao.Properties.Timestamp).limit(pageSize)
            val allPosts = builder.list()

            // Check for discontinuity for these posts. Remove anything that violates this condition.
            if (!ignoreDiscontinuities) {
                val disconTimestamp = currentEvent.lastSocialTimelineDiscontinuity
                if (disconTimestamp != null && disconTimestamp > 0) {
                    val toRemove = ArrayList<TimelinePost>()
                    for (p in allPosts) {
                        val posted = p.timestamp!!
                        if (posted <= disconTimestamp) {
                            toRemove.add(p)
                        }
                    }
                    if (toRemove.isNotEmpty()) {
                        allPosts.removeAll(toRemove)

                        // Continuity is now broken. Force a full refresh.
                        this.refresh.isRefreshing = true
                        updateTimelineFromAPI(LoadType.FULL_REFRESH)
                        return
                    }
                }
            }

            // One automatic refresh is allowed per fragment instance. If the table is still empty
            // after it, an empty snapshot is built and loadSnapshot shows the no-items screen.
            if (allPosts.isEmpty() && !hasAutoRefreshedEmptyList) {
                // Nothing was found in the database, so refresh once from the API.
                hasAutoRefreshedEmptyList = true
                this.refresh.isRefreshing = true
                updateTimelineFromAPI(LoadType.FULL_REFRESH)
                return
            }

            // The snapshot's newest and oldest post timestamps come from the first and last loaded
            // posts, and both are null when nothing was found. The id is passed as null and filled
            // in by the insert, and the ids used below depend on that.
            timelineSnapshot = TimelineSnapshot(
                    null,
                    currentEvent.id,
                    timelineEventItemId,
                    if (allPosts.isEmpty())
                        null
                    else
                        allPosts[0].timestamp,
                    if (allPosts.isEmpty())
                        null
                    else
                        allPosts[allPosts.size - 1].timestamp,
                    null,
                    false
            )
            daoSession.timelineSnapshotDao.insert(timelineSnapshot)

            val ids = HashSet<String?>()
            for (p in allPosts) {
                ids.add(p.id)
            }
            val allCommentsQry = timelineComment.queryBuilder()
            allCommentsQry.where(TimelineCommentDao.Properties.TimelinePostId.`in`(ids))
            val inCommentsQry = allCommentsQry.list()
            val allLinksQry = timelineLike.queryBuilder()
            allLinksQry.where(TimelineLikeDao.Properties.TimelinePostId.`in`(ids))
            val inlinksQry = allLinksQry.list()
            // Every copied post, comment and like row carries the new snapshot's id, which is how
            // loadSnapshot, trimming and deletion find them.
            val snapshotPostArr = Tools.convertTimelinePostsToSnapshot(timelineSnapshot.id!!, allPosts)
            val snapshotCommentArr = Tools.convertTimelineCommentsToSnapshot(timelineSnapshot.id!!, inCommentsQry)
            val snapshotLinkArr = Tools.convertTimelineLikesToSnapshot(timelineSnapshot.id!!, inlinksQry)
            snapshotPosts.insertInTx(snapshotPostArr)
            snapshotComments.insertInTx(snapshotCommentArr)
            snapshotLinks.insertInTx(snapshotLinkArr)
            // A new snapshot restarts paging from its own oldest post, so the load-more row
            // returns, the scroll trigger is re-armed and any stored next-page URL is dropped.
            showLoadMoreIndicator = true
            hasLoadedMore = false
            loadMoreNextPageUrl = null

            // The fresh snapshot already holds the newest stored posts, so the button has nothing
            // left to offer.
            if (this.newActivityButtonShowing)
                this.hideNewActivityButton()

            loadSnapshot(timelineSnapshot)
        } catch (e: Exception) {
            Timber.e(e, "Failed to create snapshot")
            // A failure leaves whatever list was shown before and tells the user with a toast.
            this.activity?.toast(R.string.ErrorFailedToLoadTimeline)
        }
    }

    private fun loadSnapshot(snap: TimelineSnapshot?) {
        // Without an activity or a selected event, the list is left as it is.
        val ctx = this.activity ?: return
        val e = EFApp.instance.selectedEvent ?: return
        // A null snapshot leads to a rebuild, and that rebuild calls back into this method with
        // the snapshot it created.
        if (snap == null) {
            Timber.e("Cannot load snapshot: the provided snapshot was null.")
            createAndLoadSnapshot()
            return
        }

        try {
            val daoSession = EFApp.instance.daoSession

            // The social profiles are collected again for the posts of this snapshot.
            socialProfiles.clear()

            val timelineSnapshotPosts = daoSession.timelineSnapshotPostDao
            val timelineSnapshotComments = daoSession.timelineSnapshotCommentDao

            // Used to determine if there's anything available to show beyond the top post snapshots.
            var postSnapQry =
                timelineSnapshotPosts.queryBuilder().where(TimelineSnapshotPostDao.Properties.SnapshotId.eq(snap.id))
            postSnapQry.orderDesc(TimelineSnapshotPostDao.Properties.Timestamp)
            val unfilteredPosts = postSnapQry.list()

            // Build the DTO list.
            postSnapQry =
                timelineSnapshotPosts.queryBuilder().where(
                    TimelineSnapshotPostDao.Properties.SnapshotId.eq(snap.id),
                    TimelineSnapshotPostDao.Properties.IsRemoved.notEq(true),
                    TimelineSnapshotPostDao.Properties.UserId.notIn(EFAccountManager.getMutedUsersList())
                )
            postSnapQry.orderDesc(TimelineSnapshotPostDao.Properties.Timestamp)
            val allPosts = postSnapQry.list()

            val userIds = HashSet<String>()
            val allItems = ArrayList<TimelineSnapshotPostDto>()
            var dto: TimelineSnapshotPostDto
            for (post in allPosts) {
                // Each post runs its own comment query, so building the list costs one query per
                // post.
                dto = TimelineSnapshotPostDto(snap.id, post)

                // Locate the comments associated with this post, most recent first.
                val commentQry = timelineSnapshotComments.queryBuilder()
                commentQry.where(
                    TimelineSnapshotCommentDao.Properties.SnapshotId.eq(snap.id),
                    TimelineSnapshotCommentDao.Properties.SnapshotPostId.eq(post.postId),
                    TimelineSnapshotCommentDao.Properties.IsRemoved.notEq(true),
                    TimelineSnapshotCommentDao.Properties.UserId.notIn(EFAccountManager.getMutedUsersList())
                )
                commentQry.orderDesc(TimelineSnapshotCommentDao.Properties.PostedOn)

                // Keep track of the total number of comments locatable for this post,
                // so that the UI can display how many hidden comments exist beyond
                // the two latest.
                val comments = commentQry.list()
                // visibleComments counts every visible comment, while the DTO keeps only the two
                // newest for the row. Example: five comments give visibleComments 5 and comments
                // holding the first two.
                dto.visibleComments = comments.size
                if (comments.size <= 2) {
                    dto.comments = comments
                } else {
                    dto.comments = ArrayList(comments.subList(0, 2))
                }

                // Make sure we load the social profile so that the UI will have it
                // when it's displaying just this feed post.
                userIds.add(post.userId)
                dto.comments?.forEach {
                    c -> userIds.add(c.userId)
                }

                allItems.add(dto)
            }

            // Profiles are keyed by profile id, which the adapter looks up by post or comment
            // userId. A row whose author is missing from the map is hidden rather than drawn
            // without a name.
            val profileList = Tools.locateEventUserProfilesList(daoSession, e.id, ArrayList(userIds))
            profileList.forEach {
                socialProfiles[it.profile.id] = it
            }

            this.listItems.clear()
            this.listItems.addAll(allItems)

            // Scan the list of visible items to determine where the "update marker timestamp" is.
            // Make sure it's not the very latest item. If it's not and it's found, add a new entry above
            // the spot where it was found.
            val maxPosTimestamp = snap.oldContentMarkerTimestamp
            if (maxPosTimestamp != null && maxPosTimestamp > 0) {
                var index = 0

                for (timelineDto in this.listItems) {
                    if (timelineDto.post != null) {
                        val timestamp = timelineDto.post!!.timestamp
                        if (timestamp != null && timestamp <= maxPosTimestamp) {
                            break
                        }

                        index++
                    }
                }

                // The upper bound also keeps the divider from sitting just above the last item.
                if (index > 0 && index < this.listItems.size - 1) {
                    // Not at the very top or bottom of list.
                    val oldDto = TimelineSnapshotPostDto(null, TimelineSnapshotPost(null, null, "__ID_OLD_CONTENT", null, null, null, null, null, null, null, null, null, null, null, null, null, null))
                    this.listItems.add(index, oldDto)
                }
            }

            // In every other case the flag keeps its earlier value, which insertOlderActivity may
            // already have set to false.
            if (unfilteredPosts.isEmpty()) {
                // The snapshot has no posts at all, so there is nothing more to load.
                showLoadMoreIndicator = false
            } else if (allPosts.isEmpty()) {
                // The snapshot has posts, but none of them can be shown. Older posts
                // might still be worth loading, so show the "load more" indicator.
                showLoadMoreIndicator = true
            }

            // Insert an item to serve as a "Load More" button.
            if (showLoadMoreIndicator) {
                // Appended last so the scroll listener sees it as the final row and starts the
                // next page when it comes into view.
                this.listItems.add(TimelineSnapshotPostDto(null, TimelineSnapshotPost(null, null, "__ID_LOAD_MORE", null, null, null, null, null, null, null, null, null, null, null, null, null, null)))
            }

            if (adapter == null) {
                // The adapter wraps listItems by reference, so later reloads only change that list
                // and notify it.
                adapter = TimelineAdapter(ctx, R.layout.listitem_timeline_post, listItems)
                listView.adapter = adapter
            } else {
                adapter!!.notifyDataSetChanged()
            }

            // Ends any pull-to-refresh spinner started by a refresh that led here.
            this.refresh.isRefreshing = false

            // A snapshot can be flagged outdated while the button is hidden, for example after the
            // fragment was recreated, so the button is brought back here.
            if (!newActivityButtonShowing && newActivityAvailable()) {
                // Snapshot isn't showing the new activity button, but snapshot indicates latest
                // posts are available. Show button.
                showNewActivityButton()
            }
            // The load-more row counts as an item, so the empty screen only appears when there are
            // no visible posts and no more pages to load.
            if (listItems.isEmpty()) {
                // Show the no items screen
                if ((timelineEventItemId ?: 0L) > 0) {
                    this.noItemsIcon.show()
                    // The [session] placeholder in the message is replaced with the event's
                    // singular term for a session.
                    this.noItemsText.showText(
                        getString(R.string.TimelineNoItemsSession).replace(
                        "[session]",
                        EventTerminologyHelper.getSessionName(
                            ctx,
                            EventTerminologyHelper.TerminologyStyle.SINGULAR
                        ), false
                    ))
                    this.noItemsSubtext.show()
                } else {
                    this.noItemsIcon.show()
                    this.noItemsText.showText(getString(R.string.TimelineNoItemsEvent))
                    this.noItemsSubtext.show()
                }
            } else {
                // Ensure no items screen is hidden
                this.noItemsIcon.hide()
                this.noItemsText.hide()
                this.noItemsSubtext.hide()
            }
        } catch (e1: Exception) {
            // Failures are only logged; the list keeps whatever it showed before.
            Timber.e(e1, "Failed to load snapshot")
        }
    }

    /**
     * Removes every snapshot of this timeline, main or item, using the same scope as
     * getCurrentSnapshot.
     */
    private fun deleteExistingSnapshots() {
        val currentEvent = EFApp.instance.selectedEvent ?: return
        val daoSession = EFApp.instance.daoSession
        val snapshotDao = daoSession.timelineSnapshotDao
        val builder = snapshotDao.queryBuilder().where(TimelineSnapshotDao.Properties.EventId.eq(currentEvent.id))
        if ((timelineEventItemId ?: 0L) > 0) {
            builder.where(TimelineSnapshotDao.Properties.EventItemId.isNotNull(), TimelineSnapshotDao.Properties.EventItemId.eq(timelineEventItemId))
        } else {
            builder.whereOr(TimelineSnapshotDao.Properties.EventItemId.isNull(), TimelineSnapshotDao.Properties.EventItemId.eq(0L))
        }

        val toDelete = builder.list()
        val ids = HashSet<Long?>()
        for (s in toDelete) {
            ids.add(s.id)
        }
        // Child rows go first, matched by snapshot id, then the snapshot rows. The bulk deletes
        // run as SQL without detaching entity objects already held in the session.
        daoSession.timelineSnapshotPostDao.queryBuilder().where(TimelineSnapshotPostDao.Properties.SnapshotId.`in`(ids)).buildDelete().executeDeleteWithoutDetachingEntities()
        daoSession.timelineSnapshotCommentDao.queryBuilder().where(TimelineSnapshotCommentDao.Properties.SnapshotId.`in`(ids)).buildDelete().executeDeleteWithoutDetachingEntities()
        daoSession.timelineSnapshotLikeDao.queryBuilder().where(TimelineSnapshotLikeDao.Properties.SnapshotId.`in`(ids)).buildDelete().executeDeleteWithoutDetachingEntities()
        daoSession.timelineSnapshotDao.deleteInTx(toDelete)
    }

    /**
     * Writes the flag into the stored snapshot so other screens and later loads see it, then syncs
     * the button with it.
     */
    private fun setSnapshotOutdated(isOutdated: Boolean) {
        // Store the outdated flag on the current snapshot
        var s = this.getCurrentSnapshot()
        if (s != null) {
            s.isOutdated = isOutdated
            EFApp.instance.daoSession.timelineSnapshotDao.update(s)
        }

        // The button is shown only when the stored flag reads true, and hidden only when clearing
        // the flag while it is showing.
        if (isOutdated && newActivityAvailable()) {
            showNewActivityButton()
        } else if (!isOutdated && newActivityButtonShowing) {
            hideNewActivityButton()
        }
    }

    /**
     * Returns true if the current snapshot is marked as outdated.
     */
    fun newActivityAvailable(): Boolean {
        // A missing snapshot or a null flag both count as false.
        var s = getCurrentSnapshot()
        return s?.isOutdated != null && s.isOutdated!!
    }

    /**
     * Maps each load type to fetch arguments. A full refresh has no cursor. Load more passes the
     * snapshot's oldest post timestamp and the stored next-page URL. The new-activity check passes
     * no event item and the event's socialTimelineCursor, so it looks at the whole event even on
     * an item timeline.
     */
    private fun updateTimelineFromAPI(loadType: LoadType) {
        val a = this.activity ?: return
        val e = EFApp.instance.selectedEvent ?: return
        when (loadType) {
            TimelineFragment.LoadType.FULL_REFRESH -> fetchTimelinePosts(a, e, timelineEventItemId, null, loadType, null)
            TimelineFragment.LoadType.LOAD_MORE -> {
                val currentSnapshot = this.getCurrentSnapshot()
                // Load more needs a snapshot for its cursor; without one, nothing is fetched.
                if (currentSnapshot == null) {
                    Timber.e("Failed to load snapshot.")
                    return
                }
                fetchTimelinePosts(a, e, timelineEventItemId, currentSnapshot.oldestPostTimestamp, loadType, loadMoreNextPageUrl)
            }
            TimelineFragment.LoadType.NEW_ACTIVITY -> fetchTimelinePosts(a, e, null, e.socialTimelineCursor, loadType, null)
        }
    }

    private fun fetchTimelinePosts(
        ctx: Context,
        event: Event,
        eventItemId: Long?,
        cursor: Long?,
        loadType: LoadType,
        explicitUrl: String?
    ) {
        // Each call starts a coroutine in a new CoroutineScope on the IO dispatcher, which is not
        // tied to the fragment's lifecycle. The fragment is passed along so the task can reach it.
        val frag = this@TimelineFragment
        CoroutineScope(Dispatchers.IO).launch { fetchTimelinePostsTask(ctx, event, eventItemId, cursor, loadType, explicitUrl, frag) }
    }

    /**
     * Called as part of a click action that opens the post associated with the provided post ID.
     */
    private fun openPost(id: String) {
        val a = this.activity ?: return
        val currentEvent = EFApp.instance.selectedEvent
        if(currentEvent == null) {
            return
        }

        // Phones open a separate detail activity, while tablets swap the detail pane inside the
        // current screen.
        if (!EFApp.instance.isTabletMode) {
            val posti = Intent(a, TimelinePostDetailActivity::class.java)
            posti.putExtra("PostID", id)
            posti.putExtra("ContextEventID", currentEvent.id!!)
            startActivity(posti)
        } else {
            val timelinePostDetailFragment = TimelinePostDetailFragment()
            val postdetailBundle = Bundle()
            postdetailBundle.putString("PostID", id)
            timelinePostDetailFragment.arguments = postdetailBundle

            // With no fragment manager, nothing is opened.
            fragmentManager
                ?.beginTransaction()
                ?.replace(R.id.detailFragmentStub, timelinePostDetailFragment, "TimelinePostDetailFragment")
                ?.commit()
        }
    }

    /**
     * Called as part of a click action that opens the social profile of the user with the provided user ID.
     */
    private fun openProfile(id: String) {
        val e = EFApp.instance.selectedEvent ?: return
        if (!EFApp.instance.isTabletMode) {
            val profile = Intent(activity, SocialProfileActivity::class.java)
            profile.putExtra("UserID", id)
            profile.putExtra("EventID", e.id!!)
            profile.putExtra("ContextEventID", e.id!!)
            startActivity(profile)
        } else {
            // On tablets an existing profile pane is reused and given the new user, instead of
            // being replaced by a new fragment.
            val fragment = fragmentManager?.findFragmentByTag("SocialProfileFragment")
            var socialProfile = fragment as? SocialProfileFragment

            if (socialProfile == null) {
                // The social profile fragment doesn't exist yet. Build it from scratch.
                socialProfile = SocialProfileFragment()
                val socialProfileBundle = Bundle()
                socialProfileBundle.putString("UserID", id)
                socialProfile.arguments = socialProfileBundle

                fragmentManager
                    ?.beginTransaction()
                    ?.replace(R.id.detailFragmentStub, socialProfile, "SocialProfileFragment")
                    ?.commit()
            } else {
                // Social profile fragment exists. Set fragment parameters and load.
                socialProfile.setContent(null, id, e.id!!)
                socialProfile.loadDetails()
            }
        }
    }

    private fun openEventItem(id: Long) {
        if (this.activity == null) return
        val daoSession = EFApp.instance.daoSession
        // The id is looked up as a session first, then as an exhibitor, then as a speaker; the
        // first match decides which detail screen opens.
        val session = daoSession.sessionDao.load(id)
        val exhibitor = if (session == null) daoSession.exhibitorDao.load(id) else null
        val speaker = if (session == null && exhibitor == null) daoSession.speakerDao.load(id) else null
        if (session == null && exhibitor == null && speaker == null) {
            Timber.e("Event item not found: $id")
            return
        }

        if (!EFApp.instance.isTabletMode) {
            val intent: Intent
            if (session != null) {
                intent = Intent(activity, SessionDetailActivity::class.java)
                intent.putExtra("SessionID", id)
            } else if (exhibitor != null) {
                intent = Intent(activity, ExhibitorDetailActivity::class.java)
                intent.putExtra("ExhibitorID", id)
            } else if (speaker != null) {
                intent = Intent(activity, SpeakerDetailActivity::class.java)
                intent.putExtra("SpeakerID", id)
            } else {
                return
            }
            startActivity(intent)
        } else {
            if (session != null) {
                val detail = SessionDetailFragment()
                val detailArgs = Bundle()
                detailArgs.putLong("SessionID", id)
                detail.arguments = detailArgs

                fragmentManager
                        ?.beginTransaction()
                        ?.replace(R.id.detailFragmentStub, detail, "SessionDetailFragment")
                        ?.commit()

            } else if (exhibitor != null) {
                val detail = ExhibitorDetailFragment()
                val detailArgs = Bundle()
                detailArgs.putLong("ExhibitorID", id)
                detail.arguments = detailArgs

                fragmentManager
                        ?.beginTransaction()
                        ?.replace(R.id.detailFragmentStub, detail, "ExhibitorDetailFragment")
                        ?.commit()
            } else if (speaker != null) {
                val detail = SpeakerDetailFragment()
                val detailArgs = Bundle()
                detailArgs.putLong("SpeakerID", id)
                detail.arguments = detailArgs

                fragmentManager
                        ?.beginTransaction()
                        ?.replace(R.id.detailFragmentStub, detail, "SpeakerDetailFragment")
                        ?.commit()
            }
        }
    }

    private fun openPhoto(url: String) {
        val a = this.activity ?: return
        val i = Intent(a, PhotoViewerActivity::class.java)
        i.putExtra("URL", url)
        startActivity(i)
    }

    private fun openCommentActivity(postId: String) {
        val a = this.activity ?: return
        val e = EFApp.instance.selectedEvent ?: return
        // Approval is checked before the composer opens, as for likes and new posts.
        if (!EFAccountManager.isApprovedForSocialFeatures(e.id!!)) {
            // User needs to be approved before commenting on a post.
            this.displayApprovalPrompt()
            return
        }
        val i = Intent(a, TimelineCommentComposeActivity::class.java)
        i.putExtra("PostID", postId)
        // onActivityResult here only handles the compose-post request code, so this result is not
        // processed in this class.
        startActivityForResult(i, Constants.REQUEST_CODE_COMPOSE_COMMENT)
    }

    private fun openAccountSalesPitch(loginMessage: String) {
        val a = this.activity ?: return
        val e = EFApp.instance.selectedEvent ?: return
        // The login message string tells the login chooser which action the user attempted.
        val compose = Intent(a, AccountLoginChooserActivity::class.java)
        compose.putExtra("LoginMessage", loginMessage)
        compose.putExtra("EventID", e.id!!)
        startActivity(compose)
    }

    private fun displayApprovalPrompt() {
        val fragmentManager = this.fragmentManager ?: return
        val yesNoDialog = MultiButtonDialogFragment.newInstance()
        val args = Bundle()
        args.putInt("iconId", 0)
        args.putString("title", getString(R.string.DialogUnapprovedTitle))
        args.putString("message", getString(R.string.DialogUnapprovedMessageTimeline))
        args.putString("yesButtonText", getString(android.R.string.ok))
        // The negative button, labelled as a status check, starts checkApprovalStatus; the
        // positive button just closes the dialog.
        args.putString("noButtonText", getString(R.string.DialogUnapprovedCheckStatus))
        yesNoDialog.arguments = args
        yesNoDialog.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                // Close dialog.
            }

            override fun onNegativeActionSelected() {
                checkApprovalStatus()
            }

            override fun onNeutralActionSelected() {
                // not implemented
            }
        })
        yesNoDialog.show(fragmentManager, "YesNoDialogFragment")
    }

    private fun checkApprovalStatus() {
        val a = this.activity ?: return
        val currentEvent = EFApp.instance.selectedEvent
        val eventId: Long
        if (currentEvent == null || currentEvent.id == null) {
            return
        }

        // currentEvent.id was checked for null just above.
        eventId = currentEvent.id

        val fragmentManager = this.fragmentManager
        if (fragmentManager != null) {
            val message = getString(R.string.DialogMessageCheckingApprovalStatus)
            val loadingDialog = LoadingDialogFragment.newInstance(message)
            // A loading dialog is shown when a fragment manager is present; the task is started
            // whether or not it is.
            loadingDialog.show(fragmentManager, "LoadingDialogFragment")
        }

        val frag = this@TimelineFragment
        // The network check runs on the IO dispatcher and is handed this fragment.
        CoroutineScope(Dispatchers.IO).launch {
            checkApprovalStatusTask(a, eventId, frag)
        }
    }

    /**
     * Applies a like to a timeline post.
     */
    private fun likePost(postId: String) {
        // Applies the like locally first, in the list item, every snapshot copy and the stored
        // post, then broadcasts and sends it to the server, so the heart changes without waiting
        // for the network.
        val a = this.activity ?: return
        val e = EFApp.instance.selectedEvent ?: return
        if (!EFAccountManager.isApprovedForSocialFeatures(e.id!!)) {
            // User needs to be approved before liking a post.
            this.displayApprovalPrompt()
            return
        }

        val daoSession = EFApp.instance.daoSession
        val currentSnapshot = this.getCurrentSnapshot()

        if (currentSnapshot == null) {
            Timber.e("Failed to like post, unable to find snapshot")
            return
        }

        try {
            // Update liked by user state using snapshot post dto.
            for (p in listItems) {
                if (p.post?.postId == postId) {
                    p.post?.likedByUser = true
                    break
                }
            }

            // Update liked by user state using timeline post snapshot.
            val query = daoSession.timelineSnapshotPostDao.queryBuilder().where(TimelineSnapshotPostDao.Properties.PostId.eq(postId))
            val postSnapshotResults = query.list()
            val snapIds = HashSet<Long?>()
            for (s in postSnapshotResults) {
                snapIds.add(s.snapshotId)
                s.likedByUser = true
                s.likesCount = if (s.likesCount == null) 1 else s.likesCount!! + 1
            }
            // The snapshot ids collected in this loop are used below to add one like row per
            // snapshot.
            daoSession.timelineSnapshotPostDao.insertOrReplaceInTx(postSnapshotResults)

            // Update liked by user state using timeline post.
            val timelinePostResults = daoSession.timelinePostDao.queryBuilder().where(TimelinePostDao.Properties.Id.eq(postId)).unique()
            if (timelinePostResults != null) {
                timelinePostResults.likedByUser = true
                timelinePostResults.likesCount = if (timelinePostResults.likesCount == null) 1 else timelinePostResults.likesCount!! + 1
                daoSession.timelinePostDao.update(timelinePostResults)
            } else {
                Timber.e("Could not find saved TimelinePost in order to like it")
            }

            // Record the current user's like for this post in every snapshot containing it.
            if (this.activity != null) {
                val info = EFAccountManager.getAccountInfo(a)
                if (info != null) {
                    val currentUser = daoSession.userProfileDao.load(info.id)
                    if (currentUser != null) {
                        val values = ArrayList<TimelineSnapshotLike>()
                        for (id in snapIds) {
                            values.add(TimelineSnapshotLike(null, id, postId, currentUser.id))
                        }
                        daoSession.timelineSnapshotLikeDao.insertOrReplaceInTx(values)
                        daoSession.timelineLikeDao.insertOrReplace(TimelineLike(null, postId, currentUser.id))
                    }
                }
            }
        } catch (e1: Exception) {
            // Any failure here returns before the redraw, the broadcast and the server call.
            Timber.e(e1, "Failed to like post")
            return
        }

        // Trigger a list view update so that our "like" marker actually shows up.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }

        // Other registered timeline screens for this event get the update broadcast; this
        // fragment's receiver only shows the button when the snapshot is outdated.
        EFApp.instance.sendUpdateBroadcast("RD_Palermo_Timeline", null, e.id, true)

        // Apply like on server.
        likePostAPI(postId)
    }

    /**
     * Applies a like to a timeline post on the server.
     *
     * Called from [likePost].
     */
    private fun likePostAPI(postId: String) {
        val a = this.activity ?: return
        CoroutineScope(Dispatchers.IO).launch {
            likePostTask(a, postId)
        }
    }

    /**
     * Removes a like from a timeline post.
     */
    private fun unlikePost(postId: String) {
        val a = this.activity ?: return
        val e = EFApp.instance.selectedEvent ?: return
        // Approval is checked before unliking, as for liking.
        if (!EFAccountManager.isApprovedForSocialFeatures(e.id!!)) {
            // User needs to be approved before un-liking a post.
            this.displayApprovalPrompt()
            return
        }

        val daoSession = EFApp.instance.daoSession
        val currentSnapshot = this.getCurrentSnapshot()

        if (currentSnapshot == null) {
            Timber.e("Failed to unlike post, unable to find snapshot")
            return
        }

        try {
            // update liked by user state using a snapshot post dto.
            for (p in this.listItems) {
                if (p.post?.postId == postId) {
                    p.post?.likedByUser = false
                    break
                }
            }

            // Update liked by user state using a timeline post snapshot.
            val query = daoSession.timelineSnapshotPostDao.queryBuilder().where(TimelineSnapshotPostDao.Properties.PostId.eq(postId))
            val postSnapshotResults = query.list()
            for (s in postSnapshotResults) {
                s.likedByUser = false
                // The count is decreased but never below 0: 3 becomes 2, while 0 or null become 0.
                s.likesCount = if (s.likesCount == null) 0 else if (s.likesCount!! > 0) s.likesCount!! - 1 else 0
            }
            daoSession.timelineSnapshotPostDao.insertOrReplaceInTx(postSnapshotResults)

            // Update liked by user state using a timeline post.
            val timelinePostResults = daoSession.timelinePostDao.queryBuilder().where(TimelinePostDao.Properties.Id.eq(postId)).unique()
            if (timelinePostResults != null) {
                timelinePostResults.likedByUser = false
                timelinePostResults.likesCount = if (timelinePostResults.likesCount == null) 0 else if (timelinePostResults.likesCount!! > 0) timelinePostResults.likesCount!! - 1 else 0
                daoSession.timelinePostDao.update(timelinePostResults)
            } else {
                Timber.e("Could not find saved TimelinePost in order to unlike it")
            }

            // Remove the current user's like records for this post.
            if (this.activity != null) {
                val info = EFAccountManager.getAccountInfo(a)
                if (info != null) {
                    // Removes this user's like rows for the post, snapshot copies matched by
                    // SnapshotPostId and the main like table by post id.
                    daoSession.timelineSnapshotLikeDao.queryBuilder()
                            .where(
                                TimelineSnapshotLikeDao.Properties.SnapshotPostId.eq(postId),
                                TimelineSnapshotLikeDao.Properties.UserId.eq(info.id)).buildDelete().executeDeleteWithoutDetachingEntities()
                    daoSession.timelineLikeDao.queryBuilder()
                            .where(
                                TimelineLikeDao.Properties.TimelinePostId.eq(postId),
                                TimelineLikeDao.Properties.UserId.eq(info.id)).buildDelete().executeDeleteWithoutDetachingEntities()
                }
            }
        } catch (e1: Exception) {
            // Any failure returns before the redraw, the broadcast and the server call.
            Timber.e(e1, "Failed to unlike post")
            return
        }

        // Trigger a list view update so that our "unlike" marker actually shows up.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }

        EFApp.instance.sendUpdateBroadcast("RD_Palermo_Timeline", null, e.id, true)

        // Remove like on server.
        unlikePostAPI(postId)
    }

    private fun unlikePostAPI(postId: String) {
        val activity = this.activity ?: return
        CoroutineScope(Dispatchers.IO).launch {
            // Calls the two-argument unlikePostAPI overload, which takes the activity and the post
            // id, on the IO dispatcher.
            unlikePostAPI(activity, postId)
        }
    }

    /**
     * Opens the [ReportContentActivity] for the applicable social content object.
     *
     * @param id ID of the item to report, provided as a String.
     *
     * @param contentType The type of the content
     *
     * @param authorId The userId of content author.
     *
     * @param authorName The name of the content author.
     */
    private fun reportContent(
        id: String,
        contentType: String,
        authorId: String,
        authorName: String
    ) {
        val a = this.activity ?: return
        // The report screen receives the content id, its type and the author's id and display
        // name.
        val i = Intent(a, ReportContentActivity::class.java)
        i.putExtra("id", id)
        i.putExtra("ContentType", contentType)
        i.putExtra("UserID", authorId)
        i.putExtra("Name", authorName)
        startActivity(i)
    }

    fun showNewActivityButton() {
        val ctx = this.activity ?: return
        if (newActivityButtonShowing) {
            return
        }

        // The button starts 200 dp above its place and slides down to 0 over 500 ms with a
        // fast-out, slow-in curve.
        val amountToOffset = -1f * Tools.convertDipsIntoPx(ctx, 200)

        // Tapping the button merges the newer posts into the snapshot; the listener is set only
        // while the button is showing.
        newActivityButtonContainer.setOnClickListener(View.OnClickListener {
            insertNewActivity()
        })
        newActivityButtonContainer.show()
        newActivityButtonShowing = true
        newActivityButtonContainer.translationY = amountToOffset
        val translate = ObjectAnimator
                .ofFloat(newActivityButtonContainer, View.TRANSLATION_Y, amountToOffset, 0f)

        translate.interpolator = FastOutSlowInInterpolator()
        translate.duration = 500
        translate.start()
    }

    private fun hideNewActivityButton() {
        val ctx = this.activity ?: return
        if (!newActivityButtonShowing) {
            return
        }

        val amountToOffset = -1f * Tools.convertDipsIntoPx(ctx, 200)

        // The click listener is removed before the slide-out starts, so taps during the animation
        // do nothing.
        newActivityButtonContainer.setOnClickListener(null)
        newActivityButtonContainer.show()
        newActivityButtonShowing = false
        // The animator's start value of 0 is applied when it starts, so it runs from 0 up to the
        // 200 dp offset.
        newActivityButtonContainer.translationY = amountToOffset
        val translate = ObjectAnimator
                .ofFloat(newActivityButtonContainer, View.TRANSLATION_Y, 0f, amountToOffset)
        translate.interpolator = FastOutSlowInInterpolator()
        translate.duration = 500
        translate.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // The container is hidden only after it has slid out of view.
            override fun onAnimationEnd(animation: Animator) {
                newActivityButtonContainer.hide()
            }
        })
        translate.start()
    }

    // ==============================================
    // Inner Types
    // ==============================================

    private class PostViewHolder(
        val card: LinearLayout,
        val authorPhoto: AvatarLayout,
        val name: TextView,
        val timestamp: TextView,
        val taggedContent: TextView,
        val content: TextView,
        val photoContent: ImageView,
        val flag: ImageView,
        val likeButtonContainer: LinearLayout,
        val likeButton: ImageView,
        val likeButtonBackground: ImageView,
        val commentButtonContainer: LinearLayout,
        val commentButton: ImageView,
        val commentButtonBackground: ImageView,
        val likeLabel: TextView,
        val likeTotal: TextView,
        val commentLabel: TextView,
        val commentTotal: TextView,
        val comment1: RelativeLayout,
        val comment2: RelativeLayout,
        val comment1Photo: AvatarLayout,
        val comment1Content: TextView,
        val comment1Timestamp: TextView,
        val comment1Flag: ImageView,
        val comment2Photo: AvatarLayout,
        val comment2Content: TextView,
        val comment2Timestamp: TextView,
        val comment2Flag: ImageView,
        val interactionsTopDivider: View,
        val interactionsBottomDivider: View,
        val oldContentIndicator: TextView,
        val loading: ProgressBar
    )

    /**
     * Draws listItems for the fragment's ListView. As an inner class it reads the fragment's
     * socialProfiles, shared drawables, text sizes, login state and branding color, and routes
     * clicks to the fragment's open, like, unlike, comment and report methods. Rows use one layout
     * inside a FrameLayout, reuse recycled views through a PostViewHolder stored in a tag, and
     * keep per-row ids in view tags that click listeners read when clicked.
     */
    inner class TimelineAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<TimelineSnapshotPostDto>
    ) : ArrayAdapter<TimelineSnapshotPostDto>(ctx, resource, items) {

        /**
         * Captured once when the adapter is created. If it is null, every row is drawn as an empty
         * FrameLayout.
         */
        private val event: Event?
        private val inflater: LayoutInflater
        /**
         * One builder is reused for all comment markup; getView runs on the UI thread, so calls do
         * not overlap.
         */
        private val sb: StringBuilder

        init {
            this.event = EFApp.instance.selectedEvent
            this.sb = StringBuilder()
            this.inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        private fun htmlText(value: String?): String {
            // The text is HTML-escaped before it goes into the bold-name markup, so characters
            // such as < in names or comments show as written.
            return TextUtils.htmlEncode(value.toString())
        }

        override fun isEnabled(position: Int): Boolean {
            // Rows without a post or post id, and the two marker rows, cannot be selected or
            // clicked.
            val id = getItem(position)?.post?.postId ?: return false
            return !id.isBlank() && id != "__ID_LOAD_MORE" && id != "__ID_OLD_CONTENT"
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Use the current time as the relative source for relative timestamps.
            val currentTime = Date().time
            if (this.event == null) {
                return FrameLayout(ctx)
            }

            var dto: TimelineSnapshotPostDto?
            var post: TimelineSnapshotPost? = null
            var l: List<TimelineSnapshotComment>?
            try {
                dto = this.getItem(position)
                if (dto != null) {
                    post = dto.post
                }
                l = dto?.comments
            } catch (e: NullPointerException) {
                Timber.e(e, "List item was null (position: $position)")
                return FrameLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return FrameLayout(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                return FrameLayout(ctx)
            }

            val layout: FrameLayout
            // New rows inflate the item layout into a fresh FrameLayout. A recycled view that is
            // not a FrameLayout cannot hold that layout, so an empty FrameLayout is returned
            // instead.
            if (convertView == null) {
                layout = FrameLayout(ctx)
                this.inflater.inflate(resource, layout, true)
            } else {
                if (convertView !is FrameLayout) {
                    return FrameLayout(ctx)
                }
                layout = convertView
            }

            var viewTag: PostViewHolder
            // The view lookups are done once per row view and cached in the R.id.viewHolder tag
            // for reuse.
            if (layout.getTag(R.id.viewHolder) != null) {
                viewTag = layout.getTag(R.id.viewHolder) as PostViewHolder
            } else {
                viewTag = PostViewHolder(
                        layout.findViewById(R.id.card),
                        layout.findViewById(R.id.authorPhoto),
                        layout.findViewById(R.id.authorName),
                        layout.findViewById(R.id.timestamp),
                        layout.findViewById(R.id.taggedContent),
                        layout.findViewById(R.id.content),
                        layout.findViewById(R.id.photoContent),
                        layout.findViewById(R.id.flag),
                        layout.findViewById(R.id.likeButtonContainer),
                        layout.findViewById(R.id.likeButton),
                        layout.findViewById(R.id.likeButtonBackground),
                        layout.findViewById(R.id.commentButtonContainer),
                        layout.findViewById(R.id.commentButton),
                        layout.findViewById(R.id.commentButtonBackground),
                        layout.findViewById(R.id.likeLabel),
                        layout.findViewById(R.id.likeTotal),
                        layout.findViewById(R.id.commentLabel),
                        layout.findViewById(R.id.commentTotal),
                        layout.findViewById(R.id.comment1),
                        layout.findViewById(R.id.comment2),
                        layout.findViewById<RelativeLayout>(R.id.comment1).findViewById(R.id.photo),
                        layout.findViewById<RelativeLayout>(R.id.comment1).findViewById(R.id.content),
                        layout.findViewById<RelativeLayout>(R.id.comment1).findViewById(R.id.timestamp),
                        layout.findViewById<RelativeLayout>(R.id.comment1).findViewById(R.id.flag),
                        layout.findViewById<RelativeLayout>(R.id.comment2).findViewById(R.id.photo),
                        layout.findViewById<RelativeLayout>(R.id.comment2).findViewById(R.id.content),
                        layout.findViewById<RelativeLayout>(R.id.comment2).findViewById(R.id.timestamp),
                        layout.findViewById<RelativeLayout>(R.id.comment2).findViewById(R.id.flag),
                        layout.findViewById(R.id.interactionsTopDivider),
                        layout.findViewById(R.id.interactionsBottomDivider),
                        layout.findViewById(R.id.oldContentIndicator),
                        layout.findViewById(R.id.progress)
                )

                layout.setTag(R.id.viewHolder, viewTag)
            }

            if (post != null) {
                val postId = post.postId
                // Marker rows show only their spinner or divider and hide the card, returning
                // before any post data is read.
                if (postId == "__ID_LOAD_MORE") {
                    viewTag.loading.show()
                    viewTag.oldContentIndicator.hide()
                    viewTag.card.hide()
                    return layout
                } else if (postId == "__ID_OLD_CONTENT") {
                    viewTag.oldContentIndicator.show()
                    viewTag.loading.hide()
                    viewTag.card.hide()
                    return layout
                }
                viewTag.loading.hide()
                viewTag.oldContentIndicator.hide()

                // Get user details
                val user = socialProfiles[post.userId]
                // A post whose author profile was not loaded is hidden, not drawn without a name.
                if (user == null) {
                    Timber.e("Missing social profile ID ${post.userId} for post $postId")
                    viewTag.card.hide()
                    return layout
                }

                viewTag.card.show()

                // Set meta details
                layout.setTag(R.id.postId, postId)

                viewTag.authorPhoto.setAvatar(
                    user.profile!!.pictureUrl,
                    user.profile!!.givenName,
                    user.profile!!.familyName,
                    postAuthorTextSize,
                    brandingColor,
                    EFAccountManager.isFavoriteEmailHash(user.profile!!.emailHash)
                )
                // The click handler reads the user id from the view's tag when clicked, so a
                // recycled view opens the profile of the post it shows now.
                viewTag.authorPhoto.setTag(R.id.userId, user.profile!!.id)
                val frag = this@TimelineFragment
                viewTag.authorPhoto.setOnClickListener {
                    val id = it.getTag(R.id.userId) as? String
                    if (id != null && id.isNotBlank()) {
                        frag.openProfile(id)
                    }
                }

                viewTag.name.text = user.profile!!.givenName + " " + user.profile!!.familyName
                viewTag.name.setTag(R.id.userId, user.profile!!.id)
                viewTag.name.setOnClickListener {
                    val id = it.getTag(R.id.userId) as? String
                    if (id != null && id.isNotBlank()) {
                        frag.openProfile(id)
                    }
                }

                var createdDate = post.postedOn.time
                // Example: a post stamped five minutes ahead of the device clock is shown as
                // posted now rather than as a future time.
                if (createdDate > currentTime) {
                    // Make sure the date isn't in the future. If it is, then
                    // just use "now" so that the relative timestamp doesn't say
                    // awkward things like "in 3 hours."
                    createdDate = currentTime
                }
                viewTag.timestamp.text = DateUtils.getRelativeTimeSpanString(createdDate, currentTime, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_NUMERIC_DATE)

                // Posts without a tagged item leave the label invisible. Tagged ones show the
                // item's name in the branding color and open that session, exhibitor or speaker
                // when tapped.
                if (post.eventItemName.isNullOrBlank()) {
                    viewTag.taggedContent.text = ""
                    viewTag.taggedContent.makeInvisible()
                } else {
                    viewTag.taggedContent.text = post.eventItemName
                    viewTag.taggedContent.setTextColor(brandingColor)
                    viewTag.taggedContent.setTag(R.id.eventItemId, post.eventItemId)
                    viewTag.taggedContent.setOnClickListener {
                        val id = it.getTag(R.id.eventItemId) as? Long
                        if (id != null && id > 0) {
                            frag.openEventItem(id)
                        }
                    }
                    viewTag.taggedContent.show()
                }

                viewTag.content.showText(post.content)

                if (post.photoUrl.isNullOrBlank()) {
                    viewTag.photoContent.hide()
                } else {
                    // Set the image into the image view.
                    val downloader = PicassoHttp.getInstance(ctx)
                    // The list image is requested at the screen width and half of it (720 and 360
                    // for the default width), with placeholder and error images.
                    downloader?.load(post.photoUrl.withMaxSize(screenWidth, screenWidth / 2))?.error(R.drawable.image_loading_failed)?.placeholder(R.drawable.photo_loading_placeholder)?.into(viewTag.photoContent)

                    // The full-screen viewer gets an image sized for twice the screen width with a
                    // quality parameter appended.
                    val url = post.photoUrl.withMaxSize(screenWidth * 2) + "&quality=85"
                    viewTag.photoContent.setTag(R.id.url, url)
                    viewTag.photoContent.setOnClickListener {
                        val u = it.getTag(R.id.url) as? String
                        if (u != null && u.isNotBlank()) {
                            frag.openPhoto(u)
                        }
                    }
                    viewTag.photoContent.show()
                }

                // The flag is hidden once the user has reported this post. Guests tapping it are
                // sent to the login chooser instead of the report screen.
                viewTag.flag.showIfNot(post.hasBeenReportedByUser == true)
                viewTag.flag.setOnClickListener {
                    if (frag.isLoggedIn) {
                        frag.reportContent(postId, "TimelinePost", user.profile!!.id, user.profile!!.givenName + " " + user.profile!!.familyName)
                    } else {
                        // Ask the user to log in or create an account before reporting content.
                        frag.openAccountSalesPitch("ReportContent")
                    }
                }

                // Determine whether this user can apply a like to the post or not.
                var canLike = false
                // Liking needs both a login and social approval; the handler matches the current
                // state, unlike when liked and like when not.
                if (frag.isLoggedIn) {
                    if (EFAccountManager.isApprovedForSocialFeatures(this.event!!.id!!)) {
                        canLike = true

                        // Show status of this post having been liked by the user.
                        if (post.likedByUser == true) {
                            viewTag.likeButton.setImageDrawable(frag.likeButtonOn)
                            viewTag.likeButtonBackground.setImageDrawable(frag.actionBackgroundOn)
                            viewTag.likeButtonContainer.setOnClickListener {
                                // The post id comes from the container's tag, which is set a few
                                // lines below, so a click uses the post the recycled row shows
                                // now.
                                val id = it.getTag(R.id.postId) as String?
                                frag.unlikePost(id!!)
                            }
                        } else {
                            viewTag.likeButton.setImageDrawable(frag.likeButtonOff)
                            viewTag.likeButtonBackground.setImageDrawable(frag.actionBackgroundOff)
                            viewTag.likeButtonContainer.setOnClickListener {
                                val id = it.getTag(R.id.postId) as String?
                                frag.likePost(id!!)
                            }
                        }
                    }
                }
                // Not logged in leads to the login chooser, logged in but not approved leads to
                // the approval prompt; either way the idle icon is shown.
                if (!canLike) {
                    // User can't like posts yet: not logged in or not approved.
                    viewTag.likeButton.setImageDrawable(frag.likeButtonOff)
                    viewTag.likeButtonBackground.setImageDrawable(frag.actionBackgroundOff)
                    viewTag.likeButtonContainer.setOnClickListener {
                        if (frag.isLoggedIn) {
                            frag.displayApprovalPrompt()
                        } else {
                            frag.openAccountSalesPitch("LikeOrComment")
                        }
                    }
                }
                viewTag.likeLabel.setTextColor(brandingColor)
                viewTag.likeTotal.setTextColor(brandingColor)
                viewTag.likeButtonContainer.setTag(R.id.postId, postId)
                // The [n] placeholder is replaced with the post's like count.
                viewTag.likeTotal.text = getString(R.string.TimelinePostInteractionTotal).replace("[n]", post.likesCount.toString(), false)

                // Determine whether this user can make comments or not.
                var canComment = false
                // Comment permissions follow the same login and approval rules as likes; the
                // comment icon always uses the idle drawables.
                if (frag.isLoggedIn) {
                    if (EFAccountManager.isApprovedForSocialFeatures(this.event!!.id!!)) {
                        canComment = true
                        viewTag.commentButton.setImageDrawable(frag.commentButtonOff)
                        viewTag.commentButtonBackground.setImageDrawable(frag.actionBackgroundOff)
                        viewTag.commentButtonContainer.setOnClickListener { frag.openCommentActivity(postId) }
                    }
                }
                if (!canComment) {
                    viewTag.commentButton.setImageDrawable(frag.commentButtonOff)
                    viewTag.commentButtonBackground.setImageDrawable(frag.actionBackgroundOff)
                    viewTag.commentButtonContainer.setOnClickListener {
                        if (frag.isLoggedIn) {
                            frag.displayApprovalPrompt()
                        } else {
                            frag.openAccountSalesPitch("LikeOrComment")
                        }
                    }
                }
                viewTag.commentLabel.setTextColor(brandingColor)
                viewTag.commentTotal.setTextColor(brandingColor)
                viewTag.commentButtonContainer.setTag(R.id.postId, postId)
                // The total uses visibleComments from loadSnapshot, which counts every visible
                // comment, not just the two drawn here.
                viewTag.commentTotal.text = getString(R.string.TimelinePostInteractionTotal).replace("[n]", if (l != null) dto?.visibleComments.toString() else "0", false)

                // Up to two comments are drawn, both chosen as the newest by loadSnapshot. The
                // bottom divider is shown whenever a comment is drawn.
                if (l != null && l.isNotEmpty()) {
                    // Attach details for 1st of up to two comments.
                    val comment1 = l[0]
                    val commentUser1 = socialProfiles[comment1.userId]
                    if (commentUser1 == null) {
                        Timber.e("Missing social profile ID ${comment1.userId} for comment ID ${comment1.commentId}")
                        viewTag.comment1.hide()
                    } else {
                        viewTag.comment1.show()

                        viewTag.comment1Photo.setAvatar(commentUser1.profile!!.pictureUrl, commentUser1.profile!!.givenName, commentUser1.profile!!.familyName, commentAuthorTextSize, brandingColor, EFAccountManager.isFavoriteEmailHash(commentUser1.profile!!.emailHash))
                        viewTag.comment1Photo.setTag(R.id.userId, commentUser1.profile!!.id)
                        viewTag.comment1Photo.setOnClickListener {
                            val id = it.getTag(R.id.userId) as? String
                            if (id != null && id.isNotBlank()) {
                                frag.openProfile(id)
                            }
                        }
                        // The builder is cleared before reuse, since it also holds the text from
                        // the previous row or comment.
                        sb.setLength(0)
                        sb.append("<b>").append(htmlText(commentUser1.profile!!.givenName)).append(" ").append(htmlText(commentUser1.profile!!.familyName)).append(":</b> ").append(htmlText(comment1.content))
                        viewTag.comment1Content.text = Tools.fromHtml(sb.toString())
                        viewTag.comment1Timestamp.text = DateUtils.getRelativeTimeSpanString(comment1.postedOn.time, currentTime, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_NUMERIC_DATE)
                        viewTag.comment1.setTag(R.id.postId, postId)
                        // Tapping a comment opens its post, using the post id stored on the
                        // comment view.
                        viewTag.comment1.setOnClickListener {
                            val id = it.getTag(R.id.postId) as? String
                            if (id != null) {
                                frag.openPost(id)
                            }
                        }
                        viewTag.comment1Flag.showIfNot(comment1.hasBeenReportedByUser == true)
                        viewTag.comment1Flag.setOnClickListener {
                            // The profile is looked up again when the flag is clicked, since
                            // socialProfiles is rebuilt each time a snapshot loads.
                            val user = socialProfiles[comment1.userId]
                            if (user != null) {
                                val profile = user.profile
                                if (profile != null) {
                                    if (frag.isLoggedIn) {
                                        frag.reportContent(comment1.commentId, "TimelineComment", profile.id, profile.givenName + " " + profile.familyName)
                                    } else {
                                        // Ask the user to log in or create an account before reporting content.
                                        frag.openAccountSalesPitch("ReportContent")
                                    }
                                }
                            }
                        }

                        viewTag.interactionsBottomDivider.show()
                    }
                } else {
                    viewTag.comment1.hide()
                    viewTag.interactionsBottomDivider.hide()
                }

                // The second comment is drawn only when the post kept at least two; otherwise its
                // view is hidden.
                if (l != null && l.size > 1) {
                    // Attach details for 2nd of up to 2 comments.
                    val comment2 = l[1]
                    val commentUser2 = socialProfiles[comment2.userId]
                    val profile = if (commentUser2 != null) commentUser2.profile else null
                    if (profile == null) {
                        Timber.e("Missing social profile ID ${comment2.userId} for comment ID ${comment2.commentId}")
                        viewTag.comment2.hide()
                    } else {
                        viewTag.comment2.show()
                        viewTag.comment2Photo.setAvatar(profile.pictureUrl, profile.givenName, profile.familyName, commentAuthorTextSize, brandingColor, EFAccountManager.isFavoriteEmailHash(profile.emailHash))
                        viewTag.comment2Photo.setTag(R.id.userId, profile.id)
                        viewTag.comment2Photo.setOnClickListener {
                            val id = it.getTag(R.id.userId) as? String
                            if (id != null && id.isNotBlank()) {
                                frag.openProfile(id)
                            }
                        }
                        sb.setLength(0)
                        sb.append("<b>").append(htmlText(profile.givenName)).append(" ").append(htmlText(profile.familyName)).append(":</b> ").append(htmlText(comment2.content))
                        viewTag.comment2Content.text = Tools.fromHtml(sb.toString())
                        viewTag.comment2Timestamp.text = DateUtils.getRelativeTimeSpanString(comment2.postedOn.time, currentTime, DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_NUMERIC_DATE)
                        viewTag.comment2.setTag(R.id.postId, postId)
                        viewTag.comment2.setOnClickListener {
                            val id = it.getTag(R.id.postId) as? String
                            if (id != null) {
                                frag.openPost(id)
                            }
                        }

                        viewTag.comment2Flag.showIfNot(comment2.hasBeenReportedByUser == true)
                        viewTag.comment2Flag.setOnClickListener {
                            val user = socialProfiles[comment2.userId]
                            if (user != null) {
                                val profile = user.profile
                                if (profile != null) {
                                    if (frag.isLoggedIn) {
                                        frag.reportContent(comment2.commentId, "TimelineComment", profile.id, profile.givenName + " " + profile.familyName)
                                    } else {
                                        // Ask the user to log in or create an account before reporting content.
                                        frag.openAccountSalesPitch("ReportContent")
                                    }
                                }
                            }
                        }
                        viewTag.interactionsBottomDivider.show()
                    }
                } else {
                    viewTag.comment2.hide()
                }
            }

            return layout
        }
    }

    /**
     * Shows the new activity button when a timeline update broadcast arrives for the
     * selected event and the current snapshot is outdated.
     */
    inner class TimelineUpdateReceiver : BroadcastReceiver() {
        /**
         * The update broadcast only matters when an event is selected.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            if (EFApp.instance.selectedEvent == null)
                return

            val e = EFApp.instance.selectedEvent
            if (e != null) {
                // A missing EventID extra reads as 0, which matches no saved event id, so the
                // broadcast is ignored.
                val inEventId = intent.getLongExtra("EventID", 0L)
                val eid = e.id
                if (eid != null && inEventId == eid) {
                    // Ensure we're visible before trying to show the button.
                    if (this@TimelineFragment.activity == null) {
                        return
                    }

                    // The button appears only when the stored snapshot is flagged outdated.
                    if (newActivityAvailable()) {
                        showNewActivityButton()
                    }
                }
            }
        }
    }

    /**
     * The three fetch modes: checking for new posts through the event cursor, paging older posts
     * through the snapshot's oldest timestamp, and replacing the timeline.
     */
    enum class LoadType {
        NEW_ACTIVITY, LOAD_MORE, FULL_REFRESH
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode != Activity.RESULT_OK -> return
            data == null -> return
            requestCode == Constants.REQUEST_CODE_COMPOSE_POST -> {
                // Only the result of the post compose screen is handled here.
                // If a post ID came back, insert that post into the timeline.
                val postId = data.getStringExtra("PostID")
                if (postId != null) {
                    // Adds the post to all matching snapshots and redraws the list when the
                    // current one changed.
                    insertNewlyComposedPost(postId)
                }
            }
        }
    }
}

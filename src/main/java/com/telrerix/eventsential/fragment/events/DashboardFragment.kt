/*
 * Builds an event dashboard from locally stored dashboard rows: a promoted-post card (group 1) and
 * two swipeable card stacks, one for agenda entries (group 2) and one for timeline posts,
 * leaderboards and other cards (group 3). loadItems reads the rows for the selected event, sorts
 * them into the three group lists, expands the agenda row into upcoming sessions and appointments,
 * and saves any timeline posts and poster profiles it has not seen before in one batch. It then
 * hands each item to addDashboardItem, which shows the promoted post or builds and fills a
 * CardStackView adapter. Handler runnables auto-swipe both stacks between onResume and onPause. A
 * broadcast receiver registered over the same span reloads the dashboard after a refresh started
 * from the options menu.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.PromotedPostDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostDto
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostSetDto
import com.telrerix.eventsential.databinding.FragmentDashboardBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.DashboardItem
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.SocialProfile
import com.telrerix.eventsential.greendao.TimelineComment
import com.telrerix.eventsential.greendao.TimelineLike
import com.telrerix.eventsential.greendao.TimelinePost
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.DashboardItemDao
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SocialProfileDao
import com.telrerix.eventsential.greendao.dao.TimelinePostDao
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.DashboardStackAdapter
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeableMethod

import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import kotlin.math.min

import org.json.JSONObject

import timber.log.Timber

class DashboardFragment : BaseFragment() {

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, so binding must not be read outside that span.
     */
    private var _binding: FragmentDashboardBinding? = null
    private val binding get() = _binding!!

    /**
     * Read from the fragment arguments in onCreate and applied to the scroll view in onCreateView,
     * so it must be set before the view is created.
     */
    private var disableNestedScrolling = false
    /**
     * Set by updateData and cleared by the receiver. Only broadcasts that arrive while it is true
     * cause a reload or an error toast.
     */
    private var isRefreshing = false
    private var hasAddedLeaderboard = false
    /**
     * Cached login state, refreshed on each resume. loadItems reads it to decide whether
     * Conversations cards and muted posters are filtered.
     */
    private var isLoggedIn = false

    /**
     * Each list holds the cards of one display group: group 1 feeds the promoted-post card, group
     * 2 the agenda stack, group 3 the general stack. The stack listeners also use the sizes of the
     * group 2 and 3 lists to map positions to indicator pages.
     */
    private val group1Items = ArrayList<DashboardItem>()
    internal val group2Items = ArrayList<DashboardItem>()
    internal val group3Items = ArrayList<DashboardItem>()
    /**
     * Timeline posts parsed from dashboard JSON that are not yet in the local post table, together
     * with the profiles found in them, keyed by user ID. Both are filled during one loadItems pass
     * and written in bulk at its end.
     */
    private val newTimelinePosts = ArrayList<TimelinePostDto>()
    private val foundProfiles = HashMap<String, SocialProfile>()

    private val receiver = DataUpdateReceiver()

    /**
     * A single handler drives both auto-swipe loops. It is created with the no-argument
     * constructor, so it posts to the looper of the thread that constructs the fragment.
     */
    internal val autoScrollHandler = Handler()
    /**
     * Recreated on every resume and removed from the handler on pause. The drag listener in
     * addDashboardItem also uses them to postpone auto-swiping.
     */
    internal var stack2AutoScrollRunnable: Runnable? = null
    internal var stack3AutoScrollRunnable: Runnable? = null

    /**
     * Role names of the current user for the selected event, reloaded at the start of loadItems
     * and used to drop hidden or locked sessions from the agenda.
     */
    private val userRoles = HashSet<String>()

    companion object {
        // Delays in milliseconds: a stack auto-swipes every 8 seconds, and after the user drags a
        // card the next auto-swipe waits 30 seconds.
        private const val AUTO_SWIPE_INTERVAL = 8_000L
        private const val AUTO_SWIPE_COOLDOWN_INTERVAL = 30_000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The host can pass DisableNestedScrolling=true when the dashboard sits inside another
            // scrolling container. If the argument is missing, nested scrolling stays enabled.
            disableNestedScrolling =
                it.getBoolean("DisableNestedScrolling", false)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)

        // Nested scrolling is the opposite of the argument read in onCreate.
        binding.scrollView.isNestedScrollingEnabled = !disableNestedScrolling

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        EFApp.instance.selectedEvent?.let {
            Analytics.logView_dashboard(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // The receiver is registered on resume and unregistered on pause, so refresh results are
        // only handled while the fragment is in the foreground.
        activity?.registerReceiver(receiver, IntentFilter("RD_Palermo_EventDetailsUpdated"), Tools.generateReceiverFlags())

        // Each runnable swipes its stack once and then posts itself again, giving a repeating
        // swipe every AUTO_SWIPE_INTERVAL until onPause removes it. New runnable objects are made
        // on each resume, and the ones from the previous resume are removed in onPause first.
        stack2AutoScrollRunnable = object : Runnable {
            override fun run() {
                binding.stack2.swipe()
                autoScrollHandler.postDelayed(this, AUTO_SWIPE_INTERVAL)
            }
        }
        autoScrollHandler.postDelayed(stack2AutoScrollRunnable!!, AUTO_SWIPE_INTERVAL)
        stack3AutoScrollRunnable = object : Runnable {
            override fun run() {
                binding.stack3.swipe()
                autoScrollHandler.postDelayed(this, AUTO_SWIPE_INTERVAL)
            }
        }
        autoScrollHandler.postDelayed(stack3AutoScrollRunnable!!, AUTO_SWIPE_INTERVAL)

        // The login state can change while the fragment is paused, so it is read again here before
        // a possible reload.
        val isNewLoggedInValue = EFAccountManager.isLoggedIn
        if (isNewLoggedInValue != isLoggedIn) {
            isLoggedIn = isNewLoggedInValue
        }

        // If the dashboard was previously empty, initialize it again now
        if (group1Items.isEmpty() && group2Items.isEmpty() && group3Items.isEmpty()) {
            // onDestroyView clears the group lists, so a recreated view reaches this branch and
            // rebuilds its cards. A plain pause and resume with cards already loaded does not
            // reload.
            loadItems()
        }
    }

    override fun onPause() {
        try {
            // Unregistering a receiver that is not registered throws, so the failure is logged
            // instead of crashing the pause.
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }

        // Removing both runnables stops the auto-swipe loops. Without this they would keep posting
        // to the handler and touch binding while the fragment is not resumed.
        stack2AutoScrollRunnable?.also {
            autoScrollHandler.removeCallbacks(it)
        }
        stack3AutoScrollRunnable?.also {
            autoScrollHandler.removeCallbacks(it)
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy. Clearing the lists makes the next
        // onResume run loadItems again for the new view.
        _binding = null
        group1Items.clear()
        group2Items.clear()
        group3Items.clear()
    }

    /**
     * Rebuilds the dashboard and needs both an attached activity and a selected event; without
     * either it returns before touching anything. It resets per-pass state, walks the event's
     * dashboard rows in ascending SortOrder and fills the group lists. It then persists new
     * timeline data, adds the cards group by group with leaderboards merged into one trailing
     * card, and finally shows or hides the stack page indicators.
     */
    private fun loadItems() {
        val context = activity ?: return

        val eventId = EFApp.instance.selectedEvent?.id ?: return

        userRoles.clear()
        userRoles.addAll(Tools.getUserRoles(eventId))

        foundProfiles.clear()
        newTimelinePosts.clear()
        group2Items.clear()
        group3Items.clear()

        (binding.stack2.adapter as? DashboardStackAdapter)?.clear()
        (binding.stack3.adapter as? DashboardStackAdapter)?.clear()

        // Leaderboard rows are held back rather than added right away, because all of them become
        // a single card at the end of the pass.
        val leaderboards = ArrayList<DashboardItem>()

        val items = EFApp.instance.daoSession.dashboardItemDao.queryBuilder()
            .where(DashboardItemDao.Properties.EventId.eq(eventId))
            .orderAsc(DashboardItemDao.Properties.SortOrder)
            .list()
        // Index in group 3 where the leaderboard card is inserted, set when the first leaderboard
        // row is met. It stays -1 while no leaderboard has been positioned.
        var leaderboardPosition = -1
        for (item in items) {
            try {
                // A coarse type for this pass only: PromotedPosts maps to group 1, Agenda to group
                // 2, and every other row falls to group 3. addDashboardItem later overwrites
                // itemType with a finer code.
                val itemType = when (item.id) {
                    "dashboard://org.eventsential.PromotedPosts" -> 1
                    "dashboard://org.eventsential.Agenda" -> 2
                    else -> 3
                }

                // A Conversations card needs both a logged-in user and social-feature approval for
                // this event. Otherwise the row is skipped entirely.
                if (item.id == "dashboard://org.eventsential.Conversations" && (!isLoggedIn || !EFAccountManager.isApprovedForSocialFeatures(eventId))) {
                    Timber.w("Omitting Conversations card because the user is not logged in or isn't approved for social features")
                    continue
                }
                if (item.id == "dashboard://org.eventsential.LatestTweet") {
                    Timber.w("Omitting Latest Tweet card because Twitter is no longer supported")
                    continue
                }

                // Timeline rows carry a post, its poster, comments and likers in contentJson. A
                // row with no post or poster object is dropped from the dashboard by the continue
                // statements below, because they leave the inner try and go to the next row.
                if (item.id.contains(".timeline.")) {
                    try {
                        val contentJson = JSONObject(item.contentJson)
                        val postJson =
                            contentJson.optJSONObject("post") ?: continue
                        val posterJson =
                            postJson.optJSONObject("poster") ?: continue
                        val commentsJson =
                            postJson.optJSONArray("comments")
                        val likersJson =
                            postJson.optJSONArray("likers")

                        val posterId = Tools.optString(posterJson, "userID")
                        val postProfiles = HashMap<String, SocialProfile>()

                        // Posts from users the logged-in user has muted are not shown and are not
                        // saved.
                        if (isLoggedIn && EFAccountManager.isMutedUserId(posterId ?: "")) {
                            continue
                        }

                        // Parse post
                        val postId = Tools.optString(postJson, "id")
                        // Only posts missing from the local table are parsed and queued for
                        // saving. A post already stored still gets its card, because
                        // group3Items.add runs for both cases.
                        val existingPost = EFApp.instance.daoSession.timelinePostDao
                            .queryBuilder()
                            .where(TimelinePostDao.Properties.Id.eq(postId))
                            .unique()
                        if (existingPost == null) {
                            val post = TimelinePost(
                                postId,
                                postJson.optLong("eventID"),
                                Tools.optString(posterJson, "userID"),
                                Tools.optString(postJson, "content"),
                                Tools.optString(postJson, "photoURL"),
                                null,
                                null,
                                null,
                                Tools.parseDateString(Tools.optString(postJson, "postedOn")),
                                postJson.optLong("timestamp"),
                                Tools.parseDateString(Tools.optString(postJson, "latestContentOn")),
                                postJson.optInt("commentsCount"),
                                postJson.optInt("likesCount"),
                                postJson.optBoolean("likedByUser"),
                                postJson.optBoolean("isRemoved"),
                                false
                            )
                            val postDto = TimelinePostDto(post)

                            // The poster profile is recorded first, so a later comment or like by
                            // the same user does not replace it. The containsKey checks below keep
                            // the first profile found for each ID.
                            val posterProfile = Tools.parseProfile(posterJson)
                            if (posterId != null) {
                                postProfiles[posterId] = posterProfile
                            }

                            // Parse comments
                            if (commentsJson != null) {
                                val comments =
                                    ArrayList<TimelineComment>()
                                // Null entries in the comments array are skipped rather than
                                // failing the whole post.
                                for (j in 0 until commentsJson.length()) {
                                    val commentJson = commentsJson.optJSONObject(j)
                                    if (commentJson == null) {
                                        continue
                                    }

                                    val comment = TimelineComment(
                                        Tools.optString(commentJson, "id"),
                                        Tools.optString(commentJson, "postID"),
                                        Tools.optString(commentJson, "posterID"),
                                        Tools.optString(commentJson, "content"),
                                        Tools.parseDateString(Tools.optString(commentJson, "postedOn"), null, Date()),
                                        commentJson.optBoolean("isRemoved"),
                                        false
                                    )
                                    comments.add(comment)

                                    // Optionally source the profile from the comments
                                    val commenterJson = commentJson.optJSONObject("poster")
                                    // Commenters who have a nested poster object add their
                                    // profile, which lets the post's comment authors be shown
                                    // without another fetch.
                                    if (commenterJson != null) {
                                        val commenterId = Tools.optString(commenterJson, "userID")
                                        if (!commenterId.isNullOrBlank() && !postProfiles.containsKey(commenterId)) {
                                            postProfiles[commenterId] = Tools.parseProfile(commenterJson)
                                        }
                                    }
                                }
                                postDto.comments = comments
                            }

                            // Parse likes
                            if (likersJson != null) {
                                val likes =
                                    ArrayList<TimelineLike>()
                                // A like is stored as the liker's user ID tied to this post's ID.
                                // The liker object itself is parsed as a profile when its ID is
                                // new in this post.
                                for (j in 0 until likersJson.length()) {
                                    val likersJsonObj = likersJson.optJSONObject(j)
                                    if (likersJsonObj == null) {
                                        continue
                                    }

                                    val likerId =
                                        Tools.optString(likersJsonObj, "userID")
                                    likes.add(
                                        TimelineLike(
                                            null,
                                            postDto.post?.id,
                                            likerId
                                        )
                                    )

                                    if (!likerId.isNullOrBlank() && !postProfiles.containsKey(likerId)) {
                                        postProfiles[likerId] = Tools.parseProfile(likersJsonObj)
                                    }
                                }
                                postDto.likes = likes
                            }

                            newTimelinePosts.add(postDto)
                            // Profiles from this post are merged into the pass-wide map, where a
                            // later post's profile for the same user replaces an earlier one.
                            foundProfiles.putAll(postProfiles)
                        }

                        group3Items.add(item)
                    } catch (e: Exception) {
                        // A malformed timeline row is logged and skipped, so one bad post does not
                        // stop the rest of the dashboard.
                        Timber.e(e, "Unable to parse timeline item for dashboard")
                    }
                } else if (item.id == "dashboard://org.eventsential.Agenda") {
                    val sessionDao = EFApp.instance.daoSession.sessionDao
                    val appointmentDao = EFApp.instance.daoSession.appointmentDao

                    val now = Date()
                    // Upcoming agenda sessions are those of this event that are active, have
                    // interest level 1 and have not ended, ordered by start time and then name,
                    // with sessions hidden or locked for the user's roles removed. Appointments
                    // use the same time filter but are capped at 3 by the query.
                    val agendaSessions = Extensions.removeHiddenOrLocked(sessionDao.queryBuilder()
                        .where(
                            SessionDao.Properties.EventId.eq(eventId),
                            SessionDao.Properties.IsActive.eq(true),
                            SessionDao.Properties.InterestLevel.eq(1),
                            SessionDao.Properties.EndTime.ge(now)
                        )
                        .orderAsc(
                            SessionDao.Properties.StartTime,
                            SessionDao.Properties.Name
                        )
                        .list(), userRoles)
                    val agendaAppointments = appointmentDao.queryBuilder()
                        .where(
                            AppointmentDao.Properties.EventId.eq(eventId),
                            AppointmentDao.Properties.IsActive.eq(true),
                            AppointmentDao.Properties.EndTime.ge(now)
                        )
                        .orderAsc(
                            AppointmentDao.Properties.StartTime,
                            AppointmentDao.Properties.Name
                        )
                        .limit(3)
                        .list()

                    val agendaItems = ArrayList<Any>()
                    agendaItems.addAll(agendaSessions)
                    agendaItems.addAll(agendaAppointments)

                    // Sessions and appointments are merged and ordered by start time, then by
                    // name, and the first three are kept. For example, sessions at 10:00 and 11:00
                    // and an appointment at 9:30 give the order appointment, 10:00 session, 11:00
                    // session. Two entries at 10:00 named "Keynote" and "break" order by their
                    // lowercased names, so "break" comes first.
                    val agenda = agendaItems.sortedWith { lhs: Any, rhs: Any ->
                        var lhsStartTime: Date? = null
                        var lhsName: String? = null
                        if (lhs is Session) {
                            lhsStartTime = lhs.startTime
                            lhsName = lhs.name.trim().lowercase(Locale.getDefault())
                        } else if (lhs is Appointment) {
                            lhsStartTime = lhs.startTime
                            lhsName = lhs.name.trim().lowercase(Locale.getDefault())
                        }
                        var rhsStartTime: Date? = null
                        var rhsName: String? = null
                        if (rhs is Session) {
                            rhsStartTime = rhs.startTime
                            rhsName = rhs.name.trim().lowercase(Locale.getDefault())
                        } else if (rhs is Appointment) {
                            rhsStartTime = rhs.startTime
                            rhsName = rhs.name.trim().lowercase(Locale.getDefault())
                        }
                        // Equal or missing start times fall through to the name comparison, and
                        // entries of any other type fall back to comparing hash codes, so the
                        // comparator always returns a value.
                        if (lhsStartTime != null && rhsStartTime != null && lhsStartTime != rhsStartTime) {
                            lhsStartTime.compareTo(rhsStartTime)
                        } else if (lhsName != null && rhsName != null) {
                            lhsName.compareTo(rhsName, ignoreCase = true)
                        } else {
                            lhs.hashCode().compareTo(rhs.hashCode())
                        }
                    }.take(3)

                    // With nothing upcoming, one placeholder card is added instead, and its
                    // content string tells the adapter which message to show.
                    if (agenda.isEmpty()) {
                        // These counts have no end-time filter, so they count every active
                        // interest-level-1 session and every active appointment. Since nothing
                        // upcoming was found above, any match means all of the user's entries are
                        // over.
                        val hasFutureSessions = sessionDao.queryBuilder()
                            .where(
                                SessionDao.Properties.EventId.eq(eventId),
                                SessionDao.Properties.IsActive.eq(true),
                                SessionDao.Properties.InterestLevel.eq(1)
                            ).buildCount().forCurrentThread().count() > 0
                        val hasFutureAppointments = appointmentDao.queryBuilder()
                            .where(
                                AppointmentDao.Properties.EventId.eq(eventId),
                                AppointmentDao.Properties.IsActive.eq(true)
                            ).buildCount().forCurrentThread().count() > 0
                        if (hasFutureSessions || hasFutureAppointments) {
                            // The user has agenda items, but all of them are already over
                            group2Items.add(DashboardItem(eventId, item.id, item.sortOrder, itemType, "past_only"))
                        } else {
                            // The user has no sessions or appointments on their agenda at all
                            group2Items.add(DashboardItem(eventId, item.id, item.sortOrder, itemType, "empty"))
                        }
                    } else {
                        // Each agenda entry becomes its own card that reuses the Agenda row's ID,
                        // sort order and type, so the agenda stack holds up to three swipeable
                        // cards.
                        for (agendaItem in agenda) {
                            val dashboardItem =
                                DashboardItem(eventId, item.id, item.sortOrder, itemType, null)
                            when (agendaItem) {
                                is Session -> {
                                    dashboardItem.session = agendaItem
                                }
                                is Appointment -> {
                                    dashboardItem.appointment = agendaItem
                                }
                                else -> {
                                    Timber.e("Agenda item was neither a session nor an appointment! $dashboardItem")
                                    continue
                                }
                            }
                            group2Items.add(dashboardItem)
                        }
                    }
                } else if (item.id.contains(".leaderboard.")) {
                    // Rows whose ID contains ".leaderboard." are collected for the merged card.
                    // Its insert position is the index of the last group 3 item added so far; for
                    // example, with two group 3 items already present the position is 1.
                    leaderboards.add(item)
                    if (leaderboardPosition == -1) {
                        leaderboardPosition = group3Items.size - 1
                    }
                } else when (itemType) {
                    1 -> {
                        group1Items.add(item)
                    }
                    2 -> {
                        group2Items.add(item)
                    }
                    else -> {
                        group3Items.add(item)
                    }
                }
            } catch (e: Exception) {
                // Any other failure while sorting a row is logged, and the loop moves on to the
                // next row.
                Timber.e(e, "Failed to set add dashboard item")
            }
        }

        // If we found any profiles or posts that haven't been processed yet, save or update them in bulk, now.
        if (newTimelinePosts.isNotEmpty()) {
            // New posts and any poster profiles not yet stored locally are written in one call at
            // the end, rather than once per dashboard row.
            val timelineData = TimelinePostSetDto()

            timelineData.posts = newTimelinePosts

            // Profiles are removed from the map when their user ID is already in the social
            // profiles table or matches an event directory entry. After both removals only unknown
            // users remain to be inserted.
            if (foundProfiles.isNotEmpty()) {
                // Remove all IDs found that are already in the social profiles table
                val existingSocialProfiles = EFApp.instance.daoSession!!.socialProfileDao.queryBuilder()
                    .where(SocialProfileDao.Properties.UserId.`in` (foundProfiles.keys))
                    .list()

                for (socialProfile in existingSocialProfiles) {
                    foundProfiles.remove(socialProfile.userId)
                }

                // Remove all IDs found that are already in the event directory table
                val existingEventDirectoryEntries = EFApp.instance.daoSession!!.eventDirectoryEntryDao.queryBuilder()
                    .where(EventDirectoryEntryDao.Properties.Id.`in` (foundProfiles.keys))
                    .list()

                for (existingEventDirectoryEntry in existingEventDirectoryEntries) {
                    foundProfiles.remove(existingEventDirectoryEntry.id)
                }

                // If any profiles remain, then they need to be inserted, and only those
                if (foundProfiles.isNotEmpty()) {
                    timelineData.posters = foundProfiles.values
                    Timber.v("Inserted ${foundProfiles.size} social profiles from dashboard data not found in the local database.")
                }
            }

            // This runs only when at least one new post was found. Profiles alone are never saved
            // without a post.
            EFAccountManager.insertOrUpdateTimelineData(context, null, timelineData, false)
        }

        // Each group is added in its list order. The size passed along decides whether a newly
        // created stack can be swiped.
        for (group1Item in group1Items) {
            addDashboardItem(group1Item, 1, group1Items.size)
        }
        for (group2Item in group2Items) {
            addDashboardItem(group2Item, 2, group2Items.size)
        }
        for (group3Item in group3Items) {
            // The merged leaderboard card is appended after this loop, so it is counted ahead of
            // time. For example, three group 3 items plus any number of leaderboards give a group
            // size of 4, which lets the stack be swiped.
            var groupSize = group3Items.size
            if (leaderboards.isNotEmpty()) {
                groupSize++
            }
            addDashboardItem(group3Item, 3, groupSize)
        }

        if (leaderboards.isNotEmpty()) {
            // All leaderboards are shown as a single card
            val leaderboardToAdd = leaderboards.first()
            if (leaderboards.size > 1) {
                // Any further leaderboards become inner items of the first one
                leaderboardToAdd.innerItems = ArrayList<DashboardItem>()
                leaderboardToAdd.innerItems.addAll(leaderboards.drop(1))
            }

            // The card is appended to group3Items so the indicator count and the page mapping
            // include it. In the adapter it goes to the recorded position, and addDashboardItem
            // falls back to appending it if that index fails.
            group3Items.add(leaderboardToAdd)
            addDashboardItem(leaderboardToAdd, 3, group3Items.size, leaderboardPosition)
        }

        // A stack with more than one card shows a page indicator sized to its item count. A single
        // card or an empty stack hides the indicator.
        for (groupNumber in 2..3) {
            val stackIndicator = if (groupNumber == 2) binding.stack2Indicator else binding.stack3Indicator
            val groupItems = if (groupNumber == 2) group2Items else group3Items
            if (groupItems.size > 1) {
                stackIndicator.setCount(groupItems.size)
                Extensions.show(stackIndicator)
            } else {
                Extensions.hide(stackIndicator)
            }
        }
    }

    /**
     * Shows one item in its group. Group 1 renders the promoted-post card. Groups 2 and 3 append
     * the item to that stack's adapter, or, for the stack's first item, create the adapter, the
     * swipe listener and the layout manager. Errors are logged and not thrown, so one bad item
     * leaves the other cards in place.
     */
    private fun addDashboardItem(
        dashboardItem: DashboardItem,
        groupNumber: Int,
        groupSize: Int,
        insertPosition: Int? = null
    ) {
        val context = activity ?: return
        val event = EFApp.instance.selectedEvent

        try {
            // Only groups 1 to 3 are accepted. Any other number logs an error and adds nothing.
            if (1 <= groupNumber && groupNumber < 4) {
                if (event == null) {
                    Timber.e("Selected event is null, aborting")
                    return
                }

                if (dashboardItem.id.contains(".leaderboard.") && hasAddedLeaderboard) {
                    return
                }

                // Used only for the stack groups. The visible card count of a new stack is taken
                // from this list's size.
                val targetList = if (groupNumber == 2) group2Items else group3Items

                if (groupNumber == 1) {
                    // Group 1 shows the promoted post card
                    Extensions.show(binding.promotedPost.container)
                    renderPromotedPost(dashboardItem)
                } else {
                    // Show the correct stack
                    if (groupNumber == 2) {
                        Extensions.show(binding.stack2)
                    } else {
                        Extensions.show(binding.stack3)
                    }

                    Timber.v("Adding dashboard item ${dashboardItem.id} to group $groupNumber ($groupSize total items)")

                    // Pick up the dashboard item type
                    val itemType = if (dashboardItem.id == "dashboard://org.eventsential.PromotedPosts") {
                        1
                    } else if (dashboardItem.id == "dashboard://org.eventsential.Agenda") {
                        2
                    } else if (dashboardItem.id == "dashboard://org.eventsential.Conversations") {
                        3
                    } else if (dashboardItem.id == "dashboard://org.eventsential.LatestTweet") {
                        4
                    } else if (dashboardItem.id.contains(".timeline.")) {
                        5
                    } else if (dashboardItem.id.contains(".leaderboard.")) {
                        6
                    } else {
                        0
                    }

                    dashboardItem.itemType = itemType

                    val currentLayoutManager: CardStackView =
                        if (groupNumber == 2) binding.stack2 else binding.stack3

                    // Reuse the existing adapter, or set up a new one
                    if (currentLayoutManager.adapter is DashboardStackAdapter) {
                        if (insertPosition != null) {
                            try {
                                (currentLayoutManager.adapter as DashboardStackAdapter).addItem(dashboardItem, insertPosition)
                            } catch (e: Exception) {
                                Timber.e("Failed to add item to index $insertPosition; adding to end of list")
                                (currentLayoutManager.adapter as DashboardStackAdapter).addItem(dashboardItem)
                            }
                        } else {
                            (currentLayoutManager.adapter as DashboardStackAdapter).addItem(dashboardItem)
                        }
                        (currentLayoutManager.adapter as DashboardStackAdapter).notifyDataSetChanged()
                    } else {
                        // The first item for a stack creates its adapter, so swipeability and
                        // visible count are decided from the state at that moment and are not
                        // changed by later additions.
                        val currentAdapter = DashboardStackAdapter(
                            context,
                            event,
                            arrayListOf(dashboardItem)
                        )

                        val cardStackListener = object : CardStackListener {
                            // Dragging a card restarts that stack's auto-swipe with the longer
                            // cooldown, so the stack does not move on its own while the user is
                            // handling it.
                            override fun onCardDragging(direction: Direction, ratio: Float) {
                                if (groupNumber == 2) {
                                    stack2AutoScrollRunnable?.also {
                                        autoScrollHandler.removeCallbacks(it)
                                        autoScrollHandler.postDelayed(it, AUTO_SWIPE_COOLDOWN_INTERVAL)
                                    }
                                } else if (groupNumber == 3) {
                                    stack3AutoScrollRunnable?.also {
                                        autoScrollHandler.removeCallbacks(it)
                                        autoScrollHandler.postDelayed(it, AUTO_SWIPE_COOLDOWN_INTERVAL)
                                    }
                                }
                            }

                            override fun onCardSwiped(direction: Direction) {
                            }

                            override fun onCardRewound() {
                            }

                            override fun onCardCanceled() {
                            }

                            override fun onCardAppeared(view: View, position: Int) {
                                val stackIndicator =
                                    if (groupNumber == 2) binding.stack2Indicator else binding.stack3Indicator
                                // The stack position is reduced modulo the group size to pick the
                                // indicator page. For example, position 5 in a stack of 3 cards
                                // selects page 2.
                                val newPage = position % if (groupNumber == 2) group2Items.size else group3Items.size
                                stackIndicator.setSelected(newPage)
                            }

                            override fun onCardDisappeared(view: View, position: Int) {
                            }
                        }

                        val currentLayoutManagerLayoutManager =
                            CardStackLayoutManager(context, cardStackListener)
                        currentLayoutManagerLayoutManager.setStackFrom(StackFrom.Top)
                        // At most two cards show in the stack, or one when the group holds a
                        // single item.
                        currentLayoutManagerLayoutManager.setVisibleCount(min(targetList.size, 2))
                        currentLayoutManagerLayoutManager.setDirections(Direction.HORIZONTAL)
                        currentLayoutManagerLayoutManager.setCanScrollHorizontal(true)
                        currentLayoutManagerLayoutManager.setCanScrollVertical(false)

                        // Only a stack created with more than one card can be swiped, by hand or
                        // through swipe(). A single card stays fixed.
                        if (groupSize > 1) {
                            Timber.d("Setting group $groupNumber to swipeable")
                            currentLayoutManagerLayoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
                        } else {
                            Timber.d("Setting group $groupNumber to NOT swipeable")
                            currentLayoutManagerLayoutManager.setSwipeableMethod(SwipeableMethod.None)
                        }

                        // Each card behind the top one is scaled by 0.95 and offset by 16, with no
                        // rotation. A card counts as swiped once it is dragged past 30% of the
                        // threshold distance.
                        currentLayoutManagerLayoutManager.setScaleInterval(0.95f)
                        currentLayoutManagerLayoutManager.setTranslationInterval(16.0f)
                        currentLayoutManagerLayoutManager.setMaxDegree(0.0f) // No rotation
                        currentLayoutManagerLayoutManager.setSwipeThreshold(0.3f)

                        // The layout manager is attached before the adapter, so the adapter's
                        // items are laid out by the card-stack manager.
                        currentLayoutManager.setLayoutManager(currentLayoutManagerLayoutManager)
                        currentLayoutManager.setHasFixedSize(false)
                        currentLayoutManager.setAdapter(currentAdapter)

                        // Disable change animations for this stack
                        val itemAnimator = currentLayoutManager.itemAnimator
                        // Turning off change animations stops the stack from animating every card
                        // on each notifyDataSetChanged.
                        if (itemAnimator is DefaultItemAnimator) {
                            itemAnimator.supportsChangeAnimations = false
                        }
                    }
                }
            } else {
                Timber.e("Only group numbers 1, 2, or 3 are allowed! (Specified: $groupNumber)")
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to add dashboard item ${dashboardItem.id}")
        }
    }

    /**
     * Fills the promoted-post card from the first entry of the item's "posts" array and returns
     * early if the activity or selected event is missing, or the JSON does not parse. A missing
     * post leaves every field null, so the card gets the default title and no click action. The ad
     * image wins over the blurb text, and the link URL wins over the inline content as the click
     * target.
     */
    private fun renderPromotedPost(dashboardItem: DashboardItem) {
        val context = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return

        val container = binding.promotedPost.container.findViewById<RelativeLayout>(R.id.card)
        val cardTitle = binding.promotedPost.container.findViewById<TextView>(R.id.cardTitle)
        val textContent = binding.promotedPost.container.findViewById<TextView>(R.id.textContent)
        val imageContent = binding.promotedPost.container.findViewById<ImageView>(R.id.imageContent)

        val dashboardItemContent: JSONObject
        try {
            dashboardItemContent = JSONObject(dashboardItem.contentJson)
        } catch (e: Exception) {
            Timber.e("Failed to inflate dashboard item: could not parse JSON content: " + dashboardItem.contentJson)
            return
        }

        val postsJson = dashboardItemContent.optJSONArray("posts")
        val postJson: JSONObject? = if (postsJson != null && postsJson.length() > 0) {
            postsJson.optJSONObject(0)
        } else {
            null
        }

        var title: String? = null
        var blurb: String? = null
        var content: String? = null
        var url: String? = null
        var adUrl: String? = null

        if (postJson != null) {
            title = Tools.optString(postJson, "title")
            blurb = Tools.optString(postJson, "blurb")
            content = Tools.optString(postJson, "content")
            url = Tools.optString(postJson, "url")
            adUrl = Tools.optString(postJson, "adURL")
        }

        // A blank or missing title falls back to the default promoted-post title string.
        if (!title.isNullOrBlank()) {
            cardTitle.text = title
        } else {
            cardTitle.text = context.getString(R.string.DashboardCardTitlePromotedPost)
        }

        // The ad URL is also rejected when it is the literal text "null". The image is loaded
        // scaled for a width of 360 dp converted to pixels.
        if (!adUrl.isNullOrBlank() && adUrl != "null") {
            val picassoCache = PicassoHttp.getInstance(context)
            if (picassoCache != null) {
                val width = Tools.convertDipsIntoPx(context, 360)
                picassoCache.load(Extensions.withMaxSize(adUrl, width))
                    ?.into(imageContent)
            }
            Extensions.show(imageContent)
            Extensions.hide(textContent)
        } else if (!blurb.isNullOrBlank()) {
            textContent.text = blurb
            Extensions.show(textContent)
            Extensions.hide(imageContent)
        }

        // The URL and title are stored as view tags and read back inside the listener. A URL opens
        // in the in-app web view, while content without a URL opens the detail screen.
        if (!url.isNullOrBlank()) {
            container.setTag(R.id.url, url)
            container.setTag(R.id.name, title)
            container.setOnClickListener { v: View? ->
                try {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("ContentType", "URL")
                    intent.putExtra(
                        "URL",
                        v!!.getTag(R.id.url) as String
                    )
                    intent.putExtra(
                        "Title",
                        v.getTag(R.id.name) as String?
                    )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to open promoted post link")
                }
            }
        } else if (!content.isNullOrBlank()) {
            container.setTag(R.id.content, content)
            container.setTag(R.id.name, title)
            container.setOnClickListener { v: View? ->
                try {
                    val intent =
                        Intent(context, PromotedPostDetailActivity::class.java)
                    // The text is passed through ContentStash rather than as an intent extra. The
                    // detail screen receives the event ID under both EventID and ContextEventID.
                    ContentStash.setActiveTextBlob(
                        v!!.getTag(R.id.content) as String
                    )
                    intent.putExtra(
                        "Title",
                        v.getTag(R.id.name) as String?
                    )
                    intent.putExtra("EventID", event.id!!)
                    intent.putExtra("ContextEventID", event.id!!)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to open promoted post detail")
                }
            }
        }
    }

    /**
     * Starts a background refresh of the selected event's details with its stored version and
     * catch-up range. isRefreshing is set first so the receiver acts on the broadcast that reports
     * the result. Without a selected event nothing happens.
     */
    private fun updateData() {
        val context = activity ?: return

        EFApp.instance.selectedEvent?.also { event ->
            isRefreshing = true

            Extensions.toast(context, R.string.UpdateStarted)

            EFApp.instance.fetchEventDetails(
                null,
                event.id!!,
                event.isPreview,
                event.previewCode,
                event.lastVersion,
                false,
                event.catchUpFrom,
                event.caughtUpThrough
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The refresh menu item starts updateData, and every other item goes to the default
        // handling.
        if (item.itemId == R.id.refresh) {
            updateData()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles the event-updated broadcast for the selected event. A successful refresh started
     * from this fragment reloads the dashboard, and a failed one shows an error toast. Broadcasts
     * for other events, or that arrive when no refresh is pending, are ignored.
     */
    inner class DataUpdateReceiver : BroadcastReceiver() {

        override fun onReceive(ctx: Context, intent: Intent) {
            if (activity == null) {
                return
            }
            if (EFApp.instance.selectedEvent != null) {
                EFApp.instance.selectedEvent?.also {
                    // A broadcast without an EventID reads as 0, which is then compared with the
                    // selected event's ID.
                    val updatedId = intent.getLongExtra("EventID", 0)
                    if (updatedId == it.id) {
                        if (activity != null && isRefreshing) {
                            if (intent.getBooleanExtra("Success", false)) {
                                loadItems()
                            } else {
                                activity?.also { context ->
                                    Extensions.toast(
                                        context,
                                        R.string.ErrorFailedToUpdate
                                    )
                                }
                            }
                            // The pending refresh ends here whether it succeeded or failed, so
                            // later broadcasts are ignored until the next manual refresh.
                            isRefreshing = false
                        }
                    }
                }
            }
        }
    }
}

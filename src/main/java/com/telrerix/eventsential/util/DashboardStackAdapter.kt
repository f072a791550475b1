/*
 * Binds each dashboard card from a DashboardItem, picking a binding class per view type. Cards are
 * filled from the item's session or appointment, the account's conversations, or JSON kept in
 * contentJson. Most taps start activities through start(), which adds the event id; leaderboard
 * rows instead put a LeaderboardFragment over the dashboard. The items list is shared with its
 * caller and addItem does not notify. An exception while binding is logged and swallowed, so one
 * bad card doesn't end the stack.
 */
package com.telrerix.eventsential.util

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventConversationsActivity
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.PersonalAppointmentDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.TimelinePostDetailActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.DashboardCardAgendaBinding
import com.telrerix.eventsential.databinding.DashboardCardConversationsBinding
import com.telrerix.eventsential.databinding.DashboardCardHighlightsBinding
import com.telrerix.eventsential.databinding.DashboardCardHighlightsItemBinding
import com.telrerix.eventsential.databinding.DashboardCardTimelinePostBinding
import com.telrerix.eventsential.fragment.events.LeaderboardFragment
import com.telrerix.eventsential.greendao.DashboardItem
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.withMaxSize
import org.json.JSONObject
import timber.log.Timber
import java.util.Date

/**
 * Cards of one dashboard stack. The item type set by DashboardFragment picks the card: 2 agenda
 * (a session, an appointment, or the "empty" / "past_only" message), 3 conversations, 5 timeline
 * post, and 6 (or any other type) highlights, one row per leaderboard in the item and its
 * innerItems. With more than one card the positions never run out, so the stack can be swiped
 * round and round: position p shows item p % size.
 */
class DashboardStackAdapter(
    private val context: Context,
    private val event: Event,
    private val items: ArrayList<DashboardItem>
) : RecyclerView.Adapter<DashboardStackAdapter.CardViewHolder>() {

    /**
     * Holds whichever generated binding onCreateViewHolder chose; onBindViewHolder picks the bind
     * method by its class.
     */
    class CardViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The event's own colour wins, and the product colour is the fallback for events without one.
     */
    private val brandingColor = event.brandingColor ?: ProductBranding.getProductBrandingColor(context)
    private val inflater = LayoutInflater.from(context)

    /**
     * Neither addItem notifies the adapter, so the caller must do so after adding.
     */
    fun addItem(item: DashboardItem) {
        items.add(item)
    }

    /** Throws IndexOutOfBoundsException for a position past the end, which the caller handles. */
    fun addItem(item: DashboardItem, position: Int) {
        items.add(position, item)
    }

    fun clear() {
        items.clear()
        // Clearing drops the count to 0, so no position is bound and itemAt is never asked to take
        // a remainder by zero.
        notifyDataSetChanged()
    }

    /**
     * Int.MAX_VALUE makes the stack endless for swiping. A single card, or none, keeps its real
     * count so it can't repeat.
     */
    override fun getItemCount() = if (items.size > 1) Int.MAX_VALUE else items.size

    /**
     * Positions map onto the list by remainder: with three items, position 7 shows item 1.
     */
    private fun itemAt(position: Int) = items[position % items.size]

    /**
     * Unknown item types fall back to 6 and get a highlights card; only 2, 3 and 5 keep their own
     * layouts.
     */
    override fun getItemViewType(position: Int) = when (val type = itemAt(position).itemType) {
        2, 3, 5 -> type
        else -> 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardViewHolder(
        when (viewType) {
            2 -> DashboardCardAgendaBinding.inflate(inflater, parent, false)
            3 -> DashboardCardConversationsBinding.inflate(inflater, parent, false)
            5 -> DashboardCardTimelinePostBinding.inflate(inflater, parent, false)
            else -> DashboardCardHighlightsBinding.inflate(inflater, parent, false)
        }
    )

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = itemAt(position)
        try {
            // Matching on the binding class rather than the item type keeps each bind consistent
            // with the layout this holder was created with.
            when (val binding = holder.binding) {
                is DashboardCardAgendaBinding -> bindAgenda(binding, item)
                is DashboardCardConversationsBinding -> bindConversations(binding)
                is DashboardCardTimelinePostBinding -> bindTimelinePost(binding, item)
                is DashboardCardHighlightsBinding -> bindHighlights(binding, item)
            }
        } catch (e: Exception) {
            // Missing JSON keys, bad JSON or a database error end up here with the item id instead
            // of crashing the list.
            Timber.e(e, "Failed to show dashboard card ${item.id}")
        }
    }

    private fun bindAgenda(binding: DashboardCardAgendaBinding, item: DashboardItem) {
        binding.cardTitle.setText(R.string.DashboardCardTitleAgenda)
        val session = item.session
        val appointment = item.appointment
        // An agenda item with neither a session nor an appointment becomes the message card.
        // contentJson then only tells PAST_ONLY apart from empty.
        if (session == null && appointment == null) {
            // Nothing upcoming: the card says why and leads to the schedule.
            binding.agendaContainer.hide()
            binding.messageContainer.show()
            binding.message.setText(
                if (item.contentJson == DashboardItem.PAST_ONLY) R.string.DashboardAgendaPastOnly
                else R.string.DashboardAgendaEmpty
            )
            binding.messageContainer.setOnClickListener { openScreen("screen://schedule") }
            return
        }
        binding.messageContainer.hide()
        binding.agendaContainer.show()

        // Each field is taken from the session first and falls back to the appointment's value, so
        // the session wins whenever both are set.
        val name = session?.name ?: appointment?.name
        val start = session?.startTime ?: appointment?.startTime
        val end = session?.endTime ?: appointment?.endTime
        val location = session?.location ?: appointment?.location
        binding.agendaTitle.text = name

        val timeFormat = DateFormat.getTimeFormat(context)
        // Only the times present are shown: both give a range such as "10:00 – 11:00", and a
        // missing end gives just the start. The location joins with " · ", and blanks are dropped
        // so no stray separator appears.
        val times = listOfNotNull(start, end).joinToString(" – ") { timeFormat.format(it) }
        binding.agendaSubtitle.showText(listOf(times, location).filter { !it.isNullOrBlank() }.joinToString(" · "))

        val now = Date()
        // A start at or before now counts as in progress whatever the end time, so the card shows
        // the now text and icon.
        if (start != null && !start.after(now)) {
            binding.agendaRelativeTime.setText(R.string.DashboardAgendaNow)
            binding.agendaRelativeTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dashboard_agenda_now, 0, 0, 0)
        } else {
            // Later starts read relative to now at minute resolution, for example a start 15
            // minutes away. With no start, the text is emptied.
            binding.agendaRelativeTime.text = if (start == null) "" else
                DateUtils.getRelativeTimeSpanString(start.time, now.time, DateUtils.MINUTE_IN_MILLIS)
            binding.agendaRelativeTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dashboard_agenda_next, 0, 0, 0)
        }

        binding.agendaContainer.setOnClickListener {
            // The session is checked first, matching the field precedence above, so an item with
            // both opens the session.
            if (session != null) {
                start(Intent(context, SessionDetailActivity::class.java).putExtra("SessionID", session.id))
            } else if (appointment != null) {
                start(Intent(context, PersonalAppointmentDetailActivity::class.java).putExtra("AppointmentID", appointment.id))
            }
        }
    }

    private fun bindConversations(binding: DashboardCardConversationsBinding) {
        binding.cardTitle.setText(R.string.DashboardCardTitleConversations)
        val conversations = EFAccountManager.getConversationsForEvent(event.id)
        // The unread total sums every conversation of this event. At 0 the badge gets null instead
        // of "0".
        val unread = conversations.sumOf { it.unreadMessageCount }
        binding.conversationsTotal.text = context.getString(R.string.DashboardConversationsTotal, conversations.size)
        binding.conversationsUnread.text = context.getString(R.string.DashboardConversationsUnread, unread)
        binding.conversationsBadge.showText(if (unread > 0) unread.toString() else null)
        binding.conversationsIcon.setColorFilter(brandingColor)
        binding.conversationsContainer.setOnClickListener {
            start(Intent(context, EventConversationsActivity::class.java))
        }

        // The newest conversation is shown under the totals.
        val latest = conversations.maxByOrNull { it.latestMessageTimestamp?.time ?: 0L }
        // The newest conversation is chosen with a missing latest timestamp counting as time 0, so
        // such a conversation is picked only if none has a timestamp.
        val profile = latest?.otherUserProfile?.eventProfile?.profile
        // Without a conversation or its profile there is nobody to name, so the divider and the
        // preview row are hidden.
        if (latest == null || profile == null) {
            binding.divider.hide()
            binding.lastMessageContainer.hide()
            return
        }
        binding.divider.show()
        binding.lastMessageContainer.show()
        binding.name.text = listOfNotNull(profile.givenName, profile.familyName).joinToString(" ")
        binding.avatar.avatarLayout.setAvatar(
            profile.pictureUrl, profile.givenName, profile.familyName, brandingColor,
            EFAccountManager.isFavoriteEmailHash(profile.emailHash)
        )
        // The preview is the content of the newest message by timestamp, or null when the
        // conversation holds none.
        binding.message.showText(latest.messages.maxByOrNull { it.timestamp }?.content)
        binding.timestamp.text = relativeTime(latest.latestMessageTimestamp)
        binding.messageBadge.showText(if (latest.unreadMessageCount > 0) latest.unreadMessageCount.toString() else null)
        binding.lastMessageContainer.setOnClickListener {
            // The tap opens the thread with the other person by profile id, scoped to this event.
            start(Intent(context, MessagesDetailActivity::class.java).putExtra("UserID", profile.id).putExtra("EventID", event.id))
        }
    }

    private fun bindTimelinePost(binding: DashboardCardTimelinePostBinding, item: DashboardItem) {
        // getJSONObject throws when "post" or "poster" is missing, as the constructor does on bad
        // JSON; onBindViewHolder catches and logs it.
        val content = JSONObject(item.contentJson)
        val post = content.getJSONObject("post")
        val poster = post.getJSONObject("poster")
        // A "title" in the content replaces the default timeline card title.
        binding.cardTitle.text = Tools.optString(content, "title") ?: context.getString(R.string.DashboardCardTitleTimeline)

        val givenName = Tools.optString(poster, "givenName")
        val familyName = Tools.optString(poster, "familyName")
        binding.name.text = listOfNotNull(givenName, familyName).joinToString(" ")
        binding.avatar.avatarLayout.setAvatar(
            Tools.optString(poster, "pictureURL"), givenName, familyName, brandingColor,
            EFAccountManager.isFavoriteEmailHash(Tools.optString(poster, "emailHash"))
        )
        binding.message.showText(Tools.optString(post, "content"))
        binding.timestamp.text = relativeTime(Tools.parseDateString(Tools.optString(post, "postedOn")))

        val photoUrl = Tools.optString(post, "photoURL")
        if (photoUrl.isNullOrBlank()) {
            binding.photo.hide()
        } else {
            binding.photo.show()
            val width = context.resources.displayMetrics.widthPixels
            // The photo is requested at screen width by half that width, for example 1080 × 540 px
            // on a 1080 px wide screen.
            PicassoHttp.getInstance(context)?.load(photoUrl.withMaxSize(width, width / 2))
                ?.placeholder(R.drawable.photo_loading_placeholder)?.into(binding.photo)
        }

        val postId = Tools.optString(post, "id")
        binding.cardView.setOnClickListener {
            // The card opens the post only when it has an id; otherwise the tap does nothing.
            if (!postId.isNullOrBlank()) {
                start(Intent(context, TimelinePostDetailActivity::class.java).putExtra("PostID", postId))
            }
        }
    }

    /**
     * Each leaderboard gives one row: its label and its leader. The content holds "title",
     * "contentType" (Session, Exhibitor, Contributor, Game Participant), "rankingMetric" and the
     * ranked "items" [{id}] or "leaders" [{poster, score}], as LeaderboardFragment reads them.
     */
    private fun bindHighlights(binding: DashboardCardHighlightsBinding, item: DashboardItem) {
        // Unparsable content becomes an empty object, so the card still shows the default title
        // and its first row falls back to the unknown-item text.
        val content = try { JSONObject(item.contentJson) } catch (e: Exception) { JSONObject() }
        binding.cardTitle.text = Tools.optString(content, "title") ?: context.getString(R.string.DashboardCardTitleHighlights)
        // Rows are rebuilt on each bind because the holder may be reused for another highlights
        // card.
        binding.itemsContainer.removeAllViews()
        // The item itself is the first leaderboard and its innerItems follow, one row each, in
        // that order.
        val leaderboards = listOf(item) + (item.innerItems ?: emptyList())
        leaderboards.forEachIndexed { index, leaderboard ->
            val row = DashboardCardHighlightsItemBinding.inflate(inflater, binding.itemsContainer, true)
            // Only rows after the first get a divider above them.
            if (index == 0) row.divider.hide() else row.divider.show()
            row.lock.hide()
            try {
                // The item's content was parsed above and is reused. Inner items are parsed here,
                // and a failure hides only that row.
                bindLeader(row, if (leaderboard === item) content else JSONObject(leaderboard.contentJson))
            } catch (e: Exception) {
                Timber.e(e, "Failed to show leaderboard ${leaderboard.id}")
                row.root.hide()
            }
        }
    }

    private fun bindLeader(row: DashboardCardHighlightsItemBinding, content: JSONObject) {
        val type = Tools.optString(content, "contentType")
        val typeLabel = Tools.optString(content, "title") ?: ""
        // The metric picks a template whose "[type]" is replaced by the leaderboard title. Player
        // metrics use fixed texts, and an unknown metric shows the title alone.
        row.label.showText(
            when (Tools.optString(content, "rankingMetric")) {
                "Most Selected" -> context.getString(R.string.LeaderboardMostSelected).replace("[type]", typeLabel)
                "Most Discussed" -> context.getString(R.string.LeaderboardMostDiscussed).replace("[type]", typeLabel)
                "Most Liked" -> context.getString(R.string.LeaderboardMostLiked).replace("[type]", typeLabel)
                "Top Contributor" -> context.getString(R.string.LeaderboardTopContributor)
                "Game Score" -> context.getString(R.string.LeaderboardGameScore)
                else -> typeLabel
            }
        )
        row.selectionArrow.setColorFilter(brandingColor)
        val daoSession = EFApp.instance.daoSession
        // The leader is the first ranked entry, and optLong gives 0 when that entry lacks an id. A
        // missing array or entry leaves leaderId null and skips the query.
        val leaderId = content.optJSONArray("items")?.optJSONObject(0)?.optLong("id")

        when (type) {
            "Session" -> {
                val session = leaderId?.let {
                    // The lookup is limited to this event. No match leaves session null, and the
                    // row shows the unknown-item text.
                    daoSession.sessionDao.queryBuilder().where(SessionDao.Properties.EventId.eq(event.id), SessionDao.Properties.Id.eq(it)).unique()
                }
                showLeaderIcon(row, R.drawable.leaderboard_session)
                row.title.showText(session?.name ?: context.getString(R.string.LeaderboardUnknownItem))
                row.subtitle.showText(session?.location)
            }
            "Exhibitor" -> {
                val exhibitor = leaderId?.let {
                    daoSession.exhibitorDao.queryBuilder().where(ExhibitorDao.Properties.EventId.eq(event.id), ExhibitorDao.Properties.Id.eq(it)).unique()
                }
                showLeaderIcon(row, R.drawable.leaderboard_exhibitor)
                row.title.showText(exhibitor?.name ?: context.getString(R.string.LeaderboardUnknownItem))
                row.subtitle.hide()
            }
            else -> {
                // Every other content type ranks people, read from the first entry of "leaders"
                // rather than "items".
                val poster = content.optJSONArray("leaders")?.optJSONObject(0)?.optJSONObject("poster")
                val givenName = poster?.let { Tools.optString(it, "givenName") }
                val familyName = poster?.let { Tools.optString(it, "familyName") }
                row.icon.hide()
                row.avatar.root.show()
                row.avatar.avatarLayout.setAvatar(poster?.let { Tools.optString(it, "pictureURL") }, givenName, familyName, brandingColor)
                // The trimmed join is empty when the poster has no names, which selects the
                // unknown-item text.
                val name = listOfNotNull(givenName, familyName).joinToString(" ").trim()
                row.title.showText(name.ifEmpty { context.getString(R.string.LeaderboardUnknownItem) })
                row.subtitle.showText(poster?.let { Tools.optString(it, "organization") })
            }
        }
        // Each row carries its own content, so a tap opens that leaderboard rather than the card's
        // first one.
        row.root.setOnClickListener { openLeaderboard(content) }
    }

    private fun showLeaderIcon(row: DashboardCardHighlightsItemBinding, icon: Int) {
        row.avatar.root.hide()
        row.icon.show()
        row.icon.setImageResource(icon)
    }

    /** A leaderboard row opens its whole ranking over the dashboard, which is kept as it is for back. */
    private fun openLeaderboard(content: JSONObject) {
        // Without a FragmentActivity context or a dashboard fragment in its manager, the tap does
        // nothing.
        val fragments = (context as? FragmentActivity)?.supportFragmentManager ?: return
        val dashboard = fragments.findFragmentByTag(Constants.FRAGMENT_DASHBOARD) ?: return
        val leaderboard = LeaderboardFragment().apply {
            arguments = bundleOf(
                Constants.INTENT_EXTRA_TITLE to Tools.optString(content, "title"),
                Constants.INTENT_EXTRA_CONTENT_TYPE to Tools.optString(content, "contentType"),
                Constants.INTENT_EXTRA_RANKING_METRIC to Tools.optString(content, "rankingMetric"),
                Constants.INTENT_EXTRA_CONTENT to content.toString()
            )
        }
        // The dashboard is hidden, not replaced, and the leaderboard is added to the same
        // container. addToBackStack lets back pop it and show the dashboard again.
        fragments.beginTransaction().hide(dashboard).add(dashboard.id, leaderboard, Constants.FRAGMENT_LEADERBOARD).addToBackStack(null).commit()
    }

    private fun relativeTime(date: Date?): CharSequence {
        // A missing date is treated as now, so it reads as the present.
        val now = System.currentTimeMillis()
        // A time in the future reads as "now" rather than "in 3 hours".
        val time = minOf(date?.time ?: now, now)
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL)
    }

    private fun openScreen(href: String) {
        // CLEAR_TOP closes activities above an existing EventMainActivity; the href travels under
        // SelectedItemHref.
        start(
            Intent(context, EventMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("EventID", event.id)
                .putExtra("SelectedItemHref", href)
        )
    }

    /** Every screen opened from a card is told which event it belongs to. */
    private fun start(intent: Intent) {
        context.startActivity(intent.putExtra("ContextEventID", event.id))
    }
}

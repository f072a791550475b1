/*
 * Shows a ranked list of sessions, exhibitors or people, built from a JSON string passed in the
 * fragment arguments. onCreate stores the raw argument strings. onActivityCreated maps them to an
 * ItemType and a RankingMetric and calls one loader, which turns the JSON into GroupedListItem
 * rows in JSON order for a LeaderboardAdapter. Sessions and exhibitors arrive only as IDs and are
 * fetched from the local greenDAO tables for the selected event, while contributors are built
 * straight from the JSON. getView stores each row's identity in view tags, and the click listener
 * reads those tags to open the matching detail or profile screen.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.databinding.FragmentLeaderboardBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

/**
 *  Presents different types of leaderboards to users
 *
 *  Five types of leaderboards are handled here:
 *
 *  1. Most Liked Sessions
 *  2. Most Discussed Sessions
 *  3. Most Selected Sessions
 *  4. Top Contributors
 *  5. Game Scores
 *
 */
class LeaderboardFragment : BaseFragment() {

    /**
     * Backing field for view binding; it is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentLeaderboardBinding? = null
    /**
     * Throws if read outside the view lifetime, so the loaders and showEmpty must run only while
     * the view exists.
     */
    private val binding get() = _binding!!

    // MARK: argument fields
    private var intentTitle = ""            // The title string
    private var intentItemType = ""         // The kind of items used on this leaderboard
    private var intentMetric = ""           // The ranking criterion

    // MARK: algorithm fields
    private var itemType: ItemType? = null  // The inferred kind of item
    /**
     * Stays null when the RankingMetric argument matches none of the known strings. getView then
     * picks no generated header text and hides the contributor score line.
     */
    private var rankingMetric: RankingMetric? = null // The inferred ranking criterion

    // MARK: data source fields
    private var content: String? = null    // The leaderboard JSON content
    /**
     * Shared by all three loaders, each of which clears it before refilling. The adapter is built
     * directly on this list.
     */
    private val listItems = ArrayList<GroupedListItem<Any>>()   // Holds the items for the list
    /**
     * Filled only by loadSessions and read in getView for the role check on restricted sessions.
     */
    private val userRoles = HashSet<String>() // Holds access roles granted for the selected event

    // MARK: resource fields
    private var disclosureDrawable: Drawable? = null    // Holds the disclosure indicator for leaderboard items
    /**
     * Copied from intentTitle in onActivityCreated and substituted for the [type] placeholder in
     * generated header strings.
     */
    private var typeLabel = ""                          // Holds a user-facing label for the kind of item

    // MARK: UI element adapter
    private var adapter: LeaderboardAdapter? = null // Coordinates leaderboard items for display in the list view

    /** The kind of data on display */
    private enum class ItemType {
        SESSION,
        EXHIBITOR,
        CONTRIBUTOR,
        GAME_PARTICIPANT,
        /**
         * Any ContentType string other than the four known ones; onActivityCreated then shows the
         * empty state instead of loading.
         */
        UNKNOWN
    }

    /** The algorithm used to rank the data on display */
    private enum class RankingMetric {
        MOST_SELECTED,
        MOST_DISCUSSED,
        MOST_LIKED,
        TOP_CONTRIBUTOR,
        GAME_SCORE
    }

    /** An object containing a contributor's data and additional leaderboard info */
    private class LeaderboardContributor(
        var userId: String,
        var givenName: String,
        var familyName: String,
        var title: String?,
        var org: String?,
        var photoUrl: String?,
        var emailHash: String?,
        var score: Int
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Only copies the argument strings; parsing them into enums waits until onActivityCreated.
         * Missing string arguments become empty strings, while Content stays null.
         */
        arguments?.let { args ->
            intentTitle = args.getString("Title") ?: ""
            intentItemType = args.getString("ContentType") ?: ""
            intentMetric = args.getString("RankingMetric") ?: ""
            content = args.getString("Content")
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentLeaderboardBinding.inflate(inflater, container, false)

        if (itemType != ItemType.UNKNOWN) {
            // The listener reads itemType when a row is tapped, by which point onActivityCreated
            // has assigned it.
            binding.listView.setOnItemClickListener { _, view, _, _ ->
                val event = EFApp.instance.selectedEvent ?: return@setOnItemClickListener
                val ctx = activity ?: return@setOnItemClickListener

                when (itemType) {
                    ItemType.SESSION, ItemType.EXHIBITOR -> {
                        // getView puts a Long ID in the itemId tag for session and exhibitor rows,
                        // so this cast matches those rows; contributor rows carry a String
                        // instead.
                        val id = view.getTag(R.id.itemId) as Long
                        val i: Intent

                        if (itemType == ItemType.SESSION) {
                            i = Intent(ctx, SessionDetailActivity::class.java)
                            i.putExtra("SessionID", id)
                        } else {
                            i = Intent(ctx, ExhibitorDetailActivity::class.java)
                            i.putExtra("ExhibitorID", id)
                        }

                        // Requires the selected event to have a non-null id, or the !! throws.
                        i.putExtra("ContextEventID", event.id!!)
                        startActivity(i)
                    }
                    // Profile extras come from the tags getView sets for contributor rows. The as?
                    // casts yield null for missing optional fields, while UserID uses a hard cast
                    // because contributor rows always get a String there.
                    ItemType.CONTRIBUTOR, ItemType.GAME_PARTICIPANT -> {
                        val i = Intent(ctx, SocialProfileActivity::class.java)
                        i.putExtra("EventID", event.id!!)
                        i.putExtra("ContextEventID", event.id!!)
                        i.putExtra("UserID", view.getTag(R.id.itemId) as String)
                        i.putExtra("GivenName", view.getTag(R.id.givenName) as? String)
                        i.putExtra("FamilyName", view.getTag(R.id.familyName) as? String)
                        i.putExtra("Title", view.getTag(R.id.title) as? String)
                        i.putExtra("Company", view.getTag(R.id.org) as? String)
                        i.putExtra("URL", view.getTag(R.id.pictureUrl) as? String)
                        i.putExtra("EmailHash", view.getTag(R.id.emailHash) as? String)
                        startActivity(i)
                    }
                    else -> {}
                }
            }
        }

        return binding.root
    }

    /**
     * onActivityCreated is deprecated in AndroidX Fragment. Here the enums are resolved and data
     * loaded after onCreateView has created the binding.
     */
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is resolved or loaded if the fragment is detached.
        val ctx = activity ?: return
        // One drawable instance is set on every row's disclosure arrow, so the tint applied in
        // onResume reaches all rows.
        disclosureDrawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)
        typeLabel = intentTitle

        // Matches are exact and case-sensitive; for example "session" falls through to UNKNOWN.
        itemType = when {
            intentItemType == "Session" -> ItemType.SESSION
            intentItemType == "Exhibitor" -> ItemType.EXHIBITOR
            intentItemType == "Contributor" -> ItemType.CONTRIBUTOR
            intentItemType == "Game Participant" -> ItemType.GAME_PARTICIPANT
            else -> {
                Timber.e("Item type was unrecognized: $intentItemType")
                ItemType.UNKNOWN
            }
        }

        // An unknown metric only logs. Loading still goes ahead, and only the header and score
        // lines depend on the metric.
        rankingMetric = when {
            intentMetric == "Most Selected" -> RankingMetric.MOST_SELECTED
            intentMetric == "Most Discussed" -> RankingMetric.MOST_DISCUSSED
            intentMetric == "Most Liked" -> RankingMetric.MOST_LIKED
            intentMetric == "Top Contributor" -> RankingMetric.TOP_CONTRIBUTOR
            intentMetric == "Game Score" -> RankingMetric.GAME_SCORE
            else -> {
                Timber.e("Ranking metric was unrecognized: $intentMetric")
                null
            }
        }

        // Chooses the loader. Game participants share the contributor path because both come as
        // "leaders" entries with a poster and a score.
        when (itemType) {
            ItemType.SESSION -> loadSessions()
            ItemType.EXHIBITOR -> loadExhibitors()
            ItemType.CONTRIBUTOR, ItemType.GAME_PARTICIPANT -> loadContributors()
            else -> showEmpty()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume with the current brandingColor. SRC_ATOP paints the drawable's
        // opaque pixels in that color.
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    // MARK: - List Data Source

    /** Adds sessions to the leaderboard */
    private fun loadSessions() {
        // Expects content to be a JSON object whose "items" array holds objects with an "id". The
        // order of that array is the ranking order.
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        var id: Long
        val sessionIds = ArrayList<Long>()
        var index = 0
        var arr: JSONArray? = null

        // Roles are reloaded for the selected event here because getView compares restricted
        // sessions against them.
        userRoles.clear()
        userRoles.addAll(Tools.getUserRoles(event.id!!))

        try {
            // A null content makes the !! throw inside the try, so it is logged and arr stays
            // null, leading to the empty state. Malformed JSON takes the same route.
            arr = JSONObject(content!!).optJSONArray("items")
        } catch (e: Exception) {
            Timber.e(e, "Could not parse JSON content")
        }

        if (arr == null || arr.length() == 0) {
            showEmpty()
        } else {

            // Collect session IDs from JSON
            val len = arr.length()
            for (i in 0 until len) {
                // Non-object entries are skipped; an object without "id" yields 0 from optLong.
                val obj = arr.optJSONObject(i) ?: continue
                id = obj.optLong("id")
                sessionIds.add(id)
            }

            // Get sessions from the DB
            val sessions = EFApp.instance.daoSession.sessionDao.queryBuilder()
                .where(SessionDao.Properties.EventId.eq(event.id), SessionDao.Properties.Id.`in`(sessionIds))
                .list()

            listItems.clear()

            // The IN query returns rows in no guaranteed order, so the code walks the JSON IDs and
            // looks each one up to keep the ranking. IDs with no matching session for this event
            // are skipped, and a repeated ID shows the same session twice.
            for (sessionId in sessionIds) {
                val session = sessions.firstOrNull { it.id == sessionId } ?: continue

                // The first found item is ONLY_ITEM_IN_GROUP, the second starts a new group with
                // FIRST_IN_GROUP, and later ones are MIDDLE_OF_GROUP, so the top entry stands
                // apart from the rest. Example: IDs [5, 9, 3] with 9 missing give 5 as
                // ONLY_ITEM_IN_GROUP and 3 as FIRST_IN_GROUP.
                when (index) {
                    0 -> listItems.add(GroupedListItem(GroupedListItemType.ONLY_ITEM_IN_GROUP, session))
                    1 -> listItems.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, session))
                    else -> listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, session))
                }

                // Counts only rows actually added, so missing IDs do not shift the group types.
                index++
            }

            // Receives the complete list, after every row has its group type.
            Tools.terminatePreviousGroupIfNecessary(listItems)
            adapter = LeaderboardAdapter(ctx, R.layout.listitem_leaderboard, listItems)
            // Setting the adapter leads to getView calls, which depend on itemType already being
            // set by onActivityCreated.
            binding.listView.adapter = adapter
        }
    }

    /** Adds exhibitors to the leaderboard */
    private fun loadExhibitors() {
        // Same input shape and ordering as loadSessions, but no roles are loaded because exhibitor
        // rows have no access check.
        val ctx = activity ?: return
        val event = EFApp.instance.selectedEvent ?: return
        var id: Long
        val exhibitorIds = ArrayList<Long>()
        var index = 0
        var arr: JSONArray? = null

        try {
            arr = JSONObject(content!!).optJSONArray("items")
        } catch (e: Exception) {
            Timber.e(e, "Could not parse JSON content")
        }

        // The query and adapter setup below sit outside this else, so they run even after
        // showEmpty. With no IDs the adapter gets an empty list.
        if (arr == null || arr.length() == 0) {
            showEmpty()
        } else {

            // Collect exhibitor IDs from JSON
            val len = arr.length()
            for (i in 0 until len) {
                val obj = arr.optJSONObject(i) ?: continue
                id = obj.optLong("id")
                exhibitorIds.add(id)
            }
        }

        // Get exhibitors from the DB
        val exhibitors = EFApp.instance.daoSession.exhibitorDao.queryBuilder()
            .where(ExhibitorDao.Properties.EventId.eq(event.id), ExhibitorDao.Properties.Id.`in`(exhibitorIds))
            .list()

        listItems.clear()

        // Walks the JSON IDs and looks each one up, keeping the ranking order regardless of the
        // order of the query result.
        for (exhibitorId in exhibitorIds) {
            val exhibitor = exhibitors.firstOrNull { it.id == exhibitorId } ?: continue

            // Same grouping rule as loadSessions: the first row stands alone and the rest form a
            // second group.
            when (index) {
                0 -> listItems.add(GroupedListItem(GroupedListItemType.ONLY_ITEM_IN_GROUP, exhibitor))
                1 -> listItems.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, exhibitor))
                else -> listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, exhibitor))
            }

            index++
        }

        Tools.terminatePreviousGroupIfNecessary(listItems)
        adapter = LeaderboardAdapter(ctx, R.layout.listitem_leaderboard, listItems)
        binding.listView.adapter = adapter
    }

    /** Adds contributors to the leaderboard */
    private fun loadContributors() {
        // The selected event only gates loading; none of its fields are used here.
        val ctx = activity ?: return
        EFApp.instance.selectedEvent ?: return
        var index = 0
        var poster: JSONObject?
        var userId: String?
        var fname: String?
        var lname: String?
        var title: String?
        var company: String?
        var picUrl: String?
        var emailHash: String?
        var score: Int

        // Parse JSON content
        val contributors = ArrayList<Any>()
        // Holds contributors that parsed successfully, in JSON order; skipped entries leave no
        // gaps.
        val leaderboard = ArrayList<LeaderboardContributor>()
        var arr: JSONArray? = null

        // Expects content to be a JSON object with a "leaders" array, each entry holding a
        // "poster" object and a numeric "score".
        if (!content.isNullOrBlank()) {
            try {
                val json = JSONObject(content!!)
                arr = json.optJSONArray("leaders")
            } catch (e: Exception) {
                Timber.e(e, "Could not parse JSON content")
            }

            if (arr == null || arr.length() == 0) {
                showEmpty()
            } else {

                // Collect contributors from JSON
                val len = arr.length()
                for (i in 0 until len) {
                    // Reset on each pass so a failed entry cannot carry values over from the
                    // previous one.
                    userId = null
                    fname = null
                    lname = null
                    title = null
                    company = null
                    picUrl = null
                    emailHash = null
                    score = 0

                    try {
                        // The continue statements skip entries that are not objects or that lack
                        // "poster".
                        val obj = arr.optJSONObject(i) ?: continue
                        poster = obj.optJSONObject("poster") ?: continue
                        // getString throws when userID, givenName or familyName is missing. The
                        // catch below then drops only that entry, and the loop moves on.
                        userId = poster.getString("userID")
                        fname = poster.getString("givenName")
                        lname = poster.getString("familyName")
                        title = Tools.optString(poster, "title")
                        company = Tools.optString(poster, "organization")
                        picUrl = Tools.optString(poster, "pictureURL")
                        emailHash = Tools.optString(poster, "emailHash")
                        // A missing or non-numeric score becomes 0 through optInt.
                        score = obj.optInt("score")
                        leaderboard.add(LeaderboardContributor(userId, fname, lname, title, company, picUrl, emailHash, score))
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse leaderboard contributors")
                    }
                }
            }
        } else {
            // Blank or null content goes straight to the empty state without a parse attempt.
            Timber.e("No contributors data was found.")
            showEmpty()
        }

        // Also runs after showEmpty, so the adapter is still replaced with one over whatever was
        // parsed, possibly nothing.
        listItems.clear()

        for (contributor in leaderboard) {
            // Same grouping rule as the other loaders, applied to parsed entries in leaderboard
            // order.
            when (index) {
                0 -> listItems.add(GroupedListItem(GroupedListItemType.ONLY_ITEM_IN_GROUP, contributor))
                1 -> listItems.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, contributor))
                else -> listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, contributor))
            }

            index++
        }

        Tools.terminatePreviousGroupIfNecessary(listItems)
        adapter = LeaderboardAdapter(ctx, R.layout.listitem_leaderboard, listItems)
        binding.listView.adapter = adapter
    }

    /** Shows the No Items fallback text */
    private fun showEmpty() {
        // Swaps the list for the no-items text; needs a live binding.
        Extensions.hide(binding.listView)
        Extensions.show(binding.noItems)
    }

    // MARK: - List Item Adapter

    /** A class that manages the UI elements in a leaderboard list item */
    private class LeaderboardViewHolder(
        val title: TextView,
        val subtitle1: TextView,
        val subtitle2: TextView,
        val arrow: ImageView,
        val lock: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val sectionHeader: TextView,
        val topPadding: View
    )

    /** A class that manages the display of items in a leaderboard list */
    private inner class LeaderboardAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<GroupedListItem<Any>>
    ) : ArrayAdapter<GroupedListItem<Any>>(ctx, resource, items) {

        // MARK: - Fields

        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Reused across getView calls and cleared at the start of each one.
         */
        private val sb: StringBuilder = StringBuilder()
        /**
         * All three formatters follow the device locale; init gives them the event's time zone
         * when one exists.
         */
        private val dfDate: DateFormat
        private val dfTime: DateFormat
        private val dfDayOfWeek: DateFormat

        // MARK: - Initialization

        init {
            // With no selected event, or an event without a time zone, the formatters keep the
            // device's default zone.
            val event = EFApp.instance.selectedEvent

            // SHORT styles give compact, locale-dependent date and time text, and the "E" pattern
            // gives the abbreviated weekday name.
            dfDate = DateFormat.getDateInstance(DateFormat.SHORT)
            dfTime = DateFormat.getTimeInstance(DateFormat.SHORT)
            dfDayOfWeek = SimpleDateFormat("E", Locale.getDefault())

            if (event != null) {
                val tz = event.timeZone
                if (tz != null) {
                    dfDate.timeZone = tz
                    dfTime.timeZone = tz
                    dfDayOfWeek.timeZone = tz
                }
            }
        }

        // MARK: - Methods

        /** Displays an item for the list */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A null item gets an empty placeholder layout.
            val groupedItem = getItem(position) ?: return RelativeLayout(ctx)

            sb.setLength(0)
            val view: RelativeLayout
            var holder: LeaderboardViewHolder?
            val title: TextView
            val subtitle1: TextView
            val subtitle2: TextView
            val arrow: ImageView
            val lock: ImageView
            val backgroundTop: View
            val backgroundBottom: View
            val divider: View
            val sectionHeader: TextView
            val topPadding: View
            val obj: Any?
            var session: Session?
            var exhibitor: Exhibitor?
            var contributor: LeaderboardContributor?

            if (convertView == null) {
                // Each row is a RelativeLayout wrapper with the item layout inflated into it,
                // which is why recycled views are cast back to RelativeLayout.
                view = RelativeLayout(ctx)
                inflater.inflate(resource, view, true)
            } else {
                // A recycled view of any other class is not reused; an empty placeholder is
                // returned instead.
                view = convertView as? RelativeLayout ?: return RelativeLayout(ctx)
            }

            obj = groupedItem.item
            session = null
            exhibitor = null
            contributor = null

            try {
                // GroupedListItem holds Any, so the cast is chosen by the fragment-wide itemType,
                // and it throws if the list holds another type.
                when (itemType) {
                    ItemType.SESSION -> session = obj as Session
                    ItemType.EXHIBITOR -> exhibitor = obj as Exhibitor
                    ItemType.CONTRIBUTOR -> contributor = obj as LeaderboardContributor
                    ItemType.GAME_PARTICIPANT -> contributor = obj as LeaderboardContributor
                    else -> throw IllegalArgumentException("Item was not a recognized type.")
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception while trying to cast leaderboard item")
                // On failure the view comes back without rebinding, so a recycled view keeps what
                // it showed before.
                return view
            }

            // The holder caches the findViewById lookups in the R.id.viewHolder tag and is created
            // once per wrapper view.
            if (view.getTag(R.id.viewHolder) != null) {
                holder = view.getTag(R.id.viewHolder) as LeaderboardViewHolder
                title = holder.title
                subtitle1 = holder.subtitle1
                subtitle2 = holder.subtitle2
                arrow = holder.arrow
                lock = holder.lock
                backgroundTop = holder.backgroundTop
                backgroundBottom = holder.backgroundBottom
                divider = holder.divider
                sectionHeader = holder.sectionHeader
                topPadding = holder.topPadding
            } else {
                title = view.findViewById(R.id.title)
                subtitle1 = view.findViewById(R.id.subtitle1)
                subtitle2 = view.findViewById(R.id.subtitle2)
                arrow = view.findViewById(R.id.disclosure)
                // The drawable is assigned only when a holder is created; recycled views already
                // carry it.
                arrow.setImageDrawable(disclosureDrawable)
                lock = view.findViewById(R.id.lock)
                backgroundTop = view.findViewById(R.id.backgroundTop)
                backgroundBottom = view.findViewById(R.id.backgroundBottom)
                divider = view.findViewById(R.id.divider)
                sectionHeader = view.findViewById(R.id.sectionHeader)
                topPadding = view.findViewById(R.id.topPadding)
                holder = LeaderboardViewHolder(title, subtitle1, subtitle2, arrow, lock, backgroundTop, backgroundBottom, divider, sectionHeader, topPadding)
                view.setTag(R.id.viewHolder, holder)
            }

            // Set backgrounds and visibility
            Tools.setGroupedListItemViews(groupedItem.type, backgroundTop, backgroundBottom, divider, topPadding)

            // Only the first row shows the section header. A non-blank intentTitle is used as-is;
            // otherwise a string resource is picked by rankingMetric, with [type] replaced by
            // typeLabel for the three session-style metrics.
            if (position == 0) {
                var sectionTitle: CharSequence? = intentTitle

                if (intentTitle.isBlank()) {
                    sectionTitle = null

                    when (rankingMetric) {
                        RankingMetric.MOST_SELECTED -> sectionTitle = getString(R.string.LeaderboardMostSelected).replace("[type]", typeLabel)
                        RankingMetric.MOST_DISCUSSED -> sectionTitle = getString(R.string.LeaderboardMostDiscussed).replace("[type]", typeLabel)
                        RankingMetric.MOST_LIKED -> sectionTitle = getString(R.string.LeaderboardMostLiked).replace("[type]", typeLabel)
                        RankingMetric.TOP_CONTRIBUTOR -> sectionTitle = getString(R.string.LeaderboardTopContributor)
                        RankingMetric.GAME_SCORE -> sectionTitle = getString(R.string.LeaderboardGameScore)
                        else -> {}
                    }
                }

                // If no branch picked a title, sectionTitle is still null when passed here.
                Extensions.showText(sectionHeader, sectionTitle)
            } else {
                Extensions.hide(sectionHeader)
            }

            // Set data
            if (session != null) {
                // subtitle1 reads weekday, date, start time, an en dash and end time. The dash is
                // written as an HTML entity, so the text goes through Tools.fromHtml before
                // display.
                title.text = session.name
                sb.append(dfDayOfWeek.format(session.startTime))
                sb.append(" ")
                sb.append(dfDate.format(session.startTime))
                sb.append(" ")
                sb.append(dfTime.format(session.startTime))
                sb.append(" &ndash; ")
                sb.append(dfTime.format(session.endTime))
                Extensions.showText(subtitle1, Tools.fromHtml(sb.toString()))
                Extensions.showText(subtitle2, session.location)
                // Sessions start as accessible; only a restricted session with non-empty
                // requirements can change this.
                var accessAllowed = true

                // Access restricted item only if user is authorized
                val visibility = session.visibility
                // A session counts as restricted when visibility is set and is not "Visible" in
                // any case. Access is then allowed if any role in the accessRequirements JSON
                // array is in userRoles. Example: requirements ["Staff","VIP"] with user roles
                // {VIP} allow access, but {Guest} does not. An empty array or a parse failure
                // leaves access allowed.
                if (!visibility.isNullOrBlank() && !visibility.equals("Visible", ignoreCase = true)) {
                    try {
                        val accessRoles = session.accessRequirements
                        val arr = JSONArray(accessRoles)
                        if (arr.length() > 0) {
                            accessAllowed = false
                            for (i in 0 until arr.length()) {
                                val role = Tools.optString(arr, i)
                                if (userRoles.contains(role)) {
                                    accessAllowed = true
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to check user roles against restricted item " + session.name)
                    }
                }

                // Allowed rows show the disclosure arrow, and locked rows show the lock in its
                // place.
                if (accessAllowed) {
                    Extensions.show(arrow)
                    Extensions.makeInvisible(lock)
                } else {
                    Extensions.makeInvisible(arrow)
                    Extensions.show(lock)
                }

                // Every branch writes all seven tags, clearing the contributor fields for session
                // and exhibitor rows. This way a recycled view never brings old profile data into
                // the click listener.
                view.setTag(R.id.itemId, session.id)
                view.setTag(R.id.givenName, null)
                view.setTag(R.id.familyName, null)
                view.setTag(R.id.title, null)
                view.setTag(R.id.org, null)
                view.setTag(R.id.pictureUrl, null)
                view.setTag(R.id.emailHash, null)

            } else if (exhibitor != null) {
                title.text = exhibitor.name
                // The literal string "null" is treated the same as a missing booth.
                if (!exhibitor.booth.isNullOrBlank() && exhibitor.booth != "null") {
                    // Fills two placeholders: [Booth] gets the event's term for a booth from
                    // EventTerminologyHelper, and [boothNumber] gets the booth value.
                    var s = getString(R.string.ExhibitorBooth)
                        .replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.instance))
                    s = s.replace("[boothNumber]", exhibitor.booth)
                    Extensions.showText(subtitle1, s)
                } else {
                    Extensions.hide(subtitle1)
                }
                // Exhibitor rows have no second subtitle.
                Extensions.hide(subtitle2)
                view.setTag(R.id.itemId, exhibitor.id)
                view.setTag(R.id.givenName, null)
                view.setTag(R.id.familyName, null)
                view.setTag(R.id.title, null)
                view.setTag(R.id.org, null)
                view.setTag(R.id.pictureUrl, null)
                view.setTag(R.id.emailHash, null)
            } else if (contributor != null) {
                // Given and family names are joined with a space and trimmed, so given name "Ana"
                // with a blank family name shows "Ana". If both are blank, the unknown-item string
                // is shown.
                if (contributor.givenName.isBlank() && contributor.familyName.isBlank()) {
                    Extensions.showText(title, getString(R.string.LeaderboardUnknownItem))
                } else {
                    Extensions.showText(title, (contributor.givenName + " " + contributor.familyName).trim())
                }
                // The score label follows the metric: TOP_CONTRIBUTOR fills [n] in the likes
                // string, and GAME_SCORE fills it in the points string. For example, a score of 42
                // puts "42" in place of [n]. Other metrics hide the line.
                when (rankingMetric) {
                    RankingMetric.TOP_CONTRIBUTOR -> {
                        var s = getString(R.string.LeaderboardScoreLikes)
                        s = s.replace("[n]", contributor.score.toString())
                        Extensions.showText(subtitle1, s)
                    }
                    RankingMetric.GAME_SCORE -> {
                        var s = getString(R.string.LeaderboardScorePoints)
                        s = s.replace("[n]", contributor.score.toString())
                        Extensions.showText(subtitle1, s)
                    }
                    else -> Extensions.hide(subtitle1)
                }
                Extensions.hide(subtitle2)
                // userId is a String here, which the click listener reads with a hard String cast.
                // The other tags become the profile screen's extras.
                view.setTag(R.id.itemId, contributor.userId)
                view.setTag(R.id.givenName, contributor.givenName)
                view.setTag(R.id.familyName, contributor.familyName)
                view.setTag(R.id.title, contributor.title)
                view.setTag(R.id.org, contributor.org)
                view.setTag(R.id.pictureUrl, contributor.photoUrl)
                view.setTag(R.id.emailHash, contributor.emailHash)
            }

            return view
        }
    }
}

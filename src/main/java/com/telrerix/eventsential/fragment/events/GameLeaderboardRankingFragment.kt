/*
 * Shows the selected event's game leaderboard as a list, with ranks 1 to 3 on highlighted award
 * cards and every later rank as a grouped list row. loadData fills the shared items list with the
 * event's rankings in rank order and then either creates the adapter or tells it the data changed.
 * onActivityCreated builds two tinted disclosure icons, onResume re-tints them before reloading,
 * and getView picks one of them for each row. Each row view carries the person's details as tags,
 * and the item click listener reads those tags into the intent that opens the profile screen.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.databinding.FragmentGameLeaderboardRankingBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.GameLeaderboardRanking
import com.telrerix.eventsential.greendao.dao.GameLeaderboardRankingDao
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools

import timber.log.Timber

class GameLeaderboardRankingFragment : BaseFragment() {

    // region Class Variables

    private var _binding: FragmentGameLeaderboardRankingBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so only call it while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Created on the first loadData after a view is built and cleared in onDestroyView, so each
     * new ListView gets its own adapter.
     */
    private var adapter: RankingAdapter? = null
    private var brandedDisclosureDrawable: Drawable? = null
    private var plainDisclosureDrawable: Drawable? = null
    /**
     * The adapter is built on this same list instance. Refill it in place and never reassign it,
     * or notifyDataSetChanged would refresh a list the adapter no longer shows.
     */
    private val items = ArrayList<GameLeaderboardRanking>()

    // endregion

    // region Public Methods

    override fun loadData() {
        // Returns without touching the list while the fragment is not attached to an activity.
        val ctx: Context = activity ?: return

        // With no selected event the previous contents stay on screen.
        val eventId = EFApp.instance.selectedEvent?.id ?: return

        val rankingDao = EFApp.instance.daoSession.gameLeaderboardRankingDao
        // Rankings for this event only, sorted ascending so rank 1 comes first, which the grouping
        // logic in getView relies on.
        val livePolls = rankingDao.queryBuilder()
            .where(GameLeaderboardRankingDao.Properties.EventId.eq(eventId))
            .orderAsc(GameLeaderboardRankingDao.Properties.Rank)
            .list()

        // Clearing and refilling in place keeps the adapter's backing list current.
        items.clear()
        items.addAll(livePolls)

        // Exactly one of the empty message and the list is visible at any time.
        binding.noItems.showIf(items.isEmpty())
        binding.listView.showIf(!items.isEmpty())
        // The first load after view creation attaches a new adapter, and later loads only notify
        // it.
        if (adapter == null) {
            adapter = RankingAdapter(ctx, R.layout.listitem_game_leaderboard_ranking, items)
            binding.listView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    // endregion

    // region Overridden Methods

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        _binding = FragmentGameLeaderboardRankingBinding.inflate(inflater, container, false)

        // Reads the tags that getView wrote on the clicked row, so the extras always match the row
        // currently bound to that view.
        binding.listView.onItemClickListener =
            android.widget.AdapterView.OnItemClickListener { _, view, _, _ ->
                try {
                    // With no selected event or no activity the click is ignored.
                    val selectedEvent = EFApp.instance.selectedEvent ?: return@OnItemClickListener

                    val ctx = activity ?: return@OnItemClickListener

                    val intent = android.content.Intent(ctx, SocialProfileActivity::class.java)
                    intent.putExtra("EventID", selectedEvent.id)
                    intent.putExtra("ContextEventID", selectedEvent.id)
                    // The safe cast turns a missing or non-String tag into a null extra instead of
                    // throwing.
                    intent.putExtra("UserID", view.getTag(R.id.itemId) as? String)
                    intent.putExtra("GivenName", view.getTag(R.id.givenName) as? String)
                    intent.putExtra("FamilyName", view.getTag(R.id.familyName) as? String)
                    intent.putExtra("Title", view.getTag(R.id.title) as? String)
                    intent.putExtra("Company", view.getTag(R.id.org) as? String)
                    intent.putExtra("URL", view.getTag(R.id.pictureUrl) as? String)
                    intent.putExtra("EmailHash", view.getTag(R.id.emailHash) as? String)

                    // Any failure while building or starting the intent is logged rather than
                    // crashing the list.
                    startActivity(intent)
                } catch (ex: Exception) {
                    Timber.e(ex, "Exception caught while attempting to open user details")
                }
            }

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both icons need a context, so they stay null when there is no activity, and getView then
        // sets null drawables.
        val ctx = activity ?: return

        // mutate gives this copy its own state, so the tint does not leak into other uses of the
        // same drawable resource.
        brandedDisclosureDrawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)
            ?.mutate()
        // SRC_ATOP recolours only the icon's drawn pixels with the branding colour. This copy is
        // used on the regular rows.
        brandedDisclosureDrawable?.colorFilter = PorterDuffColorFilter(
            brandingColor, PorterDuff.Mode.SRC_ATOP
        )

        // A second, separately mutated copy tinted opaque black, used on the top-three cards.
        plainDisclosureDrawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_disclosure)?.mutate()
        plainDisclosureDrawable?.colorFilter = PorterDuffColorFilter(
            0xFF000000.toInt(),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    override fun onResume() {
        super.onResume()

        // The filters are applied again on every resume, so a branding colour that changed since
        // creation is picked up before the list is rebound.
        brandedDisclosureDrawable?.colorFilter = PorterDuffColorFilter(
            brandingColor, PorterDuff.Mode.SRC_ATOP
        )
        plainDisclosureDrawable?.colorFilter = PorterDuffColorFilter(
            0xFF000000.toInt(),
            PorterDuff.Mode.SRC_ATOP
        )

        // Reloads on every resume so the leaderboard reflects the latest stored rankings.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
        // Dropped along with the binding, because it belongs to the destroyed ListView.
        adapter = null
    }

    // endregion

    // region Private Adapter Class

    private inner class RankingAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<GameLeaderboardRanking>
    ) : ArrayAdapter<GameLeaderboardRanking>(ctx, resource, items) {
        // region Private Class Variables

        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // endregion

        // region Overridden Methods

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // If the item lookup fails, the error is logged and a blank View is returned so the
            // list keeps rendering.
            val item = try {
                getItem(position)
            } catch (ex: NullPointerException) {
                Timber.e(ex, "List item was null (position: $position)")
                return activity?.let { View(it) } ?: View(EFApp.instance.applicationContext)
            } catch (ex: IndexOutOfBoundsException) {
                Timber.e(ex, "Index out of bounds")
                return activity?.let { View(it) } ?: View(EFApp.instance.applicationContext)
            } catch (ex: Exception) {
                Timber.e(ex, "Unknown exception")
                return activity?.let { View(it) } ?: View(EFApp.instance.applicationContext)
            }

            // A new row inflates the item layout into a FrameLayout wrapper (attachToRoot true),
            // so the wrapper is what gets recycled and tagged.
            val layout = if (convertView == null) {
                FrameLayout(ctx).apply {
                    inflater.inflate(resource, this, true)
                }
            } else {
                // A recycled view that is not a FrameLayout is replaced with an empty one rather
                // than reused.
                convertView as? FrameLayout ?: return FrameLayout(ctx)
            }

            // A null item produces a blank row with no tags, so clicking it sends null extras.
            if (item == null) return FrameLayout(ctx)

            // The holder is cached on the wrapper, so the findViewById lookups run once per row
            // view, not on every bind.
            val holder = if (layout.getTag(R.id.viewHolder) != null) {
                layout.getTag(R.id.viewHolder) as RankingViewHolder
            } else {
                val tpLayout = layout.findViewById<CardView>(R.id.topPlacement)
                val tpBackground = layout.findViewById<ImageView>(R.id.tpBackground)
                val tpRanking = layout.findViewById<TextView>(R.id.tpRanking)
                val tpPhoto = layout.findViewById<AvatarLayout>(R.id.tpPhoto)
                val tpName = layout.findViewById<TextView>(R.id.tpName)
                val tpPoints = layout.findViewById<TextView>(R.id.tpPoints)
                val tpAward = layout.findViewById<TextView>(R.id.tpAward)
                val tpDisclosure = layout.findViewById<ImageView>(R.id.tpDisclosure)

                val regularLayout = layout.findViewById<RelativeLayout>(R.id.regularPlacement)
                val ranking = layout.findViewById<TextView>(R.id.ranking)
                val name = layout.findViewById<TextView>(R.id.name)
                val points = layout.findViewById<TextView>(R.id.points)
                val photo = layout.findViewById<AvatarLayout>(R.id.photo)
                val disclosure = layout.findViewById<ImageView>(R.id.disclosure)
                val backgroundTop = layout.findViewById<View>(R.id.backgroundTop)
                val backgroundBottom = layout.findViewById<View>(R.id.backgroundBottom)
                val topPadding = layout.findViewById<View>(R.id.topPadding)
                val divider = layout.findViewById<View>(R.id.divider)
                RankingViewHolder(
                    tpLayout,
                    tpBackground,
                    tpRanking,
                    tpPhoto,
                    tpName,
                    tpPoints,
                    tpAward,
                    tpDisclosure,
                    regularLayout,
                    ranking,
                    name,
                    points,
                    photo,
                    disclosure,
                    backgroundTop,
                    backgroundBottom,
                    topPadding,
                    divider
                ).also { layout.setTag(R.id.viewHolder, it) }
            }

            // The top three places are shown on a highlighted card with an award badge
            if (item.rank == 1 || item.rank == 2 || item.rank == 3) {
                // Only one of the two sub-layouts is shown, because a recycled view may previously
                // have shown either style.
                holder.tpLayout.show()
                holder.regularLayout.hide()

                // Each podium rank sets its own medal background and award text, overwriting
                // whatever a recycled view last showed.
                when (item.rank) {
                    1 -> {
                        holder.tpBackground.setImageDrawable(
                            ContextCompat.getDrawable(ctx, R.drawable.game_leaderboard_ranking_gold)
                        )
                        holder.tpAward.showText(getString(R.string.GameLeaderboardAward1st))
                    }
                    2 -> {
                        holder.tpBackground.setImageDrawable(
                            ContextCompat.getDrawable(ctx, R.drawable.game_leaderboard_ranking_silver)
                        )
                        holder.tpAward.showText(getString(R.string.GameLeaderboardAward2nd))
                    }
                    3 -> {
                        holder.tpBackground.setImageDrawable(
                            ContextCompat.getDrawable(ctx, R.drawable.game_leaderboard_ranking_bronze)
                        )
                        holder.tpAward.showText(getString(R.string.GameLeaderboardAward3rd))
                    }
                    else -> {
                        holder.tpBackground.setImageDrawable(null)
                        holder.tpAward.hide()
                    }
                }

                holder.tpRanking.showText(item.rank.toString())
                holder.tpName.showText("${item.givenName} ${item.familyName}")
                // The score replaces the [n] placeholder in the points string, for example score
                // 120 puts 120 where [n] was.
                holder.tpPoints.showText(getString(R.string.GameLeaderboardPoints).replace("[n]", item.score.toString()))
                holder.tpPhoto.setAvatar(item.pictureUrl, item.givenName, item.familyName, -1, brandingColor)
                // Top cards use the black icon, and regular rows use the branded one.
                holder.tpDisclosure.setImageDrawable(plainDisclosureDrawable)
            } else {
                holder.tpLayout.hide()
                holder.regularLayout.show()

                // Assumes ranks run 1, 2, 3 and so on, matching list positions. With 4 items, rank
                // 4 is the only regular row. With 7 items, rank 4 is first, 5 and 6 are middle and
                // 7 is last. Gaps or ties in rank would pick the wrong type.
                val type: GroupedListItemType = if (items.size == 4) {
                    GroupedListItemType.ONLY_ITEM_IN_GROUP
                } else if (item.rank == 4) {
                    GroupedListItemType.FIRST_IN_GROUP
                } else if (item.rank == items.size) {
                    GroupedListItemType.LAST_IN_GROUP
                } else {
                    GroupedListItemType.MIDDLE_OF_GROUP
                }

                // Receives the group position together with the row's background, divider and
                // padding views so it can style this row as part of its group.
                Tools.setGroupedListItemViews(
                    type,
                    holder.backgroundTop,
                    holder.backgroundBottom,
                    holder.divider,
                    holder.topPadding
                )

                // Regular rows fill the same text, points and avatar fields as the top cards, but
                // in the plain layout.
                holder.ranking.showText(item.rank.toString())
                holder.name.showText("${item.givenName} ${item.familyName}")
                holder.points.showText(getString(R.string.GameLeaderboardPoints).replace("[n]", item.score.toString()))
                holder.photo.setAvatar(item.pictureUrl, item.givenName, item.familyName, -1, brandingColor)
                holder.disclosure.setImageDrawable(brandedDisclosureDrawable)
            }

            // Tags are rewritten on every bind, so a recycled view never keeps the previous
            // person's details for the click listener.
            layout.setTag(R.id.itemId, item.userId)
            layout.setTag(R.id.givenName, item.givenName)
            layout.setTag(R.id.familyName, item.familyName)
            layout.setTag(R.id.title, item.title)
            layout.setTag(R.id.org, item.organization)
            layout.setTag(R.id.pictureUrl, item.pictureUrl)
            layout.setTag(R.id.emailHash, item.emailHash)

            // The wrapper itself is returned, and it carries both the cached holder and the detail
            // tags.
            return layout
        }

        // endregion
    }

    // endregion

    // region Private ViewHolder Class

    private class RankingViewHolder(
        val tpLayout: CardView,
        val tpBackground: ImageView,
        val tpRanking: TextView,
        val tpPhoto: AvatarLayout,
        val tpName: TextView,
        val tpPoints: TextView,
        val tpAward: TextView,
        val tpDisclosure: ImageView,
        val regularLayout: RelativeLayout,
        val ranking: TextView,
        val name: TextView,
        val points: TextView,
        val photo: AvatarLayout,
        val disclosure: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val topPadding: View,
        val divider: View
    )

    // endregion
}

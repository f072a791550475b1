/*
 * Lists the selected organization's active promotion items as image cards, filtered by visibility,
 * by the user's role ids for that tenant and by a start/end time window. Each onResume measures
 * the screen width and calls loadData, which queries the greenDAO session, rebuilds the shared
 * items list and attaches the adapter. The adapter and view holders read items and screenWidthPx
 * straight from the fragment. Tapping a card opens the detail screen when the container's access
 * flag is set, and otherwise an access-denied screen.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextPromoDetailActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.databinding.FragmentEngagefullynextPromoListBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.CustomListItemContainer
import com.telrerix.eventsential.util.Extensions.showIfNot
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.util.Date

class EngagefullyNextPromoListFragment : BaseFragment() {

    private var _binding: FragmentEngagefullynextPromoListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any use outside that span throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    private var adapter = PromosAdapter()
    /**
     * The adapter reads this same list, so loadData refills it in place rather than assigning a
     * new one.
     */
    private var items = ArrayList<CustomListItemContainer>()

    /**
     * Role ids the user holds for the selected org, cleared and refilled on every loadData.
     */
    private val userRoles = HashSet<String>()
    /**
     * Fallback width until onResume measures the screen; passed as the max size when building
     * image URLs.
     */
    private var screenWidthPx = 1080

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentEngagefullynextPromoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        // Measured before loadData so cards bound afterwards request images sized for the current
        // width.
        screenWidthPx = Tools.getScreenWidth(activity)
        loadData()
    }

    override fun loadData() {
        super.loadData()
        val activity = activity ?: return
        val org = EFApp.getInstance().selectedOrg ?: return

        userRoles.clear()
        // This local shadows the field, so the loop adds to the set through this.userRoles.
        val userRoles = EFApp.getInstance().daoSession.userRoleDao.queryBuilder().where(UserRoleDao.Properties.TenantId.eq(org.id)).list()
        for (userRole in userRoles)
            this.userRoles.add(userRole.roleId)

        val items =
            EFApp.getInstance().daoSession.customListItemDao.queryBuilder()
                .where(
                    CustomListItemDao.Properties.TenantId.eq(org.id),
                    CustomListItemDao.Properties.ItemType.eq("promotion"),
                    CustomListItemDao.Properties.IsActive.eq(true))
                .orderAsc(CustomListItemDao.Properties.SortOrder)
                .list()

        val containedItems = ArrayList<CustomListItemContainer>()
        for (item in items) {
            var containsItem = true
            var userHasAccessToItem = true

            // A null visibility or "Visible" (any case) means listed with access. Any other value
            // is listed unless it is "Hidden". When accessRequirements is non-blank it is split on
            // "|", and access is granted only if the user holds one of those roles; a match also
            // lists a Hidden item. Example: Hidden with "a|b" and roles {b} is listed with access,
            // while roles {c} drop it. A non-Hidden item with roles {c} stays listed without
            // access.
            when {
                item.visibility == null -> {
                    containsItem = true
                    userHasAccessToItem = true
                }

                item.visibility.equals("Visible", ignoreCase = true) -> {
                    containsItem = true
                    userHasAccessToItem = true
                }

                else -> {
                    // Hidden items are still shown to users holding one of the required roles
                    containsItem = !item.visibility.equals("Hidden", ignoreCase = true)
                    try {
                        val roleIds = item.accessRequirements?.takeIf { it.isNotBlank() }?.split("|")
                        if (!roleIds.isNullOrEmpty()) {
                            userHasAccessToItem = false
                            for (roleId in roleIds)
                                if (this.userRoles.contains(roleId)) {
                                    containsItem = true
                                    userHasAccessToItem = true
                                    break
                                }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to check user roles against restricted promotion ${item.name}")
                    }
                }
            }

            if (containsItem)
                containedItems.add(CustomListItemContainer(item, userHasAccessToItem))
        }

        val now = Date()
        val visibleItems = ArrayList<CustomListItemContainer>()
        for (containedItem in containedItems) {
            // Both bounds are exclusive. An item whose start equals now, or whose end equals now,
            // is dropped; null bounds are open.
            if (containedItem.item.startTime != null && containedItem.item.startTime >= now)
                continue
            if (containedItem.item.endTime != null && containedItem.item.endTime <= now)
                continue
            visibleItems.add(containedItem)
        }
        this.items.clear()
        this.items.addAll(visibleItems)

        // Set up RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = adapter
    }

    private inner class PromosAdapter : RecyclerView.Adapter<PromoViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
            return PromoViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.listitem_engagefullynext_promo, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
            holder.bindResult(items[position])
        }
    }

    private inner class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card: CardView = itemView.findViewById(R.id.card)
        var image: ImageView = itemView.findViewById(R.id.image)
        var label: TextView = itemView.findViewById(R.id.label)
        var lock: ImageView = itemView.findViewById(R.id.lock)

        fun bindResult(item: CustomListItemContainer) {
            // The listener is set on each bind so that a recycled holder opens the item it
            // currently shows.
            card.setOnClickListener {
                openPromo(item)
            }
            PicassoHttp.getInstance(EFApp.getInstance())
                ?.load(item.item.impressionImageUrl.withMaxSize(screenWidthPx))
                ?.into(image)
            lock.showIfNot(item.hasAccess)
            label.text = item.item.name
        }
    }

    private fun openPromo(promo: CustomListItemContainer) {
        val activity = activity ?: return
        // The access flag comes from the role check in loadData; the detail screen receives only
        // the item id.
        if (promo.hasAccess) {
            // User has access. Show detail.
            val intent = Intent(activity, EngagefullyNextPromoDetailActivity::class.java)
            intent.putExtra("id", promo.item.id)
            startActivity(intent)
        } else {
            // User does not have access. Show access-denied screen.
            val intent = Intent(activity, AccessDeniedActivity::class.java)
            intent.putExtra("Title", promo.item.name)
            // Item-specific instructions take precedence over the organization's locked-menu text;
            // both may be null, in which case a null extra is sent.
            val instructions =
                promo.item.lockedItemInstructions ?: EFApp.getInstance().selectedOrg?.lockedMenuInstructions
            intent.putExtra("Subtitle", instructions)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed; binding
        // must not be touched until onCreateView runs again.
        _binding = null
    }
}

package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextAlertDetailActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentEngagefullynextAlertsBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.TenantAlert
import com.telrerix.eventsential.greendao.dao.TenantAlertDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

class EngagefullyNextAlertsFragment : BaseFragment() {
    
    private var _binding: FragmentEngagefullynextAlertsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Rebuilt on every loadData. When paging is still possible, the last element is a placeholder
     * row whose id is -3864, so real alerts are all but the last.
     */
    private val alerts = ArrayList<TenantAlert>()
    private val adapter = AlertsAdapter()
    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
    private val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    var showLoadMoreIndicator = true
    var isLoadingMore = false
    var loadMoreNextPageUrl: String? = null
    private var unreadDrawable: Drawable? = null
    private var importantDrawable: Drawable? = null
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null
    private var autoOpenItemId: Long = 0
    private var screenTitle: String? = null
    private var activeTab: Int? = null
    private var showBackArrow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing key yields 0, which means no alert is opened automatically.
            autoOpenItemId = it.getLong("InResponseToAlertId")
            screenTitle = it.getString("Name")
            showBackArrow = it.getBoolean("ShowBackArrow", false)
        }

        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEngagefullynextAlertsBinding.inflate(inflater, container, false)
        
        binding.toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            
            // Unchecking events are ignored, so each tab switch loads only once, for the newly
            // checked button.
            activeTab = if (checkedId == R.id.all) 0 else 1
            loadData()
        }

        binding.back.setOnClickListener {
            activity?.finish()
        }

        // Apply branding color to the no-items icon
        binding.noItemsIcon.setColorFilter(brandingColor)
        
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity ?: return
        unreadDrawable = AppCompatResources.getDrawable(activity, R.drawable.unread_normal)
        importantDrawable = AppCompatResources.getDrawable(activity, R.drawable.unread_urgent)
        disclosureDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)
        disclosureDrawableFilled = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure_filled)
    }

    override fun onStart() {
        super.onStart()
        EFApp.getInstance().selectedOrg?.let {
            Analytics.logView_announcements(it, null)
        }
    }

    override fun onResume() {
        super.onResume()

        val activity = activity ?: return

        // Drawables are tinted on each resume with the current branding color. They are null if
        // onActivityCreated returned early.
        unreadDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        importantDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        binding.title.text = screenTitle ?: getString(R.string.EngagefullyNextTabAlerts)
        if (showBackArrow) {
            binding.back.show()
            binding.title.setPaddingRelative(0, binding.title.paddingTop, binding.title.paddingEnd, binding.title.paddingBottom)
        } else {
            binding.back.hide()
            // Without the back arrow, the title gets a 16dp start inset in place of the arrow's
            // space.
            binding.title.setPaddingRelative(Tools.convertDipsIntoPx(activity, 16), binding.title.paddingTop, binding.title.paddingEnd, binding.title.paddingBottom)
        }
        
        // Only on first resume. Checking the button fires the listener above, which also calls
        // loadData, so data is loaded twice on that resume.
        if (activeTab == null) {
            binding.toggleGroup.check(R.id.all)
        }

        // This reloads from the database on every resume so alerts marked seen in the detail
        // screen are reflected.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun loadData() {
        val activity = activity ?: return
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return

        // The adapter is attached lazily, on the first load after the view exists.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.adapter = adapter
        }

        try {
            // Use greenDAO for Tenant Alerts
            val tenantAlertDao = EFApp.getInstance().getDaoSession().tenantAlertDao
            // Tab 1 shows only active, unseen alerts. Rows with a null Seen are excluded from that
            // tab but still appear under All.
            val queryBuilder = if (activeTab == 1) {
                tenantAlertDao.queryBuilder()
                    .where(TenantAlertDao.Properties.TenantId.eq(selectedOrg.id),
                           TenantAlertDao.Properties.IsActive.isNotNull,
                           TenantAlertDao.Properties.IsActive.eq(true),
                           TenantAlertDao.Properties.Seen.isNotNull,
                           TenantAlertDao.Properties.Seen.eq(false))
                    .orderDesc(TenantAlertDao.Properties.Timestamp)
            } else {
                tenantAlertDao.queryBuilder()
                    .where(TenantAlertDao.Properties.TenantId.eq(selectedOrg.id),
                           TenantAlertDao.Properties.IsActive.isNotNull,
                           TenantAlertDao.Properties.IsActive.eq(true))
                    .orderDesc(TenantAlertDao.Properties.Timestamp)
            }

            val roles = HashSet<String>()
            val userRoleDao = EFApp.getInstance().getDaoSession().userRoleDao
            val userRoles = userRoleDao.queryBuilder().where(UserRoleDao.Properties.TenantId.eq(selectedOrg.id)).list()
            for (role in userRoles) {
                roles.add(role.roleId)
            }

            val loadedAlerts = ArrayList<TenantAlert>()
            loadedAlerts.addAll(queryBuilder.list())
            alerts.clear()
            for (item in loadedAlerts) {
                // A null or empty requirements array leaves the alert visible. Otherwise the user
                // needs at least one matching role for this tenant.
                if (item.accessRequirements != null) {
                    val requirements = JSONArray(item.accessRequirements)
                    if (requirements.length() > 0) {
                        var isOkay = false
                        for (i in 0 until requirements.length()) {
                            if (roles.contains(Tools.optString(requirements, i))) {
                                isOkay = true
                                break
                            }
                        }
                        if (!isOkay) continue
                    }
                }
                alerts.add(item)
            }

            // The placeholder is appended after filtering so the role check never sees it.
            if (showLoadMoreIndicator && alerts.isNotEmpty()) {
                // Placeholder row for the "load more" item
                alerts.add(TenantAlert(Constants.LOAD_MORE_LONG, null, null, null, null, null, null, null, null, null, null))
            }

            if (alerts.size > 0) {
                adapter.notifyDataSetChanged()

                binding.noItemsIcon.hide()
                binding.noItemsText.hide()
                binding.recyclerView.show()

                autoOpenItemIfNecessary()
            } else {
                binding.recyclerView.hide()
                binding.noItemsIcon.show()
                binding.noItemsText.show()
            }

            if (activity is EngagefullyNextMainActivity) {
                // The placeholder row is excluded so it is not counted as unread. A null seen
                // value counts as unread.
                val numUnread = alerts.count { it.id != Constants.LOAD_MORE_LONG && it.seen != true }
                activity.setTabBarBadge(R.id.alerts, numUnread > 0, numUnread)
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception caught")
            getActivity()?.toast(R.string.ErrorUnableToLoadNonspecific)
        }
    }

    private fun loadMoreFromAPI() {
        val activity = activity ?: return
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return

        if (alerts.isEmpty()) {
            return
        }

        // A single element would be the placeholder alone. That should not happen, because an
        // empty filtered list disables the placeholder.
        if (alerts.size == 1) {
            Timber.e("Unexpected state: list contained one item.")
            return
        }

        // The placeholder is last, so size - 2 is the last real alert. The list is ordered by
        // timestamp descending, so this is the oldest one shown, and its timestamp becomes the
        // paging cursor.
        val highestItem = alerts[alerts.size - 2]
        if ((highestItem.timestamp ?: 0L) == 0L) {
            Timber.e("Could not load more alerts; cursor is invalid.")
            return
        }

        // Setting the flag and refreshing makes the placeholder rebind with the spinner showing.
        isLoadingMore = true
        adapter.notifyDataSetChanged()

        // The network pull runs on the IO dispatcher. Its result is handled on Main because it
        // touches views and the alert list.
        CoroutineScope(Dispatchers.IO).launch {
            val loadMoreResponse = EFAccountManager.pullOrganizationAnnouncementsFromAPI(
                activity, selectedOrg.id, highestItem.timestamp, loadMoreNextPageUrl)
            withContext(Dispatchers.Main) {
                try {
                    if (!loadMoreResponse.success) {
                        Timber.e("LoadMoreAlertsTask failed")
                        isLoadingMore = false
                        adapter.notifyDataSetChanged()
                        return@withContext
                    }

                    try {
                        val json = JSONObject(loadMoreResponse.data)
                        val metadata = json.optJSONObject("metadata")
                        // If metadata is missing or the body does not parse, the next-page URL is
                        // cleared.
                        loadMoreNextPageUrl = if (metadata != null) Tools.optString(metadata, "nextPageURL") else null
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse JSON response")
                        loadMoreNextPageUrl = null
                    }

                    // A missing or blank next-page URL ends paging, so the placeholder row is
                    // dropped on the next load.
                    if (loadMoreNextPageUrl.isNullOrBlank()) {
                        showLoadMoreIndicator = false
                    }

                    // Other listeners are notified for this tenant before the list reloads here.
                    EFApp.getInstance().sendUpdateBroadcast("RD_Palermo_TenantAlertsUpdated", selectedOrg.id, null, true)

                    // The loading flag is cleared before loadData so the rebuilt placeholder shows
                    // its label instead of the spinner.
                    isLoadingMore = false
                    // The list is rebuilt from the database rather than from the response body.
                    loadData()
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught in LoadMoreTask.onPostExecute()")
                }
            }
        }
    }

    private fun autoOpenItemIfNecessary() {
        // Zero means no alert was requested. The id is cleared before opening so the alert opens
        // only once, even though loadData runs repeatedly.
        if (autoOpenItemId == 0L) {
            return
        }

        try {
            for (alert in alerts) {
                if (alert.id == autoOpenItemId) {
                    autoOpenItemId = 0
                    openAlert(alert.id)
                    return
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to auto-open item ID $autoOpenItemId")
        }
    }

    private fun openAlert(alertId: Long) {
        val selectedOrg = EFApp.getInstance().selectedOrg ?: return
        val detailIntent = Intent(activity, EngagefullyNextAlertDetailActivity::class.java)
        detailIntent.putExtra("AlertID", alertId)
        detailIntent.putExtra("ContextTenantID", selectedOrg.id)
        startActivity(detailIntent)
    }

    private inner class AlertsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder =
            if (viewType == Constants.ENGAGEFULLY_NEXT_ALERTS_LOAD_MORE) {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.listitem_engagefullynext_alert_view_more, viewGroup, false)
                LoadMoreViewHolder(view)
            } else {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.listitem_engagefullynext_alert, viewGroup, false)
                AlertViewHolder(view)
            }

        /**
         * View type 2 marks the load-more placeholder and 1 marks a normal alert. The two must
         * match the branches in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int =
            if (alerts[position].id == Constants.LOAD_MORE_LONG) Constants.ENGAGEFULLY_NEXT_ALERTS_LOAD_MORE else Constants.ENGAGEFULLY_NEXT_ALERTS_ITEM

        override fun getItemCount(): Int = alerts.size

        override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
            viewHolder.bindResult(alerts[position])
        }
    }

    private abstract class ItemViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        abstract fun bindResult(alert: TenantAlert)
    }

    private inner class AlertViewHolder(item: View) : ItemViewHolder(item) {
        var card: CardView = item.findViewById(R.id.card)
        var title: TextView = item.findViewById(R.id.title)
        var content: TextView = item.findViewById(R.id.content)
        var date: TextView = item.findViewById(R.id.date)
        var timestamp: TextView = item.findViewById(R.id.timestamp)
        var unread: ImageView = item.findViewById(R.id.unread)
        var important: ImageView = item.findViewById(R.id.important)

        override fun bindResult(alert: TenantAlert) {
            card.setOnClickListener { openAlert(alert.id) }
            title.text = alert.title
            
            // Image tags are removed before HTML conversion so the preview shows text only.
            val text = alert.text.replace("(</img>)|(<img.+?>)".toRegex(), "").trim()
            content.text = Tools.fromHtml(text)
            
            date.text = dateFormat.format(alert.datestamp)
            timestamp.text = timeFormat.format(alert.datestamp)
            
            // Seen takes precedence over urgent, so a seen urgent alert shows neither marker. The
            // unread icon becomes invisible rather than gone, so it keeps its space in the layout.
            if (alert.seen == true) {
                unread.makeInvisible()
                important.hide()
            } else if (alert.isUrgent == true) {
                important.show()
                important.setColorFilter(brandingColor)
                unread.hide()
            } else {
                unread.show()
                unread.setColorFilter(brandingColor)
                important.hide() 
            }
        }
    }

    private inner class LoadMoreViewHolder(item: View) : ItemViewHolder(item) {
        var card: CardView = item.findViewById(R.id.card)
        val label: TextView = item.findViewById(R.id.label)
        val spinner: ProgressBar = item.findViewById(R.id.spinner)

        override fun bindResult(alert: TenantAlert) {
            // While loading, no click listener is assigned, so repeated taps do not start extra
            // requests through this bind.
            if (isLoadingMore) {
                spinner.show()
                label.hide()
            } else {
                card.setOnClickListener { loadMoreFromAPI() }
                label.show()
                spinner.hide()
            }
        }
    }
}

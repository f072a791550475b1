package com.telrerix.eventsential.fragment.organizations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.OrgAlertDetailActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentOrgAlertsBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.TenantAlert
import com.telrerix.eventsential.greendao.dao.TenantAlertDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

class OrgAlertsFragment : BaseFragment() {
    private var _binding: FragmentOrgAlertsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    private val binding get() = _binding!!

    private var autoOpenItemId: Long? = null
    private var importantDrawable: Drawable? = null
    private var unreadDrawable: Drawable? = null
    private var disclosureDrawable: Drawable? = null
    private var disclosureDrawableFilled: Drawable? = null
    private var showAllButton: MenuItem? = null
    private var showUnreadButton: MenuItem? = null
    private val alerts = arrayListOf<GroupedListItem<TenantAlert>>()

    private var adapter: AlertsAdapter? = null
    private var receiver: AlertsUpdateReceiver? = null
    private var showUnreadOnly = false
    var loadMoreNextPageUrl: String? = null
    var showLoadMoreIndicator = true
    private var hasLoadedMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // retrieve params if necessary
        arguments?.let {
            // A non-Long value under this key is ignored, so auto-open is skipped.
            this.autoOpenItemId = it["InResponseToAlertId"] as? Long
        }

        // configure options menu
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)

        // store receiver for later use
        receiver = AlertsUpdateReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflate root view and bind layouts
        _binding = FragmentOrgAlertsBinding.inflate(inflater, container, false)

        // handle "load more" behavior
        binding.listView.setOnScrollListener(object: AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (showLoadMoreIndicator && visibleItemCount != 0) {
                    // The hasLoadedMore flag lets loadMoreFromAPI fire only once while the bottom
                    // row stays visible. onScroll runs repeatedly, so without it every scroll
                    // event at the end would start another request.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !hasLoadedMore) {
                        hasLoadedMore = true
                        loadMoreFromAPI()
                    } else if (hasLoadedMore && firstVisibleItem + visibleItemCount < totalItemCount) {
                        // Re-arm the trigger only after the user scrolls back up so the last row
                        // leaves view. A later scroll to the bottom can then request the next
                        // page.
                        hasLoadedMore = false
                    }
                }
            }
        })

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // hand off to superclass implementation
        super.onActivityCreated(savedInstanceState)

        // configure images
        activity?.let { activity ->
            this.unreadDrawable = AppCompatResources.getDrawable(activity, R.drawable.unread_normal)
            this.importantDrawable = AppCompatResources.getDrawable(activity, R.drawable.unread_urgent)
            this.disclosureDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)
            this.disclosureDrawableFilled = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure_filled)
        }
    }

    override fun onStart() {
        // hand off to superclass implementation
        super.onStart()

        // log page view
        EFApp.instance.selectedOrg?.let { Analytics.logView_announcements(it, null) }
    }

    override fun onResume() {
        // hand off to superclass implementation
        super.onResume()

        // register as receiver for alert updates
        activity?.registerReceiver(this.receiver, IntentFilter("RD_Palermo_TenantAlertsUpdated"), Tools.generateReceiverFlags())

        // color images
        this.unreadDrawable?.setColorFilter(this.getBrandingColor(), PorterDuff.Mode.SRC_ATOP)
        this.importantDrawable?.setColorFilter(this.getBrandingColor(), PorterDuff.Mode.SRC_ATOP)
        this.disclosureDrawable?.setColorFilter(this.getBrandingColor(), PorterDuff.Mode.SRC_ATOP)
        this.disclosureDrawableFilled?.setColorFilter(this.getBrandingColor(), PorterDuff.Mode.SRC_ATOP)

        // load data from scratch
        loadAlerts()
    }

    override fun onPause() {
        // unregister as receiver for alert updates
        try {
            // unregisterReceiver throws if the receiver was never registered, for example if
            // registration failed. The error is logged, not propagated.
            activity?.unregisterReceiver(this.receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }

        // hand off to superclass implementation
        super.onPause()
    }

    override fun onDestroyView() {
        // hand off to superclass implementation
        super.onDestroyView()

        // set binding to null to avoid memory leaks
        _binding = null
    }

    // actually loads data into UI
    fun loadAlerts() {
        // bail out if we're detached from our superview
        val activity = (this.activity ?: return)

        // retrieve the current org (exit if missing)
        val org = (EFApp.instance.selectedOrg ?: return)

        // attempt to load list of alerts
        try {
            // load all items for user's current org, return most recent first
            val query = if(showUnreadOnly) {
                EFApp.instance.daoSession.tenantAlertDao
                        .queryBuilder()
                        .where(
                                TenantAlertDao.Properties.TenantId.eq(org.id),
                                TenantAlertDao.Properties.IsActive.isNotNull(),
                                TenantAlertDao.Properties.IsActive.eq(true),
                                TenantAlertDao.Properties.Seen.isNotNull(),
                                TenantAlertDao.Properties.Seen.eq(false)
                        )
                        .orderDesc(TenantAlertDao.Properties.Timestamp)
            } else {
                EFApp.instance.daoSession.tenantAlertDao
                        .queryBuilder()
                        .where(
                                TenantAlertDao.Properties.TenantId.eq(org.id),
                                TenantAlertDao.Properties.IsActive.isNotNull(),
                                TenantAlertDao.Properties.IsActive.eq(true)
                        )
                        .orderDesc(TenantAlertDao.Properties.Timestamp)
            }

            // build set of role IDs the user has for the current org
            val userRoleIDSet = HashSet<Any?>()
            EFApp.instance.daoSession.userRoleDao.queryBuilder().where(UserRoleDao.Properties.TenantId.eq(org.id)).list().forEach { item ->
                userRoleIDSet.add(item.roleId)
            }

            // copy query results to alerts array, keeping only alerts the user's roles allow
            val allAlerts = arrayListOf<TenantAlert>()
            allAlerts.addAll(query.list())
            alerts.clear()
            allAlerts.forEach { alert ->
                // if there are no access requirements, the item is visible to all users
                if (alert.accessRequirements == null) {
                    alerts.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, alert))
                } else {
                    // build list of required roles for this alert
                    val accessReqs = JSONArray(alert.accessRequirements)
                    val reqIDs = arrayListOf<String?>()
                    if (accessReqs.length() > 0) {
                        for (i in 0 until accessReqs.length()) {
                            reqIDs.add(Tools.optString(accessReqs, i))
                        }
                    }

                    // an empty requirement list is visible to all users; otherwise the user
                    // needs at least one of the required roles
                    val intersection = reqIDs.intersect(userRoleIDSet)
                    if (accessReqs.length() == 0 || !intersection.isNullOrEmpty()) {
                        alerts.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, alert))
                    }
                }
            }

            // if we have exactly one item, use special type; use standard
            // first/last classifications if we have more than one item
            if (alerts.size == 1) {
                alerts.single().type = GroupedListItemType.ONLY_ITEM_IN_GROUP
            } else if (alerts.size > 1) {
                alerts.first().type = GroupedListItemType.FIRST_IN_GROUP
                alerts.last().type = GroupedListItemType.LAST_IN_GROUP
            }

            // if we have no items, hide "load more" indicator for this load only
            val appendLoadMoreRow = showLoadMoreIndicator && this.alerts.isNotEmpty()

            // append empty item for "load more" spinner if necessary
            if (appendLoadMoreRow) {
                // This placeholder row with ID -3864 marks the bottom of the list. getView draws
                // it as a spinner, the click handler ignores it, and loadMoreFromAPI relies on it
                // being the last element.
                alerts.add(GroupedListItem(
                        GroupedListItemType.NOT_IN_GROUP,
                        TenantAlert(Constants.LOAD_MORE_LONG, null, null, null, null, null, null, null, null, null, null))
                )
            }

            // show the list or "no items" indicator based on item count
            if (alerts.size > 0) {
                // allocate adapter only if this is the first time we've loaded data; otherwise refresh it and attach it to a recreated list view
                if(this.adapter == null) {
                    // The adapter is built on the same alerts list that is cleared and refilled
                    // above. On later loads, notifying it is enough to show the new contents.
                    this.adapter = AlertsAdapter(activity, R.layout.listitem_alerts, alerts)
                    binding.listView.adapter = this.adapter
                } else {
                    this.adapter?.notifyDataSetChanged()
                    if (binding.listView.adapter !== this.adapter) {
                        binding.listView.adapter = this.adapter
                    }
                }

                // handle item selection (or load more)
                binding.listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                    // NOTE: view.tag is the ID of the item that was tapped;
                    // the load-more spinner (-3864) is ignored
                    (view.tag as? Long)?.let { itemId ->
                        if (itemId > 0 && itemId != Constants.LOAD_MORE_LONG) {
                            // if we're in tablet mode, refresh adapter so that the selected row is highlighted
                            if (EFApp.instance.isTabletMode) {
                                this.adapter?.selectedId = itemId
                                this.adapter?.notifyDataSetChanged()
                            }

                            // pass to details view
                            openAlertDetails(itemId)
                        }
                    }
                }

                // hide "no items" indicator and show list
                binding.noItems.hide()
                binding.listView.show()

                // auto-open item if necessary
                autoOpenItemIfNecessary()
            } else {
                // show "no items" indicator and hide list
                binding.listView.hide()
                // The noItems indicator appears only when there is neither an alert nor a spinner
                // row.
                binding.noItems.show()
            }
        } catch (e: Exception) {
            // Any failure while querying or parsing leaves the previous list contents in place and
            // only shows a toast.
            Timber.e(e, "Exception caught")
            this.activity?.toast(R.string.ErrorUnableToLoadNonspecific)
        }
    }

    // loads more items from API
    private fun loadMoreFromAPI() {
        // bail out if we're detached from our superview
        val activity = (this.activity ?: return)

        // retrieve the current org (exit if missing)
        val org = (EFApp.instance.selectedOrg ?: return)

        // Without at least a real item and the spinner row there is no cursor to page from.
        if (this.alerts.isEmpty()) {
            return
        }
        if (this.alerts.size == 1) {
            Timber.e("Unexpected state: list contained one item.")
            return
        }

        // the last real item (before the spinner row) serves as the cursor
        val cursorItem = this.alerts[this.alerts.size - 2]
        // A null or zero timestamp is treated as having no cursor, so no request is sent.
        if ((cursorItem.item.timestamp ?: 0L) == 0L) {
            Timber.e("Could not load more alerts; cursor is invalid.")
            return
        }

        // launch operation in background thread
        CoroutineScope(Dispatchers.IO).launch {
            // attempt to retrieve data from API
            val response = EFAccountManager.pullOrganizationAnnouncementsFromAPI(activity, org.id, cursorItem.item.timestamp, loadMoreNextPageUrl)

            // return to main thread
            withContext(Dispatchers.Main) {
                try {
                    // exit if request failed
                    if (!response.success) {
                        Timber.e("LoadMoreAlertsTask failed")
                        return@withContext
                    }

                    // figure out next "load more" URL (or assume nil if we can't)
                    loadMoreNextPageUrl = try {
                        // A null body or malformed JSON throws here. That is treated the same as
                        // having no next page.
                        val meta = JSONObject(response.data!!).optJSONObject("metadata")
                        meta?.let { Tools.optString(it, "nextPageURL") }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse JSON response")
                        null
                    }

                    // turn off "load more" indicator if we don't have a next page URL
                    loadMoreNextPageUrl?.let {
                        // A blank or missing nextPageURL ends paging. Nothing in this class sets
                        // showLoadMoreIndicator back to true, so the spinner row stops being
                        // appended on later loads.
                        if(it.isBlank()) {
                            showLoadMoreIndicator = false
                        }
                    } ?: run {
                        showLoadMoreIndicator = false
                    }

                    // notify subscribers that we have new data
                    EFApp.instance.sendUpdateBroadcast("RD_Palermo_TenantAlertsUpdated", org.id, null, true)

                    // load items
                    loadAlerts()
                } catch (e: Exception) {
                    Timber.e(e, "Exception caught in LoadMoreTask.onPostExecute()")
                }
            }
        }
    }

    // give the user a shortcut to the item (if requested explicitly or implied by passed parameters)
    private fun autoOpenItemIfNecessary() {
        // extract ID from set parameters and ensure it's non-null
        val idParam = this.autoOpenItemId ?: return

        // attempt to find matching item in ours and open details view
        try {
            for (groupedItem in this.alerts) {
                val itemId = groupedItem.item.id
                if (itemId != null && itemId == idParam) {
                    // The request is cleared before opening the alert. Later reloads from resume,
                    // broadcasts or paging then don't reopen it.
                    this.autoOpenItemId = null
                    openAlertDetails(idParam)
                    return
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to auto-open item ID $autoOpenItemId")
        }
    }

    // open alert details UI
    private fun openAlertDetails(alertId: Long) {
        if (!EFApp.instance.isTabletMode) {
            // phone UI just navigates to a new activity
            val intent = Intent(activity, OrgAlertDetailActivity::class.java)
            intent.putExtra("AlertID", alertId)
            startActivity(intent)
        } else {
            // tablet UI loads things into a detail fragment
            val supportDetails = if (getFragmentManager() != null) fragmentManager?.findFragmentByTag("OrgAlertDetailFragment") else null
            if (supportDetails == null || supportDetails !is OrgAlertDetailFragment) {
                // prepare launch parameters
                val fragment = OrgAlertDetailFragment()
                val bundle = Bundle()
                bundle.putLong("AlertID", alertId)
                fragment.arguments = bundle

                // actually show detail view
                if(getFragmentManager() != null) {
                    getFragmentManager()
                            ?.beginTransaction()
                            ?.replace(R.id.detailFragmentStub, fragment, "OrgAlertDetailFragment")
                            ?.commit()
                }
            } else {
                supportDetails.setAlertId(alertId)
                supportDetails.loadDetails()
            }
        }
    }

    // configure chrome items
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // inflate this fragment's menu items
        inflater.inflate(R.menu.alerts, menu)

        // save items to our object
        this.showUnreadButton = menu.findItem(R.id.showUnread)
        this.showAllButton = menu.findItem(R.id.showAll)

        // show or hide each option based on the current mode
        this.showUnreadButton?.showIf(this.showUnreadOnly)
        this.showAllButton?.showIf(!this.showUnreadOnly)
    }

    // handle chrome button taps
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // switch to all mode if necessary
        if (item.itemId == R.id.showUnread) {
            // switch mode and notify user with toast alert UI
            this.showUnreadOnly = false
            this.showUnreadButton?.isVisible = false
            this.showUnreadButton?.isEnabled = false
            this.showAllButton?.isVisible = true
            this.showAllButton?.isEnabled = true
            loadAlerts()
            activity?.toast(R.string.ToastShowingAllItems)
        } else
        // switch back to unread mode if necessary
        if (item.itemId == R.id.showAll) {
            this.showUnreadOnly = true
            this.showUnreadButton?.isVisible = true
            this.showUnreadButton?.isEnabled = true
            this.showAllButton?.isVisible = false
            this.showAllButton?.isEnabled = false
            loadAlerts()
            activity?.toast(R.string.ToastShowingUnreadItems)
        }

        // hand off to superclass implementation
        return super.onOptionsItemSelected(item)
    }

    // boilerplate list adapter implementation
    private inner class AlertsAdapter(private val ctx: Context, private val resource: Int, items: ArrayList<GroupedListItem<TenantAlert>>)
        : ArrayAdapter<GroupedListItem<TenantAlert>>(ctx, resource, items) {

        // retrieve inflater service
        private val inflater = (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        /**
         * -1 matches no real alert, so no row is highlighted until one is tapped.
         */
        var selectedId: Long? = -1L

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // local variables whose purposes are self-evident
            val item: GroupedListItem<TenantAlert>?
            val alert: TenantAlert?

            try {
                item = getItem(position)
                alert = item?.item
            } catch(e: NullPointerException) {
                Timber.e(e, "List item was null (position: $position)")
                return RelativeLayout(ctx)
            } catch(e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return RelativeLayout(ctx)
            } catch(e: Exception) {
                Timber.e(e, "Unknown exception")
                return RelativeLayout(ctx)
            }

            // inflate the layout for this table row if we haven't already
            val view = when {
                convertView == null -> {
                    // allocate and inflate a new row
                    LinearLayout(context).apply {
                        // Each row is a LinearLayout wrapping the inflated layout. That lets the
                        // convertView check below recognize recycled rows.
                        inflater.inflate(resource, this as ViewGroup, true)
                    }
                }
                convertView is LinearLayout -> convertView
                else -> {
                    // A recycled view of any other type yields an empty row instead of being
                    // reused.
                    return LinearLayout(ctx)
                }
            }

            // put data into the view (skip rows without an item)
            if(item != null && alert != null) {
                // cache references to resources if we haven't already (nice trick to allow non-nullable vals)
                val holder = when {
                    // The holder is stored under its own tag key, so it doesn't clash with
                    // view.tag, which holds the alert ID.
                    view.getTag(R.id.viewHolder) != null -> view.getTag(R.id.viewHolder) as AlertsViewHolder
                    else -> {
                        AlertsViewHolder(
                                view.findViewById(R.id.content),
                                view.findViewById(R.id.alertUnread),
                                view.findViewById(R.id.alertImportant),
                                view.findViewById(R.id.selectionArrow),
                                view.findViewById(R.id.alertTitle),
                                view.findViewById(R.id.alertDatestamp),
                                view.findViewById(R.id.backgroundTop),
                                view.findViewById(R.id.backgroundBottom),
                                view.findViewById(R.id.divider),
                                view.findViewById(R.id.topPadding),
                                view.findViewById(R.id.progress)
                        ).also {
                            view.setTag(R.id.viewHolder, it)
                        }
                    }
                }

                // adjust row UI to indicate where in a group of cells this one resides
                Tools.setGroupedListItemViews(item.type, holder.backgroundTop, holder.backgroundBottom, holder.divider, holder.topPadding)

                // configure status images
                holder.unread.setImageDrawable(unreadDrawable)
                holder.important.setImageDrawable(importantDrawable)

                // if we have the special ID designator (-3864), show spinner; otherwise, list details
                if (alert.id != null && alert.id == Constants.LOAD_MORE_LONG) {
                    holder.loading.show()
                    holder.loading.indeterminateTintList = ColorStateList.valueOf(getBrandingColor())
                    holder.content.hide()
                } else {
                    // set view visibilities
                    holder.loading.hide()
                    holder.content.show()

                    // set row title
                    holder.title.text = alert.title

                    // build datestamp string
                    val formatter = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT)
                    formatter.timeZone = TimeZone.getDefault()
                    val datestamp = formatter.format(alert.datestamp)
                    val tzLabel = Tools.getTimeZoneLabel(formatter.timeZone, alert.datestamp)

                    // set datestamp label
                    holder.details.text = "$datestamp $tzLabel"

                    // set row images
                    if (alert.seen != null && alert.seen) {
                        // show no image
                        holder.unread.makeInvisible()
                        holder.important.hide()
                    } else if (alert.isUrgent != null && alert.isUrgent) {
                        // show IMPORTANT image
                        holder.important.show()
                        holder.important.setColorFilter(getBrandingColor())
                        holder.unread.hide()
                    } else {
                        // show UNREAD image
                        holder.unread.show()
                        holder.unread.setColorFilter(getBrandingColor())
                        holder.important.hide()
                    }

                    // set disclosure arrow for information button
                    if (EFApp.instance.isTabletMode && alert.id == selectedId) {
                        holder.arrow.setImageDrawable(disclosureDrawableFilled)
                    } else {
                        holder.arrow.setImageDrawable(disclosureDrawable)
                    }

                    // set tag to the item's ID
                    view.tag = alert.id
                }
            }

            // return the view for display
            return view
        }
    }

    // helper for table rows
    private class AlertsViewHolder(
            val content: RelativeLayout,
            val unread: ImageView,
            val important: ImageView,
            val arrow: ImageView,
            val title: TextView,
            val details: TextView,
            val backgroundTop: View,
            val backgroundBottom: View,
            val divider: View,
            val topPadding: View,
            val loading: ProgressBar
    )

    // handles events from the API controller class
    inner class AlertsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // bail out if we're detached from our superview
            if (this@OrgAlertsFragment.activity == null) {
                return
            }

            // ignore if current org is nil
            if (EFApp.instance.selectedOrg == null) {
                // ignore
            } else {
                EFApp.instance.selectedOrg?.let { tenant ->
                    // extract the tenant ID param and compare against the current org
                    val paramID = intent.getLongExtra("TenantID", 0)
                    // A missing TenantID reads as 0, so the broadcast matches only an org whose ID
                    // is 0.
                    if (tenant.id == paramID) {
                        // proceed only on success broadcast (and reload alerts to refresh UI)
                        val success = intent.getBooleanExtra("Success", false)
                        // Failed update broadcasts leave the list as it is.
                        if (success) {
                            this@OrgAlertsFragment.loadAlerts()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Lets the user pick which active organization a newly placed dashboard home-screen widget will
 * show. onCreate reads the widget id from the launching intent and presets a cancelled result. It
 * then loads the tenants behind active selected-tenant rows, sorted by name. With no tenants it
 * shows a message and closes; with one it assigns that tenant at once; otherwise it lists them in
 * a RecyclerView whose rows call chooseOrg when tapped. chooseOrg saves the widget-to-tenant link,
 * returns an OK result, redraws the widget and finishes.
 */
package com.telrerix.eventsential.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.Widget
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.greendao.dao.TenantDao
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools

import kotlin.math.roundToInt

import timber.log.Timber

class DashboardWidgetConfigurationActivity : BaseActivity() {
    /**
     * Holds INVALID_APPWIDGET_ID when the launching intent carries no widget id extra.
     */
    private var appWidgetId: Int = 0
    /**
     * Filled once in onCreate and read by ResultsAdapter for both the item count and the binding
     * of each row.
     */
    private val listItems = ArrayList<GroupedListItem<Tenant>>()
    /**
     * Carries the widget id back to the host, with both the cancelled result and the OK result.
     */
    private var resultIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_dashboard_configure)
        setUpStatusBar(ContextCompat.getColor(this, R.color.CardListBackgroundColor))
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        resultIntent = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Presetting a cancelled result means that backing out or finishing early, as in the
        // no-tenant case, tells the host that configuration was not completed.
        setResult(Activity.RESULT_CANCELED, resultIntent)

        val selectedTenants = EFApp.instance.daoSession.selectedTenantDao.queryBuilder()
                .where(
                        SelectedTenantDao.Properties.IsActive.eq(true)).list()
        // Gathers the tenant ids of the active selections for the IN query on the tenant table
        // below.
        val tenantIds = ArrayList<Any?>()
        for (st in selectedTenants) {
            tenantIds.add(st.getTenantId())
        }
        val tenants = EFApp.instance.daoSession.tenantDao.queryBuilder().where(TenantDao.Properties.Id.`in`(tenantIds)).orderAsc(TenantDao.Properties.Name).list()
        // Zero tenants ends the activity with a message, and exactly one skips the list. Only two
        // or more tenants reach the RecyclerView setup.
        if (tenants.isEmpty()) {
            Timber.w("No eligible organizations were found")
            val noTenantsError = getString(R.string.ErrorDashboardWidgetNoSelectedOrgs).replace("[appName]", getString(R.string.app_name))
            toast(noTenantsError)
            finish()
            return
        } else if (tenants.size == 1) {
            val singleTenant = tenants[0]
            Timber.v("User is only signed into ${singleTenant.name}, so automatically selecting that.")
            chooseOrg(singleTenant)
            return
        }

        listItems.clear()
        for (tenant in tenants) {
            // The first tenant opens the group and every later one is marked as a middle item.
            // Tools.terminatePreviousGroupIfNecessary is then handed the finished list.
            if (listItems.isEmpty()) {
                listItems.add(GroupedListItem(GroupedListItemType.FIRST_IN_GROUP, tenant))
            } else {
                listItems.add(GroupedListItem(GroupedListItemType.MIDDLE_OF_GROUP, tenant))
            }
        }
        Tools.terminatePreviousGroupIfNecessary(listItems)

        val resultsRecycler = findViewById<View>(R.id.myOrgs) as RecyclerView
        resultsRecycler.layoutManager = LinearLayoutManager(this)
        resultsRecycler.adapter = ResultsAdapter()
    }

    private fun chooseOrg(tenant: Tenant) {
        //Ok, now actually save to the DB, and show it on the widget...
        EFApp.instance.daoSession.widgetDao.insertOrReplace(Widget(appWidgetId.toLong(), "Dashboard", tenant.id))
        Timber.d("Widget ID $appWidgetId is now assigned to ${tenant.name}")
        // Must be set before finish so that the host receives RESULT_OK together with the widget
        // id.
        setResult(Activity.RESULT_OK, resultIntent)
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // The widget's current minimum width is read from its options and passed to
        // buildRemoteViews along with the id.
        val minWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        appWidgetManager.updateAppWidget(appWidgetId, DashboardWidgetProvider.buildRemoteViews(this, minWidth, appWidgetId))
        finish()
    }

    private inner class ResultHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var result: GroupedListItem<Tenant>? = null
        private val name: TextView = view.findViewById(R.id.name)
        private val icon: ImageView = view.findViewById(R.id.icon)
        /**
         * The icon dimension is converted to whole pixels so that the requested image size matches
         * the view.
         */
        private val iconSize = this@DashboardWidgetConfigurationActivity.resources.getDimension(R.dimen.myorgs_icon_size).roundToInt()
        private val backgroundTop: View = view.findViewById(R.id.backgroundTop)
        private val backgroundBottom: View = view.findViewById(R.id.backgroundBottom)
        private val divider: View = view.findViewById(R.id.divider)
        private val topPadding: View = view.findViewById(R.id.topPadding)

        init {
            view.setOnClickListener { onClick() }
        }

        fun bindResult(listItem: GroupedListItem<Tenant>) {
            this.result = listItem
            // Shows or hides the background, divider and padding views according to the item's
            // position in its group.
            Tools.setGroupedListItemViews(listItem.type, backgroundTop, backgroundBottom, divider, topPadding)
            val tenant = listItem.item
            // Some tenants store the literal text "null" instead of a missing icon URL
            if (tenant.iconUrl != null && !tenant.iconUrl.isNullOrBlank() && tenant.iconUrl != "null") {
                // If PicassoHttp returns null, the safe calls skip loading and the icon keeps
                // whatever it already displays.
                PicassoHttp.getInstance(applicationContext)?.load(tenant.iconUrl.withMaxSize(iconSize))?.into(icon)
            }
            name.setText(tenant.name)
        }

        private fun onClick() {
            // Taps that arrive before bindResult has stored an item are ignored.
            if (this.result != null && this.result!!.item != null)
                chooseOrg(this.result!!.item)
        }
    }

    private inner class ResultsAdapter : RecyclerView.Adapter<ResultHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
            return ResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_myorgs, parent, false))
        }

        override fun onBindViewHolder(holder: ResultHolder, position: Int) {
            // The adapter position indexes listItems directly, so the list must not change while
            // it is on screen.
            holder.bindResult(listItems[position])
        }

        override fun getItemCount(): Int {
            return listItems.size
        }
    }
}
